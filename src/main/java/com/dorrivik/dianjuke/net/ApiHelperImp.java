/*
 * Wraps a Retrofit interface, Service, behind public methods that take the app's arguments, turn
 * list and object arguments into JSON with the shared Gson, and return the Observable that
 * Retrofit builds. Each public method first calls service(), which builds and caches one Retrofit
 * proxy and rebuilds it when the configured address differs from the cached one. Because sBaseUrl
 * and sService are static, every instance shares them. An OkHttp interceptor reads the stored
 * token each time a request runs, not when the client is built. The same Gson parses each reply
 * into the bean named in the Service method.
 */
package com.dorrivik.dianjuke.net;

import android.text.TextUtils;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.BindBean;
import com.dorrivik.dianjuke.bean.GetShopCartListBean;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.GoodsTourListBean;
import com.dorrivik.dianjuke.bean.MsgStateBean;
import com.dorrivik.dianjuke.bean.NearCmentShopBean;
import com.dorrivik.dianjuke.bean.OneYuanBean;
import com.dorrivik.dianjuke.bean.RemoveCart;
import com.dorrivik.dianjuke.bean.TimTokenBean;
import com.dorrivik.dianjuke.bean.UserLoginBean;
import com.dorrivik.dianjuke.bean.VersionBean;
import com.dorrivik.dianjuke.bean.bean.AdInfoBean;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.BaseMapBean;
import com.dorrivik.dianjuke.bean.bean.ChangeCartBean;
import com.dorrivik.dianjuke.bean.bean.FullGoodsListBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCmtListBean;
import com.dorrivik.dianjuke.bean.bean.GoodsCodeBean;
import com.dorrivik.dianjuke.bean.bean.GoodsDetailBean;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.bean.bean.LoginBean;
import com.dorrivik.dianjuke.bean.bean.MainInfoBean1;
import com.dorrivik.dianjuke.bean.bean.MsgListBean;
import com.dorrivik.dianjuke.bean.bean.MyAddrListBean;
import com.dorrivik.dianjuke.bean.bean.MyCollectListBean;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.bean.bean.OrderDetailBean;
import com.dorrivik.dianjuke.bean.bean.PayBean;
import com.dorrivik.dianjuke.bean.bean.PfgTypeListBean;
import com.dorrivik.dianjuke.bean.bean.RecomGoodsListBean;
import com.dorrivik.dianjuke.bean.bean.SelectGoodsSku;
import com.dorrivik.dianjuke.bean.bean.ShopCouponListBean;
import com.dorrivik.dianjuke.bean.bean.ShopDetailBean;
import com.dorrivik.dianjuke.bean.bean.ShopListBean2;
import com.dorrivik.dianjuke.bean.bean.StoreGoodsListBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's calls to its back end, the shop server. Every call is a form POST to
 * {server}/{method name}; lists and objects go as JSON text in one field. The saved access token
 * goes along in the Authorization header, so calls without a userId still know the user.
 * The server address is R.string.server_url (this machine), unless the system property
 * "dianjuke.server" names another one (tests point it at their own server).
 */
public class ApiHelperImp {

    /**
     * One Gson serves both the response converter and json(), so field names map to JSON keys the
     * same way in both directions; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();
    /**
     * The address the cached sService was built for; service() compares against it on each call to
     * decide whether to rebuild.
     */
    private static String sBaseUrl;
    /**
     * Null until the first service() call; read and written only inside the synchronized
     * service().
     */
    private static Service sService;

