/*
 * Implements one configuration option that loads its value from an ordered list of storage helpers
 * and writes it to the native TV layer and to those helpers. Values pass through two converters:
 * convertForNative reshapes them before TvNative.config_setOption_native (0-to-1 ranged ints to
 * booleans, other ranged types to plain ints or int arrays, strings to bytes), and convertForUser
 * turns loaded byte arrays back into strings. set writes to hardware first and, only on a zero
 * result, records mValue and saves to each non-native helper; syncToHw replays the
 * shared-preferences copy to hardware. The constructor marks the option hardware-related before
 * init, so init with check mode 0 skips writing the initial value, and mode 1 loads mValue from
 * storage.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import com.fenmevik.tv.service.handlers.TvNative;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractConfigOption implements IConfigOption {

    private static final String TAG = AbstractConfigOption.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Order matters: get returns the first helper's non-null value, and set saves in list order,
     * stopping at the first failure.
     */
    protected List<IConfigStorageHelper> mStorageHelpers;
    protected boolean isHwRelated;
    protected ConfigValue mInitValue;
    /**
     * Last value accepted by set or verifyInitValue, or loaded by init in mode 1; isSet tests it
     * and both converters look at its type to decide whether an int means a boolean.
     */
    protected ConfigValue mValue;
    protected String mName;
    /**
     * syncToHw only proceeds when bit 0x2 or 0x4 is set here.
     */
    protected int mFlags = 0;
    protected int inputSrc;
    protected int configKey;

    public AbstractConfigOption(ConfigValue initValue, List<IConfigStorageHelper> helpers,
            int valueCheckMode, int inputSrc, int configKey) {
        mStorageHelpers = helpers;
        this.inputSrc = inputSrc;
        this.configKey = configKey;
        // Must precede init: with the flag true, init in mode 0 does not call set.
        setHwRelation(true);
        init(initValue, valueCheckMode);
    }

    // for native
    private ConfigValue convertForNative(ConfigValue srcValue) {
        if (srcValue == null)
            return null;

        int type = srcValue.getType();
        ConfigValue convertedValue = srcValue;
        switch (type) {
        case ConfigValue.ConfigValueType.TYPE_INT:
            if (mValue != null && mValue.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
                ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                tmpValue.setBooleanValue(srcValue.getIntValue() == 1);
                convertedValue = tmpValue;
            }
            break;
        case ConfigValue.ConfigValueType.TYPE_RANGED_INT:
        case ConfigValue.ConfigValueType.TYPE_INT_ENUM:
            // Example: a ranged int with min 0, max 1, value 1 becomes boolean true; with min 0,
            // max 100, value 40 it becomes plain int 40 and the range is dropped.
            if ((srcValue.getMaxValue() == 1) && (srcValue.getMinValue() == 0)) {
                ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                tmpValue.setBooleanValue(srcValue.getIntValue() == 1);
                convertedValue = tmpValue;
            } else {
                ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT);
                tmpValue.setIntValue(srcValue.getIntValue());
                convertedValue = tmpValue;
            }
            break;
        case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY: {
            ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
            tmpValue.setIntArrayValue(srcValue.getIntArrayValue());
            convertedValue = tmpValue;
            break;
        }
        case ConfigValue.ConfigValueType.TYPE_STRING: {
            ConfigValue tmpValue2 = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY);
            if (srcValue.getStringValue() != null)
                tmpValue2.setByteArrayValue(srcValue.getStringValue().getBytes());
            convertedValue = tmpValue2;
            break;
        }
        default:
            break;
        }

        return convertedValue;
    }

    // for User
    private ConfigValue convertForUser(ConfigValue srcValue) {
        if (srcValue == null)
            return null;

        int type = srcValue.getType();
        ConfigValue convertedValue = srcValue;
        switch (type) {
        case ConfigValue.ConfigValueType.TYPE_INT:
            if (mValue != null && mValue.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
                ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                tmpValue.setBooleanValue(srcValue.getIntValue() == 1);
                convertedValue = tmpValue;
            }
            break;
        case ConfigValue.ConfigValueType.TYPE_RANGED_INT:
        case ConfigValue.ConfigValueType.TYPE_INT_ENUM:
            if ((srcValue.getMaxValue() == 1) && (srcValue.getMinValue() == 0)) {
                ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                tmpValue.setBooleanValue(srcValue.getIntValue() == 1);
                convertedValue = tmpValue;
            } else {
                ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT);
                tmpValue.setIntValue(srcValue.getIntValue());
                convertedValue = tmpValue;
            }
            break;
        case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY: {
            ConfigValue tmpValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
            tmpValue.setIntArrayValue(srcValue.getIntArrayValue());
            convertedValue = tmpValue;
            break;
        }
        case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY: {
            ConfigValue tmpValue2 = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_STRING);
            if (srcValue.getByteArrayValue() != null)
                tmpValue2.setStringValue(new String(srcValue.getByteArrayValue()));
            convertedValue = tmpValue2;
            break;
        }
        case ConfigValue.ConfigValueType.TYPE_STRING: {
            ConfigValue tmpValue3 = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_STRING);
            if (srcValue.getStringValue() != null)
                tmpValue3.setStringValue(srcValue.getStringValue());
            convertedValue = tmpValue3;
            break;
        }
        default:
            break;
        }

        return convertedValue;
    }

    /**
     * Loads the option value from the first storage helper that has one.
     *
     * @return ConfigValue
     */
    @Override
    public ConfigValue get(int valueCheckingMode) {
	// Stays null when the helper list is null or no helper has a value; convertForUser passes that
	// null through.
	ConfigValue retValue = null;


	if (mStorageHelpers != null) {
            for (IConfigStorageHelper helper : mStorageHelpers ) {
		ConfigValue optionValue = helper.load(valueCheckingMode);
                if (optionValue != null) {
                    retValue = optionValue;
                    break;
                }
            }
	}

	retValue = convertForUser(retValue);

	return retValue;
    }

    @Override
    public int getFlags() {
        return mFlags;
    }

    @Override
    public String getName() {
	return mName;
    }

    public int getType() {
        return get().getType();
    }
    /**
     * Mode 0 writes the initial value through set only for options that are not hardware-related;
     * mode 1 loads mValue from storage; any other mode just records the initial value.
     */
    public void init(ConfigValue initValue, int valueCheckingMode) {
	mInitValue = initValue;
        if(valueCheckingMode == 0){
		if(isHwRelated == false){
			set(mInitValue);
		 }
        }
        else if (valueCheckingMode == 1)
        {
            mValue = get();
        }
    }

    @Override
    public boolean isSet() {
        return (mValue != null);
    }

    @Override
    public int set(int valueCheckingMode, ConfigValue value ) {
        int result = 0;

	if (canSet(value)) {
	    if (isHwRelated) {
		ConfigValue tmpValue = convertForNative(value);
		result = TvNative.config_setOption_native(inputSrc, configKey, tmpValue);
		Log.d(TAG, "Setting 0x" + Integer.toHexString( configKey ) + " to HW, result=" +result );
	    }
	    if (result == 0) {
		if (mStorageHelpers != null) {
		    this.mValue = value;

                    for (IConfigStorageHelper helper : mStorageHelpers) {
			if (helper instanceof NativeConfigStorageHelper) {
			    // already saved to HW.
			} else {
			    if (helper instanceof SharedPrefConfigStorageHelper) {
				Log.d(TAG, "Saving 0x" + Integer.toHexString( configKey ) + " to SharedPref");
			    }
			    if (helper.save(valueCheckingMode, value) != true)
				return -10001;
			}
                    }
		    return result;

		}
	    }
	} else {
	     result = -22;
	}

	return result;
    }

    @Override
    public void setFlags(int flags) {
        mFlags = flags;
    }

    @Override
    public void setHwRelation(boolean isHwRelated) {
	this.isHwRelated = isHwRelated;
    }


    @Override
    public void setName(String name) {
        mName = name;
    }

    // sync from storage to HW
    @Override
    public int syncToHw(int valueCheckingMode ) {
	// Returns -22 for options not flagged for sync, 0 when no shared-preferences value exists or
	// the option is not hardware-related, otherwise the native result.
	ConfigValue temporaryValue = null;

	// Example: flags 0x2 or 0x4 continue, flags 0x8 returns -22.
	if (( mFlags & 6) == 0
	    ) // Not sync Option at all
	    return -22;

	if (mStorageHelpers != null) {
            for (IConfigStorageHelper helper : mStorageHelpers ) {
		if (helper instanceof SharedPrefConfigStorageHelper) {
		    // Only the first shared-preferences helper is consulted, whatever its position in the
		    // list.
		    temporaryValue = helper.load(valueCheckingMode);
		    break;
		}
            }
	}

	if (temporaryValue == null)
	    return 0;

	int result = 0;
	if (isHwRelated) {
	    ConfigValue tmpValue = convertForNative(temporaryValue);
	    result = TvNative.config_setOption_native(inputSrc, configKey, tmpValue);
	    Log.d(TAG, "Option 0x" + Integer.toHexString( configKey ) + " synchronized to HW, result=" +result );
	}
	return result;
    }


    @Override
    public String toString() {
        // Reads from storage through get(0), not from mValue, so it can differ from the last set
        // value.
        return "value = " + get();
    }

    @Override
    public int verifyInitValue(ConfigValue verifiedValue) {
	// Sets mValue without converting and saves the value only to shared-preferences helpers that
	// currently load nothing, so an already stored value is kept; returns -22 when canSet rejects.
	if (canSet(verifiedValue)) {
	    // not updating HW.
	    if (mStorageHelpers != null) {
		this.mValue = verifiedValue;
		for (IConfigStorageHelper helper : mStorageHelpers) {
		    if (helper instanceof SharedPrefConfigStorageHelper) {
			ConfigValue optionValue = helper.load();
			if (optionValue == null) {
			    // saving init value to pref
			    if (helper.save(verifiedValue) != true) {
				/* if false, stop saving to other helpers. */
				return -10001;
			   }
			}
		    }
		}
	    }
	    return 0;
	}
	return -22;
    }

    private int set (ConfigValue value) {
	return set(0, value);
    }

    private ConfigValue get() {
	return get(0);
    }

    /**
     * Always accepts here; an override returning false makes set and verifyInitValue return -22.
     */
    protected boolean canSet(ConfigValue newValue) {
        return true;
    }
}
