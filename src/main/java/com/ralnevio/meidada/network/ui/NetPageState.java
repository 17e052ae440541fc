package com.ralnevio.meidada.network.ui;

/**
 * 功能：定义网络状态的几种类型
 */
public enum NetPageState {
    /**
     * BaseNetPage starts here and turns it into SUCCESS when nothing else applies.
     */
    LOADING,//加载中
    ERROR,//网络或服务器出现故障
    EMPTY,//没有数据
    SUCCESS//正常显示数据
}
