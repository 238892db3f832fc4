/*
 * Declares one callback with the same signature as Activity.onWindowFocusChanged, receiving the
 * new focus state.
 */
package com.dalberio.callteacher.presenter;

/**
 * Activity的焦点监听
 */

public interface IOnFocusListener {
    public void onWindowFocusChanged(boolean hasFocus);
}
