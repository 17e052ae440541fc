/*
 * Lets the user rate an ordered item on three star bars, write a text review, attach photos, and
 * post it all to a server. creatView reads the item id, order id and order category from the
 * launching bundle and mirrors each star bar into a float field that starts at 5. Photo paths live
 * in picList, which the grid adapter shows and which each picker or preview result replaces.
 * Tapping the right title text shows a loading tip and runs putCommment on a new thread; that
 * method rejects empty text, otherwise encodes the photos to Base64 and posts the form, closing
 * the screen on success.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.PhotoIssueAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.listener.RecyclerItemClickListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.photo.activity.PhotoPreview;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.BaseImageUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.StarBar;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class IssueCommentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sb_issue_comment_goods)
    StarBar mSbIssueCommentGoods;
    @BindView(R.id.sb_issue_comment_service)
    StarBar mSbIssueCommentService;
    @BindView(R.id.sb_issue_comment_deliver)
    StarBar mSbIssueCommentDeliver;
    @BindView(R.id.rv_issue_comment)
    RecyclerView mRvIssueComment;
    @BindView(R.id.et_issue_comment)
    EditText mEtIssueComment;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Shared with the adapter and passed to the picker and preview, so it is cleared and refilled
     * in place rather than replaced.
     */
    private ArrayList<String> picList;
    private PhotoIssueAdapter mPhotoIssueAdapter;
    /**
     * The three ratings default to 5 to match the star marks set in creatView, so an untouched bar
     * still submits 5.
     */
    private float goodsStar = 5;
    private float serviceStar = 5;
    private float deliverStar = 5;
    private String mBuy_change_id;
    private String mOrder_id;
    private String mOrder_category;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_issue_comment);
        ButterKnife.bind(this);
        initView();
        // Sets the visible marks to the same 5 held in the rating fields, keeping display and
        // submitted values in step before any drag.
        mSbIssueCommentGoods.setStarMark(5);
        mSbIssueCommentService.setStarMark(5);
        mSbIssueCommentDeliver.setStarMark(5);
        // Without the bundle the three ids stay null and are still sent as parameters when the
        // comment is posted.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {     //取出商品id、订单id和订单类型
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mBuy_change_id = bundle.getString("buy_change_id");
            mOrder_id = bundle.getString("order_id");
            mOrder_category = bundle.getString("order_category");
        }
        //商品星星滑动监听
        mSbIssueCommentGoods.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Each listener overwrites its field with the latest mark; only the value at
                // submit time is sent, and each change also shows a toast with the mark.
                goodsStar = mark;
                ToastUtil.showToasts("商品星星" + mark);
            }
        });
        mSbIssueCommentService.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                serviceStar = mark;
                ToastUtil.showToasts("服务星星" + mark);
            }
        });
        mSbIssueCommentDeliver.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                deliverStar = mark;
                ToastUtil.showToasts("物流星星" + mark);
            }
        });

    }

    private void initView() {
        picList = new ArrayList<>();
        mTvTitle.setText("发布评价");
        mTvRight.setText("发布");
        mRvIssueComment.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is built on picList itself, so notifyDataSetChanged after changing picList
        // is enough to redraw the grid.
        mPhotoIssueAdapter = new PhotoIssueAdapter(this, picList, R.layout.item_issue_comment_add);
        mRvIssueComment.setAdapter(mPhotoIssueAdapter);

        mRvIssueComment.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 is the add cell, which opens the picker with picList preselected and
                // a cap of PhotoIssueAdapter.MAX. Any other cell opens a preview at the tapped
                // position, so photo positions must match picList indexes.
                if (mPhotoIssueAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoIssueAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(picList)
                            .start(IssueCommentActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(picList)
                            .setCurrentItem(position)
                            .start(IssueCommentActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from either of the two request codes are handled alike, and only when the child
        // returned RESULT_OK; a cancel leaves the current photos untouched.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The returned list is the full selection, not an addition, so the old paths are
            // dropped first; an OK result with no data or no list empties the photos.
            picList.clear();

            if (photos != null) {
                picList.addAll(photos);
            }
            mPhotoIssueAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        //提交评论
        showTip(TipType.LOADING, "");
        // The loading tip is shown first so the user sees progress; putCommment must end it on
        // every path, including empty text and network error.
        new Thread() {
            @Override
            public void run() {
                putCommment();
            }
        }.start();
    }

    private void putCommment() {
        String desc = mEtIssueComment.getText().toString();
        // An empty review stops here: a toast, the loading tip is ended and nothing is sent, while
        // star ratings alone are not enough.
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showToasts("您还未输入评论的内容");
            endLoading();
        } else {
            // All selected images are folded into one Base64 string and sent as the single imgs
            // parameter.
            String iconBase64 = BaseImageUtils.getImgBase64(picList);   //图片转为Base64
            // Tagged with this activity so requests can be looked up or cancelled by that tag.
            OkGo.<BaseResponseBody>post("http://api.store.example:89/Home/iosRelease/evlogistics")
                    .tag(this)
                    .params("buy_order_id", mOrder_id)                             //订单ID
                    .params("buy_change_id", mBuy_change_id)                       //商品id
                    .params("buy_change_star", goodsStar)                          //商品评分
                    .params("buy_change_desc", desc)                               //评价文字
                    .params("buy_change_evlogistics", deliverStar)                 //物流评分
                    .params("buy_change_evservice", serviceStar)                   //服务评分
                    .params("imgs", iconBase64)                                    //上传评价图片
                    .execute(new JsonCallback<com.ralnevio.meidada.bean.BaseResponseBody>() {

                        @Override
                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                            endLoading();
                            // Success needs both code 200 and non-null data; any other reply,
                            // including a null body, only shows an error toast and keeps the
                            // screen open.
                            if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                                if (baseResponseBody.getData() != null) {
                                    // Posts the order category string taken from the bundle, so
                                    // subscribers can tell which order list to reload; it may be
                                    // null when the bundle was absent.
                                    EventBus.getDefault().post(mOrder_category);
                                    ToastUtil.showToasts(baseResponseBody.getMsg());
                                    finish();
                                } else {
                                    ToastUtil.showToasts("评论出错");
                                }
                            } else {
                                ToastUtil.showToasts("评论出错");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            endLoading();
                            // Loading is ended before delegating, so the tip is gone whatever the
                            // parent callback does with the error.
                            super.onError(call, response, e);
                        }
                    });
        }
    }
}
