/*
 * Shows one exchange listing and lets the viewer act on it. On start, the listing's id and
 * ownership flag are read from the launch Bundle, the views are wired, and two requests go out:
 * one for the listing detail and one for a paged, city-based recommendation list. The detail
 * response fills the header, price, image banner, want-to-swap avatars and a two-item comment
 * preview. It also recomputes whether the listing is the viewer's own by comparing the poster id
 * with the logged-in user id, which switches between the owner's bottom bar and the buy/swap bar.
 * Clicks for like, collect, follow, comment and reply post to the server and flip local state only
 * on code 200. Owner actions (edit, list/delist, delete) share the mutable fields mExchange_status
 * and mBundle with the detail callback.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.DetailMsgRecycleAdapter;
import com.ralnevio.meidada.adapter.change.FunctionRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.ChangeStateBean;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.change.AddCommentBean;
import com.ralnevio.meidada.bean.change.DetailBean;
import com.ralnevio.meidada.bean.change.DetailBean.DetailData;
import com.ralnevio.meidada.bean.change.DetailBean.DetailData.DetailsBean;
import com.ralnevio.meidada.bean.change.DetailBean.DetailData.DetailsBean.ImgsBean;
import com.ralnevio.meidada.bean.change.DetailBean.DetailData.MessageBean;
import com.ralnevio.meidada.bean.change.DetailBean.WantImg;
import com.ralnevio.meidada.bean.change.FunctionBean;
import com.ralnevio.meidada.bean.change.FunctionBean.FunctionData;
import com.ralnevio.meidada.bean.change.ReplyBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.AllCommentActivity;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.PhotoActivity;
import com.ralnevio.meidada.ui.activity.base.BaseNetActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectIssueActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.ralnevio.meidada.wedgit.MyScrollView;
import com.ralnevio.meidada.wedgit.dialog.DynamicCommentDialog;
import com.ralnevio.meidada.wedgit.dialog.SelectDialog;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RequestLoadMoreListener so the recommendation adapter calls onLoadMoreRequested when
 * the grid is scrolled to its end.
 */
