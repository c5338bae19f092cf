/*
 * Logging helpers. sdkLog prints only while debug is true and splits strings longer than maxLength
 * into numbered pieces.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class SDKTools {
    //是否开启调试，开启后才打印相关信息
    public static boolean debug = false;

    public static String tag = "[SDKTools Android]";

    //打印内容
    public static void log(String str) {
        Log.i("[SDKTools Android F]", str);
    }

    public static int maxLength = 3000; //每段字符最大长度

    /**
     * Treats both null and the empty string as empty.
     */
    public static boolean isEmpty(String str) {
        return null == str || "".equals(str);
    }

    public static void sdkLog(String str) {
        if (debug) {
            if (str.length() > maxLength) {
                // Each piece's tag is tag plus its start offset. For example, a 7000-character
                // string logs three pieces, tagged 0, 3000 and 6000, holding 3000, 3000 and 1000
                // characters.
                for (int i = 0; i < str.length(); i += maxLength) {
                    String tagStr;
                    String logStr;
                    if ((i + maxLength) < str.length()) {
                        tagStr = tag + i;
                        logStr = str.substring(i, i + maxLength);
                    } else {
                        tagStr = tag + i;
                        logStr = str.substring(i, str.length());
                    }
                    Log.i(tagStr, logStr);
                }
            } else {
                Log.i(tag, str);
            }
        }
    }

}
