package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

/**
 * mType decides which fields are meaningful. Setters refuse values that do not match the type, and
 * parceling writes only the fields for that type.
 */
public class ConfigValue implements Parcelable {

	private static final String TAG = "ConfigValue";

	private int mType;
	private Integer intValue;
	private Integer minValue;
	private Integer maxValue;
	private int[] intArrayValue;
	private byte[] byteArrayValue;
	private Boolean booleanValue;
	private String stringValue;

	/**
	 * Length of the zero-filled arrays that getInstance() creates for array and enum types.
	 */
	public static final int DEFAULT_ARRAY_LENGTH = 128;

	/**
	 * Bit values: INT=1, RANGED_INT=4|2|1=7, INT_ARRAY=8, RANGED_INT_ARRAY=4|2|8=14,
	 * BYTE_ARRAY=16, STRING=32, BOOL=64, INT_ENUM=128. Bits 1 and 2 together mark the ranged
	 * forms.
	 */
	public class ConfigValueType {
		/**
		 * No type
		 */
		public static final int TYPE_VOID = 0x00;

		/**
		 * Represents an integer type
		 */
		public static final int TYPE_INT = (1 << 0);

		/**
		 * Represents a ranged integer type
		 */
		public static final int TYPE_RANGED_INT = (1 << 2) | (1 << 1) | TYPE_INT;

		/**
		 * Represents an array of integer type
		 */
		public static final int TYPE_INT_ARRAY = (1 << 3) | TYPE_VOID;

		/**
		 * Represents an ranged array of integer type
		 */
		public static final int TYPE_RANGED_INT_ARRAY = (1 << 2) | (1 << 1)
				| TYPE_INT_ARRAY;

		/**
		 * Represents an array of byte type
		 */
		public static final int TYPE_BYTE_ARRAY = (1 << 4) | TYPE_VOID;

		/**
		 * Represents a string type
		 */
		public static final int TYPE_STRING = (1 << 5) | TYPE_VOID;

		/**
		 * Represents a Boolean type
		 */
		public static final int TYPE_BOOL = (1 << 6) | TYPE_VOID;

		/**
		 * Represents an integer type flagged as enum for parsing purpose
		 */
		public static final int TYPE_INT_ENUM = (1 << 7);

	}

	/**
	 * Exact equality, not a bit test, so RANGED_INT (7) does not count as INT (1).
	 */
	private boolean checkType(int type) {
		return mType == type;
	}

	/**
	 * Returns null for any value not listed, including combinations of type bits.
	 */
	public static ConfigValue getInstance(int defType) {
		switch (defType) {
		case ConfigValueType.TYPE_VOID:
			return new ConfigValue();
		case ConfigValueType.TYPE_INT:
			return new ConfigValue(0);
		case ConfigValueType.TYPE_RANGED_INT:
			return new ConfigValue(0, 0, 0);
		case ConfigValueType.TYPE_INT_ARRAY:
			return new ConfigValue(new int[DEFAULT_ARRAY_LENGTH]);
		case ConfigValueType.TYPE_RANGED_INT_ARRAY:
			return new ConfigValue(new int[DEFAULT_ARRAY_LENGTH], 0, 0);
		case ConfigValueType.TYPE_BOOL:
			return new ConfigValue(false);
		case ConfigValueType.TYPE_INT_ENUM:
			// Enum defaults to a 128-slot zero mapping with current index 0.
			return new ConfigValue(new int[DEFAULT_ARRAY_LENGTH], 0);
		case ConfigValueType.TYPE_BYTE_ARRAY:
			return new ConfigValue(new byte[DEFAULT_ARRAY_LENGTH]);
		case ConfigValueType.TYPE_STRING:
			return new ConfigValue("");
		}
		return null;
	}

	public boolean getBooleanValue() {
		// Returns false when no boolean is stored, so an unset value and a false value look the
		// same.
		return hasBooleanValue() ? booleanValue.booleanValue() : false;
	}

	public byte[] getByteArrayValue() {
		return byteArrayValue;
	}

	public int[] getIntArrayValue() {
		return intArrayValue;
	}

