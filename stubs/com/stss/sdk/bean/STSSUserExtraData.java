/* Stand-in for the STSS channel library's role data; keeps each field by name. */
package com.stss.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class STSSUserExtraData {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void setServerID(String v) {
        values.put("serverID", v);
    }

    public void setServerName(String v) {
        values.put("serverName", v);
    }

    public void setRoleID(String v) {
        values.put("roleID", v);
    }

    public void setRoleName(String v) {
        values.put("roleName", v);
    }

    public void setBalance(String v) {
        values.put("balance", v);
    }

    public void setRoleLevel(String v) {
        values.put("roleLevel", v);
    }

    public void setVipLv(String v) {
        values.put("vipLv", v);
    }

    public void setCreateTime(String v) {
        values.put("createTime", v);
    }

    public void setUpdateTime(String v) {
        values.put("updateTime", v);
    }

    public void setGender(String v) {
        values.put("gender", v);
    }

    public void setOccupationId(String v) {
        values.put("occupationId", v);
    }

    public void setOccupationName(String v) {
        values.put("occupationName", v);
    }

    public void setPower(String v) {
        values.put("power", v);
    }

    public void setPartyId(String v) {
        values.put("partyId", v);
    }

    public void setPartyName(String v) {
        values.put("partyName", v);
    }

    public void setPartyMasterId(String v) {
        values.put("partyMasterId", v);
    }

    public void setPartyMasterName(String v) {
        values.put("partyMasterName", v);
    }

    public void setExtension(String v) {
        values.put("extension", v);
    }

    public String get(String key) {
        return values.get(key);
    }
}
