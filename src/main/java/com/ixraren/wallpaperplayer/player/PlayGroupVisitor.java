/*
 * Limits a PlayMethodVisitor to one group of programs. config picks a slash-separated path, setup
 * resolves it in the package's root group, and seek, next and prev convert between the
 * group-relative indexes that the parent class uses and absolute indexes for callers.
 */
package com.ixraren.wallpaperplayer.player;

import android.os.Parcelable;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.core.PlayGroup;
import com.ixraren.player.core.PlayPackage;

public class PlayGroupVisitor extends PlayMethodVisitor {

    public static final PropConfigurableKey<String> PROP_PATH = new PropConfigurableKey<String>("目标分组");
    private static final PlayGroup sEmptyGroup = new PlayGroup();

    public static final Parcelable.Creator<PlayGroupVisitor> CREATOR = PropertySet.PropertySetCreator
            .get(PlayGroupVisitor.class);

    private String mPath;
    private PlayGroup mGroup = sEmptyGroup;

    @Override
    public void config(PlayPackage cfg) {
        super.config(cfg);

        // The package's PROP_VISIT_GROUP wins; this visitor's own PROP_PATH is only the fallback.
        mPath = cfg.getProp(PlayPackage.PROP_VISIT_GROUP, getProp(PROP_PATH));
    }

    @Override
    public void setup(PlayPackage pkg) {
        mGroup = pkg.getRootGroup();
        if (mGroup == null) {
            // Without a root group, a group built from "", 0 and the program count is used
            // instead.
            mGroup = new PlayGroup("", 0, pkg.getProgramCount());
        }

        if (mPath != null && mGroup != null) {
            // Example: "a/b" is looked up as ["a","b"]; if nothing is found, the whole root group
            // stays selected.
            PlayGroup grp = mGroup.getGroup(mPath.split("/"));
            if (grp != null) {
                mGroup = grp;
            }
        }
        setup(mGroup);
    }

    protected void setup(PlayGroup group) {
        // A null group becomes the shared empty group, so begin, end and size can always be read.
        mGroup = group == null ? sEmptyGroup : group;
        super.setup(mGroup.getSize());
    }

    @Override
    public int seek(int index) {
        // indexes outside the group map to -1 relative to the group start
        if (index < mGroup.getBegin() || index >= mGroup.getEnd()) {
            index = mGroup.getBegin() - 1;
        }
        // Example: for a group spanning 10 to 20, seek(12) asks the parent for 2 and returns its
        // answer plus 10; seek(25) becomes 9, so the parent gets -1.
        index = super.seek(index - mGroup.getBegin());
        return index >= 0 ? index + mGroup.getBegin() : index;
    }

    @Override
    public int next() {
        int index = super.next();
        // Negative results are passed through unshifted, so callers still see the parent's "none"
        // value.
        return index >= 0 ? index + mGroup.getBegin() : index;
    }

    @Override
    public int prev() {
        int index = super.prev();
        return index >= 0 ? index + mGroup.getBegin() : index;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + mPath;
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mPath", mPath);
        dumpper.dump("mGroup", mGroup);
    }

}