	public int getIntValue() {
		// Returns 0 when no int is stored. For INT_ENUM this is the index, not the mapped value.
		return hasIntValue() ? intValue.intValue() : 0;
	}

	/**
	 * Returns maximum boundary valid (hard-limit) for associated value.
	 * 
	 * @return the maximum, or {@link Integer#MAX_VALUE} if none is set
	 */
	public int getMaxValue() {
		return hasMaxValue() ? maxValue.intValue() : Integer.MAX_VALUE;
	}

	/**
	 * Returns minimum boundary valid (hard-limit) for associated value.
	 * 
	 * @return the minimum, or {@link Integer#MIN_VALUE} if none is set
	 */
	public int getMinValue() {
		return hasMinValue() ? minValue.intValue() : Integer.MIN_VALUE;
	}

	public String getStringValue() {
		return stringValue;
	}

	public int getType() {
		return mType;
	}

	public boolean hasBooleanValue() {
		return (booleanValue != null);
	}

	public boolean hasIntValue() {
		return (intValue != null);
	}
	
	public boolean hasMaxValue() {
		return (maxValue != null);
	}
	
	public boolean hasMinValue() {
		return (minValue != null);
	}

	/**
	 * Field order must match writeToParcel exactly: type, int, int array, byte array, boolean,
	 * string, then min and max.
	 */
	public void readFromParcel(Parcel source) {
		mType = source.readInt();
		// VOID carries only the type tag.
		if (mType == ConfigValueType.TYPE_VOID)
			return;
		if (mType == ConfigValueType.TYPE_INT
				|| mType == ConfigValueType.TYPE_INT_ENUM
				|| mType == ConfigValueType.TYPE_RANGED_INT)
			intValue = source.readInt();
		if (mType == ConfigValueType.TYPE_INT_ENUM
				|| mType == ConfigValueType.TYPE_INT_ARRAY
				|| mType == ConfigValueType.TYPE_RANGED_INT_ARRAY)
			intArrayValue = source.createIntArray();
		if (mType == ConfigValueType.TYPE_BYTE_ARRAY)
			byteArrayValue = source.createByteArray();
		if (mType == ConfigValueType.TYPE_BOOL)
			booleanValue = (source.readInt() == 1 ? true : false);
		if (mType == ConfigValueType.TYPE_STRING)
			stringValue = source.readString();
		if (mType == ConfigValueType.TYPE_RANGED_INT
				|| mType == ConfigValueType.TYPE_RANGED_INT_ARRAY) {
			// Unset bounds were written as MIN_VALUE and MAX_VALUE, so after a round trip
			// hasMinValue() and hasMaxValue() are true.
			minValue = source.readInt();
			maxValue = source.readInt();
		}
	}


	public boolean setBooleanValue(boolean mBooleanValue) {
		if (checkType(ConfigValueType.TYPE_BOOL)) {
			booleanValue = mBooleanValue;
			if (mBooleanValue != booleanValue.booleanValue()) {
				Log.w(TAG,
						"setBooleanValue(): input parameter "
								+ mBooleanValue
								+ " is converted to "
								+ booleanValue.booleanValue());
				booleanValue = new Boolean(mBooleanValue);
			}
			return true;
		}

		Log.e(TAG,
				"Incompatible Type: Cannot setBooleanValue for value of type: "
						+ mType);
		return false;
	}

	public boolean setByteArrayValue(byte[] mByteArrayValue) {
		if (checkType(ConfigValueType.TYPE_BYTE_ARRAY)) {
			// Stores the caller's array reference; later changes to that array show through this
			// value.
			byteArrayValue = mByteArrayValue;
			return true;
		}

		Log.e(TAG,
				"Incompatible Type: Cannot setByteArrayValue for value of type: "
						+ mType);
		return false;
	}

	/**
	 * Takes mIntArrayValue to be placed into the int array.
	 * @param mIntArrayValue
	 * @return true if mType is one of int-enum, int array and ranged int array, else false.
	 */
	public boolean setIntArrayValue(int[] mIntArrayValue) {
		if (checkType(ConfigValueType.TYPE_INT_ENUM) || checkType(ConfigValueType.TYPE_INT_ARRAY) || checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
			intArrayValue = mIntArrayValue;
			return true;
		}

		Log.e(TAG,
				"Incompatible Type: Cannot setIntArrayValue for value of type: "
						+ mType);
		return false;
	}

