/*
 * A mutable event object that tells a receiver which page a refresh is for (the isDynamic flag),
 * carries an int value and says whether the change was a delete or an edit.
 */
package com.ralnevio.meidada.eventbus;

/**
 * 功能：分别为动态页和车辆变更页面提供“发布成功”的刷新信号
 */
public class DynamicOrChangeBean {

    private int count;//车型id 区分车辆变更中的车型变更
    /**
     * The default of true never survives construction, because every constructor assigns
     * isDynamic.
     */
    private boolean isDynamic = true;//true表示是 动态页信号，false 表示是车辆变更信号
    private boolean isDelete;//true表示是删除，false表示修改

    /**
     * With this constructor, isDelete keeps its default of false.
     */
    public DynamicOrChangeBean(int count, boolean isDynamic) {
        this.count = count;
        this.isDynamic = isDynamic;
    }

    public DynamicOrChangeBean(int count, boolean isDynamic, boolean isDelete) {
        this.count = count;
        this.isDynamic = isDynamic;
        this.isDelete = isDelete;
    }

    /**
     * With this constructor, count keeps its default of 0.
     */
    public DynamicOrChangeBean(boolean isDynamic, boolean isDelete) {
        this.isDynamic = isDynamic;
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }
}
