/*
 * Shows the player's status screen: onCreate loads the player, the enemy list and the monster list
 * from the SQLite helpers, then derives the level, play time, companion, kill, species and story
 * counts from them and writes these into the views. The getters read mPlayer, mList and monsters,
 * so these fields must be filled before initView runs. The navigation buttons start another screen
 * and finish this one, and each finish plays a fade animation. The ranking button either asks for
 * an account name and signs up, then sends three scores in a chain, or opens the ranking page
 * directly. An icon ad loader is started in onResume and stopped in onPause.
 */
package jp.zalvazo.conquer.world;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.appvador.ad.AdListener;
import com.appvador.ad.AdView;
import com.kayac.lobi.ranking.sdk.NakamapRanking;
import com.kayac.lobi.ranking.sdk.activity.RankingActivity;
import com.kayac.lobi.ranking.sdk.net.API;

import java.util.List;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.zalvazo.conquer.world.achivement.Achievement;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

import org.json.JSONObject;

/**
 * プレイヤーの詳細情報を表示するクラス
 *
 */
public class PlayerDetailActivity extends SuperActivity implements AdListener{

    /** レベル・時間を表示するTextView */
    private TextView mTextLevel,mTextTime;

    /** 仲間数・殺害人数・種類をを表示するTextView */
    private TextView mTextNakama,mTextHuman,mTextSyurui,mTextStoryCount;

    /** リスト */
    private List<Enemy> mList;

    /** リスト */
    private List<Monster> monsters;

    /** プレイヤー */
    private Player mPlayer;

    private int position;

    /** RelativeLayout */
    private RelativeLayout mLayoutNew,mLayoutNewZukan;

    /** TextView */
    private TextView mTextStoryCountZukan;

