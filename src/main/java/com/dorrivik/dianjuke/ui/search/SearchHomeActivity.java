/*
 * Chooses its mode once in onCreate from the homeCode extra. In name mode, a two-column grid pages
 * through the nearby goods: getGoodsList requests page nowPage with the stored coordinates and
 * mKey and appends the results to mGoodsList, and the adapter's load-more callback advances the
 * page. In code mode, uploadCode looks up mKey. If goods come back, showCodeList switches the view
 * to a one-column list where counts are edited per row and a row's add button posts that row to
 * the cart. mGoodsAdapter is created only in name mode.
 */
package com.dorrivik.dianjuke.ui.search;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CodeSkuAdapter;
import com.dorrivik.dianjuke.adapter.StoreHotListAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCodeBean;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.bean.bean.SelectGoodsSku;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索结果: the goods near the stored location whose names hold "searchKey", paged; with "homeCode"
 * the key is a scanned barcode and the goods of that code are listed to add to the cart. A tap opens
 * the detail page of the goods' type.
 */
public class SearchHomeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Shared by both modes; its layout manager and adapter depend on the mode.
     */
    private RecyclerView mRecyclerView;
    /**
     * The keyword in name mode and the code in code mode; null if the extra is missing.
     */
    private String mKey;
    private final List<NearGoodsListBean.DataBeanX.GoodsListBean> mGoodsList = new ArrayList<>();
    private StoreHotListAdapter mGoodsAdapter;
    /**
     * The page requested next, starting at 1 and raised only by onLoadMoreRequested.
     */
    private int nowPage = 1;
    /**
     * Taken from each page's reply.
     */
    private int totalPage;
    /**
     * Goods found for the code; filled once, when the lookup returns any.
     */
    private final List<GoodsCodeBean.DataBean> mCodeList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_search_home;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "搜索结果";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKey = getIntent().getStringExtra("searchKey");
        mRecyclerView = findViewById(R.id.recycler_view);
        if (getIntent().getBooleanExtra("homeCode", false)) {
            uploadCode();
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mGoodsAdapter = new StoreHotListAdapter(mGoodsList, 0);
            // Scrolling near the end of the grid calls onLoadMoreRequested on this activity.
            mGoodsAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mGoodsAdapter.setOnItemClickListener((adapter, view, position) -> ActivityUtils.startGoodsDetail(
                    mGoodsList.get(position).getGoodsId(), mGoodsList.get(position).getRtType()));
            mRecyclerView.setAdapter(mGoodsAdapter);
            getGoodsList();
        }
    }

    private void getGoodsList() {
        // Empty strings are passed for the other filters, so only location, keyword and page
        // narrow the request.
        mApiHelper.getNgGoodsList("", "", GlobalFun.getLng(), GlobalFun.getLat(), mKey, "", nowPage)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearGoodsListBean>() {
                    @Override
                    public void onSuccess(NearGoodsListBean bean) {
                        totalPage = bean.getData().getTotalPage();
                        // An empty page adds nothing and leaves the list as it was.
                        if (!ListUtil.isEmpty(bean.getData().getGoodsList())) {
                            mGoodsList.addAll(bean.getData().getGoodsList());
                            mGoodsAdapter.notifyDataSetChanged();
                        }
                        // The empty view shows only when no page so far has produced any goods,
                        // for example when the first reply has none.
                        if (mGoodsList.isEmpty()) {
                            showNoContentView("暂无相关商品", null, null);
                        }
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // The adapter's load-more state is marked as failed for this page.
                        mGoodsAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        mGoodsAdapter.loadMoreFail();
                        // The retry asks for the same page, since nowPage was not changed after
                        // the failed request.
                        showBadNetWorkView(v -> getGoodsList());
                    }

                    @Override
                    public void onFinish() {
                        // loadMoreComplete lets the adapter ask for more on the next scroll, while
                        // loadMoreEnd stops further requests.
                        if (mGoodsList.size() < totalPage) {
                            mGoodsAdapter.loadMoreComplete();
                        } else {
                            mGoodsAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        if (mGoodsList.size() < totalPage) {
            // The page number is raised before the request, so the reply appended next is the
            // following page.
            nowPage++;
            getGoodsList();
        }
    }

    private void uploadCode() {
        // Only the scanned key identifies the goods; the first argument is null.
        mApiHelper.uploadCode(null, mKey).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCodeBean>() {
                    @Override
                    public void onStart() {
                        // The loading view shows from the start of the subscription, and every
                        // outcome stops it.
                        startLoading();
                    }

                    @Override
                    public void onSuccess(GoodsCodeBean goodsCodeBean) {
                        // No goods for the code gives both a toast and the empty view, and the
                        // list is never set up.
                        if (ListUtil.isEmpty(goodsCodeBean.getData())) {
                            ToastUtils.show("暂未查询到本商品");
                            showNoContentView("暂未查询到本商品", null, null);
                        } else {
                            mCodeList.addAll(goodsCodeBean.getData());
                            showCodeList();
                        }
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    private void showCodeList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole list uses the product types of the first entry. get(0) is reached only after
        // the lookup returned a non-empty list.
        CodeSkuAdapter codeAdapter = new CodeSkuAdapter(mCodeList, mCodeList.get(0).getProducttypes());
        codeAdapter.setOnItemClickListener((adapter, view, position) ->
                ActivityUtils.startGoodsDetail(mCodeList.get(position).getId(), String.valueOf(mCodeList.get(position).getWssubtype())));
        codeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GoodsCodeBean.DataBean data = mCodeList.get(position);
            switch (view.getId()) {
                case R.id.iv_add:
                    // The new count is the entry's getTotalNum plus one, stored with setNum; then
                    // only that row redraws.
                    data.setNum(data.getTotalNum() + 1);
                    adapter.notifyItemChanged(position);
                    break;
                case R.id.iv_reduce:
                    // Counts of 1 or less are not lowered, and the toast asks for at least one
                    // item.
                    if (data.getTotalNum() <= 1) {
                        ToastUtils.show("最少选择一件商品");
                    } else {
                        data.setNum(data.getTotalNum() - 1);
                        adapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.tv_add:
                    addCodeCart(data);
                    break;
            }
        });
        // Typed text becomes the row's count, and cleared text stores 0.
        codeAdapter.setOnTextChangedListener((editText, position) -> {
            String num = editText.getText().toString();
            mCodeList.get(position).setNum(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num));
        });
        mRecyclerView.setAdapter(codeAdapter);
    }

    private void addCodeCart(GoodsCodeBean.DataBean data) {
        SelectGoodsSku selectGoodsSku = new SelectGoodsSku();
        selectGoodsSku.setSkuId(data.getSkuid());
        // The quantity sent is getTotalNum, alongside the sku and the commodity code.
        selectGoodsSku.setGoodsBuyNum(data.getTotalNum());
        selectGoodsSku.setCommoditycode(data.getCommoditycode());
        mApiHelper.addCodeCart(selectGoodsSku).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Success shows a toast, and the list keeps its counts as they were.
                        ToastUtils.show("加入购物车成功");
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
