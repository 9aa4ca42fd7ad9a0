/*
 * Binds the views of the SKU popup's inflated layout to the popup's fields by id and sends clicks
 * on the minus, plus, order and image views to the popup's onViewClicked. The constructor does
 * every lookup at once, so it must run after the layout is inflated and before any bound field is
 * read. unbind clears every field it set and detaches the four click listeners. It can run only
 * once.
 */
package com.dorrivik.dianjuke.ui.fragment.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;

public class TabStoreFragment$GoodsSkuPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null target means the bindings are already
   * gone, so a second unbind throws.
   */
  private TabStoreFragment.GoodsSkuPopupWindow target;

  /**
   * Kept apart from target's field so that unbind can still detach the click listener after
   * target's fields are nulled. The same holds for the three fields below.
   */
  private View ivSumReduceView;

  private View ivSumAddView;

  private View tvToPurchaseOrderView;

  private View ivSkuImgView;

  @UiThread
  public TabStoreFragment$GoodsSkuPopupWindow_ViewBinding(
      final TabStoreFragment.GoodsSkuPopupWindow target, View source) {
    this.target = target;

    // Reused for each of the four clickable views. Each view is found once, cast into target's
    // field, remembered in this binding, and then given a listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is not in the popup layout. The
    // quoted text names the field in that error.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvSkuGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_sku_goods_name, "field 'tvSkuGoodsName'", TextView.class);
    target.tvSkuPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_price, "field 'tvSkuPrice'", TextView.class);
    target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit, "field 'tvSkuUnit'", TextView.class);
    target.tvSkuOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_orig_price, "field 'tvSkuOrigPrice'", TextView.class);
    target.recyclerSku = Utils.findRequiredViewAsType(source, R.id.recycler_sku, "field 'recyclerSku'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_sum_reduce, "field 'ivSumReduce' and method 'onViewClicked'");
    target.ivSumReduce = Utils.castView(view, R.id.iv_sum_reduce, "field 'ivSumReduce'", ImageView.class);
    ivSumReduceView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession. All
    // four clickable views forward to the single onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSelectNum = Utils.findRequiredViewAsType(source, R.id.edit_select_num, "field 'editSelectNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sum_add, "field 'ivSumAdd' and method 'onViewClicked'");
    target.ivSumAdd = Utils.castView(view, R.id.iv_sum_add, "field 'ivSumAdd'", ImageView.class);
    ivSumAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder' and method 'onViewClicked'");
    target.tvToPurchaseOrder = Utils.castView(view, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder'", TextView.class);
    tvToPurchaseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'llSku'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sku_img, "field 'ivSkuImg' and method 'onViewClicked'");
    target.ivSkuImg = Utils.castView(view, R.id.iv_sku_img, "field 'ivSkuImg'", ImageView.class);
    ivSkuImgView = view;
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
    // target is read into a local and this.target is nulled before any field is touched, so the
    // "already cleared" check trips on every later call.
    TabStoreFragment.GoodsSkuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvSkuGoodsName = null;
    target.tvSkuPrice = null;
    target.tvSkuUnit = null;
    target.tvSkuOrigPrice = null;
    target.recyclerSku = null;
    target.ivSumReduce = null;
    target.editSelectNum = null;
    target.ivSumAdd = null;
    target.llSum = null;
    target.tvToPurchaseOrder = null;
    target.llSku = null;
    target.ivSkuImg = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer to
    // target.
    ivSumReduceView.setOnClickListener(null);
    ivSumReduceView = null;
    ivSumAddView.setOnClickListener(null);
    ivSumAddView = null;
    tvToPurchaseOrderView.setOnClickListener(null);
    tvToPurchaseOrderView = null;
    ivSkuImgView.setOnClickListener(null);
    ivSkuImgView = null;
  }
}
