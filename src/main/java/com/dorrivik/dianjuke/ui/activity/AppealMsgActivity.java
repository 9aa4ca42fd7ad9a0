package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

/**
 * 举报: the goods reported from a detail screen's menu, as its extras describe it (goodsImg,
 * goodsName, goodsPrice – absent for a new-user goods without specs – and shopName).
 */
public class AppealMsgActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_appeal_msg;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "举报";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Glide.with(this).load(extras.getString("goodsImg"))
                .apply(OptionsUtils.transform(this, 4))
                .into((ImageView) findViewById(R.id.iv_goods_img));
        ((TextView) findViewById(R.id.tv_goods_name)).setText(extras.getString("goodsName"));
        String price = extras.getString("goodsPrice");
        if (!TextUtils.isEmpty(price)) {
            ((TextView) findViewById(R.id.tv_goods_price)).setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(price)));
        }
        ((TextView) findViewById(R.id.tv_shop_name)).setText(extras.getString("shopName"));
    }
}
