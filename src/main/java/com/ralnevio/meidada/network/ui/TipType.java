package com.ralnevio.meidada.network.ui;

public enum TipType {
    /**
     * No icon change and no automatic cancel; call dismiss to hide it.
     */
    LOADING,
    NONE,//纯显示文字toast
    ERROR,//错误类型toast，显示后会有一个error类型的图标
    SUCCESS//成功toast
}
