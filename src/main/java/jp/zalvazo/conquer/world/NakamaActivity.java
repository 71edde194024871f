/*
 * Shows a grid of character slots, each with its picture revealed only when the player's level,
 * derived from stored experience, reaches the slot's required level and a target enemy's kill
 * count is met; otherwise the slot shows a filter image. Player, enemy, monster, achievement and
 * read data each come from their own SQLite helper, opened and closed around a single read.
 * Buttons lead to the story, ZukanActivity, offer-wall and ranking screens, and two badges show
 * counts of new story clears and new Zukan entries. Ranking scores are uploaded in a chained
 * sequence, both from the ranking button and when the activity is destroyed.
 */
package jp.zalvazo.conquer.world;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import java.util.ArrayList;
import java.util.List;

import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

import org.json.JSONObject;

public class NakamaActivity extends SuperActivity implements AdListener {

	/**
	 * The three ID arrays are parallel: index i in each names the container, picture and label of
	 * the same grid slot, twelve slots in all, and initZukanView walks them together.
	 */
	public static final int[] ZUKAN_VIEW_IDS = { R.id.zukan_01, R.id.zukan_02,
			R.id.zukan_03, R.id.zukan_04, R.id.zukan_05, R.id.zukan_06,
			R.id.zukan_07, R.id.zukan_08, R.id.zukan_09, R.id.zukan_10,
			R.id.zukan_11, R.id.zukan_12 };
	public static final int[] IMAGE_VIEW_IDS = { R.id.zukan_image_01,
			R.id.zukan_image_02, R.id.zukan_image_03, R.id.zukan_image_04,
			R.id.zukan_image_05, R.id.zukan_image_06, R.id.zukan_image_07,
			R.id.zukan_image_08, R.id.zukan_image_09, R.id.zukan_image_10,
			R.id.zukan_image_11, R.id.zukan_image_12 };
	public static final int[] TEXT_VIEW_IDS = { R.id.zukan_text_01,
			R.id.zukan_text_02, R.id.zukan_text_03, R.id.zukan_text_04,
			R.id.zukan_text_05, R.id.zukan_text_06, R.id.zukan_text_07,
			R.id.zukan_text_08, R.id.zukan_text_09, R.id.zukan_text_10,
			R.id.zukan_text_11, R.id.zukan_text_12 };

	private LinearLayout mAdLayout;
	private AdView adView;

	private List<LinearLayout> mLayouts;
	private List<ImageView> mImageViews;
	private List<TextView> mTextViews;

