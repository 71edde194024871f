package jp.zalvazo.conquer.world.achivement;

/**
 * Achievement constants: the pre-story texts, the break-count thresholds,
 * the on/off and difficulty flags, and the condition texts.
 */
public class AchievementConsts {

    /**
     * The on and off flags are plain ints, 1 and 0. Any other int value is neither state, so
     * checks should test equality with one of these constants.
     */
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    /**
     * Difficulty values are 1 and 3, not consecutive. Compare against these constants rather than
     * assuming the next level is EASY plus one.
     */
    public static final int EASY = 1;
    public static final int HARD = 3;

    /**
     * Break-count thresholds, kept in strictly ascending order from 01 at 100 to 07 at 5000. Above
     * 1000 each step is 1000. So a count of 2500 has reached 01 through 04 but not 05, and a count
     * of exactly 3000 reaches 05. Changing one value must keep the order, or a later threshold
     * could be met before an earlier one.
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
}
