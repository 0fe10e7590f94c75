/*
 * Stores reserved games in the SQLite table games_reserve and converts its rows to and from
 * GameItem objects. One shared instance wraps ReserveDatabaseHelper. saveReservation inserts a row
 * or refreshes an existing one. Several query methods select rows by time windows measured from
 * the device clock plus CacheUtil.getTimePad(). deleteExpiredGames and deleteReservation remove
 * rows. isSubscribed is the check run before writes, and it counts a row only when the id (or a
 * section id in a given set) matches and the remind flag is 0. The static createSchema,
 * upgradeDatabase and downgradeDatabase work on the database passed to them, while the instance
 * methods open the database through the helper themselves.
 */
package com.ixraren.tvsports.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The instance methods all reach the database through the ReserveDatabaseHelper obtained at
 * construction. The static methods only use the SQLiteDatabase they are given.
 */
public class GamesDatabaseHelper {

    /**
     * Set once by getInstance. After that it is returned whatever context later callers pass.
     */
    private static GamesDatabaseHelper instance;

    /**
     * These column names are shared by createReserveTable, the ALTER statements in upgradeDatabase
     * and every query and row-mapping loop. Each loop reads columns with getColumnIndexOrThrow, so
     * renaming one name without a migration makes that loop throw. The catch then turns the
     * failure into an empty or partial list.
     */
    public static String COLUMN_ID = "id";//订阅ID
    public static String COLUMN_START_TIME = "startTime";//毫秒级别开始时间，用于排序
    public static String COLUMN_END_TIME = "endTime";//毫秒级别结束时间
    public static String COLUMN_TITLE = "title";//标题
    public static String COLUMN_SUB_TITLE = "subTitle";//副标题
    public static String COLUMN_START_TIME_STR = "startTimeStr";//开始时间
    public static String COLUMN_START_TIME_SHOW_STR = "startTimeShowStr";//显示的比赛开始时间
    public static String COLUMN_LIST_START_TIME_SHOW_STR = "liststartTimeShowStr";//列表中显示的比赛开始时间
    public static String COLUMN_END_TIME_STR = "endTimeStr";//结束时间
    public static String COLUMN_HOME_TEAM_BADGE_URL = "homeTeamBadgeUrl";//主队小图标URL
    public static String COLUMN_GUEST_TEAM_BADGE_URL = "guestTeamBadgeUrl";//客队小图标URL
    public static String COLUMN_HOME_TEAM_NAME = "homeTeamName";//主队全称
    public static String COLUMN_GUEST_TEAM_NAME = "guestTeamName";//客队全称
    public static String COLUMN_HOME_TEAM_SCORE = "homeTeamScore";//主队得分
    public static String COLUMN_GUEST_TEAM_SCORE = "guestTeamScore";//客队得分
    public static String COLUMN_ROUND = "round";//轮次信息
    public static String COLUMN_IS_FREE = "isFree";//是否免费
    /**
     * This column holds GameItem.channel_id, not cid, and COLUMN_LIVE_CHANNEL holds cid. Every
     * write and read in this class uses the same pairing, so any change must be made everywhere at
     * once.
     */
    public static String COLUMN_VID = "vid";//视频id
    public static String COLUMN_LIVE_CHANNEL = "liveChannel";//直播频道
    public static String COLUMN_CATEGORY = "category";//比赛状态
    public static String COLUMN_CATEGORY_STR = "categoryStr";//比赛状态文字
    public static String COLUMN_EPGCATA_ID = "epgcata_id";//栏目ID
    public static String COLUMN_EPGCATA_TITLE = "epgcata_title";//栏目标题
    public static String COLUMN_ITEM_THUMB = "itemThumb";//比赛缩略图
    public static String COLUMN_EPG_ID = "epg_id";//EPG id
    public static String COLUMN_ITEM_THUMB_MODEL = "itemThumbModel";
    /**
     * Stored as INTEGER, unlike the other columns. saveReservation writes 0 on insert, and
     * isSubscribed only counts rows where it equals 0.
     */
    public static String COLUMN_IS_REMIND = "ishaveremind";//是否带提醒时间的比赛
    public static String COLUMN_LIVE_PAY_BADGE = "live_pay_badge";//直播付费标签
    /*
     * 回看付费标签
     */
    public static String COLUMN_LOOK_BACK_PAY_BADGE = "look_back_pay_badge";
    /*
     * 直播付费提示
     */
    public static String COLUMN_LIVE_PAY = "live_pay";
    /*
     * 回看付费提示
     */
    public static String COLUMN_LOOK_BACK_PAY = "look_back_pay";
    public static String COLUMN_COMMENTATOR = "commentator";//解说
    public static String COLUMN_SDSP_MATCH_ID = "sdsp_match_id";
    public static String COLUMN_SECTION_ID = "section_id";

