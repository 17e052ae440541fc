/*
 * Shows the detail screen for one post. It reads the post id and a type flag from the launching
 * intent, fetches the post on every resume, and fills in the author header, text, image list and
 * comment, collect and like counters. The follow, like and collect buttons each POST to the
 * server. On a 200 reply they flip the matching flag or count in the cached detail object and
 * redraw through setFollow. The detail object stays null until the first fetch succeeds, and
 * button clicks are ignored until then; tapping an image opens PhotoActivity on the fetched list.
 */
package com.ralnevio.meidada.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.DynamicDetailPicAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.DynamicDetailBean;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail screen for a single post, driven by the post id and type passed in the intent bundle.
 */
public class DynamicDetailActivity extends BaseActivity {
    /**
     * Post id from the bundle. It is sent as post_id for the detail fetch, like_pid for liking and
     * pid for collecting.
     */
    private String dynamicId = "";
    /**
     * Type from the bundle, defaulting to 0. It is sent with the detail, follow and unfollow
     * requests, and addFollow only runs its self-follow check when it is 1.
     */
    private int type = 0;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.civ_user_header)
    RoundedImageView civUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_dynamic_time)
    TextView tvDynamicTime;
    @BindView(R.id.iv_add_follow)
    ImageView ivAddFollow;
    @BindView(R.id.tv_dynamic_content)
    TextView tvDynamicContent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_dynamic_msg)
    TextView tvDynamicMsg;
    @BindView(R.id.tv_dynamic_collect)
    TextView tvDynamicCollect;
    @BindView(R.id.tv_dynamic_love)
    TextView tvDynamicLove;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.rl_buyer_show)
    RelativeLayout rlBuyerShow;
    @BindView(R.id.rl_shop_new)
    RelativeLayout rlShopNew;
    @BindView(R.id.rl_dynamic_msg)
    RelativeLayout rlDynamicMsg;
    @BindView(R.id.rl_dynamic_collect)
    RelativeLayout rlDynamicCollect;
    @BindView(R.id.rl_dynamic_love)
    RelativeLayout rlDynamicLove;

    /**
     * Adapter for the image list. It starts on the empty mListData and gets new data after each
     * fetch.
     */
    DynamicDetailPicAdapter mAdapter;
    private List<Imgs> mListData = new ArrayList<>();
    /**
     * Null until a detail fetch succeeds. The follow, like and collect callbacks change it in
     * place, and the next resume fetch replaces it.
     */
    DynamicDetailBean.DynamicDetail detail = null;
    /**
     * Images handed to PhotoActivity. It is cast to ArrayList there, so the list the bean returns
     * must be an ArrayList instance.
     */
    List<Imgs> finalListPics;

    /**
     * Binds views before initView, because initView uses mRecyclerView and tvTitle is set right
     * after binding.
     */
    @Override
    protected void creatView() {
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);

        tvTitle.setText("详情");
        initView();
    }

    /**
     * Refetching on every resume means counts changed on another screen, such as new comments,
     * show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDynamicDetail();
    }

    private void initView() {
        // With no bundle, dynamicId stays "" and type stays 0.
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if(bundle != null) {
            dynamicId = bundle.getString("dynamicId");
            type = bundle.getInt("type", 0);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new DynamicDetailPicAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);

        // The position indexes into finalListPics, the same list the adapter shows when it is not
        // empty. Taps made before the first fetch do nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(finalListPics != null) {
                    PhotoActivity.startPhotoActivity(DynamicDetailActivity.this, (ArrayList<Imgs>) finalListPics, position);
                }
            }
        });
    }

    /**
     * Only the follow icon and the three counter rows are wired to this method.
     */
    @OnClick({R.id.iv_add_follow, R.id.rl_dynamic_msg, R.id.rl_dynamic_collect, R.id.rl_dynamic_love})
    public void onViewClicked(View view) {
        // 详情尚未加载完成
        if(detail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_add_follow:
                // A follow value of 1 means the viewer already follows the author, so the same
                // icon acts as a toggle.
                if(detail.getFollow() == 1) {
                    cancelFollow();
                } else {
                    addFollow();
                }
                break;
            case R.id.rl_dynamic_msg:
                Bundle bundle = new Bundle();
                // Sends the post id from the loaded detail as a string, with fromActivity marking
                // where the comment screen was opened from.
                bundle.putString("dynamicId", "" + detail.getPost_id());
                bundle.putString("fromActivity", "dynamic");
                startActivity(AllCommentActivity.class, false, bundle);
                break;
            case R.id.rl_dynamic_collect:
                dynamicCollection();
                break;
            case R.id.rl_dynamic_love:
                dynamicLike();
                break;
        }
    }

    // 添加关注
    private void addFollow() {
        // When type is 1 and the author is the current user, a toast is shown and no request is
        // made. For any other type the request goes out unchecked.
        if(type == 1 && detail.getPost_uid().equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
        } else {
            OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Post/addfollow")//
                    .tag(this)//
                    .params("user_id", MeiDaDaApp.sUser_id)//
                    .params("type", type)//
                    .params("id", detail.getPost_uid())//
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody body, Call call, Response response) {
                            // Flips the local follow flag instead of setting it to 1, so the state
                            // depends on what detail held before the request.
                            if(body != null && body.getCode() == 200) {
                                if(detail.getFollow() == 1) {
                                    detail.setFollow(0);
                                } else {
                                    detail.setFollow(1);
                                }
                                setFollow(detail);
                            }
                            // 广播动态变更事件
                            EventBus.getDefault().post("dynamic_revise_all");
                        }
                    });
        }
    }

    // 取消关注
    private void cancelFollow() {
        // Uses the same parameters as addFollow against the cancel endpoint, with no self-follow
        // check.
        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Post/cancelfollow")//
                .tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)//
                .params("type", type)//
                .params("id", detail.getPost_uid())//
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if(body != null && body.getCode() == 200) {
                            // Only called when follow was 1, so this normally drops it to 0 and
                            // setFollow then shows the add icon.
                            if(detail.getFollow() == 1) {
                                detail.setFollow(0);
                            } else {
                                detail.setFollow(1);
                            }
                            setFollow(detail);
                            // 广播动态变更事件
                            EventBus.getDefault().post("dynamic_revise_all");
                        }
                    }
                });
    }

    // 点赞
    private void dynamicLike() {
        // One request serves both like and unlike, and the local state decides which way the count
        // moves. For example, like 0 with count 5 becomes like 1 with count 6, and a second tap
        // returns to 0 and 5.
        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Post/postlike")//
                .tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)//
                .params("like_pid", dynamicId)//
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if(body != null && body.getCode() == 200) {
                            if(detail.getLike() == 1) {
                                detail.setLike(0);
                                // Keeps the count from going below zero, so a like flag of 1 with
                                // a count of 0 becomes 0 and 0.
                                if(detail.getPost_like_count() > 0) {
                                    detail.setPost_like_count(detail.getPost_like_count() - 1);
                                }
                            } else {
                                detail.setLike(1);
                                detail.setPost_like_count(detail.getPost_like_count() + 1);
                            }
                            // setFollow redraws all counters as well as the follow icon, so the
                            // new like state shows here.
                            setFollow(detail);
                        }
                    }
                });
    }

    // 收藏
    private void dynamicCollection() {
        // Works like dynamicLike with the collect flag and count. For example, collect 0 with
        // count 2 becomes 1 with 3.
        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Post/postcoll")//
                .tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)//
                .params("pid", dynamicId)//
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if(body != null && body.getCode() == 200) {
                            if(detail.getCollect() == 1) {
                                detail.setCollect(0);
                                // Same zero floor as for likes.
                                if(detail.getPost_collect_count() > 0) {
                                    detail.setPost_collect_count(detail.getPost_collect_count() - 1);
                                }
                            } else {
                                detail.setCollect(1);
                                detail.setPost_collect_count(detail.getPost_collect_count() + 1);
                            }
                            // Redraws the collect text colour, icon and count.
                            setFollow(detail);
                        }
                    }
                });
    }

    // 获取详情
    private void getDynamicDetail() {
        // Unlike the action requests, this one has no tag. Nothing on screen changes unless the
        // reply has code 200 and non-null data.
        OkGo.<DynamicDetailBean>post("http://api.shop.example:89/Home/Post/postdetails")//
                .params("user_id", MeiDaDaApp.sUser_id)//
                .params("post_id", dynamicId)//
                .params("type", type)//
                .execute(new JsonCallback<DynamicDetailBean>() {
                    @Override
                    public void onSuccess(DynamicDetailBean body, Call call, Response response) {
                        if(body != null && body.getCode() == 200 && body.getData() != null) {
                            detail = body.getData();
                            // Can be null when the post has no images. The image click handler
                            // checks for that.
                            finalListPics = detail.getImgs();
                            // The avatar field holds a path that is joined to the server root to
                            // build the image URL.
                            Utils.GlideLoadHeader("http://api.shop.example:89/" + detail.getHead(), civUserHeader);
                            tvUserName.setText(detail.getName());
                            // The post time goes through StringUtils.friendly_time before it is
                            // shown.
                            String time = StringUtils.friendly_time(detail.getPost_time());
                            tvDynamicTime.setText(time);
                            tvDynamicContent.setText(detail.getPost_desc() + "");
                            // Sets the follow icon and all three counters before the layout
                            // branches below.
                            setFollow(detail);

                            // A post_type of 1 shows the shop-new row and 0 shows the buyer-show
                            // row. Any other value hides both, for example 2.
                            if(detail.getPost_type() == 1) {
                                rlBuyerShow.setVisibility(View.GONE);
                                rlShopNew.setVisibility(View.VISIBLE);
                            } else {
                                if(detail.getPost_type() == 0) {
                                    rlBuyerShow.setVisibility(View.VISIBLE);
                                    rlShopNew.setVisibility(View.GONE);
                                } else {
                                    rlBuyerShow.setVisibility(View.GONE);
                                    rlShopNew.setVisibility(View.GONE);
                                }
                            }

                            // An image list that is null or has size 0 clears the adapter, so
                            // images from an earlier fetch do not linger.
                            if(detail.getImgs() != null && detail.getImgs().size() > 0) {
                                mListData = detail.getImgs();
                                mAdapter.setNewData(mListData);
                            } else {
                                mAdapter.setNewData(null);
                            }
                        }
                    }
                });
    }

    /**
     * Redraws the follow icon and the comment, collect and like counters from the given detail.
     * getPost_uid must be non-null, since equals is called on it.
     */
    private void setFollow(DynamicDetailBean.DynamicDetail detail) {
        // Hides the follow icon on the user's own posts.
        if(detail.getPost_uid().equals(MeiDaDaApp.sUser_id)) {
            ivAddFollow.setVisibility(View.GONE);
        } else {
            ivAddFollow.setVisibility(View.VISIBLE);
            ivAddFollow.setImageResource(detail.getFollow() == 1 ? R.mipmap.icon_followed : R.mipmap.icon_follow_add);
        }

        // The comment count is only refreshed by a detail fetch; no action on this screen changes
        // it.
        tvDynamicMsg.setText(detail.getPost_comm_count() + "");

        tvDynamicCollect.setText(detail.getPost_collect_count() + "");
        // Collected posts show a red count and gray otherwise, with a matching red or gray icon.
        tvDynamicCollect.setTextColor(detail.getCollect() == 1 ? getResources().getColor(R.color.redTextColor) : getResources().getColor(R.color.grayTextColor));
        ivCollect.setImageResource(detail.getCollect() == 1 ? R.mipmap.icon_collection_red_bg_small : R.mipmap.icon_collection_gray_small);

        tvDynamicLove.setText(detail.getPost_like_count() + "");
        // Likes use the same red and gray scheme, keyed on the like flag.
        tvDynamicLove.setTextColor(detail.getLike() == 1 ? getResources().getColor(R.color.redTextColor) : getResources().getColor(R.color.grayTextColor));
        ivLove.setImageResource(detail.getLike() == 1 ? R.mipmap.icon_zan_red_small : R.mipmap.icon_zan_gray_small);
    }
}
