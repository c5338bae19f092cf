/*
 * Application class whose only job is extending MultiDexApplication for multidex.
 */
package net.brarenix.gd;

import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    public void onCreate() {
        super.onCreate();
    }
}
