package com.ixraren.player.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目分组: a titled range [begin, end) of the package's program list, with sub groups that
 * split the range (e.g. one group per directory of a local package). The root group is the
 * package's (PlayPackage.getRootGroup()).
 */
public class PlayGroup implements Parcelable, Dumpable {

    private String mTitle;
    private int mBegin;
    private int mEnd;
    private List<PlayGroup> mGroups;

    /** A group of groups of programs, programPerGroup programs in each leaf and groupPerGroup
     * groups in each parent, up to one root covering all total programs. */
    public static PlayGroup createGroupTree(int total, int groupPerGroup, int programPerGroup) {
        List<PlayGroup> level = new ArrayList<>();
        for (int b = 0; b < total; b += programPerGroup)
            level.add(new PlayGroup(String.valueOf(level.size() + 1), b, Math.min(total, b + programPerGroup)));
        while (level.size() > 1) {
            List<PlayGroup> upper = new ArrayList<>();
            for (int i = 0; i < level.size(); i += groupPerGroup) {
                List<PlayGroup> subs = new ArrayList<>(level.subList(i, Math.min(level.size(), i + groupPerGroup)));
                upper.add(new PlayGroup(String.valueOf(upper.size() + 1), subs.get(0).mBegin,
                        subs.get(subs.size() - 1).mEnd, subs));
            }
            level = upper;
        }
        return level.isEmpty() ? new PlayGroup("", 0, 0) : level.get(0);
    }

    public PlayGroup() {
        this("", 0, 0);
    }

    public PlayGroup(String title, int begin, int end) {
        this(title, begin, end, null);
    }

    public PlayGroup(String title, int begin, int end, List<PlayGroup> groups) {
        mTitle = title;
        mBegin = begin;
        mEnd = end;
        mGroups = groups;
    }

    protected PlayGroup(Parcel source) {
        mTitle = source.readString();
        mBegin = source.readInt();
        mEnd = source.readInt();
        if (source.readInt() != 0) {
            mGroups = new ArrayList<>();
            source.readTypedList(mGroups, CREATOR);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public int getBegin() {
        return mBegin;
    }

    public int getEnd() {
        return mEnd;
    }

    public int getSize() {
        return mEnd - mBegin;
    }

    public List<PlayGroup> getGroups() {
        return mGroups;
    }

    /** The group level levels down (0: this group) that holds the program index, or null. */
    public PlayGroup getGroup(int index, int level) {
        if (index < mBegin || index >= mEnd)
            return null;
        if (level <= 0 || mGroups == null)
            return this;
        for (PlayGroup g : mGroups) {
            PlayGroup r = g.getGroup(index, level - 1);
            if (r != null)
                return r;
        }
        return null;
    }

    /** The sub group reached by the titles of path (empty names are skipped), or null. */
    public PlayGroup getGroup(String[] path) {
        PlayGroup g = this;
        for (String name : path) {
            if (name.isEmpty())
                continue;
            PlayGroup next = null;
            if (g.mGroups != null) {
                for (PlayGroup s : g.mGroups) {
                    if (name.equals(s.mTitle)) {
                        next = s;
                        break;
                    }
                }
            }
            if (next == null)
                return null;
            g = next;
        }
        return g;
    }

    @Override
    public String toString() {
        return mTitle + "[" + mBegin + "," + mEnd + ")";
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mTitle", mTitle);
        dumpper.dump("mBegin", mBegin);
        dumpper.dump("mEnd", mEnd);
        dumpper.dump("mGroups", mGroups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeInt(mBegin);
        dest.writeInt(mEnd);
        dest.writeInt(mGroups != null ? 1 : 0);
        if (mGroups != null)
            dest.writeTypedList(mGroups);
    }

    public static final Creator<PlayGroup> CREATOR = new Creator<PlayGroup>() {
        public PlayGroup createFromParcel(Parcel source) {
            return new PlayGroup(source);
        }

        public PlayGroup[] newArray(int size) {
            return new PlayGroup[size];
        }
    };
}
