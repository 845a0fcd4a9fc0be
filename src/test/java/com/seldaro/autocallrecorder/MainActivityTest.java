/*
 * Checks MainActivity against the recording files it finds in the recordings directory. It covers
 * the three tabs and how they stay in step with the pager, the rows on both recording pages, and
 * playback of a tapped row. It also checks that recreating the activity does not duplicate rows
 * and that the free-app text stays empty. A contact is inserted through the content resolver so
 * that a row can show a name instead of a number.
 */
package com.seldaro.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppFixture {

	@Test
	public void startShowsThreeTabsOverThePager() {
		MainActivity activity = start();
		ActionBar bar = activity.getSupportActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, bar.getTabCount());
		assertEquals("Outgoing", bar.getTabAt(0).getText());
		assertEquals("Incoming", bar.getTabAt(1).getText());
		assertEquals("Settings", bar.getTabAt(2).getText());
		// Starting the activity creates the recordings directory, which the fixture has moved
		// aside before the test.
		assertTrue(DIR.isDirectory());

		// Selecting a tab moves the pager, and moving the pager selects the tab, so the test
		// checks both directions.
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
	}

	@Test
	public void pagesShowContactNameOrNumberWithDateAndPlayTheTappedRow() throws Exception {
		ContentValues alice = new ContentValues();
		alice.put(PhoneLookup.DISPLAY_NAME, "Alice");
		alice.put(PhoneLookup.NUMBER, "5550001");
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ContactsContract.Contacts.CONTENT_URI, alice);
		// A file name holds a prefix, the number, a timestamp in milliseconds and a counter; O_
		// files appear on the first page and I_ files on the second.
		record("O_5550001_" + OLD + "_1.amr");
		// A current timestamp makes this row show a time, which contains a colon, instead of the
		// day and month that OLD shows.
		record("O_5550002_" + System.currentTimeMillis() + "_2.amr");
		record("I_5550001_" + OLD + "_3.amr");
		record("I_5550002_" + OLD + "_4.amr");
		MainActivity activity = start();

		List<String> outgoing = rows(list(activity, 0));
		assertEquals(2, outgoing.size());
		// rows() sorts its output, so the row that starts with digits comes before the named row,
		// and its second word is the time.
		assertEquals("5550002", outgoing.get(0).split(" ")[0]);
		assertTrue(outgoing.get(0).contains(":"));
		assertEquals("Alice 14 Nov", outgoing.get(1));
		assertEquals(List.of("5550002 14 Nov", "Alice 14 Nov"), rows(list(activity, 1)));

		ListView incoming = list(activity, 1);
		incoming.performItemClick(null, 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// Sorting in rows() does not fix the adapter's order, so the expected file is chosen from
		// whichever title sits at position 0.
		String name = ((RowItemOut) incoming.getAdapter().getItem(0)).getTitleo().equals("Alice")
				? "I_5550001_" + OLD + "_3.amr" : "I_5550002_" + OLD + "_4.amr";
		assertEquals(Uri.fromFile(new File(DIR, name)), play.getData());
		assertEquals("audio/*", play.getType());
	}

	@Test
	public void recreateShowsEachRowOnce() throws Exception {
		record("O_5550002_" + OLD + "_1.amr");
		record("I_5550003_" + OLD + "_2.amr");
		start();
		// recreate destroys and rebuilds the activity and its pages, and each page must still hold
		// exactly one row.
		controller.recreate();
		assertEquals(Collections.singletonList("5550002 14 Nov"), rows(list(controller.get(), 0)));
		assertEquals(Collections.singletonList("5550003 14 Nov"), rows(list(controller.get(), 1)));
		list(controller.get(), 0).performItemClick(null, 0, 0);
		assertEquals(Uri.fromFile(new File(DIR, "O_5550002_" + OLD + "_1.amr")),
				shadowOf(controller.get()).getNextStartedActivity().getData());
	}

	@Test
	public void adStandInLeavesTheNativeSlotEmpty() {
		MainActivity activity = start();
		TextView text = (TextView) activity.findViewById(R.id.txtFreeApp);
		assertEquals("", text.getText().toString());
		// With no ad received, the text is empty and a click on it starts no activity.
		activity.freeAppClick(text);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
