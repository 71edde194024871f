/*
 * Persists enemy phase rows in an SQLite database file named "enemy", seeds them from the
 * MonsterUtil arrays, and maps rows to Enemy objects. The constructor only builds the inner
 * DatabaseHelper. The first getReadableDatabase or getWritableDatabase call opens the file and,
 * when it does not exist yet, runs onCreate to create and fill the table. Callers then pass the
 * returned SQLiteDatabase into getEnemyList, getEnemy and saveEnemies, none of which open or close
 * it. saveEnemies depends on list order, because its first element is always stored as arrived.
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

import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.MonsterUtil;

/**
 * 敵用のDatabaseのアクセスを行うクラス.<br>
 * 敵データのDB操作を行う.
 * 
 */
public class EnemyDatabase {

	/** DatabaseHelperのオブジェクト */
	private DatabaseHelper mDatabaseHelper;

	/**
	 * コンストラクタ.<br>
	 * 敵用のDatabaseを作成する.
	 * @param context
	 *            Databaseを作るcontext
	 */
	public EnemyDatabase(Context context) {
		// Building a SQLiteOpenHelper opens nothing; the file is created only when one of the
		// getters below is first called.
		mDatabaseHelper = new DatabaseHelper(context);
	}

	/**
	 * SQLiteDatabaseを読み込み用で返す.
	 * @return SQLiteDatabase　読み込み用のDB
	 */
	public SQLiteDatabase getReadableDatabase() {
		// Opening through the helper runs onCreate the first time, so the enemy table exists
		// before any query in this class runs against the returned database.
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
	 * 敵のデータを返す.
	 * @param sqLiteDatabase
	 *            読み込み用のデータベース
	 * @return 敵情報のリスト
	 */
	public List<Enemy> getEnemyList(SQLiteDatabase sqLiteDatabase) {
		// 問い合わせ
		Cursor cursor = sqLiteDatabase.query(EnemyColumns.TABLE_NAME,
				EnemyColumns.COLUMNS, null, null, null, null,
				EnemyColumns._ID);
		// The orderBy argument sorts rows by _ID ascending, so list index i holds _ID i after
		// onCreate; an empty table gives an empty list, never null.
		List<Enemy> tempEnemys = new ArrayList<Enemy>();
		// 検索結果の保持
		Enemy tempEnemy;
		// 検索結果を敵リストに追加
		if (cursor.moveToFirst()) {
			do {
				tempEnemy = new Enemy();
				tempEnemy.setId(cursor.getLong(cursor
						.getColumnIndex(EnemyColumns._ID)));
				tempEnemy.setName(cursor.getString(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_NAME)));
				tempEnemy.setExsisLevel(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_EXSIS_LEVEL)));
				tempEnemy.setExsisTime(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_EXSIS_TIME)));
				tempEnemy
				.setTargetEnemyId(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_TARGET_ENEMY_ID)));
				tempEnemy
				.setNeedEnemyCount(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_NEED_COUNT)));
				tempEnemy
				.setIsDeath(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_IS_ARRIVAL)) == 1);
				tempEnemys.add(tempEnemy);
			} while (cursor.moveToNext());
		}
		// カーソルのクローズ
		cursor.close();
		return tempEnemys;
	}

	/**
	 * 指定したIDの敵のデータを返す.
	 * @param sqLiteDatabase
	 *            読み込み用のデータベース
	 * @param targetId
	 *            検索する敵のID
	 * @return 敵情報、見つからなければnull
	 */
	public Enemy getEnemy(SQLiteDatabase sqLiteDatabase, long targetId) {
		// 問い合わせ
		Cursor cursor = sqLiteDatabase.query(EnemyColumns.TABLE_NAME,
				EnemyColumns.COLUMNS, EnemyColumns._ID + " = ?", 
				new String[] { String.valueOf(targetId) }, null, null,
				EnemyColumns._ID);
		// 敵の保持
		Enemy enemy = null;
		// 検索結果を敵に追加
		if (cursor.moveToFirst()) {
			// _ID is the primary key, so this loop runs at most once; enemy stays null when no row
			// matches, which is the not-found result callers must check.
			do {
				enemy = new Enemy();
				enemy.setId(cursor.getLong(cursor
						.getColumnIndex(EnemyColumns._ID)));
				enemy.setName(cursor.getString(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_NAME)));
				enemy.setExsisLevel(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_EXSIS_LEVEL)));
				enemy.setExsisTime(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_EXSIS_TIME)));
				enemy
				.setTargetEnemyId(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_TARGET_ENEMY_ID)));
				enemy
				.setNeedEnemyCount(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_NEED_COUNT)));
				enemy
				.setIsDeath(cursor.getInt(cursor
						.getColumnIndex(EnemyColumns.COLUMN_NAME_IS_ARRIVAL)) == 1);
			} while (cursor.moveToNext());
		}
		// カーソルのクローズ
		cursor.close();
		return enemy;
	}

	/**
	 * モンスタが出会ったかどうかを保存する.
	 * @param sqLiteDatabase
	 *            書き込み用のデータベース
	 * @param enemys
	 *            保存するモンスターリスト
	 */
	public void saveEnemies(SQLiteDatabase sqLiteDatabase, List<Enemy> enemys) {
		// モンスターリストの数だけ繰り返す
		for (int i = 0; i < enemys.size(); i++) {
			// 保存するデータ
			ContentValues cv = new ContentValues();
			// 保存するフラグの保持
			boolean isArrival = false;
			// 一番上の敵は必ず出会う
			if (i == 0) {
				// The first element is stored as arrived whatever its flag says; every other
				// element copies getIsDeath, so element 3 with isDeath true gets isArrival 1.
				// ContentValues stores the boolean as 1 or 0, the value the readers compare with
				// 1. Each update runs on its own with no enclosing transaction, so a failure
				// partway leaves earlier rows already written.
				isArrival = true;
			} else {
				// それ以外の敵は倒したかどうかのフラグを使う
				isArrival = enemys.get(i).getIsDeath();
			}
			// フラグの保存
			cv.put(EnemyColumns.COLUMN_NAME_IS_ARRIVAL,
					isArrival);
			// モンスターの保存
			sqLiteDatabase.update(EnemyColumns.TABLE_NAME, cv,
					EnemyColumns._ID + " = ?",
					new String[] { String.valueOf(enemys.get(i).getId()) });
		}
	}

	/**
	 * ローカルにデータベースの作成・更新を行うDatabaseHelperクラス.
	 * 
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		/** Databaseを作る為のcontext */
		private Context mContext;

		/**
		 * コンストラクタ.<br>
		 * SQLiteOpenHelperのコンストラクタも呼び出す。
		 * @param context
		 *            DBを作る為の設定
		 */
		@SuppressLint("SdCardPath")
		public DatabaseHelper(Context context) {
			// The table name doubles as the database file name, at version 1; onUpgrade has an
			// empty body, so raising DATABASE_VERSION would not alter an existing table.
			super(context, EnemyColumns.TABLE_NAME, null,
					EnemyColumns.DATABASE_VERSION);
			mContext = context;
		}

		/**
		 * データベースが新規作成された際に呼ばれる.<br>
		 * データベースの作成を行う。
		 * {@inheritDoc}.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// isArrival, isShow and isDeath default to 0, so a row inserted without them starts
			// unset; effectNumber has no default and is not seeded below, so it stays null.
			db.execSQL("CREATE TABLE " + EnemyColumns.TABLE_NAME + "("
					+ EnemyColumns._ID + " INTEGER PRIMARY KEY,"
					+ EnemyColumns.COLUMN_NAME_NAME + " TEXT,"
					+ EnemyColumns.COLUMN_NAME_EXSIS_LEVEL + " INTEGER,"
					+ EnemyColumns.COLUMN_NAME_EXSIS_TIME + " INTEGER,"
					+ EnemyColumns.COLUMN_NAME_EFFECT_NUMBER + " INTEGER,"
					+ EnemyColumns.COLUMN_NAME_TARGET_ENEMY_ID + " INTEGER,"
					+ EnemyColumns.COLUMN_NAME_NEED_COUNT + " INTEGER,"
					+ EnemyColumns.COLUMN_NAME_IS_ARRIVAL
					+ " INTEGER DEFAULT 0,"
					+ EnemyColumns.COLUMN_NAME_IS_SHOW
					+ " INTEGER DEFAULT 0,"
					+ EnemyColumns.COLUMN_NAME_IS_DEATH + " INTEGER DEFAULT 0);");
			// データの一括登録
			try {
				// All seed inserts share one transaction. If any MonsterUtil array is shorter than
				// ENEMY_NAMES, the index error is caught and setTransactionSuccessful is skipped,
				// so endTransaction in finally discards every inserted row.
				db.beginTransaction();
				for (int i = 0; i < MonsterUtil.ENEMY_NAMES.length; i++) {
					ContentValues cv = new ContentValues();
					// _ID is the loop index, so ids run from 0 to ENEMY_NAMES.length - 1, matching
					// the i == 0 checks here and in saveEnemies.
					cv.put(EnemyColumns._ID, i);
					cv.put(EnemyColumns.COLUMN_NAME_NAME,
							MonsterUtil.ENEMY_NAMES[i]);
					cv.put(EnemyColumns.COLUMN_NAME_EXSIS_LEVEL,
							MonsterUtil.EXSIST_LEVEL[i]);
					cv.put(EnemyColumns.COLUMN_NAME_EXSIS_TIME,
							MonsterUtil.EXSIST_TIME[i]);
					cv.put(EnemyColumns.COLUMN_NAME_TARGET_ENEMY_ID,
							MonsterUtil.ENEMY_TARGET[i]);
					cv.put(EnemyColumns.COLUMN_NAME_NEED_COUNT,
							MonsterUtil.ENEMY_COUNT[i]);
					// 出会ったフラグをtrue
					cv.put(EnemyColumns.COLUMN_NAME_IS_ARRIVAL, 1);
					// 一番上の敵はすぐ出現する
					if (i == 0) {
						// Only row 0 gets isShow 1, while every row, row 0 included, is seeded
						// with isArrival 1.
						cv.put(EnemyColumns.COLUMN_NAME_IS_SHOW, 1);
					}
					db.insert(EnemyColumns.TABLE_NAME, null, cv);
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