public class DetailActivity extends BaseNetActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Backing list of the recommendation grid; replaced wholesale when page 0 arrives, while later
     * pages are appended through the adapter.
     */
    private List<FunctionData> mList = new ArrayList<>();
    private FunctionRecycleAdapter mAdapterComment;
    /**
     * Comment preview shown under the listing; the detail callback and leaveMsg keep it at no more
     * than two entries.
     */
    private List<MessageBean> msgList = new ArrayList<>();
    private DetailMsgRecycleAdapter mMsgAdapter;
    /**
     * Mirrors the server's like flag (details.getLike() == 1) and is inverted after each
     * successful like request, so the four praise views stay in step with it.
     */
    private boolean isPraise;
    /**
     * Mirrors the server's collect flag and is inverted after each successful collect request.
     */
    private boolean isCollect;
    /**
     * Follow state of the poster; starts true until the detail response sets it, and it chooses
     * between the cancel-follow and add-follow endpoints.
     */
    private boolean attention = true;
    /**
     * Poster's user id, -1 until the detail response arrives; compared as a string with
     * MeiDaDaApp.sUser_id to decide ownership.
     */
    private int putUserId = -1;

    @BindView(R.id.sv_detail)
    MyScrollView mSvDetail;
    @BindView(R.id.iv_detail_share01)
    ImageView mIvDetailShare01;
    @BindView(R.id.riv_detail_avatar)
    ImageView mRivDetailAvatar;
    @BindView(R.id.iv_detail_attention)
    ImageView mIvDetailAttention;
    @BindView(R.id.tv_detail_name)
    TextView mTvDetailName;
    @BindView(R.id.tv_detail_date)
    TextView mTvDetailDate;
    @BindView(R.id.tv_detail_title)
    TextView mTvDetailTitle;
    @BindView(R.id.tv_detail_desc)
    TextView mTvDetailDesc;
    @BindView(R.id.tv_detail_buy)
    TextView mTvDetailBuy;
    @BindView(R.id.vp_detail)
    Banner mVpDetail;

    @BindView(R.id.tv_detail_collect)
    TextView mTvDetailCollect;
    @BindView(R.id.iv_detail_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.tv_detail_praise)
    TextView mTvDetailPraise;
    @BindView(R.id.iv_detail_praise)
    ImageView mIvDetailPraise;
    @BindView(R.id.tv_detail_brand)
    TextView mTvDetailBrand;
    @BindView(R.id.tv_detail_size)
    TextView mTvDetailSize;
    @BindView(R.id.tv_detail_degree)
    TextView mTvDetailDegree;
    @BindView(R.id.tv_detail_buy_date)
    TextView mTvDetailBuyDate;
    @BindView(R.id.tv_detail_now_price)
    TextView mTvDetailNowPrice;
    @BindView(R.id.rv_detail_msg)
    RecyclerView mRvDetailMsg;
    @BindView(R.id.tv_detail_lookAll_comment)
    TextView mTvDetailLookAllComment;
    @BindView(R.id.rv_detail_recommend)
    RecyclerView mRvDetailRecommend;

    private StringBuilder mStringBuilder;
    /* 底部操作 */
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    @BindView(R.id.iv_submit)
    ImageView ivubmit;
    @BindView(R.id.ll_detail_collect)
    LinearLayout mLlDetailCollect;
    @BindView(R.id.ll_detail_praises)
    LinearLayout mLlDetailPraise;
    @BindView(R.id.tv_detail_status)
    TextView mTvDetailStatus;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_buy_change_bottom)
    LinearLayout mLlBuyChangeBottom;
    @BindView(R.id.tv_detail_intention)
    TextView mTvDetailIntention;
    @BindView(R.id.ll_detail_head)
    LinearLayout mllDetailHead;
    @BindView(R.id.tv_detail_realName)
    TextView mTvDetailRealName;
    @BindView(R.id.tv_detail_ensure)
    TextView mTvDetailEnsure;
    @BindView(R.id.rl_detail_buy)
    LinearLayout mRlDetailBuy;
    @BindView(R.id.tv_detail_old_price)
    TextView mTvDetailOldPrice;
    @BindView(R.id.tv_detail_buyPrice)
    TextView mTvDetailBuyPrice;

    /**
     * Last successful detail payload; the avatar and want-to-swap click handlers read the poster
     * and image data from it.
     */
    private DetailData mData;
    private DynamicCommentDialog mDialog;
    /**
     * Target user of a reply; set from the tapped comment just before the dialog opens and sent as
     * reply_muid.
     */
    private String mReply_muid;
    /**
     * Comment id the reply attaches to, sent as reply_cid.
     */
    private String mReply_cid;
    /**
     * Adapter position of the comment being replied to, used to insert the returned reply into
     * that row.
     */
    private int replyPostion;
    /**
     * Listing id from the launch Bundle, later overwritten with the id returned by the detail
     * response; every request in this class sends it.
     */
    private String mExchange_id;
    private SelectDialog mMoreDialog;
    /**
     * One Bundle reused for several launched screens, so keys put by earlier actions remain in it
     * for later ones.
     */
    private Bundle mBundle;
    /**
     * Listing status code, -1 when not passed in; the detail response and the list/delist
     * callbacks update it, and 3 is the state in which editing is allowed and the middle action
     * relists.
     */
    private int mExchange_status;
    /**
     * Initial value comes from the launch Bundle, but the detail response recomputes it from the
     * poster id.
     */
    private boolean mIs_mine = false;

    @BindView(R.id.ll_recommend_like)
    LinearLayout llRecommendLike;
    @BindView(R.id.ll_change_comment)
    LinearLayout ll_change_comment;
    @BindView(R.id.ll_change_user)
    LinearLayout llChangeUser;
    @BindView(R.id.tv_change_user_num)
    TextView tvChangeUserNum;
    @BindView(R.id.iv_change_user_one)
    ImageView ivChangeUserOne;
    @BindView(R.id.iv_change_user_two)
    ImageView ivChangeUserTwo;
    @BindView(R.id.iv_change_user_three)
    ImageView ivChangeUserThree;
    @BindView(R.id.iv_change_user_four)
    ImageView ivChangeUserFour;


    /**
     * Reads the optional launch Bundle, applies the status-bar styling on API 23 and above, binds
     * views, then sets up views and dialogs before firing the two initial requests.
     * ButterKnife.bind must run before any bound view is touched, and the share URL is built only
     * after mExchange_id is known.
     */
    @Override
    public void init() {
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mExchange_id = bundle.getString("exchange_id", null);
            mIs_mine = bundle.getBoolean("is_mine", false);
            mExchange_status = bundle.getInt("exchange_status", -1);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBar();
            hindStatusBarBack();
        }
        ButterKnife.bind(this);
        mBundle = new Bundle();
        // Provisional layout from the launch flag: owners get the edit bottom bar, others get the
        // buy/swap bar and the follow button; collecting is disabled for owners.
        mLlBottom.setVisibility(mIs_mine ? View.VISIBLE : View.GONE);
        mLlBuyChangeBottom.setVisibility(mIs_mine ? View.GONE : View.VISIBLE);
        mIvDetailAttention.setVisibility(mIs_mine ? View.GONE : View.VISIBLE);
        mLlDetailCollect.setEnabled(mIs_mine ? false : true);
        initView();
        initDialog();
        shareUrl="http://shop-api.example:89/View/GoodsDetail/goodDetails?exchange_id="+mExchange_id;
        getDetailData();
        getRecimmendData();
    }

    @Override
    public View onCreateSuccessView() {
        return View.inflate(this, R.layout.activity_detail, null);
    }

    /**
     * Retry from the network error view: limit is reset to 0 so the recommendation response
     * replaces the grid contents instead of appending to them.
     */
    @Override
    public void onReload(View v) {
        limit = 0;
        getDetailData();
        getRecimmendData();
    }


    /**
     * Builds the owner's action sheet. The top item opens the issue screen in edit mode, but only
     * when the listing is in status 3. The middle item relists when the status is 3 and delists
     * otherwise.
     */
    private void initDialog() {
        mMoreDialog = new SelectDialog(this)
                .setTopListener("编辑", new SelectDialog.TopListener() {
                    @Override
                    public void topClick() {
                        if (mExchange_status != 3) {
                            ToastUtil.showToasts("你的商品还未下架不能编辑！");
                        } else {
                            mBundle.putString("exchange_id", mExchange_id);
                            mBundle.putBoolean("is_edit", true);
                            startActivity(PerfectIssueActivity.class, false, mBundle);
                        }
                    }
                })
                .setMiddleListener("下架", new SelectDialog.MiddleListener() {
                    @Override
                    public void middleClick() {
                        /* 上下架操作 */
                        if(mExchange_status==3){
                            putAwaySwap();
                        }else{
                            downMySwap();
                        }
                    }
                });
    }
    /**
     * Delists the listing. On code 200 it records status 3 locally, so the next middle-button tap
     * relists, and posts "change" on the EventBus; the server message is toasted whatever the
     * code.
     */
    private void downMySwap() {
        OkGo.<BaseResponseBody>post("http://shop-api.example:89/Home/Exorder/offexchange")
                .params("exchange_id", mExchange_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                            if (body.getCode() == 200) {
                                mExchange_status = 3;
                                EventBus.getDefault().post("change");
                            }
                        }
                    }
                });
    }

    /**
     * Relists the listing. On code 200 it records status 0 and posts "change"; any server message
     * is toasted.
     */
    private void putAwaySwap() {
        OkGo.<BaseResponseBody>post("http://shop-api.example:89/Home/exorder/shelves")
                .params("exchange_id", mExchange_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                            if (body.getCode() == 200) {
                                mExchange_status = 0;
                                EventBus.getDefault().post("change");
                            }
                        }
                    }
                });
    }

    /**
     * Deletes the listing. On code 200 it sets result code 12 for the caller, closes this screen
     * and posts "change".
     */
    private void delMySwap() {
        OkGo.<BaseResponseBody>post("http://shop-api.example:89/Home/Exorder/delexchange")
                .params("exchange_id", mExchange_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                            if (body.getCode() == 200) {
                                setResult(12);
                                finish();
                                EventBus.getDefault().post("change");
                            }
                        }
                    }
                });
    }
    /**
     * When this static flag is true, onResume reloads both the detail and the first recommendation
     * page, then clears the flag so the reload happens once per setting.
     */
    public static boolean isChange=false;
    @Override
    protected void onResume() {
        super.onResume();
        if(isChange){
            limit = 0;
            getDetailData();
            getRecimmendData();
            isChange=false;
        }
    }

    /**
     * Loads the listing detail and fills the screen. The callback first reports the response to
     * the base class's network-state handling. It then does nothing further unless code is 200 and
     * data is present; onError switches the base view to its error state.
     */
    private void getDetailData() {
        OkGo.<DetailBean>post("http://shop-api.example:89/Home/Exchange/exchangedetails")
                .tag(this)
                .params("exchange_id", mExchange_id)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<DetailBean>() {
                    @Override
                    public void onSuccess(DetailBean body, Call call, Response response) {
                        onNetNext(body).setNetComplete();
                        if (body != null) {
                            if (body.getCode() == 200 && body.getData() != null) {
                                mData = body.getData();
                                DetailsBean details = mData.getDetails();
                                if (details != null) {
                                    if (!TextUtils.isEmpty(details.getExchange_status())) {
                                        // The status string is parsed into mExchange_status, so a
                                        // non-numeric value throws NumberFormatException here.
                                        mExchange_status = Integer.parseInt(details.getExchange_status());
                                        switch (details.getExchange_status()) {
                                            case "1":
                                            case "-2":
                                            case "2":
                                            case "3":
                                            case "-1":
                                                mLlBuyChangeBottom.setVisibility(View.GONE);
                                                mLlBottom.setVisibility(View.GONE);
                                                break;
                                            case "0":
                                                break;

                                        }
                                        // The want-to-swap strip appears only for status "0" with
                                        // a positive wantnum and a non-empty avatar list.
                                        // Otherwise the whole strip is GONE.
                                        if ("0".equals(details.getExchange_status()) && details.getWantnum()>0
                                                && details.getWantimg() != null && details.getWantimg().size()>0) {
                                            llChangeUser.setVisibility(View.VISIBLE);
                                            List<WantImg> listWI = details.getWantimg();
                                            tvChangeUserNum.setText(details.getWantnum() + "个人想换");
                                            // Fills up to four avatar slots: slot n is shown when
                                            // the list has more than n-1 entries. For example, two
                                            // entries show slots one and two and make three and
                                            // four INVISIBLE, which keeps their layout space.
                                            if (listWI.size() > 0) {
                                                Utils.GlideLoadHeader("http://shop-api.example:89/" + listWI.get(0).getUser_head(), ivChangeUserOne);
                                                ivChangeUserOne.setVisibility(View.VISIBLE);
                                            } else {
                                                ivChangeUserOne.setVisibility(View.INVISIBLE);
                                            }
                                            if (listWI.size() > 1) {
                                                Utils.GlideLoadHeader("http://shop-api.example:89/" + listWI.get(1).getUser_head(), ivChangeUserTwo);
                                                ivChangeUserTwo.setVisibility(View.VISIBLE);
                                            } else {
                                                ivChangeUserTwo.setVisibility(View.INVISIBLE);
                                            }

                                            if (listWI.size() > 2) {
                                                Utils.GlideLoadHeader("http://shop-api.example:89/" + listWI.get(2).getUser_head(), ivChangeUserThree);
                                                ivChangeUserThree.setVisibility(View.VISIBLE);
                                            } else {
                                                ivChangeUserThree.setVisibility(View.INVISIBLE);
                                            }

                                            if (listWI.size() > 3) {
                                                Utils.GlideLoadHeader("http://shop-api.example:89/" + listWI.get(3).getUser_head(), ivChangeUserFour);
                                                ivChangeUserFour.setVisibility(View.VISIBLE);
                                            } else {
                                                ivChangeUserFour.setVisibility(View.INVISIBLE);
                                            }

                                        } else {
                                            llChangeUser.setVisibility(View.GONE);
                                        }

                                        mBundle.putString("exchange_id", details.getExchange_id());
                                        mTvDetailNowPrice.setText("¥ " + details.getBuyPrice());
                                        putUserId = details.getUser_id();
                                        // Ownership is decided by string comparison, e.g. poster
                                        // 42 becomes "42" and matches only when sUser_id is
                                        // exactly "42"; the visibility block below then re-applies
                                        // the owner/visitor layout from init with this
                                        // server-derived value.
                                        if ((putUserId + "").equals(MeiDaDaApp.sUser_id)) {
                                            mIs_mine = true;
                                        } else {
                                            mIs_mine = false;
                                        }
                                        mLlBottom.setVisibility(mIs_mine ? View.VISIBLE : View.GONE);
                                        mLlBuyChangeBottom.setVisibility(mIs_mine ? View.GONE : View.VISIBLE);
                                        mIvDetailAttention.setVisibility(mIs_mine ? View.GONE : View.VISIBLE);
                                        mLlDetailCollect.setEnabled(mIs_mine ? false : true);
                                        // The buy block is shown only when exchange_is_buy is 1.
                                        mRlDetailBuy.setVisibility(details.getExchange_is_buy() == 1 ? View.VISIBLE : View.GONE);
                                        /* 头像 */
                                        Utils.GlideLoadHeader("http://shop-api.example:89/" + details.getUser_head(), mRivDetailAvatar);
                                        mTvDetailName.setText(details.getUser_name());
                                        attention = details.getFollow() == 1;
                                        mIvDetailAttention.setImageResource(attention ? R.mipmap.icon_followed : R.mipmap.icon_follow_add);
                                        // Builds the date line as a friendly relative time plus
                                        // the first space-separated token of exchange_city.
                                        mTvDetailDate.setText(StringUtils.friendly_swap_time(details.getExchange_time()) + "  " + "发布于" + details.getExchange_city().split(" ")[0]);
                                        mTvDetailTitle.setText(details.getExchange_title());
                                        mTvDetailDesc.setText(details.getExchange_desc());
                                        // Share content uses the title wrapped in '#', the
                                        // description, and the first image's full URL, or an empty
                                        // string when there are no images.
                                        initShareDialog(shareUrl,
                                                "#"+details.getExchange_title()+"#",details.getExchange_desc(),
                                                details.getImgs() != null && details.getImgs().size() > 0
                                                        ? "http://shop-api.example:89/" + details.getImgs().get(0).getImgs_url() : "");
                                        // Collect and like flags become true only when the server
                                        // value is exactly 1; each flag drives the selected state
                                        // of its paired views.
                                        isCollect = details.getCollect() == 1;
                                        mTvDetailCollect.setSelected(isCollect);
                                        mIvDetailCollect.setSelected(isCollect);
                                        isPraise = details.getLike() == 1;
                                        mTvDetailPraise.setSelected(isPraise);
                                        mIvDetailPraise.setSelected(isPraise);
                                        mIvPraise.setSelected(isPraise);
                                        mTvPraise.setSelected(isPraise);
                                        // Shows the original price; the buy price is visible only
                                        // when exchange_is_buy is 1 and INVISIBLE otherwise, so
                                        // the row keeps its height.
                                        mTvDetailOldPrice.setText("原价：" + details.getPrice() + "元");                                        mTvDetailBuyPrice.setVisibility(details.getExchange_is_buy() == 1 ? View.VISIBLE : View.INVISIBLE);
                                        mTvDetailBuyPrice.setText("购买价：" + details.getBuyPrice() + "元");
                                        // Rebuilds two parallel image lists: picList holds full
                                        // URLs for the banner, and finalListPics holds the
                                        // relative paths passed to the full-screen photo viewer.
                                        // Both are cleared first so a reload does not duplicate
                                        // images.
                                        if (details.getImgs() != null) {
                                            picList.clear();
                                            finalListPics.clear();
                                            for (ImgsBean imgsBean : details.getImgs()) {
                                                picList.add("http://shop-api.example:89/" + imgsBean.getImgs_url());
                                                Imgs imgs = new Imgs();
                                                imgs.setImgs_url(imgsBean.getImgs_url());
                                                finalListPics.add(imgs);
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The banner gets its own copy of the URLs, so
                                                    // clearing picList on a later reload does not change
                                                    // the list the banner holds. The TAG check skips the
                                                    // update once onDestroy has blanked TAG.
                                                    final List<String> mList = new ArrayList<>(picList);
                                                    if (!TextUtils.isEmpty(TAG)) {
                                                        mVpDetail.update(mList);
                                                    }
                                                }
                                            });

                                        }
                                        mExchange_id = details.getExchange_id();
                                        mTvDetailBuy.setVisibility(details.getExchange_is_buy() == 1 ? View.VISIBLE : View.INVISIBLE);
                                        mTvDetailIntention.setText(details.getExchange_wish());
                                    }
                                    mTvDetailBrand.setText("品牌：" + details.getExchange_brand());
                                    mTvDetailSize.setText("规格：" + details.getExchange_size());
                                    mTvDetailDegree.setText("成色：" + details.getExchange_old());
                                    // Purchase times longer than seven characters are shown as
                                    // year and month only: a value shaped yyyy-MM-dd becomes
                                    // yyyy.MM.dd, then is cut to its first seven characters,
                                    // yyyy.MM.
                                    if (details.getExchange_buytime().length() > 7) {
                                        String time = details.getExchange_buytime().replace("-", ".");
                                        mTvDetailBuyDate.setText("购买时间：" + time.substring(0, 7));
                                    } else {
                                        mTvDetailBuyDate.setText("购买时间：" + details.getExchange_buytime());
                                    }
                                    // Only the first two comments go into the preview. The "look
                                    // at all" link is hidden for fewer than two, e.g. one comment
                                    // hides it and two or more show it.
                                    List<MessageBean> message = mData.getMessage();
                                    if (message != null && message.size() > 0) {
                                        ll_change_comment.setVisibility(View.VISIBLE);
                                        msgList.clear();
                                        for (int i = 0; i < message.size(); i++) {
                                            if (i < 2) {
                                                msgList.add(message.get(i));
                                            }
                                        }
                                        mTvDetailLookAllComment.setVisibility(message.size() < 2 ? View.GONE : View.VISIBLE);
                                        mMsgAdapter.notifyDataSetChanged();
                                    } else {
                                        mTvDetailLookAllComment.setVisibility(View.GONE);
                                        ll_change_comment.setVisibility(View.GONE);
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setNetError();
                    }
                });
    }

    /**
     * Zero-based page index of the recommendation list; it is incremented before a load-more
     * request and decremented again if that request fails.
     */
    private int limit = 0;
    /**
     * Page size the server is assumed to return per recommendation page; a total that is not a
     * multiple of it is taken as the last page.
     */
    int M_PAGE_SIZE = 10;

    /**
     * Requests one page of recommendations for the app's current city, falling back to a fixed
     * city name when none is set. Page 0 replaces the adapter data, while later pages are appended
     * and the load-more spinner is completed.
     */
    private void getRecimmendData() {
        String city = "杭州";
        if (!TextUtils.isEmpty(MeiDaDaApp.sCity)) {
            city = MeiDaDaApp.sCity;
        }
        OkGo.<FunctionBean>post("http://shop-api.example:89/Home/Exchange/recommend")
                .tag(this)
                .params("city", city)
                .params("limit", limit)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<FunctionBean>() {
                    @Override
                    public void onSuccess(FunctionBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            if (limit == 0) {
                                mList = body.getData();
                                mAdapterComment.setNewData(mList);
                            } else {
                                mAdapterComment.addData(body.getData());
                                mAdapterComment.loadMoreComplete();
                            }
                            mAdapterComment.notifyDataSetChanged();
                            llRecommendLike.setVisibility(View.VISIBLE);
                        } else {
                            if (limit == 0) {
                                llRecommendLike.setVisibility(View.GONE);
                            } else {
                                mAdapterComment.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any error hides the section. For a later page, limit is rolled back so
                        // the next load-more retries the same page index.
                        llRecommendLike.setVisibility(View.GONE);
                        if (limit > 0) {
                            limit--;
                            mAdapterComment.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Single click handler for the header, bottom bars and comment section; each branch except the
     * want-to-swap strip first requires isLogin().
     */
    @OnClick({R.id.ll_detail_praises, R.id.ll_detail_collect, R.id.iv_detail_share01, R.id.tv_more,
            R.id.btn_detail_buy, R.id.btn_detail_change, R.id.ll_bottom_function, R.id.riv_detail_avatar,
            R.id.iv_detail_attention, R.id.ll_change_user, R.id.ll_layout_comment,R.id.tv_detail_lookAll_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_layout_comment:
                // Opens the comment dialog in "new comment" mode. The dialog is created lazily and
                // its send listener is attached once, on creation. On reuse it is cleared and
                // given the default hint.
                if (isLogin()) {
                    isMsg=true;
                    if (mDialog == null) {
                        mDialog = new DynamicCommentDialog(this);
                        dialogClick();
                    } else {
                        mDialog.clear();
                        mDialog.setHint("说点啥...");
                    }
                    mDialog.show();
                }
                break;
            case R.id.ll_change_user:
                // Only the poster may open the list of people who want to swap. The first image,
                // title and original price go along in mBundle, so mData and at least one image
                // must already be loaded.
                if ((putUserId + "").equals(MeiDaDaApp.sUser_id)) {
                    mBundle.putString("exchange_id", mExchange_id);
                    mBundle.putString("mGoodsImg", mData.getDetails().getImgs().get(0).getImgs_url());
                    mBundle.putString("mGoodsName", mData.getDetails().getExchange_title());
                    mBundle.putString("mGoodsPrice", mData.getDetails().getPrice());
                    startActivity(ChangeShopActivity.class, false, mBundle);
                }
                break;
            // Buy, more and swap all recheck the listing status on the server before acting; see
            // getChangeState.
            case R.id.btn_detail_buy:
                if (isLogin()) {
                    getChangeState("buy");
                }
                break;
            case R.id.tv_more:
                if (isLogin()) {
                    getChangeState("more");
                }
                break;
            case R.id.iv_detail_share01:
                if (isLogin()) {
                    share();
                }
                break;
            case R.id.btn_detail_change:
                if (isLogin()) {
                    getChangeState("change");
                }
                break;
            case R.id.ll_detail_collect:
                if (isLogin()) {
                    // Owners cannot collect their own listing. The local flag flips only after
                    // code 200, and "alter_detail" is posted on the EventBus so other screens can
                    // refresh.
                    if (!(putUserId + "").equals(MeiDaDaApp.sUser_id)) {
                        showTip(TipType.LOADING, "");
                        OkGo.<BaseResponseBody>post("http://shop-api.example:89/Home/exchange/collexchange")
                                .tag(this)
                                .params("user_id", MeiDaDaApp.sUser_id)
                                .params("pid", mExchange_id)
                                .execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                        endLoading();
                                        if (body != null && body.getCode() == 200) {
                                            isCollect = !isCollect;
                                            mTvDetailCollect.setSelected(isCollect);
                                            mIvDetailCollect.setSelected(isCollect);
                                            EventBus.getDefault().post("alter_detail");
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        endLoading();
                                    }
                                });
                    }
                }
                break;
            case R.id.riv_detail_avatar:
                if (isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mData.getDetails().getUser_id() + "");
                    startActivity(HerHomeActivity.class, false, bundle);
                }
                break;
            // The bottom-bar like and the header like share one endpoint, which toggles on the
            // server; on code 200 all four praise views take the new state and "like" is posted.
            case R.id.ll_bottom_function:
            case R.id.ll_detail_praises:
                if (isLogin()){
                    showTip(TipType.LOADING, "");
                    OkGo.<BaseResponseBody>post("http://shop-api.example:89/Home/Exchange/like")
                            .tag(this)
                            .params("user_id", MeiDaDaApp.sUser_id)
                            .params("like_pid", mExchange_id)
                            .execute(new JsonCallback<BaseResponseBody>() {
                                @Override
                                public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                    endLoading();
                            if (body != null && body.getCode() == 200) {
                                isPraise = !isPraise;
                                mTvDetailPraise.setSelected(isPraise);
                                mIvDetailPraise.setSelected(isPraise);
                                mTvPraise.setSelected(isPraise);
                                mIvPraise.setSelected(isPraise);
                            EventBus.getDefault().post("like");
                            }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    endLoading();
                                }
                            });
                }

                break;
            case R.id.iv_detail_attention:
                if (isLogin()) {
                    // Following oneself is refused locally. Otherwise the current follow state
                    // selects the cancel or add endpoint, with type 1 and the poster's id.
                    if ((putUserId + "").equals(MeiDaDaApp.sUser_id)) {
                        ToastUtil.showToasts("无法关注自己");
                        return;
                    }
                    showTip(TipType.LOADING, "");
                    OkGo.<BaseResponseBody>post(attention ? "http://shop-api.example:89/Home/Post/cancelfollow" : "http://shop-api.example:89/Home/Post/addfollow")
                            .tag(this)
                            .params("user_id", MeiDaDaApp.sUser_id)
                            .params("type", 1)
                            .params("id", putUserId)
                            .execute(new JsonCallback<BaseResponseBody>() {
                                @Override
                                public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                    endLoading();
                                    if (body != null) {
                                        if (body.getCode() == 200) {
                                            attention = !attention;
                                            mIvDetailAttention.setImageResource(attention ? R.mipmap.icon_followed : R.mipmap.icon_follow_add);
                                        } else {
                                            ToastUtil.showToasts(body.getMsg() + "");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    endLoading();
                                }
                            });
                }
                break;
            // Opens the full comment list with mBundle, which holds the exchange_id put by the
            // detail response, plus fromActivity "change".
            case R.id.tv_detail_lookAll_comment:
                if(isLogin()){
                    mBundle.putString("fromActivity", "change");
                    startActivity(AllCommentActivity.class,false,mBundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses what the comment dialog's send button does: true posts a new comment and false posts
     * a reply; each opener sets it before showing the dialog.
     */
    private boolean isMsg=true;
    /**
     * Wires the views that do not depend on data: a status-bar spacer sized to the status bar
     * height on API 23 and above, the auto-playing image banner, the two-column staggered
     * recommendation grid with load-more, and the comment preview list.
     */
    public void initView() {
        mStringBuilder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= 23) {
            mTvDetailStatus.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams =   new LinearLayout.LayoutParams(  mTvDetailStatus.getWidth(),
                    DensityUtils.getStatusBarHeight(getApplicationContext()));
            mTvDetailStatus.setLayoutParams(layoutParams);
        }
        mVpDetail.setImageLoader(new GlideImageLoader());
        mVpDetail.setImages(picList);
        mVpDetail.setBannerAnimation(Transformer.Default);
        mVpDetail.isAutoPlay(true);
        mVpDetail.setDelayTime(CommNames.TIME_BANNER);
        mVpDetail.setIndicatorGravity(BannerConfig.CENTER);
        mVpDetail.start();
        // A banner tap opens the photo viewer on finalListPics at the tapped index, so the two
        // image lists must stay the same length and order.
        mVpDetail.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                PhotoActivity.startPhotoActivity(DetailActivity.this, (ArrayList)
                        finalListPics, position);
            }
        });

        mRvDetailRecommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapterComment = new FunctionRecycleAdapter(mList, this);
        mRvDetailRecommend.setAdapter(mAdapterComment);
        // A recommended item opens another instance of this screen with only exchange_id; is_mine
        // and status there start as their defaults until that screen's detail loads.
        mAdapterComment.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("exchange_id", mAdapterComment.getItem(position).getExchange_id());
                startActivity(DetailActivity.class, false, bundle);
            }
        });
        mAdapterComment.setOnLoadMoreListener(this, mRvDetailRecommend);
        /*  评论 */
        mMsgAdapter = new DetailMsgRecycleAdapter(msgList, this);
        mRvDetailMsg.setLayoutManager(new LinearLayoutManager(this));
        mRvDetailMsg.setAdapter(mMsgAdapter);
        mMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.civ_detail_msg_avatar:
                        if (isLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", msgList.get(position).getUser_id());
                            startActivity(HerHomeActivity.class, false, bundle);
                        }
                        break;
                    case R.id.ll_detail_praise:
                        // Toggles a comment like. On code 200 the like flag flips, and the count
                        // string is moved by one in the matching direction, e.g. "5" becomes "6"
                        // when liking and "4" when unliking; then only that row is refreshed.
                        if (isLogin()) {
                        final MessageBean messageBean = msgList.get(position);
                        OkGo.<BaseResponseBody>post("http://shop-api.example:89/Home/Exchange/commentlike")
                                .tag(this)
                                .params("comment_id", messageBean.getComment_id())
                                .params("user_id", MeiDaDaApp.sUser_id)
                                .execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                        if (body != null) {
                                            if (body.getCode() == 200) {
                                                boolean isLike = messageBean.getLike() == 0;
                                                messageBean.setLike(isLike ? 1 : 0);
                                                Integer comment_like = Integer.valueOf(messageBean.getComment_like());
                                                messageBean.setComment_like(isLike ? comment_like + 1 + "" : comment_like - 1 + "");
                                                mMsgAdapter.notifyLike(position);
                                            }
                                        }
                                    }
                                });
                    }
                        break;
                    case R.id.tv_detail_msg_reply:
                        // Opens the dialog in reply mode: the row position, comment id and comment
                        // author are stored for replay to send. On reuse the hint names the person
                        // being answered.
                        if (isLogin()) {
                            isMsg = false;
                            replyPostion = position;
                            if (mDialog == null) {
                                mDialog = new DynamicCommentDialog(DetailActivity.this);
                                dialogClick();
                            } else {
                                mDialog.clear();
                                mDialog.setHint("回复：" + msgList.get(position).getUser_name());
                            }
                            mReply_cid = msgList.get(position).getComment_id();
                            mReply_muid = msgList.get(position).getUser_id();

                            mDialog.show();
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Attaches the send listener to the dialog. It reads isMsg when send is pressed, so one
     * listener serves both new comments and replies.
     */
    private void dialogClick() {
        mDialog.setStirDialogListener(new DynamicCommentDialog.StirDialogListener() {
            @Override
            public void put(String comment) {
                if (isMsg) {
                    leaveMsg(comment);
                } else {
                    replay(comment);
                }
            }
        });
    }

    /**
     * Posts a reply to the comment stored in mReply_cid. On code 200 with data, the reply is added
     * under the row at replyPostion and the dialog input is cleared.
     */
    protected void replay(String comment) {
        OkGo.<ReplyBean>post("http://shop-api.example:89/Home/Exchange/addreply")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("reply_desc", comment)
                .params("reply_muid", mReply_muid)
                .params("reply_cid", mReply_cid)
                .execute(new JsonCallback<ReplyBean>() {
                    @Override
                    public void onSuccess(ReplyBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200 && body.getData() != null) {
                                mMsgAdapter.notifyReply(replyPostion, body.getData());
                                mDialog.clear();
                            }
                        }
                    }
                });
    }

    /**
     * Waits 1.5 seconds, then decides whether another page exists. If the item count is not a
     * multiple of M_PAGE_SIZE, the last page was short and loading ends: 20 items fetch page
     * limit+1, but 23 items stop.
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapterComment.getData().size() % M_PAGE_SIZE != 0) {
                    mAdapterComment.loadMoreEnd();
                } else {
                    limit++;
                    getRecimmendData();
                }
            }
        }, 1500);
    }


    /**
     * Posts a new top-level comment. On code 200 it builds a preview entry from the returned data
     * with zero likes and puts it first. When the preview already held two, the second is dropped
     * and "look at all" is shown: [A, B] becomes [new, A].
     */
    protected void leaveMsg(String comment) {
        OkGo.<AddCommentBean>post("http://shop-api.example:89/Home/Exchange/exchangecomment")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("exchange_id", mExchange_id)
                .params("comment_desc", comment)
                .execute(new JsonCallback<AddCommentBean>() {
                    @Override
                    public void onSuccess(AddCommentBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                AddCommentBean.AddCommentData data = body.getData();
                                MessageBean msg = new MessageBean();
                                msg.setUser_id(data.getUser_id());
                                msg.setUser_name(data.getUser_name());
                                msg.setUser_head(data.getUser_head());
                                msg.setComment_id(data.getComment_id());
                                msg.setComment_desc(data.getComment_desc());
                                msg.setComment_time(data.getComment_time());
                                msg.setComment_like("0");
                                msg.setLike(0);
                                if (msgList.size()>=2){
                                    msgList.remove(1);
                                    mTvDetailLookAllComment.setVisibility(View.VISIBLE);
                                }
                                ll_change_comment.setVisibility(View.VISIBLE);

                                msgList.add(0, msg);
                                mMsgAdapter.notifyDataSetChanged();
                                mDialog.clear();
                            }
                        }
                    }
                });
    }


    /**
     * Asks the server for the listing's current status before acting, since the cached status may
     * be stale. Status 0 dispatches by type: "change" opens the swap-selection screen and "buy"
     * opens the buy screen, both with mBundle. "more" configures the middle label and delete
     * action and shows the owner sheet. Statuses 3, -2 and -1 report that the listing is delisted,
     * and any other status reports that it has been swapped or bought. A failed request or missing
     * data reports that the listing does not exist.
     */
    private void getChangeState(final String type) {
        OkGo.<ChangeStateBean>post("http://shop-api.example:89/Home/Exchange/JudgeState")
                .params("exchange_id", mExchange_id)
                .execute(new JsonCallback<ChangeStateBean>() {
                    @Override
                    public void onSuccess(ChangeStateBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            int state = body.getData().getExchange_status();
                            switch (state) {
                                case 0:
                                    if (type.equals("change")) {
                                        startActivity(SelectChangeShopActivity.class, false, mBundle);

                                    } else if (type.equals("buy")) {
                                        startActivity(DetailBuyActivity.class, false, mBundle);
                                    } else if (type.equals("more")) {
                                        String cur = "下架";
                                        if(state==3){
                                            cur="上架";
                                        }
                                        mMoreDialog.setMiddle(cur);
                                        if (state == 1) {
                                            mMoreDialog.setBottomListener(true,"删除", new SelectDialog.BottomListener() {
                                                @Override
                                                public void bottomClick() {
                                                    delMySwap();
                                                }
                                            });
                                        }else{
                                            mMoreDialog.setBottomListener("删除", new SelectDialog.BottomListener() {
                                                @Override
                                                public void bottomClick() {
                                                    delMySwap();
                                                }
                                            });
                                        }
                                        mMoreDialog.show();
                                    }
                                    break;
                                case 3:
                                case -2:
                                case -1:
                                    ToastUtil.showToasts("该商品已下架");
                                    break;
                                default:
                                    ToastUtil.showToasts("该商品已被换走或买走");
                                    break;
                            }


                        } else {
                            ToastUtil.showToasts("该商品不存在");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToasts("该商品不存在");

                    }
                });

    }

    /* 配置轮播图 */
    private List<String> picList = new ArrayList<>();

    /**
     * Blanks TAG so a banner update already posted to the UI thread is skipped after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TAG="";
    }
    /**
     * Non-empty while the activity is alive; the banner-update runnable checks it.
     */
    String TAG = "DetailActivity";
    /**
     * Relative image paths in banner order, passed to the photo viewer on a banner tap.
     */
    List<Imgs> finalListPics = new ArrayList<>();
    /**
     * Share link for this listing, built in init from mExchange_id and passed to the share dialog
     * once the detail loads.
     */
    String shareUrl="";

}
