/*
 * Registers the app with the WeChat open SDK and sends pay requests through it. initSDK must run
 * before startPay, because startPay uses both the api that initSDK creates and the wxAppId it
 * stores from clientConfig. startPay copies that id and six string fields of payObj into a PayReq.
 * A field missing from payObj, or a missing wxAppId, is sent as an empty string.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Singleton bridge to the WeChat open SDK. initSDK registers the app id that startPay sends with.
 */
public class WechatUtil {

    private static WechatUtil instance;
    private IWXAPI api;
    private String appId;

    private WechatUtil(){}

    public synchronized static WechatUtil getInstance(){
        if(instance==null){
            instance = new WechatUtil();
        }
        return instance;
    }

    public void initSDK(Activity act,JSONObject obj){
        String wxAppId = obj.optJSONObject("clientConfig").optString("wxAppId");
        api = WXAPIFactory.createWXAPI(act, wxAppId);
        appId = wxAppId;
        api.registerApp(appId);
    }

    public void startPay(JSONObject obj){
        JSONObject payObj = obj.optJSONObject("payObj");
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payObj.optString("partnerId");
        req.prepayId = payObj.optString("prepayId");
        req.packageValue = payObj.optString("packageValue");
        req.nonceStr = payObj.optString("nonceStr");
        req.timeStamp = payObj.optString("timeStamp");
        req.sign = payObj.optString("sign");
        api.sendReq(req);
    }
}
