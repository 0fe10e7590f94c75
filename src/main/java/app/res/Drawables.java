package app.res;

/**
 * The account/pay SDK's drawable resources, as the app's R holds them.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int left = com.zalnera.androidxl.R.drawable.left;

    public static final int right = com.zalnera.androidxl.R.drawable.right;
}
