/*
 * Stores monster rows in an SQLite database file named "monster", seeds them from the parallel
 * MonsterUtil arrays, and tracks a per-monster defeat count and arrival flag. The constructor
 * builds the inner DatabaseHelper, and the first getReadableDatabase or getWritableDatabase call
 * creates and fills the table through onCreate. Every other public method takes that
 * SQLiteDatabase as an argument and leaves it open. saveDeathCount and saveArrival first read the
 * row through getMonster and write only when it exists. initData resets the seeded rows, while
 * upDate and upDate2 insert the array entries from index 61 and 67 onward into a database that
 * already exists.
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

import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;

/**
 * モンスター用のDatabaseのアクセスを行うクラス.<br>
 * モンスターのデータのデータベースのデータの操作を行う.
 * 
 */
public class MonsterDatabase {

	/** DatabaseHelperのオブジェクト */
	private DatabaseHelper mDatabaseHelper;

	/**
	 * コンストラクタ.<br>
	 * モンスター用のDatabaseを作成する.
	 * @param context
	 *            Databaseを作るcontext
	 */
	public MonsterDatabase(Context context) {
		// Constructing the helper opens nothing; the file and table appear on the first getter
		// call.
		mDatabaseHelper = new DatabaseHelper(context);
	}

	/**
	 * SQLiteDatabaseを読み込み用で返す.
	 * @return SQLiteDatabase　読み込み用のDB
	 */
	public SQLiteDatabase getReadableDatabase() {
		// The first call through the helper runs onCreate, so the seeded table is in place before
		// any query in this class uses the returned database.
		return mDatabaseHelper.getReadableDatabase();
	}

	/**
	 * SQLiteDatabaseを書き込み用で返す.
	 * @return SQLiteDatabase　書き込み用のDB
	 */
	public SQLiteDatabase getWritableDatabase() {
		return mDatabaseHelper.getWritableDatabase();
	}

	/**
	 * DatabaseHelperを返す.
	 * @return DatabaseHelper DatabaseHelperのオブジェクト
	 */
	public DatabaseHelper getDatabaseHelper() {
		return mDatabaseHelper;
	}

