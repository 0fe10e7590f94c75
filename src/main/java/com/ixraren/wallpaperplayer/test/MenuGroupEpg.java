/*
 * Builds the "epg" program menu from a preset catalog plus one catalog group per play-provider
 * factory. Provider catalogs are built on the work thread during WallpaperContext's delayed init,
 * then attached on the main thread. Either selection path reads the URL of the chosen catalog
 * item, stores it as this group's object, and asks the test bed to play it.
 */
package com.ixraren.wallpaperplayer.test;

import android.os.Handler;
import android.os.Looper;

import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.util.thread.WorkThread;
import com.ixraren.player.WallpaperContext;
import com.ixraren.player.core.PlayCatalog;
import com.ixraren.player.menu.PlayCatalogMenuGroup;
import com.ixraren.player.provider.IPlayProviderFactory;

public class MenuGroupEpg extends MenuGroup {

    private TestBed    mTestBed;

    protected static final String TAG = "MenuGroupEpg";

    MenuGroupEpg(TestBed bed) {
        super("epg", "节目");
        mTestBed = bed;
        add(new PlayCatalogMenuGroup("preset", Preset.sGroup));
        buildEpgGroup();

    }

    /**
     * Returns true even when the parent selection fails. The selected item's object must be a
     * PlayCatalog.Item, because the cast is unchecked. Nothing is played when the item has no URL.
     */
    @Override
    public boolean setSelection(int[] position, int level) {
        if (super.setSelection(position, level)) {
            MenuItem menu = getSelectedItem();

            PlayCatalog.Item item = (PlayCatalog.Item) menu.object;

            String url = item.getProp(PlayCatalog.Item.PROP_URL);

            if (url != null) {

                object = url;
                mTestBed.play(url);

            }

        }

        return true;
    }

    /**
     * Same play-on-select behaviour as the index-based variant, except this one returns the
     * parent's result.
     */
    @Override
    protected boolean setSelection(String[] position, int level) {
        boolean r = super.setSelection(position, level);
        if (r) {
            MenuItem menu = getSelectedItem();

            PlayCatalog.Item item = (PlayCatalog.Item) menu.object;

            String url = item.getProp(PlayCatalog.Item.PROP_URL);

            if (url != null) {

                object = url;
                mTestBed.play(url);

            }

        }
        return r;
    }

    private void buildEpgGroup() {
        WallpaperContext.getInstance().addDelayInit(new Runnable() {

            // Created together with the runnable, when buildEpgGroup is called, and bound to the
            // main looper so posted work reaches the UI thread.
            private Handler mMainHandler = new Handler(Looper.getMainLooper());

            @Override
            public void run() {

                FactoryClass<IPlayProviderFactory> factClass = FactoryClass
                        .get(IPlayProviderFactory.class);

                for (final String fn : factClass.getNames()) {
                    Log.d(TAG, "buildEpgGroup " + fn);
                    IPlayProviderFactory f = factClass.get(fn);

                    final String fn1 = fn.replaceAll("://.*", "");

                    try {
                        final PlayCatalog.Group group = f.buildEpgGroup(mTestBed.mActivity);
                        if (group != null) {
                            // The catalog is built on the work-thread handler, but adding the
                            // group and notifying the menu adapter are posted to the main looper.
                            mMainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    Log.d(TAG, "buildEpgGroup " + group);
                                    MenuGroupEpg.this.add(new PlayCatalogMenuGroup(fn1, group));
                                    mTestBed.mMenuAdpater.notifyDataSetChanged();

                                }
                            });

                        }
                    } catch (Throwable e) {
                        Log.w(TAG, "buildEpgGroup", e);
                    }

                }

            }
        }, WorkThread.getHandler());

    }

}
