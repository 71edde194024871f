/*
 * Shows a paged monster catalogue of twelve slots per page across nine pages, and sends the
 * player's scores to an online ranking. onCreate marks entries read, loads the read flags and the
 * monster list, then fills the slots for the page given by the "page" extra. Back and next move
 * the shared count field with wrap-around, and each change redraws the slots and the page label.
 * Tapping a slot opens its detail screen by a 1-based index. Ranking uploads chain three scores
 * one after another, either on demand from the ranking button or when the screen is destroyed.
 */
package jp.zalvazo.conquer.world;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.data.Read;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

import org.json.JSONObject;

public class ZukanActivity extends SuperActivity implements AdListener {
	/**
	 * The four id arrays are read in parallel by index, so slot i uses entry i of each; they must
	 * stay the same length and order.
	 */
	public static final int[] ZUKAN_VIEW_IDS = new int[] {R.id.zukan_01, R.id.zukan_02,
		R.id.zukan_03, R.id.zukan_04, R.id.zukan_05, R.id.zukan_06, R.id.zukan_07,
		R.id.zukan_08, R.id.zukan_09, R.id.zukan_10, R.id.zukan_11, R.id.zukan_12 };

	public static final int[] IMAGE_VIEW_IDS = new int[] {R.id.zukan_image_01, R.id.zukan_image_02,
		R.id.zukan_image_03, R.id.zukan_image_04, R.id.zukan_image_05, R.id.zukan_image_06, R.id.zukan_image_07,
		R.id.zukan_image_08, R.id.zukan_image_09, R.id.zukan_image_10, R.id.zukan_image_11, R.id.zukan_image_12};

	public static final int[] TEXT_VIEW_IDS = new int[] {R.id.zukan_text_01, R.id.zukan_text_02,
		R.id.zukan_text_03, R.id.zukan_text_04, R.id.zukan_text_05, R.id.zukan_text_06, R.id.zukan_text_07,
		R.id.zukan_text_08, R.id.zukan_text_09, R.id.zukan_text_10, R.id.zukan_text_11, R.id.zukan_text_12};

	public static final int[] IMAGE_NEW_IDS = new int[] {R.id.zukan_new_01, R.id.zukan_new_02,
		R.id.zukan_new_03, R.id.zukan_new_04, R.id.zukan_new_05, R.id.zukan_new_06, R.id.zukan_new_07,
		R.id.zukan_new_08, R.id.zukan_new_09, R.id.zukan_new_10, R.id.zukan_new_11, R.id.zukan_new_12};

	private List<LinearLayout> mLayouts;
	private List<ImageView> mImageViews, mNewViews;
	private List<TextView> mTextViews;

	private List<Monster> mList;
	private List<Read> readList;

	private TextView mTextCount;
	private TextView mTextStoryCount;

	private RelativeLayout mLayoutNew;

	private AdView adView;

	private LinearLayout mAdLayout;

