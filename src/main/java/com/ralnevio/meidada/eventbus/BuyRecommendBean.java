package com.ralnevio.meidada.eventbus;

/**
 * 功能：商品详情收藏状态改变的信号
 * className is the simple name of the screen that opened the detail (a category tab adds its category id); only
 * that screen updates its row.
 */
public class BuyRecommendBean {

    private boolean collect;
    private String className;

    public BuyRecommendBean(boolean collect, String className) {
        this.collect = collect;
        this.className = className;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getClassName() {
        return className;
    }
}
