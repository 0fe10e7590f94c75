package com.zalnera.androidxl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.usercenter.BaseFragment;
import com.zalnera.androidxl.view.setting.AccountMasterLayout;

/**
 * Account tab of the user centre: the account page of AccountSettingActivity inside a fragment.
 * The hosting screen calls refreshLoginInfo when it comes back to the front.
 */
public class AccountSettingFragment extends BaseFragment {

    private AccountMasterLayout masterLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_account_setting, container, false);
        masterLayout = (AccountMasterLayout) view.findViewById(R.id.setting_account_view);
        return view;
    }

    public void refreshLoginInfo() {
        if (masterLayout != null) {
            masterLayout.refreshLoginInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (masterLayout != null) {
            masterLayout.destroy();
            masterLayout = null;
        }
    }
}
