package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAudioRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

/**
 * The <code>AudioManager</code> provides access to the TV Audio settings. 
 *
 */
public class AudioManager extends BaseManager {
    
    private static final String TAG = AudioManager.class.getSimpleName();
    /**
     * This flag guards only the Log.d calls. Errors are logged with Log.e whether it is set or
     * not.
     */
    private static boolean DEBUG = false;
    
    /**
     * The service references are set in the connection callbacks and set back to null on
     * disconnect. Each one is null until its service connects.
     */
    private IConfigurationRemoteService mConfigurationRemoteService;
    private IAudioRemoteService mAudioRemoteService;
    private ISourceRemoteService mSourceRemoteService;
    
    private IConfigurationServiceObserver mConfigurationServiceObserver;

    /**
     * The constructor is package-private, so instances can only be made from within com.fenmevik.tv.
     * It starts three separate bindings to the same service package. Each one connects on its own
     * through its ServiceConnection callback, so the fields fill in at different times and in no
     * fixed order.
     */
    AudioManager(Context context) {
        super(context);
        
        // bind to the ConfigurationService
        if (!createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);
                if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mConfigurationRemoteService);
                // A new observer is made on every connection. After a reconnect this field refers
                // to the latest instance, which is the one disconnect unregisters.
                mConfigurationServiceObserver = new ConfigurationServiceObserver();
                
