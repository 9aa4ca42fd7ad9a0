/*
 * Connects CollectStoreFragment's list and refresh-layout fields to views looked up by ID in the
 * inflated layout. findRequiredViewAsType fails if either view is missing or has another type. The
 * superclass binding is built first and released last, and unbind nulls both fields along with the
 * target reference.
 */
package com.dorrivik.dianjuke.ui.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectStoreFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CollectStoreFragment target;

    public CollectStoreFragment_ViewBinding(CollectStoreFragment target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectStoreFragment target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views, which is why finishLoad checks refresh for null.
        target.recyclerView = null;
        target.refresh = null;

        super.unbind();
    }
}
