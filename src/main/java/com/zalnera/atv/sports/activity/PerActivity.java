/*
 * Acts as a brief pass-through screen that finishes itself, either at once or after a delay. When
 * launched with the VOICE_CONTROL_FROM flag, it forwards all extras to the class named in
 * VOICE_CONTROL_TARGET_CLASS and finishes immediately. Otherwise it closes itself one second after
 * creation.
 */
package com.zalnera.atv.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.LogUtils2;

public class PerActivity extends BaseActivity{

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logDebugTagged("PerActivity","onCreate");

        //如果是语音指令引起的跳转，打开目标Activity并finish PerActivity
        Intent intent = getIntent();
        // Extras are copied to the new intent without the target class name. An unknown class is
        // logged to file, and the screen still finishes.
        if(intent!=null && intent.getBooleanExtra("VOICE_CONTROL_FROM",false)){
            String voiceControlClass = intent.getStringExtra("VOICE_CONTROL_TARGET_CLASS");
            if(!TextUtils.isEmpty(voiceControlClass)){
                try {
                    Class<?> aClass = Class.forName(voiceControlClass);
                    if(aClass!=null) {
                        Intent newIntent = new Intent(PerActivity.this, aClass);
                        newIntent.putExtras(intent);
                        newIntent.removeExtra("VOICE_CONTROL_TARGET_CLASS");
                        startActivity(newIntent);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    LogUtils2.logErrorToFile("VOICE_CONTROL_FROM","ClassNotFoundException",e);
                }
            }

            finish();
            return;
        }
        // The handler exists only on the non-voice path, which is why onDestroy checks it for
        // null.
        handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!=handler){
            // Removing all callbacks drops the delayed finish if the activity is destroyed before
            // it runs.
            handler.removeCallbacksAndMessages(null);
        }
        LogUtils2.logDebugTagged("PerActivity","onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean needDealNetChange() {
        return false;
    }
        

}
