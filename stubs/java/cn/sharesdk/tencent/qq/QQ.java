/* Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): names the QQ platform for ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
