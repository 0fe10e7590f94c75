/*
 * Builds uncached EPG list requests parsed as EpgListVideoObj. Flags set before createUri choose
 * the URI form. setIsCataSelect makes objs[0] a raw query fragment; otherwise objs[0] is the type,
 * and setIsVip can add vip=1. The flags persist across calls on the same factory.
 */
package com.ixraren.common.data.gson.epg.list;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class EpgListVolleyFactory extends HttpVolleyBase<EpgListVideoObj> {

    
    private boolean isCataSelect;
    private boolean isVip;
    /**
     * Cover prefix sent with every list URI in both forms.
     */
    private static final String COVERPRE = "sp160";

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public Type createTypeToken() {
        return EpgListVideoObj.class;
    }

    @Override
    public String createUri(Object... objs) {
        String url = "";
        // Both forms read objs[0] to objs[4], so fewer than five arguments throws. Only the type
        // form adds contype=0, and the VIP flag has no effect in the fragment form.
        if (isCataSelect) {
            url = String.format("%slist.api?auth=%s&appver=%s&canal=%s&platform=%s&virtual=%s&%s&c=%s&s=%s&tag=%s&order=%s&coverPre=%s&format=json",
                    UriUtils.EpgHost, "1", UriUtils.Version, UriUtils.Channel, "launcher", UriUtils.Virtual, objs[0],
                    objs[1], objs[2], objs[3], objs[4], COVERPRE);
        } else {
            url = String.format("%slist.api?auth=%s&appver=%s&canal=%s&platform=%s&virtual=%s&type=%s&c=%s&s=%s&tag=%s&order=%s&contype=0&coverPre=%s&format=json",
                    UriUtils.EpgHost, "1", UriUtils.Version, UriUtils.Channel, "launcher", UriUtils.Virtual, objs[0],
                    objs[1], objs[2], objs[3], objs[4], COVERPRE);
            
            // With isVip set, (type, c, s, tag, order) gets &vip=1 appended after format=json.
            if (isVip) {
                url += "&vip=1";
            }
        }
        
        Log.v("EpgListVolleyFactory", "url=" + url);
        return url;
    }

    public void setIsCataSelect(boolean isCataSelect) {
        this.isCataSelect = isCataSelect;
    }

    /**
     * @param isVip the isVip to set
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
