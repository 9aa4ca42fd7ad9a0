/*
 * On each tap of the search button the box's text is trimmed. Empty text shows a toast and stops;
 * otherwise the keyword goes to SearchHomeActivity as searchKey with searchType 0.
 */
package com.dorrivik.dianjuke.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;

/**
 * 搜索: a keyword box; the keyword is searched in SearchHomeActivity.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "搜索";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            // Trimmed, so a box holding only spaces counts as empty.
            String key = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.show("请输入搜索内容");
                return;
            }
            Bundle bundle = new Bundle();
            // homeCode is not set, so SearchHomeActivity runs a name search with this key.
            bundle.putInt("searchType", 0);
            bundle.putString("searchKey", key);
            ActivityUtils.startActivity(this, SearchHomeActivity.class, bundle);
        });
    }
}
