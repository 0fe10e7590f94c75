/*
 * Holds one programme-guide event (id, title, description, genre, rating, scrambled flag and
 * timing) and carries it between processes through Parcel. Times are whole seconds, as the
 * multiplication by 1000 before formatting shows. mOriginalStartTime is the start as given on the
 * DTV clock, while mStartTime and mEndTime are working copies that adjustToDtvTime or
 * adjustToSystemTime rebuild from it and the duration. Moving to system time adds the offset from
 * calculateDiffTime, which queries the native DTV clock through TvNative on every call, so each
 * system-time getter and toString reach native code too.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.fenmevik.tv.service.handlers.TvNative;

public class EpgEventInfo implements Parcelable {

    private int mEventId;
    private String mName;
    private String mDescription;
    private short mGenre;
    private short mParentalRating;
    private boolean mIsScrambled;
    /**
     * Start on the DTV clock in seconds; both adjust methods and the OnDtvTime/OnSystemTime
     * getters compute from it, and no adjust call changes it.
     */
    private long mOriginalStartTime;
    /**
     * Adjusted start: equal to mOriginalStartTime after adjustToDtvTime, or that value plus the
     * clock offset after adjustToSystemTime, unless overwritten through setStartTime.
     */
    private long mStartTime;
    private long mDurationTime;
    /**
     * Set to mStartTime plus mDurationTime by both adjust methods; setStartTime and
     * setDurationTime do not refresh it.
     */
    private long mEndTime;

    /**
     * Reads fields in the same order writeToParcel writes them (int, two strings, three ints, four
     * longs), so reordering either side shifts every later value. Genre and rating travel as ints
     * and are narrowed back to short, and only the value 1 becomes true for the scrambled flag.
     */
    private void readFromParcel(Parcel source) {
        mEventId = source.readInt();
        mName = source.readString();
        mDescription = source.readString();
        mGenre = (short) source.readInt();
        mParentalRating = (short) source.readInt();
        mIsScrambled = source.readInt() == 1 ? true : false;
        mOriginalStartTime = source.readLong();
        mStartTime = source.readLong();
        mDurationTime = source.readLong();
        mEndTime = source.readLong();
    }

    public void adjustToDtvTime() {
        mStartTime = mOriginalStartTime;
        // The duration is re-added so the end follows the start on whichever clock is chosen.
        mEndTime = mStartTime + mDurationTime;
    }

    public void adjustToSystemTime() {
        // Recomputes from mOriginalStartTime rather than shifting mStartTime, so repeated calls do
        // not stack the offset; the offset itself is read anew from the native clock each time.
        mStartTime = mOriginalStartTime + calculateDiffTime();
        mEndTime = mStartTime + mDurationTime;
    }

    /**
     * Difference in seconds between the system clock and the DTV clock.
     */
    public long calculateDiffTime() {

        long systemTime = System.currentTimeMillis();
        // The boxed Long is handed to the native call, and its value afterwards is taken as the
        // DTV time in milliseconds.
        Long getDtvTime = new Long(0);

        TvNative.dtv_getDtvCurrentTime_native(getDtvTime);

        // Both clocks are in milliseconds; dividing by 1000 gives whole seconds to match the event
        // times, truncating toward zero: system 1,000,005,500 and DTV 1,000,000,000 give 5, while
        // a DTV clock 5,500 ms ahead gives -5.
        long diffTime = ((systemTime - getDtvTime.longValue())) / 1000L;

        return diffTime;
    }

    @Override
    public boolean equals(Object o) {

        // A null or differently typed argument falls back to Object.equals, which compares
        // references and so yields false here.
        if ((o == null) || !(o instanceof EpgEventInfo))
            return super.equals(o);

        EpgEventInfo info = (EpgEventInfo) o;

        // Compares all ten fields, names and descriptions null-safely, so two copies of one event
        // with different adjusted times are unequal; these are the same fields hashCode mixes,
        // keeping the two consistent.
        return (info.getEventId() == getEventId() && info.getStartTime() == getStartTime()
                && info.getEndTime() == getEndTime() && info.getDurationTime() == getDurationTime()
                && info.getOriginalStartTime() == getOriginalStartTime()
                && info.getGenre() == getGenre()
                && info.getParentalRating() == getParentalRating()
                && info.isScrambled() == isScrambled()
                && (info.getName() == null ? getName() == null : info.getName().equals(getName()))
        && (info.getDescription() == null ? getDescription() == null : info.getDescription()
                .equals(getDescription())));
    }

    /**
     * Get the short description of the event.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Get the duration time of the event.
     */
    public long getDurationTime() {
        return mDurationTime;
    }

    /**
     * Get the adjusted end time of the event.
     */
    public long getEndTime() {
        return mEndTime;
    }

    /**
     * Built from the original start, so it ignores any adjust call or setEndTime.
     */
    public long getEndTimeOnDtvTime() {
        return mOriginalStartTime + mDurationTime;
    }

    /**
     * Adds a freshly queried clock offset on every call, whereas getEndTime returns whatever the
     * last adjust or setter stored.
     */
    public long getEndTimeOnSystemTime() {
        return mOriginalStartTime + mDurationTime + calculateDiffTime();
    }

    /**
     * Get the event ID for this event.
     */
    public int getEventId() {
        return mEventId;
    }

    /**
     * Get the genre of the event.
     */
    public short getGenre() {
        return mGenre;
    }

    /**
     * Get the name of the event.
     */
    public String getName() {
        return mName;
    }

    /**
     * Get the original (unadjusted) start time of the event.
     */
    public long getOriginalStartTime() {
        return mOriginalStartTime;
    }

    /**
     * Get the parental rating of the event.
     */
    public short getParentalRating() {
        return mParentalRating;
    }

    /**
     * Get the adjusted start time of the event.
     */
    public long getStartTime() {
        return mStartTime;
    }

    public long getStartTimeOnDtvTime() {
        return mOriginalStartTime;
    }

    /**
     * Applies the same offset as adjustToSystemTime without changing any field.
     */
    public long getStartTimeOnSystemTime() {
        return mOriginalStartTime + calculateDiffTime();
    }

    @Override
    public int hashCode() {

        // Seed 5 and multiplier 31 in the usual accumulating pattern; each field's weight depends
        // on its position, so reordering these lines changes every hash value.
        int hashCode = 5;

        hashCode = 31 * hashCode + (mIsScrambled ? 1 : 0);
        hashCode = 31 * hashCode + mEventId;
        hashCode = 31 * hashCode + mGenre;
        hashCode = 31 * hashCode + mParentalRating;
        // Folds a long into an int by XOR-ing its upper and lower 32 bits, the same folding
        // Long.hashCode uses.
        hashCode = 31 * hashCode + (int) (mOriginalStartTime ^ (mOriginalStartTime >>> 32));
        hashCode = 31 * hashCode + (int) (mStartTime ^ (mStartTime >>> 32));
        hashCode = 31 * hashCode + (int) (mDurationTime ^ (mDurationTime >>> 32));
        hashCode = 31 * hashCode + (int) (mEndTime ^ (mEndTime >>> 32));
        hashCode = 31 * hashCode + (mName == null ? 0 : mName.hashCode());
        hashCode = 31 * hashCode + (mDescription == null ? 0 : mDescription.hashCode());

        return hashCode;
    }

    /**
     * Is the event scrambled
     */
    public boolean isScrambled() {
        return mIsScrambled;
    }

    /**
     * Set the short description for the event.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Set the duration time of the event.
     */
    public void setDurationTime(long durationTime) {
        mDurationTime = durationTime;
    }

    /**
     * Set the adjusted end time of the event.
     */
    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    /**
     * Set the ID for this event.
     */
    public void setEventId(int eventId) {
        mEventId = eventId;
    }

    /**
     * Set the genre for the event.
     */
    public void setGenre(short genre) {
        mGenre = genre;
    }

    /**
     * Set if the event is scrambled.
     */
    public void setIsScrambled(boolean scrambled) {
        mIsScrambled = scrambled;
    }

    /**
     * Set the name (title) for the event.
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Set the original (unadjusted) start time for the event.
     */
    public void setOriginalStartTime(long originalStartTime) {
        mOriginalStartTime = originalStartTime;
    }

    /**
     * Set the parental rating for the event.
     */
    public void setParentalRating(short parentalRating) {
        mParentalRating = parentalRating;
    }

    /**
     * Set the adjusted start time of the event.
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    /**
     * Get short description of the event. Suitable for brief display.
     *
     * @return short event string, including event ID and the original, adjusted and DTV times
     */
    public String toShortString() {
        // Scales second-based times to milliseconds for DateFormat; only stored and DTV-based
        // times appear, so unlike toString it makes no native clock call.
        StringBuilder string = new StringBuilder();
        string.append(EpgEventInfo.class.getName());
        string.append(" [");
        string.append("eventId: ");
        string.append(mEventId);
        string.append(", originalStartTime: ");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", mOriginalStartTime * 1000L));
        string.append(", startTime: ");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", mStartTime * 1000L));
        string.append(", durationTime: ");
        string.append(mDurationTime);
        string.append(", endTime: ");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", mEndTime * 1000L));
        string.append(", getStartTimeOnDtvTime: ");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", getStartTimeOnDtvTime() * 1000L));
        string.append(", getEndTimeOnDtvTime: ");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", getEndTimeOnDtvTime() * 1000L));
        string.append("]");

        return string.toString();
    }

    /**
     * The system-time entries call getStartTimeOnSystemTime and getEndTimeOnSystemTime twice each,
     * so the native clock is read four times and a raw number and its formatted date come from
     * separate readings.
     */
    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append(EpgEventInfo.class.getName());
        string.append(" [");
        string.append("eventId=");
        string.append(mEventId);
        string.append(", name=");
        string.append(mName);
        string.append(", description=");
        string.append(mDescription);
        string.append(", genre=");
        string.append(mGenre);
        string.append(", parentalRating=");
        string.append(mParentalRating);
        string.append(", isScrambled=");
        string.append(mIsScrambled);
        string.append(", originalStartTime=");
        string.append(mOriginalStartTime);
        string.append("(");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", mOriginalStartTime * 1000L));
        string.append(")");
        string.append(", startTime=");
        string.append(mStartTime);
        string.append("(");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", mStartTime * 1000L));
        string.append(")");
        string.append(", durationTime=");
        string.append(mDurationTime);
        string.append(", endTime=");
        string.append(mEndTime);
        string.append("(");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", mEndTime * 1000L));
        string.append(")");
        string.append(", getStartTimeOnDtvTime=");
        string.append(getStartTimeOnDtvTime());
        string.append("(");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", getStartTimeOnDtvTime() * 1000L));
        string.append(")");
        string.append(", getEndTimeOnDtvTime=");
        string.append(getEndTimeOnDtvTime());
        string.append("(");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", getEndTimeOnDtvTime() * 1000L));
        string.append(")");
        string.append(", getStartTimeOnSystemTime=");
        string.append(getStartTimeOnSystemTime());
        string.append("(");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", getStartTimeOnSystemTime() * 1000L));
        string.append(")");
        string.append(", getEndTimeOnSystemTime=");
        string.append(getEndTimeOnSystemTime());
        string.append("(");
        string.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", getEndTimeOnSystemTime() * 1000L));
        string.append(")");
        string.append("]");

        return string.toString();
    }

    /**
     * This field order is the wire format readFromParcel reads back; the boolean is written as 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEventId);
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeInt(mGenre);
        dest.writeInt(mParentalRating);
        dest.writeInt(mIsScrambled ? 1 : 0);
        dest.writeLong(mOriginalStartTime);
        dest.writeLong(mStartTime);
        dest.writeLong(mDurationTime);
        dest.writeLong(mEndTime);
    }

    public EpgEventInfo() {
    }

    /**
     * Copies every field, giving name and description new String instances; a null source throws
     * NullPointerException at the first field access.
     */
    public EpgEventInfo(EpgEventInfo source) {
        mEventId = source.mEventId;
        mName = source.mName == null ? null : new String(source.mName);
        mDescription = source.mDescription == null ? null : new String(source.mDescription);
        mGenre = source.mGenre;
        mParentalRating = source.mParentalRating;
        mIsScrambled = source.mIsScrambled;
        mOriginalStartTime = source.mOriginalStartTime;
        mStartTime = source.mStartTime;
        mDurationTime = source.mDurationTime;
        mEndTime = source.mEndTime;
    }

    /**
     * Reached only through CREATOR, so parcel-based construction always goes through
     * readFromParcel.
     */
    private EpgEventInfo(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Used to make this class parcelable.
     */
    public static final Parcelable.Creator<EpgEventInfo> CREATOR
            = new Parcelable.Creator<EpgEventInfo>() {
        @Override
        public EpgEventInfo createFromParcel(Parcel source) {
            return new EpgEventInfo(source);
        }

        @Override
        public EpgEventInfo[] newArray(int size) {
            // Slots start as null; the framework fills them when unparcelling arrays.
            return new EpgEventInfo[size];
        }
    };
}
