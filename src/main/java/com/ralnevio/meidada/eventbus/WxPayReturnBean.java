/*
 * A mutable event object that pairs an int result code with a caller-supplied string, so a
 * receiver gets both in one object.
 */
package com.ralnevio.meidada.eventbus;

/**
 * 功能： 微信支付回调信号
 */
public class WxPayReturnBean {
    private int errCode;//0：成功   -1：错误   -2：用户取消
    private String comeClass;

    /**
     * Both values are stored as given, with no range or null check.
     */
    public WxPayReturnBean(int errCode, String comeClass) {
        this.errCode = errCode;
        this.comeClass = comeClass;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getComeClass() {
        return comeClass;
    }

    public void setComeClass(String comeClass) {
        this.comeClass = comeClass;
    }
}
