/*
 * Pairs a changed flag with a count, both fixed at construction and updatable through setters.
 * There is no no-arg constructor, so every instance needs both values up front.
 */
package com.ralnevio.meidada.bean.mine;

public class CountBean {

    private boolean isChange;
    private int count;

    public CountBean(boolean isChange, int count) {
        this.isChange = isChange;
        this.count = count;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
