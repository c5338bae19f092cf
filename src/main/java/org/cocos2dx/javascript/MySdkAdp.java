package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import org.json.JSONObject;

/**
 * Hands results to the script engine as a call of className.funcName with the params as a string.
 */
public class MySdkAdp {

    public static void nativeOnCommonResult(String className, String funcName, String params){
        // quote makes params one escaped string literal, so quotes inside it cannot end the call
        // early.
        Cocos2dxJavascriptJavaBridge.evalString(className + "." + funcName + "(" + JSONObject.quote(params) + ");");
    }
}
