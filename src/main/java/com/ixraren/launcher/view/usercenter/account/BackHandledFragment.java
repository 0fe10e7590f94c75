package com.ixraren.launcher.view.usercenter.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment that tells its host (a BackHandledInterface) when it is the shown one, so the host can
 * let it handle BACK first.
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface mBackHandledInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    /**
     * @return true when the fragment handled BACK itself
     */
    public abstract boolean onBackPressed();
}
