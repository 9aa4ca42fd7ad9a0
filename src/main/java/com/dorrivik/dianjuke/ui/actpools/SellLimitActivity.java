/*
 * Screen that lists limited-time special goods split into category tabs. onCreate reads the shop
 * and store flag from the intent, then initData shows the loading state and requests the category
 * list. setTabViewPager turns that list into an "all" tab plus one SellLimitFragment per category
 * and attaches them to the pager and tab strip. Each fragment receives the category id, shop and
 * store flag as arguments. Errors and an empty list show a retry view that calls initData again.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.viewpager.TabStatePagerAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.base.BaseFragment;
import com.dorrivik.dianjuke.bean.bean.PfgTypeListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.search.SearchSellActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时特价 分类
 */
public class SellLimitActivity extends BaseActivity {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_show_search)
    ImageView ivShowSearch;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Tab titles, rebuilt on every successful load in the same order as the fragments, so index i
     * names page i.
     */
    private List<String> tabList;
    /**
     * Copied into every page's arguments and into the search screen's bundle, so all of them query
     * the same shop scope.
     */
    private boolean isStore;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light mode switches the status bar icons to a dark colour, matching the white bar colour
        // set next.
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, GlobalUtils.getColor(R.color.white));
        // With no extras, shopId stays null and isStore stays false.
        if (getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString("shopId");
            isStore = getIntent().getExtras().getBoolean("isStore");
        }
        initView();
        initData();
    }

    @Override
    protected CharSequence getTitleContent() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sell_limit;
    }

    private void initView() {}

    final void initData() {
        // Loading starts here, so every retry path through initData shows it again; onFinish and
        // the error callbacks stop it.
        startLoading();
        getData();
    }

    private void getData() {
        // The store flag is sent as 1 or 0.
        int isStore = this.isStore ? 1 : 0;
        mApiHelper.getPfgTypeList("3", shopId, GlobalFun.getLng(), GlobalFun.getLat(), null, isStore)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PfgTypeListBean>() {
                    @Override
                    public void onSuccess(PfgTypeListBean pfgTypeListBean) {
                        // The list is handed straight to setTabViewPager, which handles the empty
                        // case.
                        setTabViewPager(pfgTypeListBean.getData());
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                        // Error retries wait 300 ms before reloading the categories.
                        showLoadErrorView("该分类下暂时没有商品", v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        }, 300));
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        stopLoading();
                        showBadNetWorkView(v -> GlobalFun.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        }, 300));
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }

    final void setTabViewPager(List<PfgTypeListBean.DataBean> pfgTypeLists) {
        // A null or empty category list shows a no-content view whose click reloads at once,
        // without the 300 ms delay the error views use.
        if (ListUtil.isEmpty(pfgTypeLists)) {
            showNoContentView("当前位置没有任何商品", GlobalUtils.getDrawable(R.drawable.ic_empty_goods), v -> initData());
            return;
        }

        tabList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // The first tab's fragment gets a null pfgTypeId, so it requests goods without a category
        // filter.
        tabList.add("全部"); // 第一条全部
        BaseFragment tab = SellLimitFragment.newInstance();
        Bundle tabBundle = new Bundle();
        tabBundle.putString("pfgTypeId", null);
        tabBundle.putString("shopId", shopId);
        tabBundle.putBoolean("isStore", isStore);
        tab.setArguments(tabBundle);
        fragments.add(tab);
        // Titles and fragments follow the same category order after the first tab; with two
        // categories the pager has three pages: all, category 1, category 2.
        for (int i = 0; i < pfgTypeLists.size(); i++) {
            tabList.add(pfgTypeLists.get(i).getPfgTypeName1());
        }
        for (int i = 0; i < pfgTypeLists.size(); i++) {
            BaseFragment pageFragment = SellLimitFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("pfgTypeId", pfgTypeLists.get(i).getPfgTypeId1());
            bundle.putString("shopId", shopId);
            bundle.putBoolean("isStore", isStore);
            pageFragment.setArguments(bundle);
            fragments.add(pageFragment);
        }
        TabStatePagerAdapter adapter = new TabStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        adapter.setTitles(tabList);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // The pager gets its adapter before the tab strip is attached, because the tab strip reads
        // the pager's pages and titles to build its tabs.
        tabLayout.setViewPager(viewPager);
        // Each load reopens the first "all" tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * tv_title is bound here as well but has no case below, so tapping the title does nothing.
     */
    @OnClick({R.id.iv_finish, R.id.tv_title, R.id.iv_show_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_show_search:
                // Search opens with no category and the current shop scope.
                Bundle bundle = new Bundle();
                bundle.putString("pfgTypeId", null);
                bundle.putString("shopId", shopId);
                bundle.putBoolean("isStore", isStore);
                ActivityUtils.startActivity(SearchSellActivity.class, bundle);
                break;
        }
    }

}
