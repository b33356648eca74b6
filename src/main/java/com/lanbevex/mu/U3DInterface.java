/*
 * Wraps UnityPlayer.UnitySendMessage so that every message goes to one fixed game object, with the
 * enum constant's name as the method.
 */
package com.lanbevex.mu;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the game object of the same name on the Unity side.
 */
public class U3DInterface {
    private static final String GAME_OBJECT = "U3DInterface";

    /**
     * No data is sent as "".
     */
    public static void SendMessage(MessageType type, String data) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, type.name(), data == null ? "" : data);
    }
}
