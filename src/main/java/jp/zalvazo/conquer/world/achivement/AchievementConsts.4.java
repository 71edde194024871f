package jp.zalvazo.conquer.world.achivement;

/**
 * Every per-achievement array here has 50 entries, indexed by achievement ID minus one. IDs run
 * from 1 to 50, so index 0 is ID 1. Adding an achievement means extending all of these arrays
 * together.
 */
public class AchievementConsts {

	/**
	 * Entry k pairs with entry k of the TARGET_COUNTS array of the same number, so each pair must
	 * keep equal length and order.
	 */
	public static final int TARGET_IDS_01[] = {25, 26, 27};
	public static final int TARGET_IDS_02[] = {56, 34, 45, 37, 5, 57, 9, 39, 46, 62};
	public static final int TARGET_IDS_03[] = {40, 41, 42, 43, 44};
	public static final int TARGET_IDS_04[] = {18, 19, 20, 21, 22, 23, 49};
	public static final int TARGET_IDS_05[] = {28, 29, 30, 31, 32, 33};
	public static final int TARGET_IDS_06[] = {11, 14, 50, 51, 52, 53};
	public static final int TARGET_IDS_07[] = {12, 13, 10};
	public static final int TARGET_IDS_08[] = {63, 64, 65, 66, 67, 68};
	public static final int TARGET_IDS_09[] = {3, 8, 36, 38, 60};
	public static final int TARGET_IDS_10[] = {1, 15, 16, 24, 47, 48};
	public static final int TARGET_IDS_11[] = {99, 100, 101};
	public static final int TARGET_IDS_12[] = {96, 97, 98};
	public static final int TARGET_IDS_13[] = {91, 92, 93, 94, 95};
	public static final int TARGET_IDS_14[] = {83, 84, 85, 86, 87, 88, 89, 90};
	public static final int TARGET_IDS_15[] = {79, 80, 81, 82};
	public static final int TARGET_IDS_16[] = {76, 77, 78};
	public static final int TARGET_IDS_17[] = {73, 74, 75};
	public static final int TARGET_IDS_18[] = {69, 70, 71, 72};

	public static final int TARGET_COUNTS_01[] = {1, 1, 10};
	public static final int TARGET_COUNTS_02[] = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	public static final int TARGET_COUNTS_03[] = {3, 3, 3, 3, 3};
	public static final int TARGET_COUNTS_04[] = {1, 1, 1, 1, 1, 1, 1};
	public static final int TARGET_COUNTS_05[] = {3, 1, 1, 1, 3, 3};
	public static final int TARGET_COUNTS_06[] = {1, 3, 1, 3, 2, 2};
	public static final int TARGET_COUNTS_07[] = {3, 3, 1};
	public static final int TARGET_COUNTS_08[] = {1, 1, 1, 1, 1, 1};
	public static final int TARGET_COUNTS_09[] = {3, 3, 3, 3, 3};
	public static final int TARGET_COUNTS_10[] = {5, 5, 5, 5, 5, 5};
	public static final int TARGET_COUNTS_11[] = {1, 1, 1};
	public static final int TARGET_COUNTS_12[] = {1, 1, 1};
	public static final int TARGET_COUNTS_13[] = {1, 1, 1, 1, 1};
	public static final int TARGET_COUNTS_14[] = {1, 1, 1, 1, 1, 1, 1, 1};
	public static final int TARGET_COUNTS_15[] = {1, 1, 1, 1};
	public static final int TARGET_COUNTS_16[] = {1, 1, 1};
	public static final int TARGET_COUNTS_17[] = {1, 1, 1};
	public static final int TARGET_COUNTS_18[] = {1, 1, 1, 1};

