package app.res;

/**
 * The account/pay SDK's style resources, as the app's R holds them.
 */
public final class Styles {

    private Styles() {
    }

    public static final int Dialog_Fullscreen = com.zalnera.androidxl.R.style.Dialog_Fullscreen;

    public static final int MenuDialog_Fullscreen = com.zalnera.androidxl.R.style.MenuDialog_Fullscreen;
}
