/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which belongs to
 * the device: it keeps the contacts inserted into it, a DISPLAY_NAME and a NUMBER each, and
 * answers PhoneLookup queries for a number. It holds no photos. Register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
	private final List<ContentValues> contacts = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		values = new ContentValues(values);
		values.put(PhoneLookup._ID, contacts.size() + 1);
		contacts.add(values);
		return ContentUris.withAppendedId(Contacts.CONTENT_URI, contacts.size());
	}

	/** Answers a PhoneLookup.CONTENT_FILTER_URI query with the contacts that have the number. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (!uri.getPathSegments().get(0).equals("phone_lookup")) {
			return null;
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues contact : contacts) {
			if (uri.getLastPathSegment().equals(contact.getAsString(PhoneLookup.NUMBER))) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = contact.get(projection[i]);
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
