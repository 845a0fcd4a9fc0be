package com.seldaro.autocallrecorder;

import android.provider.ContactsContract;

import com.actionbarsherlock.app.ActionBar;
import com.android.providers.contacts.ContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run by the README's start command (its name keeps it out of the test run):
 * starts MainActivity as the phone would and prints the tabs and the rows of both recordings
 * pages, read from /sdcard/Callrecorder.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ActionBar bar = activity.getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("Tab " + (i + 1) + ": " + bar.getTabAt(i).getText());
		}
		System.out.println(activity.getString(R.string.saved) + ":");
		for (RowItem item : MainActivity.rowItems) {
			System.out.println("  " + item.getTitleo() + "  " + item.getDesco());
		}
		System.out.println(activity.getString(R.string.inbox) + ":");
		for (RowItemOut item : MainActivity.rowItemso) {
			System.out.println("  " + item.getTitleo() + "  " + item.getDesco());
		}
	}
}
