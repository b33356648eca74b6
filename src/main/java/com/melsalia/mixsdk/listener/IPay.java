/*
 * JoyPay.pay hands each order unchanged to the installed implementation.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.PayParams;

/**
 * A channel's pay plugin, held by JoyPay.
 */
public interface IPay {

    void pay(PayParams data);
}
