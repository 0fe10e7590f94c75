package com.mivaro.statistics.database;

import android.net.Uri;

import com.mivaro.statistics.contentprovider.StatisticContentProvider;

/**
 * The tables of the statistics store (see CloudytraceDatabaseHelper) as content URIs of
 * StatisticContentProvider. The URIs are built on first use, after initAuthority has set the
 * provider's authority from the app's package name.
 */
public final class StatisticContract {

    private StatisticContract() {
    }

    /**
     * Table key_value: _id, key (unique), value.
     */
    public static final class KeyValueContract {
        public static final Uri CONTENT_URI = Uri.parse("content://" + StatisticContentProvider.getAuthority() + "/key_value");

        private KeyValueContract() {
        }
    }

    /**
     * Table remain_data: _id, dataType (the send queue name), value.
     */
    public static final class DataRecordTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + StatisticContentProvider.getAuthority() + "/remain_data");

        private DataRecordTable() {
        }
    }
}
