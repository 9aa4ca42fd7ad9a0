/*
 * Shows the user's collected goods as a paged, pull-to-refresh list, where each row can be opened
 * or removed. init builds the list and fetches page 1 with a spinner. Pull-to-refresh, load-more,
 * a delete and reload all go through getMyCollectList, and every successful response is handled by
 * saveData. nowPage and total decide whether a response replaces or extends mData and whether more
 * pages exist. tempList is a snapshot taken before a detail screen opens, so a later reload can
 * skip the redraw when the rows hold the same goods in the same order.
 */
package com.dorrivik.dianjuke.ui.fragment.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CollectGoodsAdapter;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.MyCollectListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectGoodsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * One-based page index. It is reset to 1 by pull-to-refresh, after a delete and by
     * reload, so the next response replaces the list instead of adding to it.
     */
    private int nowPage = 1;
    /**
     * The total item count from getTotal(), compared with the number of loaded rows.
     */
    private int total;

    /**
     * This is the list handed to the adapter. saveData clears and appends to it in place and then
     * notifies the adapter, and row clicks read it by adapter position.
     */
    private List<MyCollectListBean.DataBeanX.GoodsListBean> mData = new ArrayList<>();
    private CollectGoodsAdapter mAdapter;

    /**
     * A copy of mData made in onItemClick just before a detail screen starts. Load-more,
     * pull-to-refresh and a delete set it to null so their results always redraw. saveData does
     * not clear it after comparing, so every later reload compares against the same snapshot.
     */
    List<MyCollectListBean.DataBeanX.GoodsListBean> tempList;//记录上一次的数据
    /**
     * The request code passed with every detail screen started from a row click.
     */
    private int collectCode = 1001;


    public static CollectGoodsFragment newInstance() {
        return new CollectGoodsFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collect_goods;
    }

    @Override
    protected void init() {
        initView();
        loadData();
    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(GlobalUtils.getVerticalItemDecoration(mContext));
        mAdapter = new CollectGoodsAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getNoContentView(GlobalUtils.getString(R.string.no_content_tip),
                GlobalUtils.getDrawable(R.drawable.ic_empty_goods)));

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested only while fewer rows are loaded than the total. For
                // example, total 25 with 20 rows fetches the next page. At 25 rows the footer is
                // marked as having no more data and closed at once, because no request is made
                // that would close it.
                if (mData.size() < total) {
                    // Cleared so the appended page always redraws instead of being compared with
                    // an older snapshot.
                    tempList = null;
                    nowPage++;
                    getMyCollectList();
                } else {
                    refresh.setNoMoreData(true);
                    finishLoad();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                tempList = null;
                nowPage = 1;
                getMyCollectList();

                refresh.setNoMoreData(false);//恢复上拉状态
            }
        });
    }

    private void loadData() {
        // Only this path shows the spinner; refresh, load-more and reload use the refresh layout's
        // own indicators.
        startLoading();
        getMyCollectList();
    }


    /**
     * 获取收藏列表
     */
    private void getMyCollectList() {
        // The second argument is 0 here, while CollectStoreFragment passes 1; nowPage selects the
        // page.
        mApiHelper.getMyCollectList(GlobalFun.getUserId(), 0, nowPage)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyCollectListBean>() {
                    @Override
                    public void onSuccess(MyCollectListBean myCollectListBean) {
                        saveData(myCollectListBean);
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        finishLoad();
                        // Retrying from the error view requests the current nowPage again, not
                        // page 1.
                        showLoadErrorView("加载错误，点击重新加载", view -> getMyCollectList());
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        finishLoad();
                        showBadNetWorkView(view -> getMyCollectList());
                    }

                    @Override
                    public void onFinish() {
                        finishLoad();
                    }
                });
    }

    private void saveData(MyCollectListBean data) {
        // Every response overwrites total, which then drives the check in onLoadMore.
        total = data.getData().getTotal();
        // On page 1 the old rows are dropped first. For example, 8 rows on screen and a page-1
        // response of 6 leaves 6 rows, not 14.
        if (nowPage == 1) {
            mData.clear();
        }
        if (!ListUtil.isEmpty(data.getData().getData()))
            mData.addAll(data.getData().getData());


        // After returning from a detail screen, only a change in the rows' goods redraws. For
        // example, 10 rows before and 9 after (one was uncollected) redraws, and so do 10 and 10
        // once another goods moved in.
        if (!ListUtil.isEmpty(tempList)) {
            boolean same = tempList.size() == mData.size();
            // Only goods IDs are compared, position by position, so a row that keeps its ID but
            // changes other fields keeps its old drawing.
            for (int i = 0; same && i < mData.size(); i++) same = TextUtils.equals(tempList.get(i).getGoodsId(), mData.get(i).getGoodsId());
            if (!same) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }


    }

    //关闭加载框
    private void finishLoad() {
        stopLoading();
        // refresh is null once the views are unbound, and a response can still arrive after that.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the goods ID, and the row's subtype decides which screen
        // opens.
        bundle.putString("goodsId", mData.get(position).getGoodsId());
        // The snapshot is taken before the screen starts, so the reload that follows can compare
        // against it.
        tempList = new ArrayList<>();
        tempList.addAll(mData);
        // A subtype that matches none of these cases opens nothing, but the snapshot is still
        // taken.
        switch (mData.get(position).getWssubtype()) {
            case Constants.GENERAL_GOODS_TYPE: //普通
                ActivityUtils.startActivityForResult(getActivity(), GeneralDetailActivity.class, collectCode, bundle);
                break;
            case Constants.SELL_GOODS_TYPE: //甩卖
                ActivityUtils.startActivityForResult(getActivity(), SellDetailActivity.class, collectCode, bundle);
                break;
            case Constants.FULL_REDUCE_GOODS_TYPE: //满减
                ActivityUtils.startActivityForResult(getActivity(), FullReduceDetailActivity.class, collectCode, bundle);
                break;
            case Constants.FLASH_SALE_GOODS_TYPE: //限时
                ActivityUtils.startActivityForResult(getActivity(), LimitDetailActivity.class, collectCode, bundle);
                break;
            case Constants.GROUP_GOODS_TYPE: //大拼
                ActivityUtils.startActivityForResult(getActivity(), PinBigDetailActivity.class, collectCode, bundle);
                break;
            case Constants.TWO_GROUP_GOODS_TYPE: //小拼
                ActivityUtils.startActivityForResult(getActivity(), PinShallDetailActivity.class, collectCode, bundle);
                break;
            case Constants.NEW_PEOPLE_GOODS_TYPE: //新人专区
                ActivityUtils.startActivityForResult(getActivity(), NewPeopleDetailActivity.class, collectCode, bundle);
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Dropped so the list reloaded after the delete is always redrawn.
                tempList = null;
                collect(mData.get(position).getGoodsId());
                break;
        }
    }

    private void collect(String id) {
        // Sends the row's goods ID with "0" and false; the user is told about a success as a
        // deletion.
        mApiHelper.collect(GlobalFun.getUserId(), "0", id, false)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ToastUtils.show("删除成功");
                        // loadData then fetches page 1 again behind the spinner, so the removed
                        // row disappears and paging starts over.
                        nowPage = 1;
                        loadData();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // A failure only hides the spinner and leaves the list as it was.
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


    /**
     * Reloads page 1 without the loading spinner. It leaves tempList as it is, so unchanged rows
     * are not redrawn.
     */
    public void reload() {
        nowPage = 1;
        getMyCollectList();

        refresh.setNoMoreData(false);//恢复上拉状态
    }

}
