/*
 * Static settings that other helpers read. loadConfig fills them from the init request's
 * channelName and its clientConfig object.
 */
package org.cocos2dx.javascript;

import org.json.JSONObject;

public class GameConfig {

    public static String tdAppId = "123";
    public static String tdChannelName = "123";

    public static int sandbox = 0;

    public static void loadConfig(JSONObject obj){

        try{
            String channelName = obj.optString("channelName");
            JSONObject clientConfig = obj.optJSONObject("clientConfig");
            // sandbox is switched to 1 only when clientConfig.sandbox equals 1. tdAppId and
            // tdChannelName are replaced on every call.
            if(clientConfig.optInt("sandbox")==1){
                sandbox=1;
            }
            tdAppId = clientConfig.optString("tdAppId");
            tdChannelName = channelName;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
