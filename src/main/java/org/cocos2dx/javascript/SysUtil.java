package org.cocos2dx.javascript;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Keeps the running engine activity and runs work on its UI or GL thread.
 */
public class SysUtil {

    private static Cocos2dxActivity activity;

    public static void setActivity(Cocos2dxActivity act){
        activity = act;
    }

    public static Activity getActivity(){
        return activity;
    }

    /**
     * Both run helpers throw until setActivity has been called, since activity starts null.
     */
    public static void runOnMainThread(Runnable runnable){
        activity.runOnUiThread(runnable);
    }

    public static void runOnGLThread(Runnable runnable){
        activity.runOnGLThread(runnable);
    }
}
