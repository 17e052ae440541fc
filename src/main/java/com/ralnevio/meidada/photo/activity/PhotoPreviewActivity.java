/*
 * Shows image paths one per page in a ViewPager, with a position title, and lets the user delete
 * the current image. It works on its own copy of the incoming list, which it shares by reference
 * with PhotoPagerAdapter. The back button, the done button, the back key and deleting the last
 * image all exit through complete, which returns the remaining list with RESULT_OK.
 */
package com.ralnevio.meidada.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.listener.MyOnPageChangeListener;
import com.ralnevio.meidada.photo.adapter.PhotoPagerAdapter;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * 大图预览页面：左右滑动查看图片，可删除当前这张；
 * 点完成或返回时把剩下的图片路径以 PhotoPicker.KEY_SELECTED_PHOTOS 返回
 */
public class PhotoPreviewActivity extends BaseActivity {

    private static final String STATE_PHOTOS = "state_photos";

    private ViewPager mViewPager;
    private TextView mTvTitle;
    private PhotoPagerAdapter mAdapter;
    private ArrayList<String> mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After recreation, the saved list, including deletions already made, replaces the intent
        // extra.
        if (savedInstanceState != null) {
            mPhotos = savedInstanceState.getStringArrayList(STATE_PHOTOS);
        } else {
            ArrayList<String> photos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
            //复制一份，删除只在返回结果后由调用方生效
            mPhotos = photos == null ? null : new ArrayList<>(photos);
        }
        // A missing extra gives an empty list, so the pager shows no pages and the title stays
        // blank.
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.photo_preview_activity);
        mViewPager = findViewById(R.id.vp_photo_preview);
        mTvTitle = findViewById(R.id.tv_photo_preview_title);
        View tvDelete = findViewById(R.id.tv_photo_preview_delete);

        mAdapter = new PhotoPagerAdapter(this, mPhotos);
        mViewPager.setAdapter(mAdapter);
        int currentItem = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        // An out-of-range starting page is ignored, leaving the pager on page 0.
        if (currentItem >= 0 && currentItem < mPhotos.size()) {
            mViewPager.setCurrentItem(currentItem, false);
        }
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Sets the title once for the starting page, since onPageSelected fires only on later
        // changes.
        updateTitle();

        boolean showDelete = getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true);
        tvDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        findViewById(R.id.tv_photo_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        findViewById(R.id.tv_photo_preview_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_PHOTOS, mPhotos);
    }

    /**
     * 删除当前显示的图片，删完时直接返回
     */
    private void deleteCurrent() {
        // With nothing left to delete, the screen just returns the empty list.
        if (mPhotos.isEmpty()) {
            complete();
            return;
        }
        int index = mViewPager.getCurrentItem();
        // Removes from the list the adapter reads, then the notify below rebuilds every page
        // through POSITION_NONE.
        mPhotos.remove(index);
        if (mPhotos.isEmpty()) {
            complete();
            return;
        }
        mAdapter.notifyDataSetChanged();
        // Keeps the same index unless it ran off the end. For example, deleting index 2 of 3
        // photos leaves 2 photos and moves to index 1.
        mViewPager.setCurrentItem(Math.min(index, mPhotos.size() - 1), false);
        updateTitle();
    }

    private void updateTitle() {
        if (mPhotos.isEmpty()) {
            mTvTitle.setText("");
        } else {
            // The position shown is 1-based; for example, index 0 of 3 shows 1/3.
            mTvTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + mPhotos.size());
        }
    }

    @Override
    public void onBackPressed() {
        // The back key also returns RESULT_OK with the current list, so leaving the screen always
        // reports deletions.
        complete();
    }

    /**
     * 返回剩下的图片
     */
    private void complete() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }
}
