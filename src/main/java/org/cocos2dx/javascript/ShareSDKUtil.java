/*
 * Wraps ShareSDK login, logout and sharing for WeChat and QQ. The singleton is also the
 * PlatformActionListener, so login and share attach it before starting, and the platform later
 * calls onComplete, onError or onCancel. Those map action 8 to LOGIN and action 9 to SHARE, with
 * st 1, 2 or 3, and shareCallback forwards the result to the script side on the GL thread. The
 * shared channel field is set by login and share and read in that callback, so each reply reports
 * the channel of the most recent login or share. initSDK must supply the activity first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import org.json.JSONObject;

public class ShareSDKUtil implements PlatformActionListener {

    private String tag = "ShareSDKUtil";
    private Activity activity;
    /**
     * Written on the main thread by login and share, and read later inside shareCallback's
     * GL-thread runnable.
     */
    private String channel = "";

    private static ShareSDKUtil instance;

    private ShareSDKUtil(){}

    public synchronized static ShareSDKUtil getInstance(){

        if(instance==null){
            instance = new ShareSDKUtil();
        }
        return instance;
    }

    private void log(String msg){
        Log.i(tag,msg);
    }

    /**
     * Only the activity is kept. It is later handed to ShareSDK during login.
     */
    public void initSDK(Activity act,JSONObject config){
        activity = act;
    }

    public void login(JSONObject sdkObj){

        try{
            // The field is overwritten even for an unsupported value. For example, "weibo" leaves
            // plat null, and login returns without any callback.
            channel = sdkObj.optString("channel");
            Platform plat = null;
            switch (channel){
                case "wechat":plat = ShareSDK.getPlatform(Wechat.NAME);break;
                case "qq":plat = ShareSDK.getPlatform(QQ.NAME);break;
            }
            if(plat==null){
                return;
            }

            // ShareSDK is given the current activity before showUser opens the platform's
            // authorization.
            ShareSDK.setActivity(activity);

            // The listener is attached before showUser. Results come back asynchronously through
            // onComplete, onError and onCancel.
            plat.setPlatformActionListener(this);
            plat.showUser(null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void logout(JSONObject sdkObj){

        try{
            // This local variable shadows the field, so logout does not change the channel that
            // later callbacks report.
            String channel = sdkObj.optString("channel");
            Platform plat = null;
            switch (channel){
                case "wechat":plat = ShareSDK.getPlatform(Wechat.NAME);break;
                case "qq":plat = ShareSDK.getPlatform(QQ.NAME);break;
            }
            if(plat==null){
                return;
            }
            // The account is removed only when the platform still holds a valid authorization.
            // Otherwise logout does nothing.
            if(plat.isAuthValid()){
                plat.removeAccount(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        try {
            JSONObject sdkObj = new JSONObject();
            sdkObj.put("action",action);
            // Action 8 comes from the showUser call in login and is reported as LOGIN. Action 9
            // comes from share and is reported as SHARE. Any other action is dropped.
            if(action==9){
                shareCallback(SDKAction.SHARE,1,sdkObj);
            }else if(action==8){
                // The platform's exported account data is sent as dataStr, which is how login
                // results reach the script side.
                sdkObj.put("dataStr", platform.getDb().exportData());
                shareCallback(SDKAction.LOGIN,1,sdkObj);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Errors report st 2, cancels st 3 and completions st 1. For LOGIN they carry dataStr just
        // like completions.
        log("share onError:" + action);

        try {
            JSONObject sdkObj = new JSONObject();
            sdkObj.put("action",action);
            if(action==9){
                shareCallback(SDKAction.SHARE,2,sdkObj);
            }else if(action==8){
                sdkObj.put("dataStr", platform.getDb().exportData());
                shareCallback(SDKAction.LOGIN,2,sdkObj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCancel(Platform platform, int action) {
        log("share onCancel:" + action);
        try {
            JSONObject sdkObj = new JSONObject();
            sdkObj.put("action",action);
            if(action==9){
                shareCallback(SDKAction.SHARE,3,sdkObj);
            }else if(action==8){
                sdkObj.put("dataStr", platform.getDb().exportData());
                shareCallback(SDKAction.LOGIN,3,sdkObj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void share(JSONObject sdkObj){
        try{
            String plat = sdkObj.optString("plat");
            String title = sdkObj.optString("title");
            String content = sdkObj.optString("content");
            String imageUrl = sdkObj.optString("imageUrl");
            String url = sdkObj.optString("url");
            String titleUrl = sdkObj.optString("titleUrl");
            String site = sdkObj.optString("site");
            String siteUrl = sdkObj.optString("siteUrl");
            String type = sdkObj.optString("type");
            // A missing or empty type defaults to "timeline", so only an explicit "session"
            // selects one-to-one sharing.
            if("".equals(type)){
                type = "timeline";
            }
            channel = plat;
            Platform p = null;
            Platform.ShareParams sp = new Platform.ShareParams();
            // "wechat" uses Wechat for session or WechatMoments otherwise, always sharing as a
            // webpage with an image. "qq" uses QQ text for session or QZone image otherwise, and
            // sets title URL and site fields for both.
            switch (plat){
                case "wechat":
                    if("session".equals(type)){
                        p = ShareSDK.getPlatform(Wechat.NAME);

                    }else{
                        p = ShareSDK.getPlatform(WechatMoments.NAME);
                    }
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageUrl(imageUrl);
                    break;
                case "qq":
                    if("session".equals(type)){
                        p = ShareSDK.getPlatform(QQ.NAME);
                        sp.setShareType(Platform.SHARE_TEXT);
                    }else{
                        p = ShareSDK.getPlatform(QZone.NAME);
                        sp.setShareType(Platform.SHARE_IMAGE);
                        sp.setImageUrl(imageUrl);
                    }
                    sp.setTitleUrl(titleUrl);
                    sp.setSite(site);
                    sp.setSiteUrl(siteUrl);
                    break;
                // An unsupported plat replies SHARE with st 4 and no sdkObj, returning before any
                // share call.
                default:shareCallback(SDKAction.SHARE,4,null);return;
            }
            // Title, text and url apply to every supported platform, and are set after the
            // platform-specific fields.
            sp.setTitle(title);
            sp.setText(content);
            sp.setUrl(url);

            p.setPlatformActionListener(this);
            p.share(sp);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Both "channel" and "plat" carry the same value, the most recently set channel. sdkObj is
     * omitted when null, as in the st 4 reply.
     */
    public void shareCallback(final int ac,final int st,final JSONObject sdkObj){

        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject retObj = new JSONObject();
                    retObj.put("st", st);
                    retObj.put("ac",ac);
                    retObj.put("channel",channel);
                    retObj.put("plat",channel);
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

}
