/*
 * Keeps two integer flags, readFlag and checkFlag, for each id listed in MonsterUtil.IDS in the
 * "read" table. The helper creates one row per id on first open, and later calls only update
 * existing rows, never insert them. setCheck raises both flags. getNewZukanCount counts rows whose
 * readFlag is 1. setRead clears every readFlag, setChecked clears one checkFlag, and init clears
 * both flags on all rows. Callers supply the SQLiteDatabase from this class's getters.
 */
package jp.zalvazo.conquer.world.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.data.Read;

public class ReadDatabase {
	private DatabaseHelper mDatabaseHelper;

	public ReadDatabase(Context context) {
		mDatabaseHelper = new DatabaseHelper(context);
	}

	public SQLiteDatabase getReadableDatabase() {
		return mDatabaseHelper.getReadableDatabase();
	}

	public SQLiteDatabase getWritableDatabase() {
		return mDatabaseHelper.getWritableDatabase();
	}

	public DatabaseHelper getDatabaseHelper() {
		return mDatabaseHelper;
	}

	/**
	 * Marks one row with both flags set to 1. An id with no row changes nothing.
	 */
	public void setCheck(SQLiteDatabase db, long id) {
		ContentValues values = new ContentValues();
		values.put(ReadColumns.COLUMN_NAME_READ_FLAG, 1);
		values.put(ReadColumns.COLUMN_NAME_CHECK_FLAG, 1);
		db.update(ReadColumns.TABLE_NAME, values,
				ReadColumns._ID + " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Counts rows with readFlag = 1 by stepping through the cursor. It returns 0 when none match.
	 */
	public int getNewZukanCount(SQLiteDatabase db) {
		int count = 0;
		Cursor c = db.query(ReadColumns.TABLE_NAME, ReadColumns.COLUMNS,
				ReadColumns.COLUMN_NAME_READ_FLAG + " = 1", null, null, null,
				ReadColumns._ID);
		if (c.moveToFirst()) {
			do {
				++count;
			} while (c.moveToNext());
		}
		c.close();
		return count;
	}

	/**
	 * Returns every row ordered by _id, or an empty list if the table is empty.
	 */
	public List<Read> getReadList(SQLiteDatabase db) {
		List<Read> list = new ArrayList<Read>();
		Cursor c = db.query(ReadColumns.TABLE_NAME, ReadColumns.COLUMNS, null,
				null, null, null, ReadColumns._ID);
		if (c.moveToFirst()) {
			do {
				Read read = new Read();
				read.setId(c.getLong(c.getColumnIndex(ReadColumns._ID)));
				read.setReadFlag(c.getInt(c.getColumnIndex(ReadColumns.COLUMN_NAME_READ_FLAG)));
				read.setCheckFlag(c.getInt(c.getColumnIndex(ReadColumns.COLUMN_NAME_CHECK_FLAG)));
				list.add(read);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Clears readFlag on every row where it is 1, one update per row found by the query. checkFlag
	 * is left as it is, so after this getNewZukanCount returns 0.
	 */
	public void setRead(SQLiteDatabase db) {
		Cursor c = db.query(ReadColumns.TABLE_NAME, ReadColumns.COLUMNS,
				ReadColumns.COLUMN_NAME_READ_FLAG + " = 1", null, null, null,
				ReadColumns._ID);
		if (c.moveToFirst()) {
			do {
				ContentValues values = new ContentValues();
				values.put(ReadColumns.COLUMN_NAME_READ_FLAG, 0);
				db.update(ReadColumns.TABLE_NAME, values,
						ReadColumns._ID + " = ?", new String[] { String
								.valueOf(c.getLong(c
										.getColumnIndex(ReadColumns._ID))) });
			} while (c.moveToNext());
		}
		c.close();
	}
	
	/**
	 * Sets both flags back to 0 for each id in MonsterUtil.IDS within one transaction. If any
	 * update throws, the exception is swallowed and the whole batch is rolled back.
	 */
	public void init(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			for (int i = 0; i < MonsterUtil.IDS.length; ++i) {
				ContentValues cv = new ContentValues();
				cv.put(ReadColumns.COLUMN_NAME_CHECK_FLAG, 0);
				cv.put(ReadColumns.COLUMN_NAME_READ_FLAG, 0);
				db.update(ReadColumns.TABLE_NAME, cv, ReadColumns._ID + " = ?",
						new String[] { String.valueOf(MonsterUtil.IDS[i]) });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Clears only checkFlag for one row, leaving readFlag unchanged.
	 */
	public void setChecked(SQLiteDatabase db, long id) {
		ContentValues values = new ContentValues();
		values.put(ReadColumns.COLUMN_NAME_CHECK_FLAG, 0);
		db.update(ReadColumns.TABLE_NAME, values,
				ReadColumns._ID + " = ?", new String[] { String.valueOf(id) });
	}

	public class DatabaseHelper extends SQLiteOpenHelper {
		private Context mContext;

		@SuppressLint("SdCardPath")
		public DatabaseHelper(Context context) {
			// The database file takes the table's name, "read".
			super(context, ReadColumns.TABLE_NAME, null,
					ReadColumns.DATABASE_VERSION);
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			final String CREATE_TEBLE = "CREATE TABLE "
					+ ReadColumns.TABLE_NAME
					+ "("
					+ ReadColumns._ID
					+ " INTEGER PRIMARY KEY,"
					+ ReadColumns.COLUMN_NAME_READ_FLAG
					+ " INTEGER DEFAULT 0,"
					+ ReadColumns.COLUMN_NAME_CHECK_FLAG
					+ " INTEGER DEFAULT 0" + ");";

			db.execSQL(CREATE_TEBLE);
			
			try {
				db.beginTransaction();
				// Inserts one row per entry in MonsterUtil.IDS with both flags at their default of
				// 0. SQLiteDatabase.insert returns -1 instead of throwing on a duplicate id, so a
				// repeated entry is skipped and the loop continues.
				for (int i = 0;i < MonsterUtil.IDS.length; ++i) {
					ContentValues cv = new ContentValues();
					cv.put(ReadColumns._ID, (long) MonsterUtil.IDS[i]);
					db.insert(ReadColumns.TABLE_NAME, null, cv);
				}
				db.setTransactionSuccessful();
			}catch(Exception e) {
			}finally {
				db.endTransaction();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
