// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.baidu.mapapi.map.MapView;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;
import com.dorrivik.dianjuke.view.DrawableTextView;
import com.google.android.material.tabs.TabLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ConfirmOrderActivity's fields to views of the layout and sends clicks on five of them to
 * its onViewClicked; unbind undoes both.
 */
public class ConfirmOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind. Null marks bindings already cleared, which makes
   * a second unbind throw.
   */
  private ConfirmOrderActivity target;

  /**
   * These fields keep the views that were given click listeners, so that unbind can remove those
   * listeners again.
   */
  private View view7f0904c1;

  private View view7f0904cb;

  private View view7f0904d3;

  private View view7f0904d4;

  private View view7f0904da;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Binds against the window's decor view, so each id is searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    // The base class binding gets the same target and source before this class binds its own
    // fields.
    super(target, source);

    this.target = target;

    // Reused for each view that both fills a field and gets a click listener.
    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // type; the quoted string names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.ivUserAddress = Utils.findRequiredViewAsType(source, R.id.iv_user_address, "field 'ivUserAddress'", ImageView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address, "field 'tvShippingAddress'", TextView.class);
    // Found first as a plain View, so the same object can be cast into the field and also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_user_address, "field 'llUserAddress' and method 'onViewClicked'");
    target.llUserAddress = Utils.castView(view, R.id.ll_user_address, "field 'llUserAddress'", RelativeLayout.class);
    view7f0904c1 = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler method serves all five views.
        target.onViewClicked(p0);
      }
    });
    target.tvOrderShop = Utils.findRequiredViewAsType(source, R.id.tv_order_shop, "field 'tvOrderShop'", DrawableTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDistributions = Utils.findRequiredViewAsType(source, R.id.tv_distributions, "field 'tvDistributions'", TextView.class);
    target.etLeaveWord = Utils.findRequiredViewAsType(source, R.id.et_leave_word, "field 'etLeaveWord'", EditText.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", DrawableTextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    // The order button is wired the same way, and its clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_add_order, "field 'btAddOrder' and method 'onViewClicked'");
    target.btAddOrder = Utils.castView(view, R.id.bt_add_order, "field 'btAddOrder'", Button.class);
    view7f0904cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.tvActfullRedu = Utils.findRequiredViewAsType(source, R.id.tv_actfullRedu, "field 'tvActfullRedu'", TextView.class);
    target.tvStoreRemind = Utils.findRequiredViewAsType(source, R.id.tv_store_remind, "field 'tvStoreRemind'", TextView.class);
    target.tvLeaveWord = Utils.findRequiredViewAsType(source, R.id.tv_leave_word, "field 'tvLeaveWord'", TextView.class);
    target.tvDisDesc = Utils.findRequiredViewAsType(source, R.id.tv_dis_desc, "field 'tvDisDesc'", TextView.class);
    target.tvDisState = Utils.findRequiredViewAsType(source, R.id.tv_dis_state, "field 'tvDisState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_coupon, "field 'flCoupon' and method 'onViewClicked'");
    target.flCoupon = Utils.castView(view, R.id.fl_coupon, "field 'flCoupon'", FrameLayout.class);
    view7f0904d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cash, "field 'flCash' and method 'onViewClicked'");
    target.flCash = Utils.castView(view, R.id.fl_cash, "field 'flCash'", FrameLayout.class);
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flActfullRedu = Utils.findRequiredViewAsType(source, R.id.fl_actfullRedu, "field 'flActfullRedu'", FrameLayout.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tvGetGoodsPhone = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_phone, "field 'tvGetGoodsPhone'", EditText.class);
    target.tvGetGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_name, "field 'tvGetGoodsName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_location, "field 'tvUserLocation' and method 'onViewClicked'");
    target.tvUserLocation = Utils.castView(view, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    view7f0904da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, with no type check beyond being present.
    target.viewGetGoodsPhone = Utils.findRequiredView(source, R.id.view_get_goods_phone, "field 'viewGetGoodsPhone'");
    target.llGetGoodsPhone = Utils.findRequiredViewAsType(source, R.id.ll_get_goods_phone, "field 'llGetGoodsPhone'", LinearLayout.class);
    target.llGetGoodsName = Utils.findRequiredViewAsType(source, R.id.ll_get_goods_name, "field 'llGetGoodsName'", LinearLayout.class);
    target.llOrderContent = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'llOrderContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local first, so the field can be nulled before the views are cleared.
    ConfirmOrderActivity target = this.target;
    // Reached only on a second unbind, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.tabLayout = null;
    target.ivUserAddress = null;
    target.tvUserAddress = null;
    target.tvShippingAddress = null;
    target.llUserAddress = null;
    target.tvOrderShop = null;
    target.recyclerView = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvDistributions = null;
    target.etLeaveWord = null;
    target.tvCoupon = null;
    target.tvCash = null;
    target.btAddOrder = null;
    target.tvPrice = null;
    target.tvNeedPay = null;
    target.tvActfullRedu = null;
    target.tvStoreRemind = null;
    target.tvLeaveWord = null;
    target.tvDisDesc = null;
    target.tvDisState = null;
    target.flCoupon = null;
    target.flCash = null;
    target.flActfullRedu = null;
    target.llLocation = null;
    target.mMapView = null;
    target.tvGetGoodsPhone = null;
    target.tvGetGoodsName = null;
    target.tvUserLocation = null;
    target.viewGetGoodsPhone = null;
    target.llGetGoodsPhone = null;
    target.llGetGoodsName = null;
    target.llOrderContent = null;

    // Listeners are removed from the kept views and the references dropped. Each listener holds
    // the activity through target, so this stops the views pointing back at it.
    view7f0904c1.setOnClickListener(null);
    view7f0904c1 = null;
    view7f0904cb.setOnClickListener(null);
    view7f0904cb = null;
    view7f0904d3.setOnClickListener(null);
    view7f0904d3 = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
    view7f0904da.setOnClickListener(null);
    view7f0904da = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
