/*
 * A Parcelable holding a name, a number and a photo Bitmap. writeToParcel and the private Parcel
 * constructor must keep the same field order (name, number, photo), or reading misaligns. Outside
 * parceling, the public constructor leaves every field null.
 */
package selnolix;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PassportInfo implements Parcelable {
	private String name;
	
	private String number;
	
	private Bitmap photo;
	
	public static final Parcelable.Creator<PassportInfo> CREATOR
	= new Parcelable.Creator<PassportInfo>() {
		@Override
		public PassportInfo createFromParcel(Parcel in) {
			return new PassportInfo(in);
		}

		@Override
		public PassportInfo[] newArray(int size) {
			return new PassportInfo[size];
		}
	};

	@Override
	public int describeContents() {
        return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeParcelable(photo, flags);
	}

	public PassportInfo() {
		
	}
	
    private PassportInfo(Parcel in) {
    	name = in.readString();
    	number = in.readString();
    	// Bitmap's class loader is passed so the photo can be recreated; a null photo reads back
    	// as null.
    	photo = in.readParcelable(Bitmap.class.getClassLoader());
    }
	
}
