/*
 * Keeps the resultStatus, result and memo entries of the map as strings; a key that is missing
 * from the map leaves its field null.
 */
package org.cocos2dx.javascript;

import java.util.Map;

/**
 * Reads the result map that Alipay's payV2 returns.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult){
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus(){
        return resultStatus;
    }

    public String getResult(){
        return result;
    }

    public String getMemo(){
        return memo;
    }
}
