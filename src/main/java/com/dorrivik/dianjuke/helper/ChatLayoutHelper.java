/*
 * Customises an IM chat layout so custom messages render as product cards. customizeChatLayout
 * stores the context and layout in static fields, sets the avatar, and registers
 * CustomMessageDraw. The draw callback later reads those same statics, so customizeChatLayout must
 * run before any custom message is drawn. A second call replaces the layout that long-press menus
 * act on. Each draw parses the message's first element as JSON into ChatGoods and inflates a
 * fixed-size card. It fills the card according to the goods type and wires a tap to open the
 * matching goods detail screen.
 */
package com.dorrivik.dianjuke.helper;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.DisplayUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.bean.ChatGoods;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayoutHelper {
    /**
     * These are static so the static nested CustomMessageDraw can reach them. They always hold the
     * values from the most recent customizeChatLayout call.
     */
    private static Context mContext;
    private static ChatLayout mLayout;
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    public static void customizeChatLayout(Context context, ChatLayout layout) {
        mContext = context;
        mLayout = layout;
        //设置自定义的头像
        MessageLayout messageLayout = mLayout.getMessageLayout();
        messageLayout.setAvatar(R.drawable.ic_more_file);
        //设置自定义的消息渲染时的回调
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());

        mLayout.getInputLayout();
        new InputMoreActionUnit();
    }

    /**
     * 自定义消息渲染时的回调
     */
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        /**
         * Called by the message layout for each custom message at the given list position. It
         * inflates a new card on every call, so no state from an earlier draw carries over.
         */
        @Override
        public void onDraw(ICustomMessageViewGroup parent, final MessageInfo messageInfo, final int position) {
            // 开发者可以根据自定义数据的某个字段来判断是否是要自定义的样式
            TIMCustomElem elem = (TIMCustomElem) messageInfo.getTIMMessage().getElement(0);
            // Stays null when parsing throws or yields no object. The card is then still inflated
            // and added, but it is only filled and made clickable when goods is non-null.
            ChatGoods goods = null;

            // 获取自定义消息的data数组
            byte[] data = elem.getData();
            try {
                // new String(data) decodes the payload bytes with the platform's default charset
                // before Gson parses them.
                goods = new Gson().fromJson(new String(data), ChatGoods.class);
            } catch (Exception e) {
                Log.e(TAG, "invalid json: " + new String(data));
            }
            // This check also runs after a parse exception, so an invalid payload produces two
            // error log lines.
            if (goods == null) {
                Log.e(TAG, "No Custom Data: " + new String(data));
            }
            // 自定义消息需要添加到ICustomMessageViewGroup的addMessageContentView内
            View messageItemRoot = LayoutInflater.from(mContext).inflate(R.layout.test_custom_message_layout1, null, false);
            // The card size is fixed at 200 by 320 dp, converted to pixels for the current screen
            // density by DisplayUtil.dip2px.
            messageItemRoot.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), DisplayUtil.dip2px(mContext, 320)));
            // The card is attached before it is filled. A message whose payload did not parse
            // still shows an empty card with the layout's default contents.
            parent.addMessageContentView(messageItemRoot);

            // 以下是自定义消息的内容，开发者可按需求自定义
            ImageView ivGoodsImg = messageItemRoot.findViewById(R.id.iv_goods_img);
            TextView goodsName = messageItemRoot.findViewById(R.id.tv_goods_name);
            TextView goodsType = messageItemRoot.findViewById(R.id.tv_goods_type);
            TextView goodsPrice = messageItemRoot.findViewById(R.id.tv_goods_price);
            TextView goodsSales = messageItemRoot.findViewById(R.id.tv_goods_sales);
            TextView goodsPriceOriginal = messageItemRoot.findViewById(R.id.tv_goods_price_original);
            if (goods != null) {
                // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags keeps the other flags
                // and draws the original price struck through. invalidate makes the view redraw
                // with the new flag.
                goodsPriceOriginal.getPaint().setFlags(goodsPriceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goodsPriceOriginal.invalidate();
                goodsPriceOriginal.setText(NumberUtils.stringToDoublePrice(goods.getGoodsPrice2()));
                // Only the first entry of the goods image list is loaded into the card.
                Glide.with(mContext).load(goods.getGoodsImg().get(0)).into(ivGoodsImg);
                goodsName.setText(goods.getGoodsName());
                goodsPrice.setText("¥" + NumberUtils.stringToDoublePrice(goods.getGoodsPrice1()));
                // Sales text is parsed as a float, and Float.parseFloat throws on null or
                // non-numeric text. For example, "29" hides the sales line and "30" shows it. The
                // text is set in both cases.
                if (Float.parseFloat(goods.getGoodsSales()) < 30) {
                    goodsSales.setVisibility(View.GONE);
                } else {
                    goodsSales.setVisibility(View.VISIBLE);
                }
                goodsSales.setText("已售" + goods.getGoodsSales());
                Log.e(TAG, "onDraw: " + goods.getGoodsType());

                // Each case decides whether the struck-through original price shows and what the
                // type label says. For example, type 8 with a pnum of 3 shows "3人团" plus the
                // original price. Types 5 and 4 both show the activity description without it.
                // Type 0 makes the label INVISIBLE, so it keeps its space. Any other code leaves
                // both views as the layout inflated them.
                switch (goods.getGoodsType()) {
                    case Constants.TWO_GROUP_GOODS_TYPE:
                        goodsPriceOriginal.setVisibility(View.VISIBLE);
                        goodsType.setText(goods.getPnum() + "人团");
                        break;
                    case 5:
                        goodsPriceOriginal.setVisibility(View.GONE);
                        goodsType.setText(goods.getmActDesc());
                        break;
                    case Constants.NEW_PEOPLE_GOODS_TYPE:
                        goodsPriceOriginal.setVisibility(View.VISIBLE);
                        goodsType.setText("新人专享");
                        break;
                    case Constants.GENERAL_GOODS_TYPE:
                        goodsPriceOriginal.setVisibility(View.GONE);
                        goodsType.setVisibility(View.INVISIBLE);
                        break;
                    case Constants.SELL_GOODS_TYPE:
                        //厂家直销类型商品
                        goodsPriceOriginal.setVisibility(View.GONE);
                        goodsType.setText("厂家直销");
                        break;
                    case Constants.GROUP_GOODS_TYPE:
                        //大众拼团
                        goodsPriceOriginal.setVisibility(View.GONE);
                        goodsType.setText("大众拼团");
                        break;
                    case Constants.FULL_REDUCE_GOODS_TYPE:
                        //满减类型商品
                        goodsPriceOriginal.setVisibility(View.GONE);
                        goodsType.setText(goods.getmActDesc());
                        break;
                    case Constants.FLASH_SALE_GOODS_TYPE:
                        //限时抢购类型商品
                        goodsPriceOriginal.setVisibility(View.VISIBLE);
                        goodsType.setText("限时抢购");
                        break;

                }


                messageItemRoot.setClickable(true);
                messageItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Opens the item's popup menu with position minus one. Returning true
                        // consumes the long press, so no click fires after it.
                        mLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, v);
                        return true;
                    }
                });

                // goods is assigned more than once, so it is not effectively final and cannot be
                // captured by the anonymous listener. This final copy can.
                final ChatGoods chatGoods = goods;
                messageItemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        // goodsId is the only argument each goods detail screen receives from a
                        // tapped card.
                        args.putString("goodsId", chatGoods.getGoodsId());
                        // A tap on type 5 or any unlisted type opens nothing.
                        if (chatGoods.getGoodsType() == Constants.GENERAL_GOODS_TYPE) {
                            //普通
                            ActivityUtils.startActivity(GeneralDetailActivity.class, args);
                        } else if (chatGoods.getGoodsType() == Constants.FULL_REDUCE_GOODS_TYPE) {
                            //满减
                            ActivityUtils.startActivity(FullReduceDetailActivity.class, args);
                        } else if (chatGoods.getGoodsType() == Constants.SELL_GOODS_TYPE) {
                            //厂家直销
                            ActivityUtils.startActivity(SellDetailActivity.class, args);
                        } else if (chatGoods.getGoodsType() == Constants.FLASH_SALE_GOODS_TYPE) {
                            //限时抢购
                            ActivityUtils.startActivity(LimitDetailActivity.class, args);
                        } else if (chatGoods.getGoodsType() == Constants.GROUP_GOODS_TYPE) {
                            //大类拼团
                            ActivityUtils.startActivity(PinBigDetailActivity.class, args);
                        } else if (chatGoods.getGoodsType() == Constants.TWO_GROUP_GOODS_TYPE) {
                            //小类拼团
                            ActivityUtils.startActivity(PinShallDetailActivity.class, args);
                        } else if (chatGoods.getGoodsType() == Constants.NEW_PEOPLE_GOODS_TYPE) {
                            //新人专享
                            ActivityUtils.startActivity(NewPeopleDetailActivity.class, args);
                        }
                    }
                });
            }
        }

    }
    /**
     * 发送自定义消息的数据类
     */
    public static class CustomMessageData {

        /**
         * Each new instance starts with these default values. The fields are package-private, so
         * only code in this package can read or change them.
         */
        int version = 1;

        String text = "欢迎加入云通信IM大家庭！";

        String link = "https://cloud.tencent.com/document/product/269/3794";

    }

}
