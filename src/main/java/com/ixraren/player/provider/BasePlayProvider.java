package com.ixraren.player.provider;

import android.net.Uri;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

import java.util.List;

/**
 * Base of the play providers. The package is made once (create), filled once (load) and brought
 * up to date on request (update); a program is brought up to date each time it is asked for.
 * Query parameters of the url set the provider's config ("provider.head_pos=30000" sets the
 * config key HEAD_POS) and the base package ("package.start_index=0" sets START_INDEX).
 */
public abstract class BasePlayProvider extends PlayProvider implements Dumpable {

    private static final String PREFIX_PROVIDER = "provider.";
    private static final String PREFIX_PACKAGE = "package.";

    protected String mUrl;

    /** The base package: the play config of the url and of the provider factory. */
    protected PlayPackage mPackage;

    private PropertySet mConfig;

    /** The loaded package, null until the first getPackage. */
    private PlayPackage mLoaded;

    public BasePlayProvider(String url) {
        this(new PlayPackage(url));
    }

    public BasePlayProvider(PlayPackage pkg) {
        mPackage = pkg;
        mUrl = pkg.getUrl();
        applyQuery(PREFIX_PACKAGE, mPackage);
    }

    /** The provider's config set; a subclass gives its own class of keys. */
    protected PropertySet createConfigSet() {
        return new PropertySet();
    }

    protected <E> E getConfig(PropKey<E> key, E dflt) {
        synchronized (this) {
            if (mConfig == null) {
                mConfig = createConfigSet();
                applyQuery(PREFIX_PROVIDER, mConfig);
            }
        }
        return mConfig.getProp(key, dflt);
    }

    private void applyQuery(String prefix, PropertySet set) {
        if (mUrl == null)
            return;
        Uri uri = Uri.parse(mUrl);
        if (uri.isOpaque() || uri.getQuery() == null)
            return;
        for (String name : uri.getQueryParameterNames()) {
            if (name.startsWith(prefix)) {
                set.setProp(name.substring(prefix.length()).toUpperCase(), uri.getQueryParameter(name));
            }
        }
    }

    protected String getUriPath() {
        return mUrl == null ? null : Uri.parse(mUrl).getPath();
    }

    protected List<String> getUriPaths() {
        return Uri.parse(mUrl == null ? "" : mUrl).getPathSegments();
    }

    /** Makes the package to load; by default the base package itself. */
    protected PlayPackage create(String url) {
        return mPackage;
    }

    /** Fills the package the first time it is asked for. */
    protected void load(PlayPackage pkg, PlayInfo param) throws Exception {
    }

    /** Brings the package up to date; by default through update(). */
    protected void update(PlayPackage pkg, PlayInfo param) throws Exception {
        update();
    }

    /** Brings the base package (and its program list) up to date. */
    protected void update() throws Exception {
    }

    /** Brings a program up to date before it is handed out. */
    protected void update(PlayProgram prg, PlayInfo param) throws Exception {
        update(prg);
    }

    protected void update(PlayProgram prg) throws Exception {
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public PlayPackage getBasePackage() {
        return mPackage;
    }

    @Override
    public PlayPackage getPackage(PlayInfo param) throws Exception {
        synchronized (this) {
            if (mLoaded == null) {
                PlayPackage pkg = create(mUrl);
                if (pkg == null)
                    return null;
                if (pkg != mPackage)
                    pkg.setSuperSet(mPackage);
                load(pkg, param);
                update(pkg, param);
                mLoaded = pkg;
                return pkg;
            }
        }
        if (param != NO_UPDATE)
            update(mLoaded, param);
        return mLoaded;
    }

    @Override
    public PlayProgram getProgram(int index, PlayInfo param) throws Exception {
        PlayPackage pkg = getPackage(NO_UPDATE);
        PlayProgram prg = pkg == null ? null : pkg.getProgram(index);
        if (prg != null)
            update(prg, param);
        return prg;
    }

    @Override
    public boolean cancelGetPackage() {
        return false;
    }

    @Override
    public boolean cancelGetProgram(int index) {
        return false;
    }

    @Override
    public PlayStatus.DataStatus getDataStatus(int index) throws Exception {
        return new PlayStatus.DataStatus();
    }

    @Override
    public void release() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mUrl + "]";
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mUrl", mUrl);
        dumpper.dump("mPackage", mPackage);
        dumpper.dump("mConfig", mConfig);
        dumpper.dump("mLoaded", mLoaded);
    }
}
