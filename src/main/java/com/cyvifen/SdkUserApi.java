/*
 * User contract chosen in CyvifenChannelManager: login, logout, exit, and role submission
 * returning a boolean.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenRoleInfo;

public interface SdkUserApi extends SupportChecker {
    void login();

    void logout();

    void exit();

    boolean submitExtraData(CyvifenRoleInfo cyvifenRoleInfo);
}
