/*
 * Shows the list of story diary entries from the achievement database and unlocks the entries
 * whose conditions are now met. When opened with the update flag, a background task checks each
 * uncleared entry against monster kill counts, player level, elapsed days and recruitable counts.
 * It marks each passing entry cleared, reveals its target entry, and then fills the list using the
 * saved filter. Tapping a revealed entry marks it read and opens its detail screen. On destroy the
 * filter choice is saved and, if a ranking account exists, three scores are sent in a chained
 * callback sequence; the ranking button can also create that account first.
 */
package jp.zalvazo.conquer.world;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import jp.zalvazo.conquer.world.achivement.Achievement;
import jp.zalvazo.conquer.world.achivement.AchievementConsts;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.adapter.StoryAdapter;
import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

import org.json.JSONObject;

/**
 * 物語（日記）一覧のアクティビティ.<br>
 * 物語の一覧を表示する.<br>
 */
public class StoryActivity extends SuperActivity implements AdListener {

	// リストビュー
	private ListView mListView;
	// 広告レイアウト
	private LinearLayout mAdLayout;
	// 広告ビュー
	private AdView adView;
	// アダプター
	private StoryAdapter adapter = null;
	// プレイヤー
	private Player mPlayer;
	// 新着の枠
	private RelativeLayout mLayoutNew;
	// 新着の枠
	private RelativeLayout mLayoutNewZukan;
	// 新着の枠
	private TextView mTextStoryCount;
	// 新着の枠
	private TextView mTextStoryCountZukan;
	// フィルター
	private int filterFlag;
	// プログレスダイアログ
	private ProgressDialog mDialog;

	/**
	 * 生成処理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_story);
		// フィルターIDを取得(何も選択されてなければ0)
		filterFlag = getFilterId();
		// プレイヤを取得
		mPlayer = getPlayer();
		// 呼び出し元からインテントを取得
		Intent intent = getIntent();
		// リストビューを取得
		mListView = (ListView) findViewById(R.id.list_story);
		// 更新フラグが立っている場合
		if (intent.getBooleanExtra("update", true)) {
			// ローディングダイアログ
			mDialog = new ProgressDialog(this);
			// A missing update extra counts as true, so the re-check runs unless the caller passes
			// false. The dialog cannot be cancelled, so the list stays covered until the
			// background task fills it and dismisses the dialog in onPostExecute.
			mDialog.setMessage("日記更新中");
			mDialog.setCancelable(false);
			mDialog.show();
			// アチーブメントのクリアチェック
			ClearCheckAsync checkAsync = new ClearCheckAsync();
			// Runs checkClearStory off the UI thread; setFilterList is called only after it
			// finishes, so the list shows the freshly cleared flags.
			checkAsync.execute();
		} else {
			// フィルタリング後をセット
			setFilterList();
		}
		// リスナーをセット
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// リストビューを取得
				ListView listView = (ListView) parent;
				// クリックされたアイテムを取得
				Achievement selected = (Achievement) listView.getItemAtPosition(position);
				// 解放されている場合は
				if (selected.getShowFlag() == AchievementConsts.FLAG_ON) {
					// 既読にする
					saveRead(selected);
					// Only revealed entries reach here. The read flag is saved first, and this
					// activity finishes after starting the detail screen, so it is not kept on the
					// back stack.
					Intent intent = new Intent();
					// 選択されたデータを転送
					intent.putExtra("selected", selected);
					// 詳細画面
					intent.setClass(StoryActivity.this, StoryDetailActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Entries not yet revealed stay in the list, but tapping them only shows this
					// notice.
					Toast.makeText(StoryActivity.this, "この物語はまだ解放されていません。", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// 新着フラグを取得
		mLayoutNew = (RelativeLayout) findViewById(R.id.layout_new);
		// 新着数を取得
		mTextStoryCount = (TextView) findViewById(R.id.text_count);
		// 新着フラグを取得
		mLayoutNewZukan = (RelativeLayout) findViewById(R.id.layout_new_zukan);
		// 新着数を取得
		mTextStoryCountZukan = (TextView) findViewById(R.id.text_count_zukan);
		// 新着数 セット
		setNewStoryCount();
		// Both badge counts are read at once on the UI thread while the background clear check may
		// still be running, so they reflect the database at this moment.
		setNewZukanCount();
		// フッター初期化
		initFooter();
		// The game button only finishes this activity, the nakama and zukan buttons start their
		// screen and then finish, and the recommend and ranking buttons keep this activity open.
		ImageButton buttonGame = (ImageButton) findViewById(R.id.button_game);
		buttonGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageButton buttonNakama = (ImageButton) findViewById(R.id.button_nakama);
		buttonNakama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StoryActivity.this, NakamaActivity.class));
				finish();
			}
		});
		ImageButton buttonZukan = (ImageButton) findViewById(R.id.button_zukan);
		buttonZukan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StoryActivity.this, ZukanActivity.class));
				finish();
			}
		});
		ImageButton buttonRecommend = (ImageButton) findViewById(R.id.button_recommend);
		buttonRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The offer wall opens on top without finishing, so back returns here.
				Intent intent = new Intent(StoryActivity.this, AMoAdSdkWallActivity.class);
				startActivity(intent);
			}
		});
		ImageButton buttonRanking = (ImageButton) findViewById(R.id.button_rank);
		buttonRanking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either asks for a ranking name first or, when an account already exists, opens
				// the ranking screen directly.
				checkAccount();
			}
		});
		ImageView buttonSort = (ImageView) findViewById(R.id.button_sort);
		buttonSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSortDialog();
			}
		});
	}

	/**
	 * Ad listener callbacks; only the failure case does any work.
	 */
	@Override
	public void adLoadSucceeded(AdView arg0) {
	}

