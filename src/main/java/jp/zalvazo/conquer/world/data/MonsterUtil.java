/*
 * Holds the game's fixed tables and turns saved database rows into the objects GameView plays
 * with. initDefaultMonster reads every human row, unlocks those whose kill condition is now met
 * and gives bitmaps to the ones that may appear. initMonsterList then draws eighteen slots at
 * random from those templates. It reads each drawn template's bitmap width, so it must run after
 * initDefaultMonster. initEnemyList rebuilds the level from the player's experience and decides
 * which companions show. All three share the screen size and the sprite height mSize fixed by the
 * constructor.
 */
package jp.zalvazo.conquer.world.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.zalvazo.conquer.world.R;
import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;

/**
 * The game's fixed data (humans, companions, backgrounds, texts, items) and the builder of the
 * templates, slots and companions that GameView plays with. Every per-human array has one entry
 * per IDS entry, in the same order; every per-companion array is indexed by the companion id.
 */
public class MonsterUtil {

	/** 宝箱からだけ出てくる人間の出現条件 */
	private static final int RARE_TARGET = 99;

	/** スロットの列数と行数 (COLUMNS * ROWS スロット) */
	private static final int COLUMNS = 6;
	/**
	 * Both counts must stay above 1, because initMonsterList divides the horizontal span by
	 * COLUMNS - 1 and the vertical span by ROWS - 1.
	 */
	private static final int ROWS = 3;

	/** 人間のID (17は欠番) */
	public static final int[] IDS = {
		1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
		11, 12, 13, 14, 15, 16, 18, 19, 20, 21,
		22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
		32, 33, 34, 35, 36, 37, 38, 39, 40, 41,
		42, 43, 44, 45, 46, 47, 48, 49, 50, 51,
		52, 53, 54, 55, 56, 57, 58, 59, 60, 61,
		62, 63, 64, 65, 66, 67, 68, 69, 70, 71,
		72, 73, 74, 75, 76, 77, 78, 79, 80, 81,
		82, 83, 84, 85, 86, 87, 88, 89, 90, 91,
		92, 93, 94, 95, 96, 97, 98, 99, 100, 101
	};

	/**
	 * Position k names the human whose id is IDS[k], not id k; from position 16 on, the id is k +
	 * 2 because 17 is skipped. Every per-human array below follows this layout, so an entry added
	 * or removed in one must be matched in all the others.
	 */
	public static final String[] MONSTER_NAMES = {
		"民兵の使い手", "村人", "ダルマ", "旅人", "火のライオン",
		"農夫", "木こり", "忍者", "剣士アライグマ", "フェアリーナイト",
		"聖天使アダム", "フェアリー1", "フェアリー2", "神の使い1", "肉屋の親父",
		"民兵4", "国王軍師範剣士", "国王軍重装兵", "国王軍聖騎士", "国王軍王子",
		"王女", "国王軍女魔法使い", "民兵1", "海賊船船長", "女海賊",
		"海賊見習い", "雪女", "雪の女王", "雪の女神", "サンタクロース",
		"雪だるま", "雪原の狩人", "氷のウサギ", "商人", "邪馬台国兵士",
		"千両猫", "浪人", "ブルース・ブー", "ちびっ子炎の使い", "ちびっ子水の使い",
		"ちびっ子闇の使い", "ちびっ子くノ一", "ちびっ子魔法使い", "凶暴なニワトリ", "ペリカン",
		"民兵2", "民兵3", "国王軍老人魔法使い", "聖天使イブ", "神の使い2",
		"天空の女剣士", "天空の聖剣士", "吟遊詩人", "修道女", "森の肉食パンダ",
		"森の巨大象", "狩人", "鍛冶屋", "芭蕉扇使い", "漁師",
		"モンキーナイト", "天才剣士", "見習い勇者", "砂漠の女王", "漆黒の剣士",
		"阿修羅", "天空の戦士", "孤児院 妹", "孤児院 兄", "孤児院 マリア",
		"孤児院 神父", "闇の天狗", "闇の鬼", "闇の河童", "可愛い雪だるま",
		"可愛いペンギン", "可愛いパンダ", "火の女王", "フェニックス", "火のニワトリ",
		"火のトカゲ", "ゾウ", "シカ", "カメ", "トラ",
		"サル", "ゴリラ", "カエル", "アルマジロ", "聖騎士団重装備兵",
		"聖騎士団重戦士", "聖騎士団女帝", "聖騎士団団長", "聖騎士団ナイト", "狂った戦士",
		"狂った女戦士", "狂った弓使い", "森の妖精", "森の人", "森の神"
	};

