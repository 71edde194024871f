package jp.zalvazo.conquer.world.database;

import android.provider.BaseColumns;

/**
 * モンスター用のデータベースの為のカラムを定義するクラス.
 * 
 */
public class MonsterColumns implements BaseColumns {
	/** データーベースのバージョン */
	public static final int DATABASE_VERSION = 1;
	/** このクラスが関与するテーブルの名前 */
	public static final String TABLE_NAME = "monster";

	/** モンスターの名前のカラム名 */
	public static final String COLUMN_NAME_NAME = "name";
	/** モンスターの最大HPのカラム名 */
	public static final String COLUMN_NAME_MAX_HP = "maxHp";
	/** モンスターの攻撃力のカラム名 */
	public static final String COLUMN_NAME_ATTACK_POWER = "attackPower";
	/** モンスターの経験値のカラム名 */
	public static final String COLUMN_NAME_EXPERIENCE = "experience";
	/** モンスターの出会ったかどうかのカラム名 */
	public static final String COLUMN_NAME_IS_ARRIVAL = "isArrival";
	/** モンスターを倒すのに必要な時間のカラム名 */
	public static final String COLUMN_NAME_TIME_FLAG = "timeFlag";
	/** モンスターを倒すのに必要な昼夜のフラグのカラム名 */
	public static final String COLUMN_NAME_DAY_FLAG = "dayFlag";
	/** モンスターを倒すのに必要な成功確率のカラム名 */
	public static final String COLUMN_NAME_ARRIVAL_PERCENT = "arrivalPercent";
	/** モンスターのフェイズに行くのに必要な人数のカラム名 */
	public static final String COLUMN_NAME_NEED_COUNT = "needCount";
	/** モンスターを倒した数のカラム名. */
	public static final String COLUMN_NAME_DEATH_COUNT = "deathCount";
	/** モンスターが次のフェイズに行くのに必要なフラグのカラム名 */
	public static final String COLUMN_NAME_TARGET_ENEMY_ID = "targetEnemyId";

	/** カラムの名前を格納した配列 */
	public static final String[] COLUMNS = { _ID, COLUMN_NAME_NAME,
			COLUMN_NAME_MAX_HP, COLUMN_NAME_ATTACK_POWER,
			COLUMN_NAME_EXPERIENCE, COLUMN_NAME_IS_ARRIVAL,
			COLUMN_NAME_TIME_FLAG, COLUMN_NAME_DAY_FLAG,
			COLUMN_NAME_ARRIVAL_PERCENT, COLUMN_NAME_DEATH_COUNT,
			COLUMN_NAME_TARGET_ENEMY_ID, COLUMN_NAME_NEED_COUNT };

	/**
	 * インスタンス化されないようにする為の隠蔽.
	 */
	private MonsterColumns() {
	}

}
