package app.sdk.callback;

import com.cyvifen.sdk.open.CyvifenRoleInfo;

public interface GameCallback extends ActionCallback {
    /**
     * 初始化
     */
    void onInit();

    /**
     * 角色数据上传
     *
     * @param roleInfo 角色信息
     * @return true上传成功参数正常，false参数错误
     */
    boolean uploadRoleInfo(CyvifenRoleInfo roleInfo);

    /**
     * 登出
     */
    void onLogout();

    /**
     * 退出
     */
    void onExit();
}