	/**
	 * Sets integer accordingly if type is int|int-enum|ranged-int, and else return false.
	 * @param mIntValue
	 * @return true if the value was set
	 */
	public boolean setIntValue(int mIntValue) {
		if (checkType(ConfigValueType.TYPE_INT) || checkType(ConfigValueType.TYPE_RANGED_INT)
				|| checkType(ConfigValueType.TYPE_INT_ENUM)) {
			// For RANGED_INT the value is not checked against the min and max.
			intValue = mIntValue;
			return true;
		}

		Log.e(TAG,
				"Incompatible Type: Cannot setIntValue for value of type: "
						+ mType);
		return false;
	}

	/**
	 * Sets max value for ranged-int|ranged-int-array.
	 * 
	 * @return if mType is ranged, set and return true, else false.
	 */
	public boolean setMaxValue(int mMaxValue) {
		if (checkType(ConfigValueType.TYPE_RANGED_INT)
				|| checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
			maxValue = mMaxValue;
			return true;
		}

		Log.e(TAG,
				"Incompatible Type: Cannot setMaxValue for value of type: "
						+ mType);
		return false;
	}

	public boolean setMinValue(int mMinValue) {
		if (checkType(ConfigValueType.TYPE_RANGED_INT)
				|| checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
			minValue = mMinValue;
			return true;
		}

		Log.e(TAG,
				"Incompatible Type: Cannot setMinValue for value of type: "
						+ mType);
		return false;
	}

