/*
 * Reads and writes string values under caller-chosen keys in the preferences store named
 * FEEDBACK_NUMBER.
 */
package com.ixraren.common.data.logcat;

import android.content.Context;

import com.ixraren.common.data.SharedPreferencesFactory;

public class FeedbackDialogFactory extends SharedPreferencesFactory
{
    private final static String FEEDBACK_NUMBER = "pptv_atv_feedback_number";

    public FeedbackDialogFactory(Context pContext)
    {
        super(pContext, FEEDBACK_NUMBER);
    }

    public String getNumber(String pNumber, String pDefault)
    {
        return getSharedPreferences().getString(pNumber, pDefault);
    }

    public void putNumber(String pNumberKey, String pNumber)
    {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        getSharedPreferences().edit().putString(pNumberKey, pNumber).commit();
    }

}
