package com.ralnevio.meidada.adapter.mine;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
        // Each bind adds another watcher to this view. Every watcher reads the position when it
        // fires, not when it was bound.
        et_issue_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != mEvaluateIssueAdapterListener) {
                    mEvaluateIssueAdapterListener.desc(s.toString(), helper.getPosition());
                }
            }
        });

        // Every bind resets the stars to 5, matching the default mark reported to the listener
        // below.
        sb_issue_comment_goods.setStarMark(5f);
        sb_issue_comment_goods.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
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

        // get runs first so the caller can fill the nested list. Then the mark and text stored for
        // this row reset to 5 and null on every bind, including rebinds after scrolling.
        if (null != mEvaluateIssueAdapterListener) {
            mEvaluateIssueAdapterListener.get(rv_issue_comment, helper.getPosition());
            mEvaluateIssueAdapterListener.mark(5f, helper.getPosition());
            mEvaluateIssueAdapterListener.desc(null, helper.getPosition());
        }
        helper.addOnClickListener(R.id.rv_issue_comment);

    }


    /**
     * desc gets null on bind and the text after edits. mark gets 5 on bind and the new value after
     * a star change.
     */
    public interface EvaluateIssueAdapterListener {
        void desc(String desc, int position);

        void get(RecyclerView recyclerView, int position);

        void mark(float mark, int position);

    }
}
