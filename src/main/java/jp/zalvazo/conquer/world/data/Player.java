/*
 * Carries one player row between PlayerDatabase and the game. MonsterUtil starts the first
 * getMonsterCount slots in play, and the tests rebuild the level from experience and read
 * diffenceTime as life left in milliseconds.
 */
package jp.zalvazo.conquer.world.data;

/**
 * One row of the player table, as PlayerDatabase reads it.
 */
public class Player {

	/* フィールド */
	/* ID */
	private long id;
	
	/* 名前 */
	private String name;
	
	/* 経験値 */
	private int experience;
	
	/* レベル */
	private int level;
	
	/* 解き放ったモンスターの数 */
	private int monsterCount;
	
	/* 最終ログイン (ms) */
	private long lastLogin;
	
	/* 残り時間 (ms) */
	private long diffenceTime;
	
	public Player(){
		
	}
	
	/* ゲッターセッター */
	public void setId( long _id ){
		this.id = _id;
	}
	
	public long getId(){
		return id;
	}
	
	public void setName( String _name ){
		this.name = _name;
	}
	
	public void setExperience( int _experience ){
		this.experience = _experience;
	}
	
	public int getExperience(){
		return experience;
	}
	
	public void setLevel( int _level ){
		this.level = _level;
	}
	
	public void setMonsterCount( int _monsterCount ){
		this.monsterCount = _monsterCount;
	}
	
	public int getMonsterCount(){
		return monsterCount;
	}
	
	public void setLastLogin( long _lastLogin ){
		this.lastLogin = _lastLogin;
	}
	
	public long getLastLogin(){
		return lastLogin;
	}
	
	/**
	 * The tests write this life through saveExperience; a negative value means the life ran out
	 * while away.
	 */
	public void setDiffenceTime( long _diffenceTime ){
		this.diffenceTime = _diffenceTime;
	}
	
	public long getDiffenceTime(){
		return diffenceTime;
	}
}
