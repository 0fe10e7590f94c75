/*
 * Parcelable set of analog scan settings: a frequency window, TV, audio and colour system codes,
 * broadcast medium, a direction value and a user-intervention flag, on top of ScanParametersBase,
 * whose mScanType is also set here. Each public constructor starts from initDefaultValues, then
 * overrides either the frequency window or the system codes. Fields travel through a Parcel in a
 * fixed order shared by writeToParcel and readFromParcel.
 */
package com.fenmevik.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.ScanParametersBase;

public class AtvScanParameters extends ScanParametersBase implements Parcelable{
    public static final Parcelable.Creator<AtvScanParameters> CREATOR
            = new Parcelable.Creator<AtvScanParameters>() {
        @Override
        public AtvScanParameters createFromParcel(Parcel in) {
            return new AtvScanParameters(in);
        }

        @Override
        public AtvScanParameters[] newArray(int size) {
            return new AtvScanParameters[size];
        }
    };
    
    public static final int ATV_SCAN_FREQ_RANGE_START = 48000000;
    public static final int ATV_SCAN_FREQ_RANGE_END = 858000000;
    /**
     * Copies mScanType and the eight fields declared here from src into dest. The object it is
     * called on is not used, and the result is always 0.
     */
    public int clone(AtvScanParameters src,AtvScanParameters dest){
    	dest.mScanType = src.mScanType;
    	dest.atvSystem=src.atvSystem;
    	dest.atvAudioSystem=src.atvAudioSystem;
    	dest.atvColorSystem=src.atvColorSystem;
        dest.startFreq=src.startFreq;
        dest.endFreq=src.endFreq;
        dest.userInterventionEnabled=src.userInterventionEnabled;
    	dest.atvBroadcastMedium=src.atvBroadcastMedium;
    	dest.atvNegativeDirection=src.atvNegativeDirection;
        return 0;
    }
    /**
     * These getters are protected, so only subclasses and this package can reach them.
     */
    protected int getAudioSystem() {
        return atvAudioSystem;
    }
    protected int getBroadcastMediumSystem() {
        return atvBroadcastMedium;
    }
    protected int getColorSystem() {
        return atvColorSystem;
    }
    protected int getEndFreq() {
        return endFreq;
    }
    protected int getStartFreq() {
        return startFreq;
    }
    protected int getTvSystem() {
        return atvSystem;
    }
    protected boolean getUserInterventionEnabled() {
        return userInterventionEnabled;
    }
    /**
     * Must mirror writeToParcel: base fields, then eight ints, with the intervention flag read as
     * true only for 1.
     */
    @Override
    protected void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        atvSystem = p.readInt();
        atvAudioSystem = p.readInt();
        atvColorSystem = p.readInt();
        startFreq = p.readInt();
        endFreq = p.readInt();
        userInterventionEnabled = p.readInt() == 1;
        atvBroadcastMedium = p.readInt();
        atvNegativeDirection = p.readInt();
    }
    /**
     * Lists this class's fields, then appends the base class's toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AtvScanParameters [");
        
        sb.append("startFreq=");
        sb.append(startFreq);

        sb.append(", endFreq=");
        sb.append(endFreq);

        sb.append(", userInterventionEnabled=");
        sb.append(userInterventionEnabled);
        
        sb.append(", atvSystem=");
        sb.append(atvSystem);
        
        sb.append(", atvAudioSystem=");
        sb.append(atvAudioSystem);
        
        sb.append(", atvColorSystem=");
        sb.append(atvColorSystem);

        sb.append(", atvBroadcastMedium=");
        sb.append(atvBroadcastMedium);

        sb.append(", atvNegativeDirection=");
        sb.append(atvNegativeDirection);
        sb.append("] ");
        
        sb.append(super.toString());

        return sb.toString();
    }
    /**
     * The write order is the contract with readFromParcel, so a new field must be added to both
     * methods in the same position.
     */
    @Override
    public void writeToParcel(Parcel p, int arg1) {
        super.writeToParcel(p, arg1);
        p.writeInt(atvSystem);
        p.writeInt(atvAudioSystem);
        p.writeInt(atvColorSystem);
        p.writeInt(startFreq);
        p.writeInt(endFreq);
        p.writeInt(userInterventionEnabled ? 1 : 0);
        p.writeInt(atvBroadcastMedium);
        p.writeInt(atvNegativeDirection);
    }
    /**
     * System codes start at Integer.MIN_VALUE and the window at 0 to 0; atvNegativeDirection is
     * not set here and keeps Java's default of 0.
     */
    private void initDefaultValues() {
        mScanType = 1;
        atvSystem = Integer.MIN_VALUE;
        atvAudioSystem = Integer.MIN_VALUE;
        atvColorSystem = Integer.MIN_VALUE;
        atvBroadcastMedium = 16;
    	startFreq = 0;
    	endFreq = 0;
        userInterventionEnabled = false;
    }

    public AtvScanParameters() {
    	initDefaultValues();
    }
    
    /**
     * The range constructors change mScanType from the default 1 to 2. For example, new
     * AtvScanParameters(a, b) keeps all three system codes at Integer.MIN_VALUE and the broadcast
     * medium at 16.
     */
    public AtvScanParameters(int startFreq, int endFreq) {
    	initDefaultValues();
    	this.startFreq = startFreq;
		this.endFreq = endFreq;
    	this.mScanType = 2;
    }
    
    public AtvScanParameters(int startFreq, int endFreq, boolean userIntervention) {
    	initDefaultValues();
    	this.startFreq = startFreq;
		this.endFreq = endFreq;
    	this.userInterventionEnabled = userIntervention;
    	this.mScanType = 2;
    }
    
    /**
     * Passing four ints selects this overload rather than a range one; mScanType stays 1 and the
     * window stays 0 to 0.
     */
    public AtvScanParameters(int systemType, int audioSystem, int colorSystem, int brodacastMedium) {
    	initDefaultValues();
    	this.atvSystem = systemType;
		this.atvAudioSystem = audioSystem;
		this.atvColorSystem = colorSystem;
    	this.atvBroadcastMedium = brodacastMedium;
    }
    
    /**
     * Skips initDefaultValues, so every field declared here comes from the parcel.
     */
    private AtvScanParameters(Parcel p) {
        readFromParcel(p);
    }
    
    protected int atvSystem;
    protected int atvAudioSystem;
    protected int atvColorSystem;
    protected int startFreq;
    protected int endFreq;
    protected boolean userInterventionEnabled;
    protected int atvBroadcastMedium;
    protected int atvNegativeDirection;
    
}
