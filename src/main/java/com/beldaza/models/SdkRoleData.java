/*
 * The game's role: string and numeric ids, name, level and server, all fixed at construction, plus
 * a map of extra string values. The map is stored and returned as given, so its contents can still
 * change.
 */
package com.beldaza.models;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's role: id, name, level, server, and extra keys such as roleCTime (seconds).
 */
public class SdkRoleData {
    private final String roleId;
    private final int roleNumId;
    private final String roleName;
    private final int roleLevel;
    private final String serverId;
    private final Map<String, String> extraData;

    public SdkRoleData(String roleId, int roleNumId, String roleName, int roleLevel, String serverId,
            Map<String, String> extraData) {
        this.roleId = roleId;
        this.roleNumId = roleNumId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        // A null map becomes an empty one, so getExtraData never returns null.
        this.extraData = extraData == null ? new HashMap<String, String>() : extraData;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleNumId() {
        return roleNumId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    @Override
    public String toString() {
        // Lists every field; extraData prints through the map's own toString, as {key=value, …}.
        return "SdkRoleData{roleId=" + roleId + ", roleNumId=" + roleNumId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", extraData=" + extraData + "}";
    }
}
