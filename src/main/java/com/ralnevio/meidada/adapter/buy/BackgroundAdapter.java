/*
 * Inflates one itembackround row per string; convert binds nothing, so the strings only decide how
 * many identical rows appear.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;

import java.util.List;

public class BackgroundAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    Context context;
    public BackgroundAdapter(Context context, List<String> list) {
        super(R.layout.itembackround,list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
