/*
 * A Parcelable wrapper around one string. readFromParcel refills an existing instance, which lets
 * LocalServer's proxy write reply data into the caller's object instead of creating a new one.
 */
package selnolix;

import android.os.Parcel;
import android.os.Parcelable;

public class xmlData implements Parcelable {
	private String value;

	public String getValue() {
		return value;
	}

	public static final Parcelable.Creator<xmlData> CREATOR = new Parcelable.Creator<xmlData>() {
		@Override
		public xmlData createFromParcel(Parcel in) {
			return new xmlData(in);
		}

		@Override
		public xmlData[] newArray(int size) {
			return new xmlData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
	}

	public xmlData() {

	}

	public void readFromParcel(Parcel in) {
		value = in.readString();
	}

	private xmlData(Parcel in) {
		value = in.readString();
	}

}
