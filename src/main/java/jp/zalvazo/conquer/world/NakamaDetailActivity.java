/*
 * Shows the detail page for one recruitable enemy: its name, its unlock condition (a player level
 * plus a kill count of a target monster), its picture, and a filter image that stays visible until
 * both conditions are met. Enemy rows, player experience, monster kill counts and achievement/read
 * counts each come from their own SQLite helper, which is opened and closed around every query.
 * The position field selects the entry, and the back and next buttons cycle it from 1 to 9, redraw
 * the page and count toward a forced interstitial. The ranking button either asks for a name and
 * signs up, then submits three scores in a chain, or opens the ranking screen directly.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.kayac.lobi.ranking.sdk.net.API.Callback;

import java.util.List;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

/**
 * Implements AdListener so that failedToReceiveAd can swap a failed banner back for a freshly
 * inflated adspace layout.
 */
public class NakamaDetailActivity extends SuperActivity implements AdListener {
	private List<Enemy> mList;
	/**
	 * Index shared by mList and MonsterUtil.ENEMY_RESOURSE_IDS; the back and next buttons keep it
	 * within 1..9, but the intent default is 0.
	 */
	private int position;
	/**
	 * Computed once from stored experience in onCreate and not recomputed while paging between
	 * entries.
	 */
	private int level;
	private TextView mTextName;
	private TextView mTextJoken;
	private ImageView mImageHuman;
	private LinearLayout mAdLayout;
	private AdView adView;
	private ImageView mImageFilter;
	private Button mButtonCount;
	private RelativeLayout mLayoutNew;
	private RelativeLayout mLayoutNewZukan;
	private TextView mTextStoryCount;
	private TextView mTextStoryCountZukan;

