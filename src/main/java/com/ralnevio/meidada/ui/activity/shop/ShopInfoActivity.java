/*
 * Shows a shop's profile screen: its name, avatar, creation date and address, goods, buyer and
 * follower counts, star rating, service categories, and four performance figures compared with the
 * figures of its peers. creatView binds the views, reads shop_id from the intent bundle, calls
 * initView to set up the three-column service grid, and then calls getNetWork. The request
 * callback fills in the views and refills the shared list that the grid's adapter was built with.
 * getMsg and retain format each comparison line as coloured HTML.
 */
package com.ralnevio.meidada.ui.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.shop.ShopInfoRecycleAdapter;
import com.ralnevio.meidada.bean.shop.ShopInfoBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.StarBar;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopInfoActivity extends BaseActivity
{


    /**
     * ButterKnife fills these fields in creatView. Each id must exist in activity_shop_info, or
     * bind throws.
     */
    @BindView(R.id.iv_shop_info_head)
    ImageView   mIvShopInfoHead;
    @BindView(R.id.tv_shop_info_name)
    TextView    mTvShopInfoName;
    @BindView(R.id.tv_shop_info_create)
    TextView    mTvShopInfoCreate;
    @BindView(R.id.tv_shop_info_goods)
    TextView    mTvShopInfoGoods;
    @BindView(R.id.tv_shop_info_people)
    TextView    mTvShopInfoPeople;
    @BindView(R.id.tv_shop_info_collect)
    TextView    mTvShopInfoCollect;
    @BindView(R.id.rv_shop_info)
    RecyclerView mRvShopInfo;
    @BindView(R.id.tv_shop_deliver_goods)
    TextView    mTvShopDeliverGoods;
    @BindView(R.id.tv_shop_sales_return)
    TextView    mTvShopSalesReturn;
    @BindView(R.id.tv_shop_logistics)
    TextView    mTvShopLogistics;
    @BindView(R.id.tv_shop_service)
    TextView    mTvShopService;
    @BindView(R.id.tv_title)
    TextView    mTvTitle;
    @BindView(R.id.rb_shop)
    StarBar mRbShop;
    @BindView(R.id.rl_shop_service)
    RelativeLayout rlShopService;

    /**
     * Stays null when the intent has no bundle, and is then sent as the shop_id parameter as it
     * is.
     */
    private String mShop_id;
    /**
     * The service category names. The same list instance is passed to mAdapter, and the callback
     * clears and refills it before notifying the adapter.
     */
    private List<String>  list = new ArrayList<>();
    /**
     * The opening font tag for a metric where this shop's figure is strictly greater than the peer
     * figure. avgDown below is used in every other case, including a tie.
     */
    private String  avgUp = "<font color=#26DC57 size=40px>";
    private String  avgDown = "<font color=#FF5777 size=40px>";

    private ShopInfoRecycleAdapter mAdapter;

    @Override
    protected void creatView()
    {
        setContentView(R.layout.activity_shop_info);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (null != bundle)
        {
            mShop_id = bundle.getString("shop_id");
        }
        initView();
        getNetWork();
    }

    private void getNetWork()
    {
        // Posts shop_id and the app-wide user id. tag(this) tags the request with the activity so
        // it can be cancelled by that tag.
        OkGo.post("http://api.shop.example:89/Home/Shop/shopdetails")
            .tag(this)
            .params("shop_id",mShop_id)
            .params("user_id", MeiDaDaApp.sUser_id)
            .execute(new JsonCallback<ShopInfoBean>(){
                @Override
                public void onSuccess(ShopInfoBean body, Call call, Response response)
                {
                    if(null != body && body.getCode() == 200)
                    {
                        if(null != body.getData())
                        {
                            // When data arrives but has no shopdetails, the else branch shows a
                            // toast saying the shop is closed and finishes the activity.
                            if(null != body.getData() && null != body.getData().getShopdetails())
                            {
                                ShopInfoBean.ShopInfoData         shopData       = body.getData();
                                ShopInfoBean.ShopInfoData.ShopdetailsBean      shopdetails    = shopData.getShopdetails();
                                Utils.GlideLoad("http://api.shop.example:89/" + shopdetails.getShop_head(), mIvShopInfoHead);
                                mTvShopInfoName.setText(shopdetails.getShop_name());
                                // Builds "创建时间：<year-month> | <address>". If only one of the two
                                // parts is present, that part is shown alone. If both are empty,
                                // the text is cleared to "".
                                String creat = "";
                                if (! TextUtils.isEmpty(shopdetails.getShop_time()))
                                {
                                    creat = "创建时间：" + StringUtils.getYearMonth(shopdetails.getShop_time());
                                }
                                if(! TextUtils.isEmpty(shopdetails.getShop_address()))
                                {
                                    if(! TextUtils.isEmpty(creat))
                                    {
                                        creat = creat + " | " + shopdetails.getShop_address();
                                    }
                                    else
                                    {
                                        creat = shopdetails.getShop_address();
                                    }
                                }
                                mTvShopInfoCreate.setText(creat);
                                // An empty goods count is shown as 0. The number and label are
                                // split onto two lines by the <br> inside the HTML.
                                String num = "0";
                                if (! TextUtils.isEmpty(shopdetails.getShop_allgoods()))
                                {
                                    num = shopdetails.getShop_allgoods();
                                }
                                mTvShopInfoGoods.setText(Html.fromHtml(num
                                + "件<font color=#666666 size=40px><br>全部商品</font>"));
                                mTvShopInfoPeople.setText(Html.fromHtml(shopdetails.getShop_num()
                                    + "人<font color=#666666 size=40px><br>购买人数</font>"));
                                mTvShopInfoCollect.setText(Html.fromHtml(shopdetails.getFollow()
                                    + "人<font color=#666666 size=40px><br>收藏人数</font>"));
                                // Sets the shop's star rating on the StarBar.
                                mRbShop.setStarMark(Float.valueOf(shopData.getStar()));
                                // The list is cleared before it is refilled, so a repeated
                                // callback does not add the categories twice.
                                list.clear();
                                List<ShopInfoBean.ShopInfoData.ServiceBean> service = shopData.getService();
                                // With no categories, the whole service row is hidden. Otherwise,
                                // one classify2_name per entry is added and the grid is refreshed.
                                if(service.size() > 0)
                                {
                                    for(ShopInfoBean.ShopInfoData.ServiceBean serviceBean : service)
                                    {
                                        list.add(serviceBean.getClassify2_name());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    rlShopService.setVisibility(View.GONE);
                                }
                                ShopInfoBean.ShopInfoData.ShopPostBean shop_post = shopData.getShop_post();
                                // Strict comparison, so equal figures count as not above. For
                                // example, 2.0 against 2.0 gets the avgDown colour and
                                // getMsg(false)'s "低于" ("lower than").
                                boolean deliverAbove = false;
                                if(shop_post.getNew_buygoods_time() > shop_post.getShop_buygoods_time())
                                    deliverAbove = true;
                                // Renders, for example, with a new figure of 2.5 and a shop figure
                                // of 2.0, as the avgUp colour around "2.5天高于同行2.0天". The other
                                // three rows follow the same pattern with "%" in place of "天".
                                mTvShopDeliverGoods.setText(Html.fromHtml((deliverAbove ? avgUp : avgDown)
                                    + retain(shop_post.getNew_buygoods_time()) + "天" + getMsg(deliverAbove) + "同行"
                                    + retain(shop_post.getShop_buygoods_time()) + "天</font>"));
                                boolean returnAbove = false;
                                if(shop_post.getNew_return_goods() > shop_post.getShop_return_goods())
                                    returnAbove = true;
                                mTvShopSalesReturn.setText(Html.fromHtml((returnAbove ? avgUp : avgDown)
                                    + retain(shop_post.getNew_return_goods()) + "%" + getMsg(returnAbove) + "同行"
                                    + retain(shop_post.getShop_return_goods()) + "%</font>"));
                                boolean logisticsAbove = false;
                                if(shop_post.getNew_logistics_star() > shop_post.getShop_logistics_star())
                                    logisticsAbove = true;
                                mTvShopLogistics.setText(Html.fromHtml((logisticsAbove ? avgUp : avgDown) +
                                    retain(shop_post.getNew_logistics_star()) + "%" + getMsg(logisticsAbove) + "同行" +
                                    retain(shop_post.getShop_logistics_star()) + "%</font>"));
                                boolean serviceAbove = false;

                                if(shop_post.getNew_service_star() > shop_post.getShop_service_star())
                                    serviceAbove = true;
                                mTvShopService.setText(Html.fromHtml((serviceAbove ? avgUp : avgDown)
                                    + retain(shop_post.getNew_service_star()) + "%" + getMsg(serviceAbove) + "同行"
                                    + retain(shop_post.getShop_service_star()) + "%</font>"));
                            }
                            else
                            {
                                ToastUtil.showToasts("该店铺已关闭");
                                finish();
                            }
                        }
                    }
                }
            });
    }

    /**
     * Rounds to one decimal with HALF_UP through BigDecimal. For example, 3.25 becomes 3.3 and
     * 3.24 becomes 3.2. The BigDecimal is built from the double's exact binary value, and NaN or
     * infinity makes the constructor throw NumberFormatException.
     */
    public double  retain(double m)
    {
        return new BigDecimal(m).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Returns "高于" ("higher than") for true and "低于" ("lower than") for false. This word sits
     * between the two figures in each comparison line.
     */
    public String getMsg(boolean above)
    {
        if(above)
        {
            return "高于";
        }
        else
        {
            return "低于";
        }
    }

    /**
     * Called before any data arrives, so the grid starts empty. The callback's
     * notifyDataSetChanged relies on mAdapter having been created here.
     */
    private void initView()
    {
        mTvTitle.setText("店铺信息");
        // Lays the service names out three per row.
        mRvShopInfo.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ShopInfoRecycleAdapter(list);
        mRvShopInfo.setAdapter(mAdapter);
    }
}
