/*
 * Supplies the pager with a fixed number of PageFragment pages, set at construction. Returning
 * POSITION_NONE from getItemPosition makes the pager rebuild every page on a data change.
 * destroyItem also removes the fragment from its manager after the base class has done its own
 * handling.
 */
package com.norreno.fileprotector;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

public class PageAdapter extends FragmentStatePagerAdapter {
	private int pageCount = 0;

	public PageAdapter(FragmentManager fm, int value) {
		super(fm);
		pageCount = value;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		try {

			// A fragment that is already detached has no manager, and the exception that follows
			// is ignored.
			FragmentManager manager = ((Fragment) object)
					.getFragmentManager();
			FragmentTransaction trans = manager.beginTransaction();
			trans.remove((Fragment) object);
			trans.commit();

		} catch (Exception e1) {
		}
	}

	@Override
	public Fragment getItem(int position) {
		return PageFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return this.pageCount;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