	/**
	 * Hit points, one per IDS position. Positions 61 to 66 (ids 63 to 68), the rows that
	 * TARGET_IDS marks 99, hold 8.
	 */
	public static final int[] MONSTER_MAXHPS = {
		2, 2, 2, 2, 2, 2, 2, 2, 2, 4,
		4, 4, 4, 4, 2, 2, 4, 4, 4, 4,
		4, 4, 2, 4, 4, 4, 4, 4, 4, 4,
		4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
		4, 4, 4, 4, 4, 2, 2, 4, 4, 4,
		4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
		4, 8, 8, 8, 8, 8, 8, 6, 6, 6,
		6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
		6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
		6, 6, 6, 6, 6, 6, 6, 6, 6, 6
	};

	/**
	 * Experience, one per IDS position; it equals MONSTER_MAXHPS up to position 60 and differs
	 * after that, e.g. position 61 has hp 8 and experience 20, and position 70 has hp 6 and
	 * experience 8.
	 */
	public static final int[] EXPERIENCIES = {
		2, 2, 2, 2, 2, 2, 2, 2, 2, 4,
		4, 4, 4, 4, 2, 2, 4, 4, 4, 4,
		4, 4, 2, 4, 4, 4, 4, 4, 4, 4,
		4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
		4, 4, 4, 4, 4, 2, 2, 4, 4, 4,
		4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
		4, 20, 20, 20, 20, 20, 20, 8, 8, 8,
		8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
		8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
		8, 8, 8, 8, 8, 8, 8, 8, 8, 8
	};

