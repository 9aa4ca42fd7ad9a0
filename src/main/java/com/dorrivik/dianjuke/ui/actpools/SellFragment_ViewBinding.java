/*
 * Binds SellFragment's recycler_view into its field, using the fragment's view root as the lookup
 * source, and clears the field again on unbind. unbind may run only once; it throws if the target
 * is already cleared.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseFragment_ViewBinding;

public class SellFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SellFragment target;

  public SellFragment_ViewBinding(SellFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