    /** アイコン広告のローダー */
    IconLoader<Integer> myIconLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_detail);

        //Listの生成
        mList = getEnemyList();
        mPlayer = getPlayer();

        // Each database helper here and below opens a connection, reads, and closes it at once, so
        // no connection stays open while the screen is shown.
        MonsterDatabase monsterDatabase = new MonsterDatabase(this);
		SQLiteDatabase db = monsterDatabase.getWritableDatabase();
		monsters = monsterDatabase.getMonsterList(db);
		db.close();

        initView();
        initButton();
        initFooter();

        ImageButton buttonStory = (ImageButton)findViewById(R.id.button_story);
        buttonStory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing after starting the next screen keeps this one off the back stack; the
				// overridden finish adds the fade.
				startActivity(new Intent(PlayerDetailActivity.this, StoryActivity.class));
				finish();
			}
		});

        // The badge views must be looked up before setNewStoryCount and setNewZukanCount run,
        // because those methods write into them.
        mLayoutNew = (RelativeLayout)findViewById(R.id.layout_new);
        mTextStoryCount = (TextView)findViewById(R.id.text_newcount);
        mLayoutNewZukan = (RelativeLayout)findViewById(R.id.layout_new_zukan);
        mTextStoryCountZukan = (TextView)findViewById(R.id.text_count_zukan);

        setNewStoryCount();
        setNewZukanCount();

        // The null check keeps a single loader; all five icon cells register with it, and its
        // refresh interval is set to 60.
        if (myIconLoader == null) {
            myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);
             // IconCell に 登録してください。
             // 設置したIconCellの数分だけaddToIconLoaderを追加するだけです。
             ((IconCell)findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
             ((IconCell)findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
             ((IconCell)findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
             ((IconCell)findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
             ((IconCell)findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);
             myIconLoader.setRefreshInterval(60);
         }
    }


    public void onResume() {
    	super.onResume();
        // myIconLoader is always created in onCreate, so it is non-null here; loading runs only
        // while the screen is in the foreground.
        myIconLoader.startLoading();
    }

    public void onPause() {
        myIconLoader.stopLoading();
        super.onPause();
    }

    /**
     * 描画系の初期化
     */
    private void initView() {
        //レベル
        mTextLevel = (TextView)findViewById(R.id.level);
        mTextLevel.setText(String.valueOf(getPlayerLevel()));

        //時間数
        mTextTime = (TextView)findViewById(R.id.time);
        mTextTime.setText(String.valueOf(getMaxTime()) + "時間");

        //仲間数
        mTextNakama = (TextView)findViewById(R.id.nakama);
        // Shows the qualifying companion count minus one, e.g. three qualifying enemies display as
        // 2体.
        mTextNakama.setText(String.valueOf(getNakamaCount() - 1) + "体");

        //殺害数
        mTextHuman = (TextView)findViewById(R.id.human);
        mTextHuman.setText(String.valueOf(getDeathCount()) + "体");

        //種類
        mTextSyurui = (TextView)findViewById(R.id.syurui);
        // The species count is shown against a fixed total of 100.
        mTextSyurui.setText(String.valueOf(getSyuruiCount()) + "/100体");

        setCount();
    }

    /*経験値からレベルを算出する*/
    private int getPlayerLevel(){
    	// Subtracts 10, 20, 30 … from the experience until it goes negative, counting the steps,
    	// so level n needs at least 5·n·(n−1) experience. For example, 0 exp gives level 1, 10
    	// gives level 2, and 29 gives level 2 (29→19→−1). A null player gives level 0.
    	int lv = 0;
    	if(mPlayer!=null){
	    	int exp = mPlayer.getExperience();
	    	while(exp>=0){
	    		lv++;
	    		exp-=lv*10;
	    	}
    	}
    	return lv;
    }

    private long getMaxTime(){
    	long time = 0;
    	// Up to level 10 the time is (lv+47) half-hours in milliseconds, e.g. level 1 gives
    	// 86,400,000 ms, or 24 h. Above level 10 it is 104,400,000 ms plus 15 minutes per extra
    	// level. Integer division by one hour truncates the result, so level 10 (28.5 h) shows 28
    	// and level 11 (29.25 h) shows 29.
    	int lv = getPlayerLevel();
    	if(lv<=10){
	    	time = (lv+47)*1000*60*30;
    	}else{
    		time = 104400000+(lv-10)*(1000*60*15);
    	}
    	return time/(1000*60*60);

    }

    private Player getPlayer(){
		PlayerDatabase playerDatabase = new PlayerDatabase(this);
		SQLiteDatabase db = playerDatabase.getWritableDatabase();
		// Always reads the player with id 1; getPlayerLevel copes with a null result by returning
		// 0.
		Player player = playerDatabase.getPlayer(db, 1);
		db.close();
		return player;
    }

    /**
     * True when the enemy's target monster has no row, or when that monster's death count has
     * reached the enemy's required count. Each call opens the monster database again.
     */
    private boolean isCout(Enemy enemy){
    	MonsterDatabase monsterDatabase = new MonsterDatabase(this);
		SQLiteDatabase db = monsterDatabase.getWritableDatabase();
		Monster monster = monsterDatabase.getMonster(db, enemy.getTargetEnemyId());
		db.close();
		if(monster==null||enemy.getNeedEnemyCount()<=monster.getDeathCount()){
			return true;
		}
    	return false;
    }

    /**
     * Sums the death counts of every monster row to give the total kills.
     */
    private int getDeathCount(){
    	int count = 0;
    	for(int i = 0;i<monsters.size();i++){
    		count += monsters.get(i).getDeathCount();
    	}
    	return count;
    }

    /**
     * Counts the monster rows with at least one kill, which the display uses as the species count.
     */
    private int getSyuruiCount(){
    	int count = 0;
    	for(int i = 0;i<monsters.size();i++){
    		if(monsters.get(i).getDeathCount()>0){
    			count++;
    		}
    	}
    	return count;
    }

    /**
     * 仲間数を取得するメソッド(現在のレベルに合った仲間の数を返す)
     */
    private int getNakamaCount() {
        // An enemy counts when the player's level is at least its exsisLevel and isCout accepts
        // it. The loop uses the same level for every entry.
        int count = 0;
        int lv = getPlayerLevel();
        for (int i = 0; i < mList.size(); i++) {
        	if(lv>=mList.get(i).getExsisLevel()){
        		if(isCout(mList.get(i)))count++;
        	}
        }
        return count;
    }

    /**
     * 仲間のリストを取得するメソッド
     */
    private List<Enemy> getEnemyList() {
        EnemyDatabase enemyDatabase = new EnemyDatabase(this);
        SQLiteDatabase db = enemyDatabase.getWritableDatabase();
        List<Enemy> list = enemyDatabase.getEnemyList(db);
        db.close();
        return list;
    }

    /**
     * モンスターを取得するメソッド
     */
    private Monster getMonster(long posi) {
    	// Positions from 17 upward map to id position+1, so 16 reads id 16 and 17 reads id 18.
    	long targeId = posi;
    	//17以降はIDを1つずらす
    	if(posi>=17){
    		targeId = posi + 1;
    	}
        MonsterDatabase monsterDatabase = new MonsterDatabase(this);
        SQLiteDatabase db = monsterDatabase.getWritableDatabase();
        Monster monster = monsterDatabase.getMonster(db, targeId);
        db.close();
        return monster;
    }

    /**
     * The encyclopedia and companion buttons finish this screen after starting theirs, the same as
     * the story button.
     */
    private void initButton() {
        ImageButton buttonZukan = (ImageButton)findViewById(R.id.button_zukan);
        buttonZukan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PlayerDetailActivity.this, ZukanActivity.class));
				finish();
			}
		});
        ImageButton buttonNakama = (ImageButton)findViewById(R.id.button_nakama);
        buttonNakama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PlayerDetailActivity.this, NakamaActivity.class));
				finish();
			}
		});

        ImageButton buttonRecommend = (ImageButton)findViewById(R.id.button_recommend);
        buttonRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The offer-wall screen is started without finishing, so going back returns here.
				Intent intent = new Intent(PlayerDetailActivity.this, AMoAdSdkWallActivity.class);
				startActivity(intent);
			}
		});

        ImageButton buttonRanking = (ImageButton)findViewById(R.id.button_rank);
        buttonRanking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAccount();
			}
		});

    }

    /**
     * Every close goes through here, including the button handlers and back, so each one fades.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Routing back through finish gives the back key the same fade as the buttons.
        finish();
    }

    /**
     * Builds the condition text: a level line, plus a second line with the monster's name and the
     * kill count when the lookup finds that monster.
     */
    private String getJoken(long pos,int needCount,int level){
    	String joken = "レベル"+String.valueOf(level);
    	long targeId = pos;
    	if(pos>=17){
    		targeId = pos + 1;
    	}
    	Monster monster = getMonster(targeId);
    	if(monster!=null){
    		joken +="\n"+ monster.getName() + "を" + String.valueOf(needCount) + "体倒す";
    	}
    	return joken;
    }

    /**
     *
     * 広告系処理
     * ここから
     *
     */
	private AdView adView;
	private LinearLayout mAdLayout;

    /**
     * Inflates the placeholder adspace layout into ad_layout, so the footer always has content.
     */
    private void initFooter() {
        LayoutInflater inflater = getLayoutInflater();
        View adSpaceView  = inflater.inflate(R.layout.adspace, null);
        mAdLayout = (LinearLayout) findViewById(R.id.ad_layout);
        mAdLayout.addView(adSpaceView);
    }

    @Override
    public void adLoadSucceeded(AdView arg0) {
    }

    @Override
    public void detachedFromWindow(AdView arg0) {
    }

    /**
     * When an ad fails, stops the ad view and removes it, then puts the placeholder layout back in
     * its slot.
     */
    @Override
    public void failedToReceiveAd(AdView arg0) {
        adView.stop();
        mAdLayout.removeView(adView);
        adView = null;
        LayoutInflater inflater = getLayoutInflater();
        View adSpaceView = inflater.inflate(R.layout.adspace, null);
        mAdLayout.addView(adSpaceView);
    }

    @Override
    public void onDestroy() {
        // Stops the ad view before teardown, and only when one is set.
        if (adView != null) {
            adView.stop();
            adView = null;
        }
        super.onDestroy();
    }

    /*
     *
     * ここまで
     * 広告系処理
     *
     */


    /**
     *
     * ランキングキング系処理
     * ここから
     *
     */
    /**
     * 日付を取得するメソッド
     */
    private long getDate() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing firstBoot reads as −1.
        long first = pref.getLong("firstBoot", -1);
        long newDate = System.currentTimeMillis();
        // The day number is the whole days since first boot plus one, e.g. 36 hours ago gives 1+1
        // = 2. No first boot, or a result outside 1–101, falls back to 1.
        long sabun = ((newDate-first)/(24*60*60*1000))+1;
        if (first==-1||sabun<1||sabun>101) {
            sabun = 1;
        }
        return sabun;
    }

    private boolean isCheet(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        long first = pref.getLong("firstBoot", -1);
        long check= 1395932400;
        // Compares the stored first-boot value with a fixed constant, so a missing value (−1) also
        // returns true.
        return first<check;
    }

    /**
     * Without a ready ranking account, shows the signup dialog. With one, sendRanking(2) only
     * opens the ranking page without sending scores. Exceptions are dropped silently.
     */
    private void checkAccount() {
        try {
            if (!NakamapRanking.isReady()) {
                showRankingDialog();
            } else {
            	sendRanking(2);
            }
        } catch (Exception e) {
        }
    }
    private void showRankingDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ranking, null);
        // Dismissing before signup closes the dialog even if the signup later fails.
        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        final EditText nameText = (EditText) view.findViewById(R.id.edit_name);
        Button buttonClose = (Button) view.findViewById(R.id.button_send);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Passes whatever text was typed, including an empty string, as the signup name.
                createAccount(nameText.getText().toString(), dialog);
            }
        });
        dialog.show();
    }

    private void createAccount(String name, final Dialog dialog) {
        API.signupWithBaseName(name, new API.Callback() {
            public void onResult(int signUpResult, JSONObject response) {
                // Only a result code of 0 continues, and then with flag 1, so a fresh account
                // sends its scores and then opens the ranking page. Other codes do nothing.
                if (signUpResult == 0) {
                    try {
                        sendRanking(1);
                    } catch (Exception e) {
                        Toast.makeText(PlayerDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * ランキング送信
     */
    private void sendRanking(final int flag) {
    	// For flags other than 2, sends the survival days, then the total experience, then the
    	// cleared-story count. Each send starts only after the previous callback reports 0, so one
    	// failure stops the rest of the chain.
    	if(flag!=2){
	        API.sendRanking("maou_survive_ranking", getDate(), new API.Callback() {
	            public void onResult(int sendRankingResult, JSONObject response) {
	                if (sendRankingResult == 0) {
	                    try {
	                        // The player is read fresh from the database at send time rather than
	                        // taken from mPlayer.
	                        API.sendRanking("total_exp_ranking", getPlayer().getExperience(), new API.Callback() {
	                            public void onResult(int sendRankingResult, JSONObject response) {
	                                if (sendRankingResult == 0) {
	                                    try {
	                                        API.sendRanking("nikki_ranking", getClearCount(), new API.Callback() {
	                                            public void onResult(int sendRankingResult, JSONObject response) {
	                                                // ランキング送信終了
	                                                try {
	                                                    // Only flag 1 opens the ranking page after the last
	                                                    // send and shows error toasts; flag 0 sends without
	                                                    // any feedback.
	                                                    if (sendRankingResult == 0&&flag==1) {
	                                                    	Intent intent = new Intent(PlayerDetailActivity.this, RankingActivity.class);
	                                                    	intent.putExtra("EXTRA_PAGE", 0);
	                                                    	startActivity(intent);
	                                                    }
	                                                } catch (Exception e) {
	                                                	if(flag==1){
	                                                		Toast.makeText(PlayerDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
	                                                	}
	                                                }
	                                            }
	                                        });
	                                    } catch (Exception e) {
	                                    	if(flag==1){
	                                    		Toast.makeText(PlayerDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
	                                    	}
	                                    }
	                                }
	                            }
	                        });
	                    } catch (Exception e) {
	                    	if(flag==1){
	                    		Toast.makeText(PlayerDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
	                    	}
	                    }
	                }
	            }
	        });
    	}else{
                // Flag 2 skips sending and opens the ranking page at its first tab.
                Intent intent = new Intent(PlayerDetailActivity.this, RankingActivity.class);
            	intent.putExtra("EXTRA_PAGE", 0);
            	startActivity(intent);
    	}
    }

    /**
     * ランキング送信の処理
     */
    private void onFinishSendRanking() {
        // When an account is ready, sends all three scores with flag 0, which shows no page and no
        // toast. Exceptions are swallowed.
        try {
            if (NakamapRanking.isReady()) {
                sendRanking(0);
            }
        } catch (Exception e) {
        }
    }

    /*
     *
     * ここまで
     * ランキングキング系処理
     *
     */

    private void setNewStoryCount(){
		AchievementDatabase achievementDatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achievementDatabase.getWritableDatabase();
		// The badge shows the size of the list of newly cleared stories.
		int count = achievementDatabase.getNewClearList(db).size();
		db.close();
		mTextStoryCount.setText(String.valueOf(count));
		// A count of zero or less hides the badge, so a zero is never shown.
		if (count <= 0) {
			mLayoutNew.setVisibility(View.GONE);
		} else {
			mLayoutNew.setVisibility(View.VISIBLE);
		}
		return;
	}

    private void setCount() {
        TextView mTextStory = (TextView)findViewById(R.id.nikki);
        // The total is every achievement row, and the cleared count is the rows whose clear flag
        // equals 1, e.g. "3/10話".
        List<Achievement> list = getList();
        int count = list.size();
        int clearCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getClearFlag() == 1) {
                clearCount++;
            }
        }
        mTextStory.setText(String.valueOf(clearCount) + "/" + String.valueOf(count) +"話");
    }

    private List<Achievement> getList() {
        AchievementDatabase achievementDatabase = new AchievementDatabase(this);
        SQLiteDatabase db = achievementDatabase.getWritableDatabase();
        List<Achievement> list = achievementDatabase.getList(db);
        db.close();
        return list;
    }

    private int getClearCount()
    {
            AchievementDatabase achievementDatabase = new AchievementDatabase(this);
            SQLiteDatabase db = achievementDatabase.getWritableDatabase();
            // The helper returns the cleared count directly; sendRanking uses it as the third
            // ranking score.
            int count = achievementDatabase.getClearCount(db);
            db.close();
            return count;
    }

	@Override
	public String getScreenName() {
		// The label this screen reports to the superclass.
		return "ステータス";
	}

	private void setNewZukanCount(){
		ReadDatabase readDatabase = new ReadDatabase(this);
		SQLiteDatabase db = readDatabase.getWritableDatabase();
		// The encyclopedia badge follows the same rule as the story badge and is hidden when the
		// count is zero or less.
		int count = readDatabase.getNewZukanCount(db);
		db.close();
		mTextStoryCountZukan.setText(String.valueOf(count));
		if (count <= 0) {
			mLayoutNewZukan.setVisibility(View.GONE);
		} else {
			mLayoutNewZukan.setVisibility(View.VISIBLE);
		}
		return;
	}

}
