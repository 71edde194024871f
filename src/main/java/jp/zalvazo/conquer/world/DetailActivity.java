/*
 * Shows the detail page for one of 100 monster entries, chosen by the "position" intent extra, and
 * lets the user step through them with back and next buttons that wrap around. onCreate loads the
 * read flags once into readList; setInfo then reads the monster row for the current position,
 * fills the views and marks the entry read both in the database and in the in-memory list. The
 * same screen hosts icon and interstitial ads and a ranking button. That button either signs up a
 * ranking account or sends three scores in a chain of callbacks before opening the ranking screen.
 * Position is 1-based, and it indexes readList and the image table at position - 1.
 */
package jp.zalvazo.conquer.world;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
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

import java.util.List;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.data.Read;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

import org.json.JSONObject;

/**
 * Acts as AdListener for the AdView held in adView; a failed ad is swapped for the inflated ad
 * space layout.
 */
public class DetailActivity extends SuperActivity implements AdListener {
	private ImageView mImageHuman;
	private ImageView mImageFilter;
	private ImageView mNewImageView;
	private TextView mTextJoken;
	private TextView mTextTime;
	private TextView mTextDate;
	private TextView mTextCount;
	private TextView mTextName;
	/**
	 * 1-based entry number kept in 1..100 by the back and next handlers; shown as position/100.
	 */
	private int position;
	private Button mButtonCount;
	/**
	 * Loaded once in onCreate and not reloaded, so setInfo clears checkFlag here as well as in the
	 * database to keep the NEW badge hidden on a revisit.
	 */
	private List<Read> readList;
	private LinearLayout mAdLayout;
	private AdView adView;
	private RelativeLayout mLayoutNew;
	private TextView mTextStoryCount;

	/**
	 * Created in onCreate; onResume and onPause start and stop it, so it must exist before
	 * onResume runs.
	 */
	IconLoader<Integer> myIconLoader;

	/**
	 * Counts back and next taps; showImobile shows a forced ad on every tenth tap.
	 */
	private int imobileCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		// Read flags must be loaded before setInfo indexes readList; the connection is closed at
		// once because the list is kept in memory.
		ReadDatabase readDatabase = new ReadDatabase(DetailActivity.this);
		SQLiteDatabase db = readDatabase.getWritableDatabase();
		readList = readDatabase.getReadList(db);
		db.close();

		position = getIntent().getIntExtra("position", 0);
		// initView must run before setInfo, which writes into the views it looks up.
		initView();
		initButton();
		setInfo();
		initFooter();

		ImageButton buttonStory = (ImageButton) findViewById(R.id.button_story);
		// The story button replaces this screen with StoryActivity instead of stacking on top of
		// it.
		buttonStory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DetailActivity.this, StoryActivity.class));
				finish();
			}
		});


		mLayoutNew = (RelativeLayout) findViewById(R.id.layout_new);
		mTextStoryCount = (TextView) findViewById(R.id.text_newcount);
		// Needs mLayoutNew and mTextStoryCount, so it runs after both are looked up.
		setNewStoryCount();


