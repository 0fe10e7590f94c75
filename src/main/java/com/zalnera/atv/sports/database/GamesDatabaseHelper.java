/*
 * Keeps a local SQLite table of reserved sports games, reached through the shared
 * AppDatabaseHelper, and converts its rows to and from GameItem objects. subscribe inserts or
 * refreshes a row, while isSubscribed and deleteSubscribed match rows by game id or by a list of
 * section ids. The readers filter rows by start or end time against the clock plus
 * CacheUtil.getTimePad(), and most of them also filter by UserUtils.getUserName() when a user is
 * logged in. updateChannelInfo re-reads rows without a VID and writes changed channel data back in
 * one transaction, and markWatched sets look_status so that getSubscribedGames stops returning the
 * row. The static createTable, ensureTable, onUpgrade and onDowngrade methods take an
 * SQLiteDatabase parameter and maintain the schema, and most instance methods log failures and
 * return an empty list, false, 0 or -1.
 */
package com.zalnera.atv.sports.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Normally reached through getInstance, but the public constructor can also build extra instances.
 * Every instance opens databases through the same AppDatabaseHelper.getInstance object, so they
 * all share one table.
 */
public class GamesDatabaseHelper {
    /**
     * Application context, not the caller's context. subscribe and markWatched use it to fetch
     * AppDatabaseHelper again so they can call updateRows.
     */
    private final Context context;

    /**
     * Source of the readable and writable SQLiteDatabase handles used by every instance method.
     */
    private final AppDatabaseHelper dbHelper;

    /**
     * The static strings below are SQL column names, concatenated directly into queries and into
     * the CREATE TABLE statement. Changing a value renames a column that existing installs will
     * not have, and then getColumnIndexOrThrow fails in every reader.
     */
    public static String ITEM_THUMB = "itemThumb";
    public static String EPG_ID = "epg_id";
    public static String ITEM_THUMB_MODEL = "itemThumbModel";
    /**
     * isSubscribed only counts rows whose value here is 0. Within this class, only the insert
     * branch of subscribe writes this column, and it writes 0.
     */
    public static String IS_HAVE_REMIND = "ishaveremind";
    public static String LIVE_PAY_BADGE = "live_pay_badge";
    public static String LOOK_BACK_PAY_BADGE = "look_back_pay_badge";
    public static String LIVE_PAY = "live_pay";
    public static String LOOK_BACK_PAY = "look_back_pay";
    public static String COMMENTATOR = "commentator";
    public static String SDSP_MATCH_ID = "sdsp_match_id";
    public static String SECTION_ID = "section_id";
    /**
     * Created with default 0, set to 1 by markWatched. getSubscribedGames returns only rows still
     * at 0.
     */
    public static String LOOK_STATUS = "look_status";
    /**
     * Private, so SQL against this table is built only inside this class.
     */
    private static final String TABLE_NAME = "games_reserve";
    /**
     * Compared with LIKE and the logged-in user name. Rows where this is NULL are assigned to the
     * current user by updateUserNameForCloud.
     */
    public static String USER_NAME = "userName";
    /**
     * Declared TEXT PRIMARY KEY in createTable, so a second insert with the same id fails, and
     * updates here select rows by this column.
     */
    public static String ID = "id";
    /**
     * Stored as TEXT holding String.valueOf of a millisecond long, and read back through
     * ParseUtil2.parseLong.
     */
    public static String START_TIME = "startTime";
    public static String END_TIME = "endTime";
    public static String TITLE = "title";
    public static String SUB_TITLE = "subTitle";
    public static String START_TIME_STR = "startTimeStr";
    public static String START_TIME_SHOW_STR = "startTimeShowStr";
    public static String LIST_START_TIME_SHOW_STR = "liststartTimeShowStr";
    public static String END_TIME_STR = "endTimeStr";
    public static String HOME_TEAM_BADGE_URL = "homeTeamBadgeUrl";
    public static String GUEST_TEAM_BADGE_URL = "guestTeamBadgeUrl";
    public static String HOME_TEAM_NAME = "homeTeamName";
    public static String GUEST_TEAM_NAME = "guestTeamName";
    public static String HOME_TEAM_SCORE = "homeTeamScore";
    public static String GUEST_TEAM_SCORE = "guestTeamScore";
    public static String ROUND = "round";
    /**
     * subscribe writes String.valueOf(boolean) here, while updateFreeFlag writes the int it
     * receives.
     */
    public static String IS_FREE = "isFree";

    public static String VID = "vid";  // 对应 channel_id
    public static String LIVE_CHANNEL = "liveChannel"; // 对应  cid
    public static String CATEGORY = "category";
    public static String CATEGORY_STR = "categoryStr";
    public static String EPGCATA_ID = "epgcata_id";
    public static String EPGCATA_TITLE = "epgcata_title";


