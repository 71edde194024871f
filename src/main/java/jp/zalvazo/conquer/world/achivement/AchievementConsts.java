/*
 * Static tables and texts for a set of 50 achievements, with no methods, so any logic that uses
 * them lives elsewhere. Several parallel arrays use index i for achievement ID i + 1: TITLES,
 * JOKEN_TEXTS, JOKENS, DEFAULT_SHOW_FLAG, DIFFICULTY_FLAG, SHOW_IDS, BEFORE_STORIES and
 * AFTER_STORIES. Each JOKENS entry is a condition-type code that picks the threshold table used
 * for that achievement: TARGET_IDS/TARGET_COUNTS, BREAK_COUNTS, LEVELS, ALIVE_DAYS, NAKAMAS or
 * ZUKAN. DEFAULT_SHOW_FLAG and SHOW_IDS together set which achievements are visible at the start
 * and which ones each completion reveals. The array fields are final only as references, so every
 * reader shares one array and can change its elements.
 */
package jp.zalvazo.conquer.world.achivement;

/**
 * The primitive and string fields are compile-time constants copied into each class that reads
 * them; changing a value means recompiling those classes too.
 * The day thresholds rise from 2 to 100 in field order.
 */
public class AchievementConsts {

    /**
     * 経過日数による実績[2日]
     */
    public static final int ALIVE_DATE_01 = 2;

    /**
     * Declared among the day thresholds, but this is the pre-story for achievement ID 1, at index
     * 0 of BEFORE_STORIES. JOKENS[0] makes that achievement an enemy-kill condition, not a
     * survival-day one.
     */
    public static final String BEFORE_STORY_01 =
            "今日もヘトヘトになるまで戦った。。。もう人間コワい。重い体を引きずりながら城へ引き返していたら子分のゴブリンから西の港に海賊船が上陸したとの伝令が届いた。無視してさっさと城に帰ろうとしたらガイコツ剣士に首根っこ掴まれて無理矢理西の港へ連れて行かれた。。。勘弁してよ！";

    /**
     * The after-story for achievement ID 47, at index 46 of AFTER_STORIES. JOKENS[46] is 7
     * (JOKEN_COMP_NAKAMA), so it goes with the ally-count thresholds in NAKAMAS, not with a kill
     * set.
     */
    public static final String AFTER_STORY_47 =
            "熟練の技が光る骸骨剣士、マオウブルー。華麗な魔術を操る魔法使い、マオウイエロー。持ち前の美貌で翻弄するメデューサ、マオウピンク。クールな夜の帝王ドラキュラ、マオウブルー。そしてボクが皆のアイドル魔王ことマオウレッド。５人揃って悪魔戦隊マオウジャー！決まった。完璧だ。かっこ良すぎる。。。後楽園遊園地でボクと握手！";

    /**
     * The after-story for ID 48, at index 47. It is reached only after ID 47, because SHOW_IDS[46]
     * = 48 reveals it and DEFAULT_SHOW_FLAG[47] is 0.
     */
    public static final String AFTER_STORY_48 =
            "よし仲間が９人も集まったぞ。これで遂に「悪の秘密結社」の完成だ。ボクは泣く子も黙る悪の総統。もう人間なんかコワくないぞ。なんだかこの世の誰よりも巨大で強力な力を手に入れた気分だ。。。あれ。でもよく調べてみると今まで設立された他の秘密結社は一つ残らず人間の手によって解体されているぞ。。。そんなぁ。ボクの秘密結社も滅んじゃうのかなぁ。ふぇぇ。やっぱり人間コワいよぉ。";

    /**
     * The after-story for ID 49, at index 48. JOKENS[48] is 8 (JOKEN_COMP_NINGEN), which pairs it
     * with ZUKAN, where the first threshold is 50.
     */
    public static final String AFTER_STORY_49 =
            "ふぅ。なんとか魔王家に伝わる「人間図鑑」に載っている人間のデータを半分くらい集めることが出来たぞ。でも一向に何も起きる気配がないな。もしかしたら人類保管計画とかカッコいい名前を付けておきながら、ただ単に先代の趣味だったんじゃ。。。ヒドいよ。ボクを騙したの？";

    /**
     * The after-story for ID 50, at index 49. It stays hidden until ID 49 completes, because
     * SHOW_IDS[48] = 50.
     */
    public static final String AFTER_STORY_50 =
            "遂に。。。遂にやったぞ。何世代も続く我が魔族の先代たちが誰一人達成出来なかった人間図鑑の完成を。さぁこの後一体どんなことが起こるんだろう。。。お。図鑑の表紙に文字が浮かび上がってきた。「もし世界征服を達成した際、人間たちが全滅してしまっていた場合はこの図鑑を使って世界中の人間を再生させなさい。人間との共存こそ我が魔族の描く理想郷です」そっかー。ボクたち魔族は人間を滅ぼすことが目的じゃないんだね。それに引き換え人間は全力でボクたちを滅ぼそうとしてくる。。。やっぱり人間コワい！";

