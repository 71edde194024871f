/*
 * Holds an id with two int flags, a read flag and a check flag, each stored and returned
 * unchanged; a new instance starts with all three at zero.
 */
package jp.zalvazo.conquer.world.data;

public class Read {

	/* フィールド */
	/* ID */
	private long id;
	
	/* 既読フラグ */
	private int readFlag;
	
	/* チェック */
	private int checkFlag;
	
	public Read(){
		
	}
	
	/* ゲッターセッター */
	public void setId( long _id ){
		this.id = _id;
	}
	
	public long getId(){
		return id;
	}
	
	public void setReadFlag( int _readFlag ){
		this.readFlag = _readFlag;
	}
	
	public int getReadFlag(){
		return readFlag;
	}
	
	public void setCheckFlag( int _checkFlag ){
		this.checkFlag = _checkFlag;
	}
	
	public int getCheckFlag(){
		return checkFlag;
	}
}
