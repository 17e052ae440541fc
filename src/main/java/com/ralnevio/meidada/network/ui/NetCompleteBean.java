package com.ralnevio.meidada.network.ui;

/**
 * 功能：当网络数据观察者接收到这个类时，则表示网络数据已经全部接受完毕，
 * 此时可以根据现在的收集结果更新页面状态
 */
public class NetCompleteBean {
}