	/**
	 * Index i holds the text of achievement ID i+1. It lines up with the same index in JOKENS,
	 * DEFAULT_SHOW_FLAG, DIFFICULTY_FLAG and SHOW_IDS.
	 */
	public static final String JOKEN_TEXTS[] = new String[] {
	    		"海賊船船長を1体・女海賊を1体・海賊見習いを10体倒す",
	    		"森の肉食パンダを1体・氷のウサギを1体・凶暴なニワトリを1体・千両猫を1体・火のライオンを1体・森の巨大象を1体・剣士アライグマを1体・ブルース・ブーを1体・ペリカンを1体・モンキーナイトを1体倒す",
	    		"ちびっ子炎の使いを3体・ちびっ子水の使いを3体・ちびっ子闇の使いを3体・ちびっ子くノ一を3体・ちびっ子魔法使いを3体倒す",
	    		"国王軍師範剣士を1体・国王軍重装兵を1体・国王軍聖騎士を1体・国王軍王子を1体・王女を1体・国王軍女魔法使いを1体・国王軍老人魔法使いを1体倒す",
	    		"雪の女王を1体・雪の女神を1体・サンタクロースを1体・雪だるまを3体・雪原の狩人を3体・雪女を3体を倒す",
	    		"聖天使アダムを1体・聖天使イブを1体・神の使い1を3体・神の使い2を3体・天空の女剣士を2体・天空の聖剣士を2体倒す",
	    		"フェアリーナイトを1体・フェアリー2を3体・フェアリー1を3体倒す",
	    		"天才剣士を1体・見習い勇者を1体・砂漠の女王を1体・漆黒の剣士を1体・阿修羅を1体・天空の戦士を1体倒す",
	    		"ダルマを3体・忍者を3体・邪馬台国兵士を3体・浪人を3体・芭蕉扇使いを3体を倒す",
	    		"民兵の使い手を5体・肉屋の親父を5体・民兵4を5体・民兵1を5体・民兵2を5体・民兵3を5体倒す",
	    		"プロローグを見終える",
	    		"骸骨剣士を仲間にする",
	    		"魔法使いを仲間にする",
	    		"メデューサを仲間にする",
	    		"ドラキュラを仲間にする",
	    		"ミノタウロスを仲間にする",
	    		"ゴーレムを仲間にする",
	    		"暗黒騎士を仲間にする",
	    		"闇の女王を仲間にする",
	    		"バハムートを仲間にする",
	    		"敵を100体倒す",
	    		"敵を500体倒す",
	    		"敵を1000体倒す",
	    		"敵を2000体倒す",
	    		"敵を3000体倒す",
	    		"敵を4000体倒す",
	    		"敵を5000体倒す",
	    		"LV20にする",
	    		"LV50にする",
	    		"2日間生き延びる",
	    		"3日間生き延びる",
	    		"5日間生き延びる",
	    		"7日間生き延びる",
	    		"10日間生き延びる",
	    		"14日間生き延びる",
	    		"30日間生き延びる",
	    		"60日間生き延びる",
	    		"100日間生き延びる",
	    		"森の妖精を1体・森の人を1体・森の神を1体倒す",
	    		"狂った戦士を1体・狂った女戦士を1体・狂った弓使いを1体倒す",
	    		"聖騎士団重装備兵を1体・聖騎士団重戦士を1体・聖騎士団女帝を1体・聖騎士団団長を1体・聖騎士団ナイトを1体倒す",
	    		"ゾウを1体・シカを1体・カメを1体・トラを1体・サルを1体・ゴリラを1体・カエルを1体・アルマジロを1体倒す",
	    		"火の女王を1体・フェニックスを1体・火のニワトリを1体・火のトカゲを1体倒す",
	    		"可愛い雪だるまを1体・可愛いペンギンを1体・可愛いパンダを1体倒す",
	    		"闇の天狗を1体・闇の鬼を1体・闇の河童を1体倒す",
	    		"孤児院 妹を1体・孤児院 兄を1体・孤児院 マリアを1体・孤児院 神父を1体倒す",
	    		"仲間を4人集める",
	    		"仲間を全員集める",
	    		"人間を50種類倒す",
	    		"人間を100種類倒す"
	};

