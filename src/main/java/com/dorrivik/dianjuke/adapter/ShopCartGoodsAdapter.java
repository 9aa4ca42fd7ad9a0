/*
 * Binds cart goods rows: a rounded image, SKU name, quantity, price, a selection tick, an
 * unavailable overlay and a goods name with a subtype icon. Taps on the row, tick, minus and plus,
 * and on the quantity when productTypes is 0, are forwarded to BaseQuickAdapter's child-click
 * listener. Pressing Done after typing a quantity writes it into the item and posts a
 * ShoppingCartEvent carrying the isShopDis flag given at construction. It then hides the keyboard.
 */
package com.dorrivik.dianjuke.adapter;

import android.content.Context;
import android.os.IBinder;
import android.text.InputType;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.bean.DeliverygoodslistBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.ShoppingCartEvent;
import com.dorrivik.dianjuke.utils.DisplayUtil;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.TextImageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车 商品列表 适配器
 */
public class ShopCartGoodsAdapter extends BaseQuickAdapter<DeliverygoodslistBean, BaseViewHolder> {
    /**
     * Fixed at construction and copied into every ShoppingCartEvent this adapter posts.
     */
    private boolean isShopDis;
    /**
     * A scratch field overwritten on each bind just before it is set on the name view.
     */
    private SpannableString text;
    public ShopCartGoodsAdapter(List<DeliverygoodslistBean> data,boolean isShopDis) {
        super(R.layout.item_buy_cart_goods, data);
        this.isShopDis=isShopDis;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverygoodslistBean item) {
        helper.setIsRecyclable(false);
        // The corner radius is 5dp converted to pixels by DisplayUtil.dip2px.
        Glide.with(mContext).load(item.getGoodsImg()).apply(new RequestOptions().optionalTransform(new RoundedCorners(DisplayUtil.dip2px(mContext, 5)))).into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_sku_name, item.getSkuname()).setText(R.id.tv_select_num, String.valueOf(item.getNum()));
        TextView curPrice=helper.getView(R.id.tv_price);
        curPrice.setText(GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsCurPrice())));
        // The tick image mirrors isGoodsSelect; this adapter does not change that value.
        if (item.isGoodsSelect()) {
            helper.setImageResource(R.id.iv_goods_select, R.drawable.ic_check);
        } else {
            helper.setImageResource(R.id.iv_goods_select, R.drawable.ic_uncheck);
        }
        ImageView ivBg = helper.getView(R.id.iv_background);
        RelativeLayout rl_productFailure = helper.getView(R.id.rl_product_failure);

        // Only goodsstate 0 hides the unavailable overlay; any other value shows it.
        if (item.getGoodsstate()==0) {
            rl_productFailure.setVisibility(View.GONE);
        } else {
            rl_productFailure.setVisibility(View.VISIBLE);
        }

        // productTypes 0 shows the plus button. Other values use INVISIBLE, which keeps the
        // button's space so the row layout does not shift.
        if (item.getProducttypes() ==0 ){
            helper.getView(R.id.iv_sum_add).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_sum_add).setVisibility(View.INVISIBLE);
        }
        // Subtypes 0, 3, 7 and 8 get the full-reduce icon with false, 4 gets it with true, and 6
        // gets the flash icon with true. Other values get the plain name, as 0 does.
        switch (item.getWssubtype()) {
            case Constants.GENERAL_GOODS_TYPE:
            case Constants.SELL_GOODS_TYPE:
            default:
                text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_full_reduce,false);
                break;
            case Constants.FULL_REDUCE_GOODS_TYPE:
                text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_full_reduce, true);
                break;
            case Constants.FLASH_SALE_GOODS_TYPE:
                text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_falsh, true);
                break;
            case Constants.GROUP_GOODS_TYPE:
            case Constants.TWO_GROUP_GOODS_TYPE:
                text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_full_reduce, false);
                break;
        }
        helper.setText(R.id.tv_goods_name, text);

        helper.addOnClickListener(R.id.rl_goods);
        helper.addOnClickListener(R.id.iv_goods_select);
        helper.addOnClickListener(R.id.iv_sum_reduce);
        helper.addOnClickListener(R.id.iv_sum_add);
        // tv_select_num is registered only for type 0, so taps on other types' quantity are not
        // forwarded as child clicks.
        if (item.getProducttypes() == 0 ) {
            helper.addOnClickListener(R.id.tv_select_num);
        }
         TextView editSelectNum=helper.getView(R.id.tv_select_num);
         // Type 1 gets TYPE_NULL, so the keyboard cannot type into the quantity; other types keep
         // the layout's input type.
         if (item.getProducttypes() == 1 ) {
             editSelectNum.setInputType(InputType.TYPE_NULL );//设置不可输入
         }
        // The listener captures this bind's item, so Done always updates the goods shown in this
        // row.
        editSelectNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is handled; any other action returns false, so the default editor
                // handling runs.
                if (actionId==EditorInfo.IME_ACTION_DONE){
                    try{
                        // Typing "5" sets num to 5 and redraws "5". "-2" parses but fails sum >=
                        // 0, so num and the text stay as they are. "abc" throws, so both the text
                        // and num become 0.
                        int sum= Integer.parseInt(editSelectNum.getText().toString());
                        if (item.getNum()==0){
                            item.setNum(0);
                        }
                        if (sum>=0){
                            item.setNum(sum);
                            editSelectNum.setText(String.valueOf(item.getNum()));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        editSelectNum.setText("0");
                        item.setNum(0);
                    }
                    // The event is posted after every Done, including when the number was
                    // rejected, carrying true or false to match isShopDis.
                    if (isShopDis){
                        EventBus.getDefault().post(new ShoppingCartEvent(true));
                    }else {
                        EventBus.getDefault().post(new ShoppingCartEvent(false));

                    }

                    try {
                        // Hiding the keyboard is wrapped so that a failure only logs a warning
                        // under BaseActivity's simple name and the method still returns true.
                        IBinder iBinder = editSelectNum.getWindowToken();
                        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        Log.w(BaseActivity.class.getSimpleName(), "hideSoftKeyboard: ",e);
                    }

                    // Returning true marks the Done action as consumed.
                    return  true;
            }
                return false;



            }
        });


    }
}
