/*
 * Shows the outgoing recordings as a list page and plays the one the user taps. When its activity
 * is created, it builds one row for each entry of MainActivity's parallel lists image, titles and
 * descriptions. The adapter method fills the shared list_item layout for both this page and
 * FragmentTab2. A tap reads the file path at the same position in MainActivity.path, so those
 * lists must keep the same length and order.
 */
package com.seldaro.autocallrecorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The outgoing recordings: the O_ files that MainActivity read. */
public class FragmentTab1 extends SherlockListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new list replaces the old one on each creation, so a recreated activity shows each row
		// once instead of adding to the earlier rows.
		MainActivity.rowItems = new ArrayList<RowItem>();
		for (int i = 0; i < MainActivity.titles.size(); i++) {
			MainActivity.rowItems.add(new RowItem(MainActivity.image.get(i),
					MainActivity.titles.get(i), MainActivity.descriptions.get(i)));
		}
		setListAdapter(adapter(getActivity(), MainActivity.rowItems));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes MainActivity.path directly, which is correct only while rowItems
		// was built from lists in the same order.
		play(this, MainActivity.path.get(position));
	}

	/** Shows each recording's row: the contact's photo, the name or number, and the date. */
	static <T extends RowItemOut> ArrayAdapter<T> adapter(Context context, List<T> items) {
		// One generic adapter serves both pages because RowItem extends RowItemOut, and getView
		// reads only RowItemOut's getters.
		return new ArrayAdapter<T>(context, R.layout.list_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				RowItemOut item = getItem(position);
				// A recycled row is reused when the list offers one; otherwise list_item is
				// inflated without attaching it, because the ListView adds the row itself.
				View view = convertView != null ? convertView : LayoutInflater.from(getContext())
						.inflate(R.layout.list_item, parent, false);
				((ImageView) view.findViewById(R.id.icon)).setImageBitmap(item.getImageIdo());
				((TextView) view.findViewById(R.id.title)).setText(item.getTitleo());
				((TextView) view.findViewById(R.id.desc)).setText(item.getDesco());
				return view;
			}
		};
	}

	/** Hands the recording to the phone's player. */
	static void play(Fragment fragment, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");
		fragment.startActivity(intent);
	}
}