	/**
	 * 実績ごとの条件の種類
	 */
	public static final int[] JOKENS;
	static {
		// Type 1 sits on indices 0-9 and 38-45, eighteen in all, matching the eighteen rows of
		// TARGET_IDS. Type 2 covers 11-19. Type 3 covers 20-26, seven entries like BREAK_COUNTS.
		// Type 4 covers 27-28, like LEVELS. Type 5 covers 29-37, nine like ALIVE_DAYS. Type 7
		// covers 46-47, like NAKAMAS. Type 8 covers 48-49, like ZUKAN.
		int _01_STORY[] = new int[50];
		_01_STORY[0] = 1;
		_01_STORY[1] = 1;
		_01_STORY[2] = 1;
		_01_STORY[3] = 1;
		_01_STORY[4] = 1;
		_01_STORY[5] = 1;
		_01_STORY[6] = 1;
		_01_STORY[7] = 1;
		_01_STORY[8] = 1;
		_01_STORY[9] = 1;

		// Index 10 is never assigned, so it keeps the default type 0.
		_01_STORY[11] = 2;
		_01_STORY[12] = 2;
		_01_STORY[13] = 2;
		_01_STORY[14] = 2;
		_01_STORY[15] = 2;
		_01_STORY[16] = 2;
		_01_STORY[17] = 2;
		_01_STORY[18] = 2;
		_01_STORY[19] = 2;

		_01_STORY[20] = 3;
		_01_STORY[21] = 3;
		_01_STORY[22] = 3;
		_01_STORY[23] = 3;
		_01_STORY[24] = 3;
		_01_STORY[25] = 3;
		_01_STORY[26] = 3;

		_01_STORY[27] = 4;
		_01_STORY[28] = 4;

		_01_STORY[29] = 5;
		_01_STORY[30] = 5;
		_01_STORY[31] = 5;
		_01_STORY[32] = 5;
		_01_STORY[33] = 5;
		_01_STORY[34] = 5;
		_01_STORY[35] = 5;
		_01_STORY[36] = 5;
		_01_STORY[37] = 5;

		_01_STORY[38] = 1;
		_01_STORY[39] = 1;
		_01_STORY[40] = 1;
		_01_STORY[41] = 1;
		_01_STORY[42] = 1;
		_01_STORY[43] = 1;
		_01_STORY[44] = 1;
		_01_STORY[45] = 1;

		_01_STORY[46] = 7;
		_01_STORY[47] = 7;

		_01_STORY[48] = 8;
		_01_STORY[49] = 8;

		JOKENS = _01_STORY;
	}

	/**
	 * 最初から表示する実績
	 */
	public static final int[] DEFAULT_SHOW_FLAG;
	static {
		// Apart from indices 0-10 and 38-45, only the head of each SHOW_IDS chain is flagged (11,
		// 20, 27, 29, 46, 48). The rest of each chain starts hidden.
		int _01_STORY[] = new int[50];
		_01_STORY[0] = 1;
		_01_STORY[1] = 1;
		_01_STORY[2] = 1;
		_01_STORY[3] = 1;
		_01_STORY[4] = 1;
		_01_STORY[5] = 1;
		_01_STORY[6] = 1;
		_01_STORY[7] = 1;
		_01_STORY[8] = 1;
		_01_STORY[9] = 1;
		_01_STORY[10] = 1;
		_01_STORY[11] = 1;

		_01_STORY[20] = 1;
		_01_STORY[27] = 1;
		_01_STORY[29] = 1;

		_01_STORY[38] = 1;
		_01_STORY[39] = 1;
		_01_STORY[40] = 1;
		_01_STORY[41] = 1;
		_01_STORY[42] = 1;
		_01_STORY[43] = 1;
		_01_STORY[44] = 1;
		_01_STORY[45] = 1;
		_01_STORY[46] = 1;
		_01_STORY[48] = 1;

		DEFAULT_SHOW_FLAG = _01_STORY;
	}

	/**
	 * The trailing labels count from joken_01, so joken_n is index n-1.
	 */
	public static final int DIFFICULTY_FLAG[] = {
			2,		// joken_01
			3,		// joken_02
			1,		// joken_03
			3,		// joken_04
			2,		// joken_05
			3,		// joken_06
			1,		// joken_07
			3,		// joken_08
			1,		// joken_09
			1,		// joken_10
			1,		// joken_11
			1,		// joken_12
			1,		// joken_13
			1,		// joken_14
			2,		// joken_15
			2,		// joken_16
			2,		// joken_17
			3,		// joken_18
			3,		// joken_19
			3,		// joken_20
			1,		// joken_21
			1,		// joken_22
			2,		// joken_23
			2,		// joken_24
			2,		// joken_25
			3,		// joken_26
			3,		// joken_27
			1,		// joken_28
			2,		// joken_29
			1,		// joken_30
			1,		// joken_31
			1,		// joken_32
			2,		// joken_33
			2,		// joken_34
			2,		// joken_35
			3,		// joken_36
			3,		// joken_37
			3,		// joken_38
			3,		// joken_39
			3,		// joken_40
			3,		// joken_41
			3,		// joken_42
			3,		// joken_43
			3,		// joken_44
			3,		// joken_45
			3,		// joken_46
			3,		// joken_47
			3,		// joken_48
			3,		// joken_49
			3		// joken_50
	};

