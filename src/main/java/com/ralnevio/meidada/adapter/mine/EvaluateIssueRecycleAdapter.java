package com.ralnevio.meidada.adapter.mine;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.EvaluateIssueBean;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.StarBar;

import java.util.List;

/**
 * Rows for rating purchased goods. Star marks, typed text and each row's nested RecyclerView go to
 * the listener, keyed by adapter position.
 */
public class EvaluateIssueRecycleAdapter extends BaseQuickAdapter<EvaluateIssueBean.EvaluateIssueData, BaseViewHolder> {

    private EvaluateIssueAdapterListener mEvaluateIssueAdapterListener;
    private List<EvaluateIssueBean.EvaluateIssueData> picList;
    private SparseArray<String> mDescs = new SparseArray<>();
    private SparseArray<Float> mMarks = new SparseArray<>();

    public EvaluateIssueRecycleAdapter(@Nullable List<EvaluateIssueBean.EvaluateIssueData> data, EvaluateIssueAdapterListener evaluateIssueAdapterListener) {
        super(R.layout.item_evaluate_issue, data);
        picList = data;
        mEvaluateIssueAdapterListener = evaluateIssueAdapterListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EvaluateIssueBean.EvaluateIssueData item) {
        ImageView iv_evaluate_issue = helper.getView(R.id.iv_evaluate_issue);
        StarBar sb_issue_comment_goods = helper.getView(R.id.sb_issue_comment_goods);
        TextView et_issue_comment = helper.getView(R.id.et_issue_comment);
        // Each bind replaces the previous watcher on this view and restores this row's text. The
        // watcher reads the position when it fires, not when it was bound.
        Object oldWatcher = et_issue_comment.getTag(R.id.et_issue_comment);
        if (oldWatcher instanceof TextWatcher) {
            et_issue_comment.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        et_issue_comment.setText(mDescs.get(helper.getPosition()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDescs.put(helper.getPosition(), s.toString());
                if (null != mEvaluateIssueAdapterListener) {
                    mEvaluateIssueAdapterListener.desc(s.toString(), helper.getPosition());
                }
            }
        };
        et_issue_comment.setTag(R.id.et_issue_comment, watcher);
        et_issue_comment.addTextChangedListener(watcher);

        // Every bind restores this row's stars (5 by default), matching the mark reported to the
        // listener below.
        sb_issue_comment_goods.setStarMark(mMarks.get(helper.getPosition(), 5f));
        sb_issue_comment_goods.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                mMarks.put(helper.getPosition(), mark);
                if (null != mEvaluateIssueAdapterListener) {
                    mEvaluateIssueAdapterListener.mark(mark, helper.getPosition());
                }
            }
        });
        Utils.GlideLoad("http://app.shop.example:89/" + item.getBuygoods_imgs(), iv_evaluate_issue);
        // The divider is hidden only on the last row. picList is the same list passed to super, so
        // the sizes agree.
        helper.setVisible(R.id.view_line, helper.getPosition() != picList.size() - 1);

        RecyclerView rv_issue_comment = helper.getView(R.id.rv_issue_comment);

        // get runs first so the caller can fill the nested list. Then the mark and text kept for
        // this row (5 and null before any input) are reported on every bind, including rebinds.
        if (null != mEvaluateIssueAdapterListener) {
            mEvaluateIssueAdapterListener.get(rv_issue_comment, helper.getPosition());
            mEvaluateIssueAdapterListener.mark(mMarks.get(helper.getPosition(), 5f), helper.getPosition());
            mEvaluateIssueAdapterListener.desc(mDescs.get(helper.getPosition()), helper.getPosition());
        }
        helper.addOnClickListener(R.id.rv_issue_comment);

    }


    /**
     * desc gets the row's kept text on bind (null before any edit) and the text after edits. mark
     * gets the row's kept mark on bind (5 before any change) and the new value after a star change.
     */
    public interface EvaluateIssueAdapterListener {
        void desc(String desc, int position);

        void get(RecyclerView recyclerView, int position);

        void mark(float mark, int position);

    }
}
