/*
 * Backs an expandable list of help questions, with one group per question in list order. Each
 * group has one child, its answer, or none when the answer is null. Group and child views are
 * inflated once and then reused through a holder kept in the view's tag. Ids are plain positions
 * and are declared unstable, and answer rows cannot be selected.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.QueationBean;

import java.util.ArrayList;

/**
 * 常见问题: each question is a group whose only child is its answer; a question without an
 * answer has no child.
 */
public class QuestionAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to inflate rows.
     */
    private Context context;
    private ArrayList<QueationBean> list;

    /**
     * The list is kept as given; the caller refills it and calls notifyDataSetChanged.
     */
    public QuestionAdapter(Context context, ArrayList<QueationBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null answer gives 0 children, so the group cannot expand; an empty answer string still
        // counts as one child.
        return list.get(groupPosition).getAswer() == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getAswer();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so after the list is refilled the same id can name another question,
        // which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated with a null parent, so layout_ attributes on the item's root are not
            // applied through a parent.
            convertView = View.inflate(context, R.layout.item_question, null);
            holder.tv_question_title = convertView.findViewById(R.id.tv_question_title);
            holder.iv_question_arrow = convertView.findViewById(R.id.iv_question_arrow);
            convertView.setTag(holder);
        } else {
            // A reused view carries the holder set at inflation, so findViewById runs once per
            // view.
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tv_question_title.setText(list.get(groupPosition).getTitle());
        // A question without an answer does not expand, so it shows no arrow.
        holder.iv_question_arrow.setVisibility(list.get(groupPosition).getAswer() == null ? View.INVISIBLE : View.VISIBLE);
        // The arrow is set on every bind because a recycled group view may come from a row with
        // the other expanded state.
        holder.iv_question_arrow.setImageResource(isExpanded
                ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_question_answer, null);
            holder.tv_question_answer = convertView.findViewById(R.id.tv_question_answer);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // childPosition is not read, because a group has at most one child.
        holder.tv_question_answer.setText(list.get(groupPosition).getAswer());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps answer rows from being selected or taking child clicks.
        return false;
    }

    private class GroupHolder {
        TextView tv_question_title;
        ImageView iv_question_arrow;
    }

    private class ChildHolder {
        TextView tv_question_answer;
    }
}
