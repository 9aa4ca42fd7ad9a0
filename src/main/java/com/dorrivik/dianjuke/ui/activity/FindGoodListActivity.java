package com.dorrivik.dianjuke.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.adapter.StoreHotListAdapter;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * 发现好货: the good goods near the user (the detail screens' "发现好货" pager in full), two a
 * row, a page at a time; a tap opens the goods' detail screen.
 */
public class FindGoodListActivity extends StoreRecommendListActivity {

    @Override
    protected CharSequence getTitleContent() {
        return "发现好货";
    }

    @Override
    protected BaseQuickAdapter<NearGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<NearGoodsListBean.DataBeanX.GoodsListBean> list) {
        return new StoreHotListAdapter(list, 0);
    }

    @Override
    protected Observable<NearGoodsListBean> load(int page) {
        return mApiHelper.getNgGoodsList("0", null, GlobalFun.getLng(), GlobalFun.getLat(), null, null, page);
    }
}
