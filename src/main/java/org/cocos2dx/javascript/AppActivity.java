package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It hands itself to the SDK bridges that the scripts call.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, SysUtil.getActivity is null and SysUtil's run helpers throw, so it
        // comes first.
        SysUtil.setActivity(this);
        AlipayUtil.getInstance().initSDK(this);
        ShareSDKUtil.getInstance().initSDK(this, null);
    }
}
