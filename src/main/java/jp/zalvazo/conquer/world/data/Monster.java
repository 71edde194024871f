/*
 * Plain mutable record for one monster's on-screen state and battle stats. It covers position and
 * movement values, alpha, hp and attack figures, the main bitmap with its effect frames, a sound
 * id, attack offsets, a target enemy id, and assorted counters and flags. Every field has a getter
 * and setter that store or return it unchanged with no checks, so any range rules are kept by the
 * callers.
 */
package jp.zalvazo.conquer.world.data;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Counters such as deathCount, waitCount and powerCount are only stored and returned here; nothing
 * in this class increments, decrements or resets them.
 */
public class Monster{
	
	/* フィールド */
	/* モンスターID */
	private long id;

	/* モンスターのMAX横座標 */
	private int maxX;

	/* モンスターのx座標 */
	private int nowX;

	/* モンスターのy座標 */
	private int nowY;

	/* モンスターの透明度 */
	private int alpha;

	/* モンスターの移動速度 */
	private int moveWidth;

	/* モンスターの左位置 */
	private int startX;

	/* モンスターのエフェクトカウンタ */
	private int effectCount;

	/* モンスターのエフェクト管理 */
	private boolean isEffect;

	/* モンスターの名前 */
	private String name;

	/* モンスターの体力 */
	private int hp;

	/* モンスターの最大HP */
	private int maxHp;

	/* モンスターの攻撃力 */
	private int attackPower;

	/* モンスターの戦闘時経験値 */
	private int experience;

	/* モンスター */
	private Bitmap bitmap;

	/* モンスター到着フラグ */
	private boolean isArrival;

	/* モンスター登場時間フラグ */
	private int timeFlag;

	/* モンスター登場日付フラグ */
	private int dayFlag;
	
	/* モンスター移動パーセント */
	private int arrivalPercent;
	
	/* 消滅カウント */
	private int deathCount;
	
	/* 待機カウント */
	private int waitCount;
	
	/* エフェクト */
	private List<Bitmap> bitmaps;
	
	/* ジングルID */
	private int soundId;
	
	/* 攻撃X位置補正 */
	private int marginX;
	
	/* 攻撃Y位置補正 */
	private int marginY;
	
	/* 狙う敵ID */
	private long targetEnemyId;
	
	/* 必要な敵の数 */
	private int needEnemyCount;
	
	/* パワー中 */
	private boolean isPower;
	
	/* パワー終了カウンタ */
	private int powerCount;

	/* 敵ボックス登場フラグ */
	private int boxFlag;
	
	/* タップしたフラグ */
	private int touchFlag;
	
	/* レアフラグ */
	private boolean isRare;
	
	/**
	 * The empty constructor leaves ints at 0, booleans false and references, including name,
	 * bitmap and the effect list, null, so callers must set them before use.
	 */
	public Monster(){
		
	}
	
	// ゲッターセッター
	public void setId( long id ){
		// Enemy overrides setId, getId, setName and getName with its own fields, so for an Enemy
		// this field and name are never written.
		this.id = id;
	}
		
	public long getId(){
		return id;
	}
	
	/**
	 * Only the reference is stored; the Bitmap is not copied or recycled here, so whoever supplied
	 * it still shares it.
	 */
	public void setBitmap( Bitmap bitmap ){
		this.bitmap = bitmap;
	}
	
	public Bitmap getBitmap(){
		return bitmap;
	}
	
	public void setMaxX( int _maxX ){
		this.maxX = _maxX;
	}
	
	public int getMaxX(){
		return maxX;
	}
	
	public void setNowX( int _nowX ){
		this.nowX = _nowX;
	}
	
	public int getNowX(){
		return nowX;
	}
	
	public void setNowY( int _nowY ){
		this.nowY = _nowY;
	}
	
	public int getNowY(){
		return nowY;
	}
	
	public void setAlpha( int _alpha ){
		this.alpha = _alpha;
	}
	
	public int getAlpha(){
		return alpha;
	}
	
	public void setMoveWidth( int _moveWidth ){
		this.moveWidth = _moveWidth;
	}
	
	public int getMoveWidth(){
		return moveWidth;
	}
	
	public void setStartX( int _startX ){
		this.startX = _startX;
	}
	
	public int getStartX(){
		return startX;
	}
	
