package com.fenmevik.tv.common;

import android.util.Log;

import java.util.Hashtable;

/**
 * CompositeConfigOption is a specific implementation of the AbstractConfigOption
 * class. It allows to construct advanced configuration options using
 * existing config options as constituents. The user config option selects
 * which constituent config option handles a request.
 */
public class CompositeConfigOption extends AbstractConfigOption {

    private static final String TAG = "CompositeConfigOption";

    /**
     * Must be non-null before get() or set() is called while constituents exist; both dereference
     * it.
     */
    IConfigOption mUserConfigOption = null;
    protected Hashtable<Integer, IConfigOption> mConfigOptions;

    /**
     * Stays -1 until get() or set() selects a constituent. isSet() uses whichever key was selected
     * last.
     */
    int mKey = -1;

    /**
     * Composite configOption constructor.
     * @param userConfigOption - IConfigOption object that is used for resolving configKey
     * @param defType - see: ConfigValue.ConfigValueType
     * @param configKey - key of this config option
     * @param defMinValue - applicable only for ranged- type 
     * @param defMaxValue - applicable only for ranged- type
     */
    public CompositeConfigOption( IConfigOption userConfigOption, int defType, int configKey, int defMinValue, int defMaxValue)
    {
        super( ConfigValue.getInstance(defType), null, configKey, defMinValue, defMaxValue );
        mUserConfigOption = userConfigOption;
        mConfigOptions = new Hashtable<Integer, IConfigOption>();
    }    

    public boolean add(int key, IConfigOption configOption) {
        if( null != configOption ) {
            // A second add() with the same key replaces the earlier constituent.
            mConfigOptions.put(key, configOption);
            return true;
        }
        return false;
    }
    
    @Override
    public ConfigValue get(int key) {
        if( mConfigOptions == null || mConfigOptions.isEmpty() )
            return null;
        
        // The same key queries both the user option and the chosen constituent. For example, if
        // the user option returns 2, the option added under key 2 answers.
        ConfigValue retval = mUserConfigOption.get(key);
        
        if(retval != null) {
            // Side effect: the selection is kept in mKey and later read by isSet().
            setKey(retval.getIntValue());
            IConfigOption option = mConfigOptions.get(mKey);
            if( null != option)
                return option.get(key);
        }
        return null;
    }
        
    @Override
    public boolean isSet() {
        if( mConfigOptions == null || mConfigOptions.isEmpty() )
            return false;
        
        IConfigOption option = mConfigOptions.get(mKey);
        if( null != option)
            return option.isSet();
        return false;
    }
    
    public boolean remove(int key) {
        if( mConfigOptions == null || mConfigOptions.isEmpty() )
            return false;
        return (mConfigOptions.remove(key) != null);
    }
    
    @Override
    public int set(int key, ConfigValue value) {
        if( mConfigOptions == null || mConfigOptions.isEmpty() ) {
            // Logged only; the method still falls through and returns -22.
            Log.e(TAG, "set() error!. for configKey: "
                    + Integer.toHexString(configKey) + "ther is no simple options present!");
        }
        else {
            ConfigValue retval = mUserConfigOption.get(key);
            if(retval != null) {
                setKey(retval.getIntValue());
                IConfigOption option = mConfigOptions.get(mKey);
                if( null != option)
                    return option.set(key, value);
            }
            else
                Log.e(TAG, "set() error!. for configKey: "
                        + Integer.toHexString(configKey) + "Could not get the current value of userOption"
                        + Integer.toHexString(configKey));
        }
        // Every failure path returns -22: no constituents, no value from the user option, or no
        // constituent for the selected key.
        return -22;
    }
    
    /**
     * Method set's the user option that is used for accessing the settings
     * set for the composite option.
     * @param configOption the user config option
     */
    public void setUserConfigOption(IConfigOption configOption) {
        mUserConfigOption = configOption;
    }

    public void setKey(int key ) {
        mKey = key;
    }
}
