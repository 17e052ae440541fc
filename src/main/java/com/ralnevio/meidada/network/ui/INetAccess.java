/*
 * Declares error, per-item and completion callbacks; onNetNext returns an INetAccess.
 */
package com.ralnevio.meidada.network.ui;

public interface INetAccess {
    void setNetError();

    INetAccess onNetNext(Object bean);

    void setNetComplete();
}
