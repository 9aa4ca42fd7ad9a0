/*
 * Binds the shopping SKU popup's views from `source` into its fields and routes taps on the
 * payment and remove-from-cart views to `onViewClicked`. The two clickable views are also kept in
 * this object, so that `unbind` can detach their listeners after it has cleared the popup's
 * fields. `unbind` may run only once.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.view.DrawableTextView;

public class StoreActivity$ShoppingSkuPopupWindow_ViewBinding implements Unbinder {
  private StoreActivity.ShoppingSkuPopupWindow target;

  /**
   * Holds the clickable views so `unbind` can remove their listeners even after the target's own
   * fields are nulled.
   */
  private View tvPaymentView;

  private View tvRemoveShopCarView;

  public StoreActivity$ShoppingSkuPopupWindow_ViewBinding(StoreActivity.ShoppingSkuPopupWindow target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.ivShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
    target.tvCarCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_cur_price, "field 'tvCarCurPrice'", TextView.class);
    target.tvDisStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_dis_state_desc, "field 'tvDisStateDesc'", TextView.class);
    // The untyped view is kept as well, because the listener and the `unbind` cleanup both need
    // it, not only the cast field.
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    // Butter Knife's debouncing listener drops a tap that comes while a previous click is still
    // being handled, so a quick double tap calls `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_shop_car, "field 'tvRemoveShopCar' and method 'onViewClicked'");
    target.tvRemoveShopCar = Utils.castView(view, R.id.tv_remove_shop_car, "field 'tvRemoveShopCar'", DrawableTextView.class);
    tvRemoveShopCarView = view;
    // Both views share one handler, so `onViewClicked` has to tell them apart by the view it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreActivity.ShoppingSkuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.space = null;
    target.ivShopCar = null;
    target.tvCarCurPrice = null;
    target.tvDisStateDesc = null;
    target.tvPayment = null;
    target.tvRemoveShopCar = null;

    // The listeners capture `target`, so detaching them stops taps after `unbind` from still
    // reaching the popup.
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    tvRemoveShopCarView.setOnClickListener(null);
    tvRemoveShopCarView = null;
  }
}
