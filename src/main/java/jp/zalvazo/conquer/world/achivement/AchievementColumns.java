package jp.zalvazo.conquer.world.achivement;

import android.provider.BaseColumns;

/**
 * Table and column names for achievement. Implementing BaseColumns supplies _ID ("_id"), the key
 * every "_id = ?" selection uses. Readers look columns up by name, so the order of COLUMNS does
 * not matter, but a column left out of it cannot be read. onUpgrade is empty, so raising
 * DATABASE_VERSION leaves an existing table unchanged.
 */
public class AchievementColumns
    implements BaseColumns
{
    /**
     * データベースバージョン
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * {@link #COLUMNS} の "title" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_TITLE = "title";
    /**
     * {@link #COLUMNS} の "beforeStory" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_BEFORE_STORY = "beforeStory";
    /**
     * {@link #COLUMNS} の "afterStory" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_AFTER_STORY = "afterStory";
    /**
     * {@link #COLUMNS} の "targetId" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_TARGET_ID = "targetId";
    /**
     * {@link #COLUMNS} の "clearFlag" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_CLEAR_FLAG = "clearFlag";
    /**
     * {@link #COLUMNS} の "showFlag" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_SHOW_FLAG = "showFlag";
    /**
     * {@link #COLUMNS} の "readFlag" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_READ_FLAG = "readFlag";
    /**
     * {@link #COLUMNS} の "difficulty" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_DIFFICULTY = "difficulty";
    /**
     * {@link #COLUMNS} の "jokenFlag" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_JOKEN_FLAG = "jokenFlag";
    /**
     * {@link #COLUMNS} の "jokenText" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_JOKEN_TEXT = "jokenText";
    /**
     * {@link #COLUMNS} の "sortId" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_SORT_ID = "sortId";
    /**
     * {@link #COLUMNS} の "beforeReadFlag" のカラム名。
     *
     * @see #COLUMNS
     */
    public static final String COLUMN_NAME_BEFORE_READ_FLAG = "beforeReadFlag";

    /**
     * テーブル名。
     */
    public static final String TABLE_NAME = "achievement";

    /**
     * カラム情報。
     */
    public static final String[] COLUMNS = new String[] { _ID, COLUMN_NAME_TITLE, COLUMN_NAME_BEFORE_STORY, COLUMN_NAME_AFTER_STORY, COLUMN_NAME_TARGET_ID, COLUMN_NAME_CLEAR_FLAG, COLUMN_NAME_SHOW_FLAG, COLUMN_NAME_READ_FLAG, COLUMN_NAME_DIFFICULTY, COLUMN_NAME_JOKEN_FLAG, COLUMN_NAME_JOKEN_TEXT, COLUMN_NAME_SORT_ID, COLUMN_NAME_BEFORE_READ_FLAG };

    /**
     * Holds only constants and is never instantiated.
     */
    private AchievementColumns()
    {
    }
}
