/*
 * Lets the user keep a list of phone numbers in DatabaseHandler. The add button stores the trimmed
 * text of the number field, and tapping a row deletes that number. After every change,
 * showContacts rereads the whole table and replaces the list's adapter, so the contacts field
 * always matches the rows on screen and row positions index into it.
 */
package com.seldaro.autocallrecorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

/** Chooses the numbers whose calls are recorded while "all" is off: a tap on one removes it. */
public class CustomContact extends Activity {
	DatabaseHandler db;
	List<Contact> contacts;
	ListView list;
	EditText number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_contact);
		db = new DatabaseHandler(this);
		number = (EditText) findViewById(R.id.number);
		list = (ListView) findViewById(R.id.list);
		findViewById(R.id.add).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Input that is only whitespace trims to an empty string and is not stored, so
				// typing " " adds nothing.
				String n = number.getText().toString().trim();
				if (n.length() > 0) {
					db.addContact(new Contact(n));
					number.setText("");
					showContacts();
				}
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions line up because contacts is the same list the adapter shows; the
				// delete goes by the id that getAllContacts read back for that row.
				db.deleteContact(contacts.get(position));
				showContacts();
			}
		});
		showContacts();
	}

	private void showContacts() {
		contacts = db.getAllContacts();
		list.setAdapter(new ArrayAdapter<Contact>(this, android.R.layout.simple_list_item_1,
				contacts));
	}
}
