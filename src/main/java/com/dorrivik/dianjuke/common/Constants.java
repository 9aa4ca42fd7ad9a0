/*
 * Shared constant keys and values used across the app. The integer goods-type codes are compared
 * with ChatGoods.getGoodsType() in ChatLayoutHelper, which uses them to pick a card label and a
 * detail screen. The string constants are keys for user, login, location and token data, plus
 * fixed remote addresses for agreement pages and banner images. Most members are final. A few
 * string keys are not final, so any code can reassign them.
 */
package com.dorrivik.dianjuke.common;

public class Constants {

    public static final String isUserLogin = "isUserLogin";
    public static final String isFirstLogin = "isFirstLogin";
    /**
     * These goods-type codes are used as switch case labels in ChatLayoutHelper, so each must stay
     * a distinct compile-time constant; a duplicate would not compile. Code 5 has no constant
     * here, and ChatLayoutHelper matches it as a literal.
     */
    public static final int NEW_PEOPLE_GOODS_TYPE = 9;
    public static final int TWO_GROUP_GOODS_TYPE = 8;
    public static final int GROUP_GOODS_TYPE = 7;
    public static final int FLASH_SALE_GOODS_TYPE = 6;
    public static final int SELL_GOODS_TYPE = 3;
    public static final int FULL_REDUCE_GOODS_TYPE = 4;
    public static final int GENERAL_GOODS_TYPE = 0;
    /**
     * The text of each key, not the constant's name, is what gets matched. Renaming a constant is
     * harmless, but changing its string changes the key, so data stored under the old text is no
     * longer found.
     */
    public static final String TOWN_ID = "townId";
    public static final String CITY_ID = "cityId";
    public static final String PROVINCE_ID = "provinceId";
    public static final String TOWN = "town";
    public static final String CITY = "city";
    public static final String PROVINCE = "province";
    public static final String LOCATION = "location";
    /**
     * Unlike the surrounding keys, this one is public static but not final. An assignment anywhere
     * changes the value that every later reader sees.
     */
    public static String ACCESS_PERMISSIONS = "access_permissions";
    public static String UNION_ID = "unionId";
    public static String USER_SIG = "userSig";
    public static final String NICK_NAME = "nickname";
    public static final String USER_ICON = "userIcon";
    public static final String RC_TOKEN = "rcToken";
    public static final String USER_TYPE = "userType";
    public static final String USER_SEX = "sex";
    public static final String USER_BIRTHDAY = "userBirthday";
    public static final String USER_BIND_NAME = "userBindName";
    public static final String SHOP_ID = "shopId";
    public static final String CUST_SER_PHONE = "custSerPhone";
    public static final String USER_INTEGEAL = "userIntegral";
    public static final String AGT_STATE = "agtState";
    public static final String SAVE_PASSWORD = "savePassword";
    public static final String USER_PHONE = "userPhone";
    public static final String PASSWORD = "password";
    public static final String USER_NAME = "username";
    public static final String USER_ID = "userId";
    public static final String IS_LOGIN = "isLogin";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String GET_PEOPLE = "getPeople";
    public static final String GET_PEOPLE_PHONE = "getPeoplePhone";
    public static final String CHAT_INFO = "chatInfo";
    public static final String COM_CONFIG = "commonConfig";
    /**
     * These are fixed absolute addresses for remote pages and images. Changing one changes what
     * every screen that loads it will fetch.
     */
    public static final String CLOSE_ACCOUNT = "https://api.example/api-f/statics/xieyi/dianjukezhuxiao.html";
    public static final String HOME_LIMIT_URL = "https://api.example/api-img/statics/shopping/xsadimg.gif";
    public static final String HOME_COUPON_URL = "https://api.example/api-img/statics/shopping/index_yhj.jpg";
    public static final String BANNER_IMG = "https://api.example/api-img/statics/shopping/fixbanner.jpg";
    public static final String FACTORY_BANNER_IMG = "https://api.example/api-img/statics/shopping/shopbanner.jpg";
    public static final String PRIVATE = "https://api.example/api-f/statics/xieyi/dianjukeyingsi.html";
    public static final String PROTOCOL = "https://api.example/api-f/statics/xieyi/dianjukefuwu.html";
    public static final String GOODS_SEARCH_KEY = "goodsSearchKey";
    public static final String GOODS_TYPE ="goodsType";
    public static final String ABOUT_DOWNLOAD_URL = "https://share.example/api-img/statics/shopping/wxshare.jpg";
    /**
     * These four login and token keys are also non-final static fields, so they can be reassigned
     * at runtime like ACCESS_PERMISSIONS above.
     */
    public static String token = "token";
    public static String refreshToken = "refresh_token";
    public static String loginType = "loginType";
    public static String loginUserName = "loginUserName";
    // IM SDK 的 AppID
    public static final int SDKAPPID = 0;
    public static final String SP_CONVERSATION_INFO = "icon_name";
}
