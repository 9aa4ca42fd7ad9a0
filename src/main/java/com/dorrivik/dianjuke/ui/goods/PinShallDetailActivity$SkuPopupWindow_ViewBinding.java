/*
 * Binds the popup's views into its fields and sends taps on four of them (the minus button, the
 * plus button, the purchase button and the SKU image) to the popup's one onViewClicked. The
 * constructor looks up each view in the inflated popup layout, assigns it to the matching popup
 * field and attaches a debouncing click listener where needed. unbind reverses both steps: it
 * clears the fields and detaches the listeners. It can run only once per binding.
 */
package com.dorrivik.dianjuke.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.dianjuke.R;

public class PinShallDetailActivity$SkuPopupWindow_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses its null value to detect a
     * second call.
     */
    private PinShallDetailActivity.SkuPopupWindow target;

    /**
     * This field and the three below keep only the views that got click listeners, so unbind can
     * detach those listeners later.
     */
    private View view7f0901f0;

    private View view7f0901ef;

    private View view7f09044c;

    private View view7f0901ea;

    /**
     * Each required lookup fails, naming the quoted field, if the id is missing from source or the
     * view has another type. Every id listed here must therefore exist in the popup's layout.
     */
    public PinShallDetailActivity$SkuPopupWindow_ViewBinding(final PinShallDetailActivity.SkuPopupWindow target, View source) {
        this.target = target;

        View view;
        // Plain fields are bound with a single typed lookup; the clickable ones below are first
        // found as View, then cast, so the same view can also be stored for unbind.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvSkuGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_sku_goods_name, "field 'tvSkuGoodsName'", TextView.class);
        target.tvSkuPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_price, "field 'tvSkuPrice'", TextView.class);
        target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit, "field 'tvSkuUnit'", TextView.class);
        target.tvSkuOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_orig_price, "field 'tvSkuOrigPrice'", TextView.class);
        target.recyclerSku = Utils.findRequiredViewAsType(source, R.id.recycler_sku, "field 'recyclerSku'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_sum_reduce, "field 'ivSumReduce' and method 'onViewClicked'");
        target.ivSumReduce = Utils.castView(view, R.id.iv_sum_reduce, "field 'ivSumReduce'", ImageView.class);
        view7f0901f0 = view;
        // The four listeners all forward to the same onViewClicked, which switches on the view id.
        // The debouncing base class drops a tap that arrives before the previous debounced tap has
        // been reset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editSelectNum = Utils.findRequiredViewAsType(source, R.id.edit_select_num, "field 'editSelectNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_sum_add, "field 'ivSumAdd' and method 'onViewClicked'");
        target.ivSumAdd = Utils.castView(view, R.id.iv_sum_add, "field 'ivSumAdd'", ImageView.class);
        view7f0901ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder' and method 'onViewClicked'");
        target.tvToPurchaseOrder = Utils.castView(view, R.id.tv_to_purchase_order, "field 'tvToPurchaseOrder'", TextView.class);
        view7f09044c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSku = Utils.findRequiredViewAsType(source, R.id.ll_sku, "field 'llSku'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_sku_img, "field 'ivSkuImg' and method 'onViewClicked'");
        target.ivSkuImg = Utils.castView(view, R.id.iv_sku_img, "field 'ivSkuImg'", ImageView.class);
        view7f0901ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PinShallDetailActivity.SkuPopupWindow target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the popup stop holding references to its views once the binding
        // is released.
        target.view = null;
        target.tvSkuGoodsName = null;
        target.tvSkuPrice = null;
        target.tvSkuUnit = null;
        target.tvSkuOrigPrice = null;
        target.recyclerSku = null;
        target.ivSumReduce = null;
        target.editSelectNum = null;
        target.ivSumAdd = null;
        target.llSum = null;
        target.tvToPurchaseOrder = null;
        target.llSku = null;
        target.ivSkuImg = null;

        // Listeners are removed before the stored references are dropped. All four were set in the
        // constructor, so none is null on the first unbind.
        view7f0901f0.setOnClickListener(null);
        view7f0901f0 = null;
        view7f0901ef.setOnClickListener(null);
        view7f0901ef = null;
        view7f09044c.setOnClickListener(null);
        view7f09044c = null;
        view7f0901ea.setOnClickListener(null);
        view7f0901ea = null;
    }
}
