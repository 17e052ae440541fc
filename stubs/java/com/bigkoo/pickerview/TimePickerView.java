/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date picker with
 * year, month and day wheels (years 1900-2100, starting at today; the day wheel follows the
 * month's length). Confirm calls the listener with the chosen day at 00:00 and closes the picker;
 * cancel closes it. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Which wheels to show; YEAR_MONTH_DAY is the only kind here. */
        public Builder setType(Type type) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        Calendar today = Calendar.getInstance();
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        setItems(yearWheel, numbers(START_YEAR, END_YEAR, "年"), today.get(Calendar.YEAR) - START_YEAR);
        setItems(monthWheel, numbers(1, 12, "月"), today.get(Calendar.MONTH));
        fillDays(today.get(Calendar.DAY_OF_MONTH) - 1);
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays(dayWheel.getValue());
            }
        };
        yearWheel.setOnValueChangedListener(monthChanged);
        monthWheel.setOnValueChangedListener(monthChanged);
    }

    @Override
    protected void submit() {
        if (listener != null) {
            listener.onTimeSelect(selected().getTime(), root);
        }
        dismiss();
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue() + 1);
        return calendar;
    }

    private void fillDays(int select) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + yearWheel.getValue(), monthWheel.getValue(), 1);
        setItems(dayWheel, numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "日"), select);
    }

    private static String[] numbers(int from, int to, String unit) {
        String[] texts = new String[to - from + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (from + i) + unit;
        }
        return texts;
    }
}
