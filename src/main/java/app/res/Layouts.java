/*
 * Static holder of layout ids, each copied from the same-named layout field of the
 * com.zalnera.androidxl package for use with setContentView or an inflater.
 */
package app.res;

/**
 * The account/pay SDK's layout resources, as the app's R holds them.
 */
public final class Layouts {

    /**
     * Private constructor keeps this constants holder from being instantiated.
     */
    private Layouts() {
    }

    public static final int activity_base_fragment = com.zalnera.androidxl.R.layout.activity_base_fragment;

    public static final int common_dialog2 = com.zalnera.androidxl.R.layout.common_dialog2;

    public static final int common_dialog3 = com.zalnera.androidxl.R.layout.common_dialog3;

    public static final int fragment_login = com.zalnera.androidxl.R.layout.fragment_login;

    public static final int login_entry_dialog = com.zalnera.androidxl.R.layout.login_entry_dialog;

    public static final int pay_agreement = com.zalnera.androidxl.R.layout.pay_agreement;
}
