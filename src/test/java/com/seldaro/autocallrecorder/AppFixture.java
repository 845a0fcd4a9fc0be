package com.seldaro.autocallrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.android.providers.contacts.ContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app as the phone would, over an empty /sdcard/Callrecorder, and destroys it after;
 * the recordings that were there come back.
 */
public abstract class AppFixture {
	static final File DIR = new File("/sdcard/Callrecorder");
	/** Where the machine's own recordings wait while a test runs. */
	static final File SAVED = new File("/sdcard/Callrecorder.saved");
	/** Noon, 14 Nov 2023, UTC: that day in any time zone. */
	static final long OLD = 1699963200000L;

	ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		DIR.renameTo(SAVED);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		FragmentTab3.deleteDirectory(DIR);
		SAVED.renameTo(DIR);
	}

	MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	static void record(String name) throws Exception {
		DIR.mkdirs();
		new File(DIR, name).createNewFile();
	}

	/** The pager's page at that position, as its FragmentPagerAdapter tags it. */
	static Fragment page(MainActivity activity, int position) {
		return activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position);
	}

	static ListView list(MainActivity activity, int position) {
		return ((ListFragment) page(activity, position)).getListView();
	}

	/** The third page's view, as choosing the Settings tab shows it. */
	View settings() {
		ActionBar bar = controller.get().getSupportActionBar();
		bar.selectTab(bar.getTabAt(2));
		shadowOf(Looper.getMainLooper()).idle();
		return page(controller.get(), 2).getView();
	}

	Intent clicked(View view, int id) {
		view.findViewById(id).performClick();
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	/** Each row's title and date, sorted. */
	static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.desc)).getText());
		}
		Collections.sort(rows);
		return rows;
	}
}
