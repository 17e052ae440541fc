/*
 * Holds a server answer whose data carries the user agreement page address as text, while code and
 * msg hold the answer's status and message.
 */
package com.ralnevio.meidada.bean.mine;

/**
 * Where the user agreement page is.
 */
public class ProtocolBean {

    private int code;
    private String msg;
    private ProtocolData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ProtocolData getData() {
        return data;
    }

    public static class ProtocolData {

        private String agreement_url;

        public String getAgreement_url() {
            return agreement_url;
        }
    }
}
