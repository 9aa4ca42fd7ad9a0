/*
 * Binds one cart row per shop: the shop name, an activity description, an optional countdown, two
 * totals with their settlement buttons, and two nested lists of goods, one for goods that can be
 * delivered and one for goods that cannot. Each nested list gets its own ShopCartGoodsAdapter, and
 * its child clicks toggle select flags on the good and on the shop, change quantities, open a
 * goods detail page or open a quantity dialog. A quantity change first updates the bean and the
 * visible count, then calls addShopCart, which sends the change to the server and, on success with
 * a new count of 0, calls removeShopCart. Selection and quantity changes post a ShoppingCartEvent
 * (true for the delivery list, false for the other), and a successful removal posts
 * removeShopCartEvent. Shop-level views are registered as child clicks, so the outer adapter's
 * listener handles them.
 */
package com.dorrivik.dianjuke.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.RemoveCart;
import com.dorrivik.dianjuke.bean.bean.ChangeCartBean;
import com.dorrivik.dianjuke.bean.bean.DeliverygoodslistBean;
import com.dorrivik.dianjuke.bean.bean.GetShopCartListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.ShoppingCartEvent;
import com.dorrivik.dianjuke.event.removeShopCartEvent;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.dialog.GoodsSelectNumDialog;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.view.LinearItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are ShopCartListBean items, one per shop; each row keeps a pair of flags (select/enabled
 * and deliverySelect/deliveryEnabled) for its two lists of goods.
 */
public class ShoppingCartAdapter extends BaseQuickAdapter<GetShopCartListBean.ShopCartListBean, BaseViewHolder> {


    /**
     * Read only to get its fragment manager when showing GoodsSelectNumDialog.
     */
    private Activity activity;
    /**
     * The same list given to the super constructor; click handlers read
     * data.get(helper.getAdapterPosition()) to get the row's shop id at click time.
     */
    private List<GetShopCartListBean.ShopCartListBean> data;

