/*
 * Runs an Alipay payment on a worker thread and reports the result to the script side. startPay
 * picks the sandbox or online environment from GameConfig.sandbox, then starts a thread that saves
 * the request's payObj and blocks in payV2 with its orderInfo. The result map is posted to
 * mHandler, which packs resultInfo, resultStatus, memo and the saved orderId into JSON.
 * payCallback then forwards that JSON on the GL thread. The singleton shares payObj between the
 * pay thread and the handler, and initSDK must set the activity before startPay, since PayTask is
 * built from it.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

public class AlipayUtil {

    private Activity activity;
    private static AlipayUtil instance;
    private JSONObject payObj;

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    try{
                        JSONObject sdkObj = new JSONObject();
                        sdkObj.put("resultInfo", resultInfo);
                        sdkObj.put("resultStatus", resultStatus);
                        sdkObj.put("memo", memo);
                        // orderId comes from the parameters the pay thread stored. payObj is then
                        // cleared so a finished payment's parameters are not kept for the next
                        // one.
                        String orderId = payObj.optString("orderId");
                        payObj = null;
                        sdkObj.put("orderId", orderId);
                        // st is 1 whenever the SDK returned a result, and success or failure is
                        // carried in resultStatus inside sdkObj.
                        payCallback(1, sdkObj);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    private AlipayUtil()
    {

    }

    public synchronized static AlipayUtil getInstance()
    {
        if (instance == null)
        {
            instance = new AlipayUtil();
        }
        return instance;
    }

    public void initSDK(Activity act){
        activity = act;
    }

    public void log(String s)
    {
        Log.i("AlipayUtil", s);
    }

    public void payCallback(final int st, final  JSONObject sdkObj)
    {
        // The reply has the shape {"st":1,"payChannel":"alipay","sdkObj":{...}}. It is built and
        // sent on the GL thread, so the native callback runs on the engine's thread.
        final String channel = "alipay";
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject retObj = new JSONObject();
                    retObj.put("st", st);
                    retObj.put("payChannel",channel);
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

    public void startPay(final JSONObject obj)
    {
        // The environment must be set before PayTask is created. For example, sandbox 1 selects
        // SANDBOX and any other value selects ONLINE.
        EnvUtils.setEnv(GameConfig.sandbox==1?EnvUtils.EnvEnum.SANDBOX:EnvUtils.EnvEnum.ONLINE);
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                JSONObject payParams = obj.optJSONObject("payObj");
                // The parameters are saved so the handler can read orderId after payV2 returns.
                payObj = payParams;
                Map<String, String> result = alipay.payV2(payParams.optString("orderInfo"), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // payV2 blocks, so it runs on a worker thread
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

}
