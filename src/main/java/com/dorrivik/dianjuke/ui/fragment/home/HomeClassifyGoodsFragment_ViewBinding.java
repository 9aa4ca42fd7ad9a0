/*
 * Connects the two @BindView fields of HomeClassifyGoodsFragment to views in the inflated layout
 * and clears them again, on top of what BaseFragment_ViewBinding binds.
 */
package com.dorrivik.dianjuke.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeClassifyGoodsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeClassifyGoodsFragment target;

  public HomeClassifyGoodsFragment_ViewBinding(HomeClassifyGoodsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain both views.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeClassifyGoodsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.refresh = null;

    super.unbind();
  }
}
