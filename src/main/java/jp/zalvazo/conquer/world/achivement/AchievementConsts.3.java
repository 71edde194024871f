package jp.zalvazo.conquer.world.achivement;

/**
 * Achievement constants: condition texts, title texts, numeric condition codes
 * and levels, target ID and count tables, and the title list.
 */
public class AchievementConsts {
	
	/**
	 * 実績開放に必要な情報
	 */
	public static final String JOKEN_07
		= "フェアリーナイトを1体・フェアリー2を3体・フェアリー1を3体倒す";

	/**
	 * The kill counts written in these texts are plain strings and are not built from the
	 * TARGET_COUNTS tables, so a changed count needs its text changed by hand as well.
	 */
	public static final String JOKEN_08	= "天才剣士を1体・見習い勇者を1体・砂漠の女王を1体・漆黒の剣士を1体・阿修羅を1体・天空の戦士を1体倒す";

	public static final String JOKEN_09	= "ダルマを3体・忍者を3体・邪馬台国兵士を3体・浪人を3体・芭蕉扇使いを3体を倒す";

	public static final String JOKEN_10	= "民兵の使い手を5体・肉屋の親父を5体・民兵4を5体・民兵1を5体・民兵2を5体・民兵3を5体倒す";

	public static final String JOKEN_11	= "プロローグを見終える";

	public static final String JOKEN_12	= "骸骨剣士を仲間にする";

	public static final String JOKEN_13	= "魔法使いを仲間にする";

	public static final String JOKEN_14	= "メデューサを仲間にする";

	public static final String JOKEN_15	= "ドラキュラを仲間にする";

	public static final String JOKEN_16	= "ミノタウロスを仲間にする";

	public static final String JOKEN_17	= "ゴーレムを仲間にする";

	public static final String JOKEN_18	= "暗黒騎士を仲間にする";

	public static final String JOKEN_19	= "闇の女王を仲間にする";

	public static final String JOKEN_20	= "バハムートを仲間にする";

	public static final String JOKEN_21	= "敵を100体倒す";

	public static final String JOKEN_22	= "敵を500体倒す";

	public static final String JOKEN_23	= "敵を1000体倒す";

	public static final String JOKEN_24	= "敵を2000体倒す";

	public static final String JOKEN_25	= "敵を3000体倒す";

	public static final String JOKEN_26	= "敵を4000体倒す";

	public static final String JOKEN_27	= "敵を5000体倒す";

	/**
	 * The 20 and 50 in these texts repeat LEVEL_01 and LEVEL_02 rather than reading them, so keep
	 * both in step.
	 */
	public static final String JOKEN_28	= "LV20にする";

	public static final String JOKEN_29	= "LV50にする";

	public static final String JOKEN_30	= "2日間生き延びる";

	public static final String JOKEN_31	= "3日間生き延びる";

	public static final String JOKEN_32	= "5日間生き延びる";

	/**
	 * Each number suffix lines up with the TITLE_ constant of the same number, for example
	 * JOKEN_33 (seven days) with TITLE_33 (a first week), so renumbering one side means
	 * renumbering the other.
	 */
	public static final String JOKEN_33	= "7日間生き延びる";

	public static final String JOKEN_34	= "10日間生き延びる";

	public static final String JOKEN_35	= "14日間生き延びる";

	public static final String JOKEN_36	= "30日間生き延びる";

	public static final String JOKEN_37	= "60日間生き延びる";

	public static final String JOKEN_38	= "100日間生き延びる";

	public static final String JOKEN_39	= "森の妖精を1体・森の人を1体・森の神を1体倒す";

	public static final String JOKEN_40	= "狂った戦士を1体・狂った女戦士を1体・狂った弓使いを1体倒す";

	public static final String JOKEN_41	= "聖騎士団重装備兵を1体・聖騎士団重戦士を1体・聖騎士団女帝を1体・聖騎士団団長を1体・聖騎士団ナイトを1体倒す";

	public static final String JOKEN_42	= "ゾウを1体・シカを1体・カメを1体・トラを1体・サルを1体・ゴリラを1体・カエルを1体・アルマジロを1体倒す";

	public static final String JOKEN_43	= "火の女王を1体・フェニックスを1体・火のニワトリを1体・火のトカゲを1体倒す";

