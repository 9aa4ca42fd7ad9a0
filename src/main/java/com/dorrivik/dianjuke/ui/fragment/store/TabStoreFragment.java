/*
 * Shows one store category's goods as a paged, pull-to-refresh list and lets the user pick a SKU
 * and a quantity in a bottom popup. From there the user can add it to the cart or go to order
 * confirmation. init reads shopId, typeId and disstate from the arguments. getGoodsList then
 * fetches page nowPage, and saveData merges it into mList, which backs the adapter. Tapping a row
 * opens a detail screen chosen by the goods subtype, and tapping the cart icon builds a
 * GoodsSkuPopupWindow whose order button calls addShopCart or toCsBalance. The popup dims the
 * activity window, and its dismiss listener restores it.
 */
package com.dorrivik.dianjuke.ui.fragment.store;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.GoodsSkuAdapter;
import com.dorrivik.dianjuke.adapter.TabStoreAdapter;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.GoodsListBean;
import com.dorrivik.dianjuke.bean.GoodsSku;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.ChangeCartBean;
import com.dorrivik.dianjuke.bean.bean.StoreGoodsListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.ShoppingCartEvent;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives both row clicks and row child clicks from its own TabStoreAdapter.
 */
public class TabStoreFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * These are the popup modes passed as GoodsSkuPopupWindow's type: BUY_GOODS sends the
     * selection to toCsBalance and ADD_PUR_ORDER sends it to addShopCart. Both are constant
     * variables, so the popup's switch can use them as case labels.
     */
    public final int BUY_GOODS = 1;
    public final int ADD_PUR_ORDER = 2;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private TabStoreAdapter mAdapter;
    private String typeId;
    private String shopId;
    /**
     * Copied onto every goods item that saveData receives.
     */
    private boolean disstate;
    /**
     * The 1-based page to request next. onLoadMore raises it, onRefresh resets it, and the error
     * callbacks lower it back.
     */
    private int nowPage = 1;
    /**
     * Taken from the last response. onLoadMore compares it with mList.size() to decide whether to
     * request more.
     */
    private int totalPage;
    /**
     * Backs the row list. saveData clears it on page 1, appends later pages, and then notifies
     * mAdapter.
     */
    private List<StoreGoodsListBean.DataBeanX.GoodsList> mList = new ArrayList<>();

    public static TabStoreFragment newInstance() {
        return new TabStoreFragment();
    }

    @Override
    protected void init() {

        // Without arguments, shopId and typeId stay null and disstate stays false, and the request
        // is still sent.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
            shopId = getArguments().getString("shopId");
            disstate = getArguments().getBoolean("disstate");
        }

        // Runs before mAdapter exists. The response is delivered on the main thread through
        // observeOn, so saveData runs only after init has returned and mAdapter is set.
        loadData();

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new LinearItemDecoration(SizeUtils.dp2px(2), false));
        mAdapter = new TabStoreAdapter(mList);
        mAdapter.setEmptyView(getNoContentView(GlobalUtils.getString(R.string.no_content_tip),
                GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and 2 listed goods, page nowPage+1 is requested. With
                // 3 or more listed goods, the footer shows no more data instead.
                if (mList.size() < totalPage) {
                    nowPage++;
                    getGoodsList();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes saveData clear mList before adding, so a refresh replaces the list
                // rather than appending to it.
                nowPage = 1;
                getGoodsList();
                // Turns load-more back on after an earlier onLoadMore may have marked no more
                // data.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_store;
    }

    private void loadData() {
        startLoading();
        getGoodsList();
    }

    private void getGoodsList() {
        // bindToLifecycle ties the request to the fragment's lifecycle. The network work runs on
        // the io scheduler and the callbacks run on the main thread.
        mApiHelper.getGoodsList("0", shopId, typeId, nowPage, null)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StoreGoodsListBean>() {
                    @Override
                    public void onSuccess(StoreGoodsListBean storeGoodsListBean) {
                        // saveData does not stop the spinners or the loading view. onFinish does
                        // that.
                        saveData(storeGoodsListBean);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // A failed later page is asked for again on the next pull.
                        if (nowPage > 1) nowPage--;
                        finishRefresh();
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        if (nowPage > 1) nowPage--;
                        finishRefresh();
                        stopLoading();
                    }

                    @Override
                    public void onFinish() {
                        finishRefresh();
                        stopLoading();
                    }
                });
    }

    private void saveData(StoreGoodsListBean bean) {
        // Replaced on every response, including one with no goods.
        totalPage = bean.getData().getTotalPage();
        // Page 1 replaces everything, even when a refresh returns no goods. Later pages are
        // appended.
        if (nowPage == 1) {
            mList.clear();
        }
        if (!ListUtil.isEmpty(bean.getData().getGoodsList())) {

            for (int i = 0; i < bean.getData().getGoodsList().size(); i++) {

                bean.getData().getGoodsList().get(i).setDisstate(disstate);
            }
            mList.addAll(bean.getData().getGoodsList());

        }
        // Notified even when no goods came, so an emptied first page shows the adapter's empty
        // view.
        mAdapter.notifyDataSetChanged();

    }

    private void finishRefresh() {
        // Does nothing when refresh is null, so the callbacks need no check of their own.
        if (null != refresh) {
            // Ends both indicators because the same callbacks serve pull-to-refresh and load-more.
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
    }


    private void toCsBalance(ArrayList<GoodsAndSkuList> goodsAndSkuList) {
        // Sends the chosen lines for this user and shop. On success it opens ConfirmOrderActivity
        // with the balance bean, the same lines and the response's takePhoneNum. The error and
        // finish callbacks are empty, so a failed request shows nothing and leaves the popup open.
        mApiHelper.toCsBalance(GlobalFun.getUserId(), shopId, null, null, goodsAndSkuList)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean bean) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", 0);
                        bundle.putSerializable("bean", bean);
                        bundle.putSerializable("goodsAndSkuList", goodsAndSkuList);
                        bundle.putString("takePhoneNum", bean.getData().getTakePhoneNum());
                        ActivityUtils.startActivity(ConfirmOrderActivity.class, bundle);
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


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // goodsId is the only extra that every detail screen receives.
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", mList.get(position).getGoodsId());

        // A subtype that matches none of these constants opens nothing.
        switch (mList.get(position).getWssubtype()) {

            case Constants.GENERAL_GOODS_TYPE://普通
                ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);
                break;
            case Constants.SELL_GOODS_TYPE://首发
                ActivityUtils.startActivity(SellDetailActivity.class, bundle);
                break;

            case Constants.FULL_REDUCE_GOODS_TYPE://满减
                ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);
                break;

            case Constants.FLASH_SALE_GOODS_TYPE://限时批发
                ActivityUtils.startActivity(LimitDetailActivity.class, bundle);
                break;

            case Constants.GROUP_GOODS_TYPE://拼单批发
                ActivityUtils.startActivity(PinBigDetailActivity.class, bundle);
                break;

            case Constants.TWO_GROUP_GOODS_TYPE://拼团批发
                ActivityUtils.startActivity(PinShallDetailActivity.class, bundle);
                break;

            case Constants.NEW_PEOPLE_GOODS_TYPE://新人专享
                ActivityUtils.startActivity(NewPeopleDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's cart icon is handled. Other child ids fall through.
        switch (view.getId()) {

            case R.id.iv_cart:
                // An empty list shows a failure toast instead of the popup.
                if (!ListUtil.isEmpty(mList)) {

                    // Only one popup is kept: a showing one is closed before a new one replaces
                    // mSkuPopupWindow.
                    if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
                        mSkuPopupWindow.dismiss();
                    }
                    mSkuPopupWindow = new GoodsSkuPopupWindow(mContext, mList.get(position), ADD_PUR_ORDER);
                    // recyclerView supplies the window token. The popup sits at the bottom of the
                    // screen with no offset.
                    mSkuPopupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtils.show("获取规格数据失败");
                }
                break;
        }
    }

    /**
     * The popup built by the last cart tap. dismissPop closes it when an add-to-cart request ends.
     */
    private GoodsSkuPopupWindow mSkuPopupWindow;

    private void dismissPop() {
        if (mSkuPopupWindow != null && mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.dismiss();
        }
    }

    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window, so the page behind the popup dims. The
        // value is 0.5 while the popup is set up and 1 on dismiss.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Runs on every dismiss, whether from an outside tap, the touch listener, back or dismissPop,
     * so the window never stays dimmed.
     */
    class PpwDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * A bottom sheet for one goods item. It lists the item's SKUs, keeps one quantity in totalNum
     * and a selection flag on each GoodsSku. On the order button it either adds the first selected
     * SKU to the cart or sends all selected SKUs to toCsBalance, depending on type.
     */
    class GoodsSkuPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener {

        @BindView(R.id.view)
        View view;
        @BindView(R.id.iv_sku_img)
        ImageView ivSkuImg;//商品规格图标
        @BindView(R.id.tv_sku_goods_name)
        TextView tvSkuGoodsName;//商品名称
        @BindView(R.id.tv_sku_price)
        TextView tvSkuPrice;//商品现价
        @BindView(R.id.tv_sku_unit)
        TextView tvSkuUnit;//商品价格单位
        @BindView(R.id.tv_sku_orig_price)
        TextView tvSkuOrigPrice;//商品原价
        @BindView(R.id.recycler_sku)
        RecyclerView recyclerSku;//商品规格列表
        @BindView(R.id.iv_sum_reduce)
        ImageView ivSumReduce;//规格减按钮
        @BindView(R.id.edit_select_num)
        EditText editSelectNum;//商品数量
        @BindView(R.id.iv_sum_add)
        ImageView ivSumAdd;//商品加按钮
        @BindView(R.id.ll_sum)
        LinearLayout llSum;//商品数量区域
        @BindView(R.id.tv_to_purchase_order)
        TextView tvToPurchaseOrder;//订货按钮
        @BindView(R.id.ll_sku)
        LinearLayout llSku;
        private int type;
        private Context context;
        private GoodsSkuAdapter mSkuAdapter;
        /**
         * Holds the same GoodsSku objects as goods.getGoodsSku(). Selection flags and selectNum
         * are written onto these objects.
         */
        private List<GoodsSku> skuList;
        private GoodsListBean.GoodsList goods;
        /**
         * One quantity for the whole popup, not one per SKU. It starts at 1 to match the text set
         * in the constructor.
         */
        private int totalNum = 1;

        public GoodsSkuPopupWindow(Context context, GoodsListBean.GoodsList goods, int type) {
            super(context);
            this.context = context;
            this.goods = goods;
            this.type = type;
            // Inflated without a parent. setPopupWindow later makes it the content view.
            View view = LayoutInflater.from(context).inflate(R.layout.pop_store_goods_sku, null);
            ButterKnife.bind(this, view);
            skuList = new ArrayList<>();
            // addAll copies references, so skuList and goods.getGoodsSku() hold the same
            // objects in the same order. onItemChildClick indexes both lists with one position.
            skuList.addAll(goods.getGoodsSku());
            tvSkuGoodsName.setText(goods.getGoodsName());
            // Shows the goods-level current price until a SKU tap replaces it with that SKU's
            // price.
            tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(goods.getGoodsCurPrice())));
            tvSkuUnit.setText(String.format("/%s", goods.getGoodsUnit()));

            // Only ADD_PUR_ORDER gets the cart label. Every other type, BUY_GOODS included, gets
            // the payment label.
            if (type == ADD_PUR_ORDER) {//加入订单
                tvToPurchaseOrder.setText(GlobalUtils.getString(R.string.add_shopping_car));
            } else {
                tvToPurchaseOrder.setText(GlobalUtils.getString(R.string.to_payment));
            }

            // With no SKUs the constructor stops here. setPopupWindow never runs, so no content
            // view, dim or dismiss listener is set, and mSkuAdapter stays null.
            if (ListUtil.isEmpty(goods.getGoodsSku())) {
                return;
            }
            // Shows the first SKU's image until another SKU is tapped.
            Glide.with(context)
                    .load(goods.getGoodsSku().get(0).getGoodsImg())
                    .apply(OptionsUtils.transform(context, 4))
                    .into(ivSkuImg);

            // Lays the SKU items out in rows that start at the left edge.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerSku.setLayoutManager(manager);
            recyclerSku.addItemDecoration(GlobalUtils.getVerticalItemDecoration(context));
            // A list of its own, holding the same SKU objects, so selections show in both.
            mSkuAdapter = new GoodsSkuAdapter(new ArrayList<>(skuList));
            mSkuAdapter.setOnItemChildClickListener(this);
            recyclerSku.setAdapter(mSkuAdapter);

            setPopupWindow(view);
            // Matches totalNum's starting value of 1.
            editSelectNum.setText("1");
            // Runs after the adapter is attached, so the adapter's first layout binds the flags
            // chosen here.
            setSelectItem();
        }

        /**
         * Makes SKU 0 the default unless a later SKU is already selected. The loop sets SKU 0 on
         * each pass until it meets a selected SKU at index 1 or above. It then clears SKU 0 and
         * returns without notifying, which is enough for its one caller, the constructor, because
         * the adapter has not laid out yet. Example: [false, false] ends as [true, false], and
         * [false, true, false] is unchanged. Any SKU after the first selected one found is left
         * untouched.
         */
        private void setSelectItem() {
            if (ListUtil.isEmpty(skuList)) {
                mSkuAdapter.notifyDataSetChanged();
                return;
            }

            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).isIsselect() && i != 0) {
                    skuList.get(0).setIsselect(false);
                    return;
                }
                skuList.get(0).setIsselect(true);

            }
            mSkuAdapter.notifyDataSetChanged();
        }

        private void setPopupWindow(View view) {
            setContentView(view);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // The popup takes the keyboard for editSelectNum, and the window resizes around it.
            setInputMethodMode(INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Together with focusable and the non-null background set below, this lets outside
            // taps and back dismiss the popup.
            setOutsideTouchable(true);
            setFocusable(true);//获取焦点
            setBackgroundDrawable(new ColorDrawable());
            // Dims the activity as soon as the popup is configured, before it is shown. The
            // dismiss listener set next undoes it.
            backgroundAlpha(0.5f);
            setOnDismissListener(new PpwDismissListener());
            setAnimationStyle(R.style.AnimBottom);
            // Consumes every touch on the root. A release above ll_sku's top dismisses the popup,
            // so the strip above the SKU area acts as a close area. Example: with ll_sku's top at
            // 300 px, a release at y 120 closes it and one at y 400 does not. getTop is measured
            // in ll_sku's parent.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int top = view.findViewById(R.id.ll_sku).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

        @OnClick({R.id.iv_sum_reduce, R.id.iv_sum_add, R.id.tv_to_purchase_order, R.id.iv_sku_img})
        public void onViewClicked(View view) {
            switch (view.getId()) {

                case R.id.iv_sum_reduce://规格减按钮
                    // Acts only on the first selected SKU, and totalNum never goes below 1.
                    // Example: totalNum 3 becomes 2, which is shown in editSelectNum and stored as
                    // that SKU's selectNum.
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i).isIsselect()) {

                            if (totalNum <= 1) {
                                ToastUtils.show("最少选择一件商品");
                                return;
                            }
                            totalNum = totalNum - 1;
                            editSelectNum.setText(String.valueOf(totalNum));
                            skuList.get(i).setSelectNum(totalNum);
                            return;
                        }
                    }
                    ToastUtils.show("请选择商品规格");
                    break;

                case R.id.iv_sum_add://规格加按钮
                    // There is no upper bound on totalNum. A value typed into editSelectNum is not
                    // read here: after typing 5 while totalNum is 1, plus shows 2.
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i).isIsselect()) {
                            totalNum = totalNum + 1;
                            editSelectNum.setText(String.valueOf(totalNum));
                            skuList.get(i).setSelectNum(totalNum);
                            return;
                        }
                    }
                    ToastUtils.show("请选择商品规格");
                    break;

                case R.id.tv_to_purchase_order://订货按钮
                    // Empty text stops here. Any other text must parse as an integer, or
                    // Integer.valueOf throws NumberFormatException.
                    if (TextUtils.isEmpty(editSelectNum.getText())) {
                        ToastUtils.show("商品数量不能为空");
                        return;
                    }
                    // The typed value replaces totalNum only on this button.
                    totalNum = Integer.valueOf(editSelectNum.getText().toString().trim());
                    switch (type) {

                        case BUY_GOODS:

                            /*
                             *   商品Id
                             *   商品规格Id
                             *   商品购买数量*/
                            ArrayList<GoodsAndSkuList> list = new ArrayList<>();
                            // Builds one line per selected SKU, each with the same quantity. With
                            // no SKU selected, an empty list is still sent.
                            for (GoodsSku bean : skuList) {
                                if (bean.isIsselect()) {
                                    GoodsAndSkuList line = new GoodsAndSkuList();
                                    line.setSkuId(bean.getSkuId());
                                    line.setGoodsBuyNum(String.valueOf(totalNum));
                                    line.setGoodsId(goods.getGoodsId());
                                    list.add(line);
                                }
                            }
                            toCsBalance(list);
                            break;

                        case ADD_PUR_ORDER:
                            // Only the first selected SKU is added. Its flag is cleared as soon as
                            // the request starts, before any response, and the popup stays open
                            // until addShopCart's callbacks close it.
                            for (int i = 0; i < skuList.size(); i++) {
                                if (skuList.get(i).isIsselect()) {
                                    addShopCart(goods.getGoodsId(), skuList.get(i).getSkuId(), String.valueOf(totalNum));
                                    skuList.get(i).setIsselect(false);
                                    return;
                                }
                            }
                            ToastUtils.show("请最少选择一个规格");
                            break;

                    }
                    break;

            }

        }


        /**
         * Price and image are read from goods.getGoodsSku() at the same position as in
         * skuList. Exactly one SKU stays selected. totalNum is not reset, so the count carries
         * over to the new SKU, but that SKU's selectNum is set only on the next plus or minus tap.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            tvSkuPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(goods.getGoodsSku().get(position).getGoodsCurPrice())));
            Glide.with(context)
                    .load(goods.getGoodsSku().get(position).getGoodsImg())
                    .apply(OptionsUtils.transform(context, 4))
                    .into(ivSkuImg);
            for (int i = 0; i < skuList.size(); i++) {
                if (i == position) {
                    skuList.get(position).setIsselect(true);
                } else {
                    skuList.get(i).setIsselect(false);
                }
            }

            // adapter is mSkuAdapter, the only adapter this popup listens to. Its list holds the
            // same objects, so the redraw shows the new flags.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 加入购物车: buyNum of the SKU onto this shop's cart; the store page then reads its cart again.
     */
    private void addShopCart(String goodsId, String goodsSkuId, String buyNum) {
        // buyNum always comes from String.valueOf(totalNum), so parseInt gets a plain integer such
        // as "3".
        mApiHelper.addShopCart(shopId, GlobalFun.getUserId(), goodsId, goodsSkuId, 2, Integer.parseInt(buyNum))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChangeCartBean>() {
                    @Override
                    public void onSuccess(ChangeCartBean bean) {
                        ToastUtils.show("加入购物车成功");
                        // Tells subscribers the cart changed. onSuccess leaves the popup open;
                        // onFinish and the error callbacks call dismissPop.
                        EventBus.getDefault().post(new ShoppingCartEvent(true));
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        dismissPop();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        dismissPop();
                    }

                    @Override
                    public void onFinish() {
                        dismissPop();
                    }
                });
    }

}
