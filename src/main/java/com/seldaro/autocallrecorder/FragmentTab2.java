/*
 * Shows the incoming recordings the same way as FragmentTab1, building rows from MainActivity's
 * lists that end in o and reusing FragmentTab1's adapter and player.
 */
package com.seldaro.autocallrecorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

/** The incoming recordings: the I_ files that MainActivity read. */
public class FragmentTab2 extends SherlockListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is rebuilt from scratch on each creation, so a recreated activity does not
		// duplicate rows.
		MainActivity.rowItemso = new ArrayList<RowItemOut>();
		for (int i = 0; i < MainActivity.titleso.size(); i++) {
			MainActivity.rowItemso.add(new RowItemOut(MainActivity.imageo.get(i),
					MainActivity.titleso.get(i), MainActivity.descriptionso.get(i)));
		}
		setListAdapter(FragmentTab1.adapter(getActivity(), MainActivity.rowItemso));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// patho must be in the same order as titleso, or the tapped row would play another file.
		FragmentTab1.play(this, MainActivity.patho.get(position));
	}
}
