/*
 * Shows a city chooser: a header with the current city and hot cities, followed by letter headings
 * each followed by their city names, loaded from a server list. creatView binds views, reads the
 * current city from the launching bundle, sets the adapter over mArrayList and then requests the
 * list; a good reply fills the hot and city lists and initData flattens them into mArrayList.
 * Picking a city stores it in MeiDaDaApp.sCity, broadcasts "city_change" and closes, while
 * location permission is requested when no current city is known.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.CityRecycleAdapter;
import com.ralnevio.meidada.bean.LocationBean;
import com.ralnevio.meidada.bean.MultipleItem;
import com.ralnevio.meidada.bean.change.LocationCityBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 显示定位成功后的城市和全国的城市一览
 */

public class LocationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rv_location_show)
    RecyclerView mRvLocationShow;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Holds mArrayList itself, so rows added later appear after notifyDataSetChanged.
     */
    CityRecycleAdapter mAdapter;
    private List<MultipleItem> mArrayList = new ArrayList<>();
    private List<String> mHotCityList = new ArrayList<>();
    /**
     * Start empty and are replaced, not merged, by the server's lists before initData reads them.
     */
    private List<LocationCityBean.CityData> mCityList = new ArrayList<>();
    /**
     * Empty string rather than null when the bundle lacks a city, so the TextUtils.isEmpty check
     * in initData treats both cases alike.
     */
    String nowCity = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        mTvTitle.setText("当前城市");
        initView();
        getLocationCity();
    }

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            nowCity = bundle.getString("nowCity");
        }
        // 为RecyclerView指定布局管理器
        mRvLocationShow.setLayoutManager(new LinearLayoutManager(this));
        // 为RecyclerView指定Adapter
        mAdapter = new CityRecycleAdapter(mArrayList);
        mRvLocationShow.setAdapter(mAdapter);

        //点击事件
        mAdapter.setOnItemClickListen(new CityRecycleAdapter.OnItemClickListen() {

            @Override
            public void OnItemClick(String city, String where) {
                // A header tap while CommNames.CITY is empty asks for location permission instead
                // of picking; in every other case the tapped city is taken.
                if ("HEAD".equals(where) && TextUtils.isEmpty(CommNames.CITY)) {
                    requestPermission();
                } else {
                    // Keeps the text before the first 市, so "杭州市" becomes "杭州" and a name without
                    // 市 is kept whole.
                    MeiDaDaApp.sCity = city.split("市")[0];
                    // A plain string event; listeners must match this exact text to react to the
                    // new MeiDaDaApp.sCity.
                    EventBus.getDefault().post("city_change");
                    finish();
                }
            }
        });

    }

    /**
     * 联网获取城市列表
     */
    private void getLocationCity() {
        // No parameters and no error handling here, so on failure the list simply stays empty.
        OkGo.<LocationCityBean>post("http://api.store.example:89/Home/Search/city")
                .execute(new JsonCallback<LocationCityBean>() {
                    @Override
                    public void onSuccess(LocationCityBean locationCityBean, Call call, Response response) {
                        // Rows are built only on code 200 with non-null data; otherwise nothing is
                        // shown.
                        if (locationCityBean != null && locationCityBean.getCode() == 200) {
                            if (locationCityBean.getData() != null) {
                                mHotCityList = locationCityBean.getData().getNewcity();
                                mCityList = locationCityBean.getData().getCity();
                                initData();
                            }
                        }
                    }
                });
    }

    private void initData() {
        // No known current city triggers the permission request, but the list is still built with
        // an empty current city.
        if(TextUtils.isEmpty(nowCity)){
            requestPermission();
        }
        //头部数据：当前城市和热门城市
        LocationBean locationBean = new LocationBean(nowCity, mHotCityList);
        //加入头部列表
        mArrayList.add(new MultipleItem(1, 1, locationBean));

        // Flattens each letter group into a row tagged 2 followed by one row tagged 3 per city,
        // after the single header row tagged 1; a letter with two cities adds three rows, so one
        // such group gives four rows in all.
        for (LocationCityBean.CityData data : mCityList) {
            mArrayList.add(new MultipleItem(2, 1, data.getLetter()));
            for (String city : data.getCityname()) {
                mArrayList.add(new MultipleItem(3, 1, city));

            }
        }
        // mArrayList is appended to, not cleared, so this runs once per successful reply.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 看下有权限没
     */
    public String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private void requestPermission() {
        // Only asks when at least one of the fine or coarse location permissions is missing; with
        // both granted this does nothing.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "还有权限尚未获取，拒绝可能导致程序运行不正常，请点击确定允许权限", CommNames.REQUEST_PERMISSION_CODE, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting does nothing here: the list is not rebuilt and no location is fetched.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Denial only shows a toast; the screen stays usable and any city can still be picked by hand.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //定位权限被拒绝
        ToastUtil.showToasts("定位权限未获取，无法定位当前城市");
    }
}
