/*
 * Checks the two callbacks of the WeChat entry activity on an activity built by Robolectric: one
 * shows only app-extend payloads as a toast, the other starts the game's launcher activity.
 */
package net.brarenix.gd.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void showsAnAppExtendMessageAndStartsTheApp() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXMediaMessage msg = new WXMediaMessage();
        // A plain string payload, and then a null message, must both show no toast.
        msg.mediaObject = "text";
        activity.onShowMessageFromWXReq(msg);
        activity.onShowMessageFromWXReq(null);
        assertEquals(0, ShadowToast.shownToastCount());

        // Only an app-extend payload shows a toast, and the toast's text is its extInfo.
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "room=7";
        msg.mediaObject = extend;
        activity.onShowMessageFromWXReq(msg);
        assertEquals("room=7", ShadowToast.getTextOfLatestToast());

        // Getting a message from WeChat must start AppActivity, which is read from the activity's
        // next started intent.
        activity.onGetMessageFromWXReq(msg);
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
