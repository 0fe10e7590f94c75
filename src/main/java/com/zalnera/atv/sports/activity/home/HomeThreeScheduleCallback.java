/*
 * Feeds three-game schedule data to a HomeItemAdapter and keeps a Base64-encoded, Java-serialized
 * copy of the last received bean in preferences under "recommendSchedule". Fresh data from
 * onScheduleReceived is shown at once and cached afterwards, while onResume and refresh replay the
 * cached copy instead. Every entry point ends by asking the fragment to resend its delayed message
 * with the static refreshPeriod and refreshTag. Because both are static, a polling interval set by
 * one response carries over to later calls and to every instance.
 */
package com.zalnera.atv.sports.activity.home;

import android.util.Base64;

import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.PreferenceHelper;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeThreeScheduleDataWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HomeThreeScheduleCallback {
    protected HomeItemAdapter     listener;
    protected HomeThreeScheduleDataWrapper dataWrapper;
    private HomeTempleBaseFragment fragment;
    /**
     * Static and never reset in this class: once any instance has shown fresh data, notifyNoData
     * stops pushing the empty state for all instances.
     */
    public static boolean dataLoaded = false;
    /**
     * Delay passed to resendDelayedMessage. It starts at 10 and is replaced by the server's
     * requestSecond, so "30" gives 30.
     */
    public static int refreshPeriod = 10;
    public static String refreshTag = "";

    public HomeThreeScheduleCallback(HomeItemAdapter listener, HomeThreeScheduleDataWrapper dataWrapper, HomeTempleBaseFragment fragment) {
        this.listener = listener;
        this.dataWrapper = dataWrapper;
        this.fragment = fragment;
    }

    /**
     * The cached schedule is shown first, so the list is filled before the next poll fires.
     */
    public void onResume() {
        loadCachedSchedule();
        fragment.resendDelayedMessage(refreshPeriod, refreshTag);
    }

    public void onScheduleReceived(final HomeThreeGameScheduleBean threeGameScheduleBean) {
        if (listener != null) {
            dataLoaded = true;

            // The new list and match count reach the adapter before caching starts, so the display
            // does not wait on serialization.
            listener.refreshThreeSchedule(threeGameScheduleBean.getData().getList(), threeGameScheduleBean.getData().getMatchNum(), dataWrapper, 2);
            // Serialization and the preference write are handed to AsyncExecutor rather than run
            // inline.
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    cacheSchedule(threeGameScheduleBean);
                }
            });
        } else {
            loadCachedSchedule();
        }
        // Only a response carrying real data changes the polling period and clears the tag.
        // Otherwise the previous period and tag are reused.
        if(threeGameScheduleBean.getRealData() != null){
            // A non-numeric getRequestSecond keeps the previous period, so the message is still
            // rescheduled.
            try {
                refreshPeriod = Integer.parseInt(threeGameScheduleBean.getRealData().getRequestSecond());
            } catch (NumberFormatException e) {
                LogUtils2.logDebugTagged("HomeThreeScheduleCallback", "invalid requestSecond, keep period = " + refreshPeriod);
            }
            refreshTag = "";
        }
        // Rescheduling happens on every response, whether or not a listener is set.
        fragment.resendDelayedMessage(refreshPeriod,refreshTag);

        LogUtils2.logDebugTagged("HomeThreeScheduleCallback", "period = " + refreshPeriod);
    }

    /**
     * Pushes a null list and match count "0" to the adapter, but only while dataLoaded is false.
     * Data that was already shown from the network is therefore not blanked.
     */
    protected void notifyNoData() {
        if (listener != null && !dataLoaded) {
            listener.refreshThreeSchedule(null, "0", dataWrapper,33);
        }
    }

    public void refresh(){
        loadCachedSchedule();
        fragment.resendDelayedMessage(refreshPeriod,refreshTag);
    }

    /**
     * Reads the stored string, Base64-decodes it and deserializes a HomeThreeGameScheduleBean. Any
     * failure along the way falls through to notifyNoData, whether it is a missing key, a bad cast
     * or a null data section.
     */
    private void loadCachedSchedule() {
        String cachedThreeSchedule = PreferenceHelper.getInstance(SportsApplication.application).getString("recommendSchedule");
        if (cachedThreeSchedule != null) {
            byte[] data = android.util.Base64.decode(cachedThreeSchedule, android.util.Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ObjectInputStream objectInputStream = null;
            HomeThreeGameScheduleBean threeGameScheduleBean;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                threeGameScheduleBean = (HomeThreeGameScheduleBean) objectInputStream.readObject();
                listener.refreshThreeSchedule(threeGameScheduleBean.getData().getList(), threeGameScheduleBean.getData().getMatchNum(), dataWrapper, 2);
            }catch (Exception e){
                notifyNoData();

            }finally {
                // Both streams are closed whether or not reading succeeded, and a failed close
                // also reports no data.
                try {
                    byteArrayInputStream.close();
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                    notifyNoData();
                }
            }
        }else{
            notifyNoData();
        }


    }

    /**
     * Writes the bean with ObjectOutputStream and Base64-encodes the bytes with DEFAULT flags,
     * which is the form loadCachedSchedule decodes. Any exception before the put leaves the
     * previously cached string untouched.
     */
    private void cacheSchedule(HomeThreeGameScheduleBean threeGameScheduleBean) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(baos);

            objectOutputStream.writeObject(threeGameScheduleBean);
            byte[] data = baos.toByteArray();
            String base64Str = new String(android.util.Base64.encode(data, android.util.Base64.DEFAULT));
            PreferenceHelper.getInstance(SportsApplication.application).put("recommendSchedule", (Object) base64Str);
        } catch (Exception e) {
            // caching is best effort; streams are closed below
        } finally {
            try {
                baos.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
