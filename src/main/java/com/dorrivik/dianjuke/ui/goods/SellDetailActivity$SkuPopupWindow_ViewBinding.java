// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.ui.goods;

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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the SKU popup's image, price, quantity and purchase views from a root view given by the
 * popup, and sends clicks on four of them to the popup's own onViewClicked. Each clickable view is
 * also stored here, so unbind can remove its listener after nulling the popup's fields. Unlike the
 * activity bindings, this class implements Unbinder directly and has no parent binding to call.
 */
public class SellDetailActivity$SkuPopupWindow_ViewBinding implements Unbinder {
  private SellDetailActivity.SkuPopupWindow target;

  /**
   * Holds the edit_select_num EditText. It is kept like the buttons because it also has a click
   * listener that unbind must detach.
   */
  private View view7f0905b5;

  private View view7f0905a7;

  private View view7f0905a9;

  private View view7f090620;

  @UiThread
  public SellDetailActivity$SkuPopupWindow_ViewBinding(
      final SellDetailActivity.SkuPopupWindow target, View source) {
    this.target = target;

    View view;
    target.ivSkuImg = Utils.findRequiredViewAsType(source, R.id.iv_sku_img, "field 'ivSkuImg'", ImageView.class);
    target.tvSkuPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_price, "field 'tvSkuPrice'", TextView.class);
    target.tvSkuOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_orig_price, "field 'tvSkuOrigPrice'", TextView.class);
    target.recyclerSku = Utils.findRequiredViewAsType(source, R.id.recycler_sku, "field 'recyclerSku'", RecyclerView.class);
    // The quantity EditText gets a click listener, so a tap on the field reaches onViewClicked
    // through the same dispatch by p0's id as the minus and plus buttons. The listener does not
    // observe typed text.
    view = Utils.findRequiredView(source, R.id.edit_select_num, "field 'editSelectNum' and method 'onViewClicked'");
    target.editSelectNum = Utils.castView(view, R.id.edit_select_num, "field 'editSelectNum'", EditText.class);
    view7f0905b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivSumReduce and ivSumAdd only forward to onViewClicked; any change to the quantity happens
    // there, not in this binding.
    view = Utils.findRequiredView(source, R.id.iv_sum_reduce, "field 'ivSumReduce' and method 'onViewClicked'");
    target.ivSumReduce = Utils.castView(view, R.id.iv_sum_reduce, "field 'ivSumReduce'", ImageView.class);
    view7f0905a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sum_add, "field 'ivSumAdd' and method 'onViewClicked'");
    target.ivSumAdd = Utils.castView(view, R.id.iv_sum_add, "field 'ivSumAdd'", ImageView.class);
    view7f0905a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
    // tv_to_purchase_order is the fourth and last clickable view; the SKU views after it are plain
    // lookups.
    view = Utils.findRequiredView(source, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder' and method 'onViewClicked'");
    target.tvToPurchaseOrder = Utils.castView(view, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder'", TextView.class);
    view7f090620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'llSku'", LinearLayout.class);
    target.tvSkuGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_sku_goods_name, "field 'tvSkuGoodsName'", TextView.class);
    // The field is a plain View, so findRequiredView is enough and no cast or type check happens.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit, "field 'tvSkuUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellDetailActivity.SkuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSkuImg = null;
    target.tvSkuPrice = null;
    target.tvSkuOrigPrice = null;
    target.recyclerSku = null;
    target.editSelectNum = null;
    target.ivSumReduce = null;
    target.ivSumAdd = null;
    target.llSum = null;
    target.tvToPurchaseOrder = null;
    target.llSku = null;
    target.tvSkuGoodsName = null;
    target.view = null;
    target.tvSkuUnit = null;

    // Listeners are removed through this class's own references, because the popup's fields were
    // already nulled above.
    view7f0905b5.setOnClickListener(null);
    view7f0905b5 = null;
    view7f0905a7.setOnClickListener(null);
    view7f0905a7 = null;
    view7f0905a9.setOnClickListener(null);
    view7f0905a9 = null;
    view7f090620.setOnClickListener(null);
    view7f090620 = null;
  }
}
