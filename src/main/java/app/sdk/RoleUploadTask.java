/*
 * Runnable passing role data to the game's gameCallback and reporting a false return as an
 * integration error.
 */
package app.sdk;

import app.cyvifen.sdk.core.Logger;
import app.cyvifen.sdk.core.SdkUtils;

import com.cyvifen.sdk.open.CyvifenRoleInfo;

/**
 * 上传角色数据任务
 */
public class RoleUploadTask implements Runnable {
    /**
     * 上层
     */
    public final SdkController owner;
    /**
     * 角色信息
     */
    public final CyvifenRoleInfo roleInfo;

    /**
     * 构造方法
     *
     * @param owner    上层
     * @param roleInfo 角色信息
     */
    public RoleUploadTask(SdkController owner, CyvifenRoleInfo roleInfo) {
        this.owner = owner;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        /*上传数据*/
        if (!owner.gameCallback.uploadRoleInfo(roleInfo)) {
            // The error is always logged; postLog also shows a dialog, but only when
            // ApiChecker.shouldSkipCheck() is true. gameCallback must already be set, since it is
            // used without a null check.
            Logger.error("角色数据上传有误", "请检查接入sdk的角色数据上传接口是否正确！");
            SdkUtils.postLog("角色数据上传有误", "请检查接入sdk的角色数据上传接口是否正确！");
        }
    }
}