	/** 出現曜日 (DetailActivity.getTime の値) */
	public static final int[] DAY_FLAG = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 5, 5, 5,
		5, 2, 2, 2, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 7,
		7, 7, 7, 7, 0, 0, 0, 0, 0, 0
	};

	/** 出現時間帯 (0 全日, 1 昼, 2 夜) */
	public static final int[] DAY_FLAGS = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 2,
		0, 2, 2, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 1, 1, 1, 1, 1, 1, 1, 1, 0,
		0, 0, 0, 0, 0, 0, 0, 2, 2, 2
	};

	/** 出現条件の人間ID (0 最初から, 99 宝箱) */
	public static final int[] TARGET_IDS = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 7,
		13, 7, 7, 13, 0, 0, 15, 15, 15, 15,
		15, 15, 0, 24, 24, 24, 26, 26, 26, 26,
		26, 26, 5, 4, 8, 5, 8, 5, 16, 16,
		16, 16, 16, 5, 5, 0, 0, 15, 13, 13,
		13, 13, 6, 6, 5, 5, 2, 2, 8, 7,
		5, 99, 99, 99, 99, 99, 99, 27, 27, 27,
		27, 60, 60, 60, 31, 31, 31, 40, 40, 40,
		40, 57, 57, 57, 57, 57, 57, 57, 57, 20,
		20, 20, 20, 20, 22, 22, 22, 12, 12, 12
	};

	/**
	 * The number of kills of the TARGET_IDS human needed before this human arrives, which
	 * initDefaultMonster compares with the target's saved death count; it is 0 wherever the target
	 * is 0 or 99. Example: position 9 (id 10) waits for human 7 to die 5 times.
	 */
	public static final int[] NEED_COUNTS = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 5,
		3, 5, 5, 3, 0, 0, 5, 5, 5, 5,
		5, 5, 0, 5, 5, 5, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 5, 5,
		5, 5, 5, 3, 3, 0, 0, 5, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 0, 0, 0, 0, 0, 0, 5, 5, 5,
		5, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3
	};

	/**
	 * Drawable per IDS position. initDefaultMonster picks the bitmap by list position, so the
	 * saved human rows must come back in this same order.
	 */
	public static final int[] MONSTER_RESOURSE_IDS = {
		R.drawable.human_001, R.drawable.human_002, R.drawable.human_003, R.drawable.human_004, R.drawable.human_005,
		R.drawable.human_006, R.drawable.human_007, R.drawable.human_008, R.drawable.human_009, R.drawable.human_010,
		R.drawable.human_011, R.drawable.human_012, R.drawable.human_013, R.drawable.human_014, R.drawable.human_015,
		R.drawable.human_016, R.drawable.human_018, R.drawable.human_019, R.drawable.human_020, R.drawable.human_021,
		R.drawable.human_022, R.drawable.human_023, R.drawable.human_024, R.drawable.human_025, R.drawable.human_026,
		R.drawable.human_027, R.drawable.human_028, R.drawable.human_029, R.drawable.human_030, R.drawable.human_031,
		R.drawable.human_032, R.drawable.human_033, R.drawable.human_034, R.drawable.human_035, R.drawable.human_036,
		R.drawable.human_037, R.drawable.human_038, R.drawable.human_039, R.drawable.human_040, R.drawable.human_041,
		R.drawable.human_042, R.drawable.human_043, R.drawable.human_044, R.drawable.human_045, R.drawable.human_046,
		R.drawable.human_047, R.drawable.human_048, R.drawable.human_049, R.drawable.human_050, R.drawable.human_051,
		R.drawable.human_052, R.drawable.human_053, R.drawable.human_054, R.drawable.human_055, R.drawable.human_056,
		R.drawable.human_057, R.drawable.human_058, R.drawable.human_059, R.drawable.human_060, R.drawable.human_061,
		R.drawable.human_062, R.drawable.human_401, R.drawable.human_402, R.drawable.human_403, R.drawable.human_404,
		R.drawable.human_405, R.drawable.human_406, R.drawable.human_501, R.drawable.human_502, R.drawable.human_503,
		R.drawable.human_504, R.drawable.human_505, R.drawable.human_506, R.drawable.human_507, R.drawable.human_508,
		R.drawable.human_509, R.drawable.human_510, R.drawable.human_511, R.drawable.human_512, R.drawable.human_513,
		R.drawable.human_514, R.drawable.human_515, R.drawable.human_516, R.drawable.human_517, R.drawable.human_518,
		R.drawable.human_519, R.drawable.human_520, R.drawable.human_521, R.drawable.human_522, R.drawable.human_523,
		R.drawable.human_524, R.drawable.human_525, R.drawable.human_526, R.drawable.human_527, R.drawable.human_528,
		R.drawable.human_529, R.drawable.human_530, R.drawable.human_531, R.drawable.human_532, R.drawable.human_533
	};

	/** 仲間 (0 は魔王本人) */
	public static final String[] ENEMY_NAMES = {
		"魔王", "骸骨剣士", "魔法使い", "メデューサ", "ドラキュラ",
		"ミノタウロス", "ゴーレム", "暗黒騎士", "闇の女王", "バハムート"
	};

	/** 仲間になるレベル */
	public static final int[] EXSIST_LEVEL = {1, 2, 4, 6, 8, 11, 14, 17, 21, 25};

	/** 生きていられる残り寿命 (%) */
	public static final int[] EXSIST_TIME = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90};

	/** 仲間になるために倒す人間のID */
	public static final int[] ENEMY_TARGET = {0, 1, 15, 24, 26, 28, 36, 20, 33, 51};

	/**
	 * Kills of the ENEMY_TARGET human that a companion waits for, by companion id; as the tests
	 * use it, companion 1 shows once human 1 has died 3 times and the level has reached
	 * EXSIST_LEVEL[1], which is 2.
	 */
	public static final int[] ENEMY_COUNT = {0, 3, 5, 5, 5, 5, 5, 5, 5, 5};

	/**
	 * Sprite per companion. initEnemyList indexes it by list position, so the companion rows must
	 * be ten at most and in this order.
	 */
	public static final int[] ENEMY_RESOURSE_IDS = {
		R.drawable.enemy_001, R.drawable.enemy_002, R.drawable.enemy_003, R.drawable.enemy_004, R.drawable.enemy_005,
		R.drawable.enemy_006, R.drawable.enemy_007, R.drawable.enemy_008, R.drawable.enemy_009, R.drawable.enemy_010
	};

	/**
	 * Two lines per companion; the row index is the companion id, and each line starts with that
	 * companion's ENEMY_NAMES entry.
	 */
	public static final String[][] COMMENTS = {
		{"魔王「人間コワい」", "魔王「もうおうち帰りたい」"},
		{"骸骨剣士「骨は拾ってやる」", "骸骨剣士「カタカタ」"},
		{"魔法使い「呪文を噛んだ」", "魔法使い「MPが足りない」"},
		{"メデューサ「目を見て話して」", "メデューサ「髪が絡まる」"},
		{"ドラキュラ「朝は苦手だ」", "ドラキュラ「トマトで我慢」"},
		{"ミノタウロス「モー限界」", "ミノタウロス「迷子になった」"},
		{"ゴーレム「ゴゴゴ」", "ゴーレム「砂が目に入った」"},
		{"暗黒騎士「闇が深い」", "暗黒騎士「鎧が重い」"},
		{"闇の女王「ひれ伏しなさい」", "闇の女王「紅茶はまだ？」"},
		{"バハムート「出番まだ？」", "バハムート「翼がこる」"}
	};

	/** 仲間を描く順番 (後ろほど手前) */
	public static final int[] DRAW_TURN = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

	/** 曜日 (日曜から) ごとに出てくる DAY_FLAG の値 */
	public static final int[][] DAYS = {
		{0, 4, 5, 7},
		{0, 1, 8},
		{0, 2, 9},
		{0, 3, 10},
		{0, 4, 11},
		{0, 5, 12},
		{0, 1, 2, 3, 6}
	};

	/** 曜日 (日曜から) ごとの背景 [昼, 夜] */
	public static final int[][] BACKGROUNDS = {
		{R.drawable.background_sunday_1, R.drawable.background_sunday_2},
		{R.drawable.background_monday_1, R.drawable.background_monday_2},
		{R.drawable.background_tuesday_1, R.drawable.background_tuesday_2},
		{R.drawable.background_wednesday_1, R.drawable.background_wednesday_2},
		{R.drawable.background_thursday_1, R.drawable.background_thursday_2},
		{R.drawable.background_friday_1, R.drawable.background_friday_2},
		{R.drawable.background_saturday_1, R.drawable.background_saturday_2}
	};

	public static final String[] FIRST_STRINGS = {
		"今日も人間が攻めてきた",
		"魔王城、本日も防衛中",
		"人間をタップして倒そう"
	};

	public static final String[] TIPS = {
		"人間をタップすると攻撃できる",
		"人間を倒すと魔王の寿命が延びる",
		"お墓をタップすると仲間が復活する",
		"画面の人間を全滅させると宝箱が出ることがある",
		"曜日や時間で出てくる人間が変わる"
	};

	public static final String[] KAKUGEN = {
		"逃げるが勝ち",
		"果報は寝て待て",
		"石の上にも三年",
		"急がば回れ",
		"七転び八起き"
	};

	/**
	 * Items by index: ITEM_RES_IDS and ITEM_TEXTS hold 20 entries each in the same order, so one
	 * index gives an item's name, picture and the text shown once it is taken. The box test pairs
	 * a name with its text this way.
	 */
	public static final String[] ITEM_NAMES = {
		"薬草", "聖水", "古びた剣", "木の盾", "金の冠",
		"魔法の杖", "銀の指輪", "ドラゴンの鱗", "謎の巻物", "勇者の兜",
		"ただの石", "空き瓶", "壊れた時計", "古い地図", "妖精の羽",
		"天使の輪", "呪いの人形", "鉄の鎧", "宝石箱", "魔王のぬいぐるみ"
	};

	public static final int[] ITEM_RES_IDS = {
		R.drawable.item_001, R.drawable.item_002, R.drawable.item_003, R.drawable.item_004, R.drawable.item_005,
		R.drawable.item_006, R.drawable.item_007, R.drawable.item_008, R.drawable.item_009, R.drawable.item_010,
		R.drawable.item_011, R.drawable.item_012, R.drawable.item_013, R.drawable.item_014, R.drawable.item_015,
		R.drawable.item_016, R.drawable.item_017, R.drawable.item_018, R.drawable.item_019, R.drawable.item_020
	};

	public static final String[] ITEM_TEXTS = {
		"人間用だった。魔王には苦い",
		"触ったら手がしびれた",
		"錆びていて使えなかった",
		"薪にして暖まった",
		"角が邪魔でかぶれなかった",
		"振ったら花が出た",
		"指が太くて入らなかった",
		"仲間の落とし物だった",
		"読めない字で書いてあった",
		"サイズが合わなかった",
		"ただの石だった",
		"中身はからっぽだった",
		"時間は戻らなかった",
		"魔王城の場所がバレていた",
		"くすぐったかった",
		"まぶしくて目がくらんだ",
		"夜中に笑い出した",
		"重くて動けなかった",
		"中にまた宝箱が入っていた",
		"ちょっと嬉しかった"
	};

	/**
	 * Used to read resources and to open the three databases.
	 */
	private Context mContext;
	/**
	 * Screen size given at construction; every position computed below derives from these two
	 * values.
	 */
	private int mWidth;
	private int mHeight;
	/** 人間と仲間の画像の高さ: ゲーム領域 (高さの 7/8) の 1/4 */
	private int mSize;

	public MonsterUtil(Context context, int width, int height) {
		mContext = context;
		mWidth = width;
		mHeight = height;
		// Integer steps run left to right: with a height of 1280, 1280 * 7 / 8 = 1120 and 1120 / 4
		// = 280 pixels.
		mSize = ((height * 7) / 8) / 4;
	}

	/**
	 * One template per human row. A human arrives once the human it waits for has been killed
	 * NEED_COUNTS times; that is saved. Bitmaps are loaded for the humans that can show up today
	 * and for the treasure-box rares.
	 */
	public List<Monster> initDefaultMonster(int width, int[] day) {
		MonsterDatabase db = new MonsterDatabase(mContext);
		SQLiteDatabase adb = db.getWritableDatabase();
		List<Monster> list = db.getMonsterList(adb);
		for (int i = 0; i < list.size(); i++) {
			Monster monster = list.get(i);
			// Rarity comes from the row's target alone. A target of 99 means the human only comes
			// from a box, so kills never unlock it.
			monster.setIsRare(monster.getTargetEnemyId() == RARE_TARGET);
			// Only locked, non-rare humans are checked; once arrival is saved, later calls skip
			// the lookup.
			if (!monster.getIsArrival() && !monster.getIsRare()) {
				Monster target = db.getMonster(adb, monster.getTargetEnemyId());
				// A target row that cannot be read leaves the human locked. Example: id 10 needs
				// human 7 at 5 deaths; at 4 it stays locked, and at 5 it arrives and is saved
				// here.
				if (target != null && target.getDeathCount() >= monster.getNeedEnemyCount()) {
					monster.setIsArrival(true);
					db.saveArrival(adb, monster.getId());
				}
			}
			// Rares get a bitmap whatever the day. Other humans get one only if they have arrived
			// and their DAY_FLAG is in today's list; a null bitmap keeps a template out of
			// randomTemplate.
			if (monster.getIsRare() || (monster.getIsArrival() && isDay(monster, day))) {
				monster.setBitmap(createBitmap(MONSTER_RESOURSE_IDS[i]));
			}
		}
		adb.close();
		return list;
	}

	/**
	 * COLUMNS * ROWS slots in the right half of the screen, each holding a human that can show up
	 * now. The first player.getMonsterCount() slide in; the rest wait off-screen.
	 */
	public List<Monster> initMonsterList(int width, List<Monster> templates, int[] day, Player player) {
		List<Monster> list = new ArrayList<Monster>();
		// Half the screen width, rounded down to a multiple of 20, with a floor of 20. A width of
		// 720 gives 360; a width of 30 gives 15 / 20 * 20 = 0, which is raised to 20.
		int moveWidth = Math.max(20, (mWidth / 2) / 20 * 20);
		// The top row sits under the header eighth plus a hundredth of the width; at 720 x 1280
		// that is 160 + 7 = 167.
		int top = mHeight / 8 + mWidth / 100;
		// The bottom row's sprite ends at the footer line: 1280 - 160 - 280 = 840.
		int bottom = mHeight - mHeight / 8 - mSize;
		for (int i = 0; i < COLUMNS * ROWS; i++) {
			// Each slot draws on its own, so the same human can fill several slots.
			Monster template = templates.get(randomTemplate(templates, day));
			Monster monster = new Monster();
			monster.setId(template.getId());
			monster.setName(template.getName());
			monster.setBitmap(template.getBitmap());
			monster.setHp(template.getMaxHp());
			monster.setExperience(template.getExperience());

			// The column is i % COLUMNS. Columns spread evenly from mid-screen so the last one's
			// right edge meets the screen edge: at width 720 with a 100 px sprite, column 5 gives
			// 360 + 5 * 260 / 5 = 620. The multiply runs before the divide, so the end columns
			// come out exact.
			int maxX = mWidth / 2 + (i % COLUMNS) * (mWidth / 2 - template.getBitmap().getWidth()) / (COLUMNS - 1);
			monster.setMaxX(maxX);
			monster.setMoveWidth(moveWidth);
			// Starts moveWidth to the right of its resting x. The tests count a slot as standing
			// only once nowX has come down to maxX.
			monster.setStartX(maxX + moveWidth);
			monster.setNowX(maxX + moveWidth);
			// The row is i / COLUMNS, spread evenly from top to bottom; with the numbers above,
			// the rows sit at 167, 503 and 840.
			monster.setNowY(top + (i / COLUMNS) * (bottom - top) / (ROWS - 1));
			monster.setAlpha(0);
			monster.setWaitCount(i < player.getMonsterCount() ? -1 : 0);
			// A value of -1 means no effect, touch or box is running; the tests look for boxFlag
			// -1 to tell a human from a box.
			monster.setEffectCount(-1);
			monster.setTouchFlag(-1);
			monster.setBoxFlag(-1);
			// Hit-box insets: the tests' copy of the hit check trims width * 2 / 12 from each side
			// and height * 10 / 165 from the top and bottom.
			monster.setMarginX(2);
			monster.setMarginY(10);
			list.add(monster);
		}
		return list;
	}

	/**
	 * The ten companions, index = id, in two rows of five in the left half. Companion 0 is always
	 * there; the others are there from their level once their kill target is met.
	 */
	public List<Enemy> initEnemyList(int width) {
		PlayerDatabase playerDatabase = new PlayerDatabase(mContext);
		SQLiteDatabase pdb = playerDatabase.getWritableDatabase();
		// Only experience is read from player row 1; the level is rebuilt from it below.
		int exp = playerDatabase.getPlayer(pdb, 1).getExperience();
		pdb.close();
		int level = 0;
		// Level L needs 10 * (1 + ... + (L - 1)) experience: 0 to 9 gives level 1, 10 to 29 gives
		// level 2 and 30 gives level 3. For example, 10 gives level 1 and then 0, which still
		// passes, so the level becomes 2. Negative experience leaves the level at 0.
		while (exp >= 0) {
			level++;
			exp -= level * 10;
		}

		EnemyDatabase db = new EnemyDatabase(mContext);
		SQLiteDatabase adb = db.getWritableDatabase();
		List<Enemy> list = db.getEnemyList(adb);
		// Closed before the human database opens; the returned list is still used afterwards.
		adb.close();

		MonsterDatabase mdb = new MonsterDatabase(mContext);
		SQLiteDatabase madb = mdb.getWritableDatabase();
		for (int i = 0; i < list.size(); i++) {
			Enemy enemy = list.get(i);
			Monster target = mdb.getMonster(madb, enemy.getTargetEnemyId());
			// A missing target row counts as met.
			boolean isCount = target == null || target.getDeathCount() >= enemy.getNeedEnemyCount();
			// Companion 0 always shows. Any other companion needs both its row's level and its
			// kill count.
			enemy.setIsSHow(i == 0 || (level >= enemy.getExsisLevel() && isCount));
			enemy.setIsArrival(enemy.getIsDeath());
			enemy.setEffectNumber(i);
			enemy.setEffectCount(-1);
			// These -1 values mean no effect and no survive count yet; the revive test sees the
			// survive count at 0 afterwards.
			enemy.setSurviveCount(-1);

			Bitmap bitmap = createBitmap(ENEMY_RESOURSE_IDS[i]);
			enemy.setBitmap(bitmap);
			// Five columns across the left half, with the last one ending at mid-screen: at width
			// 720 with a 140 px sprite, column 4 is at 4 * 220 / 4 = 220 and ends at 360.
			int x = (i % 5) * (mWidth / 2 - bitmap.getWidth()) / 4;
			enemy.setNowX(x);
			enemy.setMaxX(x);
			// The first five share the humans' top row, and the rest end at the footer line like
			// the bottom human row.
			enemy.setNowY(i < 5 ? mHeight / 8 + mWidth / 100 : mHeight - mHeight / 8 - bitmap.getHeight());
		}
		madb.close();
		return list;
	}

	public Bitmap getOhakaBitmap() {
		return createBitmap(R.drawable.ohaka);
	}

	public Bitmap getTakaraBitmap(int resId) {
		return createBitmap(resId);
	}

	/**
	 * Decodes a drawable and scales it to mSize high, keeping its aspect.
	 */
	private Bitmap createBitmap(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
		// Width follows the aspect ratio: a 200 x 400 source with mSize 280 gives 200 * 280 / 400
		// = 140. The max keeps the width at 1 pixel or more for very narrow sources.
		int width = Math.max(1, bitmap.getWidth() * mSize / bitmap.getHeight());
		// With filter false the scaling does no smoothing.
		return Bitmap.createScaledBitmap(bitmap, width, mSize, false);
	}

	private static boolean isDay(Monster monster, int[] day) {
		// True when the human's DAY_FLAG equals any value in the given list; every DAYS row holds
		// 0, so humans with flag 0 match any day.
		for (int i = 0; i < day.length; i++) {
			if (monster.getDayFlag() == day[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same choice GameView makes when a slot comes back: an arrived, non-rare human of today
	 * and of this time slot (1 from 8 to 18 h, else 2), or of any time (0).
	 */
	private static int randomTemplate(List<Monster> templates, int[] day) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 8 through 18 count as day, so 18:59 gives flag 1 and 19:00 gives flag 2.
		int timeFlag = (hour >= 8 && hour <= 18) ? 1 : 2;
		Random rnd = new Random();
		while (true) {
			// Draws uniformly by index and rejects until a template passes, so at least one
			// template must qualify for the call to return.
			int ret = rnd.nextInt(templates.size());
			Monster monster = templates.get(ret);
			if (monster.getIsArrival() && !monster.getIsRare() && monster.getBitmap() != null && isDay(monster, day)
					&& (monster.getTimeFlag() == 0 || monster.getTimeFlag() == timeFlag)) {
				return ret;
			}
		}
	}
}