    public ShoppingCartAdapter(Activity activity, List<GetShopCartListBean.ShopCartListBean> data) {
        super(R.layout.item_cart_shop, data);
        this.data = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShopCartListBean.ShopCartListBean item) {
        // The countdown style is rebuilt on every bind: red suffix text and a red background.
        DynamicConfig dynamicConfig = new DynamicConfig.Builder()
                .setSuffixTextColor(GlobalUtils.getColor(R.color.color_font_red))  //后缀文本颜色
                .setBackgroundInfo(new DynamicConfig.BackgroundInfo().setColor(GlobalUtils.getColor(R.color.color_font_red)))  //背景颜色
                .build();
        CountdownView countdownView = helper.getView(R.id.countdownView);
        countdownView.dynamicShow(dynamicConfig);
        // The countdown runs only when an expiry value is present; otherwise it is stopped and
        // hidden. The value is taken as seconds and scaled to milliseconds, so "300" starts a
        // 300000 ms countdown.
        countdownView.stop();
        countdownView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getExpireDate())) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(Long.parseLong(String.valueOf(Integer.parseInt(item.getExpireDate()) * 1000)));
            // The end listener is set again on each bind, so it hides the view that this row is
            // showing now.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    countdownView.setVisibility(View.GONE);
                }
            });
        }
        helper.setText(R.id.tv_shop_name, item.getShopname());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        //选择
        helper.addOnClickListener(R.id.iv_delivery_select);
        //选择
        helper.addOnClickListener(R.id.iv_delivery_no_select);
        //结算
        helper.addOnClickListener(R.id.tv_order_settlement);
        //结算
        helper.addOnClickListener(R.id.tv_order_settlement_no);
        //跳转
        helper.addOnClickListener(R.id.tv_shop_name);

        // goodsList backs the upper nested list and goodsListNo the lower one. Each nested adapter
        // and its click handler use the same list object, so a bean changed in the handler is the
        // bean the adapter shows.
        List<DeliverygoodslistBean> goodsList = item.getDeliverygoodslist();
        List<DeliverygoodslistBean> goodsListNo = item.getNotDeliverygoodslist();

        // The activity description is the shop's, carried by each line: the first not-delivery
        // line supplies it, or the first delivery line when every line can be delivered.
        helper.setText(R.id.tv_desc, (goodsListNo.isEmpty() ? goodsList : goodsListNo).get(0).getActdesc());

        RelativeLayout rlDelivery = helper.getView(R.id.rl_delivery);
        RelativeLayout rlDeliveryNo = helper.getView(R.id.rl_delivery_no);

        TextView tvPrice = helper.getView(R.id.tv_price);
        // Totals arrive as strings. They are parsed to double and then formatted; getTotalPrice
        // feeds tv_price and getTotalPriceNo feeds tv_price_no.
        double price = NumberUtils.stringToDoublePrice(item.getTotalPrice());
        tvPrice.setText(GlobalUtils.getPrice(price));

        TextView tvPriceNo = helper.getView(R.id.tv_price_no);
        double priceNo = NumberUtils.stringToDoublePrice(item.getTotalPriceNo());
        tvPriceNo.setText(GlobalUtils.getPrice(priceNo));

        //结算
        TextView tvSettlement = helper.getView(R.id.tv_order_settlement);
        // Only the background changes, ic_order_07 when enabled and ic_order_08 when not. The view
        // stays registered for child clicks in both cases.
        if (item.isEnabled()) {
            tvSettlement.setBackground(GlobalUtils.getDrawable(R.drawable.ic_order_07));
        } else {
            tvSettlement.setBackground(GlobalUtils.getDrawable(R.drawable.ic_order_08));
        }

        //不配送结算
        TextView tvSettlementNo = helper.getView(R.id.tv_order_settlement_no);
        // The not-delivery settlement button follows isDeliveryEnabled, the counterpart of
        // isEnabled for goodsListNo.
        if (item.isDeliveryEnabled()) {
            tvSettlementNo.setBackground(GlobalUtils.getDrawable(R.drawable.ic_order_07));
        } else {
            tvSettlementNo.setBackground(GlobalUtils.getDrawable(R.drawable.ic_order_08));
        }
        // isSelect drives the upper checkbox (iv_delivery_select), and isDeliverySelect drives the
        // lower one (iv_delivery_no_select).
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_delivery_select, R.drawable.ic_check);
        } else {
            helper.setImageResource(R.id.iv_delivery_select, R.drawable.ic_uncheck);
        }

        if (item.isDeliverySelect()) {
            helper.setImageResource(R.id.iv_delivery_no_select, R.drawable.ic_check);
        } else {
            helper.setImageResource(R.id.iv_delivery_no_select, R.drawable.ic_uncheck);

        }
        // A fresh nested adapter is made on every bind. Its listener captures this bind's
        // goodsList and item, so clicks always act on the shop currently shown in this row.
        ShopCartGoodsAdapter shopCartGoodsAdapter = new ShopCartGoodsAdapter(goodsList, true);
        // A new layout manager is needed for every bind because a new adapter is attached below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The RecyclerView is reused along with the row, so the divider is added only once. Adding
        // it on every bind would stack decorations.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LinearItemDecoration(RecyclerView.VERTICAL, false));
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(shopCartGoodsAdapter);
        // Handles clicks inside the upper (delivery) list and posts ShoppingCartEvent(true) after
        // selection and quantity changes.
        shopCartGoodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes goodsList, the same list handed to the nested adapter.
                DeliverygoodslistBean deliverygoodslistBean = goodsList.get(position);

                switch (view.getId()) {
                    //选择    选择商品
                    case R.id.iv_goods_select:
                        // Deselecting a good clears the shop's enabled and select flags, unless
                        // another good stays selected. Selecting a good sets both.
                        if (deliverygoodslistBean.isGoodsSelect()) {
                            deliverygoodslistBean.setGoodsSelect(false);
                            //结算按钮不启用
                            item.setEnabled(false);
                            item.setSelect(false);
                            // Example: goods A and B are both selected and A is deselected. Both
                            // shop flags are cleared, then the loop finds B still selected and
                            // sets them back to true.
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (goodsList.get(i).isGoodsSelect()) {
                                    item.setEnabled(true);
                                    item.setSelect(true);
                                    break;
                                }
                            }
                        } else {
                            deliverygoodslistBean.setGoodsSelect(true);
                            item.setEnabled(true);
                            item.setSelect(true);
                        }
                        // Posted after every selection toggle, whatever the resulting flags are.
                        EventBus.getDefault().post(new ShoppingCartEvent(true));
                        break;
                    //加
                    case R.id.iv_sum_add:
                        //商品数量
                        int num = deliverygoodslistBean.getNum();
                        //点击的布局
                        TextView viewByPosition = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_select_num);

                        // The new total is written to the bean and to the visible count before the
                        // server call, so the screen does not wait for the network.
                        num = num + 1;
                        deliverygoodslistBean.setNum(num);

                        // The count view is looked up by position inside the nested RecyclerView
                        // and may come back null, so it is only updated when found.
                        if (viewByPosition != null) {
                            viewByPosition.setText(String.valueOf(num));
                        }
                        // num is the new total and 1 is the delta, so going from 2 to 3 sends
                        // change 1 with num 3. The shop id is read from data at the row's current
                        // adapter position.
                        addShopCart(
                                data.get(helper.getAdapterPosition()).getShopid(),
                                deliverygoodslistBean.getProducttypes(),
                                deliverygoodslistBean.getCommoditycode(),
                                num,
                                deliverygoodslistBean.getGoodsId(),
                                deliverygoodslistBean.getGoodsskuid(),
                                1,
                                position,
                                helper.getLayoutPosition(),
                                viewByPosition
                        );
                        EventBus.getDefault().post(new ShoppingCartEvent(true));
                        break;
                    //减
                    case R.id.iv_sum_reduce:
                        //商品数量
                        int num1 = deliverygoodslistBean.getNum();
                        // A count of 0 stops here with no server call and no event.
                        if (num1 == 0) {
                            return;
                        }
                        //点击的布局
                        TextView viewByPosition1 = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_select_num);
                        // Example: a count of 1 becomes 0, addShopCart sends -1, and because num
                        // is 0 the good is then removed from the cart on success.
                        if (num1 > 0) {
                            num1 = num1 - 1;
                            deliverygoodslistBean.setNum(num1);
                            if (viewByPosition1 != null) {
                                viewByPosition1.setText(String.valueOf(num1));
                            }
                        } else {
                            deliverygoodslistBean.setNum(0);
                            viewByPosition1.setText("0");
                        }
                        // The delta is -1, and num1 is the total after the decrement.
                        addShopCart(
                                data.get(helper.getAdapterPosition()).getShopid(),
                                deliverygoodslistBean.getProducttypes(),
                                deliverygoodslistBean.getCommoditycode(),
                                num1,
                                deliverygoodslistBean.getGoodsId(),
                                deliverygoodslistBean.getGoodsskuid(),
                                -1,
                                position,
                                helper.getLayoutPosition(),
                                viewByPosition1
                        );
                        EventBus.getDefault().post(new ShoppingCartEvent(true));
                        break;

                    case R.id.rl_goods:

                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", deliverygoodslistBean.getGoodsId());
                        // wssubtype selects the detail page: the general type, the full-reduce
                        // type, and any other value opens the limit page. Each page gets the goods
                        // id under "goodsId".
                        if (deliverygoodslistBean.getWssubtype() == Constants.GENERAL_GOODS_TYPE) {
                            ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);
                        } else if (deliverygoodslistBean.getWssubtype() == Constants.FULL_REDUCE_GOODS_TYPE) {
                            ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);

                        } else {
                            ActivityUtils.startActivity(LimitDetailActivity.class, bundle);
                        }

                        break;
                    case R.id.tv_select_num:
                        // The dialog gets the shop id, both goods codes, the stock and the current
                        // count. Because it is not cancelable, it has to be closed from inside the
                        // dialog.
                        GoodsSelectNumDialog goodsSelectNumDialog
                                = GoodsSelectNumDialog.newInstance(
                                data.get(helper.getAdapterPosition()).getShopid()
                                , deliverygoodslistBean.getProducttypes()
                                , deliverygoodslistBean.getCommoditycode()
                                , mContext
                                , deliverygoodslistBean.getGoodsId()
                                , deliverygoodslistBean.getGoodsskuid()
                                , deliverygoodslistBean.getStocknum()
                                , deliverygoodslistBean.getNum());
                        goodsSelectNumDialog.setCancelable(false);
                        goodsSelectNumDialog.show(activity.getFragmentManager(), "GoodsSelectNumDialog");
                        break;
                    default:
                        break;
                }

            }
        });

        // The lower list works like the upper one but uses goodsListNo, recyclerViewNo and the
        // delivery flags.
        RecyclerView recyclerViewNo = helper.getView(R.id.recyclerViewNo);
        ShopCartGoodsAdapter shopCartGoodsAdapterNo = new ShopCartGoodsAdapter(goodsListNo, false);
        LinearLayoutManager layoutManagerNo = new LinearLayoutManager(mContext);
        layoutManagerNo.setOrientation(RecyclerView.VERTICAL);
        if (recyclerViewNo.getItemDecorationCount() == 0) {
            recyclerViewNo.addItemDecoration(new LinearItemDecoration(RecyclerView.VERTICAL, false));
        }
        recyclerViewNo.setLayoutManager(layoutManagerNo);
        recyclerViewNo.setAdapter(shopCartGoodsAdapterNo);
        shopCartGoodsAdapterNo.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes goodsListNo, the list given to shopCartGoodsAdapterNo.
                DeliverygoodslistBean deliverygoodslistBean = goodsListNo.get(position);
                switch (view.getId()) {
                    //选择    选择商品
                    case R.id.iv_goods_select:
                        // Same rule as the upper list, applied to deliveryEnabled and
                        // deliverySelect: they stay true while any good in goodsListNo is
                        // selected.
                        if (deliverygoodslistBean.isGoodsSelect()) {
                            deliverygoodslistBean.setGoodsSelect(false);
                            //结算按钮不启用
                            item.setDeliveryEnabled(false);
                            item.setDeliverySelect(false);
                            for (int i = 0; i < goodsListNo.size(); i++) {
                                if (goodsListNo.get(i).isGoodsSelect()) {
                                    item.setDeliveryEnabled(true);
                                    item.setDeliverySelect(true);
                                    break;
                                }
                            }
                        } else {
                            deliverygoodslistBean.setGoodsSelect(true);
                            item.setDeliveryEnabled(true);
                            item.setDeliverySelect(true);
                        }
                        // False marks a change in the not-delivery list.
                        EventBus.getDefault().post(new ShoppingCartEvent(false));
                        break;
                    //加
                    case R.id.iv_sum_add:
                        //商品数量
                        int num = deliverygoodslistBean.getNum();
                        //点击的布局
                        TextView viewByPosition = (TextView) adapter.getViewByPosition(recyclerViewNo, position, R.id.tv_select_num);

                        num = num + 1;
                        deliverygoodslistBean.setNum(num);
                        if (viewByPosition != null) {
                            viewByPosition.setText(String.valueOf(num));
                        }
                        // Same call as the upper list, with delta 1 and the incremented total.
                        addShopCart(
                                data.get(helper.getAdapterPosition()).getShopid(),
                                deliverygoodslistBean.getProducttypes(),
                                deliverygoodslistBean.getCommoditycode(),
                                num,
                                deliverygoodslistBean.getGoodsId(),
                                deliverygoodslistBean.getGoodsskuid(),
                                1,
                                position,
                                helper.getLayoutPosition(),
                                viewByPosition
                        );
                        EventBus.getDefault().post(new ShoppingCartEvent(false));
                        break;
                    //减
                    case R.id.iv_sum_reduce:
                        //商品数量
                        int num1 = deliverygoodslistBean.getNum();
                        // A count of 0 returns early, as in the upper list.
                        if (num1 == 0) {
                            return;
                        }
                        //点击的布局
                        TextView viewByPosition1 = (TextView) adapter.getViewByPosition(recyclerViewNo, position, R.id.tv_select_num);
                        if (num1 > 0) {
                            num1 = num1 - 1;
                            deliverygoodslistBean.setNum(num1);
                            if (viewByPosition1 != null) {
                                viewByPosition1.setText(String.valueOf(num1));
                            }
                        } else {
                            deliverygoodslistBean.setNum(0);
                            viewByPosition1.setText("0");
                        }
                        // Delta -1; a resulting total of 0 leads to removal once the server call
                        // succeeds.
                        addShopCart(
                                data.get(helper.getAdapterPosition()).getShopid(),
                                deliverygoodslistBean.getProducttypes(),
                                deliverygoodslistBean.getCommoditycode(),
                                num1,
                                deliverygoodslistBean.getGoodsId(),
                                deliverygoodslistBean.getGoodsskuid(),
                                -1,
                                position,
                                helper.getLayoutPosition(),
                                viewByPosition1
                        );
                        EventBus.getDefault().post(new ShoppingCartEvent(false));
                        break;

                    case R.id.rl_goods:

                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", deliverygoodslistBean.getGoodsId());
                        // The detail page is chosen by wssubtype the same way as in the upper
                        // list.
                        if (deliverygoodslistBean.getWssubtype() == Constants.GENERAL_GOODS_TYPE) {
                            ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);
                        } else if (deliverygoodslistBean.getWssubtype() == Constants.FULL_REDUCE_GOODS_TYPE) {
                            ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);

                        } else {
                            ActivityUtils.startActivity(LimitDetailActivity.class, bundle);
                        }
                        break;
                    case R.id.tv_select_num:
                        // Opens the same quantity dialog, using this row's shop id and the clicked
                        // good from goodsListNo.
                        GoodsSelectNumDialog goodsSelectNumDialog
                                = GoodsSelectNumDialog.newInstance(
                                data.get(helper.getAdapterPosition()).getShopid()
                                , deliverygoodslistBean.getProducttypes()
                                , deliverygoodslistBean.getCommoditycode()
                                , mContext
                                , deliverygoodslistBean.getGoodsId()
                                , deliverygoodslistBean.getGoodsskuid()
                                , deliverygoodslistBean.getStocknum()
                                , deliverygoodslistBean.getNum());
                        goodsSelectNumDialog.setCancelable(false);
                        goodsSelectNumDialog.show(activity.getFragmentManager(), "GoodsSelectNumDialog");
                        break;
                    default:
                        break;
                }
            }
        });

        helper.addOnClickListener(R.id.iv_delivery_select);

        helper.addOnClickListener(R.id.iv_delivery_no_select);


    }

    /**
     * 修改购物车商品数量，数量为0时从购物车移除
     */
    private void addShopCart(String shopId, int producttypes, String commoditycode,
                             int num, String goodsId, String goodsskuid,
                             int change, int position, int layoutPosition, TextView
                                     tvAddCount) {
        // The goods code depends on the product type: type 0 sends goodsskuid, and any other type
        // sends commoditycode.
        String goodsCode = "";
        if (producttypes == 0) {
            goodsCode = goodsskuid;
        } else {
            goodsCode = commoditycode;
        }
        // The request carries the shop id, the current user id, the goods id, the chosen code, a
        // fixed 2 and the signed delta. The new total num is not sent; it is only checked after
        // success.
        Observable<ChangeCartBean> observable = new ApiHelperImp().addShopCart(shopId,
                GlobalFun.getUserId()
                , goodsId
                , goodsCode
                , 2
                , change);
        BaseObserver<ChangeCartBean> changeCartBeanBaseObserver = new BaseObserver<ChangeCartBean>() {
            @Override
            public void onSuccess(ChangeCartBean bean) {
                // Removal happens only after the change call succeeds and the new total is 0. The
                // failure callbacks do nothing, so on error the bean and the count keep their
                // local values.
                if (num == 0) {
                    removeShopCart(shopId, goodsskuid, producttypes, commoditycode);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onExceptions(ApiException e) {

            }

            @Override
            public void onFailed(ApiException t) {

            }

        };
        // The request runs on the io scheduler and the callbacks run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeCartBeanBaseObserver);
    }

    /**
     * 从购物车移除商品
     */
    private void removeShopCart(String shopId, String skuId, int producttypes,
                                String commoditycode) {
        RemoveCart removeCart = new RemoveCart();
        // Same code rule as addShopCart: the sku id for type 0 and commoditycode otherwise, so
        // both calls identify the good the same way.
        if (producttypes == 0) {
            removeCart.setShopId(shopId);
            removeCart.setSkuId(skuId);
        } else {
            removeCart.setShopId(shopId);
            removeCart.setSkuId(commoditycode);
        }

        // The removal call takes a list, so the single good is wrapped in a one-element list.
        ArrayList<RemoveCart> list = new ArrayList<>();
        list.add(removeCart);
        Observable<BaseBean> observable = new ApiHelperImp().removeShopCart(GlobalFun.getUserId()
                , list
        );
        BaseObserver<BaseBean> baseBeanBaseObserver = new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Posted only after the server confirms the removal.
                EventBus.getDefault().post(new removeShopCartEvent());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onExceptions(ApiException e) {

            }

            @Override
            public void onFailed(ApiException t) {

            }

        };
        // Network work runs on io and the callback runs on the main thread, as in addShopCart.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBeanBaseObserver);
    }


}
