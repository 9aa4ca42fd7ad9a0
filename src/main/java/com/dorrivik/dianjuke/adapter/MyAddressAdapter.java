/*
 * Binds each saved address to a list row, showing the name, the phone and a receiving-address
 * line. That line is built from only the town and the detailed address. The row also shows a dot
 * icon chosen by the default flag. Four child views are registered for clicks, so taps on them
 * reach the adapter's child-click listener with the row position.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.MyAddrListBean;

import java.util.List;

public class MyAddressAdapter extends BaseQuickAdapter<MyAddrListBean.DataBeanX.AddrListBean, BaseViewHolder> {
    public MyAddressAdapter(List<MyAddrListBean.DataBeanX.AddrListBean> data) {
        super(R.layout.item_my_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAddrListBean.DataBeanX.AddrListBean item) {
        String addess = item.getProvince() + item.getCity() + item.getTown() + item.getDetailedAddr();
        helper.setText(R.id.tv_name, item.getAddrName())
                .setText(R.id.tv_phone, item.getAddrPhone())
                .setText(R.id.tv_addess, String.format("收货地址：%s", item.getTown() + item.getDetailedAddr()))
                .addOnClickListener(R.id.ll_set)
                .addOnClickListener(R.id.ll_edit)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.ll_item_addess);
        //0 默认，1非默认
        if (item.getIsDefault() == 0) {
            // Any value other than 0 loads ic_dian_wu in the else branch. Both icons go through
            // Glide into the same view, so each bind replaces the icon.
            Glide.with(mContext).load(mContext.getDrawable(R.drawable.ic_dian_hong)).
                    into((ImageView) helper.getView(R.id.iv_is_default));
        } else {
            Glide.with(mContext).load(mContext.getDrawable(R.drawable.ic_dian_wu)).
                    into((ImageView) helper.getView(R.id.iv_is_default));
        }

    }
}