	public static final String JOKEN_44	= "可愛い雪だるまを1体・可愛いペンギンを1体・可愛いパンダを1体倒す";

	public static final String JOKEN_45	= "闇の天狗を1体・闇の鬼を1体・闇の河童を1体倒す";

	public static final String JOKEN_46	= "孤児院 妹を1体・孤児院 兄を1体・孤児院 マリアを1体・孤児院 神父を1体倒す";

	public static final String JOKEN_47	= "仲間を4人集める";

	public static final String JOKEN_48	= "仲間を全員集める";

	public static final String JOKEN_49	= "人間を50種類倒す";

	public static final String JOKEN_50	= "人間を100種類倒す";

	/**
	 * 実績開放ID
	 */
	public static final int JOKEN_NULL = 0;
	/**
	 * These codes are plain ints rather than an enum, so each value must stay distinct; they run
	 * from JOKEN_NULL at 0 up to 8 with no gaps.
	 */
	public static final int JOKEN_ENEMY = 1;
	public static final int JOKEN_NAKAMA = 2;
	public static final int JOKEN_BREAK = 3;
	public static final int JOKEN_LV = 4;
	// 生存期間が指定した日以上になる
	public static final int JOKEN_ALIVE = 5;
	public static final int JOKEN_ENDING = 6;
	// 仲間コンプリート
	public static final int JOKEN_COMP_NAKAMA = 7;
	// 人間コンプリート
	public static final int JOKEN_COMP_NINGEN = 8;

	/**
	 * 実績開放レベル（LV）
	 */
	// LV20になる
	public static final int LEVEL_01 = 20;
	// LV50になる
	public static final int LEVEL_02 = 50;

	public static final int NAKAMA_01 = 5;
	public static final int NAKAMA_02 = 10;

	public static final int NORMAL = 2;
	/**
	 * ZUKAN_01 and ZUKAN_02 hold the same 50 and 100 as the texts JOKEN_49 and JOKEN_50, which are
	 * written out rather than built from them, so keep both in step.
	 */
	public static final int ZUKAN_01 = 50;
	public static final int ZUKAN_02 = 100;

	/**
	 * 条件合致IDセット1
	 */
	public static final int[] TARGET_IDS_01 = {
		25, 26, 27
	};
	/**
	 * Every TARGET_COUNTS table has the same length as the TARGET_IDS table of its number (three
	 * here) and lines up with it by index, so ID 27 needs 10 while IDs 25 and 26 need 1 each.
	 * Adding or removing an ID means the same change in the counts.
	 */
	public static final int[] TARGET_COUNTS_01 = {
		1, 1, 10
	};

