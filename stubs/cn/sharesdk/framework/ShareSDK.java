// Stand-in for ShareSDK's entry point: one Platform a name, kept so that its signed-in user stays.
package cn.sharesdk.framework;

import android.app.Activity;
import android.util.Log;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void setActivity(Activity activity) {
        Log.i("ShareSDK", "setActivity " + activity.getClass().getSimpleName());
    }

    public static synchronized Platform getPlatform(String name) {
        // This stub knows only these four names and none of ShareSDK's other platforms; any other
        // name gives null.
        return platforms.computeIfAbsent(name, n -> switch (n) {
            case Wechat.NAME -> new Wechat();
            case WechatMoments.NAME -> new WechatMoments();
            case QQ.NAME -> new QQ();
            case QZone.NAME -> new QZone();
            default -> null;
        });
    }
}
