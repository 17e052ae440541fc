/*
 * Pairs a list of PhotoBean with an int index, postion. The list is stored and returned by
 * reference, not copied, and nothing checks the index against the list size.
 */
package com.ralnevio.meidada.bean;

import java.util.List;

public class PicBean {


    private java.util.List<PhotoBean> mList;
    private int postion;

    public PicBean(List<PhotoBean> list, int postion) {
        mList = list;
        this.postion = postion;
    }

    public List<PhotoBean> getList() {
        return mList;
    }

    public void setList(List<PhotoBean> list) {
        mList = list;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
