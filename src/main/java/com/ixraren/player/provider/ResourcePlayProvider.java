/*
 * Plays resources bundled in an Android package. The constructor reads a package name, a resource
 * type and an optional resource name from the URI path. load builds one program per field of that
 * package's generated R class for the type, or a single program when a name is given. update opens
 * the descriptor of the program about to play and closes the one opened before, and the package
 * runs in LIVE mode.
 */
package com.ixraren.player.provider;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.ixraren.base.debug.Log;
import com.ixraren.base.util.ResourceHelper;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/***************************************
 * 功能描述：资源节目提供者
 ***************************************/
public class ResourcePlayProvider extends BasePlayProvider {

    private static final String TAG = "ResourcePlayProvider";

    static public class Factory extends PlayProviderFactory {

        /**
         * {@inheritDoc}
         */
        @Override
        public String getDisplayName() {
            return "应用资源";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PlayProvider create(PlayTaskBox play, String path) {
            return new ResourcePlayProvider(play, path);
        }

    }

    private static class ResourcePlayPackage extends PlayPackage {

        ResourcePlayPackage(String path) {
            super("Resource package", path);
            setProp(PlayPackage.PROP_MODE, PlayPackage.Mode.LIVE);
        }

    }

    private static class ResourcePlayProgram extends PlayProgram {

        ResourcePlayProgram(String name) {
            super.setProp(PlayProgram.PROP_TITLE, name);
        }

        /**
         * Closes and clears the program's descriptor; an IOException on close is logged, and the
         * property is cleared anyway.
         */
        void close() {
            try {
                AssetFileDescriptor rpd = getProp(PlayProgram.PROP_PLAY_FD);
                if (rpd != null) {
                    rpd.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "update", e);
            }
            super.setProp(PlayProgram.PROP_PLAY_FD, null);
        }

        void load(ResourceHelper res, String type) {
            AssetFileDescriptor rpd = res.getRawResourceFd(getProp(PlayProgram.PROP_TITLE), type);
            if (rpd != null) {
                super.setProp(PlayProgram.PROP_PLAY_FD, rpd);
                super.setProp(PlayProgram.PROP_MINE_TYPE, "image/*");
            }
        }

    }

    ResourceHelper mRes;

    private Context mContext;

    private ResourcePlayProgram mLast;

    /**
     * Defaults are this app's package and "drawable"; mName stays null unless the URI has a third
     * path segment.
     */
    private String mPack, mType, mName;

    public ResourcePlayProvider(PlayTaskBox box, String path) {
        super(path);
        mContext = box.getContext();
        mRes = new ResourceHelper(mContext);
        mPack = mContext.getPackageName();
        mType = "drawable";

        // Example: segments [p, "raw", "intro"] give mPack p, mType "raw" and mName "intro"; with
        // only [p], the type stays "drawable" and load lists every drawable of p.
        List<String> args = getUriPaths();
        if (args.size() > 0) {
            mPack = args.get(0);
        }
        if (args.size() > 1) {
            mType = args.get(1);
        }
        if (args.size() > 2) {
            mName = args.get(2);
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected PlayPackage create(String url) {
        return new ResourcePlayPackage(url);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected void load(PlayPackage pkg, PlayInfo param) {
        List<PlayProgram> list = new ArrayList<PlayProgram>();
        if (mName == null) {
            Class<?> cls = null;
            try {
                // R$type is the nested class for that resource type; if it cannot be loaded, the
                // error is logged and the package gets an empty program list.
                cls = Class.forName(mPack + ".R$" + mType);
                Field[] fields = cls.getFields();
                for (Field f : fields) {
                    try {
                        ResourcePlayProgram rpp = new ResourcePlayProgram(f.getName());
                        list.add(rpp);
                    } catch (Exception e) {
                        Log.w(TAG, "load", e);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "load", e);
            }

        } else {
            ResourcePlayProgram resPP = new ResourcePlayProgram(mName);
            list.add(resPP);
        }
        pkg.setProgramList(list);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected void update(PlayProgram prg) {
        ResourcePlayProgram rprg = (ResourcePlayProgram) prg;
        // Only the most recently loaded program keeps a descriptor open; the previous one is
        // closed before the next one is loaded.
        if (mLast != null) {
            mLast.close();
            mLast = null;
        }
        rprg.load(mRes, mType);
        mLast = rprg;
    }

}