	/**
	 * 達成時に次に表示する実績のID (0は無し)
	 */
	public static final long SHOW_IDS[];
	static {
		// Values are 1-based IDs while indices are 0-based. For example, index 11 (ID 12) holds
		// 13, which is the ID at index 12. Entries left at 0L end a chain, so the last member of
		// each chain (19, 26, 28, 37, 47, 49) has no successor.
		long _01_STORY[] = new long[50];

		_01_STORY[11] = 13L;
		_01_STORY[12] = 14L;
		_01_STORY[13] = 15L;
		_01_STORY[14] = 16L;
		_01_STORY[15] = 17L;
		_01_STORY[16] = 18L;
		_01_STORY[17] = 19L;
		_01_STORY[18] = 20L;

		_01_STORY[20] = 22L;
		_01_STORY[21] = 23L;
		_01_STORY[22] = 24L;
		_01_STORY[23] = 25L;
		_01_STORY[24] = 26L;
		_01_STORY[25] = 27L;

		_01_STORY[27] = 29L;

		_01_STORY[29] = 31L;
		_01_STORY[30] = 32L;
		_01_STORY[31] = 33L;
		_01_STORY[32] = 34L;
		_01_STORY[33] = 35L;
		_01_STORY[34] = 36L;
		_01_STORY[35] = 37L;
		_01_STORY[36] = 38L;

		_01_STORY[46] = 48L;
		_01_STORY[48] = 50L;

		SHOW_IDS = _01_STORY;
	}

	/**
	 * Row order must follow the order of type-1 entries in JOKENS. Rows 0-9 serve indices 0-9, and
	 * rows 10-17 serve indices 38-45.
	 */
	public static final int TARGET_IDS[][] = {
		TARGET_IDS_01,
		TARGET_IDS_02,
		TARGET_IDS_03,
		TARGET_IDS_04,
		TARGET_IDS_05,
		TARGET_IDS_06,
		TARGET_IDS_07,
		TARGET_IDS_08,
		TARGET_IDS_09,
		TARGET_IDS_10,
		TARGET_IDS_11,
		TARGET_IDS_12,
		TARGET_IDS_13,
		TARGET_IDS_14,
		TARGET_IDS_15,
		TARGET_IDS_16,
		TARGET_IDS_17,
		TARGET_IDS_18
	};

	/**
	 * Rows must stay in the same order and with the same lengths as TARGET_IDS.
	 */
	public static final int TARGET_COUNTS[][] = {
		TARGET_COUNTS_01,
		TARGET_COUNTS_02,
		TARGET_COUNTS_03,
		TARGET_COUNTS_04,
		TARGET_COUNTS_05,
		TARGET_COUNTS_06,
		TARGET_COUNTS_07,
		TARGET_COUNTS_08,
		TARGET_COUNTS_09,
		TARGET_COUNTS_10,
		TARGET_COUNTS_11,
		TARGET_COUNTS_12,
		TARGET_COUNTS_13,
		TARGET_COUNTS_14,
		TARGET_COUNTS_15,
		TARGET_COUNTS_16,
		TARGET_COUNTS_17,
		TARGET_COUNTS_18,
	};

	/**
	 * 撃破数実績
	 */
	public static final int BREAK_COUNTS[] = {
			100,
			500,
			1000,
			2000,
			3000,
			4000,
			5000
	};

	/**
	 * レベル実績
	 */
	public static final int LEVELS[] = {
		20,
		50
	};

	/**
	 * 生存日数
	 */
	public static final int ALIVE_DAYS[] = {
		2,
		3,
		5,
		7,
		10,
		14,
		30,
		60,
		100
	};

	/**
	 * 仲間の数
	 */
	public static final int NAKAMAS[] = {
		5,
		10
	};

	/**
	 * 図鑑の登録数
	 */
	public static final int ZUKAN[] = {
		50,
		100
	};

	/**
	 * 表示順に並べた実績ID
	 */
	public static final int SORT_IDS[];
	static {
		// This lists every ID from 1 to 50 exactly once. Its values are IDs, not indices.
		int _01_STORY[] = new int[] {
				19, 30, 9, 28, 23, 33, 13, 35, 14, 5,
				1, 2, 6, 10, 15, 20, 24, 27, 29, 32,
				3, 7, 16, 21, 26, 34, 37, 11, 17, 4,
				8, 12, 18, 22, 25, 31, 36, 38, 39, 40,
				41, 42, 43, 44, 45, 46, 47, 48, 49, 50
			};
		SORT_IDS = _01_STORY;
	}
}
