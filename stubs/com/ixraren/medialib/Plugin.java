// Stand-in for the media library plug-in (com.ixraren.medialib, a separate plug-in apk of the
// vendor's play service that the screens link against): its init makes "pptv://" urls playable
// through PptvPlayProvider. The play service itself is not here; see PptvPlayProvider.
package com.ixraren.medialib;

import android.content.Context;

import com.ixraren.player.PluginProvider;
import com.ixraren.player.provider.PlayProviderFactory;

public class Plugin extends PluginProvider {

    @Override
    public void init(Context context) {
        PlayProviderFactory.register("pptv://", new PptvPlayProvider.Factory());
    }
}
