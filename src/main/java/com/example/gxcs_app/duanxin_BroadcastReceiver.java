/*
 * Joins the bodies of every SMS part in the incoming intent, in order, so a message split into
 * several parts reaches the MessageListener as one string; with no listener set, the text is
 * dropped.
 */
package com.example.gxcs_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * 收到短信时把短信内容交给监听者
 */
public class duanxin_BroadcastReceiver extends BroadcastReceiver {
	private MessageListener mMessageListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(message.getMessageBody());
		}
		if (mMessageListener != null) {
			mMessageListener.onReceived(body.toString());
		}
	}

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		mMessageListener = messageListener;
	}

	public interface MessageListener {
		void onReceived(String message);
	}
}
