/*
 * Binds scanned-code SKU items into item_code_sku rows. convert fills the texts and image, shows
 * or hides the stepper according to type, and replaces the quantity field's TextWatcher. The
 * watcher is kept in the view's tag so that a recycled row drops its old watcher before the new
 * count is set. Edits made after binding report the EditText and its current adapter position to
 * the listener passed to setOnTextChangedListener. Taps on the registered child views go to
 * BaseQuickAdapter's item-child click listener.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsCodeBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.util.List;

/**
 * 扫码商品：图片、名称、规格、价格、数量和加入购物车。Taps on iv_reduce, iv_add and tv_add go to the
 * item-child click listener; typing in edit_select_num goes to the OnTextChangedListener. With type 1
 * (weighed goods) the scanned code fixes the quantity, so the stepper is hidden and the count is read-only.
 */
public class CodeSkuAdapter extends BaseQuickAdapter<GoodsCodeBean.DataBean, BaseViewHolder> {

    /**
     * Fixed at construction; only the value 1 changes the row, and every other value shows the
     * editable stepper.
     */
    private final int type;
    private OnTextChangedListener onTextChangedListener;

    public CodeSkuAdapter(List<GoodsCodeBean.DataBean> data, int type) {
        super(R.layout.item_code_sku, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCodeBean.DataBean item) {
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_sku_name, item.getSkuValue1())
                .setText(R.id.tv_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsCurPrice())));
        Glide.with(mContext).load(item.getGoodsImg()).apply(OptionsUtils.transform(mContext, 4))
                .into((ImageView) helper.getView(R.id.iv_goods_img));

        boolean weighed = type == 1;
        helper.setGone(R.id.iv_reduce, !weighed).setGone(R.id.iv_add, !weighed);
        EditText editNum = helper.getView(R.id.edit_select_num);
        editNum.setEnabled(!weighed);
        // The row's watcher from an earlier bind goes first, so showing this item's count reports nothing.
        if (editNum.getTag() instanceof TextWatcher) {
            editNum.removeTextChangedListener((TextWatcher) editNum.getTag());
        }
        // Runs with no watcher attached, so binding a row never reports a change.
        editNum.setText(String.valueOf(item.getTotalNum()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read when the text changes, not captured at bind time, so a moved row reports
                // its current position. A detached row gives NO_POSITION and is skipped.
                int position = helper.getAdapterPosition();
                if (onTextChangedListener != null && position != RecyclerView.NO_POSITION) {
                    onTextChangedListener.onTextChanged(editNum, position);
                }
            }
        };
        editNum.addTextChangedListener(watcher);
        // The next bind of this recycled view finds this watcher here and removes it.
        editNum.setTag(watcher);

        helper.addOnClickListener(R.id.iv_reduce, R.id.iv_add, R.id.tv_add);
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(EditText editText, int position);
    }
}
