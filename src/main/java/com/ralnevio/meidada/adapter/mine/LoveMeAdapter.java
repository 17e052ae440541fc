/*
 * Shows, for each group, a formatted time and a nested three-column grid of the users who liked.
 * Each group builds its own photo adapter from that group's like list.
 */
package com.ralnevio.meidada.adapter.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.LoveMeBean;

import java.util.ArrayList;
import java.util.List;

public class LoveMeAdapter extends BaseQuickAdapter<LoveMeBean.LoveMeData, BaseViewHolder> {

    public LoveMeAdapter(List<LoveMeBean.LoveMeData> data) {
        super( R.layout.item_love_me, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveMeBean.LoveMeData item) {
        String time = item.getTime();
        // Each replaceFirst replaces the earliest dash still left, so the three markers go to the
        // first, second and third dash in order. If there are fewer dashes, the later calls leave
        // the string unchanged.
        time = time.replaceFirst("-", "年").replaceFirst("-", "月").replaceFirst("-","日");
        helper.setText(R.id.tv_love_time, time);
        RecyclerView rvLoverPhoto = helper.getView(R.id.rv_lover_photo);
        // A new layout manager and adapter are set on every bind, so a recycled nested list shows
        // only this group's likes.
        rvLoverPhoto.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 3));
        List<LoveMeBean.LoveMe> listMe = new ArrayList<>();

        listMe = item.getLike();
        LoveMePhotoAdapter adapter = new LoveMePhotoAdapter(listMe);
        rvLoverPhoto.setAdapter(adapter);
    }
}
