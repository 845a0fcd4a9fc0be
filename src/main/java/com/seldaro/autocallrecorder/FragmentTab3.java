/*
 * Settings tab that binds checkboxes, two spinners and several buttons to keys in the default
 * SharedPreferences. onCreateView inflates the layout, loads the stored values into the widgets
 * and attaches handlers. Each toggle handler flips a boolean key ("all", "notification",
 * "callrecord", "theme") and commits it at once, and onItemSelected maps the chosen spinner label
 * to an integer code under "format" or "A1". notification() posts or cancels an ongoing
 * notification to match the "notification" flag, and the delete button empties the recordings
 * folder through deleteDirectory. The fields sp and editor are only set inside onCreateView, so
 * every handler depends on it having run first.
 */
package com.seldaro.autocallrecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentTab3 extends SherlockFragment implements
		OnItemSelectedListener {
	/**
	 * Shared by all handlers; it is assigned in onCreateView and read again on each click instead
	 * of reading the checkbox state.
	 */
	SharedPreferences sp;
	/**
	 * One editor is reused for every write, and each put is followed by commit so the value is
	 * stored before anything reads it back.
	 */
	SharedPreferences.Editor editor;
	Button share;
	Spinner spinner, spinner1;
	Button formate;
	private CheckBox callrec, chkn;

	/**
	 * Folder that the delete-all confirmation removes together with everything in it.
	 */
	private final String DEFAULT_STORAGE_LOCATION = "/sdcard/Callrecorder";

	public SherlockFragmentActivity getSherlockActivity() {

		return super.getSherlockActivity();
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmenttab3, container, false);
		callrec = (CheckBox) view.findViewById(R.id.checkBox1);
		chkn = (CheckBox) view.findViewById(R.id.checkBox2);
		spinner = (Spinner) view.findViewById(R.id.spinner);
		spinner1 = (Spinner) view.findViewById(R.id.spinner1);
		share = (Button) view.findViewById(R.id.button2);

		share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent share = new Intent(Intent.ACTION_SEND);
				String message = "https://play.google.com/store/apps/details?id=com.seldaro.autocallrecorder";
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, message);
				startActivity(Intent.createChooser(share, ""));

			}
		});

		Button del = (Button) view.findViewById(R.id.del);
		del.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());
				alertDialogBuilder
						.setMessage(
								getActivity().getString(
										R.string.delete_all_call_recording))
						.setCancelable(false)
						.setPositiveButton(
								getActivity().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									// Deletes the recordings folder recursively, including the
									// folder itself, then recreates the host activity so its views
									// are rebuilt.
									public void onClick(DialogInterface dialog,
											int id) {
										File f = new File(DEFAULT_STORAGE_LOCATION);
										deleteDirectory(f);
										getActivity().recreate();
									}
								})
						.setNegativeButton(
								getActivity().getString(R.string.no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}
		});
		

		// Both spinners report to this fragment, and onItemSelected tells them apart only by the
		// text of the chosen item.
		spinner1.setOnItemSelectedListener(this);

		// Position i in this list stands for source code i+1 under "A1": mic is 1, voice call 2,
		// uplink 3, downlink 4.
		List<String> categories1 = new ArrayList<String>();
		categories1.add(getSherlockActivity().getString(R.string.mic));
		categories1.add(getSherlockActivity().getString(R.string.voice_call));
		categories1.add(getSherlockActivity()
				.getString(R.string.voice_uplink));
		categories1.add(getSherlockActivity().getString(
				R.string.voice_downlink));

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, categories1);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(dataAdapter1);

		spinner.setOnItemSelectedListener(this);

		// Position i stands for format code i+1 under "format": amr is 1, 3gp 2, wav 3, mp3 4.
		List<String> categories = new ArrayList<String>();
		categories.add(getSherlockActivity().getString(R.string.amr));
		categories.add(getSherlockActivity().getString(R.string._3gp));
		categories.add(getSherlockActivity().getString(R.string.wav));
		categories.add(getSherlockActivity().getString(R.string.mp3));

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, 
				categories);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(dataAdapter);
		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

		editor = sp.edit();
		editor.commit();
		callrec.setChecked(sp.getBoolean("callrecord", true));
		// Stored codes 1 to 4 map to positions 0 to 3; for example format 3 selects index 2 (wav).
		// Any other value leaves the spinner on its first item.
		int format = sp.getInt("format", 1);
		if (format == 1) {
			spinner.setSelection(0);
		}
		if (format == 2) {
			spinner.setSelection(1);
		}
		if (format == 3) {
			spinner.setSelection(2);
		}
		if (format == 4) {
			spinner.setSelection(3);
		}

		// Source codes use the same mapping, with a default of 1, which is mic.
		int source = sp.getInt("A1", 1);
		if (source == 1) {
			spinner1.setSelection(0);
		}
		if (source == 2) {
			spinner1.setSelection(1);
		}
		if (source == 3) {
			spinner1.setSelection(2);
		}
		if (source == 4) {
			spinner1.setSelection(3);
		}
		chkn.setChecked(sp.getBoolean("notification", true));
		// Runs at every view creation so that the ongoing notification matches the stored flag.
		notification();
		final CheckBox ck = (CheckBox) view.findViewById(R.id.allcallchk);
		ck.setChecked(sp.getBoolean("all", true));
		final Button ignore = (Button) view.findViewById(R.id.button3);
		ignore.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				startActivity(new Intent(getActivity(), CustomContact.class));
			}
		});

		// The custom-contact button is usable only while "all" is false, that is, while recording
		// is not set for every call.
		if (sp.getBoolean("all", true)) {
			ignore.setEnabled(false);
		} else {
			ignore.setEnabled(true);
		}
		LinearLayout lv = (LinearLayout) view.findViewById(R.id.allcall);
		lv.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The new state is the inverse of the stored preference, and the checkbox, the
				// preference and the button's enabled state change together.
				if (!(sp.getBoolean("all", true))) {
					ck.setChecked(true);

					editor.putBoolean("all", true);
					editor.commit();
					ignore.setEnabled(false);
				} else {
					ck.setChecked(false);
					editor.putBoolean("all", false);
					editor.commit();
					ignore.setEnabled(true);
				}
			}
		});
		LinearLayout lv2 = (LinearLayout) view.findViewById(R.id.lv2);
		lv2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The commit happens before notification() because that method reads the flag from
				// sp to decide whether to post or cancel.
				if (!(sp.getBoolean("notification", true))) {
					chkn.setChecked(true);
					editor.putBoolean("notification", true);
					editor.commit();
					notification();
					Log.v("", "abc");
				} else {
					chkn.setChecked(false);
					editor.putBoolean("notification", false);
					editor.commit();
					notification();
					Log.v("", "abc");
				}
			}
		});

		LinearLayout lv1 = (LinearLayout) view.findViewById(R.id.lv1);
		lv1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Follows the same toggle pattern for "callrecord". The checkbox only mirrors the
				// preference.
				if (!(sp.getBoolean("callrecord", true))) {
					callrec.setChecked(true);
					editor.putBoolean("callrecord", true);
					editor.commit();

				} else {
					callrec.setChecked(false);
					editor.putBoolean("callrecord", false);
					editor.commit();

				}
			}
		});
		
		Button rate = (Button) view.findViewById(R.id.button4);
		rate.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.seldaro.autocallrecorder")));
			}
		});
		
		
		TextView th = (TextView) view.findViewById(R.id.theme);

		// "theme" defaults to true, and true is shown as the light label.
		if (sp.getBoolean("theme", true)) {

			th.setText(R.string.light);

		} else {
			th.setText(R.string.dark);
		}

		LinearLayout theme = (LinearLayout) view.findViewById(R.id.thm);

		// recreate() needs API 11, so the theme switch is hidden below it
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			theme.setVisibility(View.GONE);
		}

		theme.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The flipped value is committed before recreate(), so it is already stored when
				// the activity is rebuilt.
				if (sp.getBoolean("theme", true)) {

					

					editor.putBoolean("theme", false);

					editor.commit();

					getActivity().recreate();

				} else {

					editor.putBoolean("theme", true);

					editor.commit();

					getActivity().recreate();
				}
			

			}

		});
		Button more = (Button) view.findViewById(R.id.button5);
		more.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
			}
		});

		

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

	/**
	 * Builds an ongoing notification that opens MainActivity and uses one fixed id for both notify
	 * and cancel. Repeated calls therefore replace the single notification instead of adding new
	 * ones, and turning the flag off removes it.
	 */
	private void notification() {

		NotificationManager nm = (NotificationManager) getActivity()
				.getSystemService(Activity.NOTIFICATION_SERVICE);

		int unique_id = 145558;

		Intent nintent = new Intent();
		nintent.setClass(getActivity(), MainActivity.class);

		PendingIntent pin = PendingIntent.getActivity(getActivity(), 0,
				nintent, 0);
		String title = getActivity().getString(R.string.app_name);
		Notification n = new Notification(R.drawable.ic_launcher, "",
				System.currentTimeMillis());

		n.contentIntent = pin;
		n.setLatestEventInfo(getActivity(), title, "", pin);
		n.flags = Notification.FLAG_ONGOING_EVENT;
		if (sp.getBoolean("notification", true)) {
			nm.notify(unique_id, n);

		} else {
			nm.cancel(unique_id);
		}
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The chosen label is compared with every localized string in turn. Only one branch
		// matches when all labels differ; for example, picking the wav label writes format 3, and
		// picking voice uplink writes A1 3.
		String item = parent.getItemAtPosition(position).toString();

		if (item.equals(getSherlockActivity().getString(R.string.amr))) {

			editor.putInt("format", 1);
			editor.commit();
		}
		if (item.equals(getSherlockActivity().getString(R.string._3gp))) {

			editor.putInt("format", 2);
			editor.commit();
		}
		if (item.equals(getSherlockActivity().getString(R.string.wav))) {

			editor.putInt("format", 3);
			editor.commit();
		}
		if (item.equals(getSherlockActivity().getString(R.string.mp3))) {

			editor.putInt("format", 4);
			editor.commit();
		}
		if (item.equals(getSherlockActivity().getString(R.string.mic))) {

			editor.putInt("A1", 1);
			editor.commit();
		}
		if (item.equals(getSherlockActivity().getString(R.string.voice_call))) {

			editor.putInt("A1", 2);
			editor.commit();
		}
		if (item.equals(getSherlockActivity().getString(R.string.voice_uplink))) {

			editor.putInt("A1", 3);
			editor.commit();
		}
		if (item.equals(getSherlockActivity()
				.getString(R.string.voice_downlink))) {

			editor.putInt("A1", 4);
			editor.commit();
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Deletes the tree depth-first: files directly, subfolders through recursion, then the path
	 * itself. It returns only the result of deleting the path, and the results for the children
	 * are ignored. A missing path falls straight through to delete(), which returns false.
	 */
	public static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			// listFiles returns null for a plain file or a folder it cannot list; the method then
			// returns true without deleting anything.
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					// The recursive call empties the subfolder before removing it. A plain delete
					// would fail on a folder that still has entries.
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	

}