    /**
     * 経過日数による実績[3日]
     */
    public static final int ALIVE_DATE_02 = 3;

    /**
     * The pre-story for achievement ID 2, at index 1 of BEFORE_STORIES. ID 2 uses the second kill
     * set, whose ten IDs each need one kill.
     */
    public static final String BEFORE_STORY_02 =
            "「やっぱり世界征服なんて無理だよ。。。」って一人森のはずれでいじけてたら急にたくさんの殺気がボクの周りを包んだ。「誰っ！？」って叫んだら、いかにも凶暴そうな動物たちが次々に襲いかかってきた。慌てて駆け出したけど四方を囲まれて逃げられない。戦いたくないよぉ。。。";

    /**
     * The pre-story for achievement ID 3. Its kill set, TARGET_IDS_03, asks for 3 of each of five
     * enemy IDs, 15 kills in all.
     */
    public static final String BEFORE_STORY_03 =
            "今朝、我が城に人間の子供たちが訪ねてきた。どうやら大人たちのマネをしてボクと戦いにきたらしい。恐怖の大魔王として皆に恐れられるボクでも流石に子供相手に本気を出す訳にはいかない。ちょっとだけ懲らしめて帰って貰おうと思っていたら、大人顔負けの氷雪魔法がボクの角を凍りつかせた。ふぇぇ。ちびっ子コワいよぉ。。。";

    /**
     * 経過日数による実績[5日]
     */
    public static final int ALIVE_DATE_03 = 5;

    /**
     * The pre-story for achievement ID 4. It follows the survival constant only in declaration
     * order; it goes with TARGET_IDS_04 and its seven single kills.
     */
    public static final String BEFORE_STORY_04 =
            "東の関所で門番をしているケルベロスから人間国の王子がボクを退治するため、直々に魔王国に入国したという連絡が入った。また人間がボクのこと倒しにきたのか。。。毎日の戦いで心も体もボロボロなのに。でも相手の王子様にちょっとだけ親近感を感じる。もしかしたら友達になれるかな？";

    /**
     * 経過日数による実績[7日]
     */
    public static final int ALIVE_DATE_04 = 7;

    /**
     * The pre-story for achievement ID 5, which is tied to kill set 5, not to the 7-day threshold
     * declared just above it.
     */
    public static final String BEFORE_STORY_05 =
            "ボク住んでる世界では今日はクリスマスイブ。ボクらの世界でもクリスマスには人間たちと同じようにプレゼントをもらったり、ケーキやごちそうを食べたりして過ごすんだ。それになんと今年はサンタさんがボクに会いにやってきてくれるらしい。楽しみだなー。わくわく。";

    /**
     * 経過日数による実績[10日]
     */
    public static final int ALIVE_DATE_05 = 10;

    /**
     * 経過日数による実績[14日]
     */
    public static final int ALIVE_DATE_06 = 14;

    /**
     * The pre-story for achievement ID 6, at index 5 of BEFORE_STORIES, paired with kill set 6.
     */
    public static final String BEFORE_STORY_06 =
            "「もう魔王やめたい。。。」って寝る前に夜空を見上げながらお星様にお願いしてたら急に流れ星みたいな光の塊がどんどんとボクの方へ近づいてきた。「あれ？天使が願い叶えにきちゃった？」ってウキウキしてたら光の中から完全武装した天使の大群が現れたのでボクは思わずおしっこをちびった。";

    /**
     * 経過日数による実績[30日]
     */
    public static final int ALIVE_DATE_07 = 30;

    /**
     * The pre-story for achievement ID 7, at index 6, paired with kill set 7, which has three
     * target IDs.
     */
    public static final String BEFORE_STORY_07 =
            "ボクの世界征服を手伝ってくれてるような君なら妖精の泉って一度くらいは聞いたことあるかな？妖精たちに浄化されたその泉の水を飲むと、どんなに傷ついた人間でも瞬く間に元気になる不思議な泉なんだ。でも。ボク。魔王だからさ。。。人間に回復されちゃうと困るんだ。だから今からその泉を潰しに行かなくちゃ！えへへ！";

    /**
     * 経過日数による実績[60日]
     */
    public static final int ALIVE_DATE_08 = 60;

    /**
     * 経過日数による実績[100日]
     */
    public static final int ALIVE_DATE_09 = 100;

    /**
     * The pre-story for achievement ID 8, at index 7, paired with kill set 8 and its six single
     * kills.
     */
    public static final String BEFORE_STORY_08 =
            "最近気付いたんだけど、人間たちを全滅させるとたまーに宝箱を落として行くことがあるんだ。人間たちもおっちょこちょいだなー。中には一体どんな良いものが入ってるんだろう？ボクのこと守ってくれる強力な武器とかかな？ワクワク。今度落とすことがあったら開けてみよう！";

