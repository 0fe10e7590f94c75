package com.ixraren.common.data.logcat;

import android.content.Context;

import com.ixraren.common.data.SharedPreferencesFactory;

/**
 * the factory is used to keep upload time limit
 */
public class LogcatUploadFactory extends SharedPreferencesFactory
{
    private final static String FIRST_UPLOAD = "first";
    private final static String SECOND_UPLOAD = "second";
    private final static String THIRD_UPLOAD = "third";
    private final static String LOGCAT_UPLOAD = "pptv_atv_logcat_upload";

    public LogcatUploadFactory(Context pContext)
    {
        super(pContext, LOGCAT_UPLOAD);
    }

    public long getLong(String pNumber, long pDefault)
    {
        return getSharedPreferences().getLong(pNumber, pDefault);
    }

    public void putLong(String pNumberKey, long pTime)
    {
        getSharedPreferences().edit().putLong(pNumberKey, pTime).commit();
    }

    /**
     * Records pTime, in milliseconds, and returns whether an upload is allowed. The three slots
     * hold the times of the last allowed uploads. 0 marks an empty slot, so a pTime of 0 leaves
     * its slot looking unused.
     */
    public boolean setUploadTime(long pTime)
    {
        boolean uploadLogcat = false;
        if (getLong(FIRST_UPLOAD, 0) == 0)
        {
            // the first time use it
            putLong(FIRST_UPLOAD, pTime);
            uploadLogcat = true;
        }
        else if (getLong(SECOND_UPLOAD, 0) == 0)
        {
            // the second time use it
            putLong(SECOND_UPLOAD, pTime);
            uploadLogcat = true;
        }
        else if (getLong(THIRD_UPLOAD, 0) == 0)
        {
            // the third time use it
            putLong(THIRD_UPLOAD, pTime);
            uploadLogcat = true;
        }
        else
        {
            // at most three uploads within one hour: allowed only if the oldest recorded one is more than an hour old

            if(pTime - getLong(FIRST_UPLOAD, 0) > 1000 * 60 * 60)
            {
                // Drops the oldest time and appends pTime. Example: uploads run at 0:00, 0:10 and
                // 0:20. One at 0:50 is refused. One at 1:01 is allowed, and the slots become 0:10,
                // 0:20 and 1:01.
                long second = getLong(SECOND_UPLOAD, 0);
                long third = getLong(THIRD_UPLOAD, 0);
                putLong(FIRST_UPLOAD, second);
                putLong(SECOND_UPLOAD, third);
                putLong(THIRD_UPLOAD, pTime);
                uploadLogcat = true;
            }
            else
            {
                // Refused attempts are not stored, so they do not push back the next allowed time.
                uploadLogcat = false;
            }
        }
        return uploadLogcat;
    }
}
