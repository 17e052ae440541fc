/*
 * Binds CollectionGoodsFragment's two view fields and later clears them. The constructor looks up
 * rv_goods and btn_collection_goods in the source view and casts them, and the lookup fails if
 * either is missing. unbind nulls both fields and the target.
 */
package com.ralnevio.meidada.ui.fragment.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class CollectionGoodsFragment_ViewBinding<T extends CollectionGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    target.mBtnCollectionGoods = Utils.findRequiredViewAsType(source, R.id.btn_collection_goods, "field 'mBtnCollectionGoods'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGoods = null;
    target.mBtnCollectionGoods = null;

    this.target = null;
  }
}
