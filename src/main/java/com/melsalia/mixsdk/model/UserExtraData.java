/*
 * A mutable record of the role's state that the game builds and passes to JoyUser.submitExtraData,
 * which hands it on to the channel's IUser. dataType selects the event, and the other fields
 * describe the role, server, party and friends at that moment. Only some fields have getters, so
 * the rest can be set but not read back through this class. No value is checked.
 */
package com.melsalia.mixsdk.model;

import java.util.List;

/**
 * The role's data reported to the channel; dataType 1 select server, 2 create role, 3 enter
 * game, 4 level up, 5 exit.
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Text here, whereas PayParams keeps roleLevel as an int, so a caller copying it there must
     * parse it; "012" parses as 12.
     */
    private String roleLevel;
    private int vipLevel;
    /**
     * A long, and this class fixes no unit for it.
     */
    private long createRoleTime;
    private String roleLevelMTime;
    private int moneyNum;
    /**
     * The zone is kept as text, while the server id below is an int.
     */
    private String zoneID;
    private String zoneName;
    /**
     * An int, so a text id must be parsed before it is set; "03" becomes 3.
     */
    private int serverID;
    private String serverName;
    private int professionId;
    private String profession;
    private String gender;
    private int power;
    private int partyid;
    private String partyname;
    private int partyroleid;
    private String partyrolename;
    /**
     * setFriend stores the caller's list reference without copying it, so later changes to that
     * list show up here.
     */
    private List<Friend> friend;

    public int getDataType() {
        return dataType;
    }

    /**
     * Any int is accepted, and values outside 1 to 5 are stored unchanged.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPartyid(int partyid) {
        this.partyid = partyid;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPartyroleid(int partyroleid) {
        this.partyroleid = partyroleid;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    public void setFriend(List<Friend> friend) {
        this.friend = friend;
    }
}
