/*
 * Builds WeChat share messages and sends them to a chat. The goods, shop and home-page calls each
 * pass a title and a mini program path to shareMiniProgram, which fills in the program ids and a
 * JPEG thumbnail. The image calls wrap the whole bitmap and attach a thumbnail scaled to 150 px
 * wide. Both end in send, which checks that WeChat is installed, registers the app id, and posts
 * the request. jpeg keeps re-encoding until the bytes fit the size limit for that message kind.
 */
package com.dorrivik.dianjuke.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.common.Constants;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sharing to a WeChat chat through the WeChat open SDK: goods, shop and app as mini program
 * cards, pictures as images.
 */
public final class ShareUtils {

    /** The app's WeChat open-platform id and its mini program's id (placeholders, no real keys). */
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String WX_MINI_PROGRAM_ID = "WX_MINI_PROGRAM_PLACEHOLDER";

    /**
     * Size caps in bytes for the thumbData of each kind: 131072 for mini program cards and 32768
     * for image thumbnails.
     */
    private static final int MINI_PROGRAM_THUMB_LIMIT = 128 * 1024;
    private static final int THUMB_LIMIT = 32 * 1024;

    private ShareUtils() {
    }

    /** A goods page of the mini program, shown by its shop's name. */
    public static void WXshare(Activity activity, String shopName, String goodsId, int goodsType, Bitmap bitmap) {
        // Path and query are read by the mini program; goodsId is appended as given, so it must
        // not contain '&' or '='.
        shareMiniProgram(activity, shopName, "pages/goods/goods?goodsId=" + goodsId + "&goodsType=" + goodsType, bitmap);
    }

    public static void WXshareStore(Activity activity, String shopName, String shopId, Bitmap bitmap) {
        shareMiniProgram(activity, shopName, "pages/store/store?shopId=" + shopId, bitmap);
    }

    /** The mini program's home page. */
    public static void WXshareApplet(Activity activity, Bitmap bitmap) {
        shareMiniProgram(activity, activity.getString(R.string.app_name), "pages/index/index", bitmap);
    }

    /** The shop-opening picture. */
    public static void WXshareShop(Activity activity, Bitmap bitmap) {
        WXshareImage(activity, bitmap);
    }

    public static void WXshareImage(Activity activity, Bitmap bitmap) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Thumbnail width is fixed at 150 and the height keeps the aspect ratio, e.g. 600x900
        // becomes 150x225.
        message.thumbData = jpeg(Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true),
                THUMB_LIMIT);
        send(activity, "img", message);
    }

    private static void shareMiniProgram(Activity activity, String title, String path, Bitmap bitmap) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        // webpageUrl is the page shown where the mini program cannot be opened.
        program.webpageUrl = Constants.ABOUT_DOWNLOAD_URL;
        program.userName = WX_MINI_PROGRAM_ID;
        program.path = path;
        // Always opens the released mini program, not a preview or development build.
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.thumbData = jpeg(bitmap, MINI_PROGRAM_THUMB_LIMIT);
        send(activity, "miniProgram", message);
    }

    private static void send(Activity activity, String kind, WXMediaMessage message) {
        // Without WeChat installed, only a toast is shown and nothing is sent.
        if (!GlobalUtils.isWeixinAvilible(activity)) {
            ToastUtils.show("请安装微信客户端");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        // The app id is registered right before every send, so no earlier setup call is needed.
        api.registerApp(WX_APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the kind followed by the current milliseconds, so two shares of one
        // kind made in different milliseconds get different ids.
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the message to a chat, not to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq returning false only means the request could not be handed to WeChat; the
        // outcome of the share itself is not seen here.
        if (!api.sendReq(req)) ToastUtils.show("分享失败");
    }

    /** JPEG bytes under the size WeChat accepts, lowering the quality as needed. */
    private static byte[] jpeg(Bitmap bitmap, int limit) {
        byte[] bytes;
        int quality = 90;
        // Qualities tried are 90, 80, … down to 20, eight encodes at most. The loop stops at the
        // first result under the limit. After 20 the bytes are returned even if they are still too
        // large.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > limit && quality > 10);
        return bytes;
    }
}
