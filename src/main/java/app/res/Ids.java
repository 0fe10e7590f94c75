/*
 * Static holder of view id constants: each field copies the same-named id from the
 * com.zalnera.androidxl package, so SDK code looks up views through app.res alone. The class holds
 * nothing beyond these copies, which are read once when the class is first initialised.
 */
package app.res;

/**
 * The account/pay SDK's id resources, as the app's R holds them.
 */
public final class Ids {

    /**
     * Private so the holder is never instantiated; its fields are only used statically.
     */
    private Ids() {
    }

    public static final int agreement_text = com.zalnera.androidxl.R.id.agreement_text;

    public static final int base_container = com.zalnera.androidxl.R.id.base_container;

    public static final int base_fragment_container = com.zalnera.androidxl.R.id.base_fragment_container;

    public static final int dialog_btn_cancel = com.zalnera.androidxl.R.id.dialog_btn_cancel;

    public static final int dialog_btn_confirm = com.zalnera.androidxl.R.id.dialog_btn_confirm;

    /**
     * dialog_btn_confirm1 and dialog_btn_confirm2 are separate fields from dialog_btn_confirm,
     * each copying its own same-named id.
     */
    public static final int dialog_btn_confirm1 = com.zalnera.androidxl.R.id.dialog_btn_confirm1;

    public static final int dialog_btn_confirm2 = com.zalnera.androidxl.R.id.dialog_btn_confirm2;

    public static final int dialog_content = com.zalnera.androidxl.R.id.dialog_content;

    public static final int dialog_title = com.zalnera.androidxl.R.id.dialog_title;

    public static final int dialog_title1 = com.zalnera.androidxl.R.id.dialog_title1;

    public static final int dialog_title2 = com.zalnera.androidxl.R.id.dialog_title2;

    public static final int edittext_password = com.zalnera.androidxl.R.id.edittext_password;

    public static final int edittext_username = com.zalnera.androidxl.R.id.edittext_username;

    public static final int login = com.zalnera.androidxl.R.id.login;

    public static final int pwd_forget = com.zalnera.androidxl.R.id.pwd_forget;

    public static final int register = com.zalnera.androidxl.R.id.register;

    public static final int setting_subtitle = com.zalnera.androidxl.R.id.setting_subtitle;
}
