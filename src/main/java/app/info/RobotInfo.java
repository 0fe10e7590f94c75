/*
 * Caches the value in a static field. A null or blank cached value triggers a new query on every
 * call, so a missing provider, cursor or row is retried each time rather than kept.
 */
package app.info;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the robot number from the robot_info content provider and caches it.
 */
public class RobotInfo {
    private static String cachedRobotNumber;

    public static String getRobotNumber(Context context) {
        if (cachedRobotNumber == null || cachedRobotNumber.trim().length() == 0) {
            cachedRobotNumber = queryRobotNumber(context);
        }

        return cachedRobotNumber;
    }

    private static String queryRobotNumber(Context context) {
        String result = null;
        Uri uri = Uri.parse("content://com.efrobot.services.common/robot_info");

        // The first row's robotNumber column is the only value read.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex("robotNumber"));
            }
            cursor.close();
        }

        return result;
    }
}
