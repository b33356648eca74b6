/*
 * Keeps the activity given at construction and passes it, with each order, to the UCSDK
 * singleton's pay, because IPay.pay takes no activity.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;

/**
 * Pay plugin that passes each call on to the UCSDK singleton.
 */
public class UCPay implements IPay {
	private Activity context;

	public UCPay(Activity activity) {
		this.context = activity;
	}

	@Override
	public void pay(PayParams data) {
		UCSDK.getInstance().pay(context, data);
	}
}