    /**
     * The pre-story for achievement ID 9, at index 8. After it, BEFORE_STORIES holds "" up to ID
     * 41's story.
     */
    public static final String BEFORE_STORY_09 =
            "「戦場にいきたくないー」っていつもみたいにベッドの中で布団にくるまって駄々こねてたら手下のメデューサが「奇妙な妖術や剣術を使う人間たちが攻め入ってきました！」ってまた悪い知らせを持ってきた。相手はどんな人間なんだろう。なんでも語尾が特徴的で「○○だってばよ」が口癖らしいけど。。。まさか！？";

	/**
	 * Achievement constants: the pre-story texts, the break-count thresholds,
	 * the on/off and difficulty flags, and the condition texts.
	 */

    public static final int FLAG_ON = 1;
    /**
     * FLAG_ON and FLAG_OFF match the 1 and 0 values that DEFAULT_SHOW_FLAG holds. The static block
     * writes bare literals, so changing these two values would not change that table.
     */
    public static final int FLAG_OFF = 0;

    /**
     * The difficulty values run from EASY = 1 through NORMAL = 2, declared further down, to HARD =
     * 3. These are the only values found in DIFFICULTY_FLAG.
     */
    public static final int EASY = 1;
    /**
     * HARD is the largest difficulty value. All achievements from ID 36 to ID 50 carry it in
     * DIFFICULTY_FLAG.
     */
    public static final int HARD = 3;

    /**
     * The seven kill-count thresholds are repeated as literals in BREAK_COUNTS, in the same rising
     * order. JOKENS indices 20–26 (IDs 21–27) are the seven entries of type JOKEN_BREAK.
     */
    public static final int BREAK_COUNT_01 = 100;
    public static final int BREAK_COUNT_02 = 500;
    public static final int BREAK_COUNT_03 = 1000;
    public static final int BREAK_COUNT_04 = 2000;
    public static final int BREAK_COUNT_05 = 3000;
    public static final int BREAK_COUNT_06 = 4000;
    public static final int BREAK_COUNT_07 = 5000;

    /** 前口上: 41 */
    public static final String BEFORE_STORY_41 = "この世界には王族の他にもう一つ強大な力を持っている集団があるんだ。"
            + "それは教会。彼らは信仰を広めるだけじゃなく、"
            + "新しい兵器の開発や立派な軍隊なんかも保有してるんだ。"
            + "そんな彼らが当然の如くボクの城に攻めてきた。。。当然だよね。"
            + "神様はいつだって魔王を倒すって決まってるもんね。でもボクだって負けないゾ！";

    /** 前口上: 42 */
    public static final String BEFORE_STORY_42 = "ボクには前からずーっと行ってみたい場所があったんだ。"
            + "それはね。人間たちが住む街のはずれにある動物園。そこでは思わず「ふえぇ」ってなる可愛い動物たちが沢山暮らしていて、"
            + "エサをあげたり撫でたり出来るんだって。今日は遂にその動物園に遠足に来てみたよ。"
            + "可愛い動物たちといっぱい遊んじゃうぞー。";

    /** 前口上: 43 */
    public static final String BEFORE_STORY_43 = "最近ボクのお城に不思議なことが起こったんだ。それは宝物庫の扉に開いた黒い穴。"
            + "よく見ると穴の中は渦がぐるぐる回っていてどこか違う世界と繋がっているみたい。"
            + "もしかしたらとってもいい所に繋がっているのかも！わくわく。"
            + "穴に近づくととてつもない熱気が漂っているのが気になるけど試しに穴の中に入ってみよう。";

    /** 前口上: 44 */
    public static final String BEFORE_STORY_44 = "ボクってこんなにイカツい見た目してるけどホントは戦いとか好きじゃないしヘタレだし、"
            + "可愛いモノとか大好きだし。。。アレ？なんだか向こうにとてつもなく可愛い物体がウロウロしてる！"
            + "ふえぇ。抱っこしてモフモフしたいよぉ。もの凄く人間が仕組んだワナのような気がするけど、ボクあの可愛さの前では自分を抑えることができません。"
            + "待てー。可愛い物体ー。";

    /** 前口上: 45 */
    public static final String BEFORE_STORY_45 = "ボクたち魔族にもホントに色々な種類がいるんだけど、ボクがずっと苦手にしてる魔族がいてさ。。。"
            + "それは東洋の魔族なんだけど、どういう訳かソリが合わなくて何かにつけてボクに意地悪をしてくるんだ。"
            + "そんな東洋の魔族たちが今度はボクの世界征服を阻止しようと人間たちの味方についたみたい。"
            + "懲りないなぁ。ボクは仲良くしたいのにな。";

    /** 前口上: 46 */
    public static final String BEFORE_STORY_46 = "当たり前と言えば当たり前なんだけど、ボクは右に出るものなんていないんじゃ無いかってくらいよく人から恨みを買う。"
            + "大体は逆恨みだったり世界征服を達成するためには仕方の無いことだって割り切って対応するんだけど、"
            + "今回の件はちょっと違って相手が小さな子供だってこと。"
            + "どうやらボクたちのせいでその子たちはみなしごになってしまったみたいなんだ。"
            + "戦う訳にはいかないし。。。ちゃんと謝りたいな。";