    /**
     * Application context, used when saveReservation fetches the helper again for its update
     * branch.
     */
    private final Context appContext;
    private final ReserveDatabaseHelper dbHelper;

    /**
     * Calls getApplicationContext on the argument, so the context must be non-null here.
     * getInstance substitutes a global context before reaching this point.
     */
    public GamesDatabaseHelper(Context context) {
        this.appContext = context.getApplicationContext();
        this.dbHelper = ReserveDatabaseHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Creates the instance on the first call, with a second null check under the class lock so
     * that two threads racing on that call build only one. Later calls skip the lock and ignore
     * the argument.
     */
    public static GamesDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GamesDatabaseHelper.class) {
                if (instance == null) {
                    //context为空时使用全局的context
                    context = context == null ? CommonApplication.mContext : context;
                    instance = new GamesDatabaseHelper(context);
                }

            }
        }
        return instance;
    }

    /**
     * Only runs CREATE TABLE IF NOT EXISTS, so it does nothing on a database that already has
     * games_reserve. upgradeDatabase and downgradeDatabase call it as their fallback.
     */
    public static void createSchema(SQLiteDatabase db) {
        createReserveTable(db);
    }

    /**
     * 保存订阅信息
     */
    public long saveReservation(GameItem gameItem) {
        // -1 is the result for a null item and for a caught exception. It is also what
        // SQLiteDatabase.insert returns when the row cannot be written.
        long id = -1;

        try {
            if (gameItem == null) {
                return id;
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Existence is checked by id alone, with a null set. Only rows whose remind flag is 0
            // are counted.
            if (!isSubscribed(gameItem.id, null)) {
                TLog.d("is not SubScribed————————");
                // The insert writes every column. Numbers and booleans are turned into strings
                // with String.valueOf because the table stores them as TEXT, and the remind flag
                // is fixed at 0.
                ContentValues values = new ContentValues();
                values.put(COLUMN_SECTION_ID, gameItem.sectionId);
                values.put(COLUMN_ID, String.valueOf(gameItem.id));
                values.put(COLUMN_SDSP_MATCH_ID, gameItem.sdspMatchId);
                values.put(COLUMN_CATEGORY, gameItem.category);
                values.put(COLUMN_CATEGORY_STR, gameItem.categoryStr);
                values.put(COLUMN_END_TIME, String.valueOf(gameItem.endTime));
                values.put(COLUMN_END_TIME_STR, gameItem.endTimeStr);
                values.put(COLUMN_EPG_ID, gameItem.epg_id);
                values.put(COLUMN_GUEST_TEAM_BADGE_URL, gameItem.guestTeamBadgeUrl);
                values.put(COLUMN_GUEST_TEAM_NAME, gameItem.guestTeamName);
                values.put(COLUMN_GUEST_TEAM_SCORE, gameItem.guestTeamScore);
                values.put(COLUMN_HOME_TEAM_BADGE_URL, gameItem.homeTeamBadgeUrl);
                values.put(COLUMN_HOME_TEAM_NAME, gameItem.homeTeamName);
                values.put(COLUMN_HOME_TEAM_SCORE, gameItem.homeTeamScore);
                values.put(COLUMN_IS_FREE, String.valueOf(gameItem.isFree));
                values.put(COLUMN_ITEM_THUMB, gameItem.itemThumb);
                values.put(COLUMN_ITEM_THUMB_MODEL, String.valueOf(gameItem.itemThumbModel));
                values.put(COLUMN_LIVE_CHANNEL, gameItem.cid);
                values.put(COLUMN_ROUND, gameItem.round);
                values.put(COLUMN_START_TIME, String.valueOf(gameItem.startTime));
                values.put(COLUMN_START_TIME_STR, gameItem.startTimeStr);
                values.put(COLUMN_START_TIME_SHOW_STR, gameItem.startTimeShowStr);
                values.put(COLUMN_LIST_START_TIME_SHOW_STR, gameItem.listShowTimeStr);
                values.put(COLUMN_SUB_TITLE, gameItem.subTitle);
                values.put(COLUMN_TITLE, gameItem.title);
                values.put(COLUMN_VID, gameItem.channel_id);
                values.put(COLUMN_IS_REMIND, 0);
                values.put(COLUMN_EPGCATA_ID, gameItem.epgcata_id);
                values.put(COLUMN_EPGCATA_TITLE, gameItem.epgcata_title);
                values.put(COLUMN_LIVE_PAY_BADGE, gameItem.livePayBadge);
                values.put(COLUMN_LOOK_BACK_PAY_BADGE, gameItem.lookBackPayBadge);
                values.put(COLUMN_LIVE_PAY, gameItem.livePay);
                values.put(COLUMN_LOOK_BACK_PAY, gameItem.lookBackPay);
                values.put(COLUMN_COMMENTATOR, gameItem.commentator);
                // Returns the new rowid from SQLiteDatabase.insert, or -1 if the insert failed.
                id = db.insert("games_reserve", null, values);
            } else {
                TLog.d("has SubScribed————————");
                // The refresh rewrites most columns. It leaves id, section id, sdsp match id,
                // title, startTimeStr and the remind flag at their stored values.
                ContentValues values = new ContentValues();
                values.put(COLUMN_CATEGORY, gameItem.category);
                values.put(COLUMN_CATEGORY_STR, gameItem.categoryStr);
                values.put(COLUMN_END_TIME, String.valueOf(gameItem.endTime));
                values.put(COLUMN_END_TIME_STR, gameItem.endTimeStr);
                values.put(COLUMN_EPG_ID, gameItem.epg_id);
                values.put(COLUMN_GUEST_TEAM_BADGE_URL, gameItem.guestTeamBadgeUrl);
                values.put(COLUMN_GUEST_TEAM_NAME, gameItem.guestTeamName);
                values.put(COLUMN_GUEST_TEAM_SCORE, gameItem.guestTeamScore);
                values.put(COLUMN_HOME_TEAM_BADGE_URL, gameItem.homeTeamBadgeUrl);
                values.put(COLUMN_HOME_TEAM_NAME, gameItem.homeTeamName);
                values.put(COLUMN_HOME_TEAM_SCORE, gameItem.homeTeamScore);
                values.put(COLUMN_IS_FREE, String.valueOf(gameItem.isFree));
                values.put(COLUMN_ITEM_THUMB, gameItem.itemThumb);
                values.put(COLUMN_ITEM_THUMB_MODEL, String.valueOf(gameItem.itemThumbModel));
                values.put(COLUMN_LIVE_CHANNEL, gameItem.cid);
                values.put(COLUMN_ROUND, gameItem.round);
                values.put(COLUMN_START_TIME, String.valueOf(gameItem.startTime));
                values.put(COLUMN_START_TIME_SHOW_STR, gameItem.startTimeShowStr);
                values.put(COLUMN_LIST_START_TIME_SHOW_STR, gameItem.listShowTimeStr);
                values.put(COLUMN_SUB_TITLE, gameItem.subTitle);
                values.put(COLUMN_VID, gameItem.channel_id);
                values.put(COLUMN_EPGCATA_ID, gameItem.epgcata_id);
                values.put(COLUMN_EPGCATA_TITLE, gameItem.epgcata_title);
                values.put(COLUMN_LIVE_PAY_BADGE, gameItem.livePayBadge);
                values.put(COLUMN_LOOK_BACK_PAY_BADGE, gameItem.lookBackPayBadge);
                values.put(COLUMN_LIVE_PAY, gameItem.livePay);
                values.put(COLUMN_LOOK_BACK_PAY, gameItem.lookBackPay);
                values.put(COLUMN_COMMENTATOR, gameItem.commentator);
                String selection = COLUMN_ID + "=?";
                String selectionArgs[] = {
                        String.valueOf(gameItem.id)
                };
                // This branch writes through ReserveDatabaseHelper.update instead of db, and that
                // call's result, not a rowid, becomes the return value.
                id = ReserveDatabaseHelper.getInstance(appContext).update("games_reserve", values, selection, selectionArgs);
            }
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        }

        return id;
    }

    /**
     * Changes only isFree, on the row whose id equals epgId, and only if isSubscribed finds a
     * match by that id or by a section id in epgSet. A match found only through epgSet still
     * updates by id, so it can touch zero rows. The result is the affected-row count from
     * SQLiteDatabase.update, or -1 when nothing matched or an error was caught.
     */
    public long updateIsFree(String epgId, int isFree, List<String> epgSet) {
        long id = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (isSubscribed(epgId, epgSet)) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_IS_FREE, isFree);
                String selection = COLUMN_ID + "=?";
                String selectionArgs[] = {
                        epgId
                };
                id = db.update("games_reserve", values, selection, selectionArgs);
            }
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        }
        return id;
    }

    /**
     * Returns the subscribed games whose startTime is above now + pad + 60,000 ms, earliest first.
     * For example, with now = 1,000,000 and a pad of 0 the bound is 1,060,000, so a game starting
     * at 1,050,000 is left out. On an error the list holds the rows read before it, or is empty.
     */
    public ArrayList<GameItem> queryUpcomingGames() {
        ArrayList<GameItem> gameItems = new ArrayList<GameItem>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // 查询一分钟之后才开始的比赛
            String query = "select * from " + "games_reserve" + " where " + COLUMN_START_TIME
                    + " > " + (System.currentTimeMillis() + CacheUtil.getTimePad() + 60 * 1000)
                    + " order by " + COLUMN_START_TIME + " asc";
            // The bound is written into the SQL text, so rawQuery gets no bind arguments.
            cursor = db.rawQuery(query, null);
            // Each row becomes a new GameItem with every column read by name. A column missing
            // from an older schema throws here, and the catch keeps only the items already added.
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_STR));
                // Times, isFree and itemThumbModel were stored as text, and ParseUtil converts
                // them back to their numeric and boolean fields.
                gameItem.endTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB_MODEL)));
                // COLUMN_LIVE_CHANNEL fills cid and COLUMN_VID fills channel_id, reversing the
                // pairing saveReservation used.
                gameItem.cid = cursor.getString((cursor.getColumnIndexOrThrow(COLUMN_LIVE_CHANNEL)));
                gameItem.startTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VID));
                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_TITLE));
                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY));
                gameItem.commentator = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COMMENTATOR));
                gameItems.add(gameItem);
            }
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            // The cursor is closed on every path, including after an exception part-way through
            // the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return gameItems;
    }

    /*
     * 按开始时间查询订阅的比赛
     */
    public ArrayList<GameItem> queryGamesStartingAfter(long deleteTime) {
        ArrayList<GameItem> gameItems = new ArrayList<GameItem>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The bound sits deleteTime earlier than the one in queryUpcomingGames. With now =
            // 10,000,000, pad 0 and deleteTime = 3,600,000 it is 10,000,000 - 3,600,000 + 60,000 =
            // 6,460,000, so games that began up to 3,540,000 ms ago are still returned. A
            // deleteTime of 0 gives the same rows as queryUpcomingGames.
            String query = "select * from " + "games_reserve" + " where " + COLUMN_START_TIME
                    + " > " + (System.currentTimeMillis() - deleteTime + CacheUtil.getTimePad() + 60 * 1000)
                    + " order by " + COLUMN_START_TIME + " asc";
            cursor = db.rawQuery(query, null);
            // The row mapping is the same as in queryUpcomingGames. A new column has to be added
            // to each of these copies and to both branches of saveReservation.
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_STR));
                gameItem.endTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString((cursor.getColumnIndexOrThrow(COLUMN_LIVE_CHANNEL)));
                gameItem.startTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VID));
                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_TITLE));
                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY));
                gameItem.commentator = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COMMENTATOR));
                gameItems.add(gameItem);
            }
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return gameItems;
    }

    /*
     * 查询结束时间在三天之内或尚未结束的比赛
     */
    public ArrayList<GameItem> queryRecentGames() {
        ArrayList<GameItem> gameItems = new ArrayList<GameItem>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Filters on endTime, while still sorting by startTime. 3 * 24 * 3600 * 1000 is
            // 259,200,000, which fits in an int, so no overflow occurs. Rows whose end lies after
            // now + pad minus three days are kept.
            String query = "select * from " + "games_reserve" + " where " + COLUMN_END_TIME
                    + " > " + String.valueOf(System.currentTimeMillis() + CacheUtil.getTimePad() - 3 * 24 * 3600 * 1000)
                    + " order by " + COLUMN_START_TIME + " asc";
            cursor = db.rawQuery(query, null);
            // Same mapping as the other query methods, including the cid and channel_id pairing.
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_STR));
                gameItem.endTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString((cursor.getColumnIndexOrThrow(COLUMN_LIVE_CHANNEL)));
                gameItem.startTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VID));
                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_TITLE));
                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY));
                gameItem.commentator = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COMMENTATOR));
                gameItems.add(gameItem);
            }
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return gameItems;
    }

    /**
     * Treats null and the literal strings null and NULL as empty. A missing value and one stored
     * as that text therefore compare equal in updateChannelAndScores: null, "null" and "" all
     * become "".
     */
    private String nullToEmpty(String str) {
        return str == null || "null".equals(str) || "NULL".equals(str) ? "" : str;
    }

    /**
     * Copies channel fields and scores from fresh GameItems into stored rows that
     * queryGamesWithoutChannel returns, which are rows starting before now + pad + one hour whose
     * COLUMN_VID is empty. An incoming item is applied only when its id matches such a row and its
     * cid or channel_id differs after nullToEmpty. Scores are written only together with a channel
     * change, never on their own.
     */
    public void updateChannelAndScores(List<GameItem> gameItems) {
        // The candidate rows are read first, and an empty or null list on either side ends the
        // method without writing anything.
        ArrayList<GameItem> presentItems = queryGamesWithoutChannel();
        if (gameItems != null && presentItems != null) {
            if (gameItems.size() == 0 || presentItems.size() == 0) {
                return;
            }
        } else {
            return;
        }

        List<GameItem> gameItemList = new ArrayList<GameItem>();
        // Every incoming item is compared with every stored row, so the cost is the product of the
        // two sizes. An incoming id that appears twice is queued twice and written twice. Example:
        // a stored row with channel_id null and an incoming item with channel_id "c1" gives "c1"
        // versus "", so the item is queued.
        for (int i = 0; i < gameItems.size(); i++) {
            for (int j = 0; j < presentItems.size(); j++) {
                if (gameItems.get(i).id.equals(presentItems.get(j).id)) {
                    String vid = nullToEmpty(gameItems.get(i).cid);
                    String cid = nullToEmpty(gameItems.get(i).channel_id);
                    String presentVid = nullToEmpty(presentItems.get(j).cid);
                    String presentCid = nullToEmpty(presentItems.get(j).channel_id);
                    if (!cid.equals(presentCid) || !vid.equals(presentVid)) {
                        gameItemList.add(gameItems.get(i));
                    }
                }
            }
        }

        if (gameItemList.size() > 0) {
            // 开启事务
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // All updates run in one transaction. An exception before setTransactionSuccessful
                // makes endTransaction roll every one of them back. The values are bound as
                // arguments rather than joined into the SQL.
                for (int i = 0; i < gameItemList.size(); i++) {
                    // Sets COLUMN_VID from channel_id and COLUMN_LIVE_CHANNEL from cid, the same
                    // pairing used on insert.
                    db.execSQL(" update games_reserve set " + COLUMN_VID + " = ? , " + COLUMN_HOME_TEAM_SCORE
                            + " = ? , "
                            + COLUMN_GUEST_TEAM_SCORE + " = ? , "
                            + COLUMN_LIVE_CHANNEL + " = ?"
                            + " where id = ? ;",
                            new Object[]{gameItemList.get(i).channel_id, gameItemList.get(i).homeTeamScore,
                                    gameItemList.get(i).guestTeamScore, gameItemList.get(i).cid,
                                    gameItemList.get(i).id});
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
            } finally {
                // db stays null if getWritableDatabase threw. In that case no transaction was
                // begun, and none must be ended.
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * 获取一小时之内开始且没有vid的比赛
     */
    public ArrayList<GameItem> queryGamesWithoutChannel() {
        ArrayList<GameItem> gameItems = new ArrayList<GameItem>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The bound has no lower limit. With now = 5,000,000 and pad 0, rows starting before
            // 8,600,000 qualify, including games already over, as long as COLUMN_VID is NULL or
            // empty.
            long delete_time = System.currentTimeMillis() + CacheUtil.getTimePad() + 60 * 60 * 1000;
            String query = "select * from " + "games_reserve" +
                    " where " + COLUMN_START_TIME + " < " + String.valueOf(delete_time) + " AND (" +
                    COLUMN_VID + " is NULL OR  " +
                    " " + COLUMN_VID + "='')";
            cursor = db.rawQuery(query, null);
            // Same mapping as the other queries except that commentator is not copied.
            // updateChannelAndScores reads only id, cid and channel_id from these items.
            while (cursor.moveToNext()) {
                GameItem gameItem = new GameItem();
                gameItem.id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID));
                gameItem.sectionId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SECTION_ID));
                gameItem.sdspMatchId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SDSP_MATCH_ID));
                gameItem.category = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY));
                gameItem.categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CATEGORY_STR));
                gameItem.endTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME)));
                gameItem.endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_END_TIME_STR));
                gameItem.epg_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPG_ID));
                gameItem.guestTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_BADGE_URL));
                gameItem.guestTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_NAME));
                gameItem.guestTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUEST_TEAM_SCORE));
                gameItem.homeTeamBadgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_BADGE_URL));
                gameItem.homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_NAME));
                gameItem.homeTeamScore = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TEAM_SCORE));
                gameItem.isFree = ParseUtil.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IS_FREE)));
                gameItem.itemThumb = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB));
                gameItem.itemThumbModel = ParseUtil.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_THUMB_MODEL)));
                gameItem.cid = cursor.getString((cursor.getColumnIndexOrThrow(COLUMN_LIVE_CHANNEL)));
                gameItem.startTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME)));
                gameItem.startTimeShowStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_SHOW_STR));
                gameItem.listShowTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIST_START_TIME_SHOW_STR));
                gameItem.startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_STR));
                gameItem.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUB_TITLE));
                gameItem.round = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROUND));
                gameItem.title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE));
                gameItem.channel_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VID));
                gameItem.epgcata_id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_ID));
                gameItem.epgcata_title = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EPGCATA_TITLE));
                gameItem.livePayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY_BADGE));
                gameItem.livePay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LIVE_PAY));
                gameItem.lookBackPayBadge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY_BADGE));
                gameItem.lookBackPay = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOOK_BACK_PAY));
                // Debug log of each row's remind column and id. It reads the column by name, so it
                // also throws if ishaveremind is absent.
                TLog.d("kkk", "王小二vid" + cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IS_REMIND)) + " id" +
                        "" + gameItem.id);
                gameItems.add(gameItem);
            }
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return gameItems;
    }

    /**
     * Deletes the row whose id equals epgId. When epgSet is non-empty it also deletes every row
     * whose section_id is in epgSet, whatever its remind flag. For epgId "7" and epgSet ["a","b"]
     * the clause is id =? OR section_id IN ('a','b'), with "7" bound to the placeholder. The
     * result is the number of rows SQLiteDatabase.delete removed, or 0 on a caught error.
     */
    public int deleteReservation(String epgId, List<String> epgSet) {
        int effectRow = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuilder selection = new StringBuilder();
            selection.append(COLUMN_ID).append(" =? ");
            if (epgSet != null && !epgSet.isEmpty()) {
                selection.append(" OR ").append(COLUMN_SECTION_ID).append(" IN ").append(joinIdList(epgSet));
            }

            TLog.w("games_reserve deleteGamesScheduleItem", "whereClause = " + selection.toString());
            effectRow = db.delete("games_reserve", selection.toString(), new String[]{epgId});
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        }
        return effectRow;
    }

    // 拼接成 SQL 的 IN 列表，例如 ('1','2')
    private String joinIdList(List<String> idList) {
        // A null or empty list gives an empty string, which would leave a bare IN in the clause.
        // Both callers only call this after checking the list is non-empty.
        String result = "";
        if (idList != null && !idList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            for (int i = 0; i < idList.size(); i++) {
                String id = idList.get(i);
                // Each id passes through DatabaseUtils.sqlEscapeString, which wraps it in single
                // quotes and doubles any quote inside, so a'b becomes 'a''b'. A null entry becomes
                // the SQL keyword null, which an IN test never matches.
                sb.append(id == null ? "null" : DatabaseUtils.sqlEscapeString(id));
                if (i != idList.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
            result = sb.toString();
        }
        return result;
    }

    /**
     * Returns true when at least one row with remind flag 0 matches epgId by id, or has a
     * section_id in epgSet when the set is non-empty. A null or empty epgId returns false at once,
     * and any caught error also returns false.
     */
    public boolean isSubscribed(String epgId, List<String> epgSet) {
        if (TextUtils.isEmpty(epgId)) {
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            StringBuilder selection = new StringBuilder();
            // The opening parenthesis makes the remind test apply to both OR branches. Without it,
            // AND binds tighter and the flag would restrict only the section_id branch. Example
            // clause: (id =? OR section_id IN ('a','b')) AND ishaveremind = 0.
            selection.append("(").append(COLUMN_ID).append(" =? ");
            if (epgSet != null && !epgSet.isEmpty()) {
                selection.append(" OR ").append(COLUMN_SECTION_ID).append(" IN ").append(joinIdList(epgSet));
            }

            selection.append(") AND ").append(COLUMN_IS_REMIND).append(" = 0");

            TLog.w("games_reserve isSubScribed", "selection = " + selection.toString());

            // Only the row count is used. The finally block closes the cursor even after the early
            // return of true.
            cursor = db.query("games_reserve", null, selection.toString(),
                    new String[]{epgId}, null, null, null);
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Applies the schema steps for the old version by falling through the cases. A database at 635
     * gets the pay columns, then commentator, then sdsp match id and section id; 636 starts at
     * commentator, and 638 runs only the last step. Any other old version, and any SQLException,
     * ends in createSchema, which only creates games_reserve if it is missing.
     */
    public static void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        TLog.i("update database oldVersion is " + oldVersion);
        // 未知版本或升级失败时重新建表
        boolean recreateTable = false;
        // Each case opens its own transaction inside the open helper's one; default opens none.
        boolean ownTransaction = true;
        try {
            switch (oldVersion) {
                case 635:
                    TLog.i("update database old version 635");
                    // Each ALTER adds a nullable TEXT column, so rows that already exist read
                    // these new fields as null.
                    db.beginTransaction();
                    String ALTER_TABLE_ADD_LIVE_PAY_BADGE = "ALTER TABLE "
                            + "games_reserve ADD COLUMN " + COLUMN_LIVE_PAY_BADGE + " TEXT;";
                    db.execSQL(ALTER_TABLE_ADD_LIVE_PAY_BADGE);
                    String ALTER_TABLE_ADD_LIVE_PAY = "ALTER TABLE "
                            + "games_reserve ADD COLUMN " + COLUMN_LIVE_PAY + " TEXT;";
                    db.execSQL(ALTER_TABLE_ADD_LIVE_PAY);
                    String ALTER_TABLE_ADD_LOOK_BACK_PAY_BADGE = "ALTER TABLE "
                            + "games_reserve ADD COLUMN " + COLUMN_LOOK_BACK_PAY_BADGE + " TEXT;";
                    db.execSQL(ALTER_TABLE_ADD_LOOK_BACK_PAY_BADGE);
                    String ALTER_TABLE_ADD_LOOK_BACK_PAY = "ALTER TABLE "
                            + "games_reserve ADD COLUMN " + COLUMN_LOOK_BACK_PAY + " TEXT;";
                    db.execSQL(ALTER_TABLE_ADD_LOOK_BACK_PAY);
                    // On the normal path this case commits and ends its own transaction before
                    // falling through. The finally block's endTransaction therefore pairs with the
                    // transaction opened last.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    // 继续执行 636 的升级
                case 636:
                    TLog.i("update database old version 636");
                    db.beginTransaction();
                    String ALTER_TABLE_ADD_COMMENTATOR = "ALTER TABLE "
                            + "games_reserve ADD COLUMN " + COLUMN_COMMENTATOR + " TEXT;";
                    db.execSQL(ALTER_TABLE_ADD_COMMENTATOR);

                    db.setTransactionSuccessful();
                    db.endTransaction();
                    // 继续执行 638 的升级
                case 638:
                    TLog.i("update database old version 638");
                    db.beginTransaction();
                    String ALTER_TABLE_ADD_SDSP_MATCH_ID = "ALTER TABLE "
                            + "games_reserve ADD COLUMN " + COLUMN_SDSP_MATCH_ID + " TEXT;";
                    db.execSQL(ALTER_TABLE_ADD_SDSP_MATCH_ID);
                    String ALTER_TABLE_ADD_SECTION_ID = "ALTER TABLE "
                            + "games_reserve ADD COLUMN " + COLUMN_SECTION_ID + " TEXT;";
                    db.execSQL(ALTER_TABLE_ADD_SECTION_ID);
                    // Fills section_id from epg_id for rows that existed before the column did.
                    // The section_id IN lookups in isSubscribed and deleteReservation can then
                    // find older rows too.
                    db.execSQL(" update games_reserve set " + COLUMN_SECTION_ID + " = "
                            + COLUMN_EPG_ID + " ;");
                    db.setTransactionSuccessful();
                    // Unlike the earlier cases, this transaction is left open here. The finally
                    // block ends it, and it commits because it was marked successful.
                    break;
                default:
                    recreateTable = true;
                    // Nothing was begun in this branch, so the finally block must not call
                    // endTransaction for it.
                    ownTransaction = false;
                    break;
            }
        } catch (SQLException e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.getMessage(), e);
            // A failing statement, such as an ALTER on a column that already exists, lands here.
            // Its open transaction is still ended in finally before createSchema runs.
            recreateTable = true;
        } finally {
            if (ownTransaction) {
                db.endTransaction();
            }
        }
        // Runs after the finally block, outside any transaction this method opened.
        if (recreateTable) {
            createSchema(db);
        }
    }

    /**
     * Only a database at version 640 gets any work, which is createSchema inside a transaction of
     * its own. Other versions change nothing, and newVersion is only logged.
     */
    public static void downgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        TLog.i("downgrade database oldVersion is " + oldVersion + ", newVersion is " + newVersion);
        // Starts false and is set just after beginTransaction, so finally ends only a transaction
        // that was actually begun.
        boolean ownTransaction = false;
        try {
            switch (oldVersion) {
                case 640:
                    db.beginTransaction();
                    ownTransaction = true;
                    createSchema(db);
                    db.setTransactionSuccessful();
                    break;
                default:
                    break;
            }
        } catch (SQLException e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.getMessage(), e);
        } finally {
            if (ownTransaction) {
                db.endTransaction();
            }
        }
    }

    /**
     * Builds the complete current schema, so a fresh table already has every column that
     * upgradeDatabase adds, though in a different order. Reads go by column name, so the order
     * does not matter. id is the primary key, ishaveremind is the only INTEGER column, and all
     * times are TEXT.
     */
    private static void createReserveTable(SQLiteDatabase db) {
        final String gamesReserveCreateTableSql = "CREATE TABLE IF NOT EXISTS games_reserve("
                + COLUMN_ID + " TEXT PRIMARY KEY ,"//订阅ID
                + COLUMN_SECTION_ID + " TEXT, "//section id
                + COLUMN_SDSP_MATCH_ID + " TEXT, "//sdsp match id
                + COLUMN_CATEGORY + " TEXT, "//比赛状态标记
                + COLUMN_CATEGORY_STR + " TEXT, "//比赛状态
                + COLUMN_END_TIME + " TEXT, "//结束时间（毫秒）
                + COLUMN_END_TIME_STR + " TEXT, "//结束时间
                + COLUMN_EPG_ID + " TEXT, "//EPG id
                + COLUMN_GUEST_TEAM_BADGE_URL + " TEXT, "//客队小图标URL
                + COLUMN_GUEST_TEAM_NAME + " TEXT, "//客队全称
                + COLUMN_GUEST_TEAM_SCORE + " TEXT, "//客队得分
                + COLUMN_HOME_TEAM_BADGE_URL + " TEXT, "//主队小图标URL
                + COLUMN_HOME_TEAM_NAME + " TEXT, "//主队全称
                + COLUMN_HOME_TEAM_SCORE + " TEXT, "//主队得分
                + COLUMN_IS_FREE + " TEXT, "//是否免费
                + COLUMN_IS_REMIND + " INTEGER, "//是否带提醒时间的比赛
                + COLUMN_ITEM_THUMB + " TEXT, "//比赛缩略图
                + COLUMN_ITEM_THUMB_MODEL + " TEXT, "//比赛缩略图模板
                + COLUMN_LIVE_CHANNEL + " TEXT, "//直播频道
                + COLUMN_ROUND + " TEXT, "//轮次信息
                + COLUMN_START_TIME + " TEXT, "//开始时间（毫秒）--用于排序
                + COLUMN_START_TIME_SHOW_STR + " TEXT, "//显示的开始时间
                + COLUMN_START_TIME_STR + " TEXT, "//开始时间
                + COLUMN_LIST_START_TIME_SHOW_STR + " TEXT, "//列表中显示的开始时间
                + COLUMN_SUB_TITLE + " TEXT, "//副标题
                + COLUMN_TITLE + " TEXT, "//标题
                + COLUMN_EPGCATA_ID + " TEXT, "//栏目ID
                + COLUMN_EPGCATA_TITLE + " TEXT, "//栏目标题
                + COLUMN_LIVE_PAY_BADGE + " TEXT, "//直播付费标签
                + COLUMN_LIVE_PAY + " TEXT, "//直播付费提示
                + COLUMN_LOOK_BACK_PAY_BADGE + " TEXT, "//回看付费标签
                + COLUMN_LOOK_BACK_PAY + " TEXT, "//回看付费提示
                + COLUMN_COMMENTATOR + " TEXT, "//解说
                + COLUMN_VID + " TEXT"//视频id
                + "); ";
        // Errors from ReserveDatabaseHelper.execSql are logged and swallowed, so createSchema does
        // not throw from this call.
        try {
            ReserveDatabaseHelper.execSql(db, gamesReserveCreateTableSql);
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        }
    }

    /**
     * Removes rows whose endTime is below now + pad - 259,200,000 ms, which is three days. With
     * now = 300,000,000 and pad 0 the cutoff is 40,800,000. queryRecentGames keeps rows above the
     * same kind of cutoff, so its results are unaffected by this cleanup.
     */
    public void deleteExpiredGames() {
        long delete_time = System.currentTimeMillis() + CacheUtil.getTimePad() - 3 * 24 * 3600 * 1000;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // 删除结束时间在三天之前的比赛
            String query = "delete from games_reserve where "
                    + COLUMN_END_TIME
                    + " < "
                    + String.valueOf(System.currentTimeMillis() + CacheUtil.getTimePad() - 3 * 24 * 3600 * 1000);
            // The cutoff is written into the SQL text, and this method returns nothing about how
            // many rows were removed.
            ReserveDatabaseHelper.execSql(db, query);
        } catch (Exception e) {
            TLog.e(GamesDatabaseHelper.class.getName(), e.toString());
        }
    }
}
