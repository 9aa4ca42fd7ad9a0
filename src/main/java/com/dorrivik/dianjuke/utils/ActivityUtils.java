/*
 * Builds intents and starts screens. The short startActivity forms take Store.getContext() and go
 * through the Context form. startGoodsDetail maps a goods type string to its detail screen and
 * passes goodsId. The ForResult forms and startChatActivityForGoods start from the activity given,
 * so the new screen joins that activity's task.
 */
package com.dorrivik.dianjuke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.ui.chat.ChatActivity;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.tencent.qcloud.tim.uikit.bean.ChatGoods;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Starting screens from anywhere.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public static void startActivity(Class<?> cls, Bundle extras) {
        startActivity(Store.getContext(), cls, extras);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) intent.putExtras(extras);
        // The platform requires NEW_TASK when starting from a context that is not an Activity,
        // such as the application. The short forms may pass such a context.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, requestCode, null);
    }

    /** The result comes back to the given activity's onActivityResult. */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        // With null extras the intent carries no extras at all.
        if (extras != null) intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Adds the fragment over the container; with addToBackStack, Back removes it again. */
    public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment);
        // The back stack entry has no name, so only Back or an unnamed pop removes it.
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commit();
    }

    /** Opens the detail screen of the goods' type (rtType / wssubtype: 0, 3, 4, 6, 7, 8 or 9). */
    public static void startGoodsDetail(String goodsId, String goodsType) {
        Class<?> cls;
        // goodsType must not be null: a switch on a null String throws NullPointerException. For
        // example, "7" picks PinBigDetailActivity.
        switch (goodsType) {
            case "0":
                cls = GeneralDetailActivity.class;
                break;
            case "3":
                cls = SellDetailActivity.class;
                break;
            case "4":
                cls = FullReduceDetailActivity.class;
                break;
            case "6":
                cls = LimitDetailActivity.class;
                break;
            case "7":
                cls = PinBigDetailActivity.class;
                break;
            case "8":
                cls = PinShallDetailActivity.class;
                break;
            case "9":
                cls = NewPeopleDetailActivity.class;
                break;
            default:
                // Any other type, such as "5" or "", starts nothing and returns silently.
                return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        // Goes through the short form, so the screen starts from Store.getContext() with NEW_TASK
        // if that context is not an Activity.
        startActivity(cls, bundle);
    }

    /** Opens the chat with chatInfo; a goods passed in is sent there as a goods card. */
    public static void startChatActivityForGoods(Activity activity, ChatInfo chatInfo, ChatGoods goods) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(Constants.CHAT_INFO, chatInfo);
        // Without goods the intent has no CHAT_GOODS extra, so ChatActivity sends no goods card.
        if (goods != null) intent.putExtra(ChatActivity.CHAT_GOODS, goods);
        activity.startActivity(intent);
    }
}
