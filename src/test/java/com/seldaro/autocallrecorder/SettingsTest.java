/*
 * Checks the Settings page. Each row toggles a boolean preference and mirrors it in its checkbox,
 * and the contacts button is enabled only while "all" is off. The two spinners store their choice
 * and restore it after recreation, the theme row swaps the activity's theme, and delete-all asks
 * before it deletes. The share, rate and more-apps buttons each start their intent. Each test
 * starts the activity and reaches the page through the Settings tab.
 */
package com.seldaro.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppFixture {

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(controller.get());
	}

	/** Taps the row and checks that the setting and the checkbox now read the value. */
	void flip(View view, int row, int checkBox, String key, boolean value) {
		view.findViewById(row).performClick();
		// The default of true means only an actually stored false can pass the false checks.
		assertEquals(value, prefs().getBoolean(key, true));
		assertEquals(value, ((CheckBox) view.findViewById(checkBox)).isChecked());
	}

	@Test
	public void rowsFlipTheirSettingsAndCheckboxes() {
		start();
		View view = settings();
		NotificationManager nm = (NotificationManager) controller.get()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The checkbox itself takes no clicks, so the tests tap the row and expect the box to
		// follow it.
		assertFalse(view.findViewById(R.id.checkBox1).isClickable());
		flip(view, R.id.lv1, R.id.checkBox1, "callrecord", false);
		flip(view, R.id.lv1, R.id.checkBox1, "callrecord", true);

		// Notification 145558 is shown while "notification" is on and cancelled when it is turned
		// off.
		assertNotNull(shadowOf(nm).getNotification(145558));
		flip(view, R.id.lv2, R.id.checkBox2, "notification", false);
		assertNull(shadowOf(nm).getNotification(145558));
		flip(view, R.id.lv2, R.id.checkBox2, "notification", true);
		assertNotNull(shadowOf(nm).getNotification(145558));

		View contacts = view.findViewById(R.id.button3);
		// button3, which opens CustomContact, is disabled while "all" is on and enabled only after
		// it is turned off.
		assertFalse(contacts.isEnabled());
		flip(view, R.id.allcall, R.id.allcallchk, "all", false);
		assertTrue(contacts.isEnabled());
		assertEquals(CustomContact.class.getName(),
				clicked(view, R.id.button3).getComponent().getClassName());
		flip(view, R.id.allcall, R.id.allcallchk, "all", true);
		assertFalse(contacts.isEnabled());
	}

	@Test
	public void spinnersStoreTheChoiceAndReopenOnIt() {
		start();
		View view = settings();
		((Spinner) view.findViewById(R.id.spinner)).setSelection(3);
		((Spinner) view.findViewById(R.id.spinner1)).setSelection(1);
		// Spinner selections reach their listeners only after the looper runs. Each stored value
		// is the position plus one: position 3 stores format 4, and position 1 stores A1 2.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, prefs().getInt("format", 1));
		assertEquals(2, prefs().getInt("A1", 1));

		// After recreation, the spinners must reopen on the positions read back from the stored
		// values.
		controller.recreate();
		view = settings();
		assertEquals(3, ((Spinner) view.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) view.findViewById(R.id.spinner1)).getSelectedItemPosition());
	}

	@Test
	public void themeRowSwitchesToTheOtherTheme() {
		start();
		// The light theme goes with theme true; the theme row writes false and the activity
		// switches to the dark theme.
		assertEquals(R.style.Theme_Sherlock_Light, (int) shadowOf(controller.get()).callGetThemeResId());
		View view = settings();
		assertEquals("Light", ((TextView) view.findViewById(R.id.theme)).getText());
		view.findViewById(R.id.thm).performClick();
		// The theme switch takes effect only after the main looper runs its queued work.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(prefs().getBoolean("theme", true));
		assertEquals(R.style.Theme_Sherlock, (int) shadowOf(controller.get()).callGetThemeResId());
		assertEquals("Dark", ((TextView) settings().findViewById(R.id.theme)).getText());
	}

	@Test
	public void deleteAllAsksAndYesEmptiesThePages() throws Exception {
		record("O_5550002_" + OLD + "_1.amr");
		start();
		View view = settings();
		view.findViewById(R.id.del).performClick();
		// The negative button keeps the file; only the positive one deletes it and empties the
		// outgoing page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(1, DIR.list().length);

		view.findViewById(R.id.del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the page refresh before its rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(DIR, "O_5550002_" + OLD + "_1.amr").exists());
		assertEquals(Collections.emptyList(), rows(list(controller.get(), 0)));
	}

	@Test
	public void shareRateAndMoreAppsOpenTheirPages() {
		start();
		View view = settings();
		// Share wraps an ACTION_SEND text intent in a chooser, so the inner intent is read from
		// EXTRA_INTENT.
		Intent chooser = clicked(view, R.id.button2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.seldaro.autocallrecorder",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// Rate and more apps each open a fixed store address through ACTION_VIEW.
		Intent rate = clicked(view, R.id.button4);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.seldaro.autocallrecorder", rate.getDataString());
		Intent more = clicked(view, R.id.button5);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
				more.getDataString());
	}
}
