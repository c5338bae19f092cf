// Stand-in for ShareSDK's Platform: there is no WeChat or QQ app here, so showUser (action 8) and
// share (action 9) answer onError later on the main looper, unless a test's own call to
// completeNext (login then holds that user) or cancelNext sets the next answer.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private static String nextUser;
    private static boolean nextCancel;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public static void completeNext(String userId) {
        nextUser = userId;
    }

    public static void cancelNext() {
        nextCancel = true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.data.containsKey("userId");
    }

    public void removeAccount(boolean removeCookie) {
        Log.i("Platform", name + " removeAccount");
        db.data.clear();
    }

    public void showUser(String account) {
        answer(8, "showUser");
    }

    public void share(ShareParams params) {
        answer(9, "share " + params.values);
    }

    /**
     * The switches are static and are read and cleared before the post, so one completeNext or
     * cancelNext steers only the next showUser or share of any platform; ShareSDK's own Platform
     * has no such switches.
     */
    private void answer(int action, String what) {
        Log.i("Platform", name + " " + what);
        String user = nextUser;
        boolean cancel = nextCancel;
        nextUser = null;
        nextCancel = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancel) {
                listener.onCancel(this, action);
            } else if (user == null) {
                listener.onError(this, action, new Exception(name + " is not installed"));
            } else {
                if (action == 8) {
                    db.data.put("userId", user);
                }
                listener.onComplete(this, action, new HashMap<>(db.data));
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) { values.put("shareType", shareType); }
        public void setTitle(String title) { values.put("title", title); }
        public void setText(String text) { values.put("text", text); }
        public void setUrl(String url) { values.put("url", url); }
        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
        public void setSite(String site) { values.put("site", site); }
        public void setSiteUrl(String siteUrl) { values.put("siteUrl", siteUrl); }
    }
}
