/*
 * Declares one login method whose third argument is itself an OnLoginListener, passed with the
 * username and password.
 */
package com.dalberio.callteacher.presenter;

/**
 * 整个activity的总控制接口
 */

public interface OnLoginListener {
    public void login(String username, String password, OnLoginListener loginListener);
}
