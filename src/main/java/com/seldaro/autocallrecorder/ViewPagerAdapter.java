/*
 * Gives the pager its three pages: position 0 is FragmentTab1, position 1 is FragmentTab2, and any
 * other position is FragmentTab3.
 */
package com.seldaro.autocallrecorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new FragmentTab1();
		case 1:
			return new FragmentTab2();
		default:
			// Every position above 1 falls here, and because getCount is 3, only position 2
			// reaches it.
			return new FragmentTab3();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
