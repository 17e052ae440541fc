/*
 * Sets up the app process. On start it stores a global context and a main-thread handler,
 * configures networking, sharing, push, layout scaling, QR scanning, logging and crash reporting,
 * and restores the saved user ID. It also parses city.json on a background thread into three
 * parallel static lists of provinces, cities and districts. That thread is started through
 * mHandler, so it runs at most once. Other classes read these static fields directly.
 */
package com.ralnevio.meidada;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.ralnevio.meidada.bean.city.City;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.utils.GetJsonDataUtil;
import com.ralnevio.meidada.utils.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.orhanobut.logger.Logger;
import com.pgyersdk.crash.PgyCrashManager;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.logging.Level;

public class MeiDaDaApp extends Application {


    //微信支付ID
    public static final String WX_APP_ID ="YOUR_WX_APP_ID";

    //当前上下文
    public static Context sContext;
    //主线程handler
    public static Handler sHandler;

    /**
     * Holds "0" when no user ID is stored. onCreate loads it from SPUtils and JPushReceiver resets
     * it.
     */
    public static String sUser_id="";

    public static String sCity="";

    public static String sWxPayClass="";


    // 省数据
    public static ArrayList<String> options1Items = new ArrayList<>();
    // 市数据
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    // 区域数据
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private Thread thread;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * mHandler is created while the Application is being built, so its messages are handled on the
     * main looper. The thread == null check means a repeated MSG_LOAD_DATA never starts a second
     * parse thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The message is only queued, so the parse thread starts after onCreate returns, not
        // before the rest of the setup below.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        sContext = this;
        sHandler = new Handler();
        initOkGo();

        //初始化ShareSDK
        ShareSDK.initSDK(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);//初始化

        AutoLayoutConifg.getInstance().useDeviceSize();//按照设备尺寸适配

        ZXingLibrary.initDisplayOpinion(this);
        Logger.init("美哒哒");

        // A missing stored ID and an empty one both end up as "0".
        sUser_id= SPUtils.getString(CommNames.USER_ID,"0");
        if (TextUtils.isEmpty(sUser_id)){
            sUser_id="0";
        }
        //初始化崩溃日志检测
        PgyCrashManager.register(this);
    }

    /**
     * Connect timeout is 5 s, read and write timeouts are 60 s, there is no response cache,
     * requests are retried up to 3 times, and cookies persist across launches. Any exception
     * during configuration is only printed.
     */
    private void initOkGo(){
        OkGo.init(this);
        try {
            OkGo.getInstance().debug("OkGo", Level.INFO, true)
                    .setConnectTimeout(1000 * 5)
                    .setReadTimeOut(1000 * 60)
                    .setWriteTimeOut(1000 * 60)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .setCookieStore(new PersistentCookieStore());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on the worker thread and makes two passes over the parsed data: the first collects
     * province names, the second builds each province's city names and per-city district lists.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this,"city.json");//读取city.json数据

        Gson gson = new Gson();
        City city_items=gson.fromJson(JsonData, City.class);

        /**
         * 添加省份数据
         */
        for (City.CityData entity : city_items.getData()) {
            options1Items.add(entity.getProvince_name());
        }



        for (City.CityData entity : city_items.getData()) {

            ArrayList<String> CityList = new ArrayList<>();//該省的城市列表（第二級）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//該省的所有地區列表（第三極）

            for (City.CityData.CitiesBean city : entity.getCities()) {
                CityList.add(city.getCities_name());
                ArrayList<String> City_AreaList = new ArrayList<>();//該城市的所有地區列表

                //如果無地區數據，添加空字符串，防止三個選項長度不匹配
                if (city.getDistricts()==null||city.getDistricts().size()==0){
                    City_AreaList.add("");
                }else {
                    for (int i=0;i<city.getDistricts().size();i++){
                        String AreaName = city.getDistricts().get(i).getDistricts_name();
                        City_AreaList.add(AreaName);
                    }
                }

                Province_AreaList.add(City_AreaList);
            }

            /**
             * 添加城市數據
             */
            options2Items.add(CityList);

            /**
             * 添加地區數據
             */
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }
}