	/**
	 * Zero-based current page, from 0 to 8; the slot click listeners read it when tapped, so it
	 * must hold the displayed page.
	 */
	private int count;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zukan_view);

		Intent intent = getIntent();

		// Missing extra opens the first page.
		count = intent.getIntExtra("page", 0);

		// Runs before the read list is loaded, so the flags loaded below already include this
		// update.
		setRead();
		ReadDatabase readDatabase = new ReadDatabase(this);
		SQLiteDatabase db = readDatabase.getWritableDatabase();
		readList = readDatabase.getReadList(db);
		db.close();

		initZukanView();

		setZukanView(count);

		setPageCount();

		ImageButton buttonStory = (ImageButton) findViewById(R.id.button_story);
		buttonStory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZukanActivity.this, StoryActivity.class));
				finish();
			}
		});

		mLayoutNew = (RelativeLayout) findViewById(R.id.layout_new);

		mTextStoryCount = (TextView) findViewById(R.id.text_newcount);

		setNewStoryCount();

		ImageButton buttonBack = (ImageButton) findViewById(R.id.button_back);
		buttonBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps from the first page to the last (index 8, shown as 9/9).
				if (count > 0) count--;
				else {
					count = 8;
				}

				setZukanView(count);

				setPageCount();
			}
		});

		ImageButton buttonNext = (ImageButton) findViewById(R.id.button_next);
		buttonNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps from page index 8 back to 0; the limit matches the fixed "/9" in
				// setPageCount.
				if (count < 8) count++;
				else {
					count = 0;
				}

				setZukanView(count);

				setPageCount();
			}
		});

		ImageButton buttonGame = (ImageButton) findViewById(R.id.button_game);
		buttonGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageButton buttonNakama = (ImageButton) findViewById(R.id.button_nakama);
		buttonNakama.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZukanActivity.this, NakamaActivity.class));
				finish();
			}
		});

		ImageButton buttonRecommend = (ImageButton) findViewById(R.id.button_recommend);
		buttonRecommend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZukanActivity.this, AMoAdSdkWallActivity.class);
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

		initFooter();
	}

	/**
	 * Must run before setZukanView, because that method indexes these lists and mList.
	 */
	private void initZukanView() {
		mTextCount = (TextView) findViewById(R.id.text_count);

		mLayouts = new ArrayList<LinearLayout>();
		mImageViews = new ArrayList<ImageView>();
		mNewViews = new ArrayList<ImageView>();
		mTextViews = new ArrayList<TextView>();

		for (int i = 0; i < IMAGE_VIEW_IDS.length; i++) {
			final int position = i;

			LinearLayout linearLayout = (LinearLayout) findViewById(ZUKAN_VIEW_IDS[i]);

			mLayouts.add(linearLayout);

			ImageView imageView = (ImageView) findViewById(IMAGE_VIEW_IDS[i]);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Converts slot and page to a 1-based catalogue number, e.g. third slot
					// (position 2) on page index 1 gives 2 + 12 + 1 = 15.
					goDetail(position + count * 12 + 1);
				}
			});
			mImageViews.add(imageView);

			ImageView imageNew = (ImageView) findViewById(IMAGE_NEW_IDS[i]);
			mNewViews.add(imageNew);

			TextView textView = (TextView) findViewById(TEXT_VIEW_IDS[i]);
			mTextViews.add(textView);
		}

		MonsterDatabase monsterDatabase = new MonsterDatabase(this);
		SQLiteDatabase db = monsterDatabase.getWritableDatabase();
		mList = monsterDatabase.getMonsterList(db);
		db.close();
	}

	private void setZukanView(int page) {
		// Covers catalogue indices page*12 to page*12+11, and i % 12 maps each to its slot; page 2
		// covers indices 24 to 35.
		for (int i = page * 12; i < (page + 1) * 12; i++) {
			if (i < mList.size()) {
				mLayouts.get(i % 12).setVisibility(View.VISIBLE);

				mTextViews.get(i % 12).setText(mList.get(i).getName());

				// A monster with a death count of zero shows the filter image instead of its
				// sprite.
				if (mList.get(i).getDeathCount() != 0) {
					mImageViews.get(i % 12).setImageResource(MonsterUtil.MONSTER_RESOURSE_IDS[i]);
				} else {
					mImageViews.get(i % 12).setImageResource(R.drawable.character_filter);
				}

				// The new badge shows only when the check flag equals exactly 1.
				if (readList.get(i).getCheckFlag() != 1) {
					mNewViews.get(i % 12).setVisibility(View.GONE);
				} else {
					mNewViews.get(i % 12).setVisibility(View.VISIBLE);
				}
			} else {
				// INVISIBLE rather than GONE, so the empty slot keeps its space in the grid on a
				// short last page.
				mLayouts.get(i % 12).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Displays count as 1-based over a fixed total of nine, e.g. count 0 shows "1/9".
	 */
	private void setPageCount() {
		int c = count + 1;
		mTextCount.setText(c + "/9");
	}

	/**
	 * Every exit through finish, including the navigation buttons and goDetail, gets the fade
	 * transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void goDetail(int position) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
		finish();
	}

	/**
	 * Inflates the ad layout and places it in the footer container.
	 */
	private void initFooter() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.adspace, null);

		mAdLayout = (LinearLayout) findViewById(R.id.ad_layout);

		mAdLayout.addView(view);
	}

	@Override
	public void adLoadSucceeded(AdView arg0) {}

	@Override
	public void detachedFromWindow(AdView arg0) {}

	/**
	 * Replaces the failed ad view with a freshly inflated copy of the ad layout.
	 */
	@Override
	public void failedToReceiveAd(AdView arg0) {
		adView.stop();
		mAdLayout.removeView(adView);
		adView = null;

		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.adspace, null);
		mAdLayout.addView(view);
	}

	/**
	 * Sends the scores on exit, but only when the ranking SDK is already ready.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.stop();
			adView = null;
		}

		onFinishSendRanking();

		super.onDestroy();
	}

	/**
	 * Days since first boot, counted from 1; e.g. a first boot 3.5 days ago gives 1 + 3 = 4. Any
	 * result outside 1 to 101, or a missing first-boot value, is reset to 1.
	 */
	private long getDate() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		long firstBoot = pref.getLong("firstBoot", -1);

		long nowDate = System.currentTimeMillis();
		// The difference is in milliseconds, and integer division keeps whole days only.
		long sabun = 1 + (nowDate - firstBoot) / (1000 * 60 * 60 * 24);

		if (firstBoot == -1 || sabun < 1 || sabun > 101) {
			sabun = 1;
		}

		return sabun;
	}

	private boolean isCheet() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		long firstBoot = pref.getLong("firstBoot", -1);

		return firstBoot < 1395932400;
	}

	/**
	 * アカウント持ってるか
	 */
	private void checkAccount() {
		// When the SDK is not ready, a name is asked for so an account can be created. Otherwise
		// flag 2 opens the ranking without sending scores. Any exception is ignored.
		try {
			if (!NakamapRanking.isReady()) {
				showRankingDialog();
			} else {
				sendRanking(2);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * ランキングダイアログを表示
	 */
	private void showRankingDialog() {
		// ダイアログ表示
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// The view is set with zero padding so the custom layout fills the dialog.
		View view = getLayoutInflater().inflate(R.layout.dialog_ranking, null);
		final AlertDialog dialog = alertDialogBuilder.create();
		dialog.setView(view, 0, 0, 0, 0);

		final EditText nameText = (EditText) view.findViewById(R.id.edit_name);
		Button buttonClose = (Button) view.findViewById(R.id.button_send);
		buttonClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before signup starts, so a failed signup leaves no dialog
				// open.
				dialog.dismiss();
				createAccount(nameText.getText().toString(), dialog);
			}
		});

		dialog.show();
	}

	/**
	 * アカウント作成
	 * @param userName ユーザ名
	 * @param dialog ダイアログ
	 */
	private void createAccount(String userName, final Dialog dialog) {
		// Only result code 0 continues to the upload; other codes end quietly.
		API.signupWithBaseName(userName, new API.Callback() {

			@Override
			public void onResult(int resCode, JSONObject json) {
				if (resCode == 0) {
					try {
						// ユーザ作成に成功したら点数を送る
						sendRanking(1);
					} catch (Exception e) {
						// Shown when the upload cannot be started after a successful signup.
						Toast.makeText(ZukanActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * ランキングに点数を送る
	 * @param flag 0の時は送信のみ 1の時は送信後にランキングを表示 2の時は送信せずにランキングを表示
	 */
	private void sendRanking (final int flag) {
		// ランキングに点数を送る
		if (flag != 2) {		// ランキング表をすぐに表示する場合には送信をスキップさせる

			// 今日生き延びた日数
			API.sendRanking("maou_survive_ranking", getDate(), new API.Callback() {

				// Each upload starts only after the previous one returns 0, so a failure anywhere
				// stops the rest of the chain.
				@Override
				public void onResult(int resCode, JSONObject json) {
					if (resCode == 0) {
						try {
							// 累計経験値
							API.sendRanking("total_exp_ranking", getPlayer().getExperience(), new API.Callback() {

								@Override
								public void onResult(int resCode, JSONObject json) {
									// The experience upload succeeded; next comes the clear count.
									if (resCode == 0) {
										try {
											// 達成数
											API.sendRanking("nikki_ranking", getClearCount(), new API.Callback() {

												@Override
												public void onResult(int resCode, JSONObject json) {
													try {
														// Flag 1 opens the ranking screen only after all
														// three uploads; flag 0 stops here with nothing
														// shown.
														if (resCode == 0 && flag == 1) {
															Intent intent = new Intent(ZukanActivity.this, RankingActivity.class);
															intent.putExtra("EXTRA_PAGE", 0);
															startActivity(intent);
														}
													} catch (Exception e) {
														// Error toasts are shown only for flag 1, because
														// flag 0 runs while the screen is being destroyed.
														if (flag == 1) {
															Toast.makeText(ZukanActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
														}
													}
												}
											});
										} catch (Exception e) {
											if (flag == 1) {
												Toast.makeText(ZukanActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
											}
										}

									}
								}
							});
						} catch (Exception e) {
							if (flag == 1) {
								Toast.makeText(ZukanActivity.this, "現在ランキング機能を正常にご利用頂けません。", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
		} else {
			// Flag 2 skips every upload and opens the ranking screen straight away.
			Intent intent = new Intent(ZukanActivity.this, RankingActivity.class);
			intent.putExtra("EXTRA_PAGE", 0);
			startActivity(intent);
		}
	}

	/**
	 * データをランキングに送る
	 */
	private void onFinishSendRanking() {
		// Any exception from the SDK or from the upload chain is ignored here.
		try {
			if (NakamapRanking.isReady()) {
				sendRanking(0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * プレーヤーの情報を取得
	 * @return プレーヤーの情報
	 */
	private Player getPlayer() {
		// Reads the player stored under id 1, whose experience is the second ranking score.
		PlayerDatabase playerDatabase = new PlayerDatabase(this);
		SQLiteDatabase db = playerDatabase.getWritableDatabase();

		Player player = playerDatabase.getPlayer(db, 1L);

		db.close();

		return player;
	}

	/**
	 * Shows the number of new achievements in the badge and hides the badge when there are none.
	 */
	private void setNewStoryCount() {
		AchievementDatabase achievementDatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achievementDatabase.getWritableDatabase();

		// This local count hides the page field, so the current page is not changed here.
		int count = achievementDatabase.getNewClearList(db).size();

		db.close();

		mTextStoryCount.setText(String.valueOf(count));

		if (count <= 0) {
			mLayoutNew.setVisibility(View.GONE);
		} else {
			mLayoutNew.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 達成数を取得
	 * @return 達成数
	 */
	private int getClearCount() {
		// Opens the achievement database only for this read and closes it before returning the
		// clear count.
		AchievementDatabase achievementDatabase = new AchievementDatabase(this);
		SQLiteDatabase db = achievementDatabase.getWritableDatabase();

		int count = achievementDatabase.getClearCount(db);

		db.close();
		return count;
	}

	@Override
	public String getScreenName() {
		return "図鑑一覧";
	}

	/**
	 * Updates the stored read flags through the database helper; onCreate calls this before it
	 * loads readList.
	 */
	private void setRead() {
		ReadDatabase readDatabase = new ReadDatabase(this);
		SQLiteDatabase db = readDatabase.getWritableDatabase();

		readDatabase.setRead(db);

		db.close();
	}
}
