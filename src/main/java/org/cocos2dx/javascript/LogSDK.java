/*
 * Turns script commands into TalkingData events. initSDK starts the agent with the app id and
 * channel held in GameConfig. Each command method hands its JSON object to event under a fixed
 * event id, and event copies every top-level field of the object into the event map.
 * talkingDataEventALL instead takes both the event id and the field object from inside the
 * command. The agent gets the activity stored in SysUtil, so that activity must be set before any
 * of these calls.
 */
package org.cocos2dx.javascript;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton over TalkingData analytics. Each command becomes one event carrying its fields.
 */
public class LogSDK {

    private static LogSDK instance;

    private LogSDK(){}

    public synchronized static LogSDK getInstance(){
        if(instance==null){
            instance = new LogSDK();
        }
        return instance;
    }

    public void initSDK(){
        TCAgent.init(SysUtil.getActivity(), GameConfig.tdAppId, GameConfig.tdChannelName);
    }

    private void event(String eventId, JSONObject data){
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = data.keys();
        while(keys.hasNext()){
            String key = keys.next();
            map.put(key, data.opt(key));
        }
        // The label is always empty, and field values keep their JSON types: the fields
        // {"level":13} give the map {level=13}.
        TCAgent.onEvent(SysUtil.getActivity(), eventId, "", map);
    }

    public void loginStart(JSONObject obj){
        event("loginStart", obj);
    }

    public void loginSuccess(JSONObject obj){
        event("loginSuccess", obj);
    }

    public void loginFail(JSONObject obj){
        event("loginFail", obj);
    }

    public void logout(JSONObject obj){
        event("logout", obj);
    }

    public void refreshAccountInfo(JSONObject obj){
        event("accountInfo", obj);
    }

    public void payRequest(JSONObject obj){
        event("payRequest", obj);
    }

    public void paySuccess(JSONObject obj){
        event("paySuccess", obj);
    }

    /**
     * The command names its own event: eventId with the fields of eventData.
     */
    public void talkingDataEventALL(JSONObject obj){
        event(obj.optString("eventId"), obj.optJSONObject("eventData"));
    }
}
