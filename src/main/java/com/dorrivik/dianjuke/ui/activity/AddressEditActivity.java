/*
 * Collects six address fields and a default flag, checks them and sends them through saveAddr.
 * onCreate reads the "address" extra once into mAddress, and that one field decides both the
 * prefill and whether save sends an existing address id or null for a new address. The save click
 * validates first, and only a complete form with a valid phone reaches save. The screen closes
 * only on success; the other callbacks are empty here.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.bean.MyAddrListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.OtherUtils;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Edits the address under "address" (prefilled from it), or adds one when there is none; a save
 * finishes with RESULT_OK.
 */
public class AddressEditActivity extends BaseActivity {

    /**
     * The address being edited, or null when adding. It is set once in onCreate and later read by
     * save to pick the id it sends.
     */
    private MyAddrListBean.DataBeanX.AddrListBean mAddress;

    @Override
    protected int getLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected CharSequence getTitleContent() {
        // Reads the extra directly rather than mAddress; any address passed in means editing.
        return getIntent().getSerializableExtra("address") != null ? "编辑收货地址" : "新增收货地址";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddress = (MyAddrListBean.DataBeanX.AddrListBean) getIntent().getSerializableExtra("address");
        // The order is fixed: name, phone, province, city, town, detailed address. The values
        // array, s[] and the saveAddr arguments all rely on these indexes, so s[1] is always the
        // phone.
        EditText[] fields = {findViewById(R.id.et_name), findViewById(R.id.et_phone), findViewById(R.id.et_province),
                findViewById(R.id.et_city), findViewById(R.id.et_town), findViewById(R.id.et_detailed_addr)};
        CheckBox cbDefault = findViewById(R.id.cb_default);
        if (mAddress != null) {
            String[] values = {mAddress.getAddrName(), mAddress.getAddrPhone(), mAddress.getProvince(),
                    mAddress.getCity(), mAddress.getTown(), mAddress.getDetailedAddr()};
            for (int i = 0; i < fields.length; i++) fields[i].setText(values[i]);
            cbDefault.setChecked(mAddress.getIsDefault() == 0);
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String[] s = new String[fields.length];
            // Each field is trimmed, so a field holding only spaces counts as empty. The first
            // empty field shows one toast and returns; for example, an empty city and an empty
            // town give a single toast and nothing is sent.
            for (int i = 0; i < fields.length; i++) {
                s[i] = fields[i].getText().toString().trim();
                if (TextUtils.isEmpty(s[i])) {
                    ToastUtils.show("请填写完整的收货信息");
                    return;
                }
            }
            if (!OtherUtils.isMobileNO(s[1])) {
                ToastUtils.show("请输入正确手机号");
                return;
            }
            save(s, cbDefault.isChecked() ? 0 : 1);
        });
    }

    private void save(String[] s, int isDefault) {
        // Sending a null id asks for a new address; sending mAddress's id updates that address.
        mApiHelper.saveAddr(GlobalFun.getUserId(), mAddress == null ? null : mAddress.getAddrId(),
                s[0], s[1], s[2], s[3], s[4], s[5], isDefault)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        ToastUtils.show(bean.getResultNote());
                        // The result is set before finish. AddressManageActivity reloads its list
                        // when it gets RESULT_OK for request 100.
                        setResult(RESULT_OK);
                        finish();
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
