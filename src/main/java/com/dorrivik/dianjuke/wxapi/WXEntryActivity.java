/*
 * Handles a result sent back by WeChat: onCreate passes the intent to a new WeChat API object with
 * this activity as the handler, then finishes at once. In onResp, only an authorization response
 * with ERR_OK posts its code on the default EventBus, and every other response is dropped.
 */
package com.dorrivik.dianjuke.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivik.dianjuke.event.WXLoginEvent;
import com.dorrivik.dianjuke.utils.ShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen: the code of an accepted sign-in goes out as a {@link WXLoginEvent}.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ShareUtils.WX_APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXLoginEvent(((SendAuth.Resp) resp).code));
        }
    }
}
