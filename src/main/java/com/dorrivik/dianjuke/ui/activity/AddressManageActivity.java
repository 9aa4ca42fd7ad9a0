/*
 * Keeps the server's address list in mData, which the adapter shares. Every reload therefore
 * clears and refills that same list and then notifies the adapter. getMyAddrList is the only
 * loading path: onCreate calls it, every successful change calls it, an edit returning RESULT_OK
 * calls it, and so do the retry and empty views. Every row action arrives through one child-click
 * listener that switches on the view id. The "tag" extra only changes what a tap on the row itself
 * does.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.MyAddressAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.MyAddrListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.DialogUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.LinearItemDecoration;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收货地址: the user's addresses. Started with "tag" it is a picker: a tapped address goes back as
 * RESULT_OK with the address under "address". A row's 默认地址, 编辑 and 删除 and the 新增收货地址
 * button change the addresses on the server (editing and adding in AddressEditActivity); the list
 * reloads after each change.
 */
public class AddressManageActivity extends BaseActivity {

    /**
     * This list is final and shared with mAdapter. It must be changed in place, never replaced, or
     * the adapter keeps showing the old list.
     */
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
        // position indexes mData directly, the same list the adapter draws from.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyAddrListBean.DataBeanX.AddrListBean item = mData.get(position);
            switch (view.getId()) {
                case R.id.ll_item_addess:
                    // Without "tag", a tap on the row body does nothing. Only the set-default,
                    // edit and delete controls act.
                    if (tag != null) {
                        setResult(RESULT_OK, new Intent().putExtra("address", item));
                        finish();
                    }
                    break;
                case R.id.ll_set:
                    // Setting the default resends the whole address unchanged, with isDefault 0.
                    // As in AddressEditActivity, 0 means default.
                    change(mApiHelper.saveAddr(GlobalFun.getUserId(), item.getAddrId(), item.getAddrName(), item.getAddrPhone(),
                            item.getProvince(), item.getCity(), item.getTown(), item.getDetailedAddr(), 0));
                    break;
                case R.id.ll_edit:
                    edit(item);
                    break;
                case R.id.tv_delete:
                    // The delete call is only made from the dialog's confirm button. The null
                    // listener makes the other button only dismiss the dialog.
                    DialogUtils.createDialog(this, "确定删除该收货地址？",
                            (dialog, which) -> change(mApiHelper.deleteAddr(GlobalFun.getUserId(), item.getAddrId())), null).show();
                    break;
            }
        });
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_add_address).setOnClickListener(v -> edit(null));
        getMyAddrList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in edit. A cancelled edit returns no RESULT_OK, so it
        // leaves the list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) getMyAddrList();
    }

    /** AddressEditActivity, prefilled from the address, or empty (null) to add one. */
    private void edit(MyAddrListBean.DataBeanX.AddrListBean address) {
        // A null address makes AddressEditActivity show its 新增 title and send no address id.
        startActivityForResult(new Intent(this, AddressEditActivity.class).putExtra("address", address), 100);
    }

    /** Sends a change of the addresses and reloads the list after it. */
    private void change(Observable<BaseBean> call) {
        // The call runs on the io scheduler, and its result comes back on the main thread.
        // bindToLifecycle ties it to this screen's lifecycle.
        call.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        ToastUtils.show(bean.getResultNote());
                        // The list is reloaded from the server rather than patched locally. This
                        // way the default flags and the order match what the server now holds.
                        getMyAddrList();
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

    private void getMyAddrList() {
        // Each start is paired with a stopLoading call in onFinish or onExceptions.
        startLoading();
        mApiHelper.getMyAddrList(GlobalFun.getUserId(), GlobalFun.getLng(), GlobalFun.getLat(), 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyAddrListBean>() {
                    @Override
                    public void onSuccess(MyAddrListBean bean) {
                        // The list is cleared even when the result is empty. Deleting the last
                        // address therefore leaves no stale row behind the empty view.
                        mData.clear();
                        if (bean.getData() != null && !ListUtil.isEmpty(bean.getData().getAddrList())) {
                            mData.addAll(bean.getData().getAddrList());
                        } else {
                            // a tap on the message adds an address, as the 新增收货地址 button it covers
                            showNoContentView("暂无收货地址", null, v -> edit(null));
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        // onExceptions only stops the spinner. onFailed swaps in the bad-network
                        // view, whose retry runs getMyAddrList again and starts a new load.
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
