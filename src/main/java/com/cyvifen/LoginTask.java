/*
 * Calls login on the channel manager's api. Unlike logout and exit, api is not null-checked, so it
 * must be set first.
 */
package com.cyvifen;

/**
 * 登录调用类
 */
public class LoginTask implements Runnable {

    public final CyvifenChannelManager wrapper;

    public LoginTask(CyvifenChannelManager wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.api.login();
    }
}
