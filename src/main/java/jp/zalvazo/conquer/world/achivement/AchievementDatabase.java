/*
 * Keeps achievement progress in one SQLite table: the nested helper creates the table and seeds
 * one row per index of the AchievementConsts arrays on first open, and the outer methods either
 * copy rows into Achievement objects or set single flag columns to FLAG_ON. Callers get a
 * SQLiteDatabase from getReadableDatabase or getWritableDatabase and pass it into every query and
 * save method. saveIsShow, saveCleared and saveRead set the show, clear and read columns, and the
 * list and count queries filter on those same columns. initData resets progress for the seeded
 * rows, and update appends entries from index 38 onward.
 */
package jp.zalvazo.conquer.world.achivement;

import static jp.zalvazo.conquer.world.achivement.AchievementColumns.*;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AchievementDatabase
{
    /**
     * Created once in the constructor, and every database handed out by this object comes from it,
     * so the seeding in onCreate runs on the first open.
     */
    private DatabaseHelper mDatabaseHelper;

    public AchievementDatabase(Context context)
    {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Delegates to the helper; on the first call the helper creates and seeds the table before
     * returning.
     */
    public SQLiteDatabase getReadableDatabase()
    {
        return mDatabaseHelper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase()
    {
        return mDatabaseHelper.getWritableDatabase();
    }

    public DatabaseHelper getDatabaseHelper()
    {
        return mDatabaseHelper;
    }

    /**
     * 実績リスト取得.
     *
     * @param database DB
     * @return 実績
     */
    public List<Achievement> getList(SQLiteDatabase database)
    {
        // No selection, so hidden and uncleared rows are returned too, ordered by sortId
        // ascending.
        Cursor cursor = database.query(TABLE_NAME, COLUMNS, null, null, null, null, COLUMN_NAME_SORT_ID);

        List<Achievement> list = new ArrayList<Achievement>();
        // moveToFirst returns false on an empty result, so the loop is skipped and an empty list,
        // not null, is returned.
        if (cursor.moveToFirst())
        {
            do
            {
                Achievement target = new Achievement();
                // Each column is found by name through getColumnIndex, so the order of COLUMNS
                // does not change which field receives which value.
                target.setId(cursor.getLong(cursor.getColumnIndex(_ID)));
                target.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TITLE)));
                target.setBeforeStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BEFORE_STORY)));
                target.setAfterStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AFTER_STORY)));
                target.setTargetId(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TARGET_ID)));
                target.setClearFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_CLEAR_FLAG)));
                target.setShowFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SHOW_FLAG)));
                target.setReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_READ_FLAG)));
                target.setDifficulty(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_DIFFICULTY)));
                target.setJokenFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_JOKEN_FLAG)));
                target.setJokenText(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_JOKEN_TEXT)));
                target.setSortId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SORT_ID)));
                target.setBeforeReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_BEFORE_READ_FLAG)));
                list.add(target);
            }
            while (cursor.moveToNext());
        }

        // Closed only after every row has been copied into objects, since the returned list keeps
        // no link to the cursor.
        cursor.close();

        return list;
    }

    /**
     * クリアフラグを更新.
     *
     * @param database DB
     * @param targetId 実績ID
     */
    public void saveCleared(SQLiteDatabase database,  long targetId)
    {
        ContentValues cv = new ContentValues();
        // Only clearFlag is put, so show and read flags on the row stay as they were.
        cv.put(COLUMN_NAME_CLEAR_FLAG, AchievementConsts.FLAG_ON);
        // Matches on _id, so the argument must be a row's _id as returned by getId, not its
        // targetId value; an id with no row updates zero rows.
        database.update(TABLE_NAME, cv, "_id = ?", new String[] { String.valueOf(targetId) });
    }

    /**
     * 実績取得.
     *
     * @param database DB
     * @param targetId 実績ID
     * @return 実績
     */
    public Achievement getAchive(SQLiteDatabase database,  long targetId)
    {
        // _id is the INTEGER PRIMARY KEY, so at most one row can match and the loop below runs at
        // most once.
        Cursor cursor = database.query(TABLE_NAME, COLUMNS, "_id = ?", new String[] { String.valueOf(targetId) }, null, null, null);

        // Stays null when no row has that _id, so callers must handle a null result.
        Achievement target = null;
        if (cursor.moveToFirst())
        {
            do
            {
                target = new Achievement();
                target.setId(cursor.getLong(cursor.getColumnIndex(_ID)));
                target.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TITLE)));
                target.setBeforeStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BEFORE_STORY)));
                target.setAfterStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AFTER_STORY)));
                target.setTargetId(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TARGET_ID)));
                target.setClearFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_CLEAR_FLAG)));
                target.setShowFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SHOW_FLAG)));
                target.setReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_READ_FLAG)));
                target.setDifficulty(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_DIFFICULTY)));
                target.setJokenFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_JOKEN_FLAG)));
                target.setJokenText(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_JOKEN_TEXT)));
                target.setSortId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SORT_ID)));
                target.setBeforeReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_BEFORE_READ_FLAG)));
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return target;
    }

    /**
     * 既読フラグを更新.
     *
     * @param database DB
     * @param achievement 実績
     */
    public void saveRead(SQLiteDatabase database,  Achievement achievement)
    {
        ContentValues cv = new ContentValues();
        // beforeReadFlag is set on every call, whatever the clear state.
        cv.put(COLUMN_NAME_BEFORE_READ_FLAG, AchievementConsts.FLAG_ON);
        // Checks the clearFlag held in the passed object, not the stored row, so an object loaded
        // before saveCleared ran leaves readFlag unchanged; reading it again with getAchive first
        // makes this branch take effect.
        if(achievement.getClearFlag() == AchievementConsts.FLAG_ON)
        {
            cv.put(COLUMN_NAME_READ_FLAG, AchievementConsts.FLAG_ON);
        }

        database.update(TABLE_NAME, cv, "_id = ?", new String[] { String.valueOf(achievement.getId()) });
    }

    /**
     * 出現フラグを更新.
     *
     * @param database DB
     * @param targetId 実績ID
     */
    public void saveIsShow(SQLiteDatabase database,  long targetId)
    {
        ContentValues cv = new ContentValues();
        // Only showFlag is put, so clear and read state are left as they were.
        cv.put(COLUMN_NAME_SHOW_FLAG, AchievementConsts.FLAG_ON);

        database.update(TABLE_NAME, cv, "_id = ?", new String[] { String.valueOf(targetId) });
    }

    /**
     * まだクリアしてないリスト取得.
     *
     * @param database DB
     * @return 実績
     */
    public List<Achievement> getStillClearList(SQLiteDatabase database)
    {
        // Rows that are shown but not yet cleared, ordered by _id. The bound arguments are
        // strings, and the INTEGER affinity of these columns makes SQLite compare them as numbers.
        Cursor cursor = database.query(TABLE_NAME, COLUMNS, "showFlag = ? and clearFlag = ?", new String[] { String.valueOf(AchievementConsts.FLAG_ON), String.valueOf(AchievementConsts.FLAG_OFF) }, null, null, _ID);

        List<Achievement> list = new ArrayList<Achievement>();
        if (cursor.moveToFirst())
        {
            do
            {
                Achievement target = new Achievement();
                target.setId(cursor.getLong(cursor.getColumnIndex(_ID)));
                target.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TITLE)));
                target.setBeforeStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BEFORE_STORY)));
                target.setAfterStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AFTER_STORY)));
                target.setTargetId(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TARGET_ID)));
                target.setClearFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_CLEAR_FLAG)));
                target.setShowFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SHOW_FLAG)));
                target.setReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_READ_FLAG)));
                target.setDifficulty(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_DIFFICULTY)));
                target.setJokenFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_JOKEN_FLAG)));
                target.setJokenText(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_JOKEN_TEXT)));
                target.setSortId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SORT_ID)));
                target.setBeforeReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_BEFORE_READ_FLAG)));
                list.add(target);
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * 新規クリアで未読のリスト取得.
     *
     * @param database DB
     * @return 実績
     */
    public List<Achievement> getNewClearList(SQLiteDatabase database)
    {
        // Shown, cleared and not yet read: a row leaves this list once saveRead is called with an
        // object whose clearFlag is FLAG_ON.
        Cursor cursor = database.query(TABLE_NAME, COLUMNS, "showFlag = ? and clearFlag = ? and readFlag = ?", new String[] { String.valueOf(AchievementConsts.FLAG_ON), String.valueOf(AchievementConsts.FLAG_ON), String.valueOf(AchievementConsts.FLAG_OFF) }, null, null, _ID);

        List<Achievement> list = new ArrayList<Achievement>();
        if (cursor.moveToFirst())
        {
            do
            {
                Achievement target = new Achievement();
                target.setId(cursor.getLong(cursor.getColumnIndex(_ID)));
                target.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TITLE)));
                target.setBeforeStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BEFORE_STORY)));
                target.setAfterStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AFTER_STORY)));
                target.setTargetId(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TARGET_ID)));
                target.setClearFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_CLEAR_FLAG)));
                target.setShowFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SHOW_FLAG)));
                target.setReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_READ_FLAG)));
                target.setDifficulty(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_DIFFICULTY)));
                target.setJokenFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_JOKEN_FLAG)));
                target.setJokenText(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_JOKEN_TEXT)));
                target.setSortId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SORT_ID)));
                target.setBeforeReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_BEFORE_READ_FLAG)));
                list.add(target);
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * クリア数取得.
     *
     * @param database DB
     * @return クリア数
     */
    public int getClearCount(SQLiteDatabase database)
    {
        // Counts shown and cleared rows by stepping through the cursor. For example, five rows
        // with three shown, two of those cleared, plus one hidden cleared row, give 2, because the
        // hidden row fails the showFlag test.
        Cursor cursor = database.query(TABLE_NAME, COLUMNS, "showFlag = ? and clearFlag = ?", new String[] { String.valueOf(AchievementConsts.FLAG_ON), String.valueOf(AchievementConsts.FLAG_ON) }, null, null, _ID);

        int count = 0;
        if (cursor.moveToFirst())
        {
            do
            {
                count++;
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return count;
    }
    
    /**
     * 条件判断用フラグ指定でまだクリアしてないリスト取得.
     *
     * @param database DB
     * @param category 条件判断用フラグ
     * @return 実績
     */
    public List<Achievement> getStillClearCategoryList(SQLiteDatabase database, int category)
    {
        // Same filter as getStillClearList plus jokenFlag equal to category, so a category that no
        // row uses yields an empty list.
        Cursor cursor = database.query(TABLE_NAME, COLUMNS, "showFlag = ? and clearFlag = ? and jokenFlag = ?", new String[] { String.valueOf(AchievementConsts.FLAG_ON), String.valueOf(AchievementConsts.FLAG_OFF), String.valueOf(category) }, null, null, _ID);

        List<Achievement> list = new ArrayList<Achievement>();
        if (cursor.moveToFirst())
        {
            do
            {
                Achievement target = new Achievement();
                target.setId(cursor.getLong(cursor.getColumnIndex(_ID)));
                target.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TITLE)));
                target.setBeforeStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BEFORE_STORY)));
                target.setAfterStory(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AFTER_STORY)));
                target.setTargetId(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TARGET_ID)));
                target.setClearFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_CLEAR_FLAG)));
                target.setShowFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SHOW_FLAG)));
                target.setReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_READ_FLAG)));
                target.setDifficulty(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_DIFFICULTY)));
                target.setJokenFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_JOKEN_FLAG)));
                target.setJokenText(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_JOKEN_TEXT)));
                target.setSortId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_SORT_ID)));
                target.setBeforeReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_BEFORE_READ_FLAG)));
                list.add(target);
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * データ更新. 39件目以降の実績を追加登録する.
     *
     * @param db DB
     */
    public void update(SQLiteDatabase db)
    {
        try
        {
            // All inserts share one transaction: setTransactionSuccessful is reached only when the
            // loop completes without an exception, and otherwise endTransaction in finally rolls
            // every insert back.
            db.beginTransaction();

            // Index 38 is the 39th entry, so only entries past the first 38 are appended; with 42
            // titles, indexes 38 to 41 add four rows, and with 38 or fewer titles nothing is
            // added.
            for (int i = 38; i < AchievementConsts.TITLES.length; i++)
            {
                // clearFlag, readFlag and beforeReadFlag are not put, so new rows take the 0
                // defaults declared in onCreate.
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_NAME_TITLE, AchievementConsts.TITLES[i]);
                cv.put(COLUMN_NAME_BEFORE_STORY, AchievementConsts.BEFORE_STORIES[i]);
                cv.put(COLUMN_NAME_AFTER_STORY, AchievementConsts.AFTER_STORIES[i]);
                cv.put(COLUMN_NAME_JOKEN_FLAG, AchievementConsts.JOKENS[i]);
                cv.put(COLUMN_NAME_SHOW_FLAG, AchievementConsts.DEFAULT_SHOW_FLAG[i]);
                cv.put(COLUMN_NAME_DIFFICULTY, AchievementConsts.DIFFICULTY_FLAG[i]);
                cv.put(COLUMN_NAME_TARGET_ID, AchievementConsts.SHOW_IDS[i]);
                cv.put(COLUMN_NAME_JOKEN_TEXT, AchievementConsts.JOKEN_TEXTS[i]);
                cv.put(COLUMN_NAME_SORT_ID, AchievementConsts.SORT_IDS[i]);

                // _id is left out, so SQLite assigns each new row an id after the largest one
                // present, appending behind the existing rows.
                db.insert(TABLE_NAME, null, cv);
            }

            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // After logging, the transaction ends without being marked successful and rolls back.
            Log.d("hoge", e.toString());
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * 進行データ初期化.
     *
     * @param db DB
     */
    public void initData(SQLiteDatabase db)
    {
        try
        {
            db.beginTransaction();

            // Row i is addressed as _id i+1, relying on the seeded rows having been inserted in
            // TITLES order into an empty table, where SQLite numbers them 1, 2, 3 and so on; index
            // 0 resets _id 1.
            for (int i = 0; i < AchievementConsts.TITLES.length; i++)
            {
                ContentValues cv = new ContentValues();
                // Resets every progress flag and restores showFlag to its seeded default, while
                // titles, stories and the other content columns stay unchanged.
                cv.put(COLUMN_NAME_CLEAR_FLAG, AchievementConsts.FLAG_OFF);
                cv.put(COLUMN_NAME_BEFORE_READ_FLAG, AchievementConsts.FLAG_OFF);
                cv.put(COLUMN_NAME_READ_FLAG, AchievementConsts.FLAG_OFF);
                cv.put(COLUMN_NAME_SHOW_FLAG, AchievementConsts.DEFAULT_SHOW_FLAG[i]);
                db.update(TABLE_NAME, cv, "_id = ?", new String[] { String.valueOf(i + 1) });
            }
            // Any exception skips this line, and the empty catch lets endTransaction roll back
            // every reset without reporting it.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * アチーブメント ヘルパクラス.
     *
     */
    public class DatabaseHelper
        extends SQLiteOpenHelper
    {
        private Context mContext;

        @SuppressLint("SdCardPath")
        public DatabaseHelper(Context context)
        {
            // The database file is named after TABLE_NAME, and comparing the stored version with
            // DATABASE_VERSION decides whether onCreate or onUpgrade runs.
            super(context, TABLE_NAME, null, AchievementColumns.DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // clearFlag, readFlag and beforeReadFlag default to 0, so the seed inserts below need
            // not set them, and the INTEGER PRIMARY KEY _id is assigned by SQLite.
            db.execSQL("CREATE TABLE " + TABLE_NAME + "("
                + _ID + " INTEGER PRIMARY KEY,"
                + COLUMN_NAME_TITLE + " TEXT,"
                + COLUMN_NAME_BEFORE_STORY + " TEXT,"
                + COLUMN_NAME_AFTER_STORY + " TEXT,"
                + COLUMN_NAME_TARGET_ID + " INTEGER,"
                + COLUMN_NAME_CLEAR_FLAG + " INTEGER DEFAULT 0,"
                + COLUMN_NAME_SHOW_FLAG + " INTEGER,"
                + COLUMN_NAME_READ_FLAG + " INTEGER DEFAULT 0,"
                + COLUMN_NAME_DIFFICULTY + " INTEGER,"
                + COLUMN_NAME_JOKEN_FLAG + " INTEGER,"
                + COLUMN_NAME_JOKEN_TEXT + " TEXT,"
                + COLUMN_NAME_SORT_ID + " INTEGER,"
                + COLUMN_NAME_BEFORE_READ_FLAG + " INTEGER DEFAULT 0)");

            try
            {
                db.beginTransaction();

                // Reads the same index from each parallel array, so every array must be at least
                // as long as TITLES; otherwise the index exception stops the loop and is caught
                // and logged below.
                for (int i = 0; i < AchievementConsts.TITLES.length; i++)
                {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_NAME_TITLE, AchievementConsts.TITLES[i]);
                    cv.put(COLUMN_NAME_BEFORE_STORY, AchievementConsts.BEFORE_STORIES[i]);
                    cv.put(COLUMN_NAME_AFTER_STORY, AchievementConsts.AFTER_STORIES[i]);
                    cv.put(COLUMN_NAME_JOKEN_FLAG, AchievementConsts.JOKENS[i]);
                    cv.put(COLUMN_NAME_SHOW_FLAG, AchievementConsts.DEFAULT_SHOW_FLAG[i]);
                    cv.put(COLUMN_NAME_DIFFICULTY, AchievementConsts.DIFFICULTY_FLAG[i]);
                    cv.put(COLUMN_NAME_TARGET_ID, AchievementConsts.SHOW_IDS[i]);
                    cv.put(COLUMN_NAME_JOKEN_TEXT, AchievementConsts.JOKEN_TEXTS[i]);
                    cv.put(COLUMN_NAME_SORT_ID, AchievementConsts.SORT_IDS[i]);

                    // As in update, _id is left out, so a fresh table numbers the rows 1 upward in
                    // TITLES order, the numbering initData depends on.
                    db.insert(AchievementColumns.TABLE_NAME, null, cv);
                }

                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                Log.d("hoge", e.toString());
            }
            finally
            {
                db.endTransaction();
            }
        }

        /**
         * Empty: raising DATABASE_VERSION runs no migration, and existing tables and rows stay as
         * they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }
}
