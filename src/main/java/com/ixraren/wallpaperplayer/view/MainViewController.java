package com.ixraren.wallpaperplayer.view;

import android.content.Context;

import com.ixraren.player.view.PlayUIController;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The controller of the main play (the task manager's main play stack) for one screen (context):
 * the screen's wallpaper video views attach to it, and it routes their focus and keys to the
 * player UI.
 */
public class MainViewController extends PlayUIController {

    private static final Map<Context, MainViewController> sControllers = new WeakHashMap<Context, MainViewController>();

    public static synchronized MainViewController getInstance(Context context) {
        MainViewController controller = sControllers.get(context);
        if (controller == null) {
            controller = new MainViewController(context);
            sControllers.put(context, controller);
        }
        return controller;
    }

    private MainViewController(Context context) {
        super(context, new PlayInfoForUIImpl(context));
    }
}
