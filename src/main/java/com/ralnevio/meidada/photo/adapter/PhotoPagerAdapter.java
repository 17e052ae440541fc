/*
 * Supplies one full-size ImageView page per path to a ViewPager and loads each image with Glide.
 * The path list is held by reference. After the owner removes an entry and notifies,
 * getItemPosition returns POSITION_NONE, which makes the pager rebuild all pages against the
 * shorter list.
 */
package com.ralnevio.meidada.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.photo.util.AndroidLifecycleUtils;

import java.util.List;

/**
 * 大图预览的每一页：按路径（本地文件或网络地址）加载整张图片
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mPaths;

    public PhotoPagerAdapter(Context context, List<String> paths) {
        mContext = context;
        mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the ImageView itself, the object returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The load is skipped when AndroidLifecycleUtils.canLoadImage reports false, leaving a
        // blank page.
        if (AndroidLifecycleUtils.canLoadImage(mContext)) {
            Glide.with(mContext)
                    .load(mPaths.get(position))
                    .dontAnimate()
                    .error(R.mipmap.img_default_photo)
                    .into(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Cancels any Glide request still attached to the removed page.
        Glide.clear(view);
    }

    /**
     * 删除图片后让 ViewPager 重新创建各页
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
