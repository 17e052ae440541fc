/* Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone): names the QQ Zone platform for ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
