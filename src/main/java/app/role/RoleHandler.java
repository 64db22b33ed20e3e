/*
 * Abstract GameCallback base that fixes the enabled actions at construction from defaultActions.
 * Each lifecycle method throws NullPointerException, so subclasses override the ones they support.
 */
package app.role;

import app.sdk.callback.GameCallback;

import android.app.Activity;

import com.cyvifen.sdk.open.CyvifenRoleInfo;

import java.util.Arrays;
import java.util.List;

public abstract class RoleHandler implements GameCallback {

    public List<String> actions = null;

    public RoleHandler(Activity activity) {
        // Arrays.asList gives a fixed-size list, so add or remove on actions throws
        // UnsupportedOperationException. The field itself can still be replaced.
        actions = Arrays.asList(this.defaultActions());
    }

    @Override
    public boolean isActionEnabled(String action) {
        // Matching is exact and case-sensitive against the names from defaultActions, e.g.
        // "logout" is enabled but "Logout" is not.
        return actions.contains(action);
    }

    @Override
    public void onInit() {
        throw null;
    }

    @Override
    public boolean uploadRoleInfo(CyvifenRoleInfo role) {
        throw null;
    }

    @Override
    public void onLogout() {
        throw null;
    }

    @Override
    public void onExit() {
        throw null;
    }

    public String[] defaultActions() {
        return new String[]{"login",
                "logout",
                "exit",
                "submitExtraData"};
    }

}
