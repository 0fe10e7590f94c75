/*
 * Callback interface that delivers a single Bundle result through onResult.
 */
package d.a.a.common;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle data);
}