	@Override
	public void detachedFromWindow(AdView arg0) {
	}

	@Override
	public void failedToReceiveAd(AdView arg0) {
		// 広告を停止
		adView.stop();
		// 広告を削除
		mAdLayout.removeView(adView);
		// Clearing the field lets onDestroy skip stopping an ad that is already removed; the same
		// placeholder layout that initFooter adds is inflated in its place.
		adView = null;
		// 広告スペースのViewを作成
		View spaceView = getLayoutInflater().inflate(R.layout.adspace, null);
		// 広告スペースを表示
		mAdLayout.addView(spaceView);
	}

	/**
	 * 破棄処理
	 */
	@Override
	public void onDestroy() {
		// 広告を停止
		if (adView != null) {
			// Stops the ad only if it is still present, since failedToReceiveAd may already have
			// cleared it.
			adView.stop();
			// Afterwards, pending ranking scores are sent with flag 0, so no screen opens, and the
			// current filter is committed so the next onCreate restores it.
			adView = null;
		}
		// ランキング対応
		onFinishSendRanking();
		// フィルター結果を保存
		setFilterId();
		// 親クラスの呼び出し
		super.onDestroy();
	}

	/**
	 * フッター初期化処理
	 */
	private void initFooter() {

		// 広告スペースのViewを作成
		View spaceView = getLayoutInflater().inflate(R.layout.adspace, null);
		// レイアウトを取得
		mAdLayout = (LinearLayout) findViewById(R.id.ad_layout);
		// 広告スペースを表示
		mAdLayout.addView(spaceView);

	}

	/**
	 * Reads the achievement list that setFilterList filters in memory; the connection is closed
	 * before returning.
	 */
	private List<Achievement> getList() {
		AchievementDatabase achivDb = new AchievementDatabase(this);
		SQLiteDatabase db = achivDb.getWritableDatabase();
		// アチーブメントリストを取得
		List<Achievement> achievementList = achivDb.getList(db);
		db.close();
		return achievementList;
	}

