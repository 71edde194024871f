/*
 * Holds one achievement row as a plain serializable bean: its _id, a target id, int flags for
 * clear, show, read, before-read and condition state, a difficulty, a title, before and after
 * story texts, a condition text and a sort key. AchievementDatabase fills every field from a
 * cursor row, and its saveRead method reads back only the id and clearFlag. Setters store values
 * without checking, so any int or null is kept as given, and unset fields stay 0 or null.
 */
package jp.zalvazo.conquer.world.achivement;

import java.io.Serializable;

public class Achievement
    implements Serializable
{
    /**
     * Fixed value, so serialized instances stay readable as long as the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** 識別ID */
    private long id;
    /** 対象のID */
    private long targetId;
    /** クリアフラグ */
    private int clearFlag;
    /** 表示フラグ */
    private int showFlag;
    /** 既読フラグ */
    private int readFlag;
    /** ラン前既読フラグ */
    private int beforeReadFlag;
    /** 難易度フラグ */
    private int difficulty;
    /** タイトル */
    private String title;
    /** ラン前のストーリー */
    private String beforeStory;
    /** ラン後のストーリー */
    private String afterStory;
    /** 条件判断用フラグ */
    private int jokenFlag;
    /** 条件表示テキスト */
    private String jokenText;
    /** ソートID */
    private int sortId;


    /**
     * Holds the table's _id column, which saveRead uses to pick the row to update.
     */
    public void setId(long id)
    {
        this.id = id;
    }

    public long getId()
    {
        return id;
    }

    public void setTitle(String target)
    {
        title = target;
    }

    public String getTitle()
    {
        return title;
    }

    public void setBeforeStory(String target)
    {
        beforeStory = target;
    }

    public String getBeforeStory()
    {
        return beforeStory;
    }

    public void setAfterStory(String target)
    {
        afterStory = target;
    }

    public String getAfterStory()
    {
        return afterStory;
    }

    /**
     * Holds the targetId column value; no method in AchievementDatabase matches rows on it, even
     * where a parameter is named targetId.
     */
    public void setTargetId(long target)
    {
        targetId = target;
    }

    public long getTargetId()
    {
        return targetId;
    }

    /**
     * クリアフラグ.0は未クリア。1ならクリア済み
     *
     * @param target
     */
    public void setClearFlag(int target)
    {
        clearFlag = target;
    }

    /**
     * AchievementDatabase.saveRead compares this against AchievementConsts.FLAG_ON to decide
     * whether readFlag is also set.
     */
    public int getClearFlag()
    {
        return clearFlag;
    }

    /**
     * 表示フラグ.0は未出現。1なら出現済み
     *
     * @param target
     */
    public void setShowFlag(int target)
    {
        showFlag = target;
    }

    public int getShowFlag()
    {
        return showFlag;
    }

    /**
     * 既読フラグ.0は未読。1なら既読
     *
     * @param target
     */
    public void setReadFlag(int target)
    {
        readFlag = target;
    }

    public int getReadFlag()
    {
        return readFlag;
    }

    /**
     * 難易度フラグ
     *
     * @param target
     */
    public void setDifficulty(int target)
    {
        difficulty = target;
    }

    public int getDifficulty()
    {
        return difficulty;
    }
    
    /**
     * 条件判断用フラグ
     *
     * @param target
     */
    public void setJokenFlag(int target)
    {
    	jokenFlag = target;
    }
    
    /**
     * Filter value for AchievementDatabase.getStillClearCategoryList, which matches it against its
     * category argument.
     */
    public int getJokenFlag()
    {
    	return jokenFlag;
    }    

    /**
     * 条件表示テキスト
     *
     * @param target
     */
    public void setJokenText(String target)
    {
    	jokenText = target;
    }
    
    public String getJokenText()
    {
    	return jokenText;
    }    

    /**
     * ソートID
     *
     * @param target
     */
    public void setSortId(int target)
    {
    	sortId = target;
    }
    
    /**
     * getList orders rows by this value, while the other list queries order by _id.
     */
    public int getSortId()
    {
    	return sortId;
    }    

    /**
     * ラン前既読フラグ.0は未読。1なら既読
     *
     * @param target
     */
    public void setBeforeReadFlag(int target)
    {
        beforeReadFlag = target;
    }

    /**
     * saveRead sets this column on every call, whatever the clearFlag is.
     */
    public int getBeforeReadFlag()
    {
        return beforeReadFlag;
    }
}
