/*
 * Exposes the signed-in user's saved profile values and the app channel to other apps as a
 * read-only content provider. onCreate registers one "userInfo" path under an authority built from
 * the package name. query matches the incoming URI against that path and, on a match, reads the
 * values from the preferences supplied by UserInfoFactory into a one-row cursor. Insert, update,
 * delete and getType do nothing.
 */
package com.ixraren.tvsports.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.factory.UserInfoFactory;

public class TVSportsUserInfoProvider extends ContentProvider {

    private static final String TAG = TVSportsUserInfoProvider.class.getSimpleName();

    /**
     * Static, so it is shared by every instance of the provider; it is filled only in onCreate,
     * and until then every URI gives NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // Fallback authority prefix used when no Context is attached yet.
        String pkg = "com.ixraren.tvsports";
        if(this.getContext() != null){
            pkg = this.getContext().getPackageName();
        }
        TLog.d(TAG, "onCreate--pkg=" + pkg);
        //添加需要进行匹配的URI
        uriMatcher.addURI(pkg + ".provider.TVSportsUserInfoProvider", "userInfo", 1);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            // UriMatcher gives NO_MATCH (-1) for any URI other than the registered one, so such
            // queries fall through and return null.
            int code = matchCode(uri);
            TLog.d(TAG, "query---code----=" + code + ",Channel=" + CommonApplication.sChannel);
            if (code == 1) {
                UserInfoFactory userInfoFactory = new UserInfoFactory(getContext());
                // The column order must match the value order in addRow below. A missing
                // preference becomes an empty string rather than null.
                MatrixCursor mc = new MatrixCursor(new String[]{"username", "nickname", "token", "passportID", "phoneNum", "channel"}, 1);
                SharedPreferences sp = userInfoFactory.getSharedPreferences();
                mc.addRow(new String[]{sp.getString("username", ""), sp.getString("nickname", ""), sp.getString("token", ""), sp.getString("passportID", ""), sp.getString("phoneNum", ""), CommonApplication.sChannel});
                return mc;
            }
        } catch (Exception e) {
            // Any failure, such as a problem reading the preferences, is only logged, and the
            // caller gets a null cursor.
            TLog.e(TAG, "query---", e);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private int matchCode(Uri uri) {
        return uriMatcher.match(uri);
    }
}
