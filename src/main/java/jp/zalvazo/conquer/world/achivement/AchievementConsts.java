package jp.zalvazo.conquer.world.achivement;

/**
 * All fields are static final primitives or string literals, so they are compile-time constants
 * copied into each class that reads them; changing a value means recompiling those classes too.
 * The day thresholds rise from 2 to 100 in field order.
 */
public class AchievementConsts {

    /**
     * 経過日数による実績[2日]
     */
    public static final int ALIVE_DATE_01 = 2;

    /**
     * Nothing in this class ties a story to a day threshold; only source position suggests it. The
     * story numbers also drift from the threshold numbers: BEFORE_STORY_02 and 03 both follow
     * ALIVE_DATE_02, and no story follows ALIVE_DATE_05 or ALIVE_DATE_08.
     */
    public static final String BEFORE_STORY_01 =
            "今日もヘトヘトになるまで戦った。。。もう人間コワい。重い体を引きずりながら城へ引き返していたら子分のゴブリンから西の港に海賊船が上陸したとの伝令が届いた。無視してさっさと城に帰ろうとしたらガイコツ剣士に首根っこ掴まれて無理矢理西の港へ連れて行かれた。。。勘弁してよ！";

    /**
     * The after-stories are numbered on their own, 47 to 50, apart from the before-stories and the
     * thresholds.
     */
    public static final String AFTER_STORY_47 =
            "熟練の技が光る骸骨剣士、マオウブルー。華麗な魔術を操る魔法使い、マオウイエロー。持ち前の美貌で翻弄するメデューサ、マオウピンク。クールな夜の帝王ドラキュラ、マオウブルー。そしてボクが皆のアイドル魔王ことマオウレッド。５人揃って悪魔戦隊マオウジャー！決まった。完璧だ。かっこ良すぎる。。。後楽園遊園地でボクと握手！";

    public static final String AFTER_STORY_48 =
            "よし仲間が９人も集まったぞ。これで遂に「悪の秘密結社」の完成だ。ボクは泣く子も黙る悪の総統。もう人間なんかコワくないぞ。なんだかこの世の誰よりも巨大で強力な力を手に入れた気分だ。。。あれ。でもよく調べてみると今まで設立された他の秘密結社は一つ残らず人間の手によって解体されているぞ。。。そんなぁ。ボクの秘密結社も滅んじゃうのかなぁ。ふぇぇ。やっぱり人間コワいよぉ。";

    public static final String AFTER_STORY_49 =
            "ふぅ。なんとか魔王家に伝わる「人間図鑑」に載っている人間のデータを半分くらい集めることが出来たぞ。でも一向に何も起きる気配がないな。もしかしたら人類保管計画とかカッコいい名前を付けておきながら、ただ単に先代の趣味だったんじゃ。。。ヒドいよ。ボクを騙したの？";

    public static final String AFTER_STORY_50 =
            "遂に。。。遂にやったぞ。何世代も続く我が魔族の先代たちが誰一人達成出来なかった人間図鑑の完成を。さぁこの後一体どんなことが起こるんだろう。。。お。図鑑の表紙に文字が浮かび上がってきた。「もし世界征服を達成した際、人間たちが全滅してしまっていた場合はこの図鑑を使って世界中の人間を再生させなさい。人間との共存こそ我が魔族の描く理想郷です」そっかー。ボクたち魔族は人間を滅ぼすことが目的じゃないんだね。それに引き換え人間は全力でボクたちを滅ぼそうとしてくる。。。やっぱり人間コワい！";

    /**
     * 経過日数による実績[3日]
     */
    public static final int ALIVE_DATE_02 = 3;

    public static final String BEFORE_STORY_02 =
            "「やっぱり世界征服なんて無理だよ。。。」って一人森のはずれでいじけてたら急にたくさんの殺気がボクの周りを包んだ。「誰っ！？」って叫んだら、いかにも凶暴そうな動物たちが次々に襲いかかってきた。慌てて駆け出したけど四方を囲まれて逃げられない。戦いたくないよぉ。。。";

    public static final String BEFORE_STORY_03 =
            "今朝、我が城に人間の子供たちが訪ねてきた。どうやら大人たちのマネをしてボクと戦いにきたらしい。恐怖の大魔王として皆に恐れられるボクでも流石に子供相手に本気を出す訳にはいかない。ちょっとだけ懲らしめて帰って貰おうと思っていたら、大人顔負けの氷雪魔法がボクの角を凍りつかせた。ふぇぇ。ちびっ子コワいよぉ。。。";

    /**
     * 経過日数による実績[5日]
     */
    public static final int ALIVE_DATE_03 = 5;

    public static final String BEFORE_STORY_04 =
            "東の関所で門番をしているケルベロスから人間国の王子がボクを退治するため、直々に魔王国に入国したという連絡が入った。また人間がボクのこと倒しにきたのか。。。毎日の戦いで心も体もボロボロなのに。でも相手の王子様にちょっとだけ親近感を感じる。もしかしたら友達になれるかな？";

    /**
     * 経過日数による実績[7日]
     */
    public static final int ALIVE_DATE_04 = 7;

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

    public static final String BEFORE_STORY_06 =
            "「もう魔王やめたい。。。」って寝る前に夜空を見上げながらお星様にお願いしてたら急に流れ星みたいな光の塊がどんどんとボクの方へ近づいてきた。「あれ？天使が願い叶えにきちゃった？」ってウキウキしてたら光の中から完全武装した天使の大群が現れたのでボクは思わずおしっこをちびった。";

    /**
     * 経過日数による実績[30日]
     */
    public static final int ALIVE_DATE_07 = 30;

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

    public static final String BEFORE_STORY_08 =
            "最近気付いたんだけど、人間たちを全滅させるとたまーに宝箱を落として行くことがあるんだ。人間たちもおっちょこちょいだなー。中には一体どんな良いものが入ってるんだろう？ボクのこと守ってくれる強力な武器とかかな？ワクワク。今度落とすことがあったら開けてみよう！";

    public static final String BEFORE_STORY_09 =
            "「戦場にいきたくないー」っていつもみたいにベッドの中で布団にくるまって駄々こねてたら手下のメデューサが「奇妙な妖術や剣術を使う人間たちが攻め入ってきました！」ってまた悪い知らせを持ってきた。相手はどんな人間なんだろう。なんでも語尾が特徴的で「○○だってばよ」が口癖らしいけど。。。まさか！？";
}