	IconLoader<Integer> myIconLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nakama_detail);
		
		position = getIntent().getIntExtra("position", 0);

        // Data must be loaded before setInfo runs, and initView must bind the views before setInfo
        // and the buttons touch them.
        mList = getEnemyList();
        
        level = getPlayerLevel();
        
        initView();
        initButton();
        
        setInfo();

    	initFooter();
    	
        ImageButton buttonStory = (ImageButton) findViewById(R.id.button_story);
        buttonStory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(NakamaDetailActivity.this,StoryActivity.class);
            	startActivity(intent);
            	finish();
            }
        });
        
        mLayoutNew = (RelativeLayout) findViewById(R.id.layout_new);
        mTextStoryCount = (TextView) findViewById(R.id.text_newcount);
        
        mLayoutNewZukan = (RelativeLayout) findViewById(R.id.layout_new_zukan);
        mTextStoryCountZukan = (TextView) findViewById(R.id.text_count_zukan);
        
        setNewStoryCount();
        setNewZukanCount();

        // The icon loader is built only once per activity instance, and all five cells share it,
        // so onResume and onPause can start and stop them together.
        if (myIconLoader == null) {
            myIconLoader = new IconLoader<Integer>("YOUR_MEDIA_CODE", this);
            ((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
            ((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
            ((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
            ((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
            ((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);

            myIconLoader.setRefreshInterval(60);
        }
        
        ImobileSdkAd.registerSpot(this, "YOUR_PUBLISHER_ID", "YOUR_MEDIA_ID", "YOUR_SPOT_ID");
        ImobileSdkAd.start("YOUR_SPOT_ID");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Paired with stopLoading in onPause, so icons refresh only while the screen is in the
		// foreground.
		myIconLoader.startLoading();
	}
	
	@Override
	public void onPause() {
		myIconLoader.stopLoading();
		super.onPause();
	}
	
	private void initView(){
		mTextName = (TextView) findViewById(R.id.name);
		mTextJoken = (TextView) findViewById(R.id.joken);
		mImageHuman = (ImageView) findViewById(R.id.monster_image);
		mImageFilter = (ImageView) findViewById(R.id.filter);
	}
	
	private void setInfo(){
		// Only an entry that is null is skipped; a position past the list size would throw here.
		if(mList.get(position) != null){
			mTextName.setText(mList.get(position).getName());
			mTextJoken.setText(getJoken(mList.get(position).getTargetEnemyId(),mList.get(position).getNeedEnemyCount(),mList.get(position).getExsisLevel()));
			// Uses the same position as the list, so the resource array order must match the order
			// of the enemy rows.
			mImageHuman.setImageResource(MonsterUtil.ENEMY_RESOURSE_IDS[position]);
			
			// The filter is hidden only when the player's level reaches the entry's required level
			// and the kill requirement is satisfied.
			if(level >= mList.get(position).getExsisLevel() && isCout(mList.get(position))){
				mImageFilter.setVisibility(View.INVISIBLE);
			}else{
				mImageFilter.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Returns 0 when no player row with id 1 exists.
	 */
	private int getPlayerLevel(){
		Player player = getPlayer();
		
		if(player != null){
			int experience = player.getExperience();
			int level = 0;
			
			// Level n costs 10*n more experience, so level n is reached at 5*n*(n-1) experience;
			// for example, 30 experience gives 1 (20 left), 2 (0 left), 3 (-30), and the result is
			// 3.
			while(experience >= 0){
				level++;
				experience = experience - (level)*10;
			}
			
			return level;
		}
		
		return 0;
	}
	
	private Player getPlayer(){
		PlayerDatabase database = new PlayerDatabase(this);
		SQLiteDatabase db = database.getWritableDatabase();
		Player player = database.getPlayer(db, 1);
		db.close();
		
		return player;
	}
	
	/**
	 * Counts as met when the target monster has no row at all, or when its death count is at least
	 * the required count; for example, needing 5 with 7 deaths returns true.
	 */
	private boolean isCout(Enemy enemy){
		MonsterDatabase database = new MonsterDatabase(this);
		SQLiteDatabase db = database.getWritableDatabase();
		Monster monster = database.getMonster(db, enemy.getTargetEnemyId());
		db.close();
		
		if(monster != null){
			if(enemy.getNeedEnemyCount() <= monster.getDeathCount()){
				return true;
			}
		}else{
			return true;
		}
		
		return false;
	}
	
	private List<Enemy> getEnemyList(){
		EnemyDatabase database = new EnemyDatabase(this);
		SQLiteDatabase db = database.getWritableDatabase();
		List<Enemy> list = database.getEnemyList(db);
		db.close();
		return list;
	}
	
	/**
	 * Paired with the decrement in getJoken: id 18 becomes 17 there and 18 again here, while id 17
	 * becomes 16 there and stays 16 here.
	 */
	private Monster getMonster(long posi){
		// monster ids from 17 on are shifted by one
		if(posi >= 17){
			posi++;
		}
		
		MonsterDatabase database = new MonsterDatabase(this);
		SQLiteDatabase db = database.getWritableDatabase();
		Monster monster = database.getMonster(db, posi);
		db.close();
		
		return monster;
	}
	
    private void initButton(){
        ImageButton buttonBack = (ImageButton) findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Wraps around, so pressing back on entry 1 (or on the default 0) jumps to entry
            	// 9.
            	if(position > 1){
            		position--;
            	}else{
            		position = 9;
            	}
            	setInfo();
            	// The counter and the page are redrawn together so that "n/9" always matches the
            	// entry shown.
            	setCount();
            	
            	// Each press counts toward the interstitial shown on every tenth navigation.
            	showImobile();
            }
        });
    	
        ImageButton buttonNext = (ImageButton) findViewById(R.id.button_next);
        buttonNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Pressing next on entry 9 wraps around to entry 1.
            	if(position < 9){
            		position++;
            	}else{
            		position = 1;
            	}
            	setInfo();
            	setCount();
            	
            	showImobile();
            }
        });
    	
        ImageButton buttonGame = (ImageButton) findViewById(R.id.button_game);
        buttonGame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	finish();
            }
        });
    	
        ImageButton buttonZukan = (ImageButton) findViewById(R.id.button_zukan);
        buttonZukan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(NakamaDetailActivity.this,ZukanActivity.class);
            	startActivity(intent);
            	finish();
            }
        });
    	
        ImageButton buttonNakama = (ImageButton) findViewById(R.id.button_nakama);
        buttonNakama.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(NakamaDetailActivity.this,NakamaActivity.class);
            	startActivity(intent);
            	finish();
            }
        });
    	
        ImageButton buttonRecommend = (ImageButton) findViewById(R.id.button_recommend);
        buttonRecommend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(NakamaDetailActivity.this, AMoAdSdkWallActivity.class);
            	// Unlike the other screen buttons, this one keeps the activity open, so returning
            	// from the offer wall lands back here.
            	startActivity(intent);
            }
        });
    	
        ImageButton buttonRanking = (ImageButton) findViewById(R.id.button_rank);
        buttonRanking.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAccount();
            }
        });
    	
        mButtonCount = (Button) findViewById(R.id.text_count);
        setCount();
    }
    
    private void setCount(){
    	// Shows the raw position, for example "3/9"; the default position 0 appears as "0/9".
    	mButtonCount.setText(String.valueOf(position)+"/9");
    }
    
    @Override
    public void finish(){
    	super.finish();
    	// Applied in finish itself, so every button that leaves through finish, and the back key,
    	// fades out.
    	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    @Override
    public void onBackPressed(){
    	// The back key always goes to NakamaActivity instead of returning to whatever screen is
    	// below this one in the stack.
    	Intent intent = new Intent();
    	intent.setClass(this, NakamaActivity.class);
    	startActivity(intent);
    	finish();
    }
	
    /**
     * Builds "レベル<level>" (level N), and when the target monster exists, adds a second line saying
     * to defeat <count> of it; a missing monster leaves only the level line.
     */
    private String getJoken(long id,int count,int level){
		String joken = "レベル"+String.valueOf(level);
		
		if(id >= 17){
			id --;
		}
		Monster monster = getMonster(id);
		
		if(monster != null){
			joken += "\n"+monster.getName()+"を"+String.valueOf(count)+"体倒す";
		}
		
		return joken;
	}
    
    private void initFooter(){
    	// mAdLayout is kept in a field so that failedToReceiveAd can later add a replacement
    	// banner to the same container.
    	View inflateView = getLayoutInflater().inflate(R.layout.adspace, null);
    	mAdLayout = (LinearLayout) findViewById(R.id.ad_layout);
    	mAdLayout.addView(inflateView);
    }

	@Override
	public void adLoadSucceeded(AdView nativeView) {

	}

	@Override
	public void detachedFromWindow(AdView nativeView) {

	}

	@Override
	public void failedToReceiveAd(AdView nativeView) {
		// Stops and detaches the failed banner before inflating a new adspace view into the same
		// layout.
		adView.stop();
		mAdLayout.removeView(adView);
		adView = null;
		View inflateView = getLayoutInflater().inflate(R.layout.adspace, null);
    	mAdLayout.addView(inflateView);
	}

	/**
	 * Counts navigation presses across both arrow buttons; it resets to 0 when the ad is shown, so
	 * the ad appears on presses 10, 20, 30 and so on.
	 */
	private int imobileCount = 0;
	private void showImobile(){
    	imobileCount++;
    	
    	if(imobileCount == 10){
    		imobileCount = 0;
        	ImobileSdkAd.showAdForce(this, "YOUR_SPOT_ID", new ImobileSdkAdListener() {
    			
    			@Override
    			public void onAdCloseCompleted() {
    				
    			}

    		});
    	}
    }
	
    @Override
    public void onDestroy() {
    	if(adView != null){
        	adView.stop();
        	adView = null;
    	}
        
        // Called before super.onDestroy so the ad SDK is released while the activity still exists.
        ImobileSdkAd.activityDestory();
        super.onDestroy();
    }
    
	private long getDate(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		long firstStart = prefs.getLong("firstBoot", -1);
		long now = System.currentTimeMillis();

		// Whole days since first boot, counted from 1; for example, a first boot 36 hours ago
		// gives 1 + 1 = 2. An unset value (-1) or a result outside 1..101 falls back to 1.
		long sabun = (now - firstStart) / 86400000;
		sabun++;
		if(firstStart == -1 || sabun<1 || sabun >101){
			sabun = 1;
		}
		
		return sabun;
	}
	
	private boolean isCheet(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		long firstStart = prefs.getLong("firstBoot", -1);
		
		// An unset value (-1) is also below the threshold, so it returns true as well.
		if(firstStart < 1395932400L){
			return true;
		}
		
		return false;
	}
	
	private void checkAccount() {
		try {
			// When no ranking account exists yet, the user is asked for a name first; otherwise
			// the ranking screen opens without resubmitting scores.
			if (!NakamapRanking.isReady()) {
				showRankingDialog();
			} else {
				sendRanking(2);
			}
		} catch (Exception e) {
		
		}
	}

	private void showRankingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_ranking, null);
        
        final AlertDialog dialog = builder.create();
        dialog.setView(view,0, 0, 0, 0);
        
        final EditText nameText = (EditText) view.findViewById(R.id.edit_name);
        
        Button buttonClose = (Button) view.findViewById(R.id.button_send);
        buttonClose.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// The dialog is dismissed before the network signup starts, so a failed signup
            	// shows no message and gives no retry.
            	dialog.dismiss();
            	createAccount(nameText.getText().toString(),dialog);
            }
        });
        
        dialog.show();
	}
	
	private void createAccount(String name,final Dialog dialog){
		// Only a zero error code continues to the score submission; any other code is dropped
		// silently.
		API.signupWithBaseName(name, new Callback() {
			
			@Override
			public void onResult(int error, org.json.JSONObject jsonResult) {
				if(error == 0){
					try {
		    			sendRanking(1);

		    		} catch (Exception e) {
		    			Toast.makeText(NakamaDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
		    		}
				}
			}
		});
	}

	private void sendRanking(final int flag) {
		// Flag 2 only opens the ranking screen, flag 1 submits and then opens it, and flag 0
		// submits silently.
		if(flag != 2){
			// The three scores are sent one after another, each from the previous callback, so a
			// failure at any step stops the remaining submissions.
			API.sendRanking("maou_survive_ranking", getDate(), new Callback() {

				@Override
				public void onResult(int error, org.json.JSONObject jsonResult) {
					if (error == 0) {
						try {
							// Total experience is read fresh from the database; if no player row
							// exists, the exception is caught below.
							API.sendRanking("total_exp_ranking", getPlayer().getExperience(), new Callback() {

								@Override
								public void onResult(int error, org.json.JSONObject jsonResult) {
									if (error == 0) {
										try {
											API.sendRanking("nikki_ranking", getClearCount(), new Callback() {

												@Override
												public void onResult(int error, org.json.JSONObject jsonResult) {
													try {
														if (error == 0) {
															// Only a flow started by signup (flag 1) opens the
															// ranking screen after the last score is accepted.
															if(flag == 1){
																Intent intent = new Intent(NakamaDetailActivity.this, RankingActivity.class);
																intent.putExtra("EXTRA_PAGE", 0);
																startActivity(intent);
															}
														}
													} catch (Exception e) {
														if(flag == 1){
															Toast.makeText(NakamaDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
														}
													}
												}

											});
										} catch (Exception e) {
											// Error toasts appear only for the signup flow; flag 0
											// failures pass silently.
											if(flag == 1){
												Toast.makeText(NakamaDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
											}
										}
									}

								}

							});
						} catch (Exception e) {
							if(flag == 1){
								Toast.makeText(NakamaDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}

			});
		}else{
			Intent intent = new Intent(NakamaDetailActivity.this, RankingActivity.class);
			intent.putExtra("EXTRA_PAGE", 0);
			startActivity(intent);
		}
	}

	private void onFinishSendRanking() {
		try {
			// Submits silently, and only when an account is already ready; any SDK exception is
			// ignored.
			if (NakamapRanking.isReady()) {
				sendRanking(0);
			}
		} catch (Exception e) {

		}
	}
	
	private void setNewStoryCount(){
		int count = 0;
		AchievementDatabase achivementdatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achivementdatabase.getWritableDatabase();
		count = achivementdatabase.getNewClearList(db).size();
		db.close();
		
		mTextStoryCount.setText(String.valueOf(count));
		// The badge is hidden when no new clears exist and shown with the count otherwise.
		if(count <= 0){
			mLayoutNew.setVisibility(View.GONE);
		}else{
			mLayoutNew.setVisibility(View.VISIBLE);
		}
	}
	
	private int getClearRankCount() {

		AchievementDatabase database = new AchievementDatabase(this);
		SQLiteDatabase db = database.getWritableDatabase();
		int clearKazu = database.getClearCount(db);
		db.close();
		
    	return clearKazu;
    }
	
    /**
     * Supplies the third ranking score, the number of achievement clears.
     */
    private int getClearCount() {

		AchievementDatabase database = new AchievementDatabase(this);
		SQLiteDatabase db = database.getWritableDatabase();
		int clearKazu = database.getClearCount(db);
		db.close();
		
    	return clearKazu;
    }
    
	@Override
	public String getScreenName() {
		// The fixed label this screen returns through SuperActivity's getScreenName.
		return "召喚詳細";
	}
	
	private void setNewZukanCount(){
		int count = 0;
		ReadDatabase mreadDatabase = new ReadDatabase(this);
		SQLiteDatabase db2 = mreadDatabase.getWritableDatabase();
		count = mreadDatabase.getNewZukanCount(db2);
		db2.close();
		
		mTextStoryCountZukan.setText(String.valueOf(count));
		// Same badge rule as the story count: it is hidden at zero and shown with the number of
		// new entries otherwise.
		if(count <= 0){
			mLayoutNewZukan.setVisibility(View.GONE);
		}else{
			mLayoutNewZukan.setVisibility(View.VISIBLE);
		}
	}
}