	public boolean setStringValue(String mStringValue) {
		if (checkType(ConfigValueType.TYPE_STRING)) {
			stringValue = mStringValue;
			return true;
		}

		Log.e(TAG,
				"Incompatible Type: Cannot setStringValue for value of type: "
						+ mType);
		return false;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConfigValue [type=");
		builder.append(mType);
		// Types not listed here, such as VOID, print only the type number.
		switch (mType) {
		case ConfigValueType.TYPE_BOOL:
			builder.append(", booleanValue=");
			builder.append(booleanValue);
			break;
		case ConfigValueType.TYPE_BYTE_ARRAY:
			builder.append(", byteArrayValue=");
			builder.append(Arrays.toString(byteArrayValue));
			break;
		case ConfigValueType.TYPE_INT:
			builder.append(", intValue=");
			builder.append(intValue);
			break;
		case ConfigValueType.TYPE_INT_ARRAY:
			builder.append(", intArrayValue=");
			builder.append(Arrays.toString(intArrayValue));
			break;
		case ConfigValueType.TYPE_RANGED_INT:
			builder.append(", intValue=");
			builder.append(intValue);
			builder.append(", minValue=");
			builder.append(minValue);
			builder.append(", maxValue=");
			builder.append(maxValue);
			break;
		case ConfigValueType.TYPE_RANGED_INT_ARRAY:
			builder.append(", intArrayValue=");
			builder.append(Arrays.toString(intArrayValue));
			builder.append(", minValue=");
			builder.append(minValue);
			builder.append(", maxValue=");
			builder.append(maxValue);
			break;
		case ConfigValueType.TYPE_INT_ENUM:
			builder.append(", intValue=");
			builder.append(intValue);
			builder.append(", intArrayValue=");
			builder.append(Arrays.toString(intArrayValue));
			break;
		case ConfigValueType.TYPE_STRING:
			builder.append(", stringValue=");
			builder.append(stringValue);
			break;
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mType);
		if (mType == ConfigValueType.TYPE_INT
				|| mType == ConfigValueType.TYPE_INT_ENUM
				|| mType == ConfigValueType.TYPE_RANGED_INT)
			dest.writeInt(intValue);
		if (mType == ConfigValueType.TYPE_INT_ENUM
				|| mType == ConfigValueType.TYPE_INT_ARRAY
				|| mType == ConfigValueType.TYPE_RANGED_INT_ARRAY)
			dest.writeIntArray(intArrayValue);
		if (mType == ConfigValueType.TYPE_BYTE_ARRAY)
			dest.writeByteArray(byteArrayValue);
		if (mType == ConfigValueType.TYPE_BOOL)
			dest.writeInt(booleanValue.booleanValue() ? 1 : 0);
		if (mType == ConfigValueType.TYPE_STRING)
			dest.writeString(stringValue);
		if (mType == ConfigValueType.TYPE_RANGED_INT
				|| mType == ConfigValueType.TYPE_RANGED_INT_ARRAY) {
			// Unset bounds are written as the same extremes that getMinValue() and getMaxValue()
			// return.
			dest.writeInt(minValue == null ? Integer.MIN_VALUE : minValue
					.intValue());
			dest.writeInt(maxValue == null ? Integer.MAX_VALUE : maxValue
					.intValue());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ConfigValue> CREATOR = new Parcelable.Creator<ConfigValue>() {
		@Override
		public ConfigValue createFromParcel(Parcel source) {
			return new ConfigValue(source);
		}

		@Override
		public ConfigValue[] newArray(int size) {
			return new ConfigValue[size];
		}
	};

	/**
	 * Empty ConfigValue
	 */
	public ConfigValue() {
		mType = ConfigValueType.TYPE_VOID;
	}

	/**
	 * Sets mType to INT, and assigns value.
	 * 
	 * @param value
	 */
	public ConfigValue(int value) {
		intValue = value;
		mType = ConfigValueType.TYPE_INT;
	}

	/**
	 * Sets mType to STRING, and assigns value.
	 * 
	 * @param value
	 */
	public ConfigValue(String value) {
		stringValue = value;
		mType = ConfigValueType.TYPE_STRING;
	}

	/**
	 * Sets mType to BOOL, and assigns value.
	 * 
	 * @param value
	 */
	public ConfigValue(boolean value) {
		booleanValue = value;
		/* JUST IN CASE OF CONVERSION!!! */
		if (value != booleanValue.booleanValue()) {
			Log.w(TAG,
					"ConfigValue(): input parameter "
							+ value
							+ " is converted to "
							+ booleanValue.booleanValue());
			booleanValue = new Boolean(value);
		}
		mType = ConfigValueType.TYPE_BOOL;
	}

	/**
	 * Sets mType to RANGED_INT, and assigns value, min, and max.
	 * 
	 * @param value
	 * @param min
	 * @param max
	 */
	public ConfigValue(int value, int min, int max) {
		intValue = value;
		minValue = min;
		maxValue = max;
		mType = ConfigValueType.TYPE_RANGED_INT;
	}

	public ConfigValue(int[] value) {
		intArrayValue = value;
		mType = ConfigValueType.TYPE_INT_ARRAY;
	}

	public ConfigValue(byte[] value) {
		byteArrayValue = value;
		mType = ConfigValueType.TYPE_BYTE_ARRAY;
	}

	/**
	 * Structure for TYPE_INT_ENUM:
	 * 
	 * Sets mType to TYPE_INT_ENUM, taking mappings and the index of the
	 * current state.
	 * 
	 * Note: value is <b>INDEX</b> of current state.
	 * 
	 * @param intArrayMappings
	 *            Int-mappings for each state.
	 * @param indexOfCurrentState
	 *            Index of mapping for current state
	 */
	public ConfigValue(int[] intArrayMappings, int indexOfCurrentState) {
		intArrayValue = intArrayMappings;
		// The index is not checked against the length of the mapping array.
		intValue = indexOfCurrentState;
		mType = ConfigValueType.TYPE_INT_ENUM;
	}

	/**
	 * Constructor for arrays of integer type
	 * 
	 * @param value
	 * @param min
	 * @param max
	 */
	public ConfigValue(int[] value, int min, int max) {
		intArrayValue = value;
		minValue = min;
		maxValue = max;
		mType = ConfigValueType.TYPE_RANGED_INT_ARRAY;
	}

	/**
	 * Used only by CREATOR to rebuild a value from a parcel.
	 */
	private ConfigValue(Parcel source) {
		readFromParcel(source);
	}

}
