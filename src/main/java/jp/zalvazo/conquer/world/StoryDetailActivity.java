/*
 * Shows one diary entry (an Achievement picked by its sort id) and lets the user page through
 * entries 1 to 50 with wrap-around, share a cleared entry, move to other screens, see ads and
 * submit rankings. onCreate loads every achievement into mList once, then setInfo draws the entry
 * at position - 1 and records it as read. The back and next buttons change position and draw it
 * again. checkAccount starts the ranking path: when the ranking SDK has no account it shows a name
 * dialog leading to createAccount and sendRanking(1), otherwise it calls sendRanking(2). The
 * badges for newly cleared entries and new zukan items are filled once, at creation.
 */
package jp.zalvazo.conquer.world;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.appvador.ad.AdListener;
import com.appvador.ad.AdView;
import com.kayac.lobi.ranking.sdk.NakamapRanking;
import com.kayac.lobi.ranking.sdk.activity.RankingActivity;
import com.kayac.lobi.ranking.sdk.net.API;

import java.util.List;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.zalvazo.conquer.world.achivement.Achievement;
import jp.zalvazo.conquer.world.achivement.AchievementConsts;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

import org.json.JSONObject;

public class StoryDetailActivity extends SuperActivity implements AdListener{

	/**
	 * A 1-based sort id: every lookup uses mList.get(position - 1), and the counter button shows
	 * it over 50.
	 */
	private long position;
	private ImageButton mButtonShare;
	private TextView textTitle;
	private TextView textJoken;
	private TextView textBeforeStory;
	private TextView textAfterStory;
	private ImageView imageClear;
	private ScrollView mScrollView;
	private LinearLayout mAdLayout;
	private AdView adView;
	private Button mButtonCount;
	/**
	 * A snapshot taken once in onCreate; later read or clear changes written to the database do
	 * not refresh it.
	 */
	private List<Achievement> mList;
	private RelativeLayout mLayoutNew;
	private TextView mTextStoryCount;
	private RelativeLayout mLayoutNewZukan;
	private TextView mTextStoryCountZukan;
	
