/*
 * Plugs the goods-comment API into the shared PageListActivity. It supplies a one-column list and
 * the comment adapter, and it says how to fetch one page and how to read that page's items and
 * page count from the response.
 */
package com.dorrivik.dianjuke.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.CommentAdapter;
import com.dorrivik.dianjuke.base.PageListActivity;
import com.dorrivik.dianjuke.bean.bean.GoodsCmtListBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * 全部评价: the comments of the goods passed as "goodsId", a page at a time (pull down to reload,
 * pull up for the next page).
 */
public class CommentListActivity extends PageListActivity<GoodsCmtListBean, GoodsCmtListBean.DataBeanX.Comment> {

    public CommentListActivity() {
        super("全部评价");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected int spanCount() {
        return 1;
    }

    @Override
    protected BaseQuickAdapter<GoodsCmtListBean.DataBeanX.Comment, BaseViewHolder> createAdapter(
            List<GoodsCmtListBean.DataBeanX.Comment> data) {
        return new CommentAdapter(data);
    }

    @Override
    protected Observable<GoodsCmtListBean> load(int page) {
        // The goods id is read from the intent again on every page load, and the fixed "0" is sent
        // unchanged with each request; a missing extra is sent as null.
        return mApiHelper.getGoodsCmtList(GlobalFun.getUserId(), getIntent().getStringExtra("goodsId"), "0", page);
    }

    @Override
    protected List<GoodsCmtListBean.DataBeanX.Comment> pageOf(GoodsCmtListBean bean) {
        // getData() is assumed non-null here, and the same data object also gives the page count
        // in totalOf.
        return bean.getData().getCommentList();
    }

    @Override
    protected int totalOf(GoodsCmtListBean bean) {
        // Returns the server's total number of pages, not a count of items.
        return bean.getData().getTotalPage();
    }
}