	public void setEffectCount( int count ){
		this.effectCount = count;
	}
	
	public int getEffectCount(){
		return effectCount;
	}
	
	public void setIsEffect( boolean effect ){
		this.isEffect = effect;
	}
	
	public boolean getIsEffect(){
		return isEffect;
	}
	
	/**
	 * hp is not limited to maxHp or to zero by these setters.
	 */
	public void setHp( int _hp ){
		this.hp = _hp;
	}
	
	public int getHp(){
		return hp;
	}
	
	public void setName( String _name ){
		this.name = _name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setMaxHp( int hp ){
		this.maxHp = hp;
	}
	
	public int getMaxHp(){
		return maxHp;
	}
	
	public void setAttackPower( int _attackPower ){
		this.attackPower = _attackPower;
	}
	public int getAttackPower(){
		return attackPower;
	}
	
	public void setExperience( int _experience ){
		this.experience = _experience;
	}
	
	public int getExperience(){
		return experience;
	}
	
	public void setIsArrival( boolean flag ){
		this.isArrival = flag;
	}
	
	public boolean getIsArrival(){
		return isArrival;
	}
	
	/**
	 * timeFlag, dayFlag, boxFlag and touchFlag are ints rather than booleans, and no set of
	 * allowed values is enforced here.
	 */
	public void setTimeFlag( int _timeFlag ){
		this.timeFlag = _timeFlag;
	}
	
	public int getTimeFlag(){
		return timeFlag;
	}
	
	public void setDayFlag( int _dayFlag ){
		this.dayFlag = _dayFlag;
	}
	
	public int getDayFlag(){
		return dayFlag;
	}
	
	/**
	 * arrivalPercent is stored unchecked; nothing here keeps it within 0 to 100.
	 */
	public void setArrivalPercent(int _arrivalPercent){
		this.arrivalPercent = _arrivalPercent;
	}
	
	public int getArrivalPercent(){
		return arrivalPercent;
	}
	
	public void setDeathCount(int _deathCount){
		this.deathCount = _deathCount;
	}
	
	public int getDeathCount(){
		return deathCount;
	}
	
	public void setWaitCount(int _waitCount){
		this.waitCount = _waitCount;
	}
	
	public int getWaitCount(){
		return waitCount;
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up through
	 * getEffectBitmaps and the other way round.
	 */
	public void setEffectBitmaps(List<Bitmap> _bitmaps){
		this.bitmaps = _bitmaps;
	}
	
	public List<Bitmap> getEffectBitmaps(){
		return bitmaps;
	}
	
	public void setSoundId( int _soundId ){
		this.soundId = _soundId;
	}
	
	public int getSoundId(){
		return soundId;
	}
	
	public void setMarginX( int _marginX ){
		this.marginX = _marginX;
	}
	
	public int getMarginX(){
		return marginX;
	}
	
	public void setMarginY( int _marginY ){
		this.marginY = _marginY;
	}
	
	/**
	 * Returns marginY, the value written by setMarginY.
	 */
	public int getMatginY(){
		return marginY;
	}
	
	public void setTargetEnemyId( long _targetEnemyId ){
		this.targetEnemyId = _targetEnemyId;
	}
	
	public long getTargetEnemyId(){
		return targetEnemyId;
	}
	
	public void setNeedEnemyCount( int _needEnemyCount ){
		this.needEnemyCount = _needEnemyCount;
	}
	
	public int getNeedEnemyCount(){
		return needEnemyCount;
	}
	
	/**
	 * Takes a Boolean; null throws a NullPointerException on unboxing into isPower.
	 */
	public void  setIsPower( Boolean _isPower ){
		this.isPower = _isPower;
	}
	
	public boolean getIsPower(){
		return isPower;
	}
	
	public void setPowerCount(int _powerCount){
		this.powerCount = _powerCount;
	}
	
	public int getPowerCount(){
		return powerCount;
	}
	
	public void setBoxFlag(int _boxFlag){
		this.boxFlag = _boxFlag;
	}
	
	public int getBoxFlag(){
		return boxFlag;
	}
	
	public void setTouchFlag(int flag){
		this.touchFlag = flag;
	}
	
	public int getTouchFlag(){
		return touchFlag;
	}
	
	public void setIsRare(boolean flag){
		this.isRare = flag;
	}
	
	public boolean getIsRare(){
		return isRare;
	}
}
