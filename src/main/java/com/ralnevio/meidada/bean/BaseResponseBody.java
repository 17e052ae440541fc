package com.ralnevio.meidada.bean;

/**
 * The plain server answer {code, msg, data} for requests whose data is a single value (an id, a code,
 * a flag or a message). data is kept as text: a JSON string or number in the answer both read into it.
 */
public class BaseResponseBody {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
