/*
 * Entry point for the script side. callCommonPlatform takes a JSON string, logs it, and on the
 * main thread dispatches on its "ac" code to the WeChat, Alipay, ShareSDK and LogSDK helpers.
 * Results go back through channelSDKCallback or the helpers' own callbacks, which post JSON to
 * nativeOnCommonResult on the GL thread. SDK_INIT and SDK_INIT_CB both load GameConfig, so they
 * are expected before pay or logging actions that read it. The remaining static methods return
 * fixed answers.
 */
package org.cocos2dx.javascript;

import org.json.JSONObject;

public class ChannelSDK {

    public static void callCommonPlatform(final String params){

        SDKTools.sdkLog("callCommonPlatform:" + params);
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A malformed params string throws here and is caught by the outer catch, so
                    // nothing is reported back.
                    JSONObject obj = new JSONObject(params);
                    // A missing ac reads as 0, which matches no case, so the request does nothing.
                    int ac = obj.optInt("ac");
                    switch (ac){
                        case SDKAction.SDK_INIT:
                            GameConfig.loadConfig(obj);
                            WechatUtil.getInstance().initSDK(SysUtil.getActivity(),obj);
                            break;
                        // Unlike SDK_INIT, this action reports success to the script side right
                        // after initializing LogSDK, with st 1 and no sdkObj.
                        case SDKAction.SDK_INIT_CB:
                            GameConfig.loadConfig(obj);
                            LogSDK.getInstance().initSDK();
                            channelSDKCallback(SDKAction.SDK_INIT_CB,1,null);
                            break;
                        case SDKAction.LOGIN:
                            ShareSDKUtil.getInstance().login(obj);
                            break;
                        case SDKAction.LOGOUT:
                            // When isRegister is true, both the logout and its callback are
                            // skipped. The same rule applies to SDK_EXIT below.
                            if(!obj.optBoolean("isRegister")){
                                ShareSDKUtil.getInstance().logout(obj);
                                channelSDKCallback(SDKAction.LOGOUT,1,null);
                            }
                            break;
                        case SDKAction.SDK_EXIT:
                            if(!obj.optBoolean("isRegister")){
                                channelSDKCallback(SDKAction.SDK_EXIT,1,null);
                            }
                            break;
                        case SDKAction.PAY_START:
                            try{
                                String payChannel = obj.optString("payChannel");
                                // Only "wechat" and "alipay" are routed. Any other payChannel is
                                // ignored without a reply. For example, "alipay" calls
                                // AlipayUtil.startPay, which reads obj.payObj.orderInfo.
                                switch(payChannel){
                                    case "wechat":WechatUtil.getInstance().startPay(obj);break;
                                    case "alipay":AlipayUtil.getInstance().startPay(obj);break;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case SDKAction.SHARE:
                            ShareSDKUtil.getInstance().share(obj);
                            break;
                        case SDKAction.LOGSDK_LOGIN_START:
                            LogSDK.getInstance().loginStart(obj);
                            break;
                        case SDKAction.LOGSDK_LOGIN_SUCCESS:
                            LogSDK.getInstance().loginSuccess(obj);
                            break;
                        case SDKAction.LOGSDK_LOGIN_FAIL:
                            LogSDK.getInstance().loginFail(obj);
                            break;
                        case SDKAction.LOGSDK_LOGOUT:
                            LogSDK.getInstance().logout(obj);
                            break;
                        case SDKAction.LOGSDK_ACCOUNT_INFO:
                            LogSDK.getInstance().refreshAccountInfo(obj);
                            break;
                        case SDKAction.LOGSDK_TALKING_DATA_EVENT_ALL:
                            LogSDK.getInstance().talkingDataEventALL(obj);
                            break;
                        case SDKAction.LOGSDK_PAY_REQUEST:
                            LogSDK.getInstance().payRequest(obj);
                            break;
                        case SDKAction.LOGSDK_PAY_SUCCESS:
                            LogSDK.getInstance().paySuccess(obj);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts {"ac":ac,"st":st,"sdkObj":...} on the GL thread, leaving out sdkObj when it is null.
     * For example, a LOGOUT success sends {"ac":111,"st":1}.
     */
    public static void channelSDKCallback(final int ac, final int st, final JSONObject sdkObj){

        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject retObj = new JSONObject();
                    retObj.put("ac",ac);
                    retObj.put("st",st);
                    if(sdkObj != null){
                        retObj.put("sdkObj", sdkObj);
                    }
                    MySdkAdp.nativeOnCommonResult("ChannelSDK", "commonPlatformCallback", retObj.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always returns the string "0".
     */
    public static String isShowExitDialog(){
        return "0";
    }

    /**
     * Ignores key and always returns an empty string.
     */
    public static String getExtrasConfig(String key){
        return "";
    }


    /**
     * Sends a fixed {"st":1,"content":"haha"} to the "authCallback" method instead of
     * commonPlatformCallback.
     */
    public static void testCallback(){

        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject retObj = new JSONObject();
                    retObj.put("st", 1);
                    retObj.put("content", "haha");
                    MySdkAdp.nativeOnCommonResult("ChannelSDK", "authCallback", retObj.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignores function and always answers "0".
     */
    public static String isFunctionSupported(int function){
        return "0";
    }
}
