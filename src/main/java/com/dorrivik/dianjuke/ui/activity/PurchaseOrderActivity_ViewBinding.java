/*
 * Finds the container FrameLayout for PurchaseOrderActivity when bound and clears that field in
 * unbind, which may run only once before it throws.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity_ViewBinding;

public class PurchaseOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PurchaseOrderActivity target;

    public PurchaseOrderActivity_ViewBinding(PurchaseOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseOrderActivity_ViewBinding(PurchaseOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no container of type FrameLayout; the quoted text names the
        // field in the error.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PurchaseOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;

        super.unbind();
    }
}
