// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.ui.goods;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dorrivik.dianjuke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds the popup's RecyclerView and SmartRefreshLayout under a root view passed in by the caller,
 * and clears both on unbind; no listeners are attached. The $ in the class name matches the binary
 * name of the nested popup class, which is the name Butter Knife uses to find this binding.
 */
public class SellDetailActivity$OtherSellShopPopupWindow_ViewBinding implements Unbinder {
  private SellDetailActivity.OtherSellShopPopupWindow target;

  @UiThread
  public SellDetailActivity$OtherSellShopPopupWindow_ViewBinding(
      SellDetailActivity.OtherSellShopPopupWindow target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellDetailActivity.OtherSellShopPopupWindow target = this.target;
    // A repeated unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
