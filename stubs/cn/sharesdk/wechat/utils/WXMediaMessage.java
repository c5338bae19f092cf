// Stand-in for ShareSDK's WeChat message as WeChat hands it to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
