package com.ralnevio.meidada.network;

/**
 * 功能：网络请求的各种状态码
 */
public class ResponseErrorCode {

    //服务器成功返回
    public static final int SUCCESS = 200;
    //找不到数据
    public static final int DATA_NOT_FOUND = 300;
    //入参有问题
    public static final int PARAMS_ERROR = 400;
    //系统异常
    public static final int SERVER_ERROR = 500;

}
