/*
 * A mutable holder for one order: the game fills it through setters, and JoyPay.pay passes it to
 * the channel's IPay, which is UCPay here. Only price, orderID and extension have getters, so only
 * those can be read back through this class. Nothing is validated, so unset numbers stay 0 and
 * unset strings stay null.
 */
package com.melsalia.mixsdk.model;

/**
 * One order, as the game hands it to JoyPay.
 */
public class PayParams {
    private String cpOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Stored as a float, so a price of 6 is held as 6.0f. Any two-decimal formatting is up to the
     * reader.
     */
    private float price;
    private int buyNum;
    /**
     * Nothing in this class relates ratio to price or coinNum.
     */
    private int ratio;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    private int coinNum;
    private String serverId;
    private String serverName;
    /**
     * Held apart from cpOrderId; nothing here ties one value to the other.
     */
    private String orderID;
    /**
     * Free text carried with the order and returned as given by getExtension.
     */
    private String extension;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
