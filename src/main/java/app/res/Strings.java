/*
 * Static holder of string resource ids copied from the com.zalnera.androidxl package; each value
 * is an int id, not text, so callers still resolve it through a Context or Resources (for example
 * getString) to get the localised string.
 */
package app.res;

/**
 * The account/pay SDK's string resources, as the app's R holds them.
 */
public final class Strings {

    /**
     * Private constructor: the holder only exposes static fields and is never instantiated.
     */
    private Strings() {
    }

    /**
     * Like every field here, read once when the class initialises, so it takes whatever id the
     * same-named field holds at that moment.
     */
    public static final int cancel = com.zalnera.androidxl.R.string.cancel;

    public static final int content_pay_comfirm_exitdlg = com.zalnera.androidxl.R.string.content_pay_comfirm_exitdlg;

    public static final int exit = com.zalnera.androidxl.R.string.exit;

    public static final int hint_input_password = com.zalnera.androidxl.R.string.hint_input_password;

    public static final int hint_login_input_username = com.zalnera.androidxl.R.string.hint_login_input_username;

    public static final int label_login_subtitle_fun = com.zalnera.androidxl.R.string.label_login_subtitle_fun;

    public static final int toast_invalid_login_phone = com.zalnera.androidxl.R.string.toast_invalid_login_phone;

    public static final int toast_invalid_network = com.zalnera.androidxl.R.string.toast_invalid_network;

    public static final int toast_invalid_register_pwd = com.zalnera.androidxl.R.string.toast_invalid_register_pwd;

    public static final int toast_login_failed = com.zalnera.androidxl.R.string.toast_login_failed;

    public static final int toast_login_failed_incorrect_pwd = com.zalnera.androidxl.R.string.toast_login_failed_incorrect_pwd;

    public static final int toast_login_failed_unregister = com.zalnera.androidxl.R.string.toast_login_failed_unregister;

    public static final int toast_login_success = com.zalnera.androidxl.R.string.toast_login_success;

    public static final int toast_pay_failed = com.zalnera.androidxl.R.string.toast_pay_failed;

    public static final int toast_pay_success = com.zalnera.androidxl.R.string.toast_pay_success;
}
