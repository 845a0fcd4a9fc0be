/*
 * Builds the main screen of a call-recording app. onCreate makes the recordings folder, then
 * FromSd scans it and appends to two sets of static parallel lists: one for files starting with
 * "O_", one for files starting with "I_". Each entry holds a contact name or number, a formatted
 * time, a contact photo and a path. A three-tab action bar is then bound both ways to a ViewPager.
 * A native ad and an interstitial are loaded alongside. onDestroy clears the static lists because
 * FromSd only ever appends to them.
 */
package com.seldaro.autocallrecorder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends SherlockFragmentActivity {

	/**
	 * Set to the running instance in onCreate so other code can reach it statically; it keeps
	 * pointing at the last instance created.
	 */
	public static Activity fa;

	SharedPreferences pref;
	ActionBar mActionBar;
	ViewPager mPager;
	Notification notification;
	NotificationManager notificationManager;
	ActionBar.Tab tab;
	static List<RowItem> rowItems;
	static List<RowItemOut> rowItemso;

	/**
	 * Parallel lists for "O_" recordings: FromSd appends one title, description, photo and path
	 * per file in the same loop step, so index i in each list describes the same recording.
	 */
	static final ArrayList<String> titles = new ArrayList<String>();
	static final ArrayList<String> descriptions = new ArrayList<String>();
	static final ArrayList<Bitmap> image = new ArrayList<Bitmap>();
	static final ArrayList<String> path = new ArrayList<String>();

	/**
	 * The same four parallel lists, filled from files whose names start with "I_".
	 */
	static final ArrayList<String> titleso = new ArrayList<String>();
	static final ArrayList<String> descriptionso = new ArrayList<String>();
	static final ArrayList<Bitmap> imageo = new ArrayList<Bitmap>();
	static final ArrayList<String> patho = new ArrayList<String>();
	private final String DEFAULT_STORAGE_LOCATION = "/sdcard/Callrecorder";
	 /**
	  * Lets the interstitial show only on the first native ad callback for this activity instance.
	  */
	 private Boolean showInterstitial = true;
		private StartAppAd startAppAd = new StartAppAd(this);
		private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

		private NativeAdDetails nativeAd = null;
		private ImageView imgFreeApp = null;
		private TextView txtFreeApp = null;

		/** Called when clicking on the native ad */
		public void freeAppClick(View view) {
			// Clicks that come before a native ad has arrived are ignored.
			if (nativeAd != null) {
				nativeAd.sendClick(this);
			}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The ad SDK is initialised before super.onCreate, so it is ready before any view exists.
		 StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		super.onCreate(savedInstanceState);
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Preference "theme" defaults to true; only an explicit false switches to Theme_Sherlock,
		// and this has to come before setContentView to take effect.
		if (!pref.getBoolean("theme", true)) {
			super.setTheme(R.style.Theme_Sherlock);

		}
		File dir = new File(DEFAULT_STORAGE_LOCATION);
		 fa = this;
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
			}
		}

		setContentView(R.layout.activity_main);
		 imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
			txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);
			StartAppAd.showSlider(this);
			startAppNativeAd.loadAd(new NativeAdPreferences()
					.setAdsNumber(1)
					.setAutoBitmapDownload(true)
					.setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150),
					nativeAdListener); 
		// Fills the static lists from the recordings folder before the pager and its adapter are
		// created.
		FromSd();

		mActionBar = getSupportActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mPager = (ViewPager) findViewById(R.id.pager);
		FragmentManager fm = getSupportFragmentManager();
		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Moves the tab to match a swiped page; together with onTabSelected this keeps tab
				// and page in step in both directions.
				mActionBar.setSelectedNavigationItem(position);
			}
		};

		mPager.setOnPageChangeListener(ViewPagerListener);
		ViewPagerAdapter viewpageradapter = new ViewPagerAdapter(fm);
		mPager.setAdapter(viewpageradapter);
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// The tab position is used directly as the page index, so the tab order (saved,
				// inbox, settings) has to match the page order.
				mPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};

		tab = mActionBar.newTab()
				.setText(getApplicationContext().getString(R.string.saved)).setTabListener(tabListener);
		mActionBar.addTab(tab);

		tab = mActionBar.newTab()
				.setText(getApplicationContext().getString(R.string.inbox)).setTabListener(tabListener);
		mActionBar.addTab(tab);

		tab = mActionBar.newTab()
				.setText(getApplicationContext().getString(R.string.menu_settings)).setTabListener(tabListener);
		mActionBar.addTab(tab);
	}

	/**
	 * Lists the recordings folder and appends an entry for each file whose name starts with "O_"
	 * or "I_"; files with any other name are skipped.
	 */
	public void FromSd() {

		File f = new File(DEFAULT_STORAGE_LOCATION);
		File file[] = f.listFiles();
		// listFiles() returns null when the directory is missing or unreadable
		if (file == null) {
			return;
		}
		for (File temp : file) {
			Log.d("Number", temp.toString());
			if (temp.getName().startsWith("O_")) {

				String stringPath = temp.getAbsolutePath();
				path.add(temp.toString());

				// Splitting the absolute path on "_" works because the folder path has no
				// underscores: "/sdcard/Callrecorder/O_12345_1400000000000_987.amr" gives parts[1]
				// "12345", the number, and parts[2] "1400000000000", the start time in
				// milliseconds.
				String[] parts = stringPath.split("_");
				String number = parts[1];
				String strContactName = null;
				try {
					strContactName = getContactName(
							getApplicationContext(), number);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				String time = parts[2];

				descriptions.add(getDateTime(Long.parseLong(time)));
			

				try {

					// Falls back to the raw number when no contact matched or the lookup threw.
					if (strContactName == null || strContactName.isEmpty()) {
						titles.add(number);

					} else {
						titles.add(strContactName);

					}

				} catch (Exception e) {
					e.printStackTrace();

				}
				image.add(getFacebookPhoto(number));

			}else if (temp.getName().startsWith("I_")) {
				String stringPath = temp.getAbsolutePath();
				patho.add(temp.toString());

				String[] parts = stringPath.split("_");
				String number = parts[1];
				String strContactName = null;
				try {
					strContactName = getContactName(
							getApplicationContext(), number);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				String time = parts[2];

				descriptionso.add(getDateTime(Long.parseLong(time)));

				try {

					if (strContactName == null || strContactName.isEmpty()) {
						titleso.add(number);

					} else {
						titleso.add(strContactName);

					}

				} catch (Exception e) {
					e.printStackTrace();

				}
				imageo.add(getFacebookPhoto(number));

			}
		}

	}

	/**
	 * Queries the contacts PhoneLookup filter for the number and returns the display name of the
	 * first row, or null when there is no cursor or no matching row.
	 */
	public static String getContactName(Context context, String phoneNumber) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor == null) {
			return null;
		}
		String contactName = null;
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return contactName;
	}

	/**
	 * Resolves the number to a contact ID through PhoneLookup and decodes that contact's photo;
	 * when no contact matches or the contact has no photo, the bundled profile drawable is
	 * returned instead.
	 */
	public Bitmap getFacebookPhoto(String phoneNumber) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		ContentResolver cr = this.getContentResolver();
		Cursor contact = cr.query(uri,
				new String[] { ContactsContract.Contacts._ID }, null, null, null);
		Bitmap bitmap;

		if (contact.moveToFirst()) {
			long userId = contact.getLong(contact
					.getColumnIndex(ContactsContract.Contacts._ID));
			Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, userId);
			if (photoUri != null) {
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(cr, photoUri);
				if (input != null) {
					bitmap = BitmapFactory.decodeStream(input);
					try {
						input.close();
					} catch (IOException e) {
					}

				} else {

					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.profile);

				}
			} else {

				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.profile);

			}
		} else {

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.profile);

		}
		// This is the only close of the cursor, so it sits after all branches.
		contact.close();
		return bitmap;

	}

		@Override
		protected void onResume() {
			// Pause and resume are forwarded to the interstitial ad object.
			startAppAd.onResume();
			super.onResume();
		}

		@Override
		protected void onPause() {
			startAppAd.onPause();
			super.onPause();
		}
		private AdEventListener nativeAdListener = new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				if (showInterstitial) {
					startAppAd.showAd();
					showInterstitial = false;
				}
				ArrayList<NativeAdDetails> nativeAds = startAppNativeAd
						.getNativeAds();
				// Only the first native ad is used, matching the request for a single ad made in
				// onCreate.
				if (nativeAds.size() > 0) {
					nativeAd = nativeAds.get(0);
				}
				if (nativeAd != null) {
					nativeAd.sendImpression(MainActivity.this);
					// The views stay null until onCreate has looked them up after setContentView.
					if (imgFreeApp != null && txtFreeApp != null) {
						imgFreeApp.setEnabled(true);
						txtFreeApp.setEnabled(true);
						imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
						txtFreeApp.setText(nativeAd.getTitle());
					}
				}
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
				if (txtFreeApp != null) {
					txtFreeApp.setText("");
				}
			}
		};

	/**
	 * Returns only the time ("hh:mm aa") for timestamps from today, and only day and abbreviated
	 * month ("dd MMM") for anything older.
	 */
	private static String getDateTime(long millis) {
		SimpleDateFormat dateFormatSimple = new SimpleDateFormat("dd MMM",
				Locale.getDefault());
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa",
				Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		long m = System.currentTimeMillis();
		long h = cal.get(Calendar.HOUR_OF_DAY);
		long mi = cal.get(Calendar.MINUTE);

		// Subtracts the hours, minutes, seconds and milliseconds elapsed today from now, giving
		// local midnight. At 15:30:00.000 this subtracts 15.5 hours, so a 09:00 recording from
		// today is later than m and shows its time, while one from 23:00 yesterday shows its date.
		m = m - h * 60 * 60 * 1000 - mi * 60 * 1000 - cal.get(Calendar.SECOND) * 1000
				- cal.get(Calendar.MILLISECOND);

		// The same Calendar is reused to turn the recording's own time into a Date once midnight
		// has been computed.
		cal.setTimeInMillis(millis);
		Date date = cal.getTime();

		String innerdate;
		if (m > millis) {
			innerdate = dateFormatSimple.format(date);

		} else {
			innerdate = dateFormat.format(date);
		}

		return innerdate;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static lists outlive the activity and FromSd only appends, so without clearing them
		// a new instance would list every recording twice.
		try{ 
             
      
rowItemso.clear();

titleso.clear();

descriptionso.clear();

imageo.clear();
		
patho.clear();

rowItems.clear();

titles.clear();

descriptions.clear();

image.clear();

path.clear();

      }catch(Exception e)
      {
    		e.printStackTrace();

      }
	
	}
}
