package com.ixraren.player;

import com.ixraren.base.info.UserInfo;

/**
 * Info of the signed-in user (property set "user"), set by the app once a user signs in.
 */
public class WallpaperUserInfo extends UserInfo {
}
