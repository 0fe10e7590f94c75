/*
 * Wraps a FragmentManager to swap fragments in a container by replacing or by adding and hiding.
 * replaceFragment commits a replace with an optional tag and leaves mCurrentFragment untouched.
 * addFragment hides the tracked fragment, adds or reshows the new one, and records it as current.
 */
package com.zalnera.atv.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

public class BaseFragmentManager {
    private static final String TAG = "BaseFragmentManager";

    private FragmentManager mFragmentManager = null;
    private Fragment mCurrentFragment = null;

    public BaseFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    public void replaceFragment(Fragment fragment, int resId) {
        replaceFragment(fragment, resId, "");
    }

    public void replaceFragment(Fragment fragment, int resId, String showTag) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // TextUtils.isEmpty treats null and "" alike, so either one uses the untagged overload.
        if (!TextUtils.isEmpty(showTag)) {
            ft.replace(resId, fragment, showTag);
        } else {
            ft.replace(resId, fragment);
        }
        ft.commit();
    }

    public void addFragment(Fragment fragment, int resId) {
        addFragment(fragment, resId, "");
    }

    public void addFragment(Fragment fragment, int resId, String showTag) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // On the first call there is nothing to hide, so the fragment is only added.
        if (mCurrentFragment == null) {
            if (!TextUtils.isEmpty(showTag)) {
                ft.add(resId, fragment, showTag);
            } else {
                ft.add(resId, fragment);
            }
            ft.commit();
        } else {
            ft.hide(mCurrentFragment);
            // An already-added fragment is only shown, which keeps its state, and the tag is
            // ignored. Passing the current fragment again hides and shows it in one transaction.
            if (!fragment.isAdded()) {
                if (!TextUtils.isEmpty(showTag)) {
                    ft.add(resId, fragment, showTag);
                } else {
                    ft.add(resId, fragment);
                }
            } else {
                ft.show(fragment);
            }
            ft.commit();
        }
        // Recorded even when unchanged, so the next addFragment hides this fragment.
        mCurrentFragment = fragment;
    }
}