    /** 前口上: 47 */
    public static final String BEFORE_STORY_47 = "やっぱり戦うんならかっこ良く戦いたいよね。ボクに一つアイデアがあるんだ！"
            + "それはね。仲間にした悪魔たちでヒーロー戦隊を作っちゃうことです。"
            + "もちろんリーダーのマオウレッドはボクだよ。メンバーはやっぱり５人が王道だよね。"
            + "だからあと４人仲間を集めなきゃ。。。キミも悪魔戦隊マオウジャー見たいよね？ねぇ？";

    /** 前口上: 48 */
    public static final String BEFORE_STORY_48 = "いやー。やっぱり戦隊ヒーローはカッコいいなぁ。"
            + "人間たちと戦うだけの日々も前と比べて充実している気がする。"
            + "でも実はもっとカッコいい集団を見つけちゃったんだ。それは「悪の秘密結社」もう響きからしてカッコいいよね。"
            + "ボクに流れる魔族の血がたぎってくるのがわかるよ。ヒーローもいいけどやっぱり悪者っぽい方がボクには合っているのかも。"
            + "秘密結社を作るんだったらやっぱりもっといっぱい仲間が欲しいなぁ。あー。悪の総統になりたいなぁ。";

    /** 前口上: 49 */
    public static final String BEFORE_STORY_49 = "ボクの目標は数多の先代たちが一度も達成出来ていない世界征服なんだけど、それ以外にももう一つ目標があるんだ。"
            + "それは世界中にいる色々な人間たちの戦闘データを採取すること。"
            + "そのデータを集めるとどうなるのかはよく知らないんだけど、先代が言うには全ての人間のデータを集めたとき計画は第二段階へと移行するんだって。"
            + "なんかちょっとカッコいいよね。試しにちょっとずつ人間のデータを採取してみようかな。";

    /** 前口上: 50 */
    public static final String BEFORE_STORY_50 = "うーん。やっぱりどんなに人間のデータを採っても一向に何かが起こる気配がない。"
            + "段々「人間図鑑」を集めるのも気乗りしなくなってきたなぁ。"
            + "でもあんなに優しかったパパが耳にタコができるくらい「人間図鑑の完成こそ我ら魔族の真の目的」って言ってたのがやっぱり気になるし。。。"
            + "こうなったら全部の人間を図鑑に登録してやるぞ！それで皆にいっぱいいっぱい褒めてもらうんだ！やるぞー！";

    /** jokenの説明文: 01 */
    public static final String JOKEN_01 = "海賊船船長を1体・女海賊を1体・海賊見習いを10体倒す";

    /** jokenの説明文: 02 */
    public static final String JOKEN_02 = "森の肉食パンダを1体・氷のウサギを1体・凶暴なニワトリを1体・"
            + "千両猫を1体・火のライオンを1体・森の巨大象を1体・剣士アライグマを1体・"
            + "ブルース・ブーを1体・ペリカンを1体・モンキーナイトを1体倒す";

    /** jokenの説明文: 03 */
    public static final String JOKEN_03 = "ちびっ子炎の使いを3体・ちびっ子水の使いを3体・"
            + "ちびっ子闇の使いを3体・ちびっ子くノ一を3体・ちびっ子魔法使いを3体倒す";

    /** jokenの説明文: 04 */
    public static final String JOKEN_04 = "国王軍師範剣士を1体・国王軍重装兵を1体・国王軍聖騎士を1体・"
            + "国王軍王子を1体・王女を1体・国王軍女魔法使いを1体・国王軍老人魔法使いを1体倒す";

    /** jokenの説明文: 05 */
    public static final String JOKEN_05 = "雪の女王を1体・雪の女神を1体・サンタクルスを1体・"
            + "雪だるまを3体・雪原の狩人を3体・雪女を3体を倒す";

    /** jokenの説明文: 06 */
    public static final String JOKEN_06 = "聖天使アダムを1体・聖天使イブを1体・神の使い1を3体・"
            + "神の使い2を3体・天空の女剣士を2体・天空の聖剣士を2体倒す";

	/**
	 * Achievement constants: condition texts, title texts, numeric condition codes
	 * and levels, target ID and count tables, and the title list.
	 */
	
	/**
	 * 実績開放に必要な情報
	 */
	public static final String JOKEN_07
		= "フェアリーナイトを1体・フェアリー2を3体・フェアリー1を3体倒す";

	/**
	 * The condition text for achievement ID 8. JOKEN_TEXTS repeats these texts as separate
	 * literals, so editing this constant does not reach that array.
	 */
	public static final String JOKEN_08	= "天才剣士を1体・見習い勇者を1体・砂漠の女王を1体・漆黒の剣士を1体・阿修羅を1体・天空の戦士を1体倒す";

	public static final String JOKEN_09	= "ダルマを3体・忍者を3体・邪馬台国兵士を3体・浪人を3体・芭蕉扇使いを3体を倒す";

	public static final String JOKEN_10	= "民兵の使い手を5体・肉屋の親父を5体・民兵4を5体・民兵1を5体・民兵2を5体・民兵3を5体倒す";

