package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IUser;

/**
 * Base of a channel's user plugin.
 */
public abstract class JoyUserAdapter implements IUser {
}
