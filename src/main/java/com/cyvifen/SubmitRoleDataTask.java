/*
 * Passes role data to the channel api and shows an error log and dialog when the api rejects it.
 * api must be non-null.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

/**
 * 上传角色数据调用类
 */
public class SubmitRoleDataTask implements Runnable {
    public final CyvifenChannelManager wrapper;
    public final CyvifenRoleInfo roleInfo;

    public SubmitRoleDataTask(CyvifenChannelManager wrapper, CyvifenRoleInfo roleInfo) {
        this.wrapper = wrapper;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        // Only a false return is reported; exceptions from the api propagate to whoever runs the
        // task.
        if (!wrapper.api.submitExtraData(roleInfo)) {
            CyvifenLog.eLog("角色数据上传有误", "请检查接入sdk的角色数据上传接口是否正确！");
            SdkUtils.showDialog("角色数据上传有误", "请检查接入sdk的角色数据上传接口是否正确！");
        }
    }
}