//		アイコンローダーを生成
		if (myIconLoader == null) {
			// Five icon cells from the layout share this one loader, whose refresh interval is set
			// to 60 below.
			myIconLoader = new IconLoader<Integer>("ast00349uvk0s9ctwz5s", this);

			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell5)).addToIconLoader(myIconLoader);

			myIconLoader.setRefreshInterval(60);
		}


		// Registers and starts the interstitial spot that showImobile later shows under the same
		// spot id.
		ImobileSdkAd.registerSpot(this, "21843", "91746", "197791");
        ImobileSdkAd.start("197791");
	}

	@Override
	public void onResume() {
		super.onResume();
		myIconLoader.startLoading();
	}

	@Override
	public void onPause() {
		// Loading runs only while the activity is in the foreground, and it is stopped before the
		// superclass pause.
		myIconLoader.stopLoading();
		super.onPause();
	}

	private void initView() {
		mTextName = (TextView)findViewById(R.id.name);
		mTextCount = (TextView)findViewById(R.id.death);
		mTextDate = (TextView)findViewById(R.id.date);
		mTextTime = (TextView)findViewById(R.id.time);
		mTextJoken = (TextView)findViewById(R.id.joken);
		mImageHuman = (ImageView)findViewById(R.id.monster_image);
		mImageFilter = (ImageView)findViewById(R.id.filter);
		mNewImageView = (ImageView)findViewById(R.id.new_image);
	}

	/**
	 * Fills the views for the current position; if no monster row is found, nothing changes,
	 * including the read flag. The filter image is hidden once at least one of this monster has
	 * been defeated. The NEW image shows only when checkFlag is exactly 1.
	 */
	private void setInfo() {
		Monster monster = getMonster();
		if(monster != null) {
			mTextName.setText(monster.getName());
			mTextCount.setText(String.valueOf(monster.getDeathCount())+ "体");
			mTextDate.setText(getDate(monster.getDayFlag()));
			mTextTime.setText(getTime(monster.getTimeFlag()));
			mTextJoken.setText(getJoken(monster.getTargetEnemyId(),monster.getNeedEnemyCount()));
			// The image table is indexed by position, not by the adjusted database id.
			mImageHuman.setImageResource(MonsterUtil.MONSTER_RESOURSE_IDS[position-1]);
			if(monster.getDeathCount() > 0) {
				mImageFilter.setVisibility(ImageView.INVISIBLE);
			} else {
				mImageFilter.setVisibility(ImageView.VISIBLE);
			}

			if(readList.get(position - 1).getCheckFlag() != 1) {
				mNewImageView.setVisibility(ImageView.GONE);
			} else {
				mNewImageView.setVisibility(ImageView.VISIBLE);
			}

			//既読
			setChecked(readList.get(position - 1).getId());
			// Mirrors the database change in memory, since readList lives as long as the activity.
			readList.get(position - 1).setCheckFlag(0);

		}
	}
	/**
	 * Maps position to a monster id that skips id 17: positions 1-16 map to themselves, position
	 * 17 reads id 18, and position 100 reads id 101. Each call opens and closes its own
	 * connection.
	 */
	private Monster getMonster() {
		//モンスターを取得する
		int id = position;
		if(position >= 17) {
			id = id + 1;
		}
		MonsterDatabase monsterDatabase = new MonsterDatabase(DetailActivity.this);
		SQLiteDatabase db = monsterDatabase.getWritableDatabase();
		Monster monster = monsterDatabase.getMonster(db, id);
		db.close();
		return monster;
	}

	/**
	 * Same mapping for any value. getJoken first subtracts 1 from ids of 17 or more, so for
	 * example target id 18 becomes 17 and is mapped back to 18 here.
	 */
	private Monster getMonster(long posi) {
		//モンスターを取得する
		long id = posi;
		if(posi >= 17) {
			id = id + 1;
		}
		MonsterDatabase monsterDatabase = new MonsterDatabase(DetailActivity.this);
		SQLiteDatabase db = monsterDatabase.getWritableDatabase();
		Monster monster = monsterDatabase.getMonster(db, id);
		db.close();
		return monster;
	}

	private void initButton() {
		ImageButton buttonBack = (ImageButton) findViewById(R.id.button_back);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back wraps from 1 to 100 and next wraps from 100 to 1, which keeps position
				// within 1..100.
				if(position > 1) {
					position--;
				} else {
					position = 100;
				}
				// Refreshes the page and the counter text; each tap also advances the ad counter.
				setInfo();
				setCount();
				showImobile();
			}
		});

		ImageButton buttonNext = (ImageButton) findViewById(R.id.button_next);
		buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(position < 100) {
					position++;
				} else {
					position = 1;
				}
				setInfo();
				setCount();
				showImobile();
			}
		});

		ImageButton buttonGame = (ImageButton) findViewById(R.id.button_game);
		buttonGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to whatever started this activity; the fade comes from the overridden
				// finish.
				DetailActivity.this.finish();
			}
		});

		ImageButton buttonNakama = (ImageButton) findViewById(R.id.button_nakama);
		buttonNakama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces this screen with NakamaActivity instead of stacking on top of it.
				startActivity(new Intent(DetailActivity.this, NakamaActivity.class));
				DetailActivity.this.finish();
			}
		});

		ImageButton buttonRecommend = (ImageButton) findViewById(R.id.button_recommend);
		buttonRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stacks the ad wall on top, so back returns here.
				Intent intent = new Intent(DetailActivity.this, AMoAdSdkWallActivity.class);
				startActivity(intent);
			}
		});

		ImageButton buttonRanking = (ImageButton) findViewById(R.id.button_rank);
		buttonRanking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAccount();
			}
		});

		// setCount needs mButtonCount, so the button is looked up here before the first call.
		mButtonCount = (Button) findViewById(R.id.text_count);
		setCount();
	}

	private void showImobile() {
		imobileCount++;
		// After ten taps the counter hits 10, is reset to 0 and a forced ad is shown; the close
		// callback does nothing.
		if(imobileCount == 10) {
			imobileCount = 0;
            ImobileSdkAd.showAdForce(DetailActivity.this, "197791", new ImobileSdkAdListener() {
                @Override
                public void onAdCloseCompleted() {
                }
            });
		}
	}

	private void setCount() {
		// Position 5, for example, shows as "5/100".
		mButtonCount.setText(String.valueOf(position) + "/100");
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish call, including those from the buttons and onBackPressed, applies the fade
		// transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Returns to ZukanActivity at the page holding this entry, with 12 entries per page. Positions
	 * 1-12 give page 0, position 13 gives page 1, and position 100 gives 99 / 12 = 8.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("page", (position-1) / 12);
		intent.setClass(DetailActivity.this, ZukanActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Maps a time flag 0-16 to a displayed hour range; any other value yields an empty string.
	 */
	private String getTime(int flag) {
		String time = "";
		switch(flag) {
		case 0:
			time = "0時〜24時";
			break;
		case 1:
			time = "7時〜19時";
			break;
		case 2:
			time = "19時〜7時";
			break;
		case 3:
			time = "7時〜10時";
			break;
		case 4:
			time = "10時〜11時";
			break;
		case 5:
			time = "11時〜12時";
			break;
		case 6:
			time = "12時〜13時";
			break;
		case 7:
			time = "22時〜24時";
			break;
		case 8:
			time = "19時〜20時";
			break;
		case 9:
			time = "20時〜21時";
			break;
		case 10:
			time = "19時〜21時";
			break;
		case 11:
			time = "21時〜23時";
			break;
		case 12:
			time = "18時〜19時";
			break;
		case 13:
			time = "20時〜22時";
			break;
		case 14:
			time = "10時〜12時";
			break;
		case 15:
			time = "12時〜15時";
			break;
		case 16:
			time = "11時〜13時";
			break;
		}
		return time;
	}

	/**
	 * Maps a day flag 0-12 to displayed weekdays; any other value yields an empty string.
	 */
	private String getDate(int flag) {
		String date = "";
		switch(flag) {
		case 0:
			date = "全日";
			break;
		case 1:
			date = "月曜日・土曜日";
			break;
		case 2:
			date = "火曜日・土曜日";
			break;
		case 3:
			date = "水曜日・土曜日";
			break;
		case 4:
			date = "木曜日・日曜日";
			break;
		case 5:
			date = "金曜日・日曜日";
			break;
		case 6:
			date = "土曜日";
			break;
		case 7:
			date = "日曜日";
			break;
		case 8:
			date = "月曜日";
			break;
		case 9:
			date = "火曜日";
			break;
		case 10:
			date = "水曜日";
			break;
		case 11:
			date = "木曜日";
			break;
		case 12:
			date = "金曜日";
			break;
		}
		return date;
	}

	/**
	 * Builds the unlock-condition text. Target id 99 means the monster appears from treasure
	 * chests; otherwise the target's name and the needed count are combined. "なし" remains if the
	 * target row is missing.
	 */
	private String getJoken(long id, int count) {
		String text = "なし";
		if(id != 99) {
			// Undoes the +1 that getMonster(long) applies, so a stored id of 18 or more is looked
			// up as itself.
			if(id >= 17) {
				id = id -1;
			}
			Monster monster = getMonster(id);
			if(monster != null) {
				text = monster.getName()+ "を" +String.valueOf(count)+ "体倒す";
			}
		} else {
			text = "宝箱から稀に出現";
		}
		return text;
	}

	private void initFooter() {
		// The footer always starts with the static ad space layout placed in ad_layout.
		View inflateView = getLayoutInflater().inflate(R.layout.adspace, null);

		mAdLayout = (LinearLayout)findViewById(R.id.ad_layout);
		mAdLayout.addView(inflateView);
	}

	@Override
	public void adLoadSucceeded(AdView arg0) {
	}
	@Override
	public void detachedFromWindow(AdView arg0) {
	}
	@Override
	public void failedToReceiveAd(AdView arg0) {
		// Stops and drops the failed view, then puts a fresh ad space layout in its place.
		adView.stop();
		mAdLayout.removeView(adView);
		adView = null;

		View inflateView = getLayoutInflater().inflate(R.layout.adspace, null);
		mAdLayout.addView(inflateView);
	}

	@Override
	public void onDestroy() {
		// adView may be null if it was never set or was already dropped in failedToReceiveAd.
		if(adView  != null) {
			adView.stop();
			adView = null;
		}
		// The interstitial SDK is torn down before the superclass destroy.
		ImobileSdkAd.activityDestory() ;
		super.onDestroy();
	}

	/**
	 * Days since first boot, counting the first day as 1: a boot 36 hours ago gives 1 + 1 = 2. A
	 * missing firstBoot (-1), a clock earlier than boot, or more than 101 days all fall back to 1,
	 * so the result is in 1..101.
	 */
	private long getRankDate() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		long boot = pref.getLong("firstBoot", -1);
		long now = System.currentTimeMillis();
		// 86,400,000 ms per day, which fits in int before widening to long.
		long mili = 1000 * 60 * 60 * 24;
		long sabun = 1 + ((now - boot) / (mili));

		if(boot == -1 || sabun <= 0 || sabun > 101) {
			sabun = 1;
		}

		return sabun;
	}

	//異常者判定
	private boolean isCheet() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		long boot = pref.getLong("firstBoot", -1);
		long march = 1395932400;
        // Compares the stored firstBoot directly with the fixed value march; a missing firstBoot
        // (-1) is below it and so returns true.
        return boot < march;
    }

    /**
     * Without a ranking account the sign-up dialog is shown; with one, flag 2 opens the ranking
     * screen without sending scores. Exceptions are caught and ignored, so the tap then does
     * nothing.
     */
    private void checkAccount() {
		try {
			if(!NakamapRanking.isReady()) {
				//アカウントがまだ作られていない
				showRankingDialog();
			} else {
				//アカウントが作られている
				sendRanking(2);
			}
		} catch(Exception e) {

		}
	}

	/**
	 * The dialog is dismissed before sign-up starts, and the typed name is passed as the base
	 * name.
	 */
	private void showRankingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View inflateView = getLayoutInflater().inflate(R.layout.dialog_ranking, null);
		final AlertDialog dialog = builder.create();
		dialog.setView(inflateView, 0, 0, 0, 0);
		final EditText nameText = (EditText) inflateView.findViewById(R.id.edit_name);
		Button buttonClose = (Button) inflateView.findViewById(R.id.button_send);
		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				createAccount(nameText.getText().toString(), dialog);
			}
		});
		dialog.show();
	}

	private void createAccount(String name, Dialog dialog) {
		API.signupWithBaseName(name, new API.Callback() {
			@Override
			public void onResult(int code, JSONObject response) {
				// Only code 0 continues, to sendRanking(1), which submits the scores and then
				// opens the ranking; other codes end silently.
				if(code == 0) {
					//アカウント作成成功
				    //アカウント作成してランキング画面を開く
				    try {
				        sendRanking(1);
                    } catch(Exception e) {
                        Toast.makeText(DetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
                    }
				}
			}
		});
	}

	//flag・・・2ならランキング表示のみ、それ以外はランキング送信、1なら送信完了後にランキング表示
	private void sendRanking(final int flag) {
		// Scores go out one at a time, each only after the previous callback reports code 0: days
		// from getRankDate, then the player's experience, then the clear count. A non-zero code
		// stops the chain silently, and exceptions show a toast only when flag is 1.
		if(flag != 2) {
			API.sendRanking("maou_survive_ranking", getRankDate(), new API.Callback() {
				@Override
				public void onResult(int code, JSONObject response) {
					if(code == 0) {
						try {
							API.sendRanking("total_exp_ranking", getPlayer().getExperience(), new API.Callback() {
								@Override
								public void onResult(int code, JSONObject response) {
									if(code == 0) {
										try {
											API.sendRanking("nikki_ranking", getClearCount(), new API.Callback() {
												@Override
												public void onResult(int code,
														JSONObject response) {
													try {
														if(code == 0) {
															//ランキング送信完了
															if(flag == 1) {
																Intent intent = new Intent(DetailActivity.this, RankingActivity.class);
																intent.putExtra("EXTRA_PAGE", 0);
																startActivity(intent);
															}
														}
													} catch(Exception e2) {
														if(flag == 1) {
															Toast.makeText(DetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
														}
													}
												}
											});
										} catch(Exception e1) {
											if(flag == 1) {
												Toast.makeText(DetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
											}
										}
									}
								}
							});
						} catch(Exception e) {
							if(flag == 1) {
								Toast.makeText(DetailActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
		} else {
			// Flag 2 opens the ranking screen at page 0 directly, without sending anything.
			Intent intent = new Intent(this, RankingActivity.class);
			intent.putExtra("EXTRA_PAGE", 0);
			startActivity(intent);
		}
	}

	/**
	 * Submits the scores silently with flag 0 when an account exists; no ranking screen is opened.
	 */
	private void onFinishSendRanking() {
		try {
			if(NakamapRanking.isReady()) {
				sendRanking(0);
			}
		} catch(Exception e) {

		}
	}

	/**
	 * Reads player row 1, whose experience is the second score sent.
	 */
	private Player getPlayer() {
		PlayerDatabase playerDatabase = new PlayerDatabase(DetailActivity.this);
		SQLiteDatabase db = playerDatabase.getWritableDatabase();
		Player player = playerDatabase.getPlayer(db, 1);
		db.close();
		return player;
	}

	/**
	 * Shows the count of new cleared achievements and hides the badge layout when that count is
	 * zero.
	 */
	private void setNewStoryCount() {
		AchievementDatabase achievementDatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achievementDatabase.getWritableDatabase();
		int count = achievementDatabase.getNewClearList(db).size();
		db.close();
		mTextStoryCount.setText(String.valueOf(count));
		if(count <= 0) {
			mLayoutNew.setVisibility(View.GONE);
		} else {
			mLayoutNew.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clear count sent as the third ranking score.
	 */
	private int getClearCount() {
		int clear = 0;
		AchievementDatabase achievementDatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achievementDatabase.getWritableDatabase();
		clear = achievementDatabase.getClearCount(db);
		db.close();
		return clear;
	}

	@Override
	public String getScreenName() {
		return "図鑑詳細";
	}

	/**
	 * Persists the read state for one Read row by its id; setInfo clears the in-memory flag
	 * separately.
	 */
	private void setChecked(long id) {
		ReadDatabase readDatabase = new ReadDatabase(DetailActivity.this);
		SQLiteDatabase db = readDatabase.getWritableDatabase();
		readDatabase.setChecked(db, id);
		db.close();
	}
}
