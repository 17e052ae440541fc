/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a picker of one to
 * three linked lists (the second shows the entries for the first's choice, the third for the
 * second's). Items show IPickerViewData.getPickerViewText() or toString(). Confirming
 * (returnData(), or the confirm button of the default title bar) calls the listener with the
 * chosen indexes (0 for an unused list) and closes the picker; cancel closes it. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** The app's own layout in place of the title bar; customListener wires its buttons. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Where unit labels sit; these pickers show no unit labels. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private int select1;

    private OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2Items == null ? null : addWheel();
        wheel3 = options2Items == null || options3Items == null ? null : addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillThird();
                }
            });
        }
        setItems(wheel1, texts(options1Items), select1);
        fillSecond();
    }

    /** Selects entry option1 of the first list (the linked lists go back to their first entry). */
    public void setSelectOptions(int option1) {
        select1 = option1;
        if (wheel1 != null) {
            setItems(wheel1, texts(options1Items), option1);
            fillSecond();
        }
    }

    /** The lists are read again when shown, so entries added to them after setPicker show too. */
    @Override
    public void show() {
        if (wheel1 != null) {
            setItems(wheel1, texts(options1Items), wheel1.getValue());
            fillSecond();
        }
        super.show();
    }

    public void returnData() {
        submit();
    }

    @Override
    protected void submit() {
        if (listener != null && wheel1 != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), root);
        }
        dismiss();
    }

    private void fillSecond() {
        if (wheel2 != null) {
            setItems(wheel2, texts(entry(options2Items, wheel1.getValue())), 0);
            fillThird();
        }
    }

    private void fillThird() {
        if (wheel3 != null) {
            setItems(wheel3, texts(entry(entry(options3Items, wheel1.getValue()), wheel2.getValue())), 0);
        }
    }

    private static <E> List<E> entry(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<E>emptyList();
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return texts;
    }
}
