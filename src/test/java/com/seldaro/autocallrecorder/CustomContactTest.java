/*
 * Drives the number chooser as a user would. It turns off recording of all calls on the Settings
 * page, then opens the chooser through the intent its button starts. It types three entries and
 * taps one row, checking both the on-screen list and the database after each step.
 */
package com.seldaro.autocallrecorder;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomContactTest extends AppFixture {

	List<String> saved(CustomContact screen) {
		List<String> numbers = new ArrayList<String>();
		for (Contact contact : new DatabaseHandler(screen).getAllContacts()) {
			numbers.add(contact.getPhoneNumber());
		}
		return numbers;
	}

	@Test
	public void addsTypedNumbersRefusesEmptyAndRemovesTapped() {
		start();
		// Turning "all" off is what enables button3, which stays disabled otherwise.
		settings().findViewById(R.id.allcall).performClick();
		CustomContact screen = Robolectric.buildActivity(CustomContact.class,
				clicked(settings(), R.id.button3)).setup().get();
		EditText number = (EditText) screen.findViewById(R.id.number);
		ListView list = (ListView) screen.findViewById(R.id.list);
		// The blank entry checks that input which trims to empty is refused, so three adds leave
		// two rows.
		for (String typed : new String[] { "5550001", " ", "5550002" }) {
			number.setText(typed);
			screen.findViewById(R.id.add).performClick();
		}
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("5550002", list.getAdapter().getItem(1).toString());
		assertEquals(List.of("5550001", "5550002"), saved(screen));

		// Tapping position 0 removes the number added first, leaving only 5550002 in both the list
		// and the table.
		list.performItemClick(null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(List.of("5550002"), saved(screen));
	}
}
