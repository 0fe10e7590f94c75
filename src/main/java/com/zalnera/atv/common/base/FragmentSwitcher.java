/*
 * Switches the fragment shown in a container by hiding the current one and then adding or showing
 * the next. Switched-away fragments stay added with their state instead of being replaced. The
 * switcher remembers the last fragment it showed, and the first call only adds.
 */
package com.zalnera.atv.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

/**
 * fragment切换处理
 *
 */
public class FragmentSwitcher {
	
	private Fragment currentFragment = null;
	private FragmentManager fragmentManager;
	
	public FragmentSwitcher(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}
	public void switchFragment(Fragment fragment, int containerId) {
		// Passing an empty tag makes switchFragmentWithTag add the fragment without a tag.
		switchFragmentWithTag(fragment, containerId, "");
	}
	public void switchFragmentWithTag(Fragment fragment, int containerId, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (null == currentFragment) {
			if (!TextUtils.isEmpty(tag)) {
				fragmentTransaction.add(containerId, fragment, tag);
			} else {
				fragmentTransaction.add(containerId, fragment);					
			}
			// Committing with state loss allowed lets the switch go through even after the host
			// has saved its state, but that change may be lost on restore.
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			fragmentTransaction.hide(currentFragment);
			// A fragment that is already added is shown again, because adding it a second time
			// would throw.
			if (!fragment.isAdded()) {
				if (!TextUtils.isEmpty(tag)) {
					fragmentTransaction.add(containerId, fragment, tag);
				} else {
					fragmentTransaction.add(containerId, fragment);					
				}
			} else {
				fragmentTransaction.show(fragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
		// Recorded so that the next switch hides this fragment.
		currentFragment = fragment;
	}
}
