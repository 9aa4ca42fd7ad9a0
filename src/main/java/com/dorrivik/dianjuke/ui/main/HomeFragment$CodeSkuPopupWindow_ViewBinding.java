/*
 * Binds the barcode-SKU popup's list and cancel icon from its inflated layout into the popup's
 * fields, and `unbind` nulls them again.
 */
package com.dorrivik.dianjuke.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;

public class HomeFragment$CodeSkuPopupWindow_ViewBinding implements Unbinder {
  private HomeFragment.CodeSkuPopupWindow target;

  public HomeFragment$CodeSkuPopupWindow_ViewBinding(HomeFragment.CodeSkuPopupWindow target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment.CodeSkuPopupWindow target = this.target;
    // `target` is nulled on the first call, so a second `unbind` finds it null and throws; unbind
    // at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivCancel = null;
  }
}
