package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISystemRemoteService;
import com.fenmevik.tv.service.ISystemServiceObserver;
import com.fenmevik.tv.system.IExternalCommandListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system manager class allows to get and set system settings.
 */
public class SystemManager extends BaseManager {
    private static final String TAG = SystemManager.class.getSimpleName();
    private static boolean DEBUG = false;

    private ISystemRemoteService mSystemRemoteService;
    private ISystemServiceObserver mServiceObserver;
    private IConfigurationRemoteService mConfigurationRemoteService;
    private IConfigurationServiceObserver mConfigurationServiceObserver;
    private IFactoryRemoteService mFactoryRemoteService;
    private static final int MAC_LENGTH = 17;
    private OnSleepTimerExpirationWarningListener mOnSleepTimerExpirationWarningListener = null;
    private List<IExternalCommandListener> mOnReadFromExternalControlListeners = new CopyOnWriteArrayList<IExternalCommandListener>();

    /**
     * Listener for sleep timer expiration warnings from the system service.
     */
    public interface OnSleepTimerExpirationWarningListener {

        /**
         * Called when the sleep timer will expire soon
         */
        public void onSleepTimerExpirationWarning(SystemManager manager);
    }

    SystemManager(Context context) {
        super(context);

        if (!createServiceBinding(new ServiceConnection() {

            public void onServiceConnected(ComponentName className,
                                           android.os.IBinder service) {

                mSystemRemoteService = ISystemRemoteService.Stub
                        .asInterface(service);


                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: "
                            + mSystemRemoteService);
                }

                mServiceObserver = new SystemObserver();

                try {
                    mSystemRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }

                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mSystemRemoteService = null;

                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: "
                            + mSystemRemoteService);
                }
            }

        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.SystemService")) {
            Log.e(TAG, "Service binding (SystemService) FAILED.");
        }

        if (!createServiceBinding(new ServiceConnection() {

            public void onServiceConnected(ComponentName className,
                                           android.os.IBinder service) {

                mConfigurationRemoteService = IConfigurationRemoteService.Stub
                        .asInterface(service);

                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: "
                            + mConfigurationRemoteService);
                }

                mConfigurationServiceObserver = new ConfigurationServiceObserver();

                try {
                    if (mConfigurationRemoteService != null) {
                        mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
                        if (DEBUG) {
                            Log.d(TAG, "RegisterObserver Finished.....");
                        }
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }

                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mConfigurationRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisonnected... remote service: "
                            + mConfigurationRemoteService);
                }
            }

        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.ConfigurationService")) {
            Log.e(TAG, "Service binding (ConfigurationService) FAILED.");
        }

        if (!createServiceBinding(new ServiceConnection() {

            public void onServiceConnected(ComponentName className,
                                           android.os.IBinder service) {

                mFactoryRemoteService = IFactoryRemoteService.Stub
                        .asInterface(service);

                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: "
                            + mFactoryRemoteService);
                }

                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mFactoryRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisonnected... remote service: "
                            + mFactoryRemoteService);
                }
            }

        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.FactoryService")) {
            Log.e(TAG, "Service binding FactoryService FAILED.");
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        boolean configRemoteServiceReady = false;

        try {
            configRemoteServiceReady = checkServiceBound(mConfigurationRemoteService);

        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
        }

        boolean systemRemoteServiceReady = (mSystemRemoteService != null);
        boolean factoryRemoteServiceReady = (mFactoryRemoteService != null);

        return (configRemoteServiceReady && systemRemoteServiceReady && factoryRemoteServiceReady);
    }

    /**
     * Terminates the connection between the System manager and the System service, and also removes the service observer
     *
     * @return void
     */
    @Override
    public void disconnect() {
        if (mSystemRemoteService != null) {
            try {
                mSystemRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }

        if (mConfigurationRemoteService != null) {
            try {
                mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }

        super.disconnect();
    }

    public boolean doUserReset() {
        if (DEBUG) {
            Log.i(TAG, "doUserReset, setting user configuration with resetType=3");
        }
        boolean result = true;

        result = setUserConfiguration(3);

        result = result & doUserMasterClear();

        return result;
    }

    private boolean doUserMasterClear() {
        boolean ret = false;

        try {
            if (DEBUG) {
                Log.d(TAG, "doUserMasterClear");
            }

            if (checkServiceBound(mFactoryRemoteService) == true) {
                mFactoryRemoteService.masterClear();
                ret = true;
            } else {
                Log.e(TAG, "The FactoryRemoteService object for masterClear is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService masterClear", e);
        }

        return ret;
    }

    /**
     * Turn on or off Blue Mode
     *
     * @param enable
     * @return Return True if sets successfully, otherwise False
     */
    public boolean setBlueMuteMode(boolean enable) {
        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777217, enable);
    }

    /**
     * Gets bluemute mode status
     *
     * @return Returns True if bluemute mode is enabled, otherwise False
     */
    public boolean isBlueMuteModeEnabled() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777217);
    }

    /**
     * Turn on or off boot music mode
     *
     * @param enable
     * @return Return True if sets successfully, otherwise False
     */
    public boolean setBootMusicMode(boolean enable) {
        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777218, enable);
    }

    /**
     * Gets boot music mode status
     *
     * @return Returns True if boot music mode is enabled, otherwise False
     */
    public boolean isBootMusicModeEnabled() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777218);
    }

    /**
     * Sets startup mode
     *
     * @param mode
     * @return Returns True if sets successfully, otherwise False
     */
    public boolean setStartupMode(int mode) {
        return this.setConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777219, mode);
    }

    /**
     * Gets startup mode status
     *
     * @return Returns the integer value for startup mode
     */
    public int getStartupMode() {
        return this.getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777219);
    }

    /**
     * Sets startup logo
     *
     * @param logo
     * @return Returns True if sets successfully, otherwise False
     */
    public boolean setStartupLogo(int logo) {
        return this.setConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777220, logo);
    }

    /**
     * Gets startup logo status
     *
     * @return Returns the integer value of startup logo
     */
    public int getStartupLogo() {
        return this.getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777220);
    }

    /**
     * Sets market mode
     *
     * @param enable
     * @return Returns True if set successfully, otherwise False
     */
    public boolean setMarketMode(boolean enable) {
        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777221, enable);
    }

    /**
     * Gets market mode status
     *
     * @return True if market mode is enabled, otherwise False
     */
    public boolean isMarketModeEnabled() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777221);
    }

    /**
     * Check if first time power on
     *
     * @return True if first time power on, otherwise False
     */
    public boolean isFirstTimePowerOn() {
        boolean ret = false;

        try {
            if (checkServiceBound(mConfigurationRemoteService) == true) {
                ret = mConfigurationRemoteService.isFirstTimePowerOn();
            } else {
                Log.e(TAG, "Remote service is not bound in isFirstTimePowerOn()");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isFirstTimePowerOn():", e);
        }

        return ret;
    }

    /**
     * Gets welcome screen status
     *
     * @return Returns True if welcome screen is enabled, otherwise False
     */
    public boolean isFirstTimeExperienceEnabled() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777239);
    }

    /**
     * Enables or disables welcome screen
     *
     * @param enable
     * @return Returns True if enabled or disabled successfully, otherwise False
     */
    public boolean setFirstTimeExperience(boolean enable) {
        Log.d(TAG, "setFirstTimeExperience, enable=" + enable);
        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777239, enable);
    }

    /**
     * Check if OTA upgrade succeed
     *
     * @return True if OTA upgrade succeed, otherwise False
     */
    public boolean isOtaUpgradeSucceed() {
        boolean ret = false;

        try {
            if (checkServiceBound(mConfigurationRemoteService) == true) {
                ret = mConfigurationRemoteService.isOtaUpgradeSucceed();
            } else {
                Log.e(TAG, "Remote service is not bound in isOtaUpgradeSucceed()");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isOtaUpgradeSucceed():", e);
        }

        return ret;
    }

    /**
     * Gets sleep timer mode status
     *
     * @return Returns True if sleep timer mode is enabled, otherwise False
     */
    public boolean isSleepTimerModeEnabled() {
        boolean ret = false;

        try {
            if (checkServiceBound(mSystemRemoteService) == true) {
                ret = mSystemRemoteService.isSleepTimerModeEnabled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isSleepTimerModeEnabled():", e);
        }

        return ret;
    }

    /**
     * Sets sleep timer mode value
     *
     * @param state of sleep timer, boolean on or off
     * @param mode  the sleep time
     * @return Returns True if sets successfully, otherwise False
     */
    public boolean setSleepTimerMode(boolean state, int mode) {
        //check the param
        if (state && mode < 0) {
            return false;
        }

        boolean ret = false;

        try {
            if (checkServiceBound(mSystemRemoteService) == true) {
                ret = mSystemRemoteService.setSleepTimerMode(state, mode);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setSleepTimerMode():", e);
        }

        return ret;
    }

    /**
     * Gets the time left before timer expires
     *
     * @return the time left before timer expires, -1 if the service is not available
     */
    public int getLeftTimeToSleepMode() {
        int ret = -1;

        try {
            if (checkServiceBound(mSystemRemoteService) == true) {
                ret = mSystemRemoteService.getLeftTimeToSleepMode();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getLeftSleepTime():", e);
        }

        return ret;
    }

    /**
     * Sets screen shut down state
     *
     * @param state
     * @param show_warning
     * @param warning_delay
     * @return Returns True if sets successfully, otherwise False
     */
    public boolean setScreenShutdownState(boolean state, boolean show_warning, int warning_delay) {
        boolean ret = false;

        try {
            if (checkServiceBound(mSystemRemoteService) == true) {
                ret = mSystemRemoteService.setScreenShutdownState(state, show_warning, warning_delay);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getLeftSleepTime():", e);
        }

        return ret;
    }

    /**
     * Turns force upgrade on or off
     *
     * @param enable
     * @return Returns True if sets successfully, otherwise False
     */
    public boolean setForceUpgrade(boolean enable) {
        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777244, enable);
    }

    /**
     * Gets model name information
     *
     * @return Returns the model name
     */
    public String getProductName() {
        String name = getConfigurationStringValue(this.mConfigurationRemoteService,
                0, 16777223);
        if (DEBUG) {
            Log.d(TAG, "got product name:" + name);
        }
        return name;
    }

    /**
     * Gets software version
     *
     * @return Returns the software version
     */
    public String getSoftwareVersion() {
        String version = getConfigurationStringValue(this.mConfigurationRemoteService,
                0, 16777224);
        if (DEBUG) {
            Log.d(TAG, "got product name:" + version);
        }
        return version;
    }

    /**
     * Gets product PLM
     *
     * @return Returns the PLM number
     */
    public String getPLMNumber() {
        String number = getConfigurationStringValue(this.mConfigurationRemoteService,
                0, 16777225);
        if (DEBUG) {
            Log.d(TAG, "got product name:" + number);
        }
        return number;
    }

    /**
     * Gets MAC address
     *
     * @return Returns the MAC address of the device
     */
    public String getMACAddress() {
        String mac = getConfigurationStringValue(this.mConfigurationRemoteService,
                0, 16777230);
        if (DEBUG) {
            Log.d(TAG, "got MAC address: " + mac);
        }

        if (mac != null && mac.length() != MAC_LENGTH) {
            Log.e(TAG, "getMACAddress: length error,MAC address = " + mac + " , len = " + mac.length());
            mac = null;
        }

        return mac;
    }

    /**
     * Gets 3D function status
     *
     * @return Returns True if 3D function is supported, otherwise False
     */
    public boolean is3DSupported() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777235);
    }

    /**
     * Gets factory mode status
     *
     * @return Returns True if factory mode is on, otherwise False
     */
    public boolean isFactoryMode() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777226);
    }

    /**
     * Enables or disables MEMC module
     *
     * @param enable
     * @return Returns True if sets successfully, otherwise False
     */
    public boolean setMEMCModule(boolean enable) {
        Log.d(TAG, "Turn MEMC " + (enable ? "ON" : "OFF"));

        this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777240, enable);

        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777236, enable);
    }

    /**
     * Gets MEMC module status
     *
     * @return Returns True if MEMC module is enabled, otherwise False
     */
    public boolean isMEMCModuleEnabled() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777236);
    }

    /**
     * Gets MEMC software version
     *
     * @return Returns the MEMC software version
     */
    public String getMEMCSoftwareVersion() {
        String v = getConfigurationStringValue(this.mConfigurationRemoteService,
                0, 16777237);
        if (DEBUG) {
            Log.d(TAG, "MEMC software version:" + v);
        }
        return v;
    }

    /**
     * Enables or disables str mode on
     *
     * @param enable
     * @return Returns True if turns on str mode successfully, otherwise False
     */
    public boolean setSTRMode(boolean enable) {
        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777250, enable);
    }

    /**
     * Gets str mode status
     *
     * @return Returns True if str mode is on, otherwise False
     */
    public boolean isSTRModeEnabled() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777250);
    }

    /**
     * Gets FRC version
     *
     * @return Returns the FRC version
     */
    public String getFrcVersion() {
        String v = getConfigurationStringValue(this.mConfigurationRemoteService,
                0, 16777246);
        return v;
    }

    /**
     * Gets the external control status
     *
     * @return Returns True if the function is turned on, otherwise False
     */
    public boolean getExternalControlStatus() {
        boolean isExternalControlOn = false;
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                isExternalControlOn = mSystemRemoteService.getExternalControlStatus();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in getExternalControlStatus():", e);
        }
        return isExternalControlOn;
    }

    /**
     * Turns on the external control, the counterpart of turnOffExternalControl()
     *
     * @return Returns False if the service is unbound, otherwise the result of the service
     */
    public boolean initExternalControl() {
        boolean isInitExternalCommandControlSuc = false;

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                isInitExternalCommandControlSuc = mSystemRemoteService.initExternalControl();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in initExternalCommandControl():", e);
        }
        return isInitExternalCommandControlSuc;
    }

    /**
     * Turns off the external control, the counterpart of initExternalControl()
     *
     * @return Returns False if the service is unbound, otherwise the result of the service
     */
    public boolean turnOffExternalControl() {
        boolean isTurnOffExternalCommandControlSuc = false;

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                isTurnOffExternalCommandControlSuc = mSystemRemoteService.turnOffExternalControl();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in turnOffExternalControl():", e);
        }
        return isTurnOffExternalCommandControlSuc;
    }

    /**
     * Write msg to external control
     *
     * @param msgType
     * @param command
     * @param length
     * @return True if successfully write msg to external control
     */
    public boolean writeToExternalControl(int msgType, byte[] command, int length) {
        boolean isWriteExternalCmdSuc = false;

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                isWriteExternalCmdSuc = mSystemRemoteService.writeToExternalControl(msgType, command, length);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in writeToExternalControl():", e);
        }

        return isWriteExternalCmdSuc;
    }

    public boolean addExternalCommandListener(IExternalCommandListener externalCommandListener) {
        if (externalCommandListener == null) {
            return false;
        }

        if (!mOnReadFromExternalControlListeners.contains(externalCommandListener)) {
            mOnReadFromExternalControlListeners.add(externalCommandListener);
            return true;
        }

        return false;
    }

    public boolean removeExternalCommandListener(IExternalCommandListener externalCommandListener) {
        if (externalCommandListener == null) {
            return false;
        }

        if (mOnReadFromExternalControlListeners.contains(externalCommandListener)) {
            mOnReadFromExternalControlListeners.remove(externalCommandListener);
            return true;
        }

        return false;
    }

    /**
     * Sets sleep timer expiration warning listener
     *
     * @param listener
     */
    public void setOnSleepTimerExpirationWarningListener(
            OnSleepTimerExpirationWarningListener listener) {
        mOnSleepTimerExpirationWarningListener = listener;
    }

    private class SystemObserver extends ISystemServiceObserver.Stub {

        @Override
        public void onSleepTimerExpirationWarning() {
            if (mOnSleepTimerExpirationWarningListener != null) {
                mOnSleepTimerExpirationWarningListener
                        .onSleepTimerExpirationWarning(SystemManager.this);
            }
        }

        @Override
        public void onReadFromExternalControl(int msgType, ConfigValue cv) {
            byte[] command = cv.getByteArrayValue();
            byte[] res = new byte[1];

            if (DEBUG) {
                Log.d(TAG, "OnReadFromExternalControl SystemManager: action="
                        + msgType + "data" + cv.getByteArrayValue());
            }

            boolean isSetConfigSuc;
            boolean isFactoryResetSuc;

                switch (msgType) {
                    case -1593704448:

                        // command 6 requests a user reset; the result is written back
                        if (command[0] == 6) {
                            isFactoryResetSuc = SystemManager.this.doUserReset();
                            if (isFactoryResetSuc) {
                                res[0] = 0x01;
                                SystemManager.this.writeToExternalControl(msgType, res, 1);
                            } else {
                                res[0] = 0x00;
                                SystemManager.this.writeToExternalControl(msgType, res, 1);
                            }
                            return;
                        }

                        break;

                    case -1593245696:
                        // stores the first command byte as configuration value and writes back the result
                        isSetConfigSuc = SystemManager.this.setConfigurationIntValue(
                                mConfigurationRemoteService,
                                0,
                                33554446,
                                command[0]);
                        if (isSetConfigSuc) {
                            res[0] = 0x01;
                            SystemManager.this.writeToExternalControl(msgType, res, 1);
                        } else {
                            res[0] = 0x00;
                            SystemManager.this.writeToExternalControl(msgType, res, 1);
                        }
                        return;

                    default:
                        break;
                }

            Log.w(TAG, "The action can not be recognized");
            for (IExternalCommandListener externalCmdListener : mOnReadFromExternalControlListeners) {
                externalCmdListener.onReadFromExternalControl(msgType,
                        cv);
            }
        }
    }

    // all OEM commands are currently permitted
    private boolean isOemCommandAllowed(String command) {
        return true;
    }

    /**
     * Send a string formatted "OEM command" to the system service.
     */
    public final int oemCommandInterface(String inCommand, String[] outReturnArray) {
        if (outReturnArray == null) {
            throw new IllegalArgumentException("String[] for response must be initialized");
        }
        if (!isOemCommandAllowed(inCommand)) {
            throw new IllegalArgumentException("Command not permitted: " + inCommand);
        }

        int ret = -10001;

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                Log.d("OEM_CMD", " >> " + inCommand);
                ret = mSystemRemoteService.oemCommandInterface(inCommand, outReturnArray);

                for (int i = 0; i < outReturnArray.length; i++) {
                    Log.d("OEM_CMD", " << " + outReturnArray[i]);
                }
            } else {
                Log.e(TAG, "The SystemRemoteService for oemCommandInterface is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured during oemCommandInterface execution", e);
        }

        return ret;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            value = SystemProperties.get(key, defaultValue);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, " IllegalArgumentException when getting property: " + key);
        }
        return value;
    }

    public void updateBacklightDriver() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                mSystemRemoteService.updateBacklightDriver();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in updateBacklightDriver...", e);
        }
    }

    public void updateFrc() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                mSystemRemoteService.updateFrc();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in updateFrc...", e);
        }
    }

    /**
     * Get peripheral device version
     */
    public String getPeripheralDeviceVersion(int deviceType) {
        String retVal = null;

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                retVal = mSystemRemoteService.getPeripheralDeviceVersion(deviceType);
            } else {
                Log.e(TAG, "The SystemRemoteService object for getPeripheralDeviceVersion is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in getPeripheralDeviceVersion...", e);
        }

        return retVal;
    }

    /**
     * Upgrade peripheral device
     */
    public boolean upgradePeripheralDevice(String filePath, int deviceType, String version) {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                if (mSystemRemoteService.upgradePeripheralDevice(filePath, deviceType, version)) {
                    return true;
                }
            } else {
                Log.e(TAG, "The SystemRemoteService object for upgradePeripheralDevice is null,");
            }

        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in upgradePeripheralDevice...", e);
        }

        return false;
    }

    public String getBacklightDriverVersion() {
        return getConfigurationStringValue(this.mConfigurationRemoteService,
                0, 16777247);
    }

    public int getFrontPanelLedActiveMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777241);
    }

    public int getFrontPanelLedStandbyMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777242);
    }

    public int getToFacMode() {
        return getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777228);
    }

    public int getBluetooth3dDelay() {
        return getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777243);
    }

    public boolean setBluetooth3dDelay(int delay) {
        return this.setConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777243, delay);
    }

    public boolean setFrontPanelLedActiveMode(int mode) {
        return this.setConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777241, mode);
    }

    public boolean setFrontPanelLedStandbyMode(int mode) {
        return this.setConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777242, mode);
    }

    public int getLCMRunningStatus() {
        return getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777248);
    }

    public boolean getWifiWakeupModeStatus() {
        return this.getConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777249);
    }

    public boolean setWifiWakeupModeStatus(boolean enable) {
        return this.setConfigurationBooleanValue(this.mConfigurationRemoteService,
                0, 16777249, enable);
    }

    private boolean setUserConfiguration(int resetType) {
        boolean ret = false;

        Log.d(TAG, "setUserConfiguration RESET_TYPE: " + resetType);
        try {
            if (checkServiceBound(this.mConfigurationRemoteService) == true) {
                ret = mConfigurationRemoteService.resetConfig(resetType);
            } else {
                Log.e(TAG, "The ConfigurationRemoteService object for resetConfig is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on ConfigurationRemoteService resetConfig", e);
        }

        return ret;
    }

    /**
     * Gets standby time
     *
     * @return Returns the standby time value
     */
    public int getStandbyTime() {
        int result = this.getConfigurationIntValue(this.mConfigurationRemoteService,
                0, 16777252);
        Log.d(TAG, "getStandbyTime, result:" + result);
        return result;
    }

    /**
     * load MEMC mode
     */
    public int loadMemcMode(boolean state) {
        int ret = -1;

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                ret = mSystemRemoteService.loadMemcMode(state);
            } else {
                Log.e(TAG, "Remote service is not bound in loadMemcMode()");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in loadMemcMode():", e);
        }

        return ret;
    }

    /**
     * save memc mode
     *
     * @param memcMode
     * @return true if it's saved successfully
     */
    public boolean saveMemcMode(int memcMode) {
        boolean ret = false;

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                ret = mSystemRemoteService.saveMemcMode(memcMode);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in saveMemcMode():", e);
        }

        return ret;
    }
}
