/*
 * Full-screen image viewer in which a ViewPager pages through a list of Imgs passed by intent.
 * Each image is zoomable, and an optional price and title panel opens the goods detail.
 * startPhotoActivity packs the list and start index into the intent, and creatView reads them back
 * under the same keys. showPic then builds the adapter, selects the start page and keeps the
 * "n/total" counter in step as pages change. Tapping an image closes the activity.
 */
package com.ralnevio.meidada.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
    /**
     * Intent extra keys written by startPhotoActivity and read back in creatView; both sides must
     * use the same value.
     */
    public static String EXTRE_IMG_LIST = "listPics";
    public static String EXTRE_POSITION = "position";

    @BindView(R.id.vp_photo_show)
    ViewPager mVpPhotoShow;
    @BindView(R.id.tv_photo_count)
    TextView mTvPhotoCount;

    /**
     * Replaced wholesale by the intent's list in creatView; the adapter, counter and click
     * handlers all index into it by page position.
     */
    List<Imgs> ListPics = new ArrayList<>();
    int mPosition = 0;
    /**
     * Holds the page view most recently inflated by instantiateItem; each new page overwrites it.
     */
    private View view;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // This must run before showPic, because showPic sizes the pager and counter from ListPics.
        ListPics = intent.getParcelableArrayListExtra(EXTRE_IMG_LIST);
        mPosition = intent.getIntExtra(EXTRE_POSITION, 0);
        showPic();
    }

    public static void startPhotoActivity(Context context, ArrayList<? extends Parcelable> finalListPics, int position) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //非activity调用时，必须加上
        intent.putParcelableArrayListExtra(EXTRE_IMG_LIST, finalListPics);
        intent.putExtra(EXTRE_POSITION, position);
        context.startActivity(intent);
    }

    public void showPic() {
        mVpPhotoShow.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ListPics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated with a null parent and attached by container.addView below. Returning
                // the view itself as the page key is what makes isViewFromObject's identity check
                // match.
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_photo, null);

                PhotoView ph_photo = view.findViewById(R.id.ph_photo);
                ph_photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The image path from Imgs is appended to the server base. thumbnail(0.4f) shows a
                // 40%-size version first, and any load error shows the default icon.
                Glide.with(MeiDaDaApp.sContext)
                        .load("http://app.shop.example:89/" + ListPics.get(position).getImgs_url())
                        .thumbnail(0.4f)
                        .error(R.mipmap.img_default_icon)
                        .into(ph_photo);

                ph_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                RelativeLayout rl_photo_shop = view.findViewById(R.id.rl_photo_shop);
                // With no current price (null or ""), the panel is INVISIBLE, so it still takes
                // its space; any non-empty price shows it.
                if (TextUtils.isEmpty(ListPics.get(position).getGoods_nowprice())) {
                    rl_photo_shop.setVisibility(View.INVISIBLE);
                } else {
                    rl_photo_shop.setVisibility(View.VISIBLE);
                }

                TextView tvPrice = view.findViewById(R.id.tv_photo_price);
                tvPrice.setText("￥" + ListPics.get(position).getGoods_nowprice());

                TextView tvDesc = view.findViewById(R.id.tv_photo_desc);
                tvDesc.setText(ListPics.get(position).getGoods_title() + "");

                TextView tv_photo_lookDetail = view.findViewById(R.id.tv_photo_lookDetail);
                tv_photo_lookDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen opens only when the item has a goods id, which is
                        // passed as a string under "good_id".
                        if (ListPics.get(position).getGoods_id() != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("good_id", ListPics.get(position).getGoods_id() + "");
                            startActivity(ShopDetailTwoActivity.class, false, mBundle);
                        }
                    }
                });

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // ViewPager starts on page 0, so only a later start index needs setCurrentItem; the true
        // argument animates the scroll.
        if (mPosition > 0) {
            mVpPhotoShow.setCurrentItem(mPosition, true);
        }

        // The counter is 1-based. For example, mPosition 2 in a list of 5 shows "3/5".
        mTvPhotoCount.setText((mPosition + 1) + "/" + ListPics.size());

        mVpPhotoShow.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected page so the counter follows swipes.
                mPosition = position;
                mTvPhotoCount.setText((mPosition + 1) + "/" + ListPics.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
