/*
 * Shows the details of one experience post: a header with the author, tags, description, like
 * count, brand and follower count, a list of the post's images, and a footer with the linked goods
 * item plus collect, cart and sign-up actions. creatView binds the layout and calls initView,
 * which inflates the header and footer, wires their click listeners and, if the launching intent
 * carries an experience_id, calls getData. getData posts to the server and fills the header, the
 * image list and the footer. It also stores the state fields (iFollow, isLIke, isCollect, goodId,
 * experienceUserid, experienceId) that the follow, like and collect handlers later send and
 * toggle. Pull-to-refresh runs getData again after a one-second delay.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.ExperienceDivisionDetailsAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.buy.ExperienceDivisionDetailsBean;
import com.ralnevio.meidada.bean.buy.GoodsBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.PhotoActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 体验分区详情页
 */
public class ExperienceDivisionDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Image URLs that back the adapter's rows; getData clears and refills this same list instance,
     * then passes it to setNewData.
     */
    List<String> detailsList = new ArrayList<>();
    ExperienceDivisionDetailsAdapter experienceDivisionDetailsAdapter;
    ImageView ivHead;
    TextView tvUserName;
    TextView tvCountFollow;
    TextView tvClassify;
    TextView tvTiyanDesc;
    TextView tvExperienceLike;
    TextView tvBrandName;
    ImageView ivAddFollow;
    ImageView ivGoodsImg;
    TextView tvGoodsTitle;
    TextView tvGoodsPrice;
    RelativeLayout rlGoods;
    TextView tvGoods;
    ImageView ivCollect;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_details)
    RecyclerView rvDetails;
    Unbinder unbinder;

    /**
     * Starts as an empty Bundle in creatView and is replaced by the intent's bundle when one is
     * present, so the good_id put here before opening shop details is added to whatever extras
     * came in, alongside experience_id.
     */
    private Bundle mBundle;
    /**
     * Read from the intent bundle in initView and reused by onRefresh; if the intent has no bundle
     * it stays null and no initial request is made.
     */
    private String mExperience_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void creatView() {
        // The content view must be set before ButterKnife.bind so that the swipe layout and the
        // recycler view exist when initView uses them.
        setContentView(R.layout.activity_experience_division_details);
        unbinder = ButterKnife.bind(this);
        mBundle = new Bundle();

        // initView must run after bind, since it dereferences mSwipeRefreshLayout and rvDetails
        // straight away.
        initView();
    }


    private void initView() {
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);

        // Inflated against the recycler's parent only for layout params and not attached, because
        // the adapter attaches it through addHeaderView below.
        View headView = getLayoutInflater().inflate(R.layout.item_exper_division_details_head, (ViewGroup) rvDetails.getParent(), false);

        // Header and footer views are looked up on their own inflated views, not on the activity,
        // since they are not in the activity layout until the adapter adds them.
        RelativeLayout rlLike = headView.findViewById(R.id.rl_like);
        ivLike = headView.findViewById(R.id.iv_like);
        rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLIke();
            }
        });

        ivHead = headView.findViewById(R.id.iv_head);

        tvUserName = headView.findViewById(R.id.tv_user_name);
        tvCountFollow = headView.findViewById(R.id.tv_count_follow);
        tvClassify = headView.findViewById(R.id.tv_classify);
        tvTiyanDesc = headView.findViewById(R.id.tv_tiyan_desc);
        tvExperienceLike = headView.findViewById(R.id.tv_experience_like);
        tvBrandName = headView.findViewById(R.id.tv_brand_name);
        ivAddFollow = headView.findViewById(R.id.iv_add_follow);
        ivAddFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // iFollow is 0 until getData sets it from the server, so a tap before the
                    // response arrives always sends addFollow.
                    if (iFollow == 0) {
                        addFollow();
                    } else {
                        cancelFollow();
                    }
                }
            }
        });
        // At this point iFollow still holds its default 0, so the add-follow icon shows until
        // getData replaces it.
        ivAddFollow.setImageResource(iFollow == 1 ? R.mipmap.icon_followed : R.mipmap.icon_follow_add);

        View footerView = getLayoutInflater().inflate(R.layout.item_exper_division_details_footer, (ViewGroup) rvDetails.getParent(), false);

        ivGoodsImg = footerView.findViewById(R.id.iv_goods_img);
        tvGoodsTitle = footerView.findViewById(R.id.tv_goods_title);
        tvGoodsPrice = footerView.findViewById(R.id.tv_goods_price);
        rlGoods = footerView.findViewById(R.id.rl_goods);
        tvGoods = footerView.findViewById(R.id.tv_goods);
        ivCollect = footerView.findViewById(R.id.iv_collect);
        ivCar = footerView.findViewById(R.id.iv_car);
        ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    startActivity(CarActivity.class, false);
                }
            }
        });
        TextView tvSignUp = footerView.findViewById(R.id.tv_sign_up);
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    startActivity(ExperienceDivisionApplyActivity.class, false);
                }
            }
        });

        // Sends goodId as loaded by getData or getGoodsData; before either response it is the
        // empty string the field starts with.
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    addCollent(goodId);
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDetails.setLayoutManager(linearLayoutManager);

        experienceDivisionDetailsAdapter = new ExperienceDivisionDetailsAdapter(this, detailsList);
        // Header and footer are added after setAdapter; the adapter keeps them apart from the
        // image rows held in detailsList.
        experienceDivisionDetailsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvDetails.setAdapter(experienceDivisionDetailsAdapter);
        experienceDivisionDetailsAdapter.addHeaderView(headView);
        experienceDivisionDetailsAdapter.addFooterView(footerView);

        experienceDivisionDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes finalListPics, so the photo viewer opens on the tapped
                // image; finalListPics is set from the same imgs list that fills detailsList,
                // which keeps the two in the same order.
                PhotoActivity.startPhotoActivity(com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionDetailsActivity.this, (ArrayList<Imgs>) finalListPics, position);

            }
        });

        rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop page is opened only once a goods id has been loaded; with goodId still
                // "" the tap does nothing.
                if (!TextUtils.isEmpty(goodId)) {
                    mBundle.putString("good_id", "" + goodId);
                    startActivity(ShopDetailTwoActivity.class, false, mBundle);
                }
            }
        });

        // Without a bundle, or with an empty experience_id, the page stays with empty header text
        // and no images.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mExperience_id = mBundle.getString("experience_id");
            if (!TextUtils.isEmpty(mExperience_id)) {
                getData(mExperience_id);
            }
        }

    }

    /**
     * 收藏商品
     */
    void addCollent(String goods_id) {
        // Posts the goods id and the current user id; on code 200 the local isCollect flips
        // between 0 and 1 and the icon follows it, so the client uses one endpoint for both
        // collect and uncollect. Any other code shows the server message, and a null body changes
        // nothing.
        OkGo.post("http://api.shopping.example:89/Home/Shop/collgoods")
                .tag(this)
                .params("goods_id", goods_id)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {

                                if (isCollect == 0) {
                                    isCollect = 1;
                                    ivCollect.setImageResource(R.mipmap.icon_collection_red_bg_small);
                                } else {
                                    isCollect = 0;
                                    ivCollect.setImageResource(R.mipmap.icon_collection_gray_small);
                                }
                            } else {
                                ToastUtil.showToasts(body.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 1 when the current user follows the post's author and 0 otherwise; written by getData and
     * flipped by addFollow and cancelFollow after a successful response.
     */
    int iFollow;

    private void cancelFollow() {
        // Sends type 1 with the author id taken from getData. On success it resets the icon and
        // lowers the follower count shown, stopping at zero: "5" becomes "4", "0" stays "0". The
        // count is parsed from the TextView text that getData wrote.
        OkGo.post("http://api.shopping.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 1)
                .params("id", experienceUserid)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                ivAddFollow.setImageResource(R.mipmap.icon_follow_add);
                                if (Integer.parseInt(tvCountFollow.getText().toString()) > 0) {
                                    tvCountFollow.setText("" + (Integer.parseInt(tvCountFollow.getText().toString()) - 1));
                                }
                                iFollow = 0;
                            } else {
                                ToastUtil.showToasts(body.getMsg());
                            }
                        }
                    }
                });

    }

    private void addFollow() {
        // Following yourself is refused locally by comparing the author id string with the
        // logged-in user id, and no request is sent.
        if (experienceUserid.equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
        } else {

            OkGo.post("http://api.shopping.example:89/Home/Post/addfollow")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("type", 1)
                    .params("id", experienceUserid)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody body, Call call, Response response) {
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    ivAddFollow.setImageResource(R.mipmap.icon_followed);
                                    // Raises the shown follower count by one from its current
                                    // text, e.g. "3" becomes "4", instead of reloading it from the
                                    // server.
                                    tvCountFollow.setText("" + (Integer.parseInt(tvCountFollow.getText().toString()) + 1));
                                    iFollow = 1;
                                } else {
                                    ToastUtil.showToasts(body.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Id of the linked goods item, kept as a string; "" means none has been loaded, which the
     * goods row click checks with TextUtils.isEmpty.
     */
    String goodId = "";
    /**
     * Author's user id from getData, sent as the id by the follow calls and compared with the
     * current user in addFollow.
     */
    String experienceUserid = "";
    /**
     * Post id from getData, sent by addLIke.
     */
    String experienceId = "";
    int isCollect = 0;//是否收藏(0：未收藏   1：收藏)

    private ImageView ivCar;
    ImageView ivLike;

    /**
     * Drives the like icon and text colour; getData sets it and addLIke flips it after each
     * successful request.
     */
    int isLIke = 0; //心赞（0：未点赞、1：已点赞）

    /**
     * Sends the user id and experienceId. On code 200 it toggles isLIke, swaps the icon and text
     * colour and moves the like count by one. With a count of "7" a like gives "8" and an unlike
     * gives "6". An empty count text is left alone, and the count never goes below 0 on unlike.
     */
    private void addLIke() {
        OkGo.post("http://api.shopping.example:89/Home/Buy/experienceLike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("experience_id", experienceId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {

                                if (isLIke == 0) {
                                    isLIke = 1;
                                    ivLike.setImageResource(R.mipmap.icon_zan_red_small);
                                    tvExperienceLike.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    if (!TextUtils.isEmpty(tvExperienceLike.getText().toString())) {
                                        tvExperienceLike.setText("" + (Integer.parseInt(tvExperienceLike.getText().toString()) + 1));
                                    }
                                } else {
                                    isLIke = 0;
                                    ivLike.setImageResource(R.mipmap.icon_zan_gray_small);
                                    tvExperienceLike.setTextColor(getResources().getColor(R.color.lightGrayTextColor));
                                    if (!TextUtils.isEmpty(tvExperienceLike.getText().toString()) && Integer.parseInt(tvExperienceLike.getText().toString()) > 0) {
                                        tvExperienceLike.setText("" + (Integer.parseInt(tvExperienceLike.getText().toString()) - 1));

                                    }
                                }
                            } else {
                                ToastUtil.showToasts(body.getMsg());
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the ButterKnife-bound fields, which is why onRefresh null-checks
        // mSwipeRefreshLayout before using it.
        unbinder.unbind();
    }

    /**
     * Only the message icon is handled here; tv_sign_up falls through to default, and its working
     * listener is the one set on the footer view in initView.
     */
    @OnClick({R.id.iv_message, R.id.tv_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                startActivity(NewActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the goods linked by experience_gid and fills the footer the same way getData's goods
     * branch does, but it reads imgs and goods_nowprice. A null body, a non-200 code, null data or
     * an empty title all hide the goods row and its label.
     */
    void getGoodsData(String experience_gid) {
        OkGo.post("http://api.shopping.example:89/Home/Buy/assgoods")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("experience_gid", experience_gid)
                .execute(new JsonCallback<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && !TextUtils.isEmpty(body.getData().getGoods_title())) {
                                rlGoods.setVisibility(View.VISIBLE);
                                tvGoods.setVisibility(View.VISIBLE);
                                // Image paths come back relative, so the server base is prefixed
                                // before loading, with the default photo as placeholder.
                                Utils.GlideLoad("http://api.shopping.example:89/" + body.getData().getImgs(), ivGoodsImg, R.mipmap.img_default_photo);
                                tvGoodsTitle.setText("" + body.getData().getGoods_title());
                                tvGoodsPrice.setText("¥ " + body.getData().getGoods_nowprice());
                                goodId = "" + body.getData().getGoods_id();
                                isCollect = body.getData().getCollect();
                                ivCollect.setImageResource(isCollect == 1 ? R.mipmap.icon_collection_red_bg_small : R.mipmap.icon_collection_gray_small);

                            } else {
                                rlGoods.setVisibility(View.GONE);
                                tvGoods.setVisibility(View.GONE);
                            }
                        } else {
                            rlGoods.setVisibility(View.GONE);
                            tvGoods.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Image objects handed to PhotoActivity on item click; getData replaces it with the list from
     * the response.
     */
    List<Imgs> finalListPics = new ArrayList<>();

    /**
     * Posts the user id and experience_id and fills the page only when the body is non-null, the
     * code is 200 and data is present; otherwise the current contents stay as they are.
     */
    void getData(String experience_id) {
        OkGo.post("http://api.shopping.example:89/Home/Buy/experiencedetails")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("experience_id", experience_id)
                .execute(new JsonCallback<ExperienceDivisionDetailsBean>() {
                    @Override
                    public void onSuccess(ExperienceDivisionDetailsBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            Utils.GlideLoadHeader("http://api.shopping.example:89/" + body.getData().getUser_head(), ivHead);
                            tvUserName.setText(body.getData().getUser_name());
                            String sClassify = "";
                            if (body.getData().getClassify() != null) {
                                for (int i = 0; i < body.getData().getClassify().size(); i++) {
                                    // Each tag becomes "#" plus the tag plus three spaces, e.g.
                                    // ["a", "b"] gives "#a   #b   "; a null tag list leaves the
                                    // text empty.
                                    sClassify = sClassify + "#" + body.getData().getClassify().get(i) + "   ";
                                }
                            }
                            tvClassify.setText(sClassify);
                            tvTiyanDesc.setText(body.getData().getExperience_desc());
                            tvExperienceLike.setText("" + body.getData().getLike());
                            tvBrandName.setText(body.getData().getBrand_name());
                            tvCountFollow.setText("" + body.getData().getCount_follow());
                            // Cleared before refilling so that a refresh replaces the images
                            // instead of appending duplicates.
                            detailsList.clear();
                            if (body.getData().getImgs() != null) {
                                finalListPics = body.getData().getImgs();
                                for (int i = 0; i < body.getData().getImgs().size(); i++) {
                                    detailsList.add("" + body.getData().getImgs().get(i).getImgs_url());
                                }
                                experienceDivisionDetailsAdapter.setNewData(detailsList);
                            }

                            // Follow state is set from the response on every load, so a refresh
                            // overwrites any local toggle with the server's value.
                            iFollow = body.getData().getFollow();
                            ivAddFollow.setImageResource(iFollow == 1 ? R.mipmap.icon_followed : R.mipmap.icon_follow_add);

                            // Stored as a string for the follow requests and for the self-follow
                            // check in addFollow.
                            experienceUserid = "" + body.getData().getUser_id();

                            // isLIke takes the same getLike value that was written into
                            // tvExperienceLike as the count above.
                            isLIke = body.getData().getLike();
                            ivLike.setImageResource(isLIke == 1 ? R.mipmap.icon_zan_red_small : R.mipmap.icon_zan_gray_small);
                            tvExperienceLike.setTextColor(isLIke == 1 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.lightGrayTextColor));

                            experienceId = "" + body.getData().getExperience_id();

                            ExperienceDivisionDetailsBean.DataBean.Goods goods = body.getData().getGoods();
                            // The goods row and its label show only when a goods object with a
                            // non-empty title came back; otherwise both are hidden.
                            if (goods != null && !TextUtils.isEmpty(goods.getGoods_title())) {
                                rlGoods.setVisibility(View.VISIBLE);
                                tvGoods.setVisibility(View.VISIBLE);
                                Utils.GlideLoad("http://api.shopping.example:89/" + goods.getImgs_url(), ivGoodsImg, R.mipmap.img_default_photo);
                                tvGoodsTitle.setText("" + goods.getGoods_title());
                                tvGoodsPrice.setText("¥ " + goods.getGoods_price());
                                // Unlike getGoodsData, this branch reads imgs_url and goods_price
                                // from the nested goods object.
                                goodId = "" + goods.getGoods_id();

                                isCollect = goods.getCollect();
                                ivCollect.setImageResource(isCollect == 1 ? R.mipmap.icon_collection_red_bg_small : R.mipmap.icon_collection_gray_small);


                            } else {
                                rlGoods.setVisibility(View.GONE);
                                tvGoods.setVisibility(View.GONE);
                            }

                        }

                    }
                });
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the main thread, so the runnable runs there after 1000 ms. It
        // fires getData and stops the spinner at once, without waiting for the response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                getData(mExperience_id);

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }
}
