/*
 * Default user adapter for when no channel SDK is used. Login opens the bundled HTML page, logout
 * asks before switching accounts, exit shows ExitDialog, gift codes only show a notice, and role
 * data is accepted when non-null.
 */
package com.cyvifen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.cyvifen.sdk.adapter.CyvifenUserAdapter;
import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenRoleInfo;
import com.cyvifen.sdk.open.CyvifenSDK;

public class DefaultUserAdapter extends CyvifenUserAdapter {
    /**
     * 构造方法，传入activity实例
     */
    public DefaultUserAdapter(Activity activity) {
        super(activity);
        // This sets up the shared DefaultSdkManager with this activity, so the later login, logout
        // and payment calls can reach manager.activity.
        DefaultSdkManager.getInstance().init(activity);
    }

    @Override
    public void exit() {
        new ExitDialog(CyvifenSDK.getInstance().getContext()).show();
    }

    @Override
    public void login() {
        DefaultSdkManager manager = DefaultSdkManager.getInstance();
        CyvifenLog.dLog("Default SDK Login");
        LoginResult loginResult = CyvifenSDK.getInstance().getLoginResult();
        // A stored token counts as logged in; the user is told to switch accounts instead of being
        // sent to the login page again.
        if (loginResult != null && loginResult.getToken() != null) {
            Toast.makeText(manager.activity, "已经登录，请切换账号登陆", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(manager.activity, CyvifenGameActivity.class);
            intent.putExtra("url", "file:///android_asset/fdsdk/html/login.html");
            // The login page uses request code 121, the same code the default pay page uses.
            manager.activity.startActivityForResult(intent, 121);
        }
    }

    @Override
    public void logout() {
        DefaultSdkManager manager = DefaultSdkManager.getInstance();
        CyvifenLog.dLog("Default SDK Logout");
        // Nothing is shown unless the SDK reports a login.
        if (CyvifenSDK.getInstance().isLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
            builder.setTitle("切换帐号");
            builder.setMessage("需要切换么？");
            builder.setCancelable(true);
            // The positive button is labelled cancel and the neutral button confirm. Each label
            // matches its listener, so swapping one without the other changes the behaviour.
            builder.setPositiveButton("取消", new CancelSwitchAccountListener(manager));
            builder.setNeutralButton("确定", new ConfirmSwitchAccountListener(manager));
            builder.show();
        }
    }

    @Override
    public void postGiftCode(String giftCode) {
        // This never sends the code; it only shows a notice.
        SdkUtils.showToast("调用[上传礼包兑换码]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public boolean submitExtraData(CyvifenRoleInfo roleInfo) {
        // Any non-null role counts as submitted; otherwise SubmitRoleDataTask shows an error
        // dialog.
        return roleInfo != null;
    }
}
