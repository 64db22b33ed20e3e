/*
 * Abstract base for user-account handlers that forwards login, logout, exit and role-data
 * submission to mChannelSdk, which subclasses must assign first since the constructor sets only
 * the activity. Gift code, custom login and switch login do nothing unless overridden.
 */
package com.cyvifen.sdk.adapter;

import android.app.Activity;

import com.cyvifen.SdkUserApi;
import com.cyvifen.sdk.open.BaseChannelSdk;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

import java.util.Arrays;
import java.util.List;

public abstract class CyvifenUserAdapter implements SdkUserApi {
    public Activity mActivity;
    public BaseChannelSdk mChannelSdk;
    public List<String> mSupportedMethods;

    public CyvifenUserAdapter(Activity activity) {
        this.mActivity = activity;
        // supportedMethods() is called once here, from the base constructor, so an override must
        // not rely on subclass fields, which are not yet set at this point.
        mSupportedMethods = Arrays.asList(supportedMethods());
    }

    public String[] supportedMethods() {
        return new String[]{"login", "logout", "exit", "submitExtraData"};
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Exact, case-sensitive match against the list built in the constructor; with the default
        // list, "login" is true and "Login" is false.
        return mSupportedMethods.contains(method);
    }

    @Override
    public void login() {
        mChannelSdk.login();
    }

    @Override
    public void logout() {
        mChannelSdk.logout();
    }

    @Override
    public void exit() {
        mChannelSdk.exit();
    }

    @Override
    public boolean submitExtraData(CyvifenRoleInfo roleInfo) {
        return mChannelSdk.submitExtraData(roleInfo);
    }

    public void postGiftCode(String giftCode) {
    }

    public void loginCustom(String customLoginInfo) {
    }

    public void switchLogin() {
    }

}
