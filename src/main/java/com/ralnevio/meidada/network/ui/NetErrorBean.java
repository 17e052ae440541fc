package com.ralnevio.meidada.network.ui;

/**
 * 功能：当网络数据观察者结束时，会发送这个类，表示有一个网络
 * 请求出错
 */
public class NetErrorBean {
}
