/*
 * Loads the logged-in user's cart from the server each time the fragment resumes or is shown
 * again, and keeps it in mData for the adapter to show. When a shopId argument is given, only that
 * shop's row is kept. setData carries the lines the user had unselected over into the new rows.
 * countTotals then works out each shop's two part totals and flags from the lines' selection and
 * redraws the list. Row clicks flip a whole part's selection, open the shop or start settlement
 * through toCsBalance, while EventBus events from the adapter or the count dialog trigger a
 * recount or a reload.
 */
package com.dorrivik.dianjuke.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.ShoppingCartAdapter;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.DeliverygoodslistBean;
import com.dorrivik.dianjuke.bean.bean.GetShopCartListBean;
import com.dorrivik.dianjuke.event.ShoppingCartEvent;
import com.dorrivik.dianjuke.event.removeShopCartEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 进货单: the server's cart, one row per shop with its deliverable and its pickup-only lines apart,
 * each part with its selection, total and settlement (the balance call, then ConfirmOrderActivity
 * with balanceType 1, which submits through toShopPay). Arguments: isHasBack (a back button) and
 * shopId (only that shop's row).
 */
public class ShoppingFragment extends BaseFragment {

    /**
     * Rows shown by the adapter, which is built on this list; setData clears and refills it in
     * place and countTotals writes totals and flags into its elements.
     */
    private final List<GetShopCartListBean.ShopCartListBean> mData = new ArrayList<>();
    private ShoppingCartAdapter mAdapter;
    /**
     * When non-empty, setData keeps only the row whose shop id equals it; null or empty keeps
     * every shop.
     */
    private String shopId;

    public static ShoppingFragment newInstance() {
        return new ShoppingFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shopping;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments leave shopId null, so every shop is listed.
        shopId = args == null ? null : args.getString("shopId");
        View back = view.findViewById(R.id.tv_back);
        // The back button shows only when isHasBack is true; without arguments it stays hidden.
        back.setVisibility(args != null && args.getBoolean("isHasBack") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().finish());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShoppingCartAdapter(getActivity(), mData);
        mAdapter.setEmptyView(getNoContentView("进货单还是空的", GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));
        // Child clicks are routed by view id, and position indexes mData, the same list the
        // adapter shows.
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> onShopClick(mData.get(position), v.getId()));
        recyclerView.setAdapter(mAdapter);
        // Registered after mAdapter exists and unregistered in onDestroyView, so events only reach
        // the fragment while countTotals has an adapter to notify.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is read again on every resume, so the list follows the server's state after
        // other screens change it.
        getShopCartList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When fragments are switched by show and hide, onResume does not run again, so becoming
        // visible triggers the reload instead.
        if (!hidden) {
            getShopCartList();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Selecting, "+"/"−" and a typed count change the lines as shown: count the totals again. The
     * count dialog changes the server's quantity instead, and posts while it is still open: read
     * the cart again.
     */
    @Subscribe
    public void onShoppingCartEvent(ShoppingCartEvent event) {
        // The dialog is looked up by its tag in the activity's framework fragment manager; when it
        // is absent, the event is taken as a change made locally.
        if (getActivity() != null && getActivity().getFragmentManager().findFragmentByTag("GoodsSelectNumDialog") != null) {
            getShopCartList();
        } else {
            countTotals();
        }
    }

    /** A line has left the server's cart. */
    @Subscribe
    public void onRemoveShopCartEvent(removeShopCartEvent event) {
        getShopCartList();
    }

    private void onShopClick(GetShopCartListBean.ShopCartListBean shop, int viewId) {
        switch (viewId) {
            case R.id.iv_delivery_select:
                // The part's select flag is true while any of its lines is selected. So with one
                // of three delivery lines selected, a tap clears all three, and with none
                // selected, a tap selects all.
                boolean select = !shop.isSelect();
                for (DeliverygoodslistBean line : shop.getDeliverygoodslist()) line.setGoodsSelect(select);
                countTotals();
                break;
            case R.id.iv_delivery_no_select:
                // Same rule for the pickup-only lines, driven by the deliverySelect flag.
                boolean deliverySelect = !shop.isDeliverySelect();
                for (DeliverygoodslistBean line : shop.getNotDeliverygoodslist()) line.setGoodsSelect(deliverySelect);
                countTotals();
                break;
            case R.id.tv_order_settlement:
                // Settlement starts only while the part has a selected line, and countTotals keeps
                // isEnabled in step with that.
                if (shop.isEnabled()) toCsBalance(shop.getShopid(), shop.getDeliverygoodslist());
                break;
            case R.id.tv_order_settlement_no:
                if (shop.isDeliveryEnabled()) toCsBalance(shop.getShopid(), shop.getNotDeliverygoodslist());
                break;
            case R.id.tv_shop_name:
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shop.getShopid());
                ActivityUtils.startActivity(StoreActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getShopCartList() {
        // Without a login no request is made, and the error view's button opens LoginActivity.
        if (!GlobalFun.isLogin()) {
            showLoadErrorView("请先登录", v -> ActivityUtils.startActivity(LoginActivity.class));
            return;
        }
        startLoading();
        mApiHelper.getShopCartList(GlobalFun.getUserId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GetShopCartListBean>() {
                    @Override
                    public void onSuccess(GetShopCartListBean bean) {
                        // setData runs before onFinish stops the loading view, so the rows and
                        // totals are ready when it disappears.
                        setData(bean.getData());
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // Server-side errors only stop the loading view, and the list keeps its
                        // previous rows.
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // The retry button repeats the whole cart request.
                        showBadNetWorkView(v -> getShopCartList());
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    /** Lines keep their selection across reloads; new lines come selected. */
    private void setData(List<GetShopCartListBean.ShopCartListBean> shops) {
        // Keys join the shop id and the commodity code, so the same code in two shops is tracked
        // apart. Only unselected lines are recorded, so a line that was not in the old list comes
        // back selected.
        Set<String> unselected = new HashSet<>();
        for (GetShopCartListBean.ShopCartListBean shop : mData) {
            for (DeliverygoodslistBean line : shop.getDeliverygoodslist()) {
                if (!line.isGoodsSelect()) unselected.add(shop.getShopid() + line.getCommoditycode());
            }
            for (DeliverygoodslistBean line : shop.getNotDeliverygoodslist()) {
                if (!line.isGoodsSelect()) unselected.add(shop.getShopid() + line.getCommoditycode());
            }
        }
        // The old selection has to be read before this clear, since nothing else keeps it.
        mData.clear();
        for (GetShopCartListBean.ShopCartListBean shop : shops) {
            // Shops are skipped before their lines are touched, so a filtered-out shop keeps the
            // server's flags.
            if (!TextUtils.isEmpty(shopId) && !shopId.equals(shop.getShopid())) continue;
            for (DeliverygoodslistBean line : shop.getDeliverygoodslist()) {
                line.setGoodsSelect(!unselected.contains(shop.getShopid() + line.getCommoditycode()));
            }
            for (DeliverygoodslistBean line : shop.getNotDeliverygoodslist()) {
                line.setGoodsSelect(!unselected.contains(shop.getShopid() + line.getCommoditycode()));
            }
            mData.add(shop);
        }
        // countTotals also notifies the adapter, so the new rows appear through it.
        countTotals();
    }

    /**
     * Each part of a shop follows its lines: its total is what its selected lines cost, and it is
     * selected, and can be settled, while one of them is.
     */
    private void countTotals() {
        // Example: selected lines of 2.5 × 4 and 1 × 3 give a part total of 13.0 with select and
        // enabled true. A part with no selected line gets 0.0 and both flags false, which also
        // disables its settle button.
        for (GetShopCartListBean.ShopCartListBean shop : mData) {
            List<DeliverygoodslistBean> part = selected(shop.getDeliverygoodslist());
            shop.setTotalPrice(total(part));
            shop.setSelect(!part.isEmpty());
            shop.setEnabled(!part.isEmpty());
            List<DeliverygoodslistBean> partNo = selected(shop.getNotDeliverygoodslist());
            shop.setTotalPriceNo(total(partNo));
            shop.setDeliverySelect(!partNo.isEmpty());
            shop.setDeliveryEnabled(!partNo.isEmpty());
        }
        // One full refresh after every shop has been updated.
        mAdapter.notifyDataSetChanged();
    }

    private static List<DeliverygoodslistBean> selected(List<DeliverygoodslistBean> lines) {
        List<DeliverygoodslistBean> selected = new ArrayList<>();
        for (DeliverygoodslistBean line : lines) {
            if (line.isGoodsSelect()) selected.add(line);
        }
        return selected;
    }

    /**
     * Each line adds its current price times its count, summed in BigDecimal and turned into a
     * double only at the end. An empty list gives 0.0.
     */
    private static double total(List<DeliverygoodslistBean> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (DeliverygoodslistBean line : lines) {
            sum = sum.add(new BigDecimal(line.getGoodsCurPrice()).multiply(BigDecimal.valueOf(line.getNum())));
        }
        return sum.doubleValue();
    }

    /** Settles the selected lines of one part of a shop: the balance, then the order to confirm. */
    private void toCsBalance(String shopId, List<DeliverygoodslistBean> lines) {
        ArrayList<GoodsAndSkuList> goodsAndSkuList = new ArrayList<>();
        for (DeliverygoodslistBean line : selected(lines)) {
            // Selected lines with a count of 0 are left out of the request, and so also out of the
            // list passed on to ConfirmOrderActivity.
            if (line.getNum() == 0) continue;
            GoodsAndSkuList goods = new GoodsAndSkuList();
            goods.setGoodsId(line.getGoodsId());
            goods.setSkuId(line.getGoodsskuid());
            goods.setGoodsBuyNum(String.valueOf(line.getNum()));
            goodsAndSkuList.add(goods);
        }
        // The same goodsAndSkuList object goes into the bundle on success, so the confirm screen
        // receives exactly the lines that were priced.
        mApiHelper.toCsBalance(GlobalFun.getUserId(), shopId, null, null, goodsAndSkuList)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean bean) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", 0);
                        bundle.putInt("balanceType", 1);
                        bundle.putSerializable("bean", bean);
                        bundle.putSerializable("goodsAndSkuList", goodsAndSkuList);
                        bundle.putString("takePhoneNum", bean.getData().getTakePhoneNum());
                        ActivityUtils.startActivity(getActivity(), ConfirmOrderActivity.class, bundle);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                    }

                    @Override
                    public void onFailed(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
