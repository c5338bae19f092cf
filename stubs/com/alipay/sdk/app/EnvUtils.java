// Stand-in for the Alipay SDK's environment switch: the chosen environment is kept for PayTask.
package com.alipay.sdk.app;

import android.util.Log;

public class EnvUtils {

    public enum EnvEnum { ONLINE, SANDBOX }

    static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) {
        env = value;
        Log.i("EnvUtils", "setEnv " + value);
    }
}
