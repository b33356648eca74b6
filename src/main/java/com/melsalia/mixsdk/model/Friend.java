/*
 * Plain public fields with no checks; UserExtraData holds a list of these.
 */
package com.melsalia.mixsdk.model;

/**
 * A friend of the role, reported with the role's data.
 */
public class Friend {
    public long roleId;
    public int intimacy;
    public int nexusId;
    public String nexusName;
}
