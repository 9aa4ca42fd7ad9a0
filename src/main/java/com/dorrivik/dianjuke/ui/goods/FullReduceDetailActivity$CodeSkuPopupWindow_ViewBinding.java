// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.ui.goods;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dorrivik.dianjuke.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the popup's cancel icon and list. There is no parent binding, so unbind clears only these
 * two fields.
 */
public class FullReduceDetailActivity$CodeSkuPopupWindow_ViewBinding implements Unbinder {
  private FullReduceDetailActivity.CodeSkuPopupWindow target;

  @UiThread
  public FullReduceDetailActivity$CodeSkuPopupWindow_ViewBinding(
      FullReduceDetailActivity.CodeSkuPopupWindow target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException if the id is missing from source or the view has
    // the wrong type.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullReduceDetailActivity.CodeSkuPopupWindow target = this.target;
    // The target is nulled before any field is cleared, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.recyclerView = null;
  }
}