	/**
	 * 条件合致IDセット2
	 */
	public static final int[] TARGET_IDS_02 = {
		56, 34, 45, 37, 5, 57, 9, 39, 46, 62
	};
	/**
	 * No ID here repeats, and none of these ten appears in another set; that holds for all
	 * eighteen sets as they stand.
	 */
	public static final int[] TARGET_COUNTS_02 = {
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット3
	 */
	public static final int[] TARGET_IDS_03 = {
		40, 41, 42, 43, 44
	};
	public static final int[] TARGET_COUNTS_03 = {
		3, 3, 3, 3, 3
	};

	/**
	 * 条件合致IDセット4
	 */
	public static final int[] TARGET_IDS_04 = {
		18, 19, 20, 21, 22, 23, 49
	};
	public static final int[] TARGET_COUNTS_04 = {
		1, 1, 1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット5
	 */
	public static final int[] TARGET_IDS_05 = {
		28, 29, 30, 31, 32, 33
	};
	public static final int[] TARGET_COUNTS_05 = {
		3, 1, 1, 1, 3, 3
	};

	/**
	 * 条件合致IDセット6
	 */
	public static final int[] TARGET_IDS_06 = {
		11, 14, 50, 51, 52, 53
	};
	public static final int[] TARGET_COUNTS_06 = {
		1, 3, 1, 3, 2, 2
	};

	/**
	 * 条件合致IDセット7
	 */
	public static final int[] TARGET_IDS_07 = {
		12, 13, 10
	};
	public static final int[] TARGET_COUNTS_07 = {
		3, 3, 1
	};

	/**
	 * 条件合致IDセット8
	 */
	public static final int[] TARGET_IDS_08 = {
		63, 64, 65, 66, 67, 68
	};
	public static final int[] TARGET_COUNTS_08 = {
		1, 1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット9
	 */
	public static final int[] TARGET_IDS_09 = {
		3, 8, 36, 38, 60
	};
	public static final int[] TARGET_COUNTS_09 = {
		3, 3, 3, 3, 3
	};

	/**
	 * 条件合致IDセット10
	 */
	public static final int[] TARGET_IDS_10 = {
		1, 15, 16, 24, 47, 48
	};
	public static final int[] TARGET_COUNTS_10 = {
		5, 5, 5, 5, 5, 5
	};

	/**
	 * 条件合致IDセット11
	 */
	public static final int[] TARGET_IDS_11 = {
		99, 100, 101
	};
	/**
	 * Sets 11 to 18 together cover IDs 69 to 101 in consecutive blocks numbered downward, with set
	 * 11 holding 99 to 101 and set 18 holding 69 to 72.
	 */
	public static final int[] TARGET_COUNTS_11 = {
		1, 1, 1
	};

	/**
	 * 条件合致IDセット12
	 */
	public static final int[] TARGET_IDS_12 = {
		96, 97, 98
	};
	public static final int[] TARGET_COUNTS_12 = {
		1, 1, 1
	};

	/**
	 * 条件合致IDセット13
	 */
	public static final int[] TARGET_IDS_13 = {
		91, 92, 93, 94, 95
	};
	public static final int[] TARGET_COUNTS_13 = {
		1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット14
	 */
	public static final int[] TARGET_IDS_14 = {
		83, 84, 85, 86, 87, 88, 89, 90
	};
	public static final int[] TARGET_COUNTS_14 = {
		1, 1, 1, 1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット15
	 */
	public static final int[] TARGET_IDS_15 = {
		79, 80, 81, 82
	};
	public static final int[] TARGET_COUNTS_15 = {
		1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット16
	 */
	public static final int[] TARGET_IDS_16 = {
		76, 77, 78
	};
	public static final int[] TARGET_COUNTS_16 = {
		1, 1, 1
	};

	/**
	 * 条件合致IDセット17
	 */
	public static final int[] TARGET_IDS_17 = {
		73, 74, 75
	};
	public static final int[] TARGET_COUNTS_17 = {
		1, 1, 1
	};

	/**
	 * 条件合致IDセット18
	 */
	public static final int[] TARGET_IDS_18 = {
		69, 70, 71, 72
	};
	public static final int[] TARGET_COUNTS_18 = {
		1, 1, 1, 1
	};

	/**
	 * 実績
	 */
	// 海賊船襲来
	public static final String TITLE_01 = "海賊船襲来";
	// 動物コワい
	public static final String TITLE_02 = "動物コワい";
	// ちびっ子コワい
	public static final String TITLE_03 = "ちびっ子コワい";
	// 国王軍御一行
	public static final String TITLE_04 = "国王軍御一行";
	// 聖なる夜に
	public static final String TITLE_05 = "聖なる夜に";
	// 星に願いを
	public static final String TITLE_06 = "星に願いを";
	// 妖精の泉
	public static final String TITLE_07 = "妖精の泉";
	// 気になる宝箱
	public static final String TITLE_08 = "気になる宝箱";
	// 忍者の里
	public static final String TITLE_09 = "忍者の里";
	// 魔王。町へ行く
	public static final String TITLE_10 = "魔王。町へ行く";
	// 戦いの始まり
	public static final String TITLE_11 = "戦いの始まり";
	// 初めての仲間
	public static final String TITLE_12 = "初めての仲間";
	// 魔王軍に魔法の力を
	public static final String TITLE_13 = "魔王軍に魔法の力を";
	// 人類石化計画
	public static final String TITLE_14 = "人類石化計画";
	// 最強の吸血鬼
	public static final String TITLE_15 = "最強の吸血鬼";
	// 怪物「牛鬼」
	public static final String TITLE_16 = "怪物「牛鬼」";
	// この砂・・・動くぞ！
	public static final String TITLE_17 = "この砂・・・動くぞ！";
	// 冥王光臨
	public static final String TITLE_18 = "冥王光臨";
	// 女王参戦
	public static final String TITLE_19 = "女王参戦";
	// 最後の切り札
	public static final String TITLE_20 = "最後の切り札";
	// 初めての征服
	public static final String TITLE_21 = "初めての征服";
	// 領土拡大作戦
	public static final String TITLE_22 = "領土拡大作戦";
	// 魔王城の危機
	public static final String TITLE_23 = "魔王城の危機";
	// 新大陸発見
	public static final String TITLE_24 = "新大陸発見";
	// そして天空へ
	public static final String TITLE_25 = "そして天空へ";
	// 人間の底力
	public static final String TITLE_26 = "人間の底力";
	// 最終決戦
	public static final String TITLE_27 = "最終決戦";
	// 最初の試練
	public static final String TITLE_28 = "最初の試練";
	// 魔王覚醒
	public static final String TITLE_29 = "魔王覚醒";
	// 寂しがり魔王
	public static final String TITLE_30 = "寂しがり魔王";
	// 放置なんかさせない
	public static final String TITLE_31 = "放置なんかさせない";
	// 段々と習慣化
	public static final String TITLE_32 = "段々と習慣化";
	// まずは一週間
	public static final String TITLE_33 = "まずは一週間";
	// やらないと落ち着かない
	public static final String TITLE_34 = "やらないと落ち着かない";
	// 飽きずに二週間
	public static final String TITLE_35 = "飽きずに二週間";
	// 前代未聞の1ヵ月
	public static final String TITLE_36 = "前代未聞の1ヵ月";
	// 終わらない闘い
	public static final String TITLE_37 = "終わらない闘い";
	// 立派な依存症
	public static final String TITLE_38 = "立派な依存症";
	// 怒れる森の住人
	public static final String TITLE_39 = "怒れる森の住人";
	// 狂気のクスリ
	public static final String TITLE_40 = "狂気のクスリ";
	// クルセイダース
	public static final String TITLE_41 = "クルセイダース";
	// 動物園へようこそ
	public static final String TITLE_42 = "動物園へようこそ";
	// ヒノクニ
	public static final String TITLE_43 = "ヒノクニ";
	// 魔王の弱点
	public static final String TITLE_44 = "魔王の弱点";
	// 反乱因子
	public static final String TITLE_45 = "反乱因子";
	// 恨み晴らします
	public static final String TITLE_46 = "恨み晴らします";
	// 悪魔戦隊マオウジャー
	public static final String TITLE_47 = "悪魔戦隊マオウジャー";
	// 結成！？悪の秘密結社
	public static final String TITLE_48 = "結成！？悪の秘密結社";
	// 人類保管計画 Part1
	public static final String TITLE_49 = "人類保管計画 Part1";
	// 人類保管計画 Part2
	public static final String TITLE_50 = "人類保管計画 Part2";

	/**
	 * 実績
	 */
	public static final String[] TITLES = {
		TITLE_01,
		TITLE_02,
		TITLE_03,
		TITLE_04,
		TITLE_05,
		TITLE_06,
		TITLE_07,
		TITLE_08,
		TITLE_09,
		TITLE_10,
		TITLE_11,
		TITLE_12,
		TITLE_13,
		TITLE_14,
		TITLE_15,
		TITLE_16,
		TITLE_17,
		TITLE_18,
		TITLE_19,
		TITLE_20,
		TITLE_21,
		TITLE_22,
		TITLE_23,
		TITLE_24,
		TITLE_25,
		TITLE_26,
		TITLE_27,
		TITLE_28,
		TITLE_29,
		TITLE_30,
		TITLE_31,
		TITLE_32,
		TITLE_33,
		TITLE_34,
		TITLE_35,
		TITLE_36,
		TITLE_37,
		TITLE_38,
		TITLE_39,
		TITLE_40,
		TITLE_41,
		TITLE_42,
		TITLE_43,
		TITLE_44,
		TITLE_45,
		TITLE_46,
		TITLE_47,
		TITLE_48,
		TITLE_49,
		TITLE_50,
	};
}
