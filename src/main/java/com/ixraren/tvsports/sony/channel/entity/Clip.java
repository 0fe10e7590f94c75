/*
 * Holds one preview program's content (clip id, title, description, poster, intent link and poster
 * aspect ratio) plus the program id, browsable flag and weight that TvSportsProvider fills in
 * after a read or an insert. Equality and hash cover only the content fields, so clips can be
 * compared across a provider round trip whatever their program ids. Parcelling carries only the
 * five strings.
 */
package com.ixraren.tvsports.sony.channel.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Clip implements Parcelable {
    private final String clipId;
    private final String title;
    /**
     * Zero until TvSportsProvider records the row id from a query or a successful insert.
     */
    private long programId;
    private final String description;
    private final String intentUri;
    private final String posterArtUri;
    private int posterArtAspectRatio;
    /**
     * Holds the provider's browsable column as read; isBrowsable treats exactly 1 as true.
     */
    private int browsable;
    private int weight;

    public int getPosterArtAspectRatio() {
        return posterArtAspectRatio;
    }

    public String getPosterArtUri() {
        return posterArtUri;
    }

    public String getClipId() {
        return clipId;
    }

    public String getDescription() {
        return description;
    }

    public String getIntentUri() {
        return intentUri;
    }

    /**
     * Compares the aspect ratio and the five strings, with two nulls counting as equal; program
     * id, browsable and weight are left out, so a clip read from the provider matches one built
     * from new data with the same content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Clip.class != o.getClass()) return false;

        Clip clip = (Clip) o;

        if (posterArtAspectRatio != clip.posterArtAspectRatio) return false;
        if (clipId != null ? !clipId.equals(clip.clipId) : clip.clipId != null) return false;
        if (title != null ? !title.equals(clip.title) : clip.title != null) return false;
        if (description != null ? !description.equals(clip.description) : clip.description != null)
            return false;
        if (posterArtUri != null ? !posterArtUri.equals(clip.posterArtUri) : clip.posterArtUri != null)
            return false;
        return intentUri != null ? intentUri.equals(clip.intentUri) : clip.intentUri == null;

    }

    /**
     * Uses the same fields as equals, each null string adding 0, combined with the multiplier 31,
     * so equal clips hash alike.
     */
    @Override
    public int hashCode() {
        int result = clipId != null ? clipId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (posterArtUri != null ? posterArtUri.hashCode() : 0);
        result = 31 * result + (intentUri != null ? intentUri.hashCode() : 0);
        result = 31 * result + posterArtAspectRatio;
        return result;
    }

    public long getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return "Clip{" +
                ", mClipId='" + clipId + '\'' +
                ", title='" + title + '\'' +
                ", cardImageUrl='" + posterArtUri + '\'' +
                ", aspectRatio='" + posterArtAspectRatio + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in the order the Parcel constructor reads them back; aspect ratio,
     * program id, browsable and weight are not written, so a clip read from a parcel has them at
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clipId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(posterArtUri);
        dest.writeString(intentUri);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Clip createFromParcel(Parcel source) {
            return new Clip(source);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };

    public Clip(String clipId, String title, String description,String posterArtUri , String intentUri,int posterArtAspectRatio) {
        this.clipId = clipId;
        this.title = title;
        this.description = description;
        this.posterArtUri = posterArtUri;
        this.posterArtAspectRatio = posterArtAspectRatio;
        this.intentUri = intentUri;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setBrowsable(int browsable) {
        this.browsable = browsable;
    }

    public boolean isBrowsable(){
        return this.browsable == 1;
    }
    private Clip(Parcel in) {
        this.clipId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.posterArtUri = in.readString();
        this.intentUri = in.readString();
    }
}