	private TextView mTextCount;
	private int count;
	private List<Monster> mList;
	private TextView mTextStoryCount;
	private RelativeLayout mLayoutNew;
	private TextView mTextStoryCountZukan;
	private RelativeLayout mLayoutNewZukan;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nakama_view);

		// initZukanView must run before setZukanView, which indexes into the view lists it fills.
		initZukanView();

		setZukanView();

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
				startActivity(new Intent(NakamaActivity.this, ZukanActivity.class));
				// Finishing here replaces this screen rather than stacking it, and the overridden
				// finish plays the fade transition.
				finish();
			}
		});

		ImageButton buttonRecommend = (ImageButton) findViewById(R.id.button_recommend);
		buttonRecommend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The offer wall is started without finishing, so Back returns to this screen.
				Intent intent = new Intent(NakamaActivity.this, AMoAdSdkWallActivity.class);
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
		ImageButton buttonStory = (ImageButton) findViewById(R.id.button_story);
		buttonStory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(NakamaActivity.this,
						StoryActivity.class));
				finish();
			}
		});

		// These badge views must be looked up before setNewStoryCount and setNewZukanCount, which
		// write into them.
		mLayoutNew = (RelativeLayout) findViewById(R.id.layout_new);
		mTextStoryCount = (TextView) findViewById(R.id.text_count);
		mLayoutNewZukan = (RelativeLayout) findViewById(R.id.layout_new_zukan);
		mTextStoryCountZukan = (TextView) findViewById(R.id.text_count_zukan);
		setNewStoryCount();
		setNewZukanCount();

		initFooter();
	}

	private void initZukanView() {
		mLayouts = new ArrayList<>();
		mImageViews = new ArrayList<>();
		mTextViews = new ArrayList<>();
		for (int i = 0; i < IMAGE_VIEW_IDS.length; i++) {
			// The slot index is turned into a one-based position, so slot 0 opens detail position
			// 1; the final copy lets each listener keep its own value.
			final int position = i + 1;
			// LinearLayout
			LinearLayout linearLayout = (LinearLayout) findViewById(ZUKAN_VIEW_IDS[i]);
			mLayouts.add(linearLayout);
			// ImageView
			ImageView imageView = (ImageView) findViewById(IMAGE_VIEW_IDS[i]);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(position);
				}
			});
			mImageViews.add(imageView);
			// TextView
			TextView textView = (TextView) findViewById(TEXT_VIEW_IDS[i]);
			mTextViews.add(textView);
		}
	}

	/**
	 * Passes the one-based slot position to NakamaDetailActivity as the "position" extra and
	 * closes this screen.
	 */
	private void goDetail(final int position) {
		Intent intent = new Intent();
		intent.setClass(this, NakamaDetailActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
		finish();
	}

	private void setZukanView() {
		int level = getPlayerLevel();
		List<Enemy> list = getEnemyList();
		// Only the first nine of the twelve slots are filled, and each uses entry i + 1, skipping
		// index 0 of the enemy list and name and image arrays, so the enemy list needs at least
		// ten entries.
		for (int i = 0; i < 9; i++) {
			mTextViews.get(i).setText(MonsterUtil.ENEMY_NAMES[i + 1]);
			// Both conditions must hold: with level 3, an entry whose exist level is 4 stays
			// filtered even if its kill count is met.
			if (level >= list.get(i + 1).getExsisLevel()
					&& isCout(list.get(i + 1))) {
				mImageViews.get(i).setImageResource(
						MonsterUtil.ENEMY_RESOURSE_IDS[i + 1]);
			} else {
				mImageViews.get(i).setImageResource(R.drawable.character_filter);
			}
		}
	}

	/**
	 * Returns true when no monster row exists for the enemy's target id, or when its death count
	 * has reached the needed count; for example, needing 5 with 3 deaths gives false.
	 */
	private boolean isCout(Enemy enemy) {
		MonsterDatabase monsterDatabase = new MonsterDatabase(this);
		SQLiteDatabase db = monsterDatabase.getWritableDatabase();
		Monster monster = monsterDatabase.getMonster(db,
				enemy.getTargetEnemyId());
		db.close();
		if (monster == null
				|| enemy.getNeedEnemyCount() <= monster.getDeathCount()) {
			return true;
		}
		return false;
	}

	/**
	 * Opens the enemy database, reads the whole list and closes the connection before returning
	 * the list.
	 */
	private List<Enemy> getEnemyList() {
		EnemyDatabase enemyDatabase = new EnemyDatabase(this);
		SQLiteDatabase db = enemyDatabase.getWritableDatabase();
		List<Enemy> list = enemyDatabase.getEnemyList(db);
		db.close();
		return list;
	}

	/**
	 * Every finish, including those from the button and detail handlers, ends with a fade-in and
	 * fade-out transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Always reads the player row with id 1; the result may be null, which getPlayerLevel handles
	 * by returning level 0.
	 */
	private Player getPlayer() {
		PlayerDatabase playerDatabase = new PlayerDatabase(this);
		SQLiteDatabase db = playerDatabase.getWritableDatabase();
		Player player = playerDatabase.getPlayer(db, 1);
		db.close();
		return player;
	}

	/**
	 * Each level costs ten times its number in experience, so level L is reached at 5 * L * (L -
	 * 1) total: experience 0 gives level 1, 25 gives level 2 (25-10=15, 15-20<0), and 30 gives
	 * level 3 (30-10-20=0, still not negative).
	 */
	private int getPlayerLevel() {
		Player player = getPlayer();
		int level = 0;
		if (player != null) {
			int experience = player.getExperience();
			int inc = 10;
			while (experience >= 0) {
				level++;
				experience -= inc * level;
			}
		}
		return level;
	}

	/**
	 * Fills the ad container with the static adspace layout.
	 */
	private void initFooter() {
		View inflateView = getLayoutInflater().inflate(R.layout.adspace, null);
		mAdLayout = (LinearLayout) findViewById(R.id.ad_layout);
		mAdLayout.addView(inflateView);

	}

	@Override
	public void adLoadSucceeded(AdView arg0) {
	}

	@Override
	public void detachedFromWindow(AdView arg0) {
	}

	/**
	 * Stops and removes the current ad view, then puts the static adspace layout in its place.
	 */
	@Override
	public void failedToReceiveAd(AdView arg0) {
		adView.stop();
		mAdLayout.removeView(adView);
		adView = null;
		View inflateView = getLayoutInflater().inflate(R.layout.adspace, null);
		mAdLayout.addView(inflateView);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.stop();
			adView = null;
		}
		// Uploads the scores silently with flag 0 when the ranking service is ready, before the
		// activity is torn down.
		onFinishSendRanking();
		super.onDestroy();
	}

	/**
	 * Returns the day number since the stored first boot, counting the first day as 1; for
	 * example, 2.5 days later gives 2 + 1 = 3. A missing value (-1) or a result outside 1 to 101
	 * falls back to 1.
	 */
	private long getDate() {
		long firstBoot = PreferenceManager.getDefaultSharedPreferences(this)
				.getLong("firstBoot", -1L);
		long now = System.currentTimeMillis();
		long sabun = (now - firstBoot) / 24 / 60 / 60 / 1000 + 1;
		if (firstBoot == -1L || sabun < 1 || sabun > 101) {
			sabun = 1L;
		}
		return sabun;
	}

	/**
	 * True when the stored first-boot value is below the fixed threshold, which includes the
	 * missing default of -1.
	 */
	private boolean isCheet() {
		long firstBoot = PreferenceManager.getDefaultSharedPreferences(this)
				.getLong("firstBoot", -1L);
		return firstBoot < 1395932400;
	}

	/**
	 * If the ranking service is not ready, asks for a name to sign up first; otherwise opens the
	 * ranking page directly with flag 2. Any exception is silently ignored.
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
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View inflateView = getLayoutInflater().inflate(R.layout.dialog_ranking,
				null);
		final AlertDialog dialog = builder.create();
		dialog.setView(inflateView, 0, 0, 0, 0);
		final EditText nameText = (EditText) inflateView
				.findViewById(R.id.edit_name);
		Button buttonClose = (Button) inflateView
				.findViewById(R.id.button_send);
		buttonClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the asynchronous signup starts, so the name is
				// read from the field in the same click.
				dialog.dismiss();
				createAccount(nameText.getText().toString(), dialog);
			}
		});
		dialog.show();
	}

	/**
	 * Signs up with the given name and, only on status 0, uploads the scores with flag 1 so the
	 * ranking page opens afterwards; an exception there shows the error toast.
	 */
	private void createAccount(String name, final Dialog dialog) {
		API.signupWithBaseName(name, new API.Callback() {
			@Override
			public void onResult(int status, JSONObject responseData) {
				if (status == 0) {
					try {
						sendRanking(1);
					} catch (Exception e) {
						Toast.makeText(NakamaActivity.this,
								"現在ランキング機能を正常にご利用頂けません。",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Flag 2 only opens the ranking page. Any other flag uploads three scores in sequence, each
	 * started only after the previous one returns status 0. Flag 1 also opens the ranking page
	 * after the last upload and shows a toast on exceptions, while flag 0 stays silent.
	 */
	private void sendRanking(final int flag) {
		if (flag != 2) {
			// The first score is the day count from getDate.
			API.sendRanking("maou_survive_ranking", getDate(),
					new API.Callback() {
						@Override
						public void onResult(int status,
								JSONObject responceData) {
							if (status == 0) {
								try {
									// The second score is the player's total experience.
									API.sendRanking("total_exp_ranking",
											getPlayer().getExperience(),
											new API.Callback() {
												@Override
												public void onResult(
														int status,
														JSONObject responceData) {
													if (status == 0) {
														try {
															// The third score is the number of cleared
															// achievements.
															API.sendRanking(
																	"nikki_ranking",
																	getClearCount(),
																	new API.Callback() {
																		@Override
																		public void onResult(
																				int status,
																				JSONObject responceData) {
																			try {
																				// The ranking page opens only for flag 1, so the
																				// silent upload from onDestroy never starts a new
																				// screen.
																				if (status == 0 && flag == 1) {
																					Intent intent = new Intent(
																							NakamaActivity.this,
																							RankingActivity.class);
																					intent.putExtra(
																							"EXTRA_PAGE",
																							0);
																					startActivity(intent);
																				}
																			} catch (Exception e) {
																				if (flag == 1) {
																					Toast.makeText(
																							NakamaActivity.this,
																							"現在ランキング機能を正常にご利用頂けません。",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			}
																		}
																	});
														} catch (Exception e) {
															if (flag == 1) {
																Toast.makeText(
																		NakamaActivity.this,
																		"現在ランキング機能を正常にご利用頂けません。",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}
													}
												}
											});
								} catch (Exception e) {
									if (flag == 1) {
										Toast.makeText(
												NakamaActivity.this,
												"現在ランキング機能を正常にご利用頂けません。",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
		} else {
			Intent intent = new Intent(this, RankingActivity.class);
			intent.putExtra("EXTRA_PAGE", 0);
			startActivity(intent);
		}
	}

	/**
	 * Exceptions from the ranking service are ignored so teardown continues.
	 */
	private void onFinishSendRanking() {
		try {
			if (NakamapRanking.isReady()) {
				sendRanking(0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the number of newly cleared story entries on the badge and hides the badge when the
	 * count is zero.
	 */
	private void setNewStoryCount() {
		AchievementDatabase achievementDatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achievementDatabase.getWritableDatabase();
		int count = achievementDatabase.getNewClearList(db).size();
		db.close();
		mTextStoryCount.setText(String.valueOf(count));
		if (count <= 0) {
			mLayoutNew.setVisibility(View.GONE);
		} else {
			mLayoutNew.setVisibility(View.VISIBLE);
		}
	}

	private int getClearCount() {
		AchievementDatabase achievementDatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achievementDatabase.getWritableDatabase();
		int count = achievementDatabase.getClearCount(db);
		db.close();
		return count;
	}

	@Override
	public String getScreenName() {
		return "召喚一覧";
	}

	/**
	 * Same pattern as the story badge, using the count of new Zukan entries from the read
	 * database.
	 */
	private void setNewZukanCount() {
		ReadDatabase readDatabase = new ReadDatabase(this);
		SQLiteDatabase db = readDatabase.getWritableDatabase();
		int count = readDatabase.getNewZukanCount(db);
		db.close();
		mTextStoryCountZukan.setText(String.valueOf(count));
		if (count <= 0) {
			mLayoutNewZukan.setVisibility(View.GONE);
		} else {
			mLayoutNewZukan.setVisibility(View.VISIBLE);
		}
	}

}