    /**
     * Volatile so that the unsynchronised first check in getInstance sees a fully built instance
     * once another thread has published it.
     */
    private static volatile GamesDatabaseHelper instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the null
     * test is repeated under the lock so two racing threads do not both construct. After the first
     * call, the context argument is ignored.
     */
    public static GamesDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GamesDatabaseHelper.class) {
                if (instance == null) {
                    // A null context falls back to SportsApplication.application. This only helps
                    // if that static is already set, since the constructor calls
                    // getApplicationContext on it.
                    if(context == null){
                        context = SportsApplication.application;
                    }
                    instance = new GamesDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Converts the argument to its application context before storing it, so the helper does not
     * hold on to an Activity.
     */
    public GamesDatabaseHelper(Context c) {
        context = c.getApplicationContext();
        dbHelper = AppDatabaseHelper.getInstance(c.getApplicationContext());
    }

    /**
     * Returns every stored game, for all users, that starts before one hour from now (plus the
     * time pad) and has no VID yet. updateChannelInfo uses these rows as the candidates for
     * channel updates. Rows come back in no ORDER BY order, and userName and commentator are not
     * filled.
     */
    public ArrayList<GameItem> getGamesNeedingChannel() {
        ArrayList<GameItem> games = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Example: with now = 1,000,000,000,000 ms and a pad of 5,000, the cutoff is
            // 1,000,000,000,000 + 5,000 + 3,600,000 = 1,000,003,605,000.
            long oneHourAhead = System.currentTimeMillis() + CacheUtil.getTimePad()
                    + 60 * 60 * 1000;

            // Treats both SQL NULL and the empty string as "no VID", so rows saved with either
            // value qualify.
            String selection = START_TIME + " < ? and " + "(" + VID + " is NULL OR "
                    +  "  " + VID + "=''" + ")";
            cursor = db.query( TABLE_NAME, null, selection, new String[] {String.valueOf(oneHourAhead)}, null, null, null);
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                // getColumnIndexOrThrow throws if a column is absent, for example when an upgrade
                // step failed. The catch below then ends the loop, and the rows read so far are
                // still returned.
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY_STR));
                // END_TIME is stored as text, so it is parsed back into the long field through
                // ParseUtil2.
                gameItem.endTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil2.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil2.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_CHANNEL));
                gameItem.startTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(VID));

                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(EPGCATA_TITLE));

                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY));
                // Debug trace of each row's IS_HAVE_REMIND value and id. It has no effect on the
                // result.
                LogUtils2.logDebugTagged("kkk", "张三vid"+cursor.getString(cursor.getColumnIndexOrThrow(IS_HAVE_REMIND))+" id"+gameItem.id);
                games.add(gameItem);
            }
        } catch (Exception e) {
            // Any failure, including a cursor or parse error, is only logged, and the caller gets
            // a possibly partial list instead of an exception.
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            // Closed in finally so the cursor is released on every path, including when the query
            // itself threw and the cursor is still null.
            if (cursor != null) {
                cursor.close();
            }
        }
        return games;
    }
    //返回当前用户起播时间在一分钟之后的预约赛事
    public ArrayList<GameItem> getAllGames() {
        // Same as getReservedGames(false): when someone is logged in, only that user's games that
        // start more than one minute from now are returned.
        return getReservedGames(false);
    }

    //获取当前观者自己的预约
    public ArrayList<GameItem> getReservedGames(boolean isCloudData) {
        // Returns games starting more than one minute after now plus the pad, earliest first. Rows
        // for all users are returned when isCloudData is true or nobody is logged in; otherwise
        // only rows whose USER_NAME matches the current user are returned.
        ArrayList<GameItem> games = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Despite the variable name, the offset here is 60 * 1000 = 60,000 ms. Example: now
            // 1,000,000,000,000 with pad 0 gives a cutoff of 1,000,000,060,000.
            long oneHourAhead = System.currentTimeMillis() + CacheUtil.getTimePad()
                    + 60 * 1000;
            // The user-name check is skipped for cloud data, so the caller sees every stored
            // reservation.
            if (isCloudData || TextUtils.isEmpty(UserUtils.getUserName())) {
                cursor = db.query(TABLE_NAME, null, START_TIME + " > ?",
                        new String[] { String.valueOf(oneHourAhead) }, null, null, START_TIME
                        + " asc");
            } else {
                // USER_NAME is matched with LIKE against the current name, passed as a bound
                // argument.
                cursor = db.query(TABLE_NAME, null, START_TIME + " > ? and " + USER_NAME + " like ? ",
                        new String[]{String.valueOf(oneHourAhead), UserUtils.getUserName()}, null, null, START_TIME
                        + " asc");
            }
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY_STR));
                gameItem.endTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil2.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil2.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_CHANNEL));
                gameItem.startTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(VID));
                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(EPGCATA_TITLE));

                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY));
                // Unlike getGamesNeedingChannel and getRecentGames, this reader also fills
                // userName and commentator.
                gameItem.userName = cursor.getString(cursor.getColumnIndexOrThrow(USER_NAME));
                gameItem.commentator = cursor.getString(cursor.getColumnIndexOrThrow(COMMENTATOR));
                games.add(gameItem);
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return games;
    }

    // 返回一段时间的赛事
    public ArrayList<GameItem> getRecentGames() {
        // Returns every stored game whose end time falls within the last 72 hours (relative to now
        // plus pad) or later, for all users, ordered by start time.
        ArrayList<GameItem> games = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            long timePad = System.currentTimeMillis() + CacheUtil.getTimePad();
            // 72 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int before it is widened for
            // the subtraction. Example: timePad 1,000,000,000,000 gives timeBack 999,740,800,000.
            long timeBack = timePad - 72 * 60 * 60 * 1000;

            // Uses the same 72-hour boundary as deleteExpiredGames, so rows this query returns are
            // exactly the rows that method keeps.
            cursor = db.query(TABLE_NAME, null, END_TIME + " > ?", new String[] {String.valueOf(timeBack)},
                    null, null, START_TIME + " asc");
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY_STR));
                gameItem.endTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil2.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil2.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_CHANNEL));
                gameItem.startTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(VID));
                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(EPGCATA_TITLE));
                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY));


                gameItem.commentator = cursor.getString(cursor.getColumnIndexOrThrow(COMMENTATOR));
                games.add(gameItem);
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return games;
    }

    /**
     * Normalises channel values before comparison: null and the literal strings "null" and "NULL"
     * all become "", while other spellings such as "Null" pass through unchanged.
     */
    private String nullToEmpty(String str) {
        if (str == null || "null".equals(str) || "NULL".equals(str)) {
            return "";
        }
        return str;
    }

    /**
     * Merges freshly fetched channel data into local rows that are still waiting for a channel.
     * The candidates come from getGamesNeedingChannel, not from all stored rows.
     */
    public void updateChannelInfo(List<GameItem> newDatas) {
        // Only rows with an empty VID that start within the next hour are compared, so items
        // outside that window are ignored even when their id matches.
        ArrayList<GameItem> dbDatas = getGamesNeedingChannel();
        // Nothing to compare if either side is null or empty. The database side is never null
        // here, because getGamesNeedingChannel returns an empty list on failure.
        if (null == newDatas || null == dbDatas || newDatas.size() == 0 || dbDatas.size() == 0) {
            return;
        }
        List<GameItem> items = new ArrayList<>();
        // Nested scan over both lists. A new item is collected once for each local row with the
        // same id, and every entry in newDatas must have a non-null id, since equals is called on
        // it.
        for (int indexNew = 0; indexNew < newDatas.size(); indexNew++) {
            for (int indexLocal = 0; indexLocal < dbDatas.size(); indexLocal++) {
                if (newDatas.get(indexNew).id.equals(dbDatas.get(indexLocal).id)) {
                    String cid = nullToEmpty(newDatas.get(indexNew).cid);
                    String liveId = nullToEmpty(newDatas.get(indexNew).channel_id);
                    String localCid = nullToEmpty(dbDatas.get(indexLocal).cid);
                    String localliveId = nullToEmpty(dbDatas.get(indexLocal).channel_id);
                    // Either field differing is enough. Example: new cid "null" against local cid
                    // null both normalise to "", so only a channel_id difference would trigger an
                    // update.
                    if ((!liveId.equals(localliveId))   || !cid.equals(localCid)) {
                        items.add(newDatas.get(indexNew));
                    }
                }
            }
        }

        if (items.size() > 0) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // All updates share one transaction, so a failure part-way leaves every candidate
                // row unchanged.
                db.beginTransaction();
                for (int index = 0; index < items.size(); index++) {
                    // Writes the raw, un-normalised channel_id and cid from the new item, and
                    // overwrites both team scores at the same time.
                    db.execSQL(" update " + TABLE_NAME + " set " + VID + " = ? "
                            + " , " + HOME_TEAM_SCORE + " = ? "
                            + " , " + GUEST_TEAM_SCORE + " = ? "
                            + " , " + LIVE_CHANNEL + " = ? "
                            + " where id = ? ;",
                            new Object[]{items.get(index).channel_id, items.get(index).homeTeamScore,
                                    items.get(index).guestTeamScore, items.get(index).cid, items.get(index).id});
                }

                // Marks the transaction for commit. endTransaction in finally commits only if this
                // line was reached, otherwise it rolls back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Returns -1 for a null item or on failure. Otherwise it returns the updateRows result when a
     * row already exists, or the new row id from insert.
     */
    public long subscribe(GameItem gameItem) {
        if (gameItem == null) {
            return -1;
        }

        long result = -1;
        SQLiteDatabase db = null;
        try {
            // The existence check below passes isCloudData = true, so a row saved under any user
            // name counts as already subscribed and is then overwritten.
            db = dbHelper.getWritableDatabase();
            // 订阅前先判断是否已订阅，已订阅则更新，否则插入
            if (isSubscribed(gameItem.id, null, true)) {
                //如果是已订阅 就执行以下更新
                LogUtils2.logDebug("has SubScribed————————");
                // The update branch leaves ID, SECTION_ID, SDSP_MATCH_ID, START_TIME_STR, TITLE,
                // IS_HAVE_REMIND and LOOK_STATUS as they are, and rewrites every other stored
                // field, including USER_NAME.
                ContentValues values = new ContentValues();
                values.put(CATEGORY, gameItem.category);
                values.put(CATEGORY_STR, gameItem.categoryStr);
                values.put(END_TIME, String.valueOf(gameItem.endTime));
                values.put(END_TIME_STR, gameItem.endTimeStr);
                values.put(EPG_ID, gameItem.epg_id);
                values.put(GUEST_TEAM_BADGE_URL, gameItem.guestTeamBadgeUrl);
                values.put(GUEST_TEAM_NAME, gameItem.guestTeamName);
                values.put(GUEST_TEAM_SCORE, gameItem.guestTeamScore);
                values.put(HOME_TEAM_BADGE_URL, gameItem.homeTeamBadgeUrl);
                values.put(HOME_TEAM_NAME, gameItem.homeTeamName);
                values.put(HOME_TEAM_SCORE, gameItem.homeTeamScore);
                values.put(IS_FREE, String.valueOf(gameItem.isFree));
                values.put(ITEM_THUMB, gameItem.itemThumb);
                values.put(ITEM_THUMB_MODEL, String.valueOf(gameItem.itemThumbModel));
                values.put(LIVE_CHANNEL, gameItem.cid);
                values.put(ROUND, gameItem.round);
                values.put(START_TIME, String.valueOf(gameItem.startTime));
                values.put(START_TIME_SHOW_STR, gameItem.startTimeShowStr);
                values.put(LIST_START_TIME_SHOW_STR, gameItem.listShowTimeStr);
                values.put(SUB_TITLE, gameItem.subTitle);
                values.put(VID, gameItem.channel_id);
                values.put(EPGCATA_ID, gameItem.epgcata_id);
                values.put(EPGCATA_TITLE, gameItem.epgcata_title);
                values.put(LIVE_PAY_BADGE, gameItem.livePayBadge);
                values.put(LOOK_BACK_PAY_BADGE, gameItem.lookBackPayBadge);
                values.put(LIVE_PAY, gameItem.livePay);
                values.put(LOOK_BACK_PAY, gameItem.lookBackPay);
                values.put(COMMENTATOR, gameItem.commentator);
                values.put(USER_NAME, gameItem.userName);
                // Goes through AppDatabaseHelper.updateRows rather than db.update, matching rows
                // on ID only.
                result = AppDatabaseHelper.getInstance(context).updateRows(TABLE_NAME, values, ID + "=?",
                        new String[]{String.valueOf(gameItem.id)});
            } else {
                LogUtils2.logDebug("is not SubScribed————————");
                // New rows start with IS_HAVE_REMIND 0 and get LOOK_STATUS 0 from the column
                // default, so isSubscribed finds them and getSubscribedGames will list them once
                // they have started.
                ContentValues values = new ContentValues();
                values.put(SECTION_ID, gameItem.sectionId);
                values.put(ID, String.valueOf(gameItem.id));
                values.put(SDSP_MATCH_ID, gameItem.sdspMatchId);
                values.put(CATEGORY, gameItem.category);
                values.put(CATEGORY_STR, gameItem.categoryStr);
                values.put(END_TIME, String.valueOf(gameItem.endTime));
                values.put(END_TIME_STR, gameItem.endTimeStr);
                values.put(EPG_ID, gameItem.epg_id);
                values.put(GUEST_TEAM_BADGE_URL, gameItem.guestTeamBadgeUrl);
                values.put(GUEST_TEAM_NAME, gameItem.guestTeamName);
                values.put(GUEST_TEAM_SCORE, gameItem.guestTeamScore);
                values.put(HOME_TEAM_BADGE_URL, gameItem.homeTeamBadgeUrl);
                values.put(HOME_TEAM_NAME, gameItem.homeTeamName);
                values.put(HOME_TEAM_SCORE, gameItem.homeTeamScore);
                values.put(IS_FREE, String.valueOf(gameItem.isFree));
                values.put(ITEM_THUMB, gameItem.itemThumb);
                values.put(ITEM_THUMB_MODEL, String.valueOf(gameItem.itemThumbModel));
                values.put(LIVE_CHANNEL, gameItem.cid);
                values.put(ROUND, gameItem.round);
                values.put(START_TIME, String.valueOf(gameItem.startTime));
                values.put(START_TIME_STR, gameItem.startTimeStr);
                values.put(START_TIME_SHOW_STR, gameItem.startTimeShowStr);
                values.put(LIST_START_TIME_SHOW_STR, gameItem.listShowTimeStr);
                values.put(SUB_TITLE, gameItem.subTitle);
                values.put(TITLE, gameItem.title);
                values.put(VID, gameItem.channel_id);
                // Must be 0 for isSubscribed to report this row. Writing any other value here
                // would make the next subscribe call insert again.
                values.put(IS_HAVE_REMIND, 0);

                values.put(EPGCATA_ID, gameItem.epgcata_id);
                values.put(EPGCATA_TITLE, gameItem.epgcata_title);

                values.put(LIVE_PAY_BADGE, gameItem.livePayBadge);
                values.put(LOOK_BACK_PAY_BADGE, gameItem.lookBackPayBadge);
                values.put(LIVE_PAY, gameItem.livePay);
                values.put(LOOK_BACK_PAY, gameItem.lookBackPay);
                values.put(COMMENTATOR, gameItem.commentator);
                values.put(USER_NAME, gameItem.userName);
                // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure,
                // such as a clash on the ID primary key.
                result = db.insert(TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
            // Only logging. In both branches the method returns result, which stays at -1 if the
            // exception came before it was assigned.
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        }
        return result;
    }

    /**
     * 删除赛事
     */
    //效验赛事ID与项目ID
    public int deleteSubscribed(String id, List<String> epg_ids) {
        // Deletes rows matching the game id or any of the given section ids, restricted to the
        // current user when one is logged in. Returns the number of rows removed, or 0 on failure.
        int result = 0;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            //按赛事ID 或多个 section_id 匹配
            StringBuilder selection = new StringBuilder();
            List<String> args = new ArrayList<>();
            // The opening parenthesis groups the id and section tests, so the later AND applies to
            // both alternatives.
            selection.append("(").append(ID).append(" =? ");
            args.add(id);
            if (epg_ids != null && !epg_ids.isEmpty()) {
                selection.append(" OR ").append(SECTION_ID);
                // Example: id "7" with epg_ids ["a","b"] for user "u" gives "(id =?  OR section_id
                // IN (?,?)) AND userName like ?" with arguments ["7","a","b","u"].
                selection.append(" IN ").append(toSqlInList(epg_ids));
                args.addAll(epg_ids);
            }
            selection.append(")");
            // With nobody logged in the user test is left out, so matching rows of every user are
            // removed.
            if (!TextUtils.isEmpty(UserUtils.getUserName())) {
                selection.append(" AND " + USER_NAME + " like ?");
                args.add(UserUtils.getUserName());
            }
            String[] selectionArgs = args.toArray(new String[0]);
            LogUtils2.logWarnTagged("games_reserve deleteGamesScheduleItem", "whereClause = " + selection.toString());
            // Placeholders are appended in the same order as args, which keeps the bound values
            // aligned with the question marks.
            result = db.delete(TABLE_NAME, selection.toString(), selectionArgs);
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        }
        return result;
    }

    /**
     * Builds one "?" placeholder per element. For example, three elements give "(?,?,?)". Callers
     * only call it with a non-empty list, because the "" returned for empty input would leave "IN"
     * without a list.
     */
    private String toSqlInList(List<String> args) {
        if (args == null || args.isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder("(");
        for (int i = 0; i < args.size(); i++) {
            b.append("?");
            if (i != args.size() - 1) {
                b.append(",");
            }
        }
        b.append(")");
        return b.toString();
    }

    //效验赛事ID与项目ID
    public boolean isSubscribed(String id, List<String> epg_ids) {
        // Applies the logged-in user filter, because it passes isCloudData = false.
        return isSubscribed(id, epg_ids, false);
    }

    //效验赛事ID与项目ID
    public boolean isSubscribed(String id, List<String> epg_ids, boolean isCloudData) {
        // An empty or null id answers false at once, even if epg_ids alone would match a row.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // A read-only query, so the readable database is enough.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            StringBuilder selection = new StringBuilder();
            List<String> args = new ArrayList<>();
            selection.append("(");
            selection.append(ID).append(" =? ");
            args.add(id);
            if (epg_ids != null && !epg_ids.isEmpty()) {
                selection.append(" OR ").append(SECTION_ID);
                selection.append(" IN ").append(toSqlInList(epg_ids));
                args.addAll(epg_ids);
            }
            selection.append(") AND ");
            // Rows whose IS_HAVE_REMIND is anything but 0, including NULL, are not counted as
            // subscribed.
            selection.append(IS_HAVE_REMIND).append(" = 0");

            // For cloud data, or when nobody is logged in, rows of any user match. This is how
            // subscribe sees rows saved under other names.
            if (!isCloudData && !TextUtils.isEmpty(UserUtils.getUserName())) {
                selection.append(" AND " + USER_NAME + " like ?");
                args.add(UserUtils.getUserName());
            }
            String[] selectionArgs = args.toArray(new String[0]);
            LogUtils2.logWarnTagged("games_reserve isSubScribed", "selection = " + selection.toString());
            cursor = db.query(TABLE_NAME, null, selection.toString(), selectionArgs, null, null, null);
            // Any matching row means subscribed. The cursor is still closed by the finally block
            // after this return.
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Builds the full current schema. IF NOT EXISTS makes repeated calls harmless on an existing
     * table, but it will not add columns that an older table lacks; the upgrade cases handle that.
     */
    private static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID
                + " TEXT PRIMARY KEY ," + SECTION_ID + " TEXT, " + SDSP_MATCH_ID + " TEXT, "
                + CATEGORY + " TEXT, " + CATEGORY_STR + " TEXT, " + END_TIME
                + " TEXT, " + END_TIME_STR + " TEXT, " + EPG_ID + " TEXT, "
                + GUEST_TEAM_BADGE_URL + " TEXT, " + GUEST_TEAM_NAME + " TEXT, "
                + GUEST_TEAM_SCORE + " TEXT, " + HOME_TEAM_BADGE_URL + " TEXT, "
                + HOME_TEAM_NAME + " TEXT, " + HOME_TEAM_SCORE + " TEXT, " + IS_FREE
                + " TEXT, " + IS_HAVE_REMIND + " INTEGER, " + ITEM_THUMB + " TEXT, "
                + ITEM_THUMB_MODEL + " TEXT, " + LIVE_CHANNEL + " TEXT, "
                + ROUND + " TEXT, " + START_TIME + " TEXT, " + START_TIME_SHOW_STR + " TEXT, "
                + START_TIME_STR + " TEXT, " + LIST_START_TIME_SHOW_STR + " TEXT, " + SUB_TITLE + " TEXT, "
                + TITLE + " TEXT, " + EPGCATA_ID + " TEXT, " + EPGCATA_TITLE + " TEXT, " + LIVE_PAY_BADGE
                + " TEXT, " + LIVE_PAY + " TEXT, " + LOOK_BACK_PAY_BADGE + " TEXT, "
                + LOOK_BACK_PAY + " TEXT, " + COMMENTATOR + " TEXT, " + USER_NAME + " TEXT, "  + LOOK_STATUS + " INTEGER default 0, " + VID + " TEXT); ";
        try {
            // Failures from execSqlSafely are logged, and the caller carries on as though the
            // table exists.
            AppDatabaseHelper.execSqlSafely(db, sql);
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        }
    }

    /**
     * Removes rows, for every user, whose end time is more than 72 hours before now plus the pad.
     * This is the complement of the getRecentGames filter.
     */
    public void deleteExpiredGames() {
        String selection = END_TIME + " < ";
        long timePad = System.currentTimeMillis() + CacheUtil.getTimePad();
        long timeBack = timePad - 72 * 60 * 60 * 1000;
        try {
            // The cutoff is concatenated as a number literal rather than bound, giving, for
            // example, "delete from games_reserve where endTime < 999740800000".
            AppDatabaseHelper.execSqlSafely(dbHelper.getWritableDatabase(), "delete from " + TABLE_NAME + " where " + selection
                    + String.valueOf(timeBack));
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        }
    }

    //-----------------------获取最近一段时间 且当前用户的预约-----------------------
    public ArrayList<GameItem> getGamesAfter(long startTime) {
        // Returns the current user's games, or every user's when nobody is logged in, that start
        // after a cutoff set startTime milliseconds before the usual one-minute-ahead point,
        // earliest first.
        ArrayList<GameItem> games = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Example: now 1,000,000,000,000, pad 0 and startTime 3,600,000 give 1,000,000,000,000
            // - 3,600,000 + 60,000 = 999,996,460,000, so games that began up to 59 minutes ago are
            // included.
            long oneHourAhead = System.currentTimeMillis() + CacheUtil.getTimePad() - startTime
                    + 60 * 1000;
            if (TextUtils.isEmpty(UserUtils.getUserName())) {
                cursor = db.query(TABLE_NAME, null, START_TIME + " > ?",
                        new String[]{String.valueOf(oneHourAhead)}, null, null, START_TIME
                        + " asc");
            } else {
                cursor = db.query(TABLE_NAME, null, START_TIME + " > ? and " + USER_NAME + " like ?",
                        new String[]{String.valueOf(oneHourAhead), UserUtils.getUserName()}, null, null, START_TIME + " asc");
            }
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY_STR));
                gameItem.endTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil2.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil2.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_CHANNEL));
                gameItem.startTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(VID));

                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(EPGCATA_TITLE));

                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY));
                gameItem.userName = cursor.getString(cursor.getColumnIndexOrThrow(USER_NAME));
                gameItem.commentator = cursor.getString(cursor.getColumnIndexOrThrow(COMMENTATOR));
                games.add(gameItem);
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return games;
    }

    /**
     * Only a downgrade from oldVersion 640 touches the table, by running ensureTable in its own
     * transaction. Every other downgrade is only logged.
     */
    public static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils2.logWarn("downgrade database oldVersion is " + oldVersion + ", newVersion is " + newVersion);
        boolean ownTransaction = false;
        try {
            // ownTransaction becomes true only after beginTransaction, so finally calls
            // endTransaction only when a transaction was actually opened.
            if (oldVersion == 640) {
                db.beginTransaction();
                ownTransaction = true;
                ensureTable(db);
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            LogUtils2.logErrorToFile(GamesDatabaseHelper.class.getName(), e.getMessage(), e);
        } finally {
            if (ownTransaction) {
                db.endTransaction();
            }
        }
    }

    /**
     * The cases have no break, so each one runs every later step in turn. oldVersion 635 runs the
     * steps for 635, 636, 638 and 639, while any unlisted version, such as 637, falls to default
     * and only gets ensureTable.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils2.logWarn("update database oldVersion is " + oldVersion);
        // Each case opens its own transaction inside the open helper's one; default opens none.
        boolean ownTransaction = true;
        try {
            // 旧版本依次执行后续各版本的升级
            switch (oldVersion) {
                // Adds the four pay-related columns that readers and subscribe expect.
                case 635: {
                    LogUtils2.logWarn("update database old version 635");
                    // If an ALTER below throws, for example because the column already exists, the
                    // catch logs it and the finally ends this still-open transaction without
                    // success, so this step rolls back and later steps are skipped.
                    db.beginTransaction();
                    StringBuilder livePayBadgess = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(LIVE_PAY_BADGE).append(" TEXT;");
                    db.execSQL(livePayBadgess.toString());

                    StringBuilder livePaye = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(LIVE_PAY).append(" TEXT;");
                    db.execSQL(livePaye.toString());

                    StringBuilder lookBackPayBadgee = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(LOOK_BACK_PAY_BADGE).append(" TEXT;");
                    db.execSQL(lookBackPayBadgee.toString());

                    StringBuilder lookBackPaye = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(LOOK_BACK_PAY).append(" TEXT;");
                    db.execSQL(lookBackPaye.toString());

                    db.setTransactionSuccessful();
                    // Ends this step's transaction before falling through, so the next case opens
                    // a fresh one.
                    db.endTransaction();
                }
                // Adds the commentator column read by getReservedGames and the other full readers.
                case 636: {
                    LogUtils2.logWarn("update database old version 636");
                    db.beginTransaction();
                    StringBuilder c = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(COMMENTATOR).append(" TEXT;");
                    db.execSQL(c.toString());

                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                // Adds sdsp_match_id and section_id, then backfills section_id from epg_id.
                case 638: {
                    LogUtils2.logWarn("update database old version 638");
                    db.beginTransaction();
                    StringBuilder c = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(SDSP_MATCH_ID).append(" TEXT;");
                    db.execSQL(c.toString());
                    c = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(SECTION_ID).append(" TEXT;");
                    db.execSQL(c.toString());
                    // Copies epg_id into section_id for every existing row, so that section-based
                    // matching in isSubscribed and deleteSubscribed works on older rows.
                    c = new StringBuilder().append(" update ")
                            .append(TABLE_NAME).append(" set ")
                            .append(SECTION_ID).append(" = ").append(EPG_ID).append(" ;");
                    db.execSQL(c.toString());

                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                // Adds user_name and look_status. look_status gets default 0, so existing rows
                // count as not yet watched for getSubscribedGames.
                case 639: {
                    db.beginTransaction();
                    StringBuilder c = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(USER_NAME).append(" TEXT;");
                    db.execSQL(c.toString());
                    c = new StringBuilder().append("ALTER TABLE ")
                            .append(TABLE_NAME).append(" ADD COLUMN ")
                            .append(LOOK_STATUS).append(" INTEGER default 0 ;");
                    db.execSQL(c.toString());

                    LogUtils2.logDebugTagged("云预约Subscribe", "执行数据库升级game--ADD COLUMN");
                    // This transaction stays open here. The finally block closes it because
                    // ownTransaction is still true, and the return skips the ensureTable call
                    // below.
                    db.setTransactionSuccessful();
                    LogUtils2.logDebugTagged("云预约Subscribe", "执行数据库升级game--成功");
                    // 升级成功后不再重建表
                    return;
                }
                default:
                    // No transaction was opened, so finally must not call endTransaction.
                    ownTransaction = false;
                    break;
            }
        } catch (SQLException e) {
            // Only SQLException is caught. Other exceptions leave the method and skip ensureTable.
            LogUtils2.logErrorToFile(GamesDatabaseHelper.class.getName(), e.getMessage(), e);
        } finally {
            // Closes whichever case transaction is still open: the 639 one on success, or the one
            // that failed.
            if (ownTransaction) {
                db.endTransaction();
            }
        }
        // Reached after an upgrade failure or for an unlisted oldVersion, and creates the table if
        // it is missing.
        ensureTable(db);
    }

    /**
     * Public entry point to createTable, used by onUpgrade, onDowngrade and the static schema
     * path.
     */
    public static void ensureTable(SQLiteDatabase db) {
        createTable(db);
    }

    //---------------------获取当前用户已开赛且未查看的预约赛事------------
    public ArrayList<GameItem> getSubscribedGames() {
        // Returns games that have already started and have not been marked watched, for the
        // current user or for everyone when nobody is logged in, earliest first.
        ArrayList<GameItem> games = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Uses the raw clock without CacheUtil.getTimePad(), unlike the other readers.
            long currentTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(UserUtils.getUserName())) {
                cursor = db.query(TABLE_NAME, null, START_TIME + " <= ? and " + LOOK_STATUS + " = 0 ",
                        new String[]{String.valueOf(currentTime)}, null, null, START_TIME + " asc");
            } else {
                cursor = db.query(TABLE_NAME, null, START_TIME + " <= ? and " + LOOK_STATUS + " = 0  and " + USER_NAME + " like ? ",
                        new String[]{String.valueOf(currentTime), UserUtils.getUserName()}, null, null, START_TIME + " asc");
            }
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY_STR));
                gameItem.endTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil2.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil2.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_CHANNEL));
                gameItem.startTime = ParseUtil2.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(VID));
                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(EPG_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(EPGCATA_TITLE));
                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(LOOK_BACK_PAY));
                gameItem.userName = cursor.getString(cursor.getColumnIndexOrThrow(USER_NAME));
                gameItem.commentator = cursor.getString(cursor.getColumnIndexOrThrow(COMMENTATOR));
                games.add(gameItem);
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return games;
    }

    /**
     * 更新已预约赛事的免费标记
     *
     */
    public long updateFreeFlag(String itemId, int isFree, List<String> epg_ids) {
        // Returns -1 when the game is not subscribed or when a failure occurs, otherwise the
        // number of rows changed.
        long result = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The check can succeed through a section id match, but the update below selects only
            // by ID, so in that case it changes 0 rows.
            if (isSubscribed(itemId, epg_ids)) {
                ContentValues values = new ContentValues();
                // Stores the int as given, whereas subscribe stores the text produced by
                // String.valueOf(boolean).
                values.put(IS_FREE, isFree);
                result = db.update(TABLE_NAME, values, ID + "=?", new String[]{itemId});
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(GamesDatabaseHelper.class.getName(), e.toString());
        }
        return result;
    }

   // 将未归属用户的预约记录归到当前登录用户
    public void updateUserNameForCloud() {
        // Nothing to assign if no user is logged in.
        if (TextUtils.isEmpty(UserUtils.getUserName())){
            return;
        }
            // Only rows whose USER_NAME is SQL NULL are claimed. Rows holding an empty string keep
            // it.
            StringBuilder c = new StringBuilder().append(" update ")
                    .append(TABLE_NAME).append(" set ")
                    .append(USER_NAME).append(" = ?")
                    .append(" where ").append(USER_NAME).append(" IS NULL ;");
            // Exceptions from execSQL are not caught here and reach the caller.
            dbHelper.getWritableDatabase().execSQL(c.toString(), new Object[]{UserUtils.getUserName()});
            LogUtils2.logDebugTagged("云预约Subscribe", "执行数升级game--upDateForCloudySubscribe");
    }

    /**
     * 标记此数据 已经被查看过
     *
     */
    public long markWatched(String  itemId) {
        // Sets LOOK_STATUS to 1 so getSubscribedGames no longer returns the row. Returns whatever
        // AppDatabaseHelper.updateRows returns for the ID match.
        ContentValues values = new ContentValues();
        values.put(LOOK_STATUS,1);
            // An itemId of null becomes the text "null" through String.valueOf, which then only
            // matches a row whose ID is that text.
            long result = AppDatabaseHelper.getInstance(context).updateRows(TABLE_NAME, values, ID + "=?",
                    new String[]{String.valueOf(itemId)});
        return result;
    }
}
