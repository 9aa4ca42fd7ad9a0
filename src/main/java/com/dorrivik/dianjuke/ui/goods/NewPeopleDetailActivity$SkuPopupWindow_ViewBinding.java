/*
 * Connects the SKU popup's fields to views found by id in the popup's inflated layout. It also
 * routes clicks on the purchase button and on the SKU image to the popup's onViewClicked, through
 * debouncing listeners. The constructor looks up every view at once, so a missing id or a wrong
 * view type fails at construction and not on first use. unbind nulls the fields and detaches both
 * listeners. After that the binding is spent.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;

public class NewPeopleDetailActivity$SkuPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here marks the binding as cleared.
   */
  private NewPeopleDetailActivity.SkuPopupWindow target;

  /**
   * Kept apart from target.tvToPurchaseOrder so unbind can still reach the view and remove its
   * listener after nulling the target's fields.
   */
  private View tvToPurchaseOrderView;

  private View ivSkuImgView;

  public NewPeopleDetailActivity$SkuPopupWindow_ViewBinding(NewPeopleDetailActivity.SkuPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description in its message if the id is
    // absent from the layout.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvSkuGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_sku_goods_name, "field 'tvSkuGoodsName'", TextView.class);
    target.tvSkuPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_price, "field 'tvSkuPrice'", TextView.class);
    target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit, "field 'tvSkuUnit'", TextView.class);
    target.tvSkuOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_orig_price, "field 'tvSkuOrigPrice'", TextView.class);
    target.recyclerSku = Utils.findRequiredViewAsType(source, R.id.recycler_sku, "field 'recyclerSku'", RecyclerView.class);
    target.editSelectNum = Utils.findRequiredViewAsType(source, R.id.edit_select_num, "field 'editSelectNum'", TextView.class);
    target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder' and method 'onViewClicked'");
    target.tvToPurchaseOrder = Utils.castView(view, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder'", TextView.class);
    tvToPurchaseOrderView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap reaches onViewClicked once.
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
  public void unbind() {
    NewPeopleDetailActivity.SkuPopupWindow target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tvSkuGoodsName = null;
    target.tvSkuPrice = null;
    target.tvSkuUnit = null;
    target.tvSkuOrigPrice = null;
    target.recyclerSku = null;
    target.editSelectNum = null;
    target.llSum = null;
    target.tvToPurchaseOrder = null;
    target.llSku = null;
    target.ivSkuImg = null;

    // Clears the click listeners so neither view keeps a reference through its listener to the
    // popup after unbinding.
    tvToPurchaseOrderView.setOnClickListener(null);
    tvToPurchaseOrderView = null;
    ivSkuImgView.setOnClickListener(null);
    ivSkuImgView = null;
  }
}
