/*
 * Default game-callback implementation for the built-in SDK. Its constructor initialises
 * DefaultSdk with the activity. The handlers open the bundled login page, accept any non-null role
 * info, and show switch-account and exit dialogs whose buttons use the small listener classes.
 */
package app.defaults;

import app.core.CyvifenSdk;
import app.role.RoleHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

public class DefaultRoleHandler extends RoleHandler {

    public DefaultRoleHandler(Activity activity) {
        super(activity);
        // super runs first and calls defaultActions. DefaultSdk.init then stores the activity,
        // which every other method here reads back through DefaultSdk.activity.
        DefaultSdk.getInstance().init(activity);
    }

    @Override
    public void onInit() {
        DefaultSdk defaultSdk = DefaultSdk.getInstance();
        LoginResult loginResult = CyvifenSdk.getInstance().loginResult;
        // A non-null token counts as logged in, so a toast asks the player to switch account.
        // Otherwise the login page opens with request code 121.
        if (loginResult != null && loginResult.getToken() != null) {
            Toast.makeText(defaultSdk.activity, "已经登录，请切换账号登陆", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(defaultSdk.activity, CyvifenGameActivity.class);
            intent.putExtra("url", "file:///android_asset/fdsdk/html/login.html");
            defaultSdk.activity.startActivityForResult(intent, 121);
        }
    }

    @Override
    public boolean uploadRoleInfo(CyvifenRoleInfo role) {
        // Only null is rejected; none of the role's fields are checked.
        return null != role;
    }

    @Override
    public void onLogout() {
        DefaultSdk defaultSdk = DefaultSdk.getInstance();
        // checkLogin may itself show the restart dialog or the login toast. The switch-account
        // dialog appears only when it returns true.
        if (CyvifenSdk.getInstance().checkLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(defaultSdk.activity);
            builder.setTitle("切换帐号");
            builder.setMessage("需要切换么？");
            builder.setCancelable(true);
            // The positive button is labelled "取消" and does nothing, while the neutral "确定" button
            // performs the logout; onExit uses the same layout.
            builder.setPositiveButton("取消", new SwitchAccountCancelListener(defaultSdk));
            builder.setNeutralButton("确定", new LogoutClickListener(defaultSdk));
            builder.show();
        }
    }

    @Override
    public void onExit() {
        DefaultSdk defaultSdk = DefaultSdk.getInstance();
        // The exit dialog is shown without any login check, so it works before login as well.
        AlertDialog.Builder builder = new AlertDialog.Builder(defaultSdk.activity);
        builder.setTitle("提示(sdk)");
        builder.setMessage("是否退出游戏？");
        builder.setCancelable(true);
        builder.setPositiveButton("取消", new ExitCancelListener(defaultSdk));
        builder.setNeutralButton("确定", new ExitConfirmListener(defaultSdk));
        builder.show();
    }

}
