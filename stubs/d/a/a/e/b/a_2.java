// Stand-in for the entry point of the vendor SDK (obfuscated d.a.a.e.b) that PlayerInit
// initialises with (context, key, debug). The SDK ships no source and no registry serves it;
// initialising it does nothing here.
package d.a.a.e.b;

import android.content.Context;

public class a_2 {

    public static void a(Context context, String key, boolean debug) {
    }
}
