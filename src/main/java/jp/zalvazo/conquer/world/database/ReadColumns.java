/*
 * Names the "read" table and its columns, with a column list in table order for queries such as
 * those in ReadDatabase.
 */
package jp.zalvazo.conquer.world.database;

import android.provider.BaseColumns;

public class ReadColumns implements BaseColumns {
	/**
	 * Passed as the SQLiteOpenHelper version; changing it makes the helper call onUpgrade.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "read";
	public static final String COLUMN_NAME_READ_FLAG = "readFlag";
	public static final String COLUMN_NAME_CHECK_FLAG = "checkFlag";
	
	//カラムリスト
    public static final String[] COLUMNS = {
    	ReadColumns._ID,
        ReadColumns.COLUMN_NAME_READ_FLAG,
        ReadColumns.COLUMN_NAME_CHECK_FLAG,
    };
	
	/**
	 * Holds constants only and is never instantiated.
	 */
	private ReadColumns() {
	}
}