	/**
	 * The condition text for ID 11. JOKENS[10] is never assigned and keeps 0, the JOKEN_NULL code,
	 * while DEFAULT_SHOW_FLAG[10] shows it from the start.
	 */
	public static final String JOKEN_11	= "プロローグを見終える";

	/**
	 * This text opens the ally chain, IDs 12–20. Only ID 12 is shown at first, and each completion
	 * reveals the next ID through SHOW_IDS.
	 */
	public static final String JOKEN_12	= "骸骨剣士を仲間にする";

	public static final String JOKEN_13	= "魔法使いを仲間にする";

	public static final String JOKEN_14	= "メデューサを仲間にする";

	public static final String JOKEN_15	= "ドラキュラを仲間にする";

	public static final String JOKEN_16	= "ミノタウロスを仲間にする";

	public static final String JOKEN_17	= "ゴーレムを仲間にする";

	public static final String JOKEN_18	= "暗黒騎士を仲間にする";

	public static final String JOKEN_19	= "闇の女王を仲間にする";

	public static final String JOKEN_20	= "バハムートを仲間にする";

	/**
	 * This text opens the kill-count chain, IDs 21–27. Its 100 is BREAK_COUNTS[0], and each later
	 * text quotes the next element.
	 */
	public static final String JOKEN_21	= "敵を100体倒す";

	public static final String JOKEN_22	= "敵を500体倒す";

	public static final String JOKEN_23	= "敵を1000体倒す";

	public static final String JOKEN_24	= "敵を2000体倒す";

	public static final String JOKEN_25	= "敵を3000体倒す";

	public static final String JOKEN_26	= "敵を4000体倒す";

	public static final String JOKEN_27	= "敵を5000体倒す";

	/**
	 * Both level texts, IDs 28–29, quote LEVELS in order: 20, then 50.
	 */
	public static final String JOKEN_28	= "LV20にする";

	public static final String JOKEN_29	= "LV50にする";

	/**
	 * This text opens the survival chain, IDs 30–38. Each "N日間" text quotes ALIVE_DAYS in order,
	 * from 2 up to 100.
	 */
	public static final String JOKEN_30	= "2日間生き延びる";

	public static final String JOKEN_31	= "3日間生き延びる";

	public static final String JOKEN_32	= "5日間生き延びる";

	public static final String JOKEN_33	= "7日間生き延びる";

	public static final String JOKEN_34	= "10日間生き延びる";

	public static final String JOKEN_35	= "14日間生き延びる";

	public static final String JOKEN_36	= "30日間生き延びる";

	public static final String JOKEN_37	= "60日間生き延びる";

	public static final String JOKEN_38	= "100日間生き延びる";

	/**
	 * This text begins the second group of kill conditions, IDs 39–46. They use TARGET_IDS_11 to
	 * TARGET_IDS_18; here that is three IDs with one kill each.
	 */
	public static final String JOKEN_39	= "森の妖精を1体・森の人を1体・森の神を1体倒す";

	public static final String JOKEN_40	= "狂った戦士を1体・狂った女戦士を1体・狂った弓使いを1体倒す";

	public static final String JOKEN_41	= "聖騎士団重装備兵を1体・聖騎士団重戦士を1体・聖騎士団女帝を1体・聖騎士団団長を1体・聖騎士団ナイトを1体倒す";

	public static final String JOKEN_42	= "ゾウを1体・シカを1体・カメを1体・トラを1体・サルを1体・ゴリラを1体・カエルを1体・アルマジロを1体倒す";

	public static final String JOKEN_43	= "火の女王を1体・フェニックスを1体・火のニワトリを1体・火のトカゲを1体倒す";

	public static final String JOKEN_44	= "可愛い雪だるまを1体・可愛いペンギンを1体・可愛いパンダを1体倒す";

	public static final String JOKEN_45	= "闇の天狗を1体・闇の鬼を1体・闇の河童を1体倒す";

	public static final String JOKEN_46	= "孤児院 妹を1体・孤児院 兄を1体・孤児院 マリアを1体・孤児院 神父を1体倒す";

	/**
	 * The texts for IDs 47–48 are the two JOKEN_COMP_NAKAMA conditions. NAKAMAS holds their
	 * numeric thresholds, 5 and 10.
	 */
	public static final String JOKEN_47	= "仲間を4人集める";

	public static final String JOKEN_48	= "仲間を全員集める";

	/**
	 * The texts for IDs 49–50 match ZUKAN, 50 and 100, the two JOKEN_COMP_NINGEN thresholds.
	 */
	public static final String JOKEN_49	= "人間を50種類倒す";

	public static final String JOKEN_50	= "人間を100種類倒す";

