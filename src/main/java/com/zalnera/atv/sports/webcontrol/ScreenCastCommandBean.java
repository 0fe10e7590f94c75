/*
 * Holds the single action_uri string of a screen-cast command, stored and returned as given by its
 * setter and getter.
 */
package com.zalnera.atv.sports.webcontrol;

import com.zalnera.atv.sports.model.IUnconfusable;

public class ScreenCastCommandBean implements IUnconfusable {
    private String action_uri;

    public String getAction_uri() {
        return action_uri;
    }

    public void setAction_uri(String action_uri) {
        this.action_uri = action_uri;
    }
}
