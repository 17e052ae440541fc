package com.ralnevio.meidada.bean;

/**
 * Response of the SMS code request; code 0 means the code was sent, otherwise msg says why not.
 */
public class GetCodeLoginBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