    /** The service for the current server address (built again when the address changes). */
    private static synchronized Service service() {
        // Read on every call, not once, so changing the property takes effect at the next wrapper
        // call; TextUtils.isEmpty treats both null and "" as unset.
        String url = System.getProperty("dianjuke.server");
        if (TextUtils.isEmpty(url)) {
            // Reached only when the property is unset, so a run with the property set never reads
            // this resource.
            url = Store.getContext().getString(R.string.server_url);
        }
        // Rebuild on first use or when the address changed. The method is synchronized on the
        // class, so two threads never both build, and sService and sBaseUrl always change
        // together.
        if (sService == null || !url.equals(sBaseUrl)) {
            // The interceptor lambda runs on every request, so a token saved or cleared after the
            // client is built is picked up without a rebuild.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // Read from SPStaticUtils under Constants.token at send time; this class never
                // writes it.
                String token = SPStaticUtils.getString(Constants.token);
                // When the stored value is null or empty, the request goes out with no
                // Authorization header at all.
                if (!TextUtils.isEmpty(token)) {
                    // header() replaces any Authorization value already on the request, and
                    // newBuilder() is needed because OkHttp requests are immutable; a token abc
                    // becomes "Bearer abc".
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
                // Hands the rebuilt request on, so the header reaches the server.
                return chain.proceed(request);
            }).build();
            // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the address ends in
            // "/". Each @POST path is resolved relative to it, so a base ending in .../api/ sends
            // userLogin to .../api/userLogin.
            sService = new Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Service.class);
            // Saved only after create() returns, so a failing build leaves the old pair in place
            // and the next call tries again.
            sBaseUrl = url;
        }
        // The returned proxy is reused by every caller until the address changes.
        return sService;
    }

    private static String json(Object o) {
        return o == null ? null : GSON.toJson(o);
    }

    /**
     * Like every wrapper below, this calls service() at once, so the server address is fixed when
     * the Observable is created. The request itself runs only on subscribe, once per subscription,
     * and on the subscribing thread, because RxJava2CallAdapterFactory.create() adds no scheduler.
     */
    public Observable<BaseMapBean> sendSmsCode(String imgCode, String phone, String codeType) {
        return service().sendSmsCode(imgCode, phone, codeType);
    }

    /**
     * Sends password and confirmPassword unchanged; no comparison happens on this side.
     */
    public Observable<BaseBean> userRegister(String mobile, String code, String password, String confirmPassword,
            String key) {
        return service().userRegister(mobile, code, password, confirmPassword, key);
    }

    /**
     * Nothing here saves the token from the returned LoginBean; the interceptor only sends what is
     * already stored under Constants.token.
     */
    public Observable<LoginBean> userLogin(String phone, String password) {
        return service().userLogin(phone, password);
    }

    /** A new (Base64) password for the phone, confirmed by the SMS code sent under key. */
    public Observable<BaseBean> resetPassword(String mobile, String code, String password, String key) {
        // Passes the password as given; no encoding is done in this method.
        return service().resetPassword(mobile, code, password, key);
    }

    public Observable<UserLoginBean> thirdLogin(String openId, String nickName, String avatar, String unionId,
            String gender) {
        // gender goes as text; a null argument, like any null String in these wrappers, drops that
        // field from the form.
        return service().thirdLogin(openId, nickName, avatar, unionId, gender);
    }

    public Observable<TimTokenBean> getUserSig() {
        return service().getUserSig();
    }

    public Observable<BindBean> getBindData() {
        // Takes no arguments; its Service method posts an empty body.
        return service().getBindData();
    }

    /** Binds the WeChat account that signed in to the logged-in user. */
    public Observable<BaseBean> bindWx(String openId, String nickName, String unionId) {
        return service().bindWx(openId, nickName, unionId);
    }

    public Observable<VersionBean> getVersion() {
        return service().getVersion();
    }

    public Observable<MainInfoBean1> getMainInfo(String userId, String lng, String lat) {
        // lng and lat are text, passed on without parsing or rounding.
        return service().getMainInfo(userId, lng, lat);
    }

    public Observable<ShopListBean2> getNearShopList(String userId, String lng, String lat, String searchKey,
            int page) {
        // page is an int, so it is always sent, even as 0, while a null searchKey is left out.
        return service().getNearShopList(userId, lng, lat, searchKey, page);
    }

    public Observable<GoodsPoolListBean> getGoodsPoolList(int flag, int type, String shopId, String lng, String lat,
            String pfgTypeId, String searchKey, int page, int size, int isStore) {
        // Ten arguments copied in order. flag, type, page, size and isStore always go as decimal
        // text, while a null shopId, lng, lat, pfgTypeId or searchKey is dropped.
        return service().getGoodsPoolList(flag, type, shopId, lng, lat, pfgTypeId, searchKey, page, size, isStore);
    }

    public Observable<GoodsPoolListBean> getActCsgLimitGoodsList(int flag, int type, String shopId, String lng,
            String lat, String pfgTypeId, String searchKey, int page, int size, int isStore) {
        // Same parameters and response type as getGoodsPoolList; only the endpoint name differs.
        return service().getActCsgLimitGoodsList(flag, type, shopId, lng, lat, pfgTypeId, searchKey, page, size,
            isStore);
    }

    public Observable<PfgTypeListBean> getPfgTypeList(String type, String shopId, String lng, String lat,
            String searchKey, int isStore) {
        // type is a String here but an int in getGoodsPoolList; both reach the form as text, so 2
        // and "2" both send type=2.
        return service().getPfgTypeList(type, shopId, lng, lat, searchKey, isStore);
    }

    public Observable<AdInfoBean> getAd(int adType, int adPosition, int page, int size) {
        // All four arguments are ints, so none is ever left out of the form.
        return service().getAd(adType, adPosition, page, size);
    }

    public Observable<RecomGoodsListBean> getRecomGoodsList(int flag, String lng, String lat, int page,
            String searchKey) {
        // flag and page are always sent; a null searchKey, lng or lat is omitted.
        return service().getRecomGoodsList(flag, lng, lat, page, searchKey);
    }

    public Observable<RecomGoodsListBean> getHomeClassifyGoodsList(int flag, String lng, String lat, int page,
            String searchKey, String typeId) {
        // Adds typeId to the getRecomGoodsList arguments and parses into the same
        // RecomGoodsListBean.
        return service().getHomeClassifyGoodsList(flag, lng, lat, page, searchKey, typeId);
    }

    public Observable<MsgStateBean> getMsgState(String userId) {
        // Sends a single userId field; if it is null the form is still posted, just empty.
        return service().getMsgState(userId);
    }

    public Observable<GoodsDetailBean> getGoodsDetails(String userId, String goodsId, int goodsType, String lng,
            String lat) {
        // goodsType is an int and always sent; getTradingDetail parses into the same
        // GoodsDetailBean from a snapshot field alone.
        return service().getGoodsDetails(userId, goodsId, goodsType, lng, lat);
    }

    public Observable<GoodsCmtListBean> getGoodsCmtList(String userId, String goodsId, String cmtType, int page) {
        // cmtType is text and page an int; a null cmtType is left out.
        return service().getGoodsCmtList(userId, goodsId, cmtType, page);
    }

    public Observable<NearGoodsListBean> getRecommendGoodsList(String shopId, String userId, String searchKey,
            int page) {
        // Returns NearGoodsListBean, the same type as getNgGoodsList, though the two endpoints
        // take different fields.
        return service().getRecommendGoodsList(shopId, userId, searchKey, page);
    }

    public Observable<NearGoodsListBean> getNgGoodsList(String kind, String shopId, String lng, String lat,
            String searchKey, String typeId, int page) {
        // Seven arguments copied in order; page is the only one always present.
        return service().getNgGoodsList(kind, shopId, lng, lat, searchKey, typeId, page);
    }

    public Observable<NearCmentShopBean> getNearCmentShop(String userId, String goodsId, String lng, String lat,
            int page) {
        return service().getNearCmentShop(userId, goodsId, lng, lat, page);
    }

    public Observable<GoodsDetailBean> getTradingDetail(String snapshot) {
        return service().getTradingDetail(snapshot);
    }

    public Observable<GoodsCodeBean> uploadCode(String shopId, String code) {
        // shopId and code go as text; the reply parses into GoodsCodeBean.
        return service().uploadCode(shopId, code);
    }

    /** The open groups of a group-buy goods (GroupMoreActivity). */
    public Observable<GoodsTourListBean> getGoodsTourList(String goodsId) {
        return service().getGoodsTourList(goodsId);
    }

    public Observable<ShopDetailBean> getShopDetail(String userId, String shopId, String lng, String lat) {
        // The result is a ShopDetailBean, whose data is null when the reply lacks it.
        return service().getShopDetail(userId, shopId, lng, lat);
    }

    public Observable<ShopCouponListBean> getShopCouponList(String shopId, int page, int size, int state) {
        // page, size and state are ints, so each request carries all three, 0 included.
        return service().getShopCouponList(shopId, page, size, state);
    }

    public Observable<FullGoodsListBean> getFullGoodsList(String searchKey, String shopId, String typeId, int page) {
        return service().getFullGoodsList(searchKey, shopId, typeId, page);
    }

    public Observable<StoreGoodsListBean> getGoodsList(String sort, String shopId, String typeId, int page,
            String searchKey) {
        // Parses into StoreGoodsListBean, whose data carries totalPage.
        return service().getGoodsList(sort, shopId, typeId, page, searchKey);
    }

    public Observable<BaseBean> collect(String userId, String type, String targetId, boolean collect) {
        // The boolean reaches the form as the text true or false.
        return service().collect(userId, type, targetId, collect);
    }

    public Observable<BaseBean> appealGoods(String userId, String goodsId, String shopId, String reason) {
        return service().appealGoods(userId, goodsId, shopId, reason);
    }

    public Observable<MyCollectListBean> getMyCollectList(String userId, int type, int page) {
        return service().getMyCollectList(userId, type, page);
    }

    public Observable<MsgListBean> getSystemMsgList(String userId, int page) {
        return service().getSystemMsgList(userId, page);
    }

    public Observable<BaseBean> upMsgState(String msgId, int state) {
        return service().upMsgState(msgId, state);
    }

    public Observable<BaseBean> upMsgStateAll() {
        // Takes no arguments; Service.upMsgStateAll sends an empty body.
        return service().upMsgStateAll();
    }

    public Observable<BaseBean> deleteSystemMsg(String userId, String msgId) {
        // Sends both ids; a null msgId drops that field rather than sending an empty one.
        return service().deleteSystemMsg(userId, msgId);
    }

    public Observable<BaseBean> addCart(SelectGoodsSku goods) {
        // The whole SelectGoodsSku becomes one JSON string in the goods field; a null goods leaves
        // the field out.
        return service().addCart(json(goods));
    }

    public Observable<BaseBean> addCodeCart(SelectGoodsSku goods) {
        // Same serialization as addCart, sent to the addCodeCart endpoint.
        return service().addCodeCart(json(goods));
    }

    public Observable<ChangeCartBean> addShopCart(String shopId, String userId, String goodsId, String goodsCode,
            int mode, int change) {
        // mode and change are ints and always sent; goodsId or goodsCode is omitted when null.
        return service().addShopCart(shopId, userId, goodsId, goodsCode, mode, change);
    }

    public Observable<BaseBean> removeShopCart(String userId, List<RemoveCart> list) {
        // Takes RemoveCart entries, not removeShopCartList; the list goes as a JSON array in the
        // list field, "[]" when empty.
        return service().removeShopCart(userId, json(list));
    }

    public Observable<GetShopCartListBean> getStoreCartList(String userId, String shopId) {
        // Uses the GetShopCartListBean imported from the bean package; getShopCartList below
        // parses into a different class with the same simple name.
        return service().getStoreCartList(userId, shopId);
    }

    public Observable<com.dorrivik.dianjuke.bean.bean.GetShopCartListBean> getShopCartList(String userId) {
        // Fully qualified because the simple name GetShopCartListBean already refers to the
        // imported bean-package class.
        return service().getShopCartList(userId);
    }

    public Observable<BalanceBean> toCsBalance(String userId, String shopId, String couponId, String cashId,
            List<GoodsAndSkuList> goodsAndSkuList) {
        // The goods list is serialized once here; couponId and cashId are omitted when null.
        return service().toCsBalance(userId, shopId, couponId, cashId, json(goodsAndSkuList));
    }

    public Observable<BalanceBean> toFullReduceBalance(String userId, String shopId, String couponId, String cashId,
            List<GoodsAndSkuList> goodsAndSkuList) {
        // Same fields as toCsBalance, posted to toFullReduceBalance.
        return service().toFullReduceBalance(userId, shopId, couponId, cashId, json(goodsAndSkuList));
    }

    public Observable<BalanceBean> toCmentBalance(String userId, String shopId, List<GoodsAndSkuList> goodsAndSkuList) {
        // Sends no couponId or cashId, only the user, the shop and the goods list.
        return service().toCmentBalance(userId, shopId, json(goodsAndSkuList));
    }

    public Observable<BalanceBean> toTourBalance(String userId, String shopId, int flag, String tourId,
            String goodsId, String skuId, String goodsBuyNum) {
        // Takes one goods, SKU and count as separate fields instead of a JSON list; goodsBuyNum is
        // text, so "2" goes as given.
        return service().toTourBalance(userId, shopId, flag, tourId, goodsId, skuId, goodsBuyNum);
    }

    public Observable<BalanceBean> newPmentBalance(String userId, String shopId,
            List<GoodsAndSkuList> goodsAndSkuList) {
        // Same three fields as toCmentBalance, sent to newPmentBalance.
        return service().newPmentBalance(userId, shopId, json(goodsAndSkuList));
    }

    public Observable<PayBean> toShopPay(String userId, String shopId, int disState, String addrId,
            String takePhoneNum, List<GoodsAndSkuList> goodsAndSkuList, String couponId, String leaveMsg,
            String orderToken, String takeName, String cashId) {
        // Arguments must stay in the interface's order. Most are Strings, so swapping two, such as
        // couponId and leaveMsg, still compiles but fills the wrong form fields.
        return service().toShopPay(userId, shopId, disState, addrId, takePhoneNum, json(goodsAndSkuList), couponId,
            leaveMsg, orderToken, takeName, cashId);
    }

    public Observable<PayBean> toCsPay(String userId, String shopId, int disState, String addrId,
            String takePhoneNum, List<GoodsAndSkuList> goodsAndSkuList, String buyModel, String couponId,
            String leaveMsg, String orderToken, String takeName, String cashId) {
        // Has buyModel between the goods list and couponId, which the other pay calls lack.
        return service().toCsPay(userId, shopId, disState, addrId, takePhoneNum, json(goodsAndSkuList), buyModel,
            couponId, leaveMsg, orderToken, takeName, cashId);
    }

    public Observable<PayBean> toFullReducePay(String userId, String shopId, int disState, String addrId,
            String takePhoneNum, List<GoodsAndSkuList> goodsAndSkuList, String couponId, String leaveMsg,
            String orderToken, String takeName, String cashId) {
        // Same eleven fields as toShopPay, posted to toFullReducePay.
        return service().toFullReducePay(userId, shopId, disState, addrId, takePhoneNum, json(goodsAndSkuList),
            couponId, leaveMsg, orderToken, takeName, cashId);
    }

    public Observable<PayBean> toFlashSalePay(String userId, String shopId, int disState, String addrId,
            String takePhoneNum, List<GoodsAndSkuList> goodsAndSkuList, String leaveMsg, String orderToken,
            String takeName, int promote, String cashId) {
        // No couponId; promote is an int and always sent, between takeName and cashId.
        return service().toFlashSalePay(userId, shopId, disState, addrId, takePhoneNum, json(goodsAndSkuList),
            leaveMsg, orderToken, takeName, promote, cashId);
    }

    public Observable<PayBean> toCmentPay(String userId, String shopId, int disState, String addrId,
            String takePhoneNum, List<GoodsAndSkuList> goodsAndSkuList, String leaveMsg, String orderToken,
            String takeName, String cashId) {
        // Ten fields: the toShopPay set without couponId.
        return service().toCmentPay(userId, shopId, disState, addrId, takePhoneNum, json(goodsAndSkuList), leaveMsg,
            orderToken, takeName, cashId);
    }

    public Observable<PayBean> toGoPay(String userId, String shopId, int disState, String addrId,
            String takePhoneNum, List<GoodsAndSkuList> goodsAndSkuList, String leaveMsg, String orderToken,
            String takeName, String cashId) {
        // Same ten fields as toCmentPay, posted to toGoPay.
        return service().toGoPay(userId, shopId, disState, addrId, takePhoneNum, json(goodsAndSkuList), leaveMsg,
            orderToken, takeName, cashId);
    }

    public Observable<PayBean> toTourPay(String userId, String shopId, int flag, String tourId, int disState,
            String addrId, String takePhoneNum, String goodsId, String skuId, String goodsBuyNum, String leaveMsg,
            String orderToken, String takeName, String cashId) {
        // Fourteen fields, with goods, SKU and count sent singly as in toTourBalance; flag and
        // disState are always sent.
        return service().toTourPay(userId, shopId, flag, tourId, disState, addrId, takePhoneNum, goodsId, skuId,
            goodsBuyNum, leaveMsg, orderToken, takeName, cashId);
    }

    public Observable<PayBean> newPmentPay(String userId, String shopId, int disState, String addrId,
            String takePhoneNum, List<GoodsAndSkuList> goodsAndSkuList, String leaveMsg, String orderToken,
            String takeName) {
        // Nine fields; unlike the seven pay methods above it, it has no cashId field.
        return service().newPmentPay(userId, shopId, disState, addrId, takePhoneNum, json(goodsAndSkuList), leaveMsg,
            orderToken, takeName);
    }

    public Observable<MyAddrListBean> getMyAddrList(String userId, String lng, String lat, int page) {
        return service().getMyAddrList(userId, lng, lat, page);
    }

    /** Adds an address (addrId null) or edits one; isDefault 0 makes it the default. */
    public Observable<BaseBean> saveAddr(String userId, String addrId, String addrName, String addrPhone, String province,
                                         String city, String town, String detailedAddr, int isDefault) {
        // Retrofit drops a null addrId, so an add request carries no addrId field at all;
        // isDefault is an int and always sent.
        return service().saveAddr(userId, addrId, addrName, addrPhone, province, city, town, detailedAddr, isDefault);
    }

    public Observable<BaseBean> deleteAddr(String userId, String addrId) {
        return service().deleteAddr(userId, addrId);
    }

    /** The one-yuan goods: picks and a page of all (of the shop when isStore is 1). */
    public Observable<OneYuanBean> getOneYuanList(String shopId, int isStore, int page) {
        // isStore and page are ints and always sent; shopId is omitted when null.
        return service().getOneYuanList(shopId, isStore, page);
    }

    /** Claims a shop coupon for the user. */
    public Observable<BaseBean> receiveCoupon(String userId, String couponId) {
        return service().receiveCoupon(userId, couponId);
    }

    public Observable<ShopCouponListBean> getUseCouponList(String userId, String shopId, int state, String tPrice) {
        // tPrice goes as the text given, with no number formatting on this side.
        return service().getUseCouponList(userId, shopId, state, tPrice);
    }

    public Observable<BaseBean> toWxPay(String userId, String orderNo) {
        // Parses into the bare BaseBean; Gson ignores any reply keys that BaseBean has no field
        // for.
        return service().toWxPay(userId, orderNo);
    }

    public Observable<OrderDetailBean> getOrderDetail(String userId, String orderNo) {
        // A null userId or orderNo is dropped from the form rather than sent empty.
        return service().getOrderDetail(userId, orderNo);
    }


    interface Service {
        @FormUrlEncoded
        @POST("sendSmsCode")
        Observable<BaseMapBean> sendSmsCode(@Field("imgCode") String imgCode, @Field("phone") String phone,
                @Field("codeType") String codeType);

        @FormUrlEncoded
        @POST("userRegister")
        Observable<BaseBean> userRegister(@Field("mobile") String mobile, @Field("code") String code,
                @Field("password") String password, @Field("confirmPassword") String confirmPassword,
                @Field("key") String key);

        @FormUrlEncoded
        @POST("userLogin")
        Observable<LoginBean> userLogin(@Field("phone") String phone, @Field("password") String password);

        @FormUrlEncoded
        @POST("resetPassword")
        Observable<BaseBean> resetPassword(@Field("mobile") String mobile, @Field("code") String code,
                @Field("password") String password, @Field("key") String key);

        @FormUrlEncoded
        @POST("thirdLogin")
        Observable<UserLoginBean> thirdLogin(@Field("openId") String openId, @Field("nickName") String nickName,
                @Field("avatar") String avatar, @Field("unionId") String unionId, @Field("gender") String gender);

        @POST("getUserSig")
        Observable<TimTokenBean> getUserSig();

        @POST("getBindData")
        Observable<BindBean> getBindData();

        @FormUrlEncoded
        @POST("bindWx")
        Observable<BaseBean> bindWx(@Field("openId") String openId, @Field("nickName") String nickName,
                @Field("unionId") String unionId);

        /**
         * A bodyless POST, like getUserSig.
         */
        @POST("getVersion")
        Observable<VersionBean> getVersion();

        @FormUrlEncoded
        @POST("getMainInfo")
        Observable<MainInfoBean1> getMainInfo(@Field("userId") String userId, @Field("lng") String lng,
                @Field("lat") String lat);

        /**
         * The type inside Observable selects the Gson target; a non-2xx reply emits HttpException
         * through onError instead of a bean.
         */
        @FormUrlEncoded
        @POST("getNearShopList")
        Observable<ShopListBean2> getNearShopList(@Field("userId") String userId, @Field("lng") String lng,
                @Field("lat") String lat, @Field("searchKey") String searchKey, @Field("page") int page);

        @FormUrlEncoded
        @POST("getGoodsPoolList")
        Observable<GoodsPoolListBean> getGoodsPoolList(@Field("flag") int flag, @Field("type") int type,
                @Field("shopId") String shopId, @Field("lng") String lng, @Field("lat") String lat,
                @Field("pfgTypeId") String pfgTypeId, @Field("searchKey") String searchKey, @Field("page") int page,
                @Field("size") int size, @Field("isStore") int isStore);

        @FormUrlEncoded
        @POST("getActCsgLimitGoodsList")
        Observable<GoodsPoolListBean> getActCsgLimitGoodsList(@Field("flag") int flag, @Field("type") int type,
                @Field("shopId") String shopId, @Field("lng") String lng, @Field("lat") String lat,
                @Field("pfgTypeId") String pfgTypeId, @Field("searchKey") String searchKey, @Field("page") int page,
                @Field("size") int size, @Field("isStore") int isStore);

        @FormUrlEncoded
        @POST("getPfgTypeList")
        Observable<PfgTypeListBean> getPfgTypeList(@Field("type") String type, @Field("shopId") String shopId,
                @Field("lng") String lng, @Field("lat") String lat, @Field("searchKey") String searchKey,
                @Field("isStore") int isStore);

        @FormUrlEncoded
        @POST("getAd")
        Observable<AdInfoBean> getAd(@Field("adType") int adType, @Field("adPosition") int adPosition,
                @Field("page") int page, @Field("size") int size);

        @FormUrlEncoded
        @POST("getRecomGoodsList")
        Observable<RecomGoodsListBean> getRecomGoodsList(@Field("flag") int flag, @Field("lng") String lng,
                @Field("lat") String lat, @Field("page") int page, @Field("searchKey") String searchKey);

        @FormUrlEncoded
        @POST("getHomeClassifyGoodsList")
        Observable<RecomGoodsListBean> getHomeClassifyGoodsList(@Field("flag") int flag, @Field("lng") String lng,
                @Field("lat") String lat, @Field("page") int page, @Field("searchKey") String searchKey,
                @Field("typeId") String typeId);

        @FormUrlEncoded
        @POST("getMsgState")
        Observable<MsgStateBean> getMsgState(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("getGoodsDetails")
        Observable<GoodsDetailBean> getGoodsDetails(@Field("userId") String userId, @Field("goodsId") String goodsId,
                @Field("goodsType") int goodsType, @Field("lng") String lng, @Field("lat") String lat);

        @FormUrlEncoded
        @POST("getGoodsCmtList")
        Observable<GoodsCmtListBean> getGoodsCmtList(@Field("userId") String userId,
                @Field("goodsId") String goodsId, @Field("cmtType") String cmtType, @Field("page") int page);

        @FormUrlEncoded
        @POST("getRecommendGoodsList")
        Observable<NearGoodsListBean> getRecommendGoodsList(@Field("shopId") String shopId,
                @Field("userId") String userId, @Field("searchKey") String searchKey, @Field("page") int page);

        @FormUrlEncoded
        @POST("getNgGoodsList")
        Observable<NearGoodsListBean> getNgGoodsList(@Field("kind") String kind, @Field("shopId") String shopId,
                @Field("lng") String lng, @Field("lat") String lat, @Field("searchKey") String searchKey,
                @Field("typeId") String typeId, @Field("page") int page);

        @FormUrlEncoded
        @POST("getNearCmentShop")
        Observable<NearCmentShopBean> getNearCmentShop(@Field("userId") String userId,
                @Field("goodsId") String goodsId, @Field("lng") String lng, @Field("lat") String lat,
                @Field("page") int page);

        @FormUrlEncoded
        @POST("getTradingDetail")
        Observable<GoodsDetailBean> getTradingDetail(@Field("snapshot") String snapshot);

        @FormUrlEncoded
        @POST("uploadCode")
        Observable<GoodsCodeBean> uploadCode(@Field("shopId") String shopId, @Field("code") String code);

        @FormUrlEncoded
        @POST("getGoodsTourList")
        Observable<GoodsTourListBean> getGoodsTourList(@Field("goodsId") String goodsId);

        @FormUrlEncoded
        @POST("getShopDetail")
        Observable<ShopDetailBean> getShopDetail(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("lng") String lng, @Field("lat") String lat);

        @FormUrlEncoded
        @POST("getShopCouponList")
        Observable<ShopCouponListBean> getShopCouponList(@Field("shopId") String shopId, @Field("page") int page,
                @Field("size") int size, @Field("state") int state);

        @FormUrlEncoded
        @POST("getFullGoodsList")
        Observable<FullGoodsListBean> getFullGoodsList(@Field("searchKey") String searchKey,
                @Field("shopId") String shopId, @Field("typeId") String typeId, @Field("page") int page);

        /**
         * sort is text and passed as given; page is the only primitive.
         */
        @FormUrlEncoded
        @POST("getGoodsList")
        Observable<StoreGoodsListBean> getGoodsList(@Field("sort") String sort, @Field("shopId") String shopId,
                @Field("typeId") String typeId, @Field("page") int page, @Field("searchKey") String searchKey);

        @FormUrlEncoded
        @POST("collect")
        Observable<BaseBean> collect(@Field("userId") String userId, @Field("type") String type,
                @Field("targetId") String targetId, @Field("collect") boolean collect);

        /**
         * reason is free text; the form encoding percent-encodes it as UTF-8.
         */
        @FormUrlEncoded
        @POST("appealGoods")
        Observable<BaseBean> appealGoods(@Field("userId") String userId, @Field("goodsId") String goodsId,
                @Field("shopId") String shopId, @Field("reason") String reason);

        /**
         * type is an int here, unlike the String type field of collect, but both arrive as text.
         */
        @FormUrlEncoded
        @POST("getMyCollectList")
        Observable<MyCollectListBean> getMyCollectList(@Field("userId") String userId, @Field("type") int type,
                @Field("page") int page);

        @FormUrlEncoded
        @POST("getSystemMsgList")
        Observable<MsgListBean> getSystemMsgList(@Field("userId") String userId, @Field("page") int page);

        @FormUrlEncoded
        @POST("upMsgState")
        Observable<BaseBean> upMsgState(@Field("msgId") String msgId, @Field("state") int state);

        @POST("upMsgStateAll")
        Observable<BaseBean> upMsgStateAll();

        @FormUrlEncoded
        @POST("deleteSystemMsg")
        Observable<BaseBean> deleteSystemMsg(@Field("userId") String userId, @Field("msgId") String msgId);

        /**
         * The goods value is JSON text; form encoding percent-escapes its braces, quotes and
         * colons.
         */
        @FormUrlEncoded
        @POST("addCart")
        Observable<BaseBean> addCart(@Field("goods") String goods);

        @FormUrlEncoded
        @POST("addCodeCart")
        Observable<BaseBean> addCodeCart(@Field("goods") String goods);

        /**
         * Six fields; mode and change are always present.
         */
        @FormUrlEncoded
        @POST("addShopCart")
        Observable<ChangeCartBean> addShopCart(@Field("shopId") String shopId, @Field("userId") String userId,
                @Field("goodsId") String goodsId, @Field("goodsCode") String goodsCode, @Field("mode") int mode,
                @Field("change") int change);

        /**
         * list carries the RemoveCart array as JSON text.
         */
        @FormUrlEncoded
        @POST("removeShopCart")
        Observable<BaseBean> removeShopCart(@Field("userId") String userId, @Field("list") String list);

        @FormUrlEncoded
        @POST("getStoreCartList")
        Observable<GetShopCartListBean> getStoreCartList(@Field("userId") String userId,
                @Field("shopId") String shopId);

        @FormUrlEncoded
        @POST("getShopCartList")
        Observable<com.dorrivik.dianjuke.bean.bean.GetShopCartListBean> getShopCartList(@Field("userId") String userId);

        /**
         * goodsAndSkuList is the JSON array built by json(); the key matches the wrapper's
         * parameter name.
         */
        @FormUrlEncoded
        @POST("toCsBalance")
        Observable<BalanceBean> toCsBalance(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("couponId") String couponId, @Field("cashId") String cashId,
                @Field("goodsAndSkuList") String goodsAndSkuList);

        @FormUrlEncoded
        @POST("toFullReduceBalance")
        Observable<BalanceBean> toFullReduceBalance(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("couponId") String couponId, @Field("cashId") String cashId,
                @Field("goodsAndSkuList") String goodsAndSkuList);

        /**
         * Three fields only, matching toCmentBalance.
         */
        @FormUrlEncoded
        @POST("toCmentBalance")
        Observable<BalanceBean> toCmentBalance(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("goodsAndSkuList") String goodsAndSkuList);

        /**
         * goodsBuyNum is declared as text here too, so the wrapper passes it without conversion.
         */
        @FormUrlEncoded
        @POST("toTourBalance")
        Observable<BalanceBean> toTourBalance(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("flag") int flag, @Field("tourId") String tourId, @Field("goodsId") String goodsId,
                @Field("skuId") String skuId, @Field("goodsBuyNum") String goodsBuyNum);

        @FormUrlEncoded
        @POST("newPmentBalance")
        Observable<BalanceBean> newPmentBalance(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("goodsAndSkuList") String goodsAndSkuList);

        /**
         * Eleven fields; disState is the only primitive, so it is the only one always present.
         */
        @FormUrlEncoded
        @POST("toShopPay")
        Observable<PayBean> toShopPay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("disState") int disState, @Field("addrId") String addrId,
                @Field("takePhoneNum") String takePhoneNum, @Field("goodsAndSkuList") String goodsAndSkuList,
                @Field("couponId") String couponId, @Field("leaveMsg") String leaveMsg,
                @Field("orderToken") String orderToken, @Field("takeName") String takeName,
                @Field("cashId") String cashId);

        /**
         * buyModel sits after goodsAndSkuList; keep this order in step with the call in toCsPay
         * above.
         */
        @FormUrlEncoded
        @POST("toCsPay")
        Observable<PayBean> toCsPay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("disState") int disState, @Field("addrId") String addrId,
                @Field("takePhoneNum") String takePhoneNum, @Field("goodsAndSkuList") String goodsAndSkuList,
                @Field("buyModel") String buyModel, @Field("couponId") String couponId,
                @Field("leaveMsg") String leaveMsg, @Field("orderToken") String orderToken,
                @Field("takeName") String takeName, @Field("cashId") String cashId);

        @FormUrlEncoded
        @POST("toFullReducePay")
        Observable<PayBean> toFullReducePay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("disState") int disState, @Field("addrId") String addrId,
                @Field("takePhoneNum") String takePhoneNum, @Field("goodsAndSkuList") String goodsAndSkuList,
                @Field("couponId") String couponId, @Field("leaveMsg") String leaveMsg,
                @Field("orderToken") String orderToken, @Field("takeName") String takeName,
                @Field("cashId") String cashId);

        /**
         * Its two primitives, disState and promote, are always sent.
         */
        @FormUrlEncoded
        @POST("toFlashSalePay")
        Observable<PayBean> toFlashSalePay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("disState") int disState, @Field("addrId") String addrId,
                @Field("takePhoneNum") String takePhoneNum, @Field("goodsAndSkuList") String goodsAndSkuList,
                @Field("leaveMsg") String leaveMsg, @Field("orderToken") String orderToken,
                @Field("takeName") String takeName, @Field("promote") int promote, @Field("cashId") String cashId);

        @FormUrlEncoded
        @POST("toCmentPay")
        Observable<PayBean> toCmentPay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("disState") int disState, @Field("addrId") String addrId,
                @Field("takePhoneNum") String takePhoneNum, @Field("goodsAndSkuList") String goodsAndSkuList,
                @Field("leaveMsg") String leaveMsg, @Field("orderToken") String orderToken,
                @Field("takeName") String takeName, @Field("cashId") String cashId);

        @FormUrlEncoded
        @POST("toGoPay")
        Observable<PayBean> toGoPay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("disState") int disState, @Field("addrId") String addrId,
                @Field("takePhoneNum") String takePhoneNum, @Field("goodsAndSkuList") String goodsAndSkuList,
                @Field("leaveMsg") String leaveMsg, @Field("orderToken") String orderToken,
                @Field("takeName") String takeName, @Field("cashId") String cashId);

        /**
         * flag and tourId come before disState here, so this order differs from the other pay
         * methods.
         */
        @FormUrlEncoded
        @POST("toTourPay")
        Observable<PayBean> toTourPay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("flag") int flag, @Field("tourId") String tourId, @Field("disState") int disState,
                @Field("addrId") String addrId, @Field("takePhoneNum") String takePhoneNum,
                @Field("goodsId") String goodsId, @Field("skuId") String skuId,
                @Field("goodsBuyNum") String goodsBuyNum, @Field("leaveMsg") String leaveMsg,
                @Field("orderToken") String orderToken, @Field("takeName") String takeName,
                @Field("cashId") String cashId);

        @FormUrlEncoded
        @POST("newPmentPay")
        Observable<PayBean> newPmentPay(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("disState") int disState, @Field("addrId") String addrId,
                @Field("takePhoneNum") String takePhoneNum, @Field("goodsAndSkuList") String goodsAndSkuList,
                @Field("leaveMsg") String leaveMsg, @Field("orderToken") String orderToken,
                @Field("takeName") String takeName);

        @FormUrlEncoded
        @POST("getMyAddrList")
        Observable<MyAddrListBean> getMyAddrList(@Field("userId") String userId, @Field("lng") String lng,
                @Field("lat") String lat, @Field("page") int page);

        /**
         * isDefault is the one primitive, so it is present on every save, whether an add or an
         * edit.
         */
        @FormUrlEncoded
        @POST("saveAddr")
        Observable<BaseBean> saveAddr(@Field("userId") String userId, @Field("addrId") String addrId,
                @Field("addrName") String addrName, @Field("addrPhone") String addrPhone, @Field("province") String province,
                @Field("city") String city, @Field("town") String town, @Field("detailedAddr") String detailedAddr,
                @Field("isDefault") int isDefault);

        @FormUrlEncoded
        @POST("deleteAddr")
        Observable<BaseBean> deleteAddr(@Field("userId") String userId, @Field("addrId") String addrId);

        @FormUrlEncoded
        @POST("getOneYuanList")
        Observable<OneYuanBean> getOneYuanList(@Field("shopId") String shopId, @Field("isStore") int isStore,
                @Field("page") int page);

        /**
         * Two text fields; each is dropped when null.
         */
        @FormUrlEncoded
        @POST("receiveCoupon")
        Observable<BaseBean> receiveCoupon(@Field("userId") String userId, @Field("couponId") String couponId);

        /**
         * The key is sent exactly as tPrice, case included.
         */
        @FormUrlEncoded
        @POST("getUseCouponList")
        Observable<ShopCouponListBean> getUseCouponList(@Field("userId") String userId, @Field("shopId") String shopId,
                @Field("state") int state, @Field("tPrice") String tPrice);

        @FormUrlEncoded
        @POST("toWxPay")
        Observable<BaseBean> toWxPay(@Field("userId") String userId, @Field("orderNo") String orderNo);

        /**
         * OrderDetailBean decides which reply keys are kept; Gson ignores the rest.
         */
        @FormUrlEncoded
        @POST("getOrderDetail")
        Observable<OrderDetailBean> getOrderDetail(@Field("userId") String userId, @Field("orderNo") String orderNo);

    }
}
