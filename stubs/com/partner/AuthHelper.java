/*
 * Stand-in for the 4K partner's content-authorisation SDK (com.partner), which no registry serves:
 * only the member this app calls. Like every licence / auth stand-in it refuses: the title is
 * reported as not playable, so the app shows its pay layer.
 */
package com.partner;

import android.content.Context;

import com.partner.callback.BaseItemHolder;

public final class AuthHelper {
    private AuthHelper() {
    }

    public static void checkAuth(Context context, String contentId, String seriesCode, BaseItemHolder holder) {
        holder.onSuccess(false);
    }
}
