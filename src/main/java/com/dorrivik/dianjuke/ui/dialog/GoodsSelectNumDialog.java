/*
 * Lets the user change a cart line's count and sends only the difference to the server.
 * newInstance stores the shop, goods, line code, stock and current count as arguments. The buttons
 * edit the field, and confirm subtracts the original count from the clamped typed count and passes
 * that change to addShopCart. On success the cart is told to reload through ShoppingCartEvent.
 */
package com.dorrivik.dianjuke.ui.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.ChangeCartBean;
import com.dorrivik.dianjuke.event.ShoppingCartEvent;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks a cart line's count, from 1 up to the stock, and applies it to the server's cart through
 * addShopCart; then posts ShoppingCartEvent so the cart shows it.
 */
public class GoodsSelectNumDialog extends DialogFragment {

    private EditText etNum;

    /**
     * Everything the dialog needs goes into the arguments bundle, which the framework restores
     * when the dialog is recreated.
     */
    public static GoodsSelectNumDialog newInstance(String shopId, int producttypes, String commoditycode, Context context,
                                                   String goodsId, String goodsskuid, int stocknum, int num) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("goodsId", goodsId);
        // the cart knows a line of producttypes 0 by its SKU, any other by its commodity code
        args.putString("goodsCode", producttypes == 0 ? goodsskuid : commoditycode);
        args.putInt("stocknum", stocknum);
        args.putInt("num", num);
        GoodsSelectNumDialog dialog = new GoodsSelectNumDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_goods_select_num, container, false);
        etNum = view.findViewById(R.id.et_num);
        etNum.setText(String.valueOf(getArguments().getInt("num")));
        // Plus and minus write the clamped count plus or minus one, so the field can show 0 or
        // stock + 1 for a moment, but every read through getNum clamps it again.
        view.findViewById(R.id.tv_reduce).setOnClickListener(v -> etNum.setText(String.valueOf(getNum() - 1)));
        view.findViewById(R.id.tv_add).setOnClickListener(v -> etNum.setText(String.valueOf(getNum() + 1)));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Sends the delta: with num 3 and 5 typed, change is 2; with 1 typed, change is -2.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> changeNum(getNum() - getArguments().getInt("num")));
        return view;
    }

    /** The count typed, kept between 1 and the stock. */
    private int getNum() {
        int num;
        try {
            num = Integer.parseInt(etNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text counts as 1.
            num = 1;
        }
        // Example: with stock 5, typing 9 gives 5 and typing 0 gives 1. A stock of 0 still yields
        // 1, since the lower bound is applied last.
        return Math.max(1, Math.min(num, getArguments().getInt("stocknum")));
    }

    private void changeNum(int change) {
        // An unchanged count closes the dialog without a request.
        if (change == 0) {
            dismiss();
            return;
        }
        Bundle args = getArguments();
        new ApiHelperImp().addShopCart(args.getString("shopId"), GlobalFun.getUserId(), args.getString("goodsId"),
                args.getString("goodsCode"), 2, change)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChangeCartBean>() {
                    @Override
                    public void onSuccess(ChangeCartBean bean) {
                        // which of the shop's lists holds the line is not known here; the cart reads
                        // the server again
                        EventBus.getDefault().post(new ShoppingCartEvent(true));
                        // The response can arrive after the host's state is saved, when a plain
                        // dismiss would throw.
                        dismissAllowingStateLoss();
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
