/*
 * Binds the code SKU popup's views: the constructor looks up the list and the cancel icon in
 * `source` and stores them in the popup's fields, and `unbind` sets those fields back to null.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;

public class StoreActivity$CodeSkuPopupWindow_ViewBinding implements Unbinder {
  private StoreActivity.CodeSkuPopupWindow target;

  public StoreActivity$CodeSkuPopupWindow_ViewBinding(StoreActivity.CodeSkuPopupWindow target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreActivity.CodeSkuPopupWindow target = this.target;
    // Since the reference is nulled just below, only one `unbind` succeeds and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivCancel = null;
  }
}
