package com.seldaro.autocallrecorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

/** The outgoing recordings: the O_ files that MainActivity read. */
public class FragmentTab1 extends SherlockListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity.rowItems = new ArrayList<RowItem>();
		for (int i = 0; i < MainActivity.titles.size(); i++) {
			MainActivity.rowItems.add(new RowItem(MainActivity.image.get(i),
					MainActivity.titles.get(i), MainActivity.descriptions.get(i)));
		}
		setListAdapter(new ArrayAdapter<RowItem>(getActivity(), R.layout.list_item,
				MainActivity.rowItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				RowItem item = getItem(position);
				return row(getContext(), convertView, parent, item.getImageId(),
						item.getTitle(), item.getDesc());
			}
		});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		play(this, MainActivity.path.get(position));
	}

	/** A recording's row: the contact's photo, the name or number, and the date. */
	static View row(Context context, View convertView, ViewGroup parent, Bitmap image,
			String title, String desc) {
		View view = convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(R.layout.list_item, parent, false);
		((ImageView) view.findViewById(R.id.icon)).setImageBitmap(image);
		((TextView) view.findViewById(R.id.title)).setText(title);
		((TextView) view.findViewById(R.id.desc)).setText(desc);
		return view;
	}

	/** Hands the recording to the phone's player. */
	static void play(Fragment fragment, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");
		fragment.startActivity(intent);
	}
}
