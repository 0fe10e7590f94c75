/*
 * Builds fetch records from play elements: the URL without its query, the title as nickname, and a
 * new DataStatus. The package and program forms also store a name made of '.' plus the MD5 of that
 * stripped URL.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.base.util.algorithm.MD5;
import com.ixraren.player.core.PlayElement;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

public class FetchInfo extends com.ixraren.player.core.FetchInfo {

    public FetchInfo() {
    }
    
    public FetchInfo(PlayElement elem) {
        setProp(PROP_URL, elem.getUrl().replaceAll("\\?.*", ""));
        setProp(PROP_FETCH_NICK_NAME, elem.getTitle());
        setProp(PROP_FETCH_STATUS, new PlayStatus.DataStatus());
    }
    
    public FetchInfo(PlayPackage pack) {
        this((PlayElement) pack);
        // getUrl returns the stripped URL, so URLs that differ only in their query get the same
        // name.
        setProp(PROP_FETCH_PACKAGE_NAME, '.' + nameFromUrl(getUrl()));
    }
    
    public FetchInfo(PlayPackage pack, PlayProgram prog) {
        this((PlayElement) prog);
        if (prog.getTitle() == null) {
            // A program without its own title takes the package's title as nickname.
            setProp(PROP_FETCH_NICK_NAME, pack.getTitle());
        }
        setProp(PROP_FETCH_PROGRAM_NAME, '.' + nameFromUrl(getUrl()));
    }
    
    public String getUrl() {
        return getProp(PROP_URL);
    }
    
    private static String nameFromUrl(String url) {
        return MD5.MD5URL_32(url);
    }
}
