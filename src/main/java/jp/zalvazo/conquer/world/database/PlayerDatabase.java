/*
 * Stores one game player's progress (experience, level, monster count, last login and a
 * remaining-time value in milliseconds) in a single-table SQLite database. The nested helper
 * creates the table and seeds one row on first open. Callers get a database from
 * getReadableDatabase or getWritableDatabase and pass it into each method. Every save method first
 * reads the row through getPlayer, then updates the row if it exists or inserts a fresh one
 * otherwise.
 */
package jp.zalvazo.conquer.world.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.zalvazo.conquer.world.data.Player;

public class PlayerDatabase {
	private DatabaseHelper mDatabaseHelper;

	public PlayerDatabase(Context context) {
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
	 * Looks up the row whose _id equals id and copies each column into a new Player. Returns null
	 * when no row matches. Because _id is the primary key, at most one row can match, so the loop
	 * assigns player at most once.
	 */
	public Player getPlayer(SQLiteDatabase db, long id) {
		Cursor c = db.query("player", PlayerColumns.COLUMNS, 
				"_id = ?", new String[]{ String.valueOf(id) }, null, null, "_id");
		
		Player player = null;
		if(c.moveToFirst()) {
			do {
				player = new Player();
				player.setId(c.getLong(c.getColumnIndex("_id")));
				player.setName(c.getString(c.getColumnIndex("name")));
				player.setExperience(c.getInt(c.getColumnIndex("experience")));
				player.setLevel(c.getInt(c.getColumnIndex("level")));
				player.setMonsterCount(c.getInt(c.getColumnIndex("monsterCount")));
				player.setLastLogin(c.getLong(c.getColumnIndex("lastLogin")));
				player.setDiffenceTime(c.getLong(c.getColumnIndex("diffenceTime")));
			}while(c.moveToNext());
		}
		c.close();
		return player;
	}
	
	public void saveExperience(SQLiteDatabase db, long id, int experience, long diffenceTime) {
		Player player = getPlayer(db, id);
		
		if(player != null) {
			ContentValues values = new ContentValues();
			// Experience is cumulative: the stored value plus the argument, so stored 120 plus
			// experience 30 writes 150. diffenceTime is overwritten, not added.
			values.put("experience", player.getExperience() + experience);
			values.put("diffenceTime", diffenceTime);
			db.update("player", values, "_id = ?", new String[]{ String.valueOf(id) });
		}else{
			// The inserted row gets an _id chosen by SQLite, not the id argument. Columns not set
			// here take the table defaults, and diffenceTime is ignored on this path.
			ContentValues values = new ContentValues();
			values.put("experience", experience);
			db.insert("player", null, values);
		}
	}
	
	/**
	 * Overwrites monsterCount and stamps lastLogin with the current wall-clock time in
	 * milliseconds. diffenceTime is written only when the row already exists.
	 */
	public void saveFinishData(SQLiteDatabase db, long id, int monsterCount, long diffenceTime) {
		Player player = getPlayer(db, id);
		
		if(player != null) {
			ContentValues values = new ContentValues();
			values.put("monsterCount", monsterCount);
			values.put("lastLogin", System.currentTimeMillis());
			values.put("diffenceTime", diffenceTime);
			db.update("player", values, "_id = ?", new String[]{ String.valueOf(id) });
		}else{
			ContentValues values = new ContentValues();
			values.put("monsterCount", monsterCount);
			values.put("lastLogin", System.currentTimeMillis());
			db.insert("player", null, values);
		}
	}
	
	/**
	 * Resets an existing row to the same values the table defaults give a new row. It does nothing
	 * when the id is not found.
	 */
	public void initData(SQLiteDatabase db, long id) {
		Player player = getPlayer(db, id);
		
		if(player != null) {
			ContentValues values = new ContentValues();
			values.put("experience", 0);
			values.put("level", 1);
			values.put("monsterCount", 18);
			values.put("lastLogin", System.currentTimeMillis());
			// 86400000 ms is 24 hours; this value matches the column default.
			values.put("diffenceTime", 86400000);
			db.update("player", values, "_id = ?", new String[]{ String.valueOf(id) });
		}
	}
	
	/**
	 * Persists only the remaining-time value from data, looking up the row by data's id.
	 */
	public void saveMargin(SQLiteDatabase db, Player data) {
		Player player = getPlayer(db, data.getId());
		
		if(player != null) {
			ContentValues values = new ContentValues();
			values.put("diffenceTime", data.getDiffenceTime());
			db.update("player", values, "_id = ?", new String[]{ String.valueOf(data.getId()) });
		}else{
			ContentValues values = new ContentValues();
			values.put("diffenceTime", data.getDiffenceTime());
			db.insert("player", null, values);
		}
	}
	
	/**
	 * Opens the database file named "player" at schema version 1. onCreate runs only when that
	 * file does not exist yet.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		private Context mContext;
		
		@SuppressLint("SdCardPath")
		public DatabaseHelper(Context context) {
			super(context, "player", null, 1);
			mContext = context;
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every column except _id and name has a default, so inserts that set a single column
			// still produce a complete row.
			db.execSQL("CREATE TABLE player(_id INTEGER PRIMARY KEY,name TEXT,experience INTEGER DEFAULT 0,level INTEGER DEFAULT 1,lastLogin INTEGER DEFAULT 0,monsterCount INTEGER DEFAULT 18,diffenceTime INTEGER DEFAULT 86400000);");
			
			// Seeds the first row with only lastLogin set. In the empty table SQLite gives it _id
			// 1, the id NotifiService reads. If the insert throws, the exception is swallowed and
			// endTransaction rolls back without the seed row.
			try {
				db.beginTransaction();
				ContentValues cv = new ContentValues();
				cv.put("lastLogin", System.currentTimeMillis());
				
				db.insert("player", null, cv);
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
