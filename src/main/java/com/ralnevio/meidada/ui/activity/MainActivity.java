/*
 * Hosts the five-tab bottom navigation, swapping its fragments into a frame container, and manages
 * login-dependent behaviour around it. On creation it registers with EventBus, asks for
 * permissions, starts periodic location fixes that are written into static CommNames fields,
 * registers for update checks, checks the stored login with the server and, for a logged-in user,
 * fetches coupons (the new-user coupon first, otherwise a promotion or a coupon list). The
 * selected tab index lives in currentFragmentIndex. It is saved under "main_postion" in onStop and
 * restored in onResume for logged-in users, while logged-out users are moved off tabs 3 and 4. It
 * talks to fragments and other screens through plain String events on EventBus such as "login",
 * "no_login", "city_change" and "head_refrush" followed by a path.
 */
package com.ralnevio.meidada.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.HomeCouponBean;
import com.ralnevio.meidada.bean.HomeNewCouponBean;
import com.ralnevio.meidada.bean.TabEntity;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.CarouselActivity;
import com.ralnevio.meidada.ui.fragment.BuyFragment;
import com.ralnevio.meidada.ui.fragment.CarFragment;
import com.ralnevio.meidada.ui.fragment.ChangeFragment;
import com.ralnevio.meidada.ui.fragment.DynamicFragment;
import com.ralnevio.meidada.ui.fragment.MineFragment;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.HomeCouponDialog;
import com.ralnevio.meidada.wedgit.dialog.HomeNewPeopleDialog;
import com.ralnevio.meidada.wedgit.dialog.HomeSalesPromotioDialog;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so permission results forwarded from
 * onRequestPermissionsResult come back to this activity.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements EasyPermissions
        .PermissionCallbacks{
    @BindView(R.id.bottom_navigation)
    CommonTabLayout bottomNavigation;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    /**控制当前选定的Fragment*/
    private int currentFragmentIndex = 0;
    /**
     * Time of the last back press, starting at 0. A second press within 2000 ms of it ends the
     * process; otherwise it is refreshed.
     */
    private long mPreTime;
    /**
     * Holds the session-expired dialog opened by judgeAccountNumberState.
     */
    private SingleDialog mDialog;
    /**分别定义选中未选中图片*/
    private int selectImg[] = new int[]{R.mipmap.main_home_select, R.mipmap.main_buy_select, R
            .mipmap.main_dynamic_select, R.mipmap.main_shopping_cart_select, R.mipmap
            .main_mine_select};
    /**
     * Parallel to selectImg and mTitles: index i of each array describes the same tab, so all
     * three must keep the same length and the same order as the fragments added in initView.
     */
    private int unSelectImg[] = new int[]{R.mipmap.main_home_unselect, R.mipmap.main_buy_unselect, R
            .mipmap.main_dynamic_unselect, R.mipmap.main_shopping_cart_unselect, R
            .mipmap
            .main_mine_unselect};

    /**Fragment集合*/
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**底部导航标题*/
    private String[] mTitles = {"换一换", "买买买", "动态", "购物车", "我的"};
    /**
     * Filled in initView with one entry per title, pairing it with its selected and unselected
     * icon.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * The layout is set and bound before init because initView uses bottomNavigation. The
     * registration is guarded because EventBus throws when the same subscriber is registered
     * twice.
     */
    @Override
    protected void creatView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        //申请系统权限
        requestPermission();
    }
    /**
     *  申请必要的权限
     */
    private void requestPermission(){
        //检查权限
        if (!EasyPermissions.hasPermissions(this,CommNames.permissions)){
            //没有权限，申请权限
            EasyPermissions.requestPermissions(this,"还有权限尚未获取，拒绝可能导致程序运行不正常，请点击确定允许权限",CommNames
                .REQUEST_PERMISSION_CODE,CommNames.permissions);
        }
    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only warns; the app carries on without the denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showToasts("权限未完全获取，某些功能可能无法使用");
    }


    /**
     * Lets a caller bring this activity back on a chosen tab. The bundle under CommNames.BUNDLE
     * carries main_postion, and a missing key (-1) falls back to tab 0. Without the bundle the
     * current tab stays as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBundleExtra(CommNames.BUNDLE)!=null){
            int postion = intent.getBundleExtra(CommNames.BUNDLE).getInt("main_postion", -1);
            bottomNavigation.setCurrentTab(postion == -1 ? 0 : postion);
        }
    }
    /**
     * Last tab restored by onResume. It starts at -1, so the first resume of a logged-in user
     * applies the saved position and posts "login".
     */
    int prePostion=-1;
    /**
     * Logged out means an empty user id or "0". Example: logged out on tab 4 leads to tab 0 and a
     * "no_login" event. Logged in with a saved position of 3 and prePostion -1 selects tab 3, sets
     * prePostion to 3 and posts "login". A later resume with the same saved 3 returns early and
     * posts nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(MeiDaDaApp.sUser_id) || "0".equals(MeiDaDaApp.sUser_id)) {
            //未登录时不能停留在购物车和我的页面
            if (currentFragmentIndex==3 || currentFragmentIndex==4){
                if (bottomNavigation!=null){
                    bottomNavigation.setCurrentTab(0);
                }
                currentFragmentIndex = 0;
                EventBus.getDefault().post("no_login");
            }
        }else{
            // Reads the index that onStop saved; 0 when nothing was stored.
            int postion = SPUtils.getInt("main_postion", 0);
            if (prePostion==postion){
                return;
            }
            if (bottomNavigation!=null){
                bottomNavigation.setCurrentTab(postion);
            }
            currentFragmentIndex = postion;
            prePostion = postion;
            EventBus.getDefault().post("login");
        }
    }
    /**
     * Checks the session with the server again each time the activity comes back from being
     * stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        judgeAccountNumberState();
    }

    /**
     * Saving here is what lets onResume restore the same tab after the user returns from other
     * screens.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SPUtils.putInt("main_postion", currentFragmentIndex);
    }

    /**
     * Releases what init set up: the update listener, the location listener and client, and the
     * EventBus subscription. The location client is only stopped if it had been started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PgyUpdateManager.unregister();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            //取消定位服务监听
            mLocationClient.unRegisterLocationListener(myListener);
            //停止定位服务
            mLocationClient.stop();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * initView must run before anything uses bottomNavigation. The coupon chain is started only
     * for a logged-in user, while the session check runs separately.
     */
    private void init() {
        //6.0以上设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar();
            hindStatusBarBack();
        }
        initLocation();
        initView();
        updateVersion();
        judgeAccountNumberState();
        if (!TextUtils.isEmpty(MeiDaDaApp.sUser_id) && !"0".equals(MeiDaDaApp.sUser_id)) {
            getNewCoupon();
        }
    }
    /**
     *  初始化底部导航和Fragment
     */
    private void initView() {
        // The icon arrays are read by title index, so they must have at least as many entries as
        // mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], selectImg[i], unSelectImg[i]));
        }
        // Fragments are added in tab order. Positions 3 (CarFragment) and 4 (MineFragment) are the
        // ones that onResume and the tab listener treat as needing a login.
        mFragments.add(new ChangeFragment());
        mFragments.add(new BuyFragment());
        mFragments.add(new DynamicFragment());
        mFragments.add(new CarFragment());
        mFragments.add(new MineFragment());
        // The tab layout shows these fragments in R.id.fl_layout as the tabs change.
        bottomNavigation.setTabData(tabEntities, this, R.id.fl_layout, mFragments);
        bottomNavigation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //记录当前点击的是哪个item，购物车和我的需要登录
                if (position==3 || position==4){
                    // The index below is recorded whatever isLogin does, so the tab is still
                    // remembered for onStop.
                    isLogin();
                }
                currentFragmentIndex = position;
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    /**
     *  收到事件后切换到首页
     * @param change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamic(String change) {
        // The subscriber gets every String posted on the bus, including this activity's own
        // "login" and "no_login" events. Anything other than "startChangeHome" is ignored.
        if (change.equals("startChangeHome")) {
            bottomNavigation.setCurrentTab(0);
        }
    }

    /**
     *  升级版本管理工具
     */
    private void updateVersion(){
        // When an update is available, shows its release notes. The positive button ("later") only
        // dismisses, and the negative button ("update") starts the download from the bean's URL.
        PgyUpdateManager.register(MainActivity.this, "", new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {
                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("更新提示")
                        .setMessage(appBean.getReleaseNote())
                        .setCancelable(true)
                        .setPositiveButton("以后再说", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(
                                "更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownloadTask(
                                                MainActivity.this,
                                                appBean.getDownloadURL());
                                    }
                                }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }

    /**
     *  定位服务
     */
    private void initLocation(){
        // The listener is registered before start() so the first fix reaches it.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // The scan span below is 5*1000*60 = 300000 ms, so a new fix is requested every five
        // minutes.
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //百度经纬度坐标
        option.setCoorType("bd09ll");

        //定位请求的间隔，单位ms
        option.setScanSpan(5*1000*60);

        // Address, description and POI data are requested so that getAddrStr, getCity and the
        // related fields in the callback are filled.
        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
    /**
     * Double-press exit. Because mPreTime starts at 0, the first press always shows the toast.
     * Example: presses at 10000 ms and 11500 ms are 1500 ms apart, which is under 2000, so the
     * second one kills the process.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mPreTime < 2000) {
            //获取PID
            int pid = android.os.Process.myPid();
            //结束进程
            android.os.Process.killProcess(pid);
            System.exit(0);
        } else {
            ToastUtil.showToasts("再按一次退出美搭哒");
            mPreTime = System.currentTimeMillis();
        }
    }
    /**
     * 定位SDK监听函数
     */
    public LocationClient mLocationClient = null;
    /**
     * Created when the field is initialised, so it already exists when initLocation registers it.
     */
    public BDLocationListener myListener = new MyLocationListener();
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix whose longitude and latitude both equal the stored ones returns early, so the
            // address fields keep their earlier values. Otherwise every field in the shared
            // CommNames is overwritten.
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            if (longitude == CommNames.LONGITUDE && CommNames.LATITUDE == latitude){
                return;
            }
            CommNames.LONGITUDE = longitude;
            CommNames.LATITUDE =  latitude;
            CommNames.ADDRESS_STR = location.getAddrStr();
            CommNames.RADIUS = location.getRadius();
            CommNames.COUNTRY    = location.getCountry();
            CommNames.PROVINCE = location.getProvince();
            CommNames.CITY = location.getCity();
            CommNames.DISTRICT = location.getDistrict();
            // Only the first non-empty city sets MeiDaDaApp.sCity, and "city_change" is posted
            // only then. The text before the first 市 is kept, e.g. "成都市" becomes "成都".
            if (!TextUtils.isEmpty(CommNames.CITY) && TextUtils.isEmpty(MeiDaDaApp.sCity)) {
                MeiDaDaApp.sCity = CommNames.CITY.split("市")[0];
                EventBus.getDefault().post("city_change");
            }
            if (!TextUtils.isEmpty(MeiDaDaApp.sUser_id)){
            }
        }
        @Override
        public void onConnectHotSpotMessage(String message, int connectType){

        }
    }


    //更新用户的位置
    private void updateUserLocation(double LONGITUDE, double LATITUDE) {

        OkGo.post("http://app.example:89/Home/myfollow/updatelat")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_Lng", LONGITUDE)
                .params("user_Lat", LATITUDE)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response
                            response) {
                        if (body==null || body.getCode()!=200){
                            ToastUtil.showToasts("请开启定位权限");
                        }
                    }
                });

    }


    /**
     * 判断用户登录状态，失效时清除登录信息并提示
     */
    void judgeAccountNumberState(){
        //判断状态，如果没登录不需要去判断
        if (TextUtils.isEmpty(MeiDaDaApp.sUser_id) || "0".equals(MeiDaDaApp.sUser_id)) {
            return;
        }
        OkGo.post("http://app.example:89/Home/Login/isLogin").tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response
                            response) {
                        endLoading();
                        if (body!=null && body.getCode()!=200){
                            //将user的登录信息删除
                            MeiDaDaApp.sUser_id = "0";
                            mDialog = new SingleDialog(MainActivity.this).setTitle(body
                                    .getMsg());
                            mDialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure leaves the login state unchanged and only shows an
                        // error tip.
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR,"");
                    }
                });
    }
    /**
     * 提交美搭币时间
     */
    private void comimitTime() {
        // Sends only the user id and ignores the reply.
        OkGo.post("http://app.example:89/Home/Buy/lastTime")
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response
                            response) {
                    }
                });
    }
    /**
     * Results for request codes 233 or 666 carry a SELECTED_PHOTOS string list. The first entry is
     * appended to "head_refrush" and posted, e.g. "/a.jpg" becomes "head_refrush/a.jpg". An empty
     * or missing list posts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (photos != null && photos.size()>0){
                    EventBus.getDefault().post("head_refrush"+photos.get(0));
                }

            }
        }
    }
    //新人优惠券
    private void getNewCoupon() {
        // The coupon dialogs are chained. A new-user coupon (coupon_min other than -1) is shown on
        // its own. Otherwise, including a null body or null data, getCoupon is tried instead.
        OkGo.post("http://app.example:89/Home/Buy/newcoupon")
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<HomeNewCouponBean>() {
                    @Override
                    public void onSuccess(HomeNewCouponBean body, Call call, Response
                            response) {
                        if (body!=null && body.getData()!=null && body.getData().getCoupon_min
                                ()!=-1){
                            HomeNewPeopleDialog homeNewPeopleDialog = new HomeNewPeopleDialog
                                    (MainActivity.this,
                                            body.getData().getCoupon_min() + "");
                            homeNewPeopleDialog.show();
                        }else {
                            getCoupon();
                        }
                    }
                });
    }
    //特别活动和优惠券
    private void getCoupon() {
        // Only a 200 reply is used. A non-empty coupon_extend image wins and shows the promotion
        // dialog, ignoring the coupon list. If there is no such image, a non-empty coupon list
        // opens the coupon dialog; otherwise nothing is shown.
        OkGo.post("http://app.example:89/Home/Buy/coupon")
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<HomeCouponBean>() {
                    @Override
                    public void onSuccess(final HomeCouponBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            //判断data是否为空
                            if (body.getData() != null) {
                                //首先判断活动平台
                                if (body.getData().getCoupon_extend() != null && !TextUtils
                                        .isEmpty(body.getData().getCoupon_extend().getShop_coupon_ex_img()
                                        )) {
                                    HomeSalesPromotioDialog homeSalesPromotioDialog =
                                            new HomeSalesPromotioDialog(MainActivity.this,
                                                    "http://app.example:89/" + body.getData().getCoupon_extend().getShop_coupon_ex_img(),new HomeSalesPromotioDialog
                                            .ConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            // Opens CarouselActivity with the extend's url and a
                                            // fixed title. body is final so this later click can
                                            // still read it.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url" ,body.getData()
                                                    .getCoupon_extend().getUrl() );
                                            bundle.putString("title" ,"活动专题" );
                                            startActivity(CarouselActivity.class, false,bundle);
                                        }
                                    });
                                    homeSalesPromotioDialog.show();
                                } else if (body.getData().getCoupon() != null && body.getData().getCoupon().size()>0) {
                                    HomeCouponDialog homeCouponDialog = new HomeCouponDialog
                                            (MainActivity.this, body.getData().getCoupon());
                                    homeCouponDialog.show();
                                }
                            }
                        }
                    }
                });
    }




}
