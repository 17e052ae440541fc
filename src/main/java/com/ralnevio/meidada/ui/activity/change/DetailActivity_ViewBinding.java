/*
 * Connects a DetailActivity to its inflated layout. The constructor looks up each required view by
 * id in the source view, checks its type, and stores it in the activity's field. It then attaches
 * debounced click listeners that all forward to the activity's single onViewClicked handler.
 * Twelve clickable views are also kept in this object's own fields so unbind can detach their
 * listeners later, and five of them have no activity field at all. Binding must happen before the
 * activity reads any of these fields. unbind undoes everything exactly once, and a second call
 * throws.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.MyScrollView;
import com.youth.banner.Banner;

/**
 * The type parameter lets the binding be used with DetailActivity or any subclass of it, since it
 * only writes fields and calls onViewClicked on target.
 */
public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
    /**
     * This is the activity being bound. It stays set until unbind, and null means the bindings are
     * already cleared.
     */
    protected T target;
    /**
     * These are the views that get a click listener. They are kept so unbind can call
     * setOnClickListener(null) on each one.
     */
    private View mViewIvDetailShare01;
    private View mViewRivDetailAvatar;
    private View mViewIvDetailAttention;
    private View mViewTvDetailLookAllComment;
    private View mViewLlDetailCollect;
    private View mViewLlDetailPraises;
    private View mViewLlChangeUser;
    /**
     * The last five of these views are bound for clicks only, so these fields are the only
     * references this object has to them.
     */
    private View mViewBtnDetailChange;
    private View mViewBtnDetailBuy;
    private View mViewLlBottomFunction;
    private View mViewTvMore;
    private View mViewLlLayoutComment;

    /**
     * This must run on the UI thread after the layout has been inflated into source.
     * findRequiredView throws IllegalStateException if an id is missing, and the message quotes
     * the description string. The typed lookups and castView also throw if the view is not the
     * expected class. So a layout that drops or retypes one of these ids fails here instead of
     * leaving a null field to fail later.
     */
    @UiThread
    public DetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mVpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'mVpDetail'", Banner.class);
        target.mRvDetailRecommend = Utils.findRequiredViewAsType(source, R.id.rv_detail_recommend, "field 'mRvDetailRecommend'", RecyclerView.class);
        target.mRvDetailMsg = Utils.findRequiredViewAsType(source, R.id.rv_detail_msg, "field 'mRvDetailMsg'", RecyclerView.class);
        target.mllDetailHead = Utils.findRequiredViewAsType(source, R.id.ll_detail_head, "field 'mllDetailHead'", LinearLayout.class);
        target.mSvDetail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'mSvDetail'", MyScrollView.class);
        target.mTvDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'mTvDetailStatus'", TextView.class);
        // The same local is reused for each clickable view. Each one is looked up once, cast into
        // the activity field, remembered in a member field, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_detail_share01, "field 'mIvDetailShare01' and method 'onViewClicked'");
        target.mIvDetailShare01 = Utils.castView(view, R.id.iv_detail_share01, "field 'mIvDetailShare01'", ImageView.class);
        mViewIvDetailShare01 = view;
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind removes it. DebouncingOnClickListener turns a fast double tap into one
        // call. It passes the tapped view along, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDetailNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_now_price, "field 'mTvDetailNowPrice'", TextView.class);
        target.mRlDetailBuy = Utils.findRequiredViewAsType(source, R.id.rl_detail_buy, "field 'mRlDetailBuy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.riv_detail_avatar, "field 'mRivDetailAvatar' and method 'onViewClicked'");
        target.mRivDetailAvatar = Utils.castView(view, R.id.riv_detail_avatar, "field 'mRivDetailAvatar'", ImageView.class);
        mViewRivDetailAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'mTvDetailName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_detail_attention, "field 'mIvDetailAttention' and method 'onViewClicked'");
        target.mIvDetailAttention = Utils.castView(view, R.id.iv_detail_attention, "field 'mIvDetailAttention'", ImageView.class);
        mViewIvDetailAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_detail_date, "field 'mTvDetailDate'", TextView.class);
        target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
        target.mTvDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_detail_desc, "field 'mTvDetailDesc'", TextView.class);
        target.mTvDetailCollect = Utils.findRequiredViewAsType(source, R.id.tv_detail_collect, "field 'mTvDetailCollect'", TextView.class);
        target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.iv_detail_collect, "field 'mIvDetailCollect'", ImageView.class);
        target.mTvDetailPraise = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise, "field 'mTvDetailPraise'", TextView.class);
        target.mIvDetailPraise = Utils.findRequiredViewAsType(source, R.id.iv_detail_praise, "field 'mIvDetailPraise'", ImageView.class);
        target.mTvDetailRealName = Utils.findRequiredViewAsType(source, R.id.tv_detail_realName, "field 'mTvDetailRealName'", TextView.class);
        target.mTvDetailEnsure = Utils.findRequiredViewAsType(source, R.id.tv_detail_ensure, "field 'mTvDetailEnsure'", TextView.class);
        target.mTvDetailBuy = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy, "field 'mTvDetailBuy'", TextView.class);
        target.mTvDetailIntention = Utils.findRequiredViewAsType(source, R.id.tv_detail_intention, "field 'mTvDetailIntention'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_detail_lookAll_comment, "field 'mTvDetailLookAllComment' and method 'onViewClicked'");
        target.mTvDetailLookAllComment = Utils.castView(view, R.id.tv_detail_lookAll_comment, "field 'mTvDetailLookAllComment'", TextView.class);
        mViewTvDetailLookAllComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRecommendLike = Utils.findRequiredViewAsType(source, R.id.ll_recommend_like, "field 'llRecommendLike'", LinearLayout.class);
        target.mTvDetailBrand = Utils.findRequiredViewAsType(source, R.id.tv_detail_brand, "field 'mTvDetailBrand'", TextView.class);
        target.mTvDetailSize = Utils.findRequiredViewAsType(source, R.id.tv_detail_size, "field 'mTvDetailSize'", TextView.class);
        target.mTvDetailDegree = Utils.findRequiredViewAsType(source, R.id.tv_detail_degree, "field 'mTvDetailDegree'", TextView.class);
        target.mTvDetailBuyDate = Utils.findRequiredViewAsType(source, R.id.tv_detail_buy_date, "field 'mTvDetailBuyDate'", TextView.class);
        target.mTvDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_old_price, "field 'mTvDetailOldPrice'", TextView.class);
        target.mTvDetailBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_buyPrice, "field 'mTvDetailBuyPrice'", TextView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
        target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_detail_collect, "field 'mLlDetailCollect' and method 'onViewClicked'");
        target.mLlDetailCollect = Utils.castView(view, R.id.ll_detail_collect, "field 'mLlDetailCollect'", LinearLayout.class);
        mViewLlDetailCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id is ll_detail_praises but the field is mLlDetailPraise. The quoted description
        // only feeds error messages, so the difference does not change what gets bound.
        view = Utils.findRequiredView(source, R.id.ll_detail_praises, "field 'mLlDetailPraise' and method 'onViewClicked'");
        target.mLlDetailPraise = Utils.castView(view, R.id.ll_detail_praises, "field 'mLlDetailPraise'", LinearLayout.class);
        mViewLlDetailPraises = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlBuyChangeBottom = Utils.findRequiredViewAsType(source, R.id.ll_buy_change_bottom, "field 'mLlBuyChangeBottom'", LinearLayout.class);
        target.ivubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivubmit'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_change_user, "field 'llChangeUser' and method 'onViewClicked'");
        target.llChangeUser = Utils.castView(view, R.id.ll_change_user, "field 'llChangeUser'", LinearLayout.class);
        mViewLlChangeUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvChangeUserNum = Utils.findRequiredViewAsType(source, R.id.tv_change_user_num, "field 'tvChangeUserNum'", TextView.class);
        target.ivChangeUserOne = Utils.findRequiredViewAsType(source, R.id.iv_change_user_one, "field 'ivChangeUserOne'", ImageView.class);
        target.ivChangeUserTwo = Utils.findRequiredViewAsType(source, R.id.iv_change_user_two, "field 'ivChangeUserTwo'", ImageView.class);
        target.ivChangeUserThree = Utils.findRequiredViewAsType(source, R.id.iv_change_user_three, "field 'ivChangeUserThree'", ImageView.class);
        target.ivChangeUserFour = Utils.findRequiredViewAsType(source, R.id.iv_change_user_four, "field 'ivChangeUserFour'", ImageView.class);
        target.ll_change_comment = Utils.findRequiredViewAsType(source, R.id.ll_change_comment, "field 'll_change_comment'", LinearLayout.class);
        // From here on, the views only get click handling. There is no activity field to assign,
        // so the member field is the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.btn_detail_change, "method 'onViewClicked'");
        mViewBtnDetailChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_detail_buy, "method 'onViewClicked'");
        mViewBtnDetailBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottom_function, "method 'onViewClicked'");
        mViewLlBottomFunction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
        mViewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_layout_comment, "method 'onViewClicked'");
        mViewLlLayoutComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // These are nulled so the activity stops holding the view tree. Activity code that reads
        // these fields afterwards gets null.
        target.mVpDetail = null;
        target.mRvDetailRecommend = null;
        target.mRvDetailMsg = null;
        target.mllDetailHead = null;
        target.mSvDetail = null;
        target.mTvDetailStatus = null;
        target.mIvDetailShare01 = null;
        target.mTvDetailNowPrice = null;
        target.mRlDetailBuy = null;
        target.mRivDetailAvatar = null;
        target.mTvDetailName = null;
        target.mIvDetailAttention = null;
        target.mTvDetailDate = null;
        target.mTvDetailTitle = null;
        target.mTvDetailDesc = null;
        target.mTvDetailCollect = null;
        target.mIvDetailCollect = null;
        target.mTvDetailPraise = null;
        target.mIvDetailPraise = null;
        target.mTvDetailRealName = null;
        target.mTvDetailEnsure = null;
        target.mTvDetailBuy = null;
        target.mTvDetailIntention = null;
        target.mTvDetailLookAllComment = null;
        target.llRecommendLike = null;
        target.mTvDetailBrand = null;
        target.mTvDetailSize = null;
        target.mTvDetailDegree = null;
        target.mTvDetailBuyDate = null;
        target.mTvDetailOldPrice = null;
        target.mTvDetailBuyPrice = null;
        target.mLlBottom = null;
        target.mIvPraise = null;
        target.mTvPraise = null;
        target.mLlDetailCollect = null;
        target.mLlDetailPraise = null;
        target.mLlBuyChangeBottom = null;
        target.ivubmit = null;
        target.llChangeUser = null;
        target.tvChangeUserNum = null;
        target.ivChangeUserOne = null;
        target.ivChangeUserTwo = null;
        target.ivChangeUserThree = null;
        target.ivChangeUserFour = null;
        target.ll_change_comment = null;

        // Removing each listener breaks the link from the view back to the activity that the
        // anonymous listener captured. This has to happen before the member field is nulled,
        // because after that the view can no longer be reached from here.
        mViewIvDetailShare01.setOnClickListener(null);
        mViewIvDetailShare01 = null;
        mViewRivDetailAvatar.setOnClickListener(null);
        mViewRivDetailAvatar = null;
        mViewIvDetailAttention.setOnClickListener(null);
        mViewIvDetailAttention = null;
        mViewTvDetailLookAllComment.setOnClickListener(null);
        mViewTvDetailLookAllComment = null;
        mViewLlDetailCollect.setOnClickListener(null);
        mViewLlDetailCollect = null;
        mViewLlDetailPraises.setOnClickListener(null);
        mViewLlDetailPraises = null;
        mViewLlChangeUser.setOnClickListener(null);
        mViewLlChangeUser = null;
        mViewBtnDetailChange.setOnClickListener(null);
        mViewBtnDetailChange = null;
        mViewBtnDetailBuy.setOnClickListener(null);
        mViewBtnDetailBuy = null;
        mViewLlBottomFunction.setOnClickListener(null);
        mViewLlBottomFunction = null;
        mViewTvMore.setOnClickListener(null);
        mViewTvMore = null;
        mViewLlLayoutComment.setOnClickListener(null);
        mViewLlLayoutComment = null;

        // This is cleared last so that the check at the top of unbind catches a repeated call.
        this.target = null;
    }
}
