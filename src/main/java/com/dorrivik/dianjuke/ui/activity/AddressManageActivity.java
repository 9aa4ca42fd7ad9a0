package com.dorrivik.dianjuke.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.MyAddressAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.bean.MyAddrListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收货地址: the user's addresses. Started with "tag" it is a picker: a tapped address goes back as
 * RESULT_OK with the address under "address".
 */
public class AddressManageActivity extends BaseActivity {

    private final List<MyAddrListBean.DataBeanX.AddrListBean> mData = new ArrayList<>();
    private MyAddressAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "收货地址";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("tag");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearItemDecoration(SizeUtils.dp2px(10), true));
        mAdapter = new MyAddressAdapter(mData);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (tag != null && view.getId() == R.id.ll_item_addess) {
                setResult(RESULT_OK, new Intent().putExtra("address", mData.get(position)));
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
        getMyAddrList();
    }

    private void getMyAddrList() {
        startLoading();
        mApiHelper.getMyAddrList(GlobalFun.getUserId(), GlobalFun.getLng(), GlobalFun.getLat(), 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyAddrListBean>() {
                    @Override
                    public void onSuccess(MyAddrListBean bean) {
                        if (bean.getData() != null && !ListUtil.isEmpty(bean.getData().getAddrList())) {
                            mData.addAll(bean.getData().getAddrList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showNoContentView("暂无收货地址", null, null);
                        }
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        stopLoading();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        showBadNetWorkView(v -> getMyAddrList());
                    }

                    @Override
                    public void onFinish() {
                        stopLoading();
                    }
                });
    }
}
