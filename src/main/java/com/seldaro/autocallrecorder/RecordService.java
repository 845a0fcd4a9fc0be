/*
 * Records one call per start. onStart checks the "callrecord" preference and asks makeOutputFile
 * for a file in /sdcard/Callrecorder; when it gets one, it configures and starts a MediaRecorder
 * and posts a notification. onDestroy stops and releases the recorder and cancels the
 * notification. isRecording links these steps: it keeps a repeated onStart from restarting a
 * running recording and tells onDestroy whether stop() is needed. onInfo and onError clear that
 * flag.
 */
package com.seldaro.autocallrecorder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordService extends Service implements MediaRecorder.OnInfoListener,
		MediaRecorder.OnErrorListener {

	private final String DEFAULT_STORAGE_LOCATION = "/sdcard/Callrecorder";
	private static final int RECORDING_NOTIFICATION_ID = 1;

	private MediaRecorder recorder = null;

	private boolean isRecording = false;

	private File recording = null;

	/**
	 * Returns null when the folder cannot be written, when creating the file fails, or when
	 * recording is limited to listed numbers and this number is not among them.
	 */
	private File makeOutputFile(SharedPreferences prefs) {
		File dir = new File(DEFAULT_STORAGE_LOCATION);

		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
				return null;
			}
		} else {
			if (dir.canWrite()) {
			} else {
				return null;
			}
		}

		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = sp.edit();
		// File.createTempFile inserts random characters between prefix and suffix, so caller type
		// "I", number "12345" and a start time give a name like
		// "I_12345_1400000000000_<random>.amr"; MainActivity later reads fields 1 and 2 of this
		// name.
		String fileName = PhoneListener.calltype + "_"
				+ CallBroadcastReceiver.numberToCall.toString() + "_"
				+ System.currentTimeMillis() + "_";
		String fileSuffix = "";

		// Preference "format" maps 1 to 4 onto the extensions below; any other value leaves the
		// suffix empty, so the file gets no extension.
		int codec = sp.getInt("format", 1);
		if (codec == 1) {
			fileSuffix = ".amr";
		} else if (codec == 2) {
			fileSuffix = ".3gpp";
		} else if (codec == 3) {
			fileSuffix = ".wav";
		} else if (codec == 4) {
			fileSuffix = ".mp3";
		}
        DatabaseHandler db = new DatabaseHandler(this);
        ArrayList<String> numbers= new ArrayList<String>();
        List<Contact> contacts=  db.getAllContacts();
        for (int i=0;i<contacts.size();i++)
         {
        numbers.add(contacts.get(i).getPhoneNumber());
         }

		File result = null; 
		// "all" defaults to true; when it is false, only numbers stored through DatabaseHandler
		// are recorded, matched by exact string equality.
		if (sp.getBoolean("all", true) == true) {
			try {
				result = File.createTempFile(fileName, fileSuffix,
						dir);
			} catch (IOException e) {
				Log.d("all", "all");
			}
		} else {
			if (numbers.contains(CallBroadcastReceiver.numberToCall)) {
			    try {
			        Log.d("all  not", "all not");
					result = File.createTempFile(fileName, fileSuffix,
							dir);
				} catch (IOException e) {
					Log.e("RecordService", "cannot create a file in " + dir, e);
				}
			} else {
				Log.d("not match", "not match");
			}
		}
		
		return result;
	}

	SharedPreferences sp;
	SharedPreferences.Editor editor;

	@Override
	public void onCreate() {
		super.onCreate();
		this.recorder = new MediaRecorder();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// Skips a second start while a recording is already running.
		if (!isRecording) {
			Boolean call;
			Context context = getApplicationContext();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			editor = prefs.edit();
			call = prefs.getBoolean("callrecord", true);

			if (call == true) {
				try{
				this.recording = makeOutputFile(prefs);

				if (this.recording == null) {
					this.recorder.release();
					this.recorder = null;
					return;
				}
				 
		        }catch(Exception e)
		        { 
						Log.e("RecordService", "no file to record to", e);
						return;
		        }
				 
		
			try {
				// reset returns the recorder to its initial state; the source, format, encoder and
				// file must then be set in this order before prepare.
				this.recorder.reset();
				// "A1" holds 1 to 4 in the order of the settings spinner.
				this.recorder.setAudioSource(new int[] { MediaRecorder.AudioSource.MIC,
						MediaRecorder.AudioSource.VOICE_CALL, MediaRecorder.AudioSource.VOICE_UPLINK,
						MediaRecorder.AudioSource.VOICE_DOWNLINK }[prefs.getInt("A1", 1) - 1]);
				// AMR is written as a raw AMR file; MediaRecorder writes neither WAV nor MP3,
				// so the other choices keep the 3GPP container.
				this.recorder
						.setOutputFormat(prefs.getInt("format", 1) == 1 ? MediaRecorder.OutputFormat.AMR_NB
								: MediaRecorder.OutputFormat.THREE_GPP);
				this.recorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				this.recorder.setOutputFile(this.recording.getAbsolutePath());

				this.recorder.setOnInfoListener(this);
				this.recorder.setOnErrorListener(this);

				try {
					this.recorder.prepare();
				} catch (IOException e) {
					this.recorder.release();
					this.recorder = null;
					return;
				}
			
				this.recorder.start();
				this.isRecording = true;
				// The notification is posted only once start has succeeded.
				updateNotification(true);
			} catch (Exception e) {
				this.recorder = null;
			}
		}
	}
}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.recorder != null) {
			// stop() is only called while recording; onInfo and onError clear the flag first.
			if (this.isRecording) {
				try {
					this.recorder.stop();
				} catch (RuntimeException e) {
					// stop() throws when the call ended before any audio came in.
				}
			}
			this.isRecording = false;

			this.recorder.release();
		}

		// The notification is cancelled whether or not a recording ran.
		updateNotification(false);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

	/**
	 * Posts, or with false cancels, the one notification under RECORDING_NOTIFICATION_ID; tapping
	 * it opens MainActivity.
	 */
	private void updateNotification(Boolean status) {
		String ns = Context.NOTIFICATION_SERVICE;

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		if (status == true) {

			int icon = R.drawable.ball;
			CharSequence tickerText = getString(R.string.app_name);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, tickerText, when);

			Context context = getApplicationContext();
			CharSequence contentTitle = getString(R.string.app_name);

			Intent notificationIntent = new Intent(this, MainActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle,
					getString(R.string.new_call_recording_), contentIntent);

			mNotificationManager.notify(RECORDING_NOTIFICATION_ID,
					notification);
		} else {
			mNotificationManager.cancel(RECORDING_NOTIFICATION_ID);
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Any info event from the recorder marks recording as over, so onDestroy will not call
		// stop().
		this.isRecording = false;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Clears the flag before releasing, so onDestroy will not call stop() afterwards.
		this.isRecording = false;

		mr.release();
	}
}
