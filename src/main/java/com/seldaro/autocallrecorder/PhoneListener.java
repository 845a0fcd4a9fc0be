/*
 * Drives recording from phone state: going off-hook starts RecordService and returning to idle
 * stops it. The static calltype, which RecordService puts into file names, becomes "I" on ringing
 * and "O" on idle, so a call that goes off-hook without ringing first is tagged "O".
 */
package com.seldaro.autocallrecorder;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneListener extends PhoneStateListener {

private Context context;
static String calltype="I";
public PhoneListener(Context context) {
this.context = context;
}

@Override
public void onCallStateChanged(int state, String incomingNumber) {

	switch (state) {
	case TelephonyManager.CALL_STATE_IDLE:
		Intent NewcallIntent = new Intent(context, RecordService.class);
		context.stopService(NewcallIntent);
		calltype="O";
		break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Intent callIntent = new Intent(context, RecordService.class);
                context.startService(callIntent);
			break;
	case TelephonyManager.CALL_STATE_RINGING:
		calltype="I";
		break;
	default:
		break;
		}
  }
}
