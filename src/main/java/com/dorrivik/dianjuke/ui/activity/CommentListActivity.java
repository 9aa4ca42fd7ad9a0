package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CommentAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.bean.GoodsCmtListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 全部评价: the comments of the goods passed as "goodsId", a page at a time (pull down to reload,
 * pull up for the next page).
 */
public class CommentListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private final List<GoodsCmtListBean.DataBeanX.Comment> mList = new ArrayList<>();
    private CommentAdapter mAdapter;
    private String mGoodsId;
    private int nowPage = 1;
    /** The comment count the server reports (compared with the rows loaded). */
    private int totalPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "全部评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoodsId = getIntent().getStringExtra("goodsId");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                nowPage++;
                getGoodsCmtList();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                nowPage = 1;
                getGoodsCmtList();
            }
        });
        startLoading();
        getGoodsCmtList();
    }

    private void getGoodsCmtList() {
        mApiHelper.getGoodsCmtList(GlobalFun.getUserId(), mGoodsId, "0", nowPage)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsCmtListBean>() {
                    @Override
                    public void onSuccess(GoodsCmtListBean bean) {
                        totalPage = bean.getData().getTotalPage();
                        if (nowPage <= 1) {
                            mList.clear();
                        }
                        if (!ListUtil.isEmpty(bean.getData().getCommentList())) {
                            mList.addAll(bean.getData().getCommentList());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        finishLoad();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        finishLoad();
                    }

                    @Override
                    public void onFinish() {
                        finishLoad();
                    }
                });
    }

    private void finishLoad() {
        stopLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(mList.size() >= totalPage);
    }
}
