/*
 * Hosts ShoppingFragment in the container and passes it isHasBack set to true plus the shop id
 * from the launching intent. The fragment is added only on a fresh start, not after recreation.
 */
package com.dorrivik.dianjuke.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.ui.main.ShoppingFragment;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;

public class PurchaseOrderActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;



    /**
     * Taken from the intent extras; it stays null when the intent carries no extras or no such
     * key.
     */
    private String shopId;

    @Override
    protected CharSequence getTitleContent() {
        return GlobalUtils.getString(R.string.purchase_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateStatus(-1);
        BarUtils.setStatusBarLightMode(this,true);

        // Read before the early return, so shopId is set even after recreation.
        if(getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString("shopId");
        }
        // After a recreation the fragment manager has already put the saved cart back.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();  //获取Fragment管理者
        FragmentTransaction transaction = fragmentManager.beginTransaction();  //开启事务
        Fragment shoppingFragment = ShoppingFragment.newInstance();
        Bundle bundle  = new Bundle();
        bundle.putBoolean("isHasBack",true);
        bundle.putString("shopId",shopId);
        shoppingFragment.setArguments(bundle);
        // commit schedules the add rather than running it at once.
        transaction.add(R.id.container,shoppingFragment);
        transaction.commit();  //提交事务
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_purchase_order;
    }
}
