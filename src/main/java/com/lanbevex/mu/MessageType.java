/*
 * Each constant's name() is passed as the Unity method name by U3DInterface.SendMessage.
 */
package com.lanbevex.mu;

/**
 * The messages that the SDK side sends to Unity; each name is the Unity method that gets it.
 */
public enum MessageType {
    ON_LOGIN,
    ON_LOGOUT,
    ON_ORDERPEFIXEXT,
    ON_NETSTATE,
    ON_MOBILEINFO
}