	/**
	 * 実績開放ID
	 */
	public static final int JOKEN_NULL = 0;
	/**
	 * JOKENS stores these codes as bare literals, so renumbering a code here would leave JOKENS
	 * holding the old numbers.
	 */
	public static final int JOKEN_ENEMY = 1;
	public static final int JOKEN_NAKAMA = 2;
	public static final int JOKEN_BREAK = 3;
	/**
	 * JOKEN_LV appears only at JOKENS indices 27 and 28, one entry for each element of LEVELS.
	 */
	public static final int JOKEN_LV = 4;
	// 生存期間が指定した日以上になる
	public static final int JOKEN_ALIVE = 5;
	/**
	 * No JOKENS entry holds 6; only JOKEN_NULL (0) and codes 1–5, 7 and 8 occur there.
	 */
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

	/**
	 * NAKAMA_01 and NAKAMA_02 equal the literals in NAKAMAS, the thresholds for the two
	 * JOKEN_COMP_NAKAMA achievements.
	 */
	public static final int NAKAMA_01 = 5;
	public static final int NAKAMA_02 = 10;

	/**
	 * NORMAL is the middle difficulty value, used in DIFFICULTY_FLAG for medium entries such as ID
	 * 1 and ID 5.
	 */
	public static final int NORMAL = 2;
	/**
	 * ZUKAN_01 and ZUKAN_02 are repeated as literals in the ZUKAN array.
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
	 * The counts pair with TARGET_IDS_01 by position: enemy 25 and enemy 26 need 1 kill each, and
	 * enemy 27 needs 10. Every IDS/COUNTS pair in this file has equal lengths.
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
	 * Ten entries to match the ten IDs of set 2, each needing a single kill.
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
	/**
	 * Each of the five IDs in set 3 needs 3 kills.
	 */
	public static final int[] TARGET_COUNTS_03 = {
		3, 3, 3, 3, 3
	};

