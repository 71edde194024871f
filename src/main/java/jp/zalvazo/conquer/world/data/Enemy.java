/*
 * Extends Monster with enemy data: the floor and time slot it appears in, an effect number,
 * survive and attack counters, and death, show and attack flags. All of these are plain fields set
 * and read through accessors, starting at zero or false.
 */
package jp.zalvazo.conquer.world.data;

public class Enemy extends Monster{
	
	/* フィールド */
	/* モンスターID */
	private long id;
	
	/* モンスターの名前 */
	private String name;
	
	/* 何階で出現するか */
	private int exsisLevel;
	
	/* どの時間帯に出現するか */
	private int exsisTime;
	
	private int effectNumber;
	
	/* 生存カウント */
	private int surviveCount;
	
	/* 死亡したかどうか */
	private boolean isDeath;
	
	/* 表示されているかどうか */
	private boolean isShow;
	
	/* 攻撃可能か */
	private boolean isAttack;
	
	/* 攻撃依存カウント */
	private int attackCount;
	
	/* 攻撃数 */
	private int attackNumber;
	
	// コンストラクタ
	public Enemy(){
		
	}
	
	/**
	 * Enemy declares its own private id and name, and these four overrides use them instead of
	 * Monster's fields, which stay at their defaults for an Enemy.
	 */
	@Override
	public void setId( long _id ){
		this.id = _id;
	}
	
	@Override
	public long getId(){
		return id;
	}
	
	@Override
	public void setName( String _name ){
		this.name = _name;
	}
	
	@Override
	public String getName(){
		return name;
	}
	
	public void setExsisLevel( int _exsisLevel ){
		this.exsisLevel = _exsisLevel;
	}
	
	public int getExsisLevel(){
		return exsisLevel;
	}
	
	public void setExsisTime( int _exsisTime ){
		this.exsisTime = _exsisTime;
	}
	
	public int getExsisTime(){
		return exsisTime;
	}
	
	public void setEffectNumber( int _effectNumber ){
		this.effectNumber = _effectNumber;
	}
	
	public int getEffectNumber(){
		return effectNumber;
	}
	
	/**
	 * Counters and numbers are stored exactly as passed; no setter here checks for negatives or
	 * ranges.
	 */
	public void setSurviveCount( int _surviveCount ){
		this.surviveCount = _surviveCount;
	}
	
	public int getSurviveCount(){
		return surviveCount;
	}
	
	public void setIsDeath( boolean _isDeath ){
		this.isDeath = _isDeath;
	}
	
	public boolean getIsDeath(){
		return isDeath;
	}
	
	/**
	 * Takes a Boolean, so passing null throws a NullPointerException when it is unboxed into the
	 * boolean field.
	 */
	public void setIsSHow( Boolean _isShow ){
		this.isShow = _isShow;
	}
	
	public boolean getIsShow(){
		return isShow;
	}
	
	public void setIsAttack( boolean _isAttack ){
		this.isAttack = _isAttack;
	}
	
	public boolean getIsAttack(){
		return isAttack;
	}
	
	public void setAttackCount( int _attackCount ){
		this.attackCount = _attackCount;
	}
	
	public int getAttackCount(){
		return attackCount;
	}
	
	public void setAttackNumber( int _attackNumber ){
		this.attackNumber = _attackNumber;
	}
	
	public int getAttackNumber(){
		return attackNumber;
	}
}
