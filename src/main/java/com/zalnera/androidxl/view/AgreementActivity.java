/*
 * Shows the agreement text: on creation it inflates the layout, finds the text view, reads the
 * bundled asset agreement.txt line by line as UTF-8 into one string and sets that string on the
 * view.
 */
package com.zalnera.androidxl.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 协议页面
 */
@Route(path = "/sn/agreement_activity")
public class AgreementActivity extends CommonBaseActivity {

    private TextView tvAgreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must run before setText below, which uses the view found here.
        initViews();
        StringBuffer sb = new StringBuffer("");
        InputStream is = null;
        try {
            is = getResources().getAssets().open("agreement.txt");
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String lineString = null;
            while ((lineString = br.readLine()) != null) {
                // readLine strips line endings, so a newline is appended to each line, the last
                // one included.
                sb.append(lineString).append("\n");
            }
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        // If opening or reading the asset fails, the error is ignored and whatever was read so
        // far, possibly nothing, is shown.
        tvAgreement.setText(sb.toString());
    }

    private void initViews() {
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
    }
}