	/**
	 * 条件合致IDセット4
	 */
	public static final int[] TARGET_IDS_04 = {
		18, 19, 20, 21, 22, 23, 49
	};
	/**
	 * Seven entries, one kill each, for the seven IDs of set 4.
	 */
	public static final int[] TARGET_COUNTS_04 = {
		1, 1, 1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット5
	 */
	public static final int[] TARGET_IDS_05 = {
		28, 29, 30, 31, 32, 33
	};
	/**
	 * Counts follow the order of TARGET_IDS_05, so enemy 28 needs 3 kills, while enemies 29–31
	 * need 1 each.
	 */
	public static final int[] TARGET_COUNTS_05 = {
		3, 1, 1, 1, 3, 3
	};

	/**
	 * 条件合致IDセット6
	 */
	public static final int[] TARGET_IDS_06 = {
		11, 14, 50, 51, 52, 53
	};
	/**
	 * By position, enemy 11 needs 1 kill, 14 needs 3, 50 needs 1, 51 needs 3, and 52 and 53 need 2
	 * each.
	 */
	public static final int[] TARGET_COUNTS_06 = {
		1, 3, 1, 3, 2, 2
	};

	/**
	 * 条件合致IDセット7
	 */
	public static final int[] TARGET_IDS_07 = {
		12, 13, 10
	};
	/**
	 * Enemy 12 needs 3 kills, 13 needs 3 and 10 needs 1, following the order of TARGET_IDS_07.
	 */
	public static final int[] TARGET_COUNTS_07 = {
		3, 3, 1
	};

	/**
	 * 条件合致IDセット8
	 */
	public static final int[] TARGET_IDS_08 = {
		63, 64, 65, 66, 67, 68
	};
	/**
	 * Set 8 has six IDs, each needing one kill.
	 */
	public static final int[] TARGET_COUNTS_08 = {
		1, 1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット9
	 */
	public static final int[] TARGET_IDS_09 = {
		3, 8, 36, 38, 60
	};
	/**
	 * Set 9 needs 3 kills of each of its five IDs.
	 */
	public static final int[] TARGET_COUNTS_09 = {
		3, 3, 3, 3, 3
	};

	/**
	 * 条件合致IDセット10
	 */
	public static final int[] TARGET_IDS_10 = {
		1, 15, 16, 24, 47, 48
	};
	/**
	 * Set 10 has the highest per-enemy count in the file: 5 kills for each of six IDs.
	 */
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
	 * Set 11 is the first of the sets that JOKENS reaches through its second group of JOKEN_ENEMY
	 * entries, indices 38–45.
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
	/**
	 * Set 12 has three IDs, matching the three enemy kinds named in JOKEN_40.
	 */
	public static final int[] TARGET_COUNTS_12 = {
		1, 1, 1
	};

	/**
	 * 条件合致IDセット13
	 */
	public static final int[] TARGET_IDS_13 = {
		91, 92, 93, 94, 95
	};
	/**
	 * Set 13 has five IDs, matching the five kinds in JOKEN_41.
	 */
	public static final int[] TARGET_COUNTS_13 = {
		1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット14
	 */
	public static final int[] TARGET_IDS_14 = {
		83, 84, 85, 86, 87, 88, 89, 90
	};
	/**
	 * Set 14 is the largest of the later sets, with eight single kills.
	 */
	public static final int[] TARGET_COUNTS_14 = {
		1, 1, 1, 1, 1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット15
	 */
	public static final int[] TARGET_IDS_15 = {
		79, 80, 81, 82
	};
	/**
	 * Set 15 has four IDs, matching the four kinds in JOKEN_43.
	 */
	public static final int[] TARGET_COUNTS_15 = {
		1, 1, 1, 1
	};

	/**
	 * 条件合致IDセット16
	 */
	public static final int[] TARGET_IDS_16 = {
		76, 77, 78
	};
	/**
	 * Set 16 has three IDs, matching the three kinds in JOKEN_44.
	 */
	public static final int[] TARGET_COUNTS_16 = {
		1, 1, 1
	};

	/**
	 * 条件合致IDセット17
	 */
	public static final int[] TARGET_IDS_17 = {
		73, 74, 75
	};
	/**
	 * Set 17 has three IDs, matching the three kinds in JOKEN_45.
	 */
	public static final int[] TARGET_COUNTS_17 = {
		1, 1, 1
	};

	/**
	 * 条件合致IDセット18
	 */
	public static final int[] TARGET_IDS_18 = {
		69, 70, 71, 72
	};
	/**
	 * Set 18 is the last set, with four IDs, matching the four kinds in JOKEN_46.
	 */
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



	/**
	 * Index i is the condition text for achievement ID i + 1, 50 entries in all. The entries are
	 * literals, not references to JOKEN_01 through JOKEN_50.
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
		// A new int[50] starts at all zeros, so any index left unassigned reads as JOKEN_NULL.
		// Index 10 is the only one skipped.
		int _01_STORY[] = new int[50];
		// IDs 1–10 are kill conditions; each uses TARGET_IDS and TARGET_COUNTS sets 1–10.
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

		// IDs 12–20 use the JOKEN_NAKAMA code. Their texts each name one ally to recruit.
		_01_STORY[11] = 2;
		_01_STORY[12] = 2;
		_01_STORY[13] = 2;
		_01_STORY[14] = 2;
		_01_STORY[15] = 2;
		_01_STORY[16] = 2;
		_01_STORY[17] = 2;
		_01_STORY[18] = 2;
		_01_STORY[19] = 2;

		// Seven JOKEN_BREAK entries, one per BREAK_COUNTS element. For example, index 22 (ID 23)
		// goes with BREAK_COUNTS[2] = 1000, the number in its text.
		_01_STORY[20] = 3;
		_01_STORY[21] = 3;
		_01_STORY[22] = 3;
		_01_STORY[23] = 3;
		_01_STORY[24] = 3;
		_01_STORY[25] = 3;
		_01_STORY[26] = 3;

		// Two JOKEN_LV entries, for LEVELS[0] = 20 and LEVELS[1] = 50.
		_01_STORY[27] = 4;
		_01_STORY[28] = 4;

		// Nine JOKEN_ALIVE entries, matching the nine ALIVE_DAYS values. For example, index 29 (ID
		// 30) goes with 2 days.
		_01_STORY[29] = 5;
		_01_STORY[30] = 5;
		_01_STORY[31] = 5;
		_01_STORY[32] = 5;
		_01_STORY[33] = 5;
		_01_STORY[34] = 5;
		_01_STORY[35] = 5;
		_01_STORY[36] = 5;
		_01_STORY[37] = 5;

		// A second run of JOKEN_ENEMY entries. Added to indices 0–9 it makes 18 kill conditions,
		// the same as the number of target sets.
		_01_STORY[38] = 1;
		_01_STORY[39] = 1;
		_01_STORY[40] = 1;
		_01_STORY[41] = 1;
		_01_STORY[42] = 1;
		_01_STORY[43] = 1;
		_01_STORY[44] = 1;
		_01_STORY[45] = 1;

		// IDs 47–48 are checked against NAKAMAS, 5 and then 10.
		_01_STORY[46] = 7;
		_01_STORY[47] = 7;

		// IDs 49–50 are checked against ZUKAN, 50 and then 100.
		_01_STORY[48] = 8;
		_01_STORY[49] = 8;

		// JOKENS is a blank final, so this single assignment in the static block is required.
		// Without it the class would not compile.
		JOKENS = _01_STORY;
	}

	/**
	 * 最初から表示する実績
	 */
	public static final int[] DEFAULT_SHOW_FLAG;
	static {
		// In this table 1 means visible from the start and 0 means hidden. Every index left at 0
		// is exactly one value named in SHOW_IDS, so each hidden achievement has a path to being
		// revealed.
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
		// Index 10 and index 11 are visible from the start. Index 11 heads the ally chain that
		// SHOW_IDS walks through index 19.
		_01_STORY[10] = 1;
		_01_STORY[11] = 1;

		// These are the first entries of the kill-count, level and survival chains: IDs 21, 28 and
		// 30.
		_01_STORY[20] = 1;
		_01_STORY[27] = 1;
		_01_STORY[29] = 1;

		// The kill conditions at indices 38–45 have no predecessor in SHOW_IDS, so they must be
		// visible from the start.
		_01_STORY[38] = 1;
		_01_STORY[39] = 1;
		_01_STORY[40] = 1;
		_01_STORY[41] = 1;
		_01_STORY[42] = 1;
		_01_STORY[43] = 1;
		_01_STORY[44] = 1;
		_01_STORY[45] = 1;
		// Index 47 stays hidden until ID 47 completes, and index 49 until ID 49 completes.
		_01_STORY[46] = 1;
		_01_STORY[48] = 1;

		// A blank final like JOKENS, so it has to be assigned exactly once here.
		DEFAULT_SHOW_FLAG = _01_STORY;
	}

	/**
	 * One difficulty value per achievement, in the range EASY..HARD. The trailing comments use the
	 * JOKEN_ numbering, so joken_01 labels index 0.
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
		// Values are IDs counted from 1, not array indices. A new long[50] starts at 0, so every
		// achievement not assigned below reveals nothing when completed.
		long _01_STORY[] = new long[50];

		// For example, completing ID 12 (index 11) reveals ID 13. ID 13 is DEFAULT_SHOW_FLAG index
		// 12, which starts hidden.
		_01_STORY[11] = 13L;
		_01_STORY[12] = 14L;
		_01_STORY[13] = 15L;
		_01_STORY[14] = 16L;
		_01_STORY[15] = 17L;
		_01_STORY[16] = 18L;
		_01_STORY[17] = 19L;
		// The ally chain ends here: index 19 (ID 20) keeps 0.
		_01_STORY[18] = 20L;

		// The kill-count chain moves forward one threshold at a time, from ID 21 to ID 27. Index
		// 26 keeps 0.
		_01_STORY[20] = 22L;
		_01_STORY[21] = 23L;
		_01_STORY[22] = 24L;
		_01_STORY[23] = 25L;
		_01_STORY[24] = 26L;
		_01_STORY[25] = 27L;

		// Completing level 20 (ID 28) reveals the level 50 achievement, ID 29.
		_01_STORY[27] = 29L;

		// Each survival achievement reveals the next longer one. ID 38 (100 days, index 37) is the
		// end of the chain.
		_01_STORY[29] = 31L;
		_01_STORY[30] = 32L;
		_01_STORY[31] = 33L;
		_01_STORY[32] = 34L;
		_01_STORY[33] = 35L;
		_01_STORY[34] = 36L;
		_01_STORY[35] = 37L;
		_01_STORY[36] = 38L;

		// Only the first half of each completion pair starts visible; the second, IDs 48 and 50,
		// is revealed by these two entries.
		_01_STORY[46] = 48L;
		_01_STORY[48] = 50L;

		// SHOW_IDS is another blank final, assigned once at the end of its static block.
		SHOW_IDS = _01_STORY;
	}

	/**
	 * Rows must stay in the order of the JOKEN_ENEMY entries described above. The TARGET_IDS_01
	 * through TARGET_IDS_18 arrays must be declared above this table, because javac rejects a
	 * simple-name forward reference in a static initializer.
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
	 * A parallel table to TARGET_IDS: row k and element j give the kill count for
	 * TARGET_IDS[k][j]. The trailing comma after the last row is legal in Java and adds no
	 * element.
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
		// The values are IDs counted from 1, each of 1–50 appearing exactly once. Index i is the
		// ID shown in position i, so subtract 1 to read the parallel arrays.
		int _01_STORY[] = new int[] {
				19, 30, 9, 28, 23, 33, 13, 35, 14, 5,
				1, 2, 6, 10, 15, 20, 24, 27, 29, 32,
				3, 7, 16, 21, 26, 34, 37, 11, 17, 4,
				8, 12, 18, 22, 25, 31, 36, 38, 39, 40,
				41, 42, 43, 44, 45, 46, 47, 48, 49, 50
			};
		// SORT_IDS is a blank final, assigned once here after the literal is built.
		SORT_IDS = _01_STORY;
	}

	/**
	 * Index i holds the story of achievement ID i+1; "" where there is none.
	 */
	public static final String BEFORE_STORIES[] = {
		BEFORE_STORY_01,
		BEFORE_STORY_02,
		BEFORE_STORY_03,
		BEFORE_STORY_04,
		BEFORE_STORY_05,
		BEFORE_STORY_06,
		BEFORE_STORY_07,
		BEFORE_STORY_08,
		BEFORE_STORY_09,
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		BEFORE_STORY_41,
		BEFORE_STORY_42,
		BEFORE_STORY_43,
		BEFORE_STORY_44,
		BEFORE_STORY_45,
		BEFORE_STORY_46,
		BEFORE_STORY_47,
		BEFORE_STORY_48,
		BEFORE_STORY_49,
		BEFORE_STORY_50
	};

	/**
	 * Index i holds the story of achievement ID i+1; "" where there is none.
	 */
	public static final String AFTER_STORIES[] = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		AFTER_STORY_47,
		AFTER_STORY_48,
		AFTER_STORY_49,
		AFTER_STORY_50
	};
}
