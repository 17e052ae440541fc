/*
 * Describes one row of a multi-type list. getItemType, required by the MultiItemEntity interface,
 * lets the adapter pick a layout, and spanSize records how many grid columns the row takes. A row
 * carries an ItemBean payload, a text, or neither, depending on which constructor is used.
 */
package com.ralnevio.meidada.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    /*BODY,HEAD,FOOT*/
    public static final int HEAD = 1;
    public static final int BODY = 2;
    public static final int FOOT = 3;
    /**
     * These span constants are only offered values. No constructor or setter checks that spanSize
     * matches one of them.
     */
    public static final int TEXT_SPAN_SIZE = 3;
    public static final int IMG_SPAN_SIZE = 1;
    public static final int IMG_TEXT_SPAN_SIZE_MIN = 2;
    public static final int IMG_TEXT_SPAN_SIZE = 4;

    /**
     * intActivityType and isNewPeople have no constructor parameter, so they stay 0 until their
     * setters run.
     */
    private int intActivityType;

    private int itemType;
    private int isNewPeople;
    private int spanSize;
    private String content;
    private ItemBean itemBean;

    /**
     * itemType has no setter, so the type chosen here is fixed for the object's life. The unused
     * content field stays null.
     */
    public MultipleItem(int itemType, int spanSize, ItemBean itemBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.itemBean = itemBean;
    }

    public MultipleItem(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }

    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public int getIntActivityType() {
        return intActivityType;
    }

    public void setIntActivityType(int intActivityType) {
        this.intActivityType = intActivityType;
    }

    public int getIsNewPeople() {
        return isNewPeople;
    }

    public void setIsNewPeople(int isNewPeople) {
        this.isNewPeople = isNewPeople;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ItemBean getItemBean() {
        return itemBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
