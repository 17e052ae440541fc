package com.ralnevio.meidada.bean.change;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A second-level category (id and name) as offered in the category picker, which shows its name.
 */
public class ClassTypeBean implements IPickerViewData {

    private String id;
    private String className;

    public ClassTypeBean(String id, String className) {
        this.id = id;
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public String getPickerViewText() {
        return className;
    }
}
