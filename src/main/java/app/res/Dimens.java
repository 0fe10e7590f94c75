package app.res;

/**
 * The account/pay SDK's dimen resources, as the app's R holds them.
 */
public final class Dimens {

    private Dimens() {
    }

    public static final int common_32px_text_size = com.zalnera.androidxl.R.dimen.common_32px_text_size;

    public static final int dimen_44px = com.zalnera.androidxl.R.dimen.dimen_44px;

    public static final int dimen_90px = com.zalnera.androidxl.R.dimen.dimen_90px;
}
