package jp.zalvazo.conquer.world.database;

import android.provider.BaseColumns;

/**
 * 主人公用のデータベースの為のカラムを定義するクラス.
 * 
 */
public class PlayerColumns implements BaseColumns {
	/** データーベースのバージョン */
	public static final int DATABASE_VERSION = 1;
	/** このクラスが関与するテーブルの名前 */
	public static final String TABLE_NAME = "player";

	/** 主人公の名前のカラム */
	public static final String COLUMN_NAME_NAME = "name";
	/** 主人公の経験値のカラム */
	public static final String COLUMN_NAME_EXPERIENCE = "experience";
	/** 主人公のレベルのカラム */
	public static final String COLUMN_NAME_LEVEL = "level";
	/** 最後にログインした時間のカラム */
	public static final String COLUMN_NAME_LAST_LOGIN = "lastLogin";
	/** 解き放ったモンスターの数 */
	public static final String COLUMN_NAME_MONSTER_COUNT = "monsterCount";
	/** 2つのログインの時間の差 */
	public static final String COLUMN_NAME_DIFFENCE_TIME = "diffenceTime";

	/** カラムの名前を格納した配列 */
	public static final String[] COLUMNS = { _ID, COLUMN_NAME_NAME,
			COLUMN_NAME_EXPERIENCE, COLUMN_NAME_LEVEL,
			COLUMN_NAME_LAST_LOGIN, COLUMN_NAME_MONSTER_COUNT,
			COLUMN_NAME_DIFFENCE_TIME };

	/**
	 * インスタンス化されないようにする為の隠蔽.
	 */
	private PlayerColumns() {
	}

}
