/*
 * Holds the account content provider URI and a mutable base URL string.
 */
package app.account;

import android.net.Uri;

public class AccountConfig {

	public static final Uri accountUri = Uri.parse("content://com.bestv.ott.contentprovider.AccountProvider/account");

	public static String baseUrl = "https://ja-tv.example";
}
