/*
 * Binds the recyclerView field of HomeGoodsFragment to the layout view with that id and clears it
 * on unbind, after which the fragment's null checks skip that work.
 */
package com.dorrivik.dianjuke.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseFragment_ViewBinding;

public class HomeGoodsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeGoodsFragment target;

  public HomeGoodsFragment_ViewBinding(HomeGoodsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout lacks this id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeGoodsFragment target = this.target;
    // A repeated unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
