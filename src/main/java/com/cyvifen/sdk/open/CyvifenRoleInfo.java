/*
 * 角色信息 the game uploads; dataType 1 = create, 2 = enter game, 3 = level up.
 */
package com.cyvifen.sdk.open;

import java.util.Map;

/**
 * Every field is a public String starting as null, and each getter and setter reads or writes its
 * field directly with no check or conversion, so setting a field and calling its setter are
 * interchangeable.
 */
public class CyvifenRoleInfo {
    /**
     * Held as text, so a caller passes "2" rather than 2; nothing here rejects values outside the
     * three listed.
     */
    public String dataType;
    public String serverID;
    public String serverName;
    public String roleID;
    public String roleName;
    /**
     * Numeric values such as level, VIP level, balance and power are strings too, so the caller
     * picks their format, e.g. level 45 is stored as "45".
     */
    public String roleLevel;
    /**
     * Both times are free-form strings; no format or unit is enforced here.
     */
    public String createTime;
    public String updateTime;
    public String vipLv;
    public String gender;
    public String balance;
    public String occupationId;
    public String occupationName;
    public String power;
    /**
     * The party fields are independent of each other; setting partyId does not fill partyName or
     * the master fields.
     */
    public String partyId;
    public String partyName;
    public String partyMasterId;
    public String partyMasterName;
    /**
     * Free-form extra text that travels with the role; left null unless set.
     */
    public String extension;

    public String getDataType() {
        return dataType;
    }

    /**
     * Like every setter here, it accepts null and overwrites any earlier value.
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVipLv() {
        return vipLv;
    }

    public void setVipLv(String vipLv) {
        this.vipLv = vipLv;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterId() {
        return partyMasterId;
    }

    public void setPartyMasterId(String partyMasterId) {
        this.partyMasterId = partyMasterId;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Hands this object to CyvifenOrderInfo.fieldsToMap, so role info and order info are turned
     * into maps by one shared routine.
     */
    public Map<String, String> toMap() {
        return CyvifenOrderInfo.fieldsToMap(this);
    }

    @Override
    public String toString() {
        // Rebuilt from toMap on each call, so it shows the fields' current values after the class
        // name.
        return "CyvifenRoleInfo" + toMap();
    }
}
