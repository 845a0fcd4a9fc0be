/*
 * Records the phone number carried by each call broadcast in a static field that other classes can
 * read, then registers a new PhoneListener so call-state changes for that call reach it.
 */
package com.seldaro.autocallrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallBroadcastReceiver extends BroadcastReceiver{
	static String numberToCall = "abc";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every action other than an outgoing call is read as a phone-state broadcast, so the
		// number comes from the incoming-number extra and may be null.
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
				{
					    numberToCall = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				} 
				else
				{
					    numberToCall = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				}
		PhoneListener phoneListener = new PhoneListener(context);
		TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
	}
}