	/**
	 * モンスターの所持データを返す.
	 * @param sqLiteDatabase
	 *            読み込み用のデータベース
	 * @return モンスター情報のリスト
	 */
	public List<Monster> getMonsterList(SQLiteDatabase sqLiteDatabase) {
		// 問い合わせ
		Cursor cursor = sqLiteDatabase.query(MonsterColumns.TABLE_NAME,
				MonsterColumns.COLUMNS, null, null, null, null, MonsterColumns._ID);
		// The orderBy argument returns rows by _ID ascending; with no rows the loop is skipped and
		// an empty list, never null, comes back.
		List<Monster> monsterList = new ArrayList<Monster>();
		// 検索結果の保持
		Monster monster;
		// 検索結果をモンスターリストに追加
		if (cursor.moveToFirst()) {
			do {
				monster = new Monster();
				monster.setId(cursor.getLong(cursor
						.getColumnIndex(MonsterColumns._ID)));
				monster.setName(cursor.getString(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_NAME)));
				monster.setMaxHp(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_MAX_HP)));
				monster.setExperience(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_EXPERIENCE)));
				monster.setDayFlag(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_DAY_FLAG)));
				monster.setTimeFlag(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_TIME_FLAG)));
				monster.setDeathCount(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_DEATH_COUNT)));
				// isArrival is written from a boolean, which ContentValues stores as 1 or 0, so
				// comparing with 1 turns it back into a boolean.
				monster.setIsArrival(1 == cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_IS_ARRIVAL)));
				monster.setTargetEnemyId(cursor.getLong(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_TARGET_ENEMY_ID)));
				monster.setNeedEnemyCount(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_NEED_COUNT)));
				monsterList.add(monster);
			} while (cursor.moveToNext());
		}
		// カーソルのクローズ
		cursor.close();
		return monsterList;
	}

	/**
	 * 指定したIDのモンスターのデータを返す.
	 * @param sqLiteDatabase
	 *            読み込み用のデータベース
	 * @param targetId
	 *            検索するモンスターのID
	 * @return モンスター情報、見つからなければnull
	 */
	public Monster getMonster(SQLiteDatabase sqLiteDatabase, long targetId) {
		// 問い合わせ
		Cursor cursor = sqLiteDatabase.query(MonsterColumns.TABLE_NAME,
				MonsterColumns.COLUMNS, MonsterColumns._ID + " = ?", new String[] {
					String.valueOf(targetId) }, null, null, MonsterColumns._ID);
		// 検索結果の保持
		Monster monster = null;
		// 検索結果をモンスターに設定
		if (cursor.moveToFirst()) {
			// _ID is the primary key, so at most one row matches and this loop runs at most once;
			// monster stays null when nothing matches.
			do {
				monster = new Monster();
				monster.setId(cursor.getLong(cursor
						.getColumnIndex(MonsterColumns._ID)));
				monster.setName(cursor.getString(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_NAME)));
				monster.setMaxHp(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_MAX_HP)));
				monster.setExperience(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_EXPERIENCE)));
				monster.setDayFlag(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_DAY_FLAG)));
				monster.setTimeFlag(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_TIME_FLAG)));
				monster.setDeathCount(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_DEATH_COUNT)));
				monster.setIsArrival(1 == cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_IS_ARRIVAL)));
				monster.setTargetEnemyId(cursor.getLong(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_TARGET_ENEMY_ID)));
				monster.setNeedEnemyCount(cursor.getInt(cursor
						.getColumnIndex(MonsterColumns.COLUMN_NAME_NEED_COUNT)));
			} while (cursor.moveToNext());
		}
		// カーソルのクローズ
		cursor.close();
		// saveDeathCount and saveArrival use this null result to skip the update for an unknown
		// id. For a known id, saveDeathCount writes the count read here plus one, so 4 becomes 5.
		return monster;
	}

	/**
	 * 倒したモンスターの倒した数を保存する.
	 * @param sqLiteDatabase
	 *            書き込み用データベース
	 * @param id
	 *            増やすモンスターのID
	 */
	public void saveDeathCount(SQLiteDatabase sqLiteDatabase, long id) {
		// 該当モンスター
		Monster monster = getMonster(sqLiteDatabase, id);
		// モンスターがnullでなければ
		if (monster != null) {
			// 保存するデータ
			ContentValues cv = new ContentValues();
			// モンスターの倒した数を+1する
			cv.put(MonsterColumns.COLUMN_NAME_DEATH_COUNT,
					monster.getDeathCount() + 1);
			// 倒した数を保存
			sqLiteDatabase.update(MonsterColumns.TABLE_NAME, cv,
					MonsterColumns._ID + " = ?",
					new String[] { String.valueOf(id) });
		}
	}

	/**
	 * 出会った時用のデータ.<br>
	 * 倒した数と到達フラグを初期化する
	 * @param sqLiteDatabase
	 *            データベース
	 */
	public void initData(SQLiteDatabase sqLiteDatabase) {
		// Rows are matched by IDS[i], the id onCreate inserts them with. All updates share one
		// transaction, so an exception discards every reset.
		try {
			sqLiteDatabase.beginTransaction();
			// Every index of MONSTER_NAMES is visited. An IDS value with no matching row makes
			// update change zero rows without an exception, so the loop goes on.
			for (int i = 0; i < MonsterUtil.MONSTER_NAMES.length; i++) {
				// 一番レベルの低いフェイズなら到達済みにする
				boolean isPhase1 = true;
				// A row counts as first phase when its TARGET_IDS entry is 0, the same rule
				// onCreate and the upDate methods use for the initial isArrival. TARGET_IDS[i] = 0
				// gives isArrival 1, and any other value gives 0.
				if (MonsterUtil.TARGET_IDS[i] != 0) {
					isPhase1 = false;
				}
				// 保存するデータ
				ContentValues cv = new ContentValues();
				// モンスターの倒した数を0にする
				cv.put(MonsterColumns.COLUMN_NAME_DEATH_COUNT, 0);
				// データ保存
				cv.put(MonsterColumns.COLUMN_NAME_IS_ARRIVAL, isPhase1);
				sqLiteDatabase.update(MonsterColumns.TABLE_NAME, cv,
						MonsterColumns._ID + " = ?",
						new String[] { String.valueOf(MonsterUtil.IDS[i]) });
			}
			// This is reached only when every update finished without an exception, so all reset
			// rows commit together.
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// 更新に失敗した場合はコミットせずに終了する
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * 到達したかどうかを保存する.
	 * @param sqLiteDatabase
	 *            書き込み用データベース
	 * @param id
	 *            到達したモンスターのID
	 */
	public void saveArrival(SQLiteDatabase sqLiteDatabase, long id) {
		// 該当モンスター
		Monster monster = getMonster(sqLiteDatabase, id);
		// モンスターがnullでなければ
		if (monster != null) {
			// 保存するデータ
			ContentValues cv = new ContentValues();
			// 到達フラグをtrueに
			cv.put(MonsterColumns.COLUMN_NAME_IS_ARRIVAL, true);
			// モンスタフラグを保存
			sqLiteDatabase.update(MonsterColumns.TABLE_NAME, cv,
					MonsterColumns._ID + " = ?",
					new String[] { String.valueOf(id) });
		}
	}

	/**
	 * 61番目以降の追加モンスターデータを登録する.<br>
	 * 
	 * @param sqLiteDatabase
	 *            データベース
	 */
	public void upDate(SQLiteDatabase sqLiteDatabase) {
		// データの登録
		try {
			// SQLiteDatabase.insert returns -1 instead of throwing when the _ID already exists, so
			// rows already present are skipped and the transaction still commits. A thrown
			// exception, such as an index error from a shorter parallel array, rolls all of them
			// back.
			sqLiteDatabase.beginTransaction();
			// Starting at index 61 adds only entries 61 to MONSTER_NAMES.length - 1. With 61 or
			// fewer entries the loop body never runs and an empty transaction commits.
			for (int i = 61; i < MonsterUtil.MONSTER_NAMES.length; i++) {
				ContentValues cv = new ContentValues();
				// 見出しで登録した配列を使用
				cv.put(MonsterColumns._ID,
						MonsterUtil.IDS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_NAME,
						MonsterUtil.MONSTER_NAMES[i]);
				cv.put(MonsterColumns.COLUMN_NAME_MAX_HP,
						MonsterUtil.MONSTER_MAXHPS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_EXPERIENCE,
						MonsterUtil.EXPERIENCIES[i]);
				cv.put(MonsterColumns.COLUMN_NAME_DAY_FLAG,
						MonsterUtil.DAY_FLAG[i]);
				cv.put(MonsterColumns.COLUMN_NAME_TIME_FLAG,
						MonsterUtil.DAY_FLAGS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_TARGET_ENEMY_ID,
						MonsterUtil.TARGET_IDS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_NEED_COUNT,
						MonsterUtil.NEED_COUNTS[i]);
				boolean isFirst = false;
				// Same rule as onCreate: a TARGET_IDS value of 0 marks the new row as already
				// arrived.
				if (MonsterUtil.TARGET_IDS[i] == 0) {
					isFirst = true;
				}
				cv
						.put(
								MonsterColumns.COLUMN_NAME_IS_ARRIVAL,
								isFirst);
				sqLiteDatabase.insert(MonsterColumns.TABLE_NAME, null,
						cv);
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// 登録に失敗した場合はコミットせずに終了する
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * 67番目以降の追加モンスターデータを登録する.<br>
	 * 
	 * @param sqLiteDatabase
	 *            データベース
	 */
	public void upDate2(SQLiteDatabase sqLiteDatabase) {
		// データの登録
		try {
			sqLiteDatabase.beginTransaction();
			// Starting at 67 adds only the later entries. If upDate has already inserted indices
			// from 67 on, those ids hit the existing-_ID case, where insert returns -1.
			for (int i = 67; i < MonsterUtil.MONSTER_NAMES.length; i++) {
				ContentValues cv = new ContentValues();
				// 見出しで登録した配列を使用
				cv.put(MonsterColumns._ID,
						MonsterUtil.IDS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_NAME,
						MonsterUtil.MONSTER_NAMES[i]);
				cv.put(MonsterColumns.COLUMN_NAME_MAX_HP,
						MonsterUtil.MONSTER_MAXHPS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_EXPERIENCE,
						MonsterUtil.EXPERIENCIES[i]);
				cv.put(MonsterColumns.COLUMN_NAME_DAY_FLAG,
						MonsterUtil.DAY_FLAG[i]);
				cv.put(MonsterColumns.COLUMN_NAME_TIME_FLAG,
						MonsterUtil.DAY_FLAGS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_TARGET_ENEMY_ID,
						MonsterUtil.TARGET_IDS[i]);
				cv.put(MonsterColumns.COLUMN_NAME_NEED_COUNT,
						MonsterUtil.NEED_COUNTS[i]);
				boolean isFirst = false;
				if (MonsterUtil.TARGET_IDS[i] == 0) {
					isFirst = true;
				}
				cv
						.put(
								MonsterColumns.COLUMN_NAME_IS_ARRIVAL,
								isFirst);
				sqLiteDatabase.insert(MonsterColumns.TABLE_NAME, null,
						cv);
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// 登録に失敗した場合はコミットせずに終了する
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * ローカルにデータベースの作成・更新を行うDatabaseHelperクラス.
	 * 
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		/** Databaseを作る為のcontext */
		@SuppressWarnings("unused")
		private Context mContext;

		/**
		 * コンストラクタ.<br>
		 * SQLiteOpenHelperのコンストラクタも呼び出す。
		 * @param context
		 *            DBを作る為の設定
		 */
		@SuppressLint("SdCardPath")
		public DatabaseHelper(Context context) {
			// The table name doubles as the database file name, at version 1. onUpgrade has an
			// empty body, so it changes nothing when the version rises.
			super(context, MonsterColumns.TABLE_NAME, null,
					MonsterColumns.DATABASE_VERSION);
			mContext = context;
		}

		/**
		 * データベースが新規作成された際に呼ばれる.<br>
		 * データベースの作成を行う。
		 * {@inheritDoc}.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// isArrival is NUMERIC and holds the 1 or 0 written from booleans. attackPower and
			// arrivalPercent are never given values by the inserts below, so they stay null, and
			// deathCount defaults to 0, which is why no insert sets it.
			db.execSQL("CREATE TABLE " + MonsterColumns.TABLE_NAME + "("
					+ MonsterColumns._ID + " INTEGER PRIMARY KEY,"
					+ MonsterColumns.COLUMN_NAME_NAME + " TEXT,"
					+ MonsterColumns.COLUMN_NAME_MAX_HP + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_ATTACK_POWER + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_EXPERIENCE + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_IS_ARRIVAL + " NUMERIC,"
					+ MonsterColumns.COLUMN_NAME_TIME_FLAG + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_DAY_FLAG + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_ARRIVAL_PERCENT + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_TARGET_ENEMY_ID + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_NEED_COUNT + " INTEGER,"
					+ MonsterColumns.COLUMN_NAME_DEATH_COUNT
					+ " INTEGER DEFAULT 0);");
			// データの登録
			try {
				// All seed inserts share one transaction. An exception, such as a MonsterUtil
				// array shorter than MONSTER_NAMES, is caught, and skipping
				// setTransactionSuccessful makes endTransaction discard every row.
				db.beginTransaction();
				for (int i = 0; i < MonsterUtil.MONSTER_NAMES.length; i++) {
					ContentValues cv = new ContentValues();
					// 見出しで登録した配列を使用
					cv.put(MonsterColumns._ID,
							MonsterUtil.IDS[i]);
					cv.put(MonsterColumns.COLUMN_NAME_NAME,
							MonsterUtil.MONSTER_NAMES[i]);
					cv.put(MonsterColumns.COLUMN_NAME_MAX_HP,
							MonsterUtil.MONSTER_MAXHPS[i]);
					cv.put(MonsterColumns.COLUMN_NAME_EXPERIENCE,
							MonsterUtil.EXPERIENCIES[i]);
					cv.put(MonsterColumns.COLUMN_NAME_DAY_FLAG,
							MonsterUtil.DAY_FLAG[i]);
					cv.put(MonsterColumns.COLUMN_NAME_TIME_FLAG,
							MonsterUtil.DAY_FLAGS[i]);
					cv.put(MonsterColumns.COLUMN_NAME_TARGET_ENEMY_ID,
							MonsterUtil.TARGET_IDS[i]);
					cv.put(MonsterColumns.COLUMN_NAME_NEED_COUNT,
							MonsterUtil.NEED_COUNTS[i]);
					boolean isFirst = false;
					if (MonsterUtil.TARGET_IDS[i] == 0) {
						isFirst = true;
					}
					cv.put(MonsterColumns.COLUMN_NAME_IS_ARRIVAL,
							isFirst);
					db.insert(MonsterColumns.TABLE_NAME, null, cv);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// 登録に失敗した場合はコミットせずに終了する
			} finally {
				db.endTransaction();
			}
		}

		/**
		 * データベースのバージョンを変更する時に呼ばれる.<br>
		 * 今回はDBのアップデートは無いが、形式としてこのクラスは定義する為ここに記入する。
		 * {@inheritDoc}.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}
}
