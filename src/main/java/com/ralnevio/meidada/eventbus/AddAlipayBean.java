/*
 * An event carrying the bound account and name; both are set once in the constructor and have no
 * setters, so receivers read them unchanged.
 */
package com.ralnevio.meidada.eventbus;

/**
 * 功能：绑定支付宝成功的信号，带账号和姓名
 */
public class AddAlipayBean {

    private String alipay_account;
    private String alipay_name;

    public AddAlipayBean(String alipay_account, String alipay_name) {
        this.alipay_account = alipay_account;
        this.alipay_name = alipay_name;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }
}
