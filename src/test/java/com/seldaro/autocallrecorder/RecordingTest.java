/*
 * Tests call recording from start to finish. Phone-state and outgoing-call broadcasts go to the
 * app's receiver, which starts RecordService. The test then runs that service itself and inspects
 * the file it creates, the MediaRecorder it sets up and its notification. Shared preferences
 * choose the audio format and source, and they can turn recording off or limit it to numbers saved
 * through DatabaseHandler.
 */
package com.seldaro.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends AppFixture {
	Application app = RuntimeEnvironment.getApplication();
	ShadowTelephonyManager phone = shadowOf(
			(TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Receivers run on the main looper, so idling it delivers the broadcast before the test checks
	 * what it did.
	 */
	void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the service that the call started, as the phone would. */
	ServiceController<RecordService> startedService() {
		// Robolectric does not run started services by itself, so the intent the receiver started
		// is read back and passed to a newly built service.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
	}

	ServiceController<RecordService> recordCall(String number) {
		// Setting the receiver's static number directly skips the broadcasts, since the service
		// takes the number from there.
		CallBroadcastReceiver.numberToCall = number;
		return Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
	}

	String[] recordings() {
		String[] names = DIR.list();
		// DIR.list() returns null when the directory does not exist, which happens when nothing
		// was recorded.
		return names == null ? new String[0] : names;
	}

	@Test
	public void incomingCallIsRecordedFromTheChosenSourceUntilIdle() {
		// With format 2 and A1 2, the test expects a .3gpp file written in THREE_GPP format from
		// the VOICE_CALL source.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putInt("format", 2).putInt("A1", 2).commit();
		// Ringing with a number and then going off-hook marks an incoming call, so the file name
		// starts with I_ followed by that number.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550001");
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550001"));
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ServiceController<RecordService> service = startedService();

		assertEquals(1, recordings().length);
		assertTrue(recordings()[0].startsWith("I_5550001_"));
		assertTrue(recordings()[0].endsWith(".3gpp"));
		ShadowMediaRecorder recorder = shadowOf(
				(MediaRecorder) ReflectionHelpers.getField(service.get(), "recorder"));
		assertEquals(MediaRecorder.AudioSource.VOICE_CALL, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertNotNull(shadowOf(nm).getNotification(1));

		// Going idle makes the app stop the service; destroying it afterwards must release the
		// recorder and cancel notification 1.
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(RecordService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertNull(shadowOf(nm).getNotification(1));
	}

	@Test
	public void outgoingCallGivesAnOutgoingAmrRecording() {
		// With no format preference set, an outgoing call records AMR_NB into an O_ file ending in
		// .amr.
		broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, "5550002"));
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		RecordService service = startedService().destroy().get();
		assertEquals(MediaRecorder.OutputFormat.AMR_NB,
				shadowOf((MediaRecorder) ReflectionHelpers.getField(service, "recorder")).getOutputFormat());
		assertEquals(1, recordings().length);
		assertTrue(recordings()[0].startsWith("O_5550002_"));
		assertTrue(recordings()[0].endsWith(".amr"));
	}

	@Test
	public void callRecordOffRecordsNothing() {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("callrecord", false).commit();
		// With callrecord false, no file is written, so DIR may not exist at all.
		recordCall("5550001").destroy();
		assertEquals(0, recordings().length);
	}

	@Test
	public void allOffRecordsOnlySavedNumbers() {
		// With all off, only numbers in the contacts table are recorded: 5550009 is skipped, and
		// the saved 5550001 gives one file.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("all", false).commit();
		new DatabaseHandler(app).addContact(new Contact("5550001"));
		recordCall("5550009").destroy();
		assertEquals(0, recordings().length);
		recordCall("5550001").destroy();
		assertEquals(1, recordings().length);
	}
}
