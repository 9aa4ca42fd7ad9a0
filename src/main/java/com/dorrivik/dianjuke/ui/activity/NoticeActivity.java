/*
 * Shows a paged list of system messages for the user id from GlobalFun, with pull-to-refresh and
 * load-more, and opens a detail screen for a tapped message. onResume resets to page 1 and
 * fetches. getSystemMsgList requests page nowPage on an I/O thread and hands the result back on
 * the main thread to setSystemMsgList. That method replaces or extends mList, which the adapter
 * was built with and which is changed in place. finishLoad then stops the indicators and compares
 * the mList size with totalPage to decide whether load-more stays available.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.adapter.NoticeAdapter;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.MsgListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.order.OrderDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Every change to this list is followed by notifyDataSetChanged so the RecyclerView redraws.
     */
    private List<MsgListBean.DataBeanX.Message> mList;
    private NoticeAdapter mAdapter;
    /**
     * 1-based page number sent with the next request; load-more raises it before the call and a
     * failed later page lowers it again.
     */
    private int nowPage =1;
    /**
     * Page count from the latest response; it is 0 until the first one arrives, so load-more does
     * nothing before then.
     */
    private int totalPage;
    @BindView(R.id.ll_have_read)
    LinearLayout llHaveRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar with light mode on, then builds the list and its refresh
        // listeners.
        updateStatus(GlobalUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearItemDecoration(SizeUtils.dp2px(10), true));
        mList = new ArrayList<>();
        mAdapter = new NoticeAdapter(mList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Compares the number of loaded messages with totalPage: 2 messages with totalPage
                // 3 fetch page nowPage+1, while 3 or more fetch nothing.
                if (mList.size() < totalPage) {
                    nowPage++;
                    getSystemMsgList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1, so setSystemMsgList clears the list before
                // adding the response; unlike loadData, this path does not call startLoading.
                nowPage = 1;
                getSystemMsgList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so no separate fetch is needed in onCreate.
        // Page 1 again, so a reload after load-more replaces the list instead of appending to it.
        nowPage = 1;
        loadData();
    }

    /**
     * Shows the base loading state before the first-page fetch; finishLoad stops it.
     */
    private void loadData() {
        startLoading();
        getSystemMsgList();
    }

    @Override
    protected CharSequence getTitleContent() {
        return "通知";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notice;
    }

    /**
     * Routes by the message's title state. Values 0 and 2 open TextActivity with title, content
     * and msgId, and 1 opens OrderDetailActivity with the order number, a notice flag and msgId.
     * Any other value does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MsgListBean.DataBeanX.Message message = mList.get(position);
        Bundle bundle = new Bundle();
        switch (mList.get(position).getTitleState()) {
            case 0:
                bundle.putString("title",message.getMessageTitle());
                bundle.putString("content",message.getMessageContent());
                bundle.putString("msgId",message.getMessageId());
                ActivityUtils.startActivity(this, TextActivity.class,bundle);
                break;
            case 1:
                bundle.putString("orderNo",message.getOrderNo());
                bundle.putBoolean("notice",true);
                bundle.putString("msgId",message.getMessageId());
                ActivityUtils.startActivity(OrderDetailActivity.class,bundle);
                break;
            case 2:
                bundle.putString("title",message.getMessageTitle());
                bundle.putString("content",message.getMessageContent());
                bundle.putString("msgId",message.getMessageId());
                ActivityUtils.startActivity(this, TextActivity.class,bundle);
                break;
                default:
        }
    }


    /**
     * bindToLifecycle ties the request to this activity's lifecycle; the request runs on an I/O
     * thread, and callbacks arrive on the main thread, where the list and views can be touched.
     */
    private void getSystemMsgList() {
        mApiHelper.getSystemMsgList(GlobalFun.getUserId(),nowPage)
                  .compose(bindToLifecycle())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new BaseObserver<MsgListBean>() {
                      @Override
                      public void onSuccess(MsgListBean bean) {
                          setSystemMsgList(bean);
                      }

                      @Override
                      public void onExceptions(ApiException e) {
                          // Every terminal callback calls finishLoad, so the indicators stop after
                          // both success and failure. A failed later page is asked for again on
                          // the next pull.
                          if (nowPage > 1) nowPage--;
                          finishLoad();
                      }

                      @Override
                      public void onFailed(ApiException e) {
                          // Same step-back as onExceptions: a failed page 3 leaves nowPage at 2,
                          // so the next load-more asks for 3 again.
                          if (nowPage > 1) nowPage--;
                          finishLoad();
                      }

                      @Override
                      public void onFinish() {
                          finishLoad();
                      }
                  });
    }

    /**
     * Overwrites totalPage from every response. Page 1 or below clears mList first, so a refresh
     * replaces the content, while later pages append. When ListUtil reports the message list
     * empty, nothing is added but the adapter is still notified, so a refresh that returns no
     * messages shows an empty list.
     */
    private void setSystemMsgList(MsgListBean bean) {
        totalPage = bean.getData().getTotalPage();
        if (nowPage <= 1) {
            mList.clear();
        }

        if (!ListUtil.isEmpty(bean.getData().getMessageList())) {
            mList.addAll(bean.getData().getMessageList());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Always ends the refresh header. With totalPage 3 and 2 loaded messages, load-more stays
     * enabled; with 3 or more, the footer switches to its no-more-data state.
     */
    private void finishLoad() {
        stopLoading();
        if (mList.size() < totalPage) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Returning true consumes the long press, so it is not also handled as a click.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return true;
    }


    /**
     * Asks the server to change one message's state. On success it sets state 1 on the item at the
     * position captured when the call was made; errors change nothing locally.
     */
    private void upMsgState(final int position, String msgId) {
        mApiHelper.upMsgState(msgId,0)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mList.get(position).setState(1);
                        mAdapter.notifyDataSetChanged();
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


    /**
     * Deletes one message for the current user behind a progress dialog, and on success removes
     * the item at the captured position from mList. The dialog is closed from onFailed and
     * onFinish.
     */
    private void deleteSystemMsg(String msgId, final int position) {
        mApiHelper.deleteSystemMsg(GlobalFun.getUserId(), msgId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("删除消息中");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }

    @OnClick(R.id.ll_have_read)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_have_read:
                upMsgStateAll();
                break;
        }
    }

    /**
     * Marks everything read on the server behind a progress dialog. On success every loaded item
     * gets readFlag 1, so the list updates without a reload, and every terminal callback closes
     * the dialog.
     */
    private void upMsgStateAll(){
        mApiHelper.upMsgStateAll()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onStart() {
                        showProgeressDialog("");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if(!ListUtil.isEmpty(mList)){
                            for(int i =0;i<mList.size();i++){
                                mList.get(i).setReadFlag(1);
                            }

                        }
                        mAdapter.notifyDataSetChanged();
                        closeProgressDialog();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }
}
