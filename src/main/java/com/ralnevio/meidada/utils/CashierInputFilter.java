/*
 * Filters amount input by rebuilding the text an edit would produce and accepting or rejecting the
 * whole edit against one pattern.
 */
package com.ralnevio.meidada.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位，
 * 不能以小数点开头，整数部分不能以多个 0 开头
 */
public class CashierInputFilter implements InputFilter {

    //小数点后的位数
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // Returning the replaced span of dest undoes the edit: "12.34" plus a typed "5" gives
        // "12.345", which is rejected. Deletions are always kept, so deleting the 1 of "105"
        // leaves "05".
        if (!result.matches("(0|[1-9]\\d*)(\\.\\d{0," + POINTER_LENGTH + "})?") || result.startsWith(POINTER)) {
            //不合规则时本次输入作废，删除操作保留
            return input.isEmpty() ? null : dest.subSequence(dstart, dend);
        }
        return null;
    }
}