                try {
                    if (mConfigurationRemoteService != null) {
                        mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
                        if (DEBUG) Log.d(TAG, "RegisterObserver Finished.....");
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                };
                
                // This runs only after observer registration has been tried. If registration
                // failed, the failure is already logged and the bound notification is still sent.
                onServiceBound();
            }
            public void onServiceDisconnected(ComponentName name) {
                // onServiceUnbound runs while mConfigurationRemoteService still holds the old
                // reference; the field is cleared only afterwards. The audio and source
                // connections below follow the same order.
                onServiceUnbound();
                mConfigurationRemoteService = null;
                if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mConfigurationRemoteService);
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.ConfigurationService")) {
            // A failed binding is only logged. Construction goes on and the remaining services are
            // still bound. This field then stays null, so checkAllServicesBound stays false.
            Log.e(TAG, "ConfigurationService binding FAILED.");
        }

        // bind to the AudioService
        if (!createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mAudioRemoteService = IAudioRemoteService.Stub.asInterface(service);
                if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mAudioRemoteService);
                onServiceBound();
            }
            public void onServiceDisconnected(ComponentName name) {
                onServiceUnbound();
                mAudioRemoteService = null;
                if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mAudioRemoteService);
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.AudioService")) {
            Log.e(TAG, "AudioService binding FAILED.");
        }

        // bind to the SourceService
        if (!createServiceBinding(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
                if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mSourceRemoteService);
                onServiceBound();
            }
            public void onServiceDisconnected(ComponentName name) {
                onServiceUnbound();
                mSourceRemoteService = null;
                if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mSourceRemoteService);
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.SourceService")) {
            Log.e(TAG, "SourceService binding FAILED.");
        }
    }
    
    @Override
    protected boolean checkAllServicesBound() {
        boolean boundFlag = false;
        try {
            boundFlag = checkServiceBound(mConfigurationRemoteService);
         } catch (RemoteException e) {
             Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
         }
         // This is true only when all three services are present. The configuration service goes
         // through checkServiceBound, and a RemoteException there leaves boundFlag false. The
         // audio and source services are only checked for non-null.
         return (boundFlag && mAudioRemoteService != null && mSourceRemoteService != null);
    }


    @Override
    public void disconnect() {
        // When the configuration service never connected or has since disconnected, unregistering
        // is skipped.
        if (mConfigurationRemoteService != null) {
            try {
                // The observer is unregistered before super.disconnect runs. A RemoteException is
                // logged, and super.disconnect still runs.
                mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        super.disconnect();
    }
    
    /**
     * <code>getAudioOutputDevice</code> gets the internal audio output device value. 
     * @return The Audio Output Device value.
     */
    public int getAudioOutputDevice() {
        // Configuration getters and setters name a setting by a numeric id shared by each pair;
        // setAudioOutputDevice uses the same 33554459. Changing the id on one side only makes the
        // setter write a setting the getter does not read. The source service is passed along with
        // the configuration service on every such call.
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554459);
    }
    
    /**
     * <code>getAudioSyncDelay</code> gets the current audio sync delay.
     * @return The current audio sync delay value.
     */
    public int getAudioSyncDelay() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554441);
    }
    
    /**
     * <code>getBalance</code> gets the balance value.
     */
    public int getBalance() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554434);
    }
    
    /**
     * <code>getBass</code> gets the current bass level 
     * @return The bass level value.
     */
    public int getBass() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554445);
    }
    
    /**
     * <code>getBassMode</code> gets the current bass mode value.
     * @return The current bass mode value.
     */
    public int getBassMode() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554448);
    }

    /**
     * <code>getBassVolume</code> gets the bass volume.
     */
    public int getBassVolume() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554453);
    }
    
    /**
     * <code>getCurrentStreamType</code> gets the current stream type.
     * @return the current stream type, or -1 if the audio service is not available.
     */
    public int getCurrentStreamType() {
        try {
            // Audio-service calls go straight to mAudioRemoteService, not through the
            // configuration service. -1 is returned when checkServiceBound reports false or the
            // call throws a RemoteException.
            if (checkServiceBound(mAudioRemoteService)) {
                return mAudioRemoteService.getCurrentStreamType();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentStreamType():", e);
        }
        return -1; // default
    }
    
    /**
     * <code>getDolbyCompressionMode</code> gets Dolby compression mode. 
     * @return The current Dolby compression mode.
     */
    public int getDolbyCompressionMode() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554461);
    }
    
    /**
     * <code>getEarPhoneVolume</code> gets the current ear phone volume.
     * @return The ear phone volume.
     */
    public int getEarPhoneVolume() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554447);
    }
    
    /**
     * <code>getEqualizerValue</code> gets an array of all current EQ values. 
     * @return The array of current EQ values.
     */
    public int[] getEqualizerValue() {
        // This is the same id as setEqualizerValue, 33554439, but it goes through the array
        // variant instead of the int one. The value has to be read and written as an array on both
        // sides.
        return getConfigurationIntArrayValue(mConfigurationRemoteService, mSourceRemoteService, 33554439);
    }
    
    /**
     * <code>getHdmiARCStatus</code> gets the HDMI ARC status.
     * @return A boolean value corresponding to the status (<code>true</code> for enabled, 
     * <code>false</code> for disabled).
     */
    public boolean getHdmiARCStatus() {
        // This shares 33554460 with setHdmiARCStatus and uses the boolean variant on both sides.
        return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554460);
    }

    /**
     * <code>getIsRecording</code> gets a value indicating whether audio is recording or not.
     * @return This value will be true if audio is recording, false otherwise.
     */
    public boolean getIsRecording() {
        try {
            if (checkServiceBound(mAudioRemoteService)) {
                return mAudioRemoteService.getIsRecording();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getIsRecording():", e);
        }
        // false is also returned when the audio service is unavailable or the call fails. Callers
        // cannot tell that apart from "not recording".
        return false;
    }

    /**
     * <code>getMicDevice</code> gets the MIC device value.
     * @return The MIC device value, or 0 if the audio service is not available.
     */
    public int getMicDevice() {
        try {
            if (checkServiceBound(mAudioRemoteService)) {
                return mAudioRemoteService.getMicDevice();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getMicDevice():", e);
        }
        // 0 is also the result when the service is unavailable or the call fails, so it cannot be
        // told apart from a device value of 0.
        return 0; // default
    }

    /**
     * <code>getMuteFlag</code> gets the mute state.
     * @return A boolean value indicating whether the audio is muted (<code>true</code>) or not
     * (<code>false</code>).
     */
    public boolean getMuteFlag() {
        try {
            if (checkServiceBound(mAudioRemoteService)) {
                return mAudioRemoteService.getMuteFlag();
            }        
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getMuteFlag():", e);
        }
        // false here also covers an unbound service or a failed call, so "not muted" is not
        // certain from this result alone.
        return false; // default

    }
    
    /**
     * <code>getSoundField</code> gets the current sound field
     * @return The sound field value.
     */
    public int getSoundField() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554437);
    }
    
    /**
     * <code>getSoundMode</code> gets the current sound mode.
     * @return The current sound mode value.
     */
    public int getSoundMode() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554433);
    }
    
    /**
     * <code>getSpdifOutMode</code> gets the current SPDIF Out mode
     * @return The current SPDIF Out mode value.
     */
    public int getSpdifOutMode() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554438);
    }
    
    /**
     * <code>getSpeakerMode</code> gets the current speaker mode
     * @return The current speaker mode value.
     */
    public int getSpeakerMode() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554442);
    }
    
    /**
     * <code>getTreble</code> gets the current treble value 
     * @return The current treble level.
     */
    public int getTreble() {
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554444);
    }
    
    /**
     * <code>getVolume</code> gets the current volume.
     */
    public int getVolume() {
        // This shares 33554446 with setVolume.
        return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554446);
    }
    
    /**
     * <code>isAutoVolumeEnabled</code> gets the status of the auto volume. 
     * @return A boolean value corresponding to the status of the Auto Volume feature on (<code>true</code>)
     * or off (<code>false</code>).
     */
    public boolean isAutoVolumeEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554435);
    }

    /**
     * <code>isDialogClarityEnabled</code> gets the status of the dialog clarity. 
     * @return A boolean value corresponding to the status of the dialog clarity feature on (<code>true</code>)
     * or off (<code>false</code>).
     */
    public boolean isDialogClarityEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554451);
    }
    
    /**
     * <code>isMagicAudioVideoSystemEnabled</code> gets the status of the Magic Audio Video System flag. 
     * @return A boolean value corresponding to the status of the flag (<code>true</code>
     * for on, <code>false</code> for off).
     */
    public boolean isMagicAudioVideoSystemEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554440);
    }
    
    /**
     * <code>isPipAudioOutputEnabled</code> gets the status of the PIP (picture-in-picture) Audio Output. 
     * @return A boolean value corresponding to the status (<code>true</code> for on, 
     * <code>false</code> for off).
     */
    public boolean isPipAudioOutputEnabled() {
        try {
            if (checkServiceBound(mAudioRemoteService)) {
                return mAudioRemoteService.isPipAudioOutputEnabled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isPipAudioOutputEnabled():", e);
        }
        // As with getMuteFlag, false also stands for an unavailable service or a RemoteException.
        return false; // default false

    }
    /**
     * <code>isSeparateHearEnabled</code> gets whether SeparateHear is enabled
     * @return A boolean value corresponding to the status (<code>true</code> for on, 
     * <code>false</code> for off).
     */
    public boolean isSeparateHearEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554450);
    }
    
    /**
     * <code>isSurroundModeEnabled</code> gets whether surround mode is enabled
     * @return A boolean value corresponding to the status (<code>true</code> for on, 
     * <code>false</code> for off).
     */
    public boolean isSurroundModeEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554436);
    }
    
    /**
     * <code>isTruBassEnabled</code> gets the status of the TruBass feature. 
     * @return A boolean value corresponding to the status of the TruBass feature on (<code>true</code>)
     * or off (<code>false</code>).
     */
    public boolean isTruBassEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554452);
    }
    
    /**
     * <code>setAudioOutputDevice</code> sets the internal audio output device value. 
     * @param outputDevice The audio output device value.
     * @return <code>true</code> if successful.
     */
    public boolean setAudioOutputDevice(int outputDevice) {
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554459, outputDevice);
    }

    /**
     * <code>setAudioSyncDelay</code> sets the audio sync delay value. 
     * @param delay The new audio sync delay value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setAudioSyncDelay(int delay) {
        // This shares 33554441 with getAudioSyncDelay.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554441, delay);    
    }
    
    /**
     * <code>setAutoVolume</code> enables or disables the auto volume feature
     * @param enabled A boolean value of <code>true</code> to enable the auto volume feature. 
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setAutoVolume(boolean enabled) {
        // This is the same id as isAutoVolumeEnabled, 33554435, and uses the boolean variant on
        // both sides.
        return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554435, enabled);
    }
    
    /**
     * <code>setBalance</code> sets the balance value.
     * @param balance The balance value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setBalance(int balance) {
        // This shares 33554434 with getBalance.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554434, balance);
    }
    
    /**
     * <code>setBass</code> sets the new bass level 
     * @param bass The bass to set.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setBass(int bass) {
        // This shares 33554445 with getBass.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554445, bass);
    }
    
    /**
     * <code>setBassMode</code> sets the current bass mode value
     * @param bassMode The bass mode value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setBassMode(int bassMode) {
        // This shares 33554448 with getBassMode.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554448, bassMode);
    }
    
    /**
     * <code>setBassVolume</code> sets the bass volume value
     * @param bassVolume The bass volume value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setBassVolume(int bassVolume) {
        // This shares 33554453 with getBassVolume.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554453, bassVolume);
    }
    
    /**
     * <code>setDialogClarity</code> enables or disables the dialog clarity.
     * @param enabled A boolean value of <code>true</code> indicates enable and 
     * <code>false</code> indicates disable 
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setDialogClarity(boolean enabled) {
        // This shares 33554451 with isDialogClarityEnabled.
        return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554451, enabled);
    }
    
    /**
     * <code>setDolbyCompressionMode</code> sets the Dolby compression mode. 
     * @param dolbyCompressionMode The Dolby compression mode value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setDolbyCompressionMode(int dolbyCompressionMode) {
        // This shares 33554461 with getDolbyCompressionMode.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554461, dolbyCompressionMode);
    }

    /**
     * <code>setEarPhoneVolume</code> sets the ear phone volume value.
     * @param volume The ear phone volume.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setEarPhoneVolume(int volume) {
        // This shares 33554447 with getEarPhoneVolume.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554447, volume);
    }
    
    /**
     * <code>setEqualizerValue</code> sets the values of EQ based on an input array. 
     * @param equalizer An array of equalizer values to be set up.
     * @return A boolean value of <code>true</code> if successful, false if not. 
     */
    public boolean setEqualizerValue(int[] equalizer) {
        // The array is handed to setConfigurationIntArrayValue as it is; this method neither
        // checks its length nor copies it.
        return setConfigurationIntArrayValue(mConfigurationRemoteService, mSourceRemoteService, 33554439, equalizer);
    }    
    
    /**
     * <code>setHdmiARCStatus</code> change enabled state of the input HDMI ARC channel  
     * @param enabled <code>true</code> for enable and <code>false</code> for disable
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setHdmiARCStatus(boolean enabled) {
        return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554460, enabled);
    }
    
    /**
     * <code>setMagicAudioVideoSystem</code> sets the status of the Magic Audio Video System flag. 
     * @param enabled A boolean value of <code>true</code> to set the flag ON, otherwise <code>false</code>
     * to turn it off.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setMagicAudioVideoSystem(boolean enabled) {
        // This shares 33554440 with isMagicAudioVideoSystemEnabled.
        return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554440, enabled);
    }
    
    /**
     * <code>setMicDevice</code> sets the MIC device value
     * @param micDevice The MIC device value.
     */
    public void setMicDevice(int micDevice) {
        try {
            if (checkServiceBound(mAudioRemoteService)) {
                // Nothing is returned. When the service is not bound or the call fails, the device
                // is left as it was and the caller is not told.
                mAudioRemoteService.setMicDevice(micDevice);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setMicDevice():", e);
        }
    }
    
    /**
     * <code>setMuteFlag</code> sets the mute state.
     * @param enabled A boolean value of <code>true</code> indicates enable and 
     * <code>false</code> indicates disable 
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setMuteFlag(boolean enabled) {
        try {
            if (checkServiceBound(mAudioRemoteService)) {
                // The service's own result is returned when it is bound. An unbound service or a
                // RemoteException gives false.
                return mAudioRemoteService.setMuteFlag(enabled);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setMuteFlag():", e);
        }
        return false;
    }
    
    /**
     * <code>setPipAudioOutput</code> sets the status of the PIP (picture-in-picture) Audio Output. 
     * @param enabled A boolean value of <code>true</code> to enable the PIP Audio Output, 
     * otherwise <code>false</code> to disable it.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setPipAudioOutput(boolean enabled) {
        try {
            if (checkServiceBound(mAudioRemoteService)) {
                // The service's result is passed through as is. false also comes from an unbound
                // service or a failed call.
                return mAudioRemoteService.setPipAudioOutput(enabled);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPipAudioOutput():", e);
        }
        return false;
    }
    
    /**
     * <code>setSeparateHear</code> enables or disables the SeparateHear feature.
     * @param enabled A boolean value of <code>true</code> indicates enable and 
     * <code>false</code> indicates disable 
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setSeparateHear(boolean enabled) {
        // This shares 33554450 with isSeparateHearEnabled.
        return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554450, enabled);
    }


    /**
     * <code>setSoundField</code> sets the current soundField mode.
     * @param soundField The sound field value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setSoundField(int soundField) {
        // This shares 33554437 with getSoundField.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554437, soundField);
    }
    
    /**
     * <code>setSoundMode</code> sets the current sound mode.
     * @param soundMode The sound mode value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setSoundMode(int soundMode) {
        // This shares 33554433 with getSoundMode.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554433, soundMode);
    }
    
    /**
     * <code>setSpdifOutMode</code> sets the current SPDIF Out mode
     * @param spdifOutMode The SPDIF Out mode value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setSpdifOutMode(int spdifOutMode) {
        // This shares 33554438 with getSpdifOutMode.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554438, spdifOutMode);
    }
    
    /**
     * <code>setSpeakerMode</code> sets the current speaker mode type.
     * @param speakerMode The speaker mode value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setSpeakerMode(int speakerMode) {
        // This shares 33554442 with getSpeakerMode.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554442, speakerMode);
    }
    
    /**
     * <code>setSurroundMode</code> sets whether surround mode is enabled
     * @param enabled <code>true</code> for on, <code>false</code> for off
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setSurroundMode(boolean enabled) {
        // This shares 33554436 with isSurroundModeEnabled.
        return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554436, enabled);
    }
    
    /**
     * <code>setTreble</code> sets the new treble value 
     * @param treble The treble to set.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setTreble(int treble) {
        // This shares 33554444 with getTreble.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554444, treble);
    }
    
    /**
     * <code>setTruBass</code> enables or disables the TruBass feature.
     * @param enabled A boolean value of <code>true</code> indicates enable and 
     * <code>false</code> indicates disable 
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setTruBass(boolean enabled) {
        // This shares 33554452 with isTruBassEnabled.
        return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 33554452, enabled);
    }
    
    /**
     * <code>setVolume</code> sets the new volume.
     * @param volume The volume value.
     * @return A boolean value of <code>true</code> if successful, false if not.
     */
    public boolean setVolume(int volume) {
        // This is the same id as getVolume, 33554446. The result comes from
        // setConfigurationIntValue, so it is false when the value could not be written.
        return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 33554446, volume);
    }
}
