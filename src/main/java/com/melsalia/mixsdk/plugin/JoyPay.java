/*
 * A lazily created singleton that holds one IPay and forwards each order to it. pay relies on init
 * having run first.
 */
package com.melsalia.mixsdk.plugin;

import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;

/**
 * Channel-neutral pay call, handed to the channel's pay plugin that JoySDK.init creates.
 */
public class JoyPay {
    private static JoyPay instance;

    /**
     * Replaced on every init, so the last plugin installed is the one that receives orders.
     */
    private IPay payPlugin;

    private JoyPay() {
    }

    public static JoyPay getInstance() {
        if (instance == null) {
            instance = new JoyPay();
        }
        return instance;
    }

    public void init(IPay payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void pay(PayParams data) {
        payPlugin.pay(data);
    }
}
