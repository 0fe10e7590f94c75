/*
 * Plain data record for one menu row: view type, payload, sub-entries, checked flag.
 */
package com.zalnera.atv.player.view.newmenu;

import java.util.List;

public class MenuItem {
    public int type;
    public Object data;
    public List subItems;
    public boolean checked;
}
