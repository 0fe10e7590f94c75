package app.res;

/**
 * The account/pay SDK's color resources, as the app's R holds them.
 */
public final class Colors {

    private Colors() {
    }

    public static final int activity_bg = com.zalnera.androidxl.R.color.activity_bg;

    public static final int dialog_title_icon_color = com.zalnera.androidxl.R.color.dialog_title_icon_color;
}
