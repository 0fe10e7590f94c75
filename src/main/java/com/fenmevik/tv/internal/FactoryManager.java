/*
 * Runs factory setup and factory reset for a TV by binding to five remote services: configuration,
 * factory, source, DTV and ATV. Each connection callback in the constructor stores its interface
 * in a field and reports to the base class, and checkAllServicesBound reports readiness only when
 * all five fields are set. Most getters and setters pair a fixed numeric key with a typed
 * ConfigValue and pass it to the base-class configuration calls, with source ID 0 or a
 * caller-given one. Every direct service call first checks its binding and turns a RemoteException
 * into a log line and a default result. doFactoryOKReset resets configuration, starts a thread
 * that clears and optionally uninstalls apps, clears the service app's data, and starts a second
 * thread that wipes Bluetooth bonds and network settings.
 */
package com.fenmevik.tv.internal;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.net.ethernet.EthernetManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.service.IAtvRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IDtvRemoteService;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FactoryManager extends BaseManager {
    public static final String PERFORM_MASTER_CLEAR = "factory_manager_perform_mc";
    /**
     * Deleted by doFactoryOKReset if it exists at reset time.
     */
    public static final String ADVERTISEMENT_BOOTANIMATION_FILE = "/data/local/misc/third_party_bootanimation.zip";
    /**
     * Settings.System key that setAgingMode writes as 1 or 0, only after the configuration write
     * for aging mode succeeds.
     */
    public static final String SETTING_TV_AGING_MODE = "com.fenmevik.setting.TV_AGING_MODE";
    private static final String TAG = FactoryManager.class.getSimpleName();

    /**
     * Exact length that setSerialNumber requires and getSerialNumber checks; a stored serial of
     * any other length is read back as null.
     */
    private static final int SERIAL_NUMBER_LENGTH = 10;
    /**
     * Length of a MAC in the form xx:xx:xx:xx:xx:xx: six two-digit pairs plus five separators,
     * 6*2+5 = 17. Both setMACAddress and getMACAddress enforce it.
     */
    private static final int MAC_LENGTH = 17;

    public static final int CLEAN_DATA_ERROR = -3;

    /**
     * Remote interfaces are filled in by the binding callbacks in the constructor and set back to
     * null on disconnect. Any of them can be null at any time, so each direct call goes through
     * checkServiceBound first.
     */
    private IConfigurationRemoteService mConfigurationRemoteService;
    private IFactoryRemoteService mFactoryRemoteService;
    private ISourceRemoteService mSourceRemoteService;
    private IDtvRemoteService mDtvRemoteService;
    private IAtvRemoteService mAtvRemoteService;
    /**
     * Created and registered with the configuration service on each connect, and unregistered in
     * disconnect().
     */
    private IConfigurationServiceObserver mConfigurationServiceObserver;
    /**
     * When true, turns on verbose logging throughout, including the per-package lines in the
     * cleaning thread and the autoAdc input dump.
     */
    private static boolean DEBUG = false;

    /**
     * Packages reported by the factory service, fetched on a doFactoryOKReset call while still
     * null and then reused. CleanAppsThread merges them into its clean list.
     */
    private String[] mLaunchedPackages = null;

    /**
     * User data of these packages is cleared on every factory reset, but only for those actually
     * installed; missing ones are logged and skipped.
     */
    private static final String[] BLACKLIST_PACKAGES = {
        "com.android.settings",
        "com.android.providers.settings",
        "com.android.browser",
        "com.android.gallery3d",
        "com.android.music",
        "com.fenmevik.tv.vod",
        "com.fenmevik.tv.appcenter",
        "com.zalmevik.service.ad",
    };

    /**
     * Removed from the clean list after all sources have been merged. Their data is therefore
     * never cleared by CleanAppsThread, even if they are blacklisted, have launch counts or were
     * recorded by the factory service.
     */
    private static final String[] WHITELIST_PACKAGES = {
       "android",
       "com.fenmevik.tv.livetv",
       "com.fenmevik.tv.service",
       "com.fenmevik.tv.resources",
       "com.fenmevik.tv.fte",
       "com.android.provision",
    };

    /**
     * Instance cached by getInstance; the constructor is public, so callers can still create other
     * instances directly.
     */
    private static FactoryManager mFactoryManager = null;

    /**
     * Background worker that builds the list of packages whose data must be cleared, asks
     * ActivityManager to clear each one, and optionally uninstalls every non-system app. Results
     * arrive later on binder callbacks, so progress is tracked in two volatile counters, and
     * completion is reported once both reach their targets.
     */
    private class CleanAppsThread extends Thread {
        private Context context = null;
        private List<String> cleanList = null;
        private IFactoryCleanAppsListener listener = null;
        private boolean deleteApps;

        /**
         * Counts installed apps that are finished: system apps skipped at once, plus one for each
         * delete callback whatever its result. Its target is totalApps.
         */
        private volatile int keptCount = 0;
        /**
         * Counts clear-data callbacks received, successful or not. Its target is the size of the
         * clean list.
         */
        private volatile int cleanedCount = 0;

        public CleanAppsThread(Context context, boolean deleteApps, IFactoryCleanAppsListener listener) {
            super("CleanApps");
            this.context = context;
            this.deleteApps = deleteApps;
            this.listener = listener;
            cleanList = new ArrayList<String>();
        }

        @Override
        public void run() {
            // Thread.run does nothing here, because no Runnable was passed to the Thread
            // constructor.
            super.run();

            // Both managers are required. Without either one the thread exits early, and the
            // listener never receives notifyCompleted.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = context.getPackageManager();

            if (am == null || pm == null) {
                Log.w(TAG, "stop cleaning due to null android manager");
                return;
            }

            // The flag also lists packages that were uninstalled but kept their data, so they
            // count toward totalApps and are offered to deletePackage as well.
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (apps == null) {
                Log.w(TAG, "stop cleaning due to null app list");
                return;
            }
            // Fixed before any delete is requested, so packages removed later do not change the
            // target that keptCount must reach.
            final int totalApps = apps.size();

            for (String p : BLACKLIST_PACKAGES) {
                try {
                    // Used only as an existence probe: NameNotFoundException skips the package,
                    // and the returned info is discarded.
                    pm.getApplicationInfo(p, PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "package:"+p+"not exist");
                    continue;
                }

                cleanList.add(p);
            }

            Map<String, Integer> map = null;
            try {
                // Without the usage-stats permission the map stays null and this whole source of
                // packages is skipped, while the other sources still apply.
                map = am.getAllPackageLaunchCounts();
            } catch (SecurityException se) {
                Log.w(TAG, "no permission android.permission.PACKAGE_USAGE_STATS", se);
            }

            if (map != null) {
                // Every installed package that has an entry in the launch-count map joins the
                // clean list; entries for packages not installed are ignored.
                for (ApplicationInfo info : apps) {
                    String p = info.packageName;
                    if (map.containsKey(p)) {
                        cleanList.add(p);
                    }
                }
            }

            // also clean the packages recorded as launched by the factory service
            if (mLaunchedPackages != null) {
                for (String p : mLaunchedPackages) {
                    if (!cleanList.contains(p)) {
                        cleanList.add(p);
                    }
                }
            }

            // Whitelist filtering runs only after all three sources are merged, so it overrides
            // each of them.
            for (String p : WHITELIST_PACKAGES) {
                if (cleanList.contains(p)) {
                    cleanList.remove(p);
                }
            }

            // The calling app's own package is dropped as well, so clearing never targets the
            // process running this thread.
            final String thisPackage = context.getPackageName();
            if (cleanList.contains(thisPackage)) {
                cleanList.remove(thisPackage);
            }

            if (DEBUG) {
                for (String p : cleanList) {
                    Log.d(TAG, "clean list contains: "+p);
                }
            }

            // Captured before any clear is requested. The callbacks compare cleanedCount against
            // this fixed value, not against the list itself.
            final int listSize = cleanList.size();

            for (String p : cleanList) {
                try {
                    // Each clear is asynchronous. If a request throws, it is logged and no
                    // callback follows for that package, so cleanedCount stays below listSize.
                    am.clearApplicationUserData(p, new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) {
                            if (DEBUG) {
                                Log.d(TAG, "clean app " + packageName + " completed:" + succeeded);
                            }

                            // Counted whether or not the clear succeeded; only successful clears
                            // are reported through notifyAppCleaned.
                            cleanedCount += 1;
                            if (succeeded && listener != null) {
                                listener.notifyAppCleaned(packageName);
                            }

                            // Completion fires only when cleanedCount equals listSize and keptCount
                            // equals totalApps. The same check runs in every clear and delete
                            // callback and once more at the end of run(), so whichever thread sees
                            // both counts match calls notifyCompleted().
                            if (cleanedCount == listSize && keptCount == totalApps) {
                                Log.i(TAG, "clean app completed");
                                if (listener != null) {
                                    listener.notifyCompleted();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Exception occurred when clean app " + p + ", e = " + e);
                }
            }

            if (this.deleteApps) {
                for (ApplicationInfo info : apps) {
                    // System apps are never deleted. They only raise keptCount. Every other
                    // installed app is handed to deletePackage, and its result arrives later in
                    // packageDeleted(), which raises keptCount whether or not the delete succeeded.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        keptCount += 1;
                        continue;
                    }

                    // Kept final so the observer can use it. The log and notifyAppDeleted report
                    // this name rather than the callback's packageName argument.
                    final String deleteApp = info.packageName;
                    try {
                        // The trailing 0 is the flags argument to deletePackage. A request that
                        // throws is logged, and no callback raises keptCount for that app.
                        pm.deletePackage(deleteApp, new IPackageDeleteObserver.Stub() {
                            @Override
                            public void packageDeleted(String packageName, int returnCode) {
                                if (DEBUG) {
                                    Log.d(TAG, "delete app " + deleteApp + " completed:" + returnCode);
                                }

                                keptCount += 1;
                                if (returnCode == PackageManager.DELETE_SUCCEEDED && listener != null) {
                                    listener.notifyAppDeleted(deleteApp);
                                }

                                if (cleanedCount == listSize && keptCount == totalApps) {
                                    Log.i(TAG, "clean app completed");
                                    if (listener != null) {
                                        listener.notifyCompleted();
                                    }
                                }
                            }
                        }, 0);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception occurred when uninstall app " + deleteApp + ", e = " + e);
                    }
                }
            } else {
                // When apps are not deleted, keptCount is set straight to totalApps, so the
                // completion check depends on cleanedCount alone.
                keptCount = totalApps;
            }

            // Final check, for cases where every callback arrived before run() got here or there
            // is nothing to wait for. Example: an empty clean list with deleteApps false gives
            // listSize 0 and keptCount = totalApps, so completion fires here. With 3 packages to
            // clean, completion fires from whichever callback or check first sees cleanedCount
            // reach 3.
            if (cleanedCount == listSize && keptCount == totalApps) {
                Log.i(TAG, "clean app completed");
                if (listener != null) {
                    listener.notifyCompleted();
                }
            }

        } // end-of-run
    }

    /**
     * Returns at once. Listener calls come later from the worker thread or from binder callback
     * threads, never from the caller.
     */
    private void cleanApps(boolean deleteApps, IFactoryCleanAppsListener listener) {
        new CleanAppsThread(mContext, deleteApps, listener).start();
    }

    /**
     * Deletes a file, or a directory tree depth first, because File.delete removes only empty
     * directories. A child that fails is logged and the loop goes on. The result is that of the
     * final delete of the top entry, so a failed child leaves its parent in place and gives false.
     * A missing path, or any exception, gives false.
     */
    private static boolean deleteFile(File file) {
       try {
           if(file.exists()) {
               if(file.isFile()) {
                   return file.delete();
               }
               else if(file.isDirectory()) {
                   //if it's a directory, delete all the files
                   File[] files = file.listFiles();
                   for(int i = 0; i< files.length; i++) {
                       if(!deleteFile(files[i])) {
                           Log.e(TAG, "delete file: "+files[i].getPath()+" failed.");
                       }
                   }
                   return file.delete();
               } else {
                   // Exists but is neither a regular file nor a directory: nothing is deleted and
                   // true is returned.
                   return true;
               }
           } else {
               Log.e(TAG, "File:" + file.getPath() + "is not exisits");
               return false;
           }
       } catch (Exception e) {
           Log.e(TAG, "Exception occurred when "+"deleteing file");
           return false;
       }
    }

    /**
     * Reads a key with source ID 0, the ID every non-source getter in this class uses;
     * getSourceConfigOption passes a caller-given ID instead.
     */
    private ConfigValue getConfigOption(int key, int type) {
        return super.getConfiguration(mConfigurationRemoteService, 0, key, type);
    }

    /**
     * Returns 0 when the source service is unbound or the call fails. After the mask in
     * cleanChannelList, 0 matches neither compared value.
     */
    private int getCurrentInputSource() {
        int inputSource = 0;
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                inputSource = mSourceRemoteService.getCurrentInputSource();
            } else {
                Log.e(TAG, "The SourceRemoteService object for getCurrentInputSource is null,");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on SourceRemoteService getCurrentInputSource", ex);
        }
        return inputSource;
    }

    /**
     * Creates the shared instance lazily from the first Context passed; contexts passed in later
     * calls are ignored.
     */
    public static FactoryManager getInstance(Context context) {
        if(mFactoryManager == null){
            mFactoryManager = new FactoryManager(context);
        }
        return mFactoryManager;
    }

    /**
     * Returns null when the factory service is unbound or the call fails. mLaunchedPackages then
     * stays null, and the next doFactoryOKReset asks again.
     */
    private String[] getLaunchedPackages() {
        String[] packages = null;
        try {
            if(checkServiceBound(mFactoryRemoteService)) {
                packages = mFactoryRemoteService.getLaunchedPackages();
            } else {
                Log.e(TAG, "The FactoryRemoteService object is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService getLaunchedPackages", e);
        }
        return packages;
    }

    /**
     * Per-source counterpart of getConfigOption, used by the two-argument option getters.
     */
    private ConfigValue getSourceConfigOption(int sourceID, int key, int type) {
        return super.getConfiguration(mConfigurationRemoteService, sourceID, key, type);
    }

    /**
     * Write counterpart of getConfigOption, also with source ID 0.
     */
    private boolean setConfigOption(int key, ConfigValue value) {
        return super.setConfiguration(mConfigurationRemoteService, 0, key, value);
    }

    /**
     * Asks the configuration service to reset stored configuration. Callers here pass 0, 1 or 2.
     * Returns false when the service is unbound or the call throws.
     */
    private boolean setFactoryConfiguration(int type) {
        Log.d(TAG, "setFactoryConfiguration RESET_TYPE: " + type);
        boolean result = false;
        try {
            if(checkServiceBound(mConfigurationRemoteService)) {
                result = mConfigurationRemoteService.resetConfig(type);
            } else {
                Log.e(TAG, "The ConfigurationRemoteService object for resetConfig is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on ConfigurationRemoteService resetConfig", e);
        }
        return result;
    }

    private boolean setSourceConfigOption(int sourceID, int key, ConfigValue value) {
        return super.setConfiguration(mConfigurationRemoteService, sourceID, key, value);
    }

    /**
     * Used only by cleanChannelList, to stop playback once the channels are gone. Returns false
     * when the service is unbound or the call fails.
     */
    private boolean stopOutput() {
        boolean result = false;
        try {
            if(DEBUG) Log.d(TAG,"stopOutput");
            if(checkServiceBound(mSourceRemoteService)) {
                result = mSourceRemoteService.stopOutput();
            } else {
                Log.e(TAG, "The SourceRemoteService object for stopOutput is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on SourceRemoteService stopOutput", e);
        }
        return result;
    }

    /**
     * Starts five separate bindings to services in the com.fenmevik.tv.service package. A false
     * result is only logged, and the remaining bindings still go ahead. Each field stays null
     * until its onServiceConnected runs, so calls made right after construction may take the
     * not-bound branch and return defaults.
     */
    public FactoryManager(Context context) {
        super(context);

        boolean ret = createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);
                if(DEBUG) Log.d(TAG,"onServiceConnected... remote service: " + mConfigurationRemoteService);

                // A fresh observer is made on each connect, so after a reconnect disconnect()
                // unregisters the most recent one.
                mConfigurationServiceObserver = new ConfigurationServiceObserver();
                try{
                    if(mConfigurationRemoteService != null) {
                        mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
                        if(DEBUG) Log.d(TAG,"RegisterObserver Finished.....");
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }
                // The base class is told only after the interface is stored and the observer
                // registration has been tried.
                FactoryManager.this.onServiceBound();
            }

            public void onServiceDisconnected(ComponentName name) {
                // Each disconnect reports to the base class first and then nulls the field, so
                // later calls to this service take the not-bound branch.
                FactoryManager.this.onServiceUnbound();
                if(DEBUG) Log.d(TAG,"onServiceDisconnected... remote service: " + mConfigurationRemoteService);

                // Remove the service binding:
                mConfigurationRemoteService = null;
            }
        },
        "com.fenmevik.tv.service",
        "com.fenmevik.tv.service.ConfigurationService");

        if(!ret) {
            Log.e(TAG, "ConfigurationService binding FAILED.");
        }

        // Same binding pattern for the factory service, without an observer; the source, DTV and
        // ATV bindings below follow it too.
        boolean retFactory = createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mFactoryRemoteService = IFactoryRemoteService.Stub.asInterface(service);
                if(DEBUG) Log.d(TAG,"onServiceConnected... remote service: " + mFactoryRemoteService);
                FactoryManager.this.onServiceBound();
            }

            public void onServiceDisconnected(ComponentName name) {
                FactoryManager.this.onServiceUnbound();
                if(DEBUG) Log.d(TAG,"onServiceDisconnected... remote service: " + mFactoryRemoteService);

                // Remove the service binding:
                mFactoryRemoteService = null;
            }
        },
        "com.fenmevik.tv.service",
        "com.fenmevik.tv.service.FactoryService");

        if(!retFactory) {
            Log.e(TAG, "FactoryService binding FAILED.");
        }

        boolean retSource = createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
                if(DEBUG) Log.d(TAG,"onServiceConnected... remote service: " + mSourceRemoteService);
                FactoryManager.this.onServiceBound();
            }

            public void onServiceDisconnected(ComponentName name) {
                FactoryManager.this.onServiceUnbound();
                if(DEBUG) Log.d(TAG,"onServiceDisconnected... remote service: " + mSourceRemoteService);

                // Remove the service binding:
                mSourceRemoteService = null;
            }
        },
        "com.fenmevik.tv.service",
        "com.fenmevik.tv.service.SourceService");

        if(!retSource) {
            Log.e(TAG, "SourceService binding FAILED.");
        }

        boolean retDtv = createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mDtvRemoteService = IDtvRemoteService.Stub.asInterface(service);
                if(DEBUG) Log.d(TAG,"onServiceConnected... remote service: " + mDtvRemoteService);
                FactoryManager.this.onServiceBound();
            }

            public void onServiceDisconnected(ComponentName name) {
                FactoryManager.this.onServiceUnbound();
                if(DEBUG) Log.d(TAG,"onServiceDisconnected... remote service: " + mDtvRemoteService);

                // Remove the service binding:
                mDtvRemoteService = null;
            }
        },
        "com.fenmevik.tv.service",
        "com.fenmevik.tv.service.DtvService");

        if(!retDtv) {
            Log.e(TAG, "DtvService binding FAILED.");
        }

        boolean retAtv = createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mAtvRemoteService = IAtvRemoteService.Stub.asInterface(service);
                if(DEBUG) Log.d(TAG,"onServiceConnected... remote service: " + mAtvRemoteService);
                FactoryManager.this.onServiceBound();
            }

            public void onServiceDisconnected(ComponentName name) {
                FactoryManager.this.onServiceUnbound();
                if(DEBUG) Log.d(TAG,"onServiceDisconnected... remote service: " + mAtvRemoteService);

                // Remove the service binding:
                mAtvRemoteService = null;
            }
        },
        "com.fenmevik.tv.service",
        "com.fenmevik.tv.service.AtvService");

        if(!retAtv) {
            Log.e(TAG, "AtvService binding FAILED.");
        }
    }

    /**
     * Returns -1 when the factory service is unbound or the call fails; otherwise it returns
     * whatever autoAdc returns. The array is logged only in DEBUG mode.
     */
    public int autoAdjustColor(int[] om) {
        int result = -1;
        try {
            if(DEBUG) {
                StringBuffer buf = new StringBuffer();
                for (int entry : om) {
                    buf.append(entry);
                    buf.append(",");
                }
                Log.d(TAG, "autoAdc data=" + buf);
            }
            if(checkServiceBound(mFactoryRemoteService)) {
               result = mFactoryRemoteService.autoAdc(om);
            } else {
                Log.e(TAG, "The FactoryRemoteService object for autoAdc is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService autoAdc", e);
        }
        return result;
    }

    /**
     * Only the configuration service goes through checkServiceBound here. The other four count as
     * bound as soon as their fields are non-null.
     */
    @Override
    protected boolean checkAllServicesBound() {
        boolean configServiceBound = false;

        try {
            configServiceBound = checkServiceBound(mConfigurationRemoteService);
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", ex);
        }

        boolean result = (configServiceBound && mFactoryRemoteService != null
                && mSourceRemoteService != null && mDtvRemoteService != null
                    && mAtvRemoteService != null);

        return result;
    }
    /**
     * Clear atv/dtv channel list.
     * @return 0 if both the ATV and DTV channel lists were cleared,
     * -16 if one of them returned -16, otherwise -10001.
     */
    public int cleanChannelList() {
        // Stays -1 when the ATV service is unbound or throws. That leads to -10001, unless the DTV
        // side returns -16.
        int atvResult = -1;
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                atvResult = mAtvRemoteService.cleanChannel();
            } else {
                Log.e(TAG, "The AtvRemoteService object is null,");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on AtvRemoteService cleanChannel", ex);
        }

        int dtvResult = -1;
        try {
            if(checkServiceBound(mDtvRemoteService)) {
                // DTV channels are cleared once per standard type: first for the current type,
                // then for each other type in {400, 600} after switching to it, and the original
                // type is restored last. Example: current 400 removes 400 from the set, so 600 is
                // cleared next and 400 is set back. dtvResult keeps only the last clear result.
                int curStdType = mDtvRemoteService.getDtvStandardType();
                Set<Integer> types = new HashSet<Integer>(Arrays.asList(400, 600));
                dtvResult = mDtvRemoteService.cleanChannel();
                types.remove(curStdType);
                for (int type : types) {
                    mDtvRemoteService.setDtvStandardType(type);
                    dtvResult = mDtvRemoteService.cleanChannel();
                }
                mDtvRemoteService.setDtvStandardType(curStdType); // revert to the original value
            } else {
                Log.e(TAG, "The DtvRemoteService object is null,");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on DtvRemoteService cleanChannel", ex);
        }

        // The low eight bits are masked off before comparing. Example: a source value of 0x103
        // becomes 0x100, which is 256 and matches.
        int curSrcId = getCurrentInputSource() & 0xFFFFFF00;
        if (curSrcId == 256 || curSrcId == 512) {
            if (DEBUG) Log.d(TAG, "stop TV output after channel having been deleted");
            // For these two source groups, output is stopped and blue mute is shown on window 0.
            // Failures are only logged and do not change the return value.
            boolean res1 = stopOutput(); // stop TV output
            int res2 = setBlueMute(0, true); // show blue mute after TV output is stopped
            if(!res1) Log.w(TAG, "stopOutput() failed");
            if(res2 != 0) Log.w(TAG, "setBlueMute() failed");
        }

        // Precedence: both 0 gives 0, then any -10001 wins over -16, and anything else is -10001.
        // Example: ATV 0 with DTV -16 gives -16; ATV -1 with DTV 0 gives -10001.
        if (atvResult == 0 && dtvResult == 0) {
            return 0;
        } else if (atvResult == -10001 || dtvResult == -10001) {
            return -10001;
        } else if (atvResult == -16 || dtvResult == -16) {
            return -16;
        } else {
            return -10001;
        }
    }

    /**
     * Clear data directory defined by dir parameter
     * For example: DTV/channel/ -- it will clean the directory: /data/DTV/channel/
     *
     * @return the result of clear operation.
     */
    public boolean clearDataDirectory(String dir) {
        // remove spaces
        dir = dir.trim();
        // Example: " DTV/channel/ " is trimmed and becomes /data/DTV/channel/, and that whole tree
        // is removed, the directory itself included.
        String pathName = File.separator + "data" + File.separator + dir;
        return deleteFile(new File(pathName));
    }

    /**
     * Unregisters the observer while the configuration interface is still held, before the base
     * class runs its own disconnect.
     */
    @Override
    public void disconnect() {
        if(mConfigurationRemoteService != null) {
            try {
                mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        super.disconnect();
    }

    /**
     * Shorthand with no listener: app cleaning still runs, but no one receives progress or
     * completion.
     */
    public boolean doFactoryOKReset(boolean deleteApps){
        return doFactoryOKReset(deleteApps, null);
    }

    /**
     * Performs the same type-0 configuration reset as doFactoryOKReset, but without app, network
     * or file cleanup.
     */
    public boolean doFactoryOkClear(){
        if(DEBUG) Log.i(TAG, "doFactoryOkClear, setting factory configuration with resetType=0");
        return setFactoryConfiguration(0);
    }

    /**
     * masterClear is called without reading any result, so true only means the call was made
     * without a RemoteException.
     */
    public boolean doMasterClear() {
        try {
            if(DEBUG) Log.d(TAG, "doMasterClear");

            if(checkServiceBound(mFactoryRemoteService)) {
                mFactoryRemoteService.masterClear();
                return true;
            } else {
                Log.e(TAG, "The FactoryRemoteService object for masterClear is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService masterClear", e);
        }

        return false;
    }

    /**
     * Reset types used in this class: 0 in doFactoryOkClear and doFactoryOKReset, 1 in
     * doUnprotectedClear, 2 here.
     */
    public boolean doProtectedClear() {
        if(DEBUG) Log.i(TAG, "doProtectedClear, setting factory configuration with resetType=2");
        return setFactoryConfiguration(2);
    }

    public boolean doUnprotectedClear() {
        if(DEBUG) Log.i(TAG, "doUnprotectedClear, setting factory configuration with resetType=1");
        return setFactoryConfiguration(1);
    }

    public int[] getAmpGain(int gainIndex,int gain_index){
        // The second argument sets the size of the zero-filled array returned when the service is
        // unbound or fails; on success the service's array replaces it. A negative size throws
        // NegativeArraySizeException before any call.
        int[] array = new int[gain_index];
        try {
            if(DEBUG) Log.d(TAG, "getAmpGain type is "+gainIndex+"length is "+gain_index);
            if(checkServiceBound(mFactoryRemoteService)) {
                array=mFactoryRemoteService.getAmpGain(gainIndex,gain_index);
            } else {
                Log.e(TAG, "FactoryRemoteService is not ready");
            }
        }catch (RemoteException ex) {
            Log.e(TAG, "factory getAmpGain error", ex);
        }
        return array;
    }

    /**
     * Each named getter and setter pairs a fixed numeric key with the generic option methods. A
     * getter and its setter share the same key, so a key change must be made in both.
     */
    public int getAudioPreScaler(int sourceID) {
        return getOptionInt(sourceID, 33554456);
    }

    public int[] getBacklightCurve() {
        return getOptionIntArray(50331693);
    }


    public int[] getColorTemperatureGain() {
        return getOptionIntArray(50331686);
    }

    public int[] getColorTemperatureOffset() {
        return getOptionIntArray(50331687);
    }

    /**
     * Returns -1 when the service is unbound or the call fails. Unlike most calls here, the
     * unbound case is not logged.
     */
    public int getDdrData(int addr) {
        int result = -1;
        try {
            if (checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.getDdrData(addr);
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on FactoryRemoteService getDdrData", ex);
        }

        return result;
    }

    public int getLvdsData(int addr) {
        int result = -1;
        try {
            if (checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.getLvdsData(addr);
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on FactoryRemoteService getLvdsData", ex);
        }

        return result;
    }

    /**
     * Reads the MAC as a string, asking for type 32 and checking the returned type against the
     * same 32. A stored value whose length is not 17 is logged and returned as null.
     */
    public String getMACAddress() {
        ConfigValue cv = getConfigOption(16777230, 32);

        if (cv != null && cv.getType() == 32) {
            String result = cv.getStringValue();
            if (result != null && result.length() != MAC_LENGTH) {
                Log.e(TAG, "getMACAddress: length error,MAC address = "
                        + result + " , len = " + result.length());
                return null;
            }
            return result;
        }

        return null;
    }

    /**
     * Typed global reads return false, 0 or null when nothing comes back or the value has a
     * different type. A stored false or 0 therefore looks the same as a missing value.
     */
    public boolean getOptionBool(int id) {
        ConfigValue cv = getConfigOption(id, ConfigValue.ConfigValueType.TYPE_BOOL);

        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
            return cv.getBooleanValue();
        }

        return false;
    }

    public int getOptionInt(int id) {
        ConfigValue cv = getConfigOption(id, ConfigValue.ConfigValueType.TYPE_INT);

        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT) {
            return cv.getIntValue();
        }

        return 0;
    }

    public int[] getOptionIntArray(int id) {
        ConfigValue cv = getConfigOption(id, ConfigValue.ConfigValueType.TYPE_INT_ARRAY);

        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT_ARRAY) {
            return cv.getIntArrayValue();
        }

        return null;
    }

    public String getOptionString(int id) {
        ConfigValue cv = getConfigOption(id, ConfigValue.ConfigValueType.TYPE_STRING);

        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_STRING) {
            return cv.getStringValue();
        }

        return null;
    }

    public int[] getOverscan(int sourceID) {
        return getOptionIntArray(sourceID, 50331695);
    }

    public int getPanelType() {
        return getOptionInt(50331683);
    }

    /**
     * The curve ID is used directly as the configuration key, so the caller chooses which key is
     * read.
     */
    public int[] getPictureCurve(int sourceID, int curveID) {
        return getOptionIntArray(sourceID, curveID);
    }

    public int[] getPictureMode() {
        return getOptionIntArray(50331694);
    }


    public int getPowerManager() {
        return getOptionInt(16777229);
    }

    /**
     * Same checks as getMACAddress, with a required length of 10 instead of 17.
     */
    public String getSerialNumber() {
        ConfigValue cv = getConfigOption(16777231, 32);
        if (cv != null && cv.getType() == 32) {
            String result = cv.getStringValue();
            if (result != null && result.length() != SERIAL_NUMBER_LENGTH) {
                Log.e(TAG, "getSerialNumber: length error, Serial Number = "
                        + result + " , len = " + result.length());
                return null;
            }
            return result;
        }
        return null;
    }

    public int[] getSoundCurve(int sourceID) {
        return getOptionIntArray(sourceID, 33554454);
    }

    public int[] getSoundMode() {
        return getOptionIntArray(33554455);
    }

    public int getToFacMode() {
        return getOptionInt(16777228);
    }

    public int[] getWBGain(int sourceID) {
        return getOptionIntArray(sourceID, 50331684);
    }

    public int[] getWBOffset(int sourceID) {
        return getOptionIntArray(sourceID, 50331685);
    }

    /**
     * Uses the same key as setAgingMode; the Settings.System copy written there is not read here.
     */
    public boolean isAgingMode() {
        return getOptionBool(16777227);
    }

    public boolean isDescrambleBox() {
        return getOptionBool(16777233);
    }

    public boolean isDescrambleBoxPlus() {
        return getOptionBool(16777234);
    }

    public boolean isFactoryMode() {
        return getOptionBool(16777226);
    }

    /**
     * A missing or wrongly typed value reads as true, the reverse of the getOptionBool default.
     */
    public boolean isUARTSwitchOn() {
        ConfigValue cv = getConfigOption(16777251, ConfigValue.ConfigValueType.TYPE_BOOL);

        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
            // the stored value is inverted
            return !cv.getBooleanValue();
        }

        return true;
    }

    /**
     * The Settings.System mirror is written only after the configuration write reports success.
     */
    public boolean setAgingMode(boolean on_Off){
        boolean op = setOptionBool(16777227,on_Off);
        if(op) {
            Settings.System.putInt(
                mContext.getContentResolver(),
                    SETTING_TV_AGING_MODE, on_Off ?  1 : 0);
        }

        return op;
    }

    /**
     * Returns -1 when the service is unbound or the call fails. The array goes to the service as
     * given.
     */
    public int setAmpGain(int gainIndex,int gain_index,int []gainarray){
        int op = -1;
        try {
            if(DEBUG) Log.d(TAG, "setAmpGain type is "+gainIndex+"length is "+gain_index);
            if(checkServiceBound(mFactoryRemoteService)) {
                op = mFactoryRemoteService.setAmpGain(gainIndex,gain_index,gainarray);
            } else {
                Log.e(TAG, "FactoryRemoteService is not ready");
            }
        }catch (RemoteException ex) {
            Log.e(TAG, "factory setAmpGain error", ex);
        }
        return op;
    }

    public boolean setAudioPreScaler(int sourceID, int audioPreScaler) {
        return setOptionInt(sourceID, 33554456, audioPreScaler);
    }

    public boolean setBacklightCurve(int[] backlightCurve) {
        return setOptionIntArray(50331693, backlightCurve);
    }

    /**
     * Returns -1 when the service is unbound or the call fails. cleanChannelList calls it with
     * window 0 and treats any non-zero result as failure.
     */
    public int setBlueMute(int focusWindowID, boolean blueMute) {
        int result = -1;
        try {
            if(DEBUG) Log.d(TAG, "setBlueMute focusWindowID=" + focusWindowID + ", blueMute=" + blueMute);

            if(checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.setBlueMute(focusWindowID, blueMute);
            } else {
                Log.e(TAG, "The FactoryRemoteService object for setBlueMute is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService setBlueMute", e);
        }
        return result;
    }

    /**
     * Import atv/dtv channel list.
     * @param pattern The channel list data.
     * @return true if import channel list successfully, otherwise false.
    */
    public boolean setChannelList(String pattern) {
        // ATV and DTV both get the same pattern string, and an ATV failure does not stop the DTV
        // import. True requires both to return 0.
        int atvResult = -1;
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                atvResult = mAtvRemoteService.setChannelList(pattern);
            } else {
                Log.e(TAG, "The AtvRemoteService object is null,");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on AtvRemoteService setChannelList", ex);
        }

        int dtvResult = -1;
        try {
            if(checkServiceBound(mDtvRemoteService)) {
                dtvResult = mDtvRemoteService.setChannelList(pattern);
            } else {
                Log.e(TAG, "The DtvRemoteService object is null,");
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on DtvRemoteService setChannelList", ex);
        }

        return atvResult == 0
            && dtvResult == 0;
    }

    public boolean setColorTemperatureGain(int[] colorTemperatureGain) {
        return setOptionIntArray(50331686, colorTemperatureGain);
    }

    public boolean setColorTemperatureOffset(int[] colorTemperatureOffset) {
        return setOptionIntArray(50331687, colorTemperatureOffset);
    }

    /**
     * Returns false when the service is unbound, without logging.
     */
    public boolean setDdrData(int addr, int value) {
        boolean result = false;
        try {
            if (checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.setDdrData(addr, value);
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on FactoryRemoteService setDdrsData", ex);
        }

        return result;
    }

    public boolean setDescrambleBox(boolean onOrOff) {
        return setOptionBool(16777233,onOrOff);
    }

    public boolean setDescrambleBoxPlus(boolean onOrOff) {
        return setOptionBool(16777234, onOrOff);
    }

    public boolean setFactoryMode(boolean onOrOff){
        return setOptionBool(16777226, onOrOff);
    }

    public boolean setLvdsData(int addr, int value) {
        boolean result = false;
        try {
            if (checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.setLvdsData(addr, value);
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Exception occured on FactoryRemoteService setLvdsData", ex);
        }

        return result;
    }

    /**
     * format of macAddress string is as following,
     * xx:xx:xx:xx:xx:xx or xx-xx-xx-xx-xx-xx, where xx is a
     * a hexadecimal number, and the length of macAddress string
     * is 17
    */
    public boolean setMACAddress(String macAddress) {
        // The length is checked first, so a null argument throws NullPointerException here instead
        // of returning false.
        if (macAddress.length() != MAC_LENGTH) {
            Log.e(TAG, "setMACAddress: length error,MAC address = "
                    + macAddress + " , len = " + macAddress.length());
            return false;
        }

        // Five hex pairs, each followed by '-' or ':', then a final pair. Separators may be mixed,
        // so "aa:bb-cc:dd-ee:ff" is accepted.
        String pattern = "([a-fA-F0-9]{2}[-:]){5}[a-fA-F0-9]{2}";
        if (!macAddress.matches(pattern)) {
            Log.e(TAG, "format of input MAC address is wrong, input = " + macAddress);
            return false;
        }
        // Stored exactly as given, separators and letter case included.
        return setConfigOption(16777230, new ConfigValue(macAddress));
    }

    /**
     * Global setters wrap the value in the matching ConfigValue constructor and write it with
     * source ID 0. The result is the base class's success flag.
     */
    public boolean setOptionBool(int id, boolean onOrOff) {
        return setConfigOption(id, new ConfigValue(onOrOff));
    }

    public boolean setOptionInt(int id, int value) {
        return setConfigOption(id, new ConfigValue(value));
    }

    public boolean setOptionIntArray(int id, int[] values) {
        return setConfigOption(id, new ConfigValue(values));
    }

    public boolean setOptionString(int id, String value) {
        return setConfigOption(id, new ConfigValue(value));
    }

    public boolean setOverscan(int sourceID, int[] overscan) {
        return setOptionIntArray(sourceID, 50331695, overscan);
    }

    public boolean setPanelType(int panelType) {
        return setOptionInt(50331683, panelType);
    }

    public boolean setPictureCurve(int sourceID, int curveID, int[] pictureCurve) {
        return setOptionIntArray(sourceID, curveID, pictureCurve);
    }

    public boolean setPictureMode(int[] pictureMode) {
        return setOptionIntArray(50331694, pictureMode);
    }

    public boolean setPowerManager(int powerManagerValue) {
        return setOptionInt(16777229, powerManagerValue);
    }

    /**
     * format of serialNumber string is SERIAL_NUMBER_LENGTH
     * characters, each one of 0-9, a-z, A-Z
    */
    public boolean setSerialNumber(String serialNumber) {
        // The length is checked before the pattern so the log message can say which rule failed; a
        // null argument throws here.
        if (serialNumber.length() != SERIAL_NUMBER_LENGTH) {
            Log.e(TAG, "setSerialNumbe: length error, Serial Number = "
                    + serialNumber + " , len = " + serialNumber.length());
            return false;
        }

        // Exactly ten ASCII letters or digits: "AB12CD34EF" passes and "AB-2CD34EF" fails.
        String pattern = "[A-Za-z0-9]{10}";
        if (!serialNumber.matches(pattern)) {
            Log.e(TAG, "format of input SerialNumber is wrong, input = " + serialNumber);
            return false;
        }
        return setConfigOption(16777231, new ConfigValue(serialNumber));
    }

    public boolean setSoundCurve(int sourceID, int[] soundCurve) {
        return setOptionIntArray(sourceID, 33554454, soundCurve);
    }

    public boolean setSoundMode(int[] soundMode) {
        return setOptionIntArray(33554455, soundMode);
    }

    public boolean setToFacMode(int toFacMode) {
        return setOptionInt(16777228, toFacMode);
    }

    /**
     * Example: setUARTSwitch(true) stores false, and isUARTSwitchOn then reads that back as true.
     */
    public boolean setUARTSwitch(boolean onOrOff) {
        // the stored value is inverted
        return setConfigOption(16777251, new ConfigValue(!onOrOff));
    }

    public boolean setWBGain(int sourceID, int[] wBGain) {
        return setOptionIntArray(sourceID, 50331684, wBGain);
    }

    public boolean setWBOffset(int sourceID, int[] wBOffset) {
        return setOptionIntArray(sourceID, 50331685, wBOffset);
    }

    /**
     * Returns -1 when the factory service is unbound or the call fails; otherwise it returns the
     * service result.
     */
    public int showSnowAsNoSignal(int focusWindowID, boolean bSnow) {
        int result = -1;
        try {
            if(DEBUG) Log.d(TAG, "showSnowAsNoSignal focusWindowID=" + focusWindowID + ", bSnow=" + bSnow);
            if(checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.showSnowAsNoSignal(focusWindowID, bSnow);
            } else {
                Log.e(TAG, "The FactoryRemoteService object for showSnowAsNoSignal is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService showSnowAsNoSignal", e);
        }
        return result;
    }

    /**
     * On the calling thread the steps run in this order: fetch launched packages if not yet held,
     * reset configuration with type 0, start CleanAppsThread, clear the service app's data, start
     * the network-wipe thread, and delete the boot animation file. The return value reflects only
     * the configuration reset; app cleaning and the network wipe finish later.
     */
    public boolean doFactoryOKReset(boolean deleteApps, IFactoryCleanAppsListener listener){
        if(DEBUG) Log.i(TAG, "doFactoryOKReset, setting factory configuration with resetType=0");
        // Fetched before cleanApps starts, because CleanAppsThread reads mLaunchedPackages while
        // it builds its list.
        if (mLaunchedPackages == null) {
            mLaunchedPackages = getLaunchedPackages();
        }
        boolean op = setFactoryConfiguration(0);
        // clean applications
        cleanApps(deleteApps, listener);

        // clean application com.fenmevik.tv.service
        android.app.ActivityManager am = (android.app.ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // The service package is on WHITELIST_PACKAGES, so CleanAppsThread skips it; its data is
        // cleared here instead. The callback does nothing, and only the immediate boolean is
        // checked.
        boolean res = am.clearApplicationUserData("com.fenmevik.tv.service", new IPackageDataObserver.Stub() {
            public void onRemoveCompleted(String packageName, boolean succeeded) {
                // do nothing
            }
        });
        if (!res) {
            Log.e(TAG, "Couldnt clear application user data for com.fenmevik.tv.service");
        }

        // Runs on its own thread because the Wi-Fi and Ethernet steps sleep for six seconds in
        // total.
        new Thread() {
            @Override
            public void run() {
                // remove paired BT devices
                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                if (ba == null) {
                    Log.w(TAG, "Fail to get BluetoothAdapter");
                } else {
                    // A null set is only logged; the Wi-Fi and Ethernet steps below still run.
                    Set<BluetoothDevice> devices = ba.getBondedDevices();
                    if (devices == null) {
                        Log.w(TAG, "Fail to get bonded BluetoothDevices");
                    } else {
                        for (BluetoothDevice device : devices) {
                            int state = device.getBondState();
                            Log.d(TAG, "removing "+device.getName() + "  state = " + state);
                            // A bond still in progress is cancelled first. removeBond then runs
                            // for any state other than BOND_NONE, which covers both bonding and
                            // bonded devices.
                            if (state == BluetoothDevice.BOND_BONDING) {
                                if (!device.cancelBondProcess()) {
                                    Log.e(TAG, "BluetoothDevice cancelBondProcess failed");
                                }
                            }
                            if (state != BluetoothDevice.BOND_NONE) {
                                if (!device.removeBond()) {
                                    Log.e(TAG, "BluetoothDevice removeBond failed");
                                }
                            }
                        }
                    }
                }

                // delete wifi configuration
                WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    Log.d(TAG, "Deleting WiFi configuration");
                    // Wi-Fi is switched on so its saved networks can be listed and removed, with a
                    // 5 second pause first. Afterwards Wi-Fi is switched off, even if it was on
                    // before the reset.
                    wm.setWifiEnabled(true);
                    try { Thread.sleep(5000); } catch (InterruptedException ie) {}

                    List<WifiConfiguration> network = wm.getConfiguredNetworks();
                    if (network != null) {
                        for (WifiConfiguration conf : network) {
                            if (DEBUG) Log.d(TAG, "Deleting network " + conf.BSSID + " id: " + conf.networkId);
                            wm.removeNetwork(conf.networkId);
                        }
                    }
                    // Called even when the network list is null, and before Wi-Fi is turned off.
                    wm.saveConfiguration();
                    wm.setWifiEnabled(false);
                }

                // delete ethernet configuration
                EthernetManager em = (EthernetManager) mContext.getSystemService("ethernet");
                if (em != null) {
                    Log.d(TAG, "Deleting Ethernet configuration");
                    em.setEnabled(true);
                    try { Thread.sleep(1000); } catch (InterruptedException ie) {}
                    em.setDefaultConf();
                }
            }
        }.start();

        // remove advertisement animation
        File aniFile = new File(ADVERTISEMENT_BOOTANIMATION_FILE);
        // Deleted on the calling thread, without waiting for the other steps; a missing file is
        // skipped without logging.
        if (aniFile.exists()) {
            boolean result = aniFile.delete();
            Log.i(TAG, "advertisement animation exist, delete return: " + result);
        }

        return op;
    }

    /**
     * Per-source setters wrap values the same way as the global ones, but pass the caller's source
     * ID to the base class instead of 0.
     */
    public boolean setOptionBool(int sourceID, int id, boolean onOrOff) {
        return setSourceConfigOption(sourceID, id, new ConfigValue(onOrOff));
    }

    public boolean setOptionInt(int sourceID, int id, int value) {
        return setSourceConfigOption(sourceID, id, new ConfigValue(value));
    }

    public boolean setOptionIntArray(int sourceID, int id, int[] values) {
        return setSourceConfigOption(sourceID, id, new ConfigValue(values));
    }

    public boolean setOptionString(int sourceID, int id, String value) {
        return setSourceConfigOption(sourceID, id, new ConfigValue(value));
    }

    /**
     * Per-source reads use the same fallbacks as the global ones: false, 0 or null when nothing of
     * the requested type comes back.
     */
    public boolean getOptionBool(int sourceID, int id) {
        ConfigValue cv = getSourceConfigOption(sourceID, id, ConfigValue.ConfigValueType.TYPE_BOOL);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
            return cv.getBooleanValue();
        }

        return false;
    }

    public int getOptionInt(int sourceID, int id) {
        ConfigValue cv = getSourceConfigOption(sourceID, id, ConfigValue.ConfigValueType.TYPE_INT);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT) {
            return cv.getIntValue();
        }

        return 0;
    }

    public int[] getOptionIntArray(int sourceID, int id) {
        ConfigValue cv = getSourceConfigOption(sourceID, id, ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT_ARRAY) {
            return cv.getIntArrayValue();
        }

        return null;
    }

    public String getOptionString(int sourceID, int id) {
        ConfigValue cv = getSourceConfigOption(sourceID, id, ConfigValue.ConfigValueType.TYPE_STRING);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_STRING) {
            return cv.getStringValue();
        }

        return null;
    }
}
