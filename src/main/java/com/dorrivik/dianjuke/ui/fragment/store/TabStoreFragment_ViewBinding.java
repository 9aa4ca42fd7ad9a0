// Generated code from Butter Knife. Do not modify!
package com.dorrivik.dianjuke.ui.fragment.store;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class TabStoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TabStoreFragment target;

  @UiThread
  public TabStoreFragment_ViewBinding(TabStoreFragment target, View source) {
    // The parent binding does its lookups on the same source view before these two fields are
    // assigned.
    super(target, source);

    this.target = target;

    // This throws IllegalStateException, naming the field in its message, if source has no view
    // with this id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabStoreFragment target = this.target;
    // A second unbind call fails here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;

    // This class's fields are cleared first, and then the parent binding releases its own.
    super.unbind();
  }
}
