package jp.zalvazo.conquer.world.database;

import android.provider.BaseColumns;

/**
 * 敵用のデータベースの為のカラムを定義するクラス.
 * 
 */
public class EnemyColumns implements BaseColumns {
	/** データーベースのバージョン */
	public static final int DATABASE_VERSION = 1;
	/** このクラスが関与するテーブルの名前 */
	public static final String TABLE_NAME = "enemy";

	/** モンスターの名前のカラム名 */
	public static final String COLUMN_NAME_NAME = "name";
	/** モンスターを倒すのに必要なレベルのカラム名 */
	public static final String COLUMN_NAME_EXSIS_LEVEL = "exsisLevel";
	/** モンスターの出現時間 */
	public static final String COLUMN_NAME_EXSIS_TIME = "exsisTime";
	/** モンスターの効果の種類のカラム名 */
	public static final String COLUMN_NAME_EFFECT_NUMBER = "effectNumber";
	/** 次のフェイズ */
	public static final String COLUMN_NAME_TARGET_ENEMY_ID = "targetEnemyId";
	/** 次のフェイズに行くのに必要な人数 */
	public static final String COLUMN_NAME_NEED_COUNT = "needCount";
	/** フェイズに到達したかのどうかのフラグ.<br>
	 * 0の場合到達しておらず、1の場合到達している. */
	public static final String COLUMN_NAME_IS_ARRIVAL = "isArrival";
	/** 敵を倒したかどうかのフラグ */
	public static final String COLUMN_NAME_IS_DEATH = "isDeath";
	/** 敵を表示するか */
	public static final String COLUMN_NAME_IS_SHOW = "isShow";

	/** カラムの名前を格納した配列 */
	public static final String[] COLUMNS = { _ID, COLUMN_NAME_NAME,
			COLUMN_NAME_EXSIS_LEVEL, COLUMN_NAME_EXSIS_TIME,
			COLUMN_NAME_EFFECT_NUMBER, COLUMN_NAME_TARGET_ENEMY_ID,
			COLUMN_NAME_NEED_COUNT, COLUMN_NAME_IS_ARRIVAL,
			COLUMN_NAME_IS_DEATH, COLUMN_NAME_IS_SHOW };

	/**
	 * インスタンス化されないようにする為の隠蔽.
	 */
	private EnemyColumns() {
	}

}
