/*
 * Edits the nickname only in local storage. The field is pre-filled from shared preferences, and
 * Save writes the trimmed text back and closes the screen; no server request is made here.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.utils.SPStaticUtils;

/**
 * 修改昵称: the nickname kept under {@link Constants#NICK_NAME}.
 */
public class ResetInfoActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_reset_info;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "修改昵称";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText etNickname = findViewById(R.id.et_nickname);
        etNickname.setText(SPStaticUtils.getString(Constants.NICK_NAME));
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // The text is trimmed before the check, so input of only spaces counts as empty and is
            // rejected. Example: "  ab " is saved as "ab".
            String nickname = etNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.show("昵称不能为空");
                return;
            }
            // Written only after the check passes. A rejected entry keeps the screen open with the
            // old value still stored.
            SPStaticUtils.put(Constants.NICK_NAME, nickname);
            ToastUtils.show("保存成功");
            finish();
        });
    }
}