	/**
	 * Counts page turns; showImobile sets it back to zero on every tenth turn.
	 */
	private int imobileCount = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_story_detail);

		// Must run before setInfo and before any share tap, since both index into mList.
		mList = getList();
		
		Intent intent = getIntent();
		Achievement selected = (Achievement)intent.getSerializableExtra("selected");
		// The "selected" extra must be a serialized Achievement whose sort id lies between 1 and
		// mList.size(); otherwise the position - 1 lookup in setInfo throws.
		position = selected.getSortId();

		// ScrollViewを取得しておく
		mScrollView = (ScrollView) findViewById(R.id.scroll);

		// レイアウトから細かい項目を取得
		textTitle = (TextView) findViewById(R.id.text_title);
		textJoken = (TextView) findViewById(R.id.text_joken);
		textBeforeStory = (TextView) findViewById(R.id.text_before);
		imageClear = (ImageView) findViewById(R.id.image_clear);
		textAfterStory = (TextView) findViewById(R.id.text_after);
		mButtonShare = (ImageButton) findViewById(R.id.button_share);
		
		mLayoutNewZukan = (RelativeLayout) findViewById(R.id.layout_new_zukan);
		mTextStoryCountZukan = (TextView) findViewById(R.id.text_count_zukan);
		// Runs only after both zukan badge views have been found, because it writes into them.
		setNewZukanCount();

		// 共有ボタンを書く
		mButtonShare.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// position is read when the button is tapped, so after paging the shared title is
				// that of the entry now on screen.
				intent.putExtra(Intent.EXTRA_TEXT,
						"「" + mList.get((int)position - 1).getTitle() + "」をクリアしました\n#世界征服できない\nhttps://play.google.com/store/apps/details?id=jp.zalvazo.conquer.world");
				startActivity(intent);
			}
		});
		
		// 日記をめくるボタンを書く
		initButton();
		// Must be found before setCount runs, since setCount writes into this button.
		mButtonCount = (Button) findViewById(R.id.text_count);
		
		// 日記数表示
		setInfo();
		setCount();
		
		mLayoutNew = (RelativeLayout) findViewById(R.id.layout_new);
		mTextStoryCount = (TextView) findViewById(R.id.text_newcount);
		setNewStoryCount();
		
		ImageButton buttonGame = (ImageButton) findViewById(R.id.button_game);
		buttonGame.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Returns to whatever activity lies below on the back stack, unlike onBackPressed,
				// which starts StoryActivity again.
				finish();
				return;
			}
		});
		
		ImageButton buttonZukan = (ImageButton) findViewById(R.id.button_zukan);
		buttonZukan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StoryDetailActivity.this, ZukanActivity.class));
				finish();
				return;
			}
		});

		ImageButton buttonNakama = (ImageButton) findViewById(R.id.button_nakama);
		buttonNakama.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StoryDetailActivity.this, NakamaActivity.class));
				finish();
				return;
			}
		});
		
		ImageButton buttonRecommend = (ImageButton) findViewById(R.id.button_recommend);
		buttonRecommend.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// AMoAdSdkWallActivityを表示する。
				Intent intent = new Intent(StoryDetailActivity.this, AMoAdSdkWallActivity.class);
				startActivity(intent);				
			}
		});

		ImageButton buttonRanking = (ImageButton) findViewById(R.id.button_rank);
		buttonRanking.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				checkAccount();
			}
		});
		
		// バナー
		initFooter();
		
		setCount();
		
		// The spot id passed to start is the same one that showImobile later forces on screen.
		ImobileSdkAd.registerSpot(this, "21843", "91746","197791");
		
		ImobileSdkAd.start("197791");


	}
	
	/**
	 * Only the size of the newly cleared list is used. A count of 0 hides the badge with GONE, so
	 * it takes no space; any positive count shows the badge with that number.
	 */
	private void setNewStoryCount() {
		AchievementDatabase mAdh = new AchievementDatabase(this);
		SQLiteDatabase db = mAdh.getWritableDatabase();
		List<Achievement> list = mAdh.getNewClearList(db);
		int count = list.size();
		db.close();
		
		mTextStoryCount.setText(String.valueOf(count));
		
		if(count <= 0){
			mLayoutNew.setVisibility(View.GONE);
		}
		else{
			mLayoutNew.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Draws the entry at position - 1. With no after-story, only the before text, the share button
	 * and the clear image show. With an after-story that has been cleared, the after text shows in
	 * black, aligned left. With one not yet cleared, sharing is hidden, the clear image turns
	 * INVISIBLE (it keeps its space) and a white, centred placeholder appears.
	 */
	private void setInfo(){

		Achievement story = mList.get((int)position - 1);

		textTitle.setText(story.getTitle());
		textJoken.setText(story.getJokenText());
		textBeforeStory.setTextColor(Color.BLACK);
		textBeforeStory.setGravity(Gravity.LEFT);
		textBeforeStory.setText(story.getBeforeStory());

		// An empty after-story means the entry has no second part; getAfterStory must not return
		// null here.
		if(story.getAfterStory().equals("")){

			textAfterStory.setVisibility(View.GONE);
			mButtonShare.setVisibility(View.VISIBLE);
			imageClear.setVisibility(View.VISIBLE);
			textBeforeStory.setVisibility(View.VISIBLE);

		}
		else {
			if(story.getClearFlag() == AchievementConsts.FLAG_ON){

				textAfterStory.setVisibility(View.VISIBLE);
				mButtonShare.setVisibility(View.VISIBLE);
				textAfterStory.setText(story.getAfterStory());
				imageClear.setVisibility(View.VISIBLE);
				textAfterStory.setTextColor(Color.BLACK);
				textAfterStory.setGravity(Gravity.LEFT);
				textBeforeStory.setVisibility(View.VISIBLE);

			}
			else {

				textAfterStory.setVisibility(View.VISIBLE);
				mButtonShare.setVisibility(View.GONE);
				imageClear.setVisibility(View.INVISIBLE);
				textAfterStory.setTextColor(Color.WHITE);
				textAfterStory.setGravity(Gravity.CENTER);
				textAfterStory.setText("続きはクリア後に表示されます");
				textBeforeStory.setVisibility(View.VISIBLE);

			}

		}

		// Runs after the clear branches, so an unreleased entry is always masked whatever its
		// clear flag. imageClear keeps the state the earlier branch gave it.
		if(story.getShowFlag() == AchievementConsts.FLAG_OFF){

			textAfterStory.setVisibility(View.VISIBLE);
			mButtonShare.setVisibility(View.GONE);
			textTitle.setText("？？？？？");
			textJoken.setText("？？？？？");
			textAfterStory.setTextColor(Color.WHITE);
			textAfterStory.setGravity(Gravity.CENTER);
			textAfterStory.setText("この日記はまだ解放されていません");
			textBeforeStory.setVisibility(View.GONE);
		}

		// 自動スクロール
		mScrollView.scrollTo(0, textTitle.getTop());
		
		// Called for locked entries too; saveRead itself skips them.
		saveRead(story);

	}
	
	private void setCount(){
		// For example, position 7 shows "7/50". The total is fixed at 50 and does not depend on
		// mList.size().
		mButtonCount.setText(String.valueOf(position) + "/50");
	}

	// ボタン作成
	private void initButton(){
		
		// Both buttons wrap within 1..50: back from 1 goes to 50, next from 50 goes to 1. mList
		// must therefore hold at least 50 entries. Every turn also counts toward the interstitial
		// ad.
		ImageButton buttonBack = (ImageButton) findViewById(R.id.button_back);
		buttonBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(position > 1)position--;
				else position = 50;
				setInfo();
				setCount();
				showImobile();
			}
		});

		ImageButton buttonNext = (ImageButton) findViewById(R.id.button_next);
		buttonNext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(position < 50)position++;
				else position = 1;
				setInfo();
				setCount();
				showImobile();
			}
		});
	}
	
	/**
	 * Any exception is swallowed, so a failed check leaves the tap with no visible effect.
	 */
	private void checkAccount(){
		
		try{
			if (!NakamapRanking.isReady()) {
				showRankingDialog();
			} else {
				sendRanking(2);
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * The dialog's only button closes it and passes the typed name to createAccount.
	 */
	private void showRankingDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View aView = this.getLayoutInflater().inflate(R.layout.dialog_ranking,null);
		
		// ダイアログ作成
		final AlertDialog dialog = builder.create();
		// The four zeros remove the default spacing around the custom view.
		dialog.setView(aView ,0 ,0 ,0 ,0);
		
		// テキスト
		final EditText nameText = (EditText)aView.findViewById(R.id.edit_name);
		
		// 閉じるボタン
		Button buttonClose = (Button)aView.findViewById(R.id.button_send);
		buttonClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The name is still read from the EditText after dismissal, since the view object
				// remains reachable.
				dialog.dismiss();
				createAccount(nameText.getText().toString(),dialog);
			}
		});
		
		dialog.show();
		
	}
	
	/**
	 * Only result code 0 goes on, calling sendRanking(1) so that the ranking screen opens once all
	 * scores are sent. Any other code ends silently.
	 */
	private void createAccount(final String name, final Dialog dialog){
		
		final Activity activity = this;
		
		API.signupWithBaseName(name, new API.Callback() {
		    @Override
		    public void onResult(int resultCode, JSONObject jsonObject) {
		        if (resultCode == 0) {
		        	try{
						sendRanking(1);
					}
					catch(Exception e){
						Toast.makeText(activity, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
					}
		        }
		    }
		});
		
	}
	
	/**
	 * Turns 1 to 9 only increment the counter; the 10th forces the ad and resets it to 0, so an ad
	 * appears on every tenth page turn.
	 */
	private void showImobile(){

		imobileCount++;

		if(imobileCount == 10){
			
			imobileCount = 0;
			
			ImobileSdkAd.showAdForce(this, "197791", new ImobileSdkAdListener() {
				@Override
				public void onAdCloseCompleted() {
				}
			});

		}

	}

	/**
	 * flag 2 opens the ranking screen without sending anything. Any other flag sends three scores
	 * in a chain, each only after the previous returned 0: days since first boot, then player
	 * experience, then the clear count. A non-zero result stops the chain silently. With flag 1
	 * the ranking screen opens after the third succeeds, and exceptions show a toast; other flags
	 * stay silent.
	 */
	@SuppressWarnings("deprecation")
	private void sendRanking(final int flag){
		
		if(flag != 2){
			API.sendRanking("maou_survive_ranking", getDate(), new API.Callback(){
				@Override
				public void onResult(int resultCode, JSONObject jsonObject) {
					if(resultCode == 0){
						try{
							API.sendRanking("total_exp_ranking", getPlayer().getExperience(), new API.Callback(){
								@Override
								public void onResult(int resultCode, JSONObject jsonObject) {
									if(resultCode == 0){
										try{
											API.sendRanking("nikki_ranking", getClearCount(), new API.Callback(){
												@Override
												public void onResult(int resultCode, JSONObject jsonObject) {
													try{
														if(resultCode == 0 && flag == 1){
															Intent intent = new Intent(StoryDetailActivity.this,RankingActivity.class);
															intent.putExtra("EXTRA_PAGE", 0);
															startActivity(intent);
														}
													}
													catch(Exception e){
														if(flag == 1){
															Toast.makeText(StoryDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();	
														}
													}
												}
											});
										}
										catch(Exception e){
											if(flag == 1){
												Toast.makeText(StoryDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();	
											}
										}
									}
								}
							});
						}
						catch(Exception e){
							if(flag == 1){
								Toast.makeText(StoryDetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();	
							}
						}
					}
				}
			});
		}
		else{
			Intent intent = new Intent(StoryDetailActivity.this,RankingActivity.class);
			intent.putExtra("EXTRA_PAGE", 0);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Sends all three scores silently (flag 0), and only when the ranking SDK already has an
	 * account; errors are swallowed.
	 */
	private void onFinishSendRanking(){
		
		try{
			if(NakamapRanking.isReady()){
				sendRanking(0);
			}
		}
		catch(Exception e){
		}
		
	}

	// フッター表示
	private void initFooter(){
		
		// Adds the static adspace layout as the footer in ad_layout.
		View footer = this.getLayoutInflater().inflate(R.layout.adspace, null);

		mAdLayout = (LinearLayout) findViewById(R.id.ad_layout);
		mAdLayout.addView(footer);

	}

	@Override
	public void adLoadSucceeded(AdView arg0) {

	}

	@Override
	public void detachedFromWindow(AdView arg0) {

	}

	/**
	 * Removes the failed banner and puts the static adspace footer in its place.
	 */
	@Override
	public void failedToReceiveAd(AdView arg0) {

		adView.stop();
		mAdLayout.removeView(adView);
		adView = null;

		View footer = this.getLayoutInflater().inflate(R.layout.adspace, null);
		mAdLayout.addView(footer);

	}

	@Override
	public void onDestroy() {
		if(adView!=null)	{
			adView.stop();
			adView = null;
		}
		ImobileSdkAd.activityDestory();
		super.onDestroy();

	}

	// 経過日数を取得
		private long getDate(){

			long date;

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

			long firstboot = sp.getLong("firstBoot", -1);
			long now = System.currentTimeMillis();

			// For example, a first boot 36 hours ago gives 129600000 / 86400000 = 1, plus 1 = 2.
			// The first day counts as 1.
			long sabun = ((now - firstboot) / 86400000L) + 1;

			// A missing key (-1), or any result outside 1..101, falls back to 1.
			if(firstboot==-1 || sabun < 1 || sabun > 101){
				date = 1;
			}
			else{
				date = sabun;
			}

			return date;

		}

		/**
		 * Returns true for any stored firstBoot below the fixed threshold, including the -1
		 * default when the key is absent.
		 */
		private boolean isCheet(){

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

			long firstboot = sp.getLong("firstBoot", -1);

			if(firstboot < 1395932400L){
				return true;    	
			}
			else{
				return false;
			}

		}
		
		/**
		 * Always reads the player row with id 1.
		 */
		private Player getPlayer(){

			PlayerDatabase pdh = new PlayerDatabase(this);
			SQLiteDatabase db = pdh.getWritableDatabase();

			long id = 1;
			Player player = pdh.getPlayer(db, id);

			db.close();
			return player;

		}

	/**
	 * Every finish call, the button handlers included, leaves with the fade animations.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * Back starts StoryActivity with update set to false rather than returning to the previous
	 * activity, then closes this one.
	 */
	@Override
	public void onBackPressed() {
		
		Intent intent = new Intent();
		intent.putExtra("update", false);
		
		intent.setClass(StoryDetailActivity.this, StoryActivity.class);
		startActivity(intent);
		finish();

	}
	
	/**
	 * Like every database helper here, it opens its own connection and closes it before returning.
	 */
	private List<Achievement> getList(){
		AchievementDatabase mAdh = new AchievementDatabase(this);
		SQLiteDatabase db = mAdh.getWritableDatabase();
		List<Achievement> list = mAdh.getList(db);
		db.close();
		return list;
	}
	
	/**
	 * Only released entries (show flag on) are recorded as read.
	 */
	private void saveRead(Achievement selected){
		
		if(selected.getShowFlag() == AchievementConsts.FLAG_ON){
			AchievementDatabase adh = new AchievementDatabase(this);
			SQLiteDatabase db = adh.getWritableDatabase();
			adh.saveRead(db, selected);
			db.close();
		}

	}
	
	private int getClearCount(){
		
		AchievementDatabase adh = new AchievementDatabase(this);
		SQLiteDatabase db = adh.getWritableDatabase();
		int count = adh.getClearCount(db);
		db.close();
		
		return count;
		
	}
	
	@Override
	public String getScreenName() {

		return "日記詳細";

	}
	
	/**
	 * Mirrors setNewStoryCount for the zukan badge: 0 hides it, any positive count shows the
	 * number.
	 */
	private void setNewZukanCount() {
		
		ReadDatabase mRdh = new ReadDatabase(this);
		SQLiteDatabase db = mRdh.getWritableDatabase();
		int count = mRdh.getNewZukanCount(db);
		db.close();
		
		mTextStoryCountZukan.setText(String.valueOf(count));
		
		if(count <= 0){
			mLayoutNewZukan.setVisibility(View.GONE);
		}
		else{
			mLayoutNewZukan.setVisibility(View.VISIBLE);
		}
	}
	
}