	/**
	 * ストーリークリアのチェックを行う.
	 */
	private void checkClearStory() {
		// DBから未クリアのアチーブメントを取得
		AchievementDatabase achivDb = new AchievementDatabase(this);
		// Loads the uncleared entries once and closes the database before the loop; each condition
		// check and setCleared then opens its own connection. An entry whose condition flag
		// matches none of the branches is left untouched.
		SQLiteDatabase db = achivDb.getWritableDatabase();
		// 未クリアリストを取得
		List<Achievement> achivList = achivDb.getStillClearList(db);
		db.close();
		// フラグ別でチェック
		for (int i = 0; i < achivList.size(); i++) {
			// 最初から選択可能
			if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_NULL) {
				// クリアにする
				setCleared(achivList.get(i));
			} else if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_ENEMY) {
				// 敵達が全滅していたらクリアにする
				if (isClearEnemy(achivList.get(i))) {
					// クリアにする
					setCleared(achivList.get(i));
				}
			} else if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_BREAK) {
				// 総DEATH数がノルマを達成していたらクリアにする
				if (isBreak(achivList.get(i))) {
					// クリアにする
					setCleared(achivList.get(i));
				}
			} else if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_LV) {
				// レベルチェック
				if (isLevel(achivList.get(i))) {
					// クリアにする
					setCleared(achivList.get(i));
				}
			} else if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_NAKAMA) {
				// 敵との仲間になれるかチェック
				if (isNakama(achivList.get(i))) {
					// クリアにする
					setCleared(achivList.get(i));
				}
			} else if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_ALIVE) {
				// 生存期間
				if (isAlive(achivList.get(i))) {
					// クリアにする
					setCleared(achivList.get(i));
				}
			} else if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_COMP_NAKAMA) {
				// 仲間数の達成チェック
				if (isCompNakama(achivList.get(i))) {
					// クリアにする
					setCleared(achivList.get(i));
				}
			} else if (achivList.get(i).getJokenFlag() == AchievementConsts.JOKEN_COMP_NINGEN) {
				// 図鑑数の達成チェック
				if (isCompZukan(achivList.get(i))) {
					// クリアにする
					setCleared(achivList.get(i));
				}
			}
		}
	}

	/**
	 * 敵が全クリしたかチェック.
	 * 
	 * @param ach
	 */
	private boolean isClearEnemy(Achievement ach) {

		// 判定用
		boolean ret = true;

		// 章に対応させる
		int offset = 0;
		// TARGET_IDS and TARGET_COUNTS rows are indexed by id minus one, and ids above 38 are
		// shifted down a further 28: id 5 uses row 4, and id 39 uses row 10.
		if (ach.getId() > 38) {
			offset = 28;
		}

		// このアチーブメントに必要な敵分回す
		for (int j = 0; j < AchievementConsts.TARGET_IDS[(int) (ach.getId() - 1 - offset)].length; j++) {
			// 個別チェック
			// 敵情報を取得
			MonsterDatabase monsterDb = new MonsterDatabase(this);
			// The monster database is opened and closed once per target. The first target whose
			// death count is below its required count ends the loop with false, and a row with no
			// targets leaves the result true.
			SQLiteDatabase db = monsterDb.getWritableDatabase();
			Monster temMonster = monsterDb.getMonster(
					db,
					AchievementConsts.TARGET_IDS[(int) (ach.getId() - 1 - offset)][j]);
			db.close();

			// 敵達がクリーンしていなかったら
			if (temMonster.getDeathCount() < AchievementConsts.TARGET_COUNTS[(int) (ach.getId() - 1 - offset)][j]) {
				// 次のアチーブメント
				ret = false;
				// ループ脱出
				break;
			}
		}
		return ret;
	}

	/**
	 * ブレイクカウントがクリアしたかチェック.
	 * 
	 * @param ach
	 */
	private boolean isBreak(Achievement ach) {

		// 敵情報を取得
		MonsterDatabase monsterDb = new MonsterDatabase(this);
		// Sums the death counts over the returned monsters. BREAK_COUNTS is indexed by id minus
		// 21, so id 21 checks index 0, and the entry clears when the sum is at least that count.
		SQLiteDatabase db = monsterDb.getWritableDatabase();
		// モンスターリストを取得
		List<Monster> mosList = monsterDb.getMonsterList(db);
		db.close();
		int sum = 0;
		for (int i = 0; i < mosList.size(); i++) {
			sum += mosList.get(i).getDeathCount();
		}

		// 判定用
		boolean ret = true;
		// このアチーブメントのブレイクカウントクリアしていなかったら
		if (sum < AchievementConsts.BREAK_COUNTS[(int) (ach.getId() - 21)]) {
			ret = false;
		}
		return ret;
	}

	/**
	 * レベルがクリアしたかチェック.
	 * 
	 * @param ach
	 */
	private boolean isLevel(Achievement ach) {

		// 判定用
		boolean ret = false;

		// このアチーブメントのレベルをクリアしていたら
		if (getPlayerLevel() >= AchievementConsts.LEVELS[(int) (ach.getId() - 28)]) {
			// LEVELS is indexed by id minus 28: id 28 compares against LEVELS[0] and passes when
			// the computed level is equal or higher.
			ret = true;
		}
		return ret;
	}

	/**
	 * 生存期間がクリアしたかチェック.
	 * 
	 * @param ach
	 */
	private boolean isAlive(Achievement ach) {

		// 判定用
		boolean ret = false;

		// ALIVE期間を満たしていたら
		if (getDate() >= AchievementConsts.ALIVE_DAYS[(int) (ach.getId() - 30)]) {
			// ALIVE_DAYS is indexed by id minus 30; getDate counts the first day as 1, so a
			// threshold of 1 is already met on the starting day.
			ret = true;
		}
		return ret;
	}

	/**
	 * 仲間になったかチェック.
	 * 
	 * @param ach
	 */
	private boolean isNakama(Achievement ach) {

		// ret holds the kill condition and ret2 the level condition; both must hold.
		boolean ret = false;
		boolean ret2 = false;

		// 敵リストを取得
		EnemyDatabase enemyDb = new EnemyDatabase(this);
		// The enemy row is looked up by achievement id minus 11 (id 15 reads enemy 4), and its
		// target monster supplies the kill count.
		SQLiteDatabase db = enemyDb.getWritableDatabase();
		// 敵情報を取得
		Enemy enemy = enemyDb.getEnemy(db, ach.getId() - 11);
		db.close();

		// 敵情報を取得
		MonsterDatabase monsterDb = new MonsterDatabase(this);
		db = monsterDb.getWritableDatabase();
		// 敵情報を取得
		Monster temMonster = monsterDb.getMonster(db, enemy.getTargetEnemyId());
		db.close();

		// A missing target monster counts as the kill condition met. Otherwise the monster's death
		// count must reach the enemy's required count: needing 5 with 5 kills passes.
		if (temMonster != null) {
			// 条件を満たしていたら
			if (enemy.getNeedEnemyCount() <= temMonster.getDeathCount()) {
				// 仲間になれる判定
				ret = true;
			}
		} else {
			ret = true;
		}
		// レベルチェック
		if (getPlayerLevel() >= enemy.getExsisLevel()) {
			ret2 = true;
		}

		// 両方trueなら勝ち
		return ret && ret2;
	}

	/**
	 * クリアにセットする.
	 * 
	 * @param ach
	 */
	private void setCleared(Achievement ach) {
		// 自分をクリアアチーブメントにクリアにする
		AchievementDatabase achivDb = new AchievementDatabase(this);
		// The entry is saved as cleared first; a nonzero target id then reveals the linked entry
		// through a second connection, making that entry tappable in the list.
		SQLiteDatabase db = achivDb.getWritableDatabase();
		// 保存
		achivDb.saveCleared(db, ach.getId());
		db.close();
		// ターゲットがある場合
		if (ach.getTargetId() != 0) {
			// ターゲットの物語を表示状態にする
			AchievementDatabase achivDb2 = new AchievementDatabase(this);
			db = achivDb2.getWritableDatabase();
			achivDb2.saveIsShow(db, ach.getTargetId());
			db.close();

		}

	}

	/**
	 * 一番最初に起動した日と現在の日付の差を求る.
	 * 
	 * @return 経過日数
	 */
	private long getDate() {
		// プリファレンスを取得
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// スタートの日を取得
		long startDate = pref.getLong("firstBoot", -1);
		// 現在日付を取得
		long now = System.currentTimeMillis();
		// 差を求める
		long sabun = (now - startDate) / (1000 * 60 * 60 * 24) + 1;
		// 不正値なら
		if ((startDate == -1) || sabun < 1 || sabun > 101) {
			// Elapsed whole days plus one, at 86,400,000 ms per day: a start 2.5 days ago gives 2
			// + 1 = 3. A missing start value, or a result below 1 or above 101, falls back to 1.
			sabun = 1;
		}
		return sabun;
	}

	/**
	 * 早送りチェートかチェック
	 * 
	 * @return boolean
	 */
	@SuppressWarnings("unused")
	private boolean isCheet() {
		// プリファレンスを取得
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// スタートの日を取得
		long startDate = pref.getLong("firstBoot", -1);
		if (startDate < 1395932400) {
			return true;
		}
		return false;
	}

	private int getPlayerLevel() {
		// 経験値からレベルを算出
		int ret = 0;
		if (mPlayer != null) {
			// 公式
			int exp;
			// Each pass adds one level, then subtracts the new level times 10 from the remaining
			// experience until it goes negative. For example, 0 exp gives 1; 25 exp goes to level
			// 1 with 15 left, then level 2 with -5, so the result is 2; 30 exp reaches 3. A null
			// player yields 0.
			for (exp = mPlayer.getExperience(); exp >= 0; exp = exp - (ret * 10)) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * プレイヤーを取得する
	 */
	private Player getPlayer() {

		// プレイヤー取得
		PlayerDatabase playerDb = new PlayerDatabase(this);
		SQLiteDatabase db = playerDb.getWritableDatabase();
		// プレイヤー取得
		Player player = playerDb.getPlayer(db, 1);
		db.close();
		return player;
	}

	/**
	 * 閲覧済に変更する.
	 * 
	 * @param ach
	 */
	private void saveRead(Achievement ach) {
		// 既読として保存
		AchievementDatabase achivDb = new AchievementDatabase(this);
		SQLiteDatabase db = achivDb.getWritableDatabase();
		// 保存
		achivDb.saveRead(db, ach);
		db.close();
	}

	/**
	 * 新着ストーリー数をセット.
	 */
	private void setNewStoryCount() {

		// 新着のものを取得
		AchievementDatabase achivDb = new AchievementDatabase(this);
		SQLiteDatabase db = achivDb.getWritableDatabase();
		// 新着クリアリストを取得
		List<Achievement> clearList = achivDb.getNewClearList(db);
		db.close();

		// 新着数をセット
		mTextStoryCount.setText(String.valueOf(clearList.size()));
		// The count label is set even when it is zero, but the badge frame is hidden for zero or
		// less.
		if (clearList.size() <= 0) {
			// 新着なし 非表示
			mLayoutNew.setVisibility(View.GONE);
		} else {
			// 新着あり 表示
			mLayoutNew.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 新規遭遇数をセットする.
	 */
	private void setNewZukanCount() {

		// 新規遭遇数を取得
		ReadDatabase readDb = new ReadDatabase(this);
		SQLiteDatabase db = readDb.getWritableDatabase();
		int count = readDb.getNewZukanCount(db);
		db.close();

		// 新着数をセット
		mTextStoryCountZukan.setText(String.valueOf(count));
		// Same rule as the story badge, applied to the new-encounter count from the read database.
		if (count <= 0) {
			// 新着なし 非表示
			mLayoutNewZukan.setVisibility(View.GONE);
		} else {
			// 新着あり 表示
			mLayoutNewZukan.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * アカウントセットアップ
	 */
	private void checkAccount() {

		// Any exception from the ranking library is swallowed here, so the button then does
		// nothing.
		try {
			// 未作成の場合ダイアログ表示
			if (!NakamapRanking.isReady()) {
				// アカウントダイアログを表示
				showRankingDialog();
				// 作成済の場合
			} else {
				// ランキング画面を開く
				sendRanking(2);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * ランキング名を作成するダイアログを出す.
	 */
	private void showRankingDialog() {

		// アラートダイアログを生成
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View spa = getLayoutInflater().inflate(R.layout.dialog_ranking, null);
		final AlertDialog dialog = builder.create();
		dialog.setView(spa, 0, 0, 0, 0);
		final EditText nameText = (EditText) spa.findViewById(R.id.edit_name);
		Button buttonClose = (Button) spa.findViewById(R.id.button_send);
		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before sign-up starts; the name is read from the field
				// at tap time and passed through unchanged.
				dialog.dismiss();
				createAccount(nameText.getText().toString(), dialog);
			}
		});
		dialog.show();

	}

	/**
	 * ランキングのアカウントを作成する.<br>
	 * 
	 * @param createdName
	 * @param dialog
	 */
	private void createAccount(String createdName, final Dialog dialog) {

		// 新規アカウント作成
		API.signupWithBaseName(createdName, new API.Callback() {
			@Override
			public void onResult(int result, JSONObject response) {
				// Only result 0 continues, sending all scores with flag 1 so the ranking screen
				// opens at the end; other results end silently.
				if (result == 0)
					try {
						// 新規ランキング送信
						sendRanking(1);
					} catch (Exception e) {
						Toast.makeText(StoryActivity.this, "現在ランキング機能を正常にご利用頂けません。",
								Toast.LENGTH_SHORT).show();
					}
			}
		});
	}

	/**
	 * ランキングを送る.
	 * 
	 * @param flag
	 */
	private void sendRanking(final int flag) {

		// others以外の場合
		if (flag != 2) {

			// 生存日数ランキング送信
			API.sendRanking("maou_survive_ranking", getDate(), new API.Callback() {
				// Scores go out one at a time: survival days, then total experience, then
				// cleared-story count, each sent only after the previous callback reports 0. Flag
				// 0 only sends, flag 1 also opens the ranking page after the last success, and
				// flag 2 skips sending and opens the page directly.
				@Override
				public void onResult(int result, JSONObject response) {
					if (result == 0)
						try {
							// 経験値ランキング送信
							API.sendRanking("total_exp_ranking",
									getPlayer().getExperience(), new API.Callback() {
										// Experience comes from a fresh database read made when
										// the survival callback runs, not from mPlayer.
										@Override
										public void onResult(int result, JSONObject response) {
											if (result == 0)
												try {
													// 冒険日記ランキング送信
													API.sendRanking("nikki_ranking",
															getClearCount(), new API.Callback() {
																@Override
																public void onResult(int result,
																		JSONObject response) {
																	// Error toasts appear only for flag 1, the path
																	// started by creating an account; flag 0 from
																	// onDestroy fails quietly.
																	try {
																		// 成功した場合
																		if (result == 0) {
																			// 新規作成の場合
																			if (flag == 1) {
																				// ランキング画面を開く
																				Intent intent = new Intent(
																						StoryActivity.this,
																						RankingActivity.class);
																				// ページを指定
																				intent.putExtra(
																						"EXTRA_PAGE",
																						0);
																				// インテントによる起動
																				startActivity(intent);
																			}
																		}
																	} catch (Exception e) {
																		if (flag == 1) {
																			Toast.makeText(
																					StoryActivity.this,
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
																StoryActivity.this,
																"現在ランキング機能を正常にご利用頂けません。",
																Toast.LENGTH_SHORT).show();
													}
												}
										}
									});
						} catch (Exception e) {
							if (flag == 1) {
								Toast.makeText(StoryActivity.this, "現在ランキング機能を正常にご利用頂けません。",
										Toast.LENGTH_SHORT).show();
							}
						}
				}
			});
			// others
		} else {
			// ランキング画面を開く
			Intent intent = new Intent(StoryActivity.this, RankingActivity.class);
			// ページを指定
			intent.putExtra("EXTRA_PAGE", 0);
			// インテントによる起動
			startActivity(intent);
		}
	}

	/**
	 * 終了時に呼び出される.
	 */
	private void onFinishSendRanking() {

		// Called from onDestroy. It sends only when the ranking account is ready, and any
		// exception is dropped so destruction continues.
		try {
			// 作成されていたら
			if (NakamapRanking.isReady()) {
				sendRanking(0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * アクティビティが終了するときに呼び出される.
	 */
	@Override
	public void finish() {
		super.finish();
		// Every finish call in this activity, including those from the buttons and the item click,
		// uses the fade transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * フィルターダイアログを開く.
	 */
	private void showSortDialog() {

		// アラートダイアログを生成
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View spaceview = getLayoutInflater().inflate(R.layout.dialog_filter, null);
		final AlertDialog dialog = builder.create();
		dialog.setView(spaceview, 0, 0, 0, 0);

		// チェックボックスを取得
		final CheckBox checkAll = (CheckBox) spaceview.findViewById(R.id.check_all);
		// The three boxes act as one choice: each click checks itself, clears the other two,
		// updates filterFlag and rebuilds the list at once, so the OK button only closes the
		// dialog.
		final CheckBox checkStill = (CheckBox) spaceview.findViewById(R.id.check_still);
		final CheckBox checkClear = (CheckBox) spaceview.findViewById(R.id.check_clear);

		// すべて
		checkAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAll.setChecked(true);
				checkStill.setChecked(false);
				checkClear.setChecked(false);
				// フィルターを変更
				filterFlag = 0;
				// 再度セットする
				setFilterList();
			}
		});
		checkStill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAll.setChecked(false);
				checkStill.setChecked(true);
				checkClear.setChecked(false);
				// フィルターを変更
				filterFlag = 1;
				// 再度セットする
				setFilterList();
			}
		});
		checkClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAll.setChecked(false);
				checkStill.setChecked(false);
				checkClear.setChecked(true);
				// フィルターを変更
				filterFlag = 2;
				// 再度セットする
				setFilterList();
			}
		});
		// 決定ボタン
		Button buttonOk = (Button) spaceview.findViewById(R.id.button_ok);
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ダイアログを消す
				dialog.dismiss();
			}
		});
		// 初期チェックをする
		if (filterFlag == 0) {
			checkAll.setChecked(true);
		} else if (filterFlag == 1) {
			checkStill.setChecked(true);
		} else {
			// Any filterFlag other than 0 or 1 checks the cleared box, matching setFilterList,
			// which treats such values as the cleared filter.
			checkClear.setChecked(true);
		}
		// ダイアログを開く
		dialog.show();
	}

	/**
	 * フィルター処理をして再セット.
	 */
	private void setFilterList() {

		// Filter 0 shows the fetched list itself, 1 keeps entries whose clear flag is off, and any
		// other value keeps those whose flag is on. A new adapter is built on each call.
		List<Achievement> destList = getList();
		List<Achievement> achivList = new ArrayList<Achievement>();

		// すべて
		if (filterFlag == 0) {
			achivList = destList;
			// 未クリア
		} else if (filterFlag == 1) {
			for (int i = 0; i < destList.size(); i++) {
				Achievement dest = destList.get(i);
				if (dest.getClearFlag() == AchievementConsts.FLAG_OFF) {
					achivList.add(destList.get(i));
				}
			}
			// クリア済
		} else {
			for (int i = 0; i < destList.size(); i++) {
				Achievement dest = destList.get(i);
				if (dest.getClearFlag() == AchievementConsts.FLAG_ON) {
					achivList.add(destList.get(i));
				}
			}
		}
		// アダプターに設定
		adapter = new StoryAdapter(this, achivList);
		// リストビューにセット
		mListView.setAdapter(adapter);
	}

	/**
	 * フィルターIDを取得.
	 * 
	 * @return int
	 */
	private int getFilterId() {
		// プリファレンスを取得
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to 0, the all-entries filter, when nothing is saved.
		return pref.getInt("filterId", 0);
	}

	/**
	 * フィルターIDを保存
	 */
	private void setFilterId() {
		// プリファレンスを取得
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// commit writes synchronously, so the value is stored before onDestroy continues.
		pref.edit().putInt("filterId", filterFlag).commit();
	}

	/**
	 * Returns the cleared-story count that is sent as the third ranking score.
	 */
	private int getClearCount() {

		// クリア数
		int clearCount = 0;

		// ストーリー数を取得
		AchievementDatabase achivDb = new AchievementDatabase(this);
		SQLiteDatabase db = achivDb.getWritableDatabase();
		// クリア数を取得
		clearCount = achivDb.getClearCount(db);
		db.close();

		return clearCount;
	}

	/*
	 * 이하 트로피 해금 조건
	 */

	@Override
	public String getScreenName() {
		return "日記一覧";
	}

	private boolean isCompNakama(Achievement ach) {

		// NAKAMAS is indexed by id minus 47 and compared with getNakamaCount, the number of
		// enemies whose level and kill conditions are both met.
		boolean ret = false;
		// 현재 몇명 있는 지를 확인한다
		if (getNakamaCount() >= AchievementConsts.NAKAMAS[(int) (ach.getId() - 47)]) {
			ret = true;
		}
		return ret;
	}

	private boolean isCompZukan(Achievement ach) {

		// ZUKAN is indexed by id minus 49 and compared with the number of monster kinds killed at
		// least once.
		boolean ret = false;
		// 현재 몇명 있는 지를 확인한다
		if (getSyuruiCount() >= AchievementConsts.ZUKAN[(int) (ach.getId() - 49)]) {
			ret = true;
		}
		return ret;
	}

	private int getSyuruiCount() {

		int ret = 0;

		MonsterDatabase monsterDb = new MonsterDatabase(this);
		SQLiteDatabase db = monsterDb.getWritableDatabase();
		// モンスターリストを取得
		List<Monster> monsterList = monsterDb.getMonsterList(db);
		db.close();

		// A kind counts once, however many deaths it has.
		for (int i = 0; i < monsterList.size(); i++) {
			Monster mon = monsterList.get(i);
			if (mon.getDeathCount() > 0) {
				// 倒したことのある種類なら
				ret++;
			}
		}
		return ret;
	}

	/**
	 * 仲間にできそうな数
	 * 
	 * @return 仲間にできそうな数
	 */
	private int getNakamaCount() {

		List<Enemy> enemyList = getEnemyList();
		int ret = 0;
		// The level is computed once for the whole loop; an enemy counts only when that level
		// reaches its required level and isCout passes.
		int level = getPlayerLevel();
		for (int i = 0; i < enemyList.size(); i++) {
			Enemy enemy = enemyList.get(i);
			// 仲間できるレベルになってるか？
			if (level >= enemy.getExsisLevel()) {
				// できる状態か？
				if (isCout(enemy)) {
					// 仲間になれる判定
					ret++;
				}
			}
		}
		return ret;
	}

	private boolean isCout(Enemy enemy) {

		// 敵情報を取得
		MonsterDatabase monsterDb = new MonsterDatabase(this);
		SQLiteDatabase db = monsterDb.getWritableDatabase();
		// 敵情報を取得
		Monster temMonster = monsterDb.getMonster(db, enemy.getTargetEnemyId());
		db.close();

		// Same kill rule as the first half of isNakama: a missing target monster passes, otherwise
		// its death count must reach the required count. The database is opened once per enemy
		// checked.
		if (temMonster == null) {
			// 条件を満たしていたら
			return true;
		}

		// 条件を満たしていたら
		if (enemy.getNeedEnemyCount() <= temMonster.getDeathCount()) {
			// 仲間になれる判定
			return true;
		}

		return false;
	}

	/**
	 * 敵情報一覧を取得する.
	 * 
	 * @return 敵情報一覧
	 */
	private List<Enemy> getEnemyList() {
		// 敵リストを取得
		EnemyDatabase enemyDb = new EnemyDatabase(this);
		SQLiteDatabase db = enemyDb.getWritableDatabase();
		// 敵情報を取得
		List<Enemy> enemyList = enemyDb.getEnemyList(db);
		db.close();
		return enemyList;
	}

	/**
	 * アチーブメントのクリアチェックを非同期で行う
	 */
	private class ClearCheckAsync extends AsyncTask<String, String, String> {

		/**
		 * doInBackground runs the database checks on a worker thread, while onPostExecute runs on
		 * the UI thread, so the list and dialog are only touched there.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			// アチーブメントのクリアチェック
			checkClearStory();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// フィルタリング後をセット
			setFilterList();
			// mDialog is created on the same update path that starts this task, and it is
			// dismissed only after the list is filled.
			if (mDialog != null) {
				mDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}
}
