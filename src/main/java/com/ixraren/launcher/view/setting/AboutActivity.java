/*
 * Shows an about screen with two filled QR/contact panels, scaled to the screen, and watches
 * remote keys for the hidden sequence up, right, down. onKeyDown advances mPosition while each key
 * matches mNextKeys at that index, and opens SoftInfoActivity once all three have matched. A
 * runnable posted on handler clears mPosition when no key follows within 500 ms.
 */
package com.ixraren.launcher.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.launcher.view.QrTextView;
import com.ixraren.launcher.view.TextViewDip;

public class AboutActivity extends BaseActivity {
    private TextViewDip mTitle;
    private View mLayout;
    private QrTextView mQtv0;
    private QrTextView mQtv1;
    private QrTextView mQtv2;

    private ImageView ivLoading;
    private TextView tv_data_loading;

    /**
     * 连接动作：上、右、下
     */
    private static final int NEXT_KEY_SIZE = 3;
    /**
     * Index i holds the key expected when mPosition equals i, so reordering this array changes the
     * sequence.
     */
    private static int[] mNextKeys = new int[] {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN };

    /**
     * Created during field initialization, so it posts to the looper of the thread that builds the
     * activity, the same thread that delivers key events, and mPosition needs no locking.
     */
    private Handler handler = new Handler();
    private int mPosition = 0; // 动作序列位置
    // 两次按键的最大延时，超过则连接动作重新开始
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs only after 500 ms with no further key, because onKeyDown removes and reposts it
            // on every press.
            mPosition = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mTitle = (TextViewDip) findViewById(R.id.usercenter_title);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitle
                .getLayoutParams();
        lp.setMargins(DisplayUtil.widthOf(60), DisplayUtil.widthOf(60), 0, 0);
        mTitle.setLayoutParams(lp);
        mLayout = findViewById(R.id.rl_about);
        mQtv0 = (QrTextView) findViewById(R.id.qtv_about_0);
        mQtv1 = (QrTextView) findViewById(R.id.qtv_about_1);
        mQtv2 = (QrTextView) findViewById(R.id.qtv_about_2);

        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        tv_data_loading = (TextView) findViewById(R.id.tv_data_loading);
        // Rescales the rl_about subtree after the views inside it have been looked up.
        SizeUtil.getInstance(this).resetViewWithScale(mLayout);
        initViews();
    }

    private void initViews() {
        mQtv0.qr.setImageResource(R.drawable.img_about_qr);
        mQtv0.setText(1, R.string.upgrade_contact_qr);
        mQtv2.qr.setImageResource(R.drawable.img_tel);
        mQtv2.setText(1, R.string.upgrade_phone_intro);
        mQtv2.setText(2, R.string.upgrade_phone);
        mQtv2.setText(3, R.string.upgrade_working_time);
    }

    private void hideLoading(boolean loadSucess) {
        if (loadSucess) {
            ivLoading.setVisibility(View.GONE);
            tv_data_loading.setVisibility(View.GONE);
        } else {
            ivLoading.setImageResource(R.drawable.i_load_failed2);
            tv_data_loading.setText(R.string.dialog_loading_fail);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
        Log.d("AboutActivity", "keycode: " + keyCode);
        // Trace: UP gives 1, RIGHT gives 2, and DOWN gives 3, which launches. A mismatch resets to
        // 0 without counting that key as a fresh start, so UP, UP, RIGHT, DOWN ends at 0 and opens
        // nothing.
        if (mPosition >= 0 && mPosition < NEXT_KEY_SIZE) {
            if (mNextKeys[mPosition] == keyCode) {
                mPosition++;
            } else {
                mPosition = 0;
            }
            // After a launch mPosition stays 3, so the next key takes the else branch and resets
            // it, as does the pending runnable.
            if (mPosition == NEXT_KEY_SIZE) {
                Intent intent = new Intent();
                intent.setClass(this, SoftInfoActivity.class);
                startActivity(intent);
            }
        } else {
            mPosition = 0;
        }
        Log.d("AboutActivity", "mPosition: " + mPosition);
        // The key is always passed on, so back and navigation keep working while the sequence is
        // typed.
        return super.onKeyDown(keyCode, event);
    }
}
