/*
 * Works out which bank issued a card number and checks whether a number is well formed.
 * getBankName tries prefixes of the card number from longest to shortest, 10 digits down to 2. At
 * each length it parses the prefix as a long and binary-searches the table for that length with
 * findRowIndex. The first hit wins, so a longer, more specific prefix always beats a shorter one.
 * isValidCardNumber accepts 16 to 19 digits and then requires the last digit to equal the Luhn
 * check digit that luhnCheckDigit computes from the digits before it. All tables are static and
 * never modified.
 */
package app.util3;

import android.text.TextUtils;

// Static tables mapping bank card number prefixes to bank branch names.
// 识别银行卡种类 算法
public class BankCardUtil {

	/**
	 * Ten-digit prefixes, the first table getBankName consults. findRowIndex binary-searches it on
	 * the numeric value of column 0. Every key must therefore parse as a long, and rows must stay
	 * in ascending numeric order. Because all keys have the same length, ascending string order
	 * gives the same result.
	 */
	public static final String branches[][] = { { "6223091100", "浙商银行天津分行" }, { "6223092900", "浙商银行上海分行" },
			{ "6223093310", "浙商银行营业部" }, { "6223093320", "浙商银行宁波分行" }, { "6223093330", "浙商银行温州分行" },
			{ "6223093370", "浙商银行绍兴分行" }, { "6223093380", "浙商银行义乌分行" }, { "6223096510", "浙商银行成都分行" },
			{ "6223097910", "浙商银行西安分行" }, { "6229756114", "青岛即墨京都村镇银行" },
			{ "6229756115", "湖北仙桃京都村镇银行" } };

	/**
	 * Nine-digit prefixes, searched only after the ten-digit table misses. The same ordering rule
	 * applies. Several bank names appear under more than one key, but each key must be distinct,
	 * or findRowIndex may land on either duplicate row.
	 */
	public static final String othBranchs[][] = { { "436742193", "建行厦门分行" }, { "621056801", "大邑交银兴民村镇银行" },
			{ "621056802", "安吉交银村镇银行" }, { "621056803", "石河子交银村镇银行" }, { "621092001", "浙江长兴联合村镇银行" },
			{ "621092002", "浙江嘉善联合村镇银行" }, { "621092003", "浙江乐清联合村镇银行" }, { "621092004", "浙江常山联合村镇银行" },
			{ "621092005", "浙江温岭联合村镇银行" }, { "621092006", "浙江义乌联合村镇银行" }, { "621241001", "江苏沭阳东吴村镇银行" },
			{ "621250001", "湖北随州曾都汇丰村镇银行" }, { "621250002", "重庆大足汇丰村镇银行有限责任公司" }, { "621250003", "福建永安汇丰村镇银行" },
			{ "621250004", "北京密云汇丰村镇银行" }, { "621250005", "广东恩平汇丰村镇银行" }, { "621260001", "咸丰常农商村镇银行" },
			{ "621260002", "恩施常农商村镇银行" }, { "621278333", "通城惠民村镇银行" }, { "621316001", "青岛胶南海汇村镇银行" },
			{ "621326763", "中山小榄村镇银行" }, { "621326919", "北京大兴九银村镇银行" }, { "621338001", "江苏邗江民泰村镇银行" },
			{ "621346001", "深圳龙岗鼎业村镇银行" }, { "621346002", "方大村镇银行" }, { "621346003", "鄂尔多斯市东胜蒙银村镇银行" },
			{ "621347001", "深圳福田银座村镇银行" }, { "621347002", "北京顺义银座村镇银行" }, { "621347003", "江西赣州银座村镇银行" },
			{ "621347005", "浙江三门银座村镇银行" }, { "621347006", "重庆渝北银座村镇银行" }, { "621347007", "重庆黔江银座村镇银行" },
			{ "621347008", "浙江景宁银座村镇银行" }, { "621350001", "延寿融兴村镇银行" }, { "621350002", "乐平融兴村镇银行" },
			{ "621350003", "安义融兴村镇银行" }, { "621350004", "新安融兴村镇银行" }, { "621350005", "桦川融兴村镇银行" },
			{ "621350006", "应城融兴村镇银行" }, { "621350007", "耒阳融兴村镇银行" }, { "621350008", "重庆市武隆融兴村镇银行" },
			{ "621350009", "江苏如东融兴村镇银行" }, { "621350010", "北京怀柔融兴村镇银行" }, { "621350011", "洪湖融兴村镇银行" },
			{ "621350012", "重庆大渡口融兴村镇银行" }, { "621350013", "拜泉融兴村镇银行" }, { "621350014", "遂宁安居融兴村镇银行" },
			{ "621350015", "偃师融兴村镇银行" }, { "621350016", "株洲县融兴村镇银行" }, { "621350017", "海南保亭融兴村镇银行" },
			{ "621350018", "重庆市酉阳融兴村镇银行" }, { "621350019", "重庆沙坪坝融兴村镇银行" }, { "621350020", "河间融惠村镇银行" },
			{ "621350431", "榆树融兴村镇银行" }, { "621350451", "巴彦融兴村镇银行" }, { "621350755", "深圳宝安融兴村镇银行" },
			{ "621350943", "会宁会师村镇银行" }, { "621353001", "广州番禺新华村镇银行" }, { "621353002", "安徽当涂新华村镇银行" },
			{ "621353003", "郎溪新华村镇银行" }, { "621353005", "安徽和县新华村镇银行" }, { "621353007", "望江新华村镇银行" },
			{ "621353008", "天津静海新华村镇银行" }, { "621353101", "广州番禺新华村镇银行" }, { "621353102", "安徽当涂新华村镇银行" },
			{ "621353103", "郎溪新华村镇银行" }, { "621353105", "安徽和县新华村镇银行" }, { "621353107", "望江新华村镇银行" },
			{ "621353108", "天津静海新华村镇银行" }, { "621355001", "昆山鹿城村镇银行" }, { "621355002", "宜兴阳羡村镇银行" },
			{ "621356001", "蕲春中银富登村镇银行" }, { "621356002", "京山中银富登村镇银行" }, { "621356003", "曹县中银富登村镇银行" },
			{ "621356004", "沂水中银富登村镇银行" }, { "621356005", "青州中银富登村镇银行" }, { "621356006", "临邑中银富登村镇银行" },
			{ "621356007", "谷城中银富登村镇银行" }, { "621356008", "枣阳中银富登村镇银行" }, { "621356009", "老河口中银富登村镇银行" },
			{ "621356010", "潜江中银富登村镇银行" }, { "621356011", "监利中银富登村镇银行" }, { "621356012", "松滋中银富登村镇银行" },
			{ "621356013", "宁海中银富登村镇银行" }, { "621356014", "宁波镇海中银富登村镇银行" }, { "621356015", "全椒中银富登村镇银行" },
			{ "621356016", "来安中银富登村镇银行" }, { "621356017", "单县中银富登村镇银行" }, { "621356018", "嘉祥中银富登村镇银行" },
			{ "621365001", "浙江建德湖商村镇银行" }, { "621365002", "安徽利辛湖商村镇银行" }, { "621365003", "安徽蒙城湖商村镇银行" },
			{ "621365004", "安徽粤西湖商村镇银行" }, { "621365005", "浙江德清湖商村镇银行" }, { "621365006", "浙江萧山湖商村镇银行" },
			{ "621382001", "固阳包商惠农村镇银行" }, { "621382002", "宁城包商村镇银行" }, { "621382003", "准格尔旗包商村镇银行" },
			{ "621382004", "乌审旗包商村镇银行" }, { "621382007", "集宁包商村镇银行" }, { "621382010", "科尔沁包商村镇银行" },
			{ "621382011", "息烽包商黔隆村镇银行" }, { "621382013", "九台龙嘉村镇银行" }, { "621382014", "新都桂城村镇银行" },
			{ "621382015", "漯河市郾城包商村镇银行" }, { "621382016", "掇刀包商村镇银行" }, { "621382017", "江苏南通如皋包商村镇银行" },
			{ "621382018", "天津津南村镇银行" }, { "621382019", "北京昌平兆丰村镇银行" }, { "621382020", "清徐惠民村镇银行" },
			{ "621382021", "仪征包商村镇银行" }, { "621382022", "毕节发展村镇银行" }, { "621382023", "鄄城包商村镇银行" },
			{ "621382024", "广元包商贵民村镇银行" }, { "621382025", "大连金州联丰村镇银行" }, { "621382026", "宁夏贺兰回商村镇银行" },
			{ "621383001", "辽宁大石桥隆丰村镇银行" }, { "621386001", "武陟射阳村镇银行" }, { "621387973", "浙江兰溪越商村镇银行" },
			{ "621393001", "梅县客家村镇银行" }, { "621397001", "江苏大丰江南村镇银行" }, { "621398001", "江都吉银村镇银行" },
			{ "621399001", "上海松江民生村镇银行" }, { "621399002", "安溪民生村镇银行" }, { "621399005", "綦江民生村镇银行" },
			{ "621399006", "潼南民生村镇银行" }, { "621399008", "梅河口民生村镇银行" }, { "621399009", "江夏民生村镇银行" },
			{ "621399010", "长垣民生村镇银行" }, { "621399011", "宜都民生村镇银行" }, { "621399012", "嘉定民生村镇银行" },
			{ "621399013", "钟祥民生村镇银行" }, { "621399017", "宁晋民生村镇银行" }, { "621399018", "漳浦民生村镇银行" },
			{ "621399019", "景洪民生村镇银行" }, { "621399020", "志丹民生村镇银行" }, { "621399021", "普洱民生村镇银行" },
			{ "621399022", "榆林榆阳民生村镇银行" }, { "621399023", "宁国民生村镇银行" }, { "621399024", "池州贵池民生村镇银行" },
			{ "621399025", "天台民生村镇银行" }, { "621399026", "天长民生村镇银行" }, { "621399027", "腾冲民生村镇银行" },
			{ "621623001", "宝生村镇银行" }, { "621627001", "吉安稠州村镇银行" }, { "621627003", "重庆北碚稠州村镇银行" },
			{ "621627006", "忠县稠州村镇银行" }, { "621627007", "广州花都稠州村镇银行" }, { "621627010", "云南安宁稠州村镇银行" },
			{ "621628660", "佛山高明顺银村镇银行" }, { "621635003", "南宁江南国民村镇银行" }, { "621635004", "桂林国民村镇银行" },
			{ "621635005", "东兴国民村镇银行" }, { "621635010", "防城港防城国民村镇银行" }, { "621635013", "钦州市钦南国民村镇银行" },
			{ "621635101", "象山国民村镇银行" }, { "621635103", "南宁江南国民村镇银行" }, { "621635104", "桂林国民村镇银行" },
			{ "621635105", "东兴国民村镇银行" }, { "621635106", "石河子国民村镇银行" }, { "621635108", "昌吉国民村镇银行" },
			{ "621635109", "合浦国民村镇银行" }, { "621635111", "平果国民村镇银行" }, { "621635112", "银海国民村镇银行" },
			{ "621635113", "钦州市钦南国民村镇银行" }, { "621635114", "宁波市鄞州国民村镇银行" }, { "621650001", "琼海国民村镇银行" },
			{ "621650002", "文昌国民村镇银行" }, { "621653001", "吴忠市滨河村镇银行" }, { "621653002", "安徽肥西石银村镇银行" },
			{ "621653004", "重庆南川石银村镇银行" }, { "621653005", "重庆江津石银村镇银行" }, { "621653006", "大武口石银村镇银行" },
			{ "621653007", "银川掌政石银村镇银行" }, { "621656001", "河南方城凤裕村镇银行" }, { "621659001", "永清吉银村镇银行" },
			{ "621659006", "长春双阳吉银村镇银行" }, { "621676001", "湖北咸安武农商村镇银行" }, { "621676002", "湖北赤壁武弄商村镇银行" },
			{ "621676003", "广州增城长江村镇银行" }, { "621680002", "张家港渝农商村镇银行" }, { "621680004", "云南大理渝农商村镇银行" },
			{ "621680005", "广西鹿寨渝农商村镇银行" }, { "621680006", "云南祥云渝农商村镇银行" }, { "621680008", "云南鹤庆渝农商村镇银行" },
			{ "621680009", "福建沙县渝农商村镇银行" }, { "621680011", "云南香格里拉渝农商村镇银行" }, { "621681001", "沈阳于洪永安村镇银行" },
			{ "621682002", "北京房山沪农商村镇银行" }, { "621682003", "深圳光明沪农商村镇银行" }, { "621682101", "济南长清沪农商村镇银行" },
			{ "621682102", "济南槐荫沪农商村镇银行" }, { "621682103", "宁阳沪农商村镇银行" }, { "621682105", "东平沪农商村镇银行" },
			{ "621682106", "泰安沪农商村镇银行" }, { "621682107", "日照沪农商村镇银行" }, { "621682108", "茌平沪农商村镇银行" },
			{ "621682109", "阳谷沪农商村镇银行" }, { "621682110", "聊城沪农商村镇银行" }, { "621682111", "临清沪农商村镇银行" },
			{ "621682201", "宁乡沪农商行村镇银行" }, { "621682202", "长沙星沙沪农商村镇银行" }, { "621682203", "醴陵沪农商村镇银行" },
			{ "621682205", "衡阳沪农商村镇银行" }, { "621682206", "永兴沪农商村镇银行" }, { "621682207", "桂阳沪农商村镇银行" },
			{ "621682208", "临澧沪农商村镇银行" }, { "621682209", "澧县沪农商村镇银行" }, { "621682210", "石门沪农商村镇银行" },
			{ "621682211", "涟源沪农商村镇银行" }, { "621682212", "双峰沪农商村镇银行" }, { "621682213", "慈利沪农商村镇银行" },
			{ "621682301", "阿拉沪农商村镇银行" }, { "621682302", "嵩明沪农商村镇银行" }, { "621682303", "瑞丽沪农商村镇银行" },
			{ "621682305", "个旧沪农商村镇银行" }, { "621682306", "蒙自沪农商村镇银行" }, { "621682307", "开远沪农商村镇银行" },
			{ "621682308", "弥勒沪农商村镇银行" }, { "621682309", "建水沪农商村镇银行" }, { "621682310", "保山隆阳沪农商村镇银行" },
			{ "621682311", "临沧临翔沪农商村镇银行" }, { "621687913", "宝丰豫丰村镇银行" }, { "621689003", "兴业柳银村镇银行" },
			{ "621689004", "北流柳银村镇银行" }, { "621689005", "陆川柳银村镇银行" }, { "621689006", "博白柳银村镇银行" },
			{ "621697793", "任丘泰寿村镇银行" }, { "621697813", "天津华明村镇银行" }, { "621697873", "芜湖泰寿村镇银行" },
			{ "622280193", "建行厦门分行" }, { "623608001", "德庆华润村镇银行" }, { "623608002", "百色右江华润村镇银行" },
			{ "623678353", "山东临朐聚丰村镇银行" } };

    // 发卡行
    public static final String[][] bankNameEntries = {
        {"60112010", "Discover Financial Services I（26290840）"},
        {"60112011", "Discover Financial Services I（26290840）"},
        {"60112012", "Discover Financial Services I（26290840）"},
        {"60112013", "Discover Financial Services I（26290840）"},
        {"60112089", "Discover Financial Services I（26290840）"},
        {"60112980", "Discover Financial Services I（26290840）"},
        {"60112981", "Discover Financial Services I（26290840）"},
        {"60112986", "Discover Financial Services I（26290840）"},
        {"60112987", "Discover Financial Services I（26290840）"},
        {"60112988", "Discover Financial Services I（26290840）"},
        {"60112989", "Discover Financial Services I（26290840）"},
        {"60112990", "Discover Financial Services I（26290840）"},
        {"60112991", "Discover Financial Services I（26290840）"},
        {"60112992", "Discover Financial Services I（26290840）"},
        {"60112993", "Discover Financial Services I（26290840）"},
        {"60112994", "Discover Financial Services I（26290840）"},
        {"60112995", "Discover Financial Services I（26290840）"},
        {"60112996", "Discover Financial Services I（26290840）"},
        {"60112997", "Discover Financial Services I（26290840）"},
        {"60113080", "Discover Financial Services I（26290840）"},
        {"60113081", "Discover Financial Services I（26290840）"},
        {"60113089", "Discover Financial Services I（26290840）"},
        {"60113940", "Discover Financial Services I（26290840）"},
        {"60113941", "Discover Financial Services I（26290840）"},
        {"60113943", "Discover Financial Services I（26290840）"},
        {"60113944", "Discover Financial Services I（26290840）"},
        {"60113945", "Discover Financial Services I（26290840）"},
        {"60113946", "Discover Financial Services I（26290840）"},
        {"60113984", "Discover Financial Services I（26290840）"},
        {"60113985", "Discover Financial Services I（26290840）"},
        {"60113986", "Discover Financial Services I（26290840）"},
        {"60113988", "Discover Financial Services I（26290840）"},
        {"60113989", "Discover Financial Services I（26290840）"},
        {"60326500", "无锡市商业银行"},
        {"60326513", "无锡市商业银行"},
        {"62105900", "宣汉诚民村镇银行"},
        {"62105901", "双流诚民村镇银行"},
        {"62105905", "海口苏南村镇银行"},
        {"62105913", "句容茅山村镇银行"},
        {"62105915", "海口苏南村镇银行"},
        {"62105916", "兴化苏南村镇银行"},
        {"62163101", "鹤山珠江村镇银行"},
        {"62163102", "中山东凤珠江村镇银行"},
        {"62163103", "大连保税区珠江村镇银行"},
        {"62163104", "莱芜珠江村镇银行"},
        {"62163107", "信阳珠江村镇银行"},
        {"62163108", "辉县珠江村镇银行"},
        {"62163109", "新津珠江村镇银行"},
        {"62163110", "广汉珠江村镇银行"},
        {"62163111", "彭山珠江村镇银行"},
        {"62163113", "北京门头沟珠江村镇银行"},
        {"62163115", "莱州珠江村镇银行"},
        {"62163117", "青岛城阳珠江村镇银行"},
        {"62163118", "安阳珠江村镇银行"},
        {"62163119", "启东珠江村镇银行"},
        {"62163120", "盱眙珠江村镇银行"},
        {"62163121", "常宁珠江村镇银行"},
        {"62168301", "江苏丰县民丰村镇银行"},
        {"62168302", "江苏灌南民丰村镇银行"},
        {"62168305", "江苏溧水民丰村镇银行"},
        {"62169501", "新密郑银村镇银行"},
        {"62169503", "鄢陵郑银村镇银行"},
        {"62215049", "邮储银行河南分行"},
        {"62215050", "邮储银行河南分行"},
        {"62215051", "邮储银行河南分行"},
        {"62218849", "邮储银行河南分行"},
        {"62218850", "邮储银行河南分行"},
        {"62218851", "邮储银行河南分行"},
        {"62231902", "青岛农信"},
        {"62249802", "秦皇岛银行股份有限公司"},
        {"62249804", "沧州银行股份有限公司"},
        {"62308299", "广元贵商村镇银行"},
        {"62311701", "长葛轩辕村镇银行"},
        {"62316901", "开县泰业村镇银行"},
        {"62316902", "东莞长安村镇银行"},
        {"62316903", "灵山泰业村镇银行"},
        {"62316904", "枞阳泰业村镇银行"},
        {"62316905", "东源泰业村镇银行"},
        {"62316906", "东莞厚街华业村镇银行"},
        {"62319801", "惠州仲恺东盈村镇银行"},
        {"62319802", "云浮新兴东盈民生村镇银行"},
        {"62319803", "贺州八步东盈村镇银行"},
        {"62319806", "东莞大朗东盈村镇银行"},
        {"62321601", "龙江银行"},
        {"62335101", "CJSC “Spitamen Bank”（30030762）"},
        {"62335102", "CJSC “Spitamen Bank”（30030762）"},
        {"62335103", "CJSC “Spitamen Bank”（30030762）"},
        {"62335104", "CJSC “Spitamen Bank”（30030762）"},
        {"62335105", "CJSC “Spitamen Bank”（30030762）"},
        {"62335106", "CJSC “Spitamen Bank”（30030762）"},
        {"62335107", "CJSC “Spitamen Bank”（30030762）"},
        {"62335108", "CJSC “Spitamen Bank”（30030762）"},
        {"62351501", "江苏丹阳保得村镇银行"},
        {"62352801", "安徽五河永泰村镇银行"},
        {"62361025", "陕西洛南阳光村镇银行"},
        {"62361026", "西安高陵阳光村镇银行"},
        {"62451804", "工商银行"},
        {"62451810", "工商银行"},
        {"62451811", "工商银行"},
        {"62458071", "工商银行"},
        {"62536601", "青海银行（64588510）"},
        {"62536602", "龙江银行股份有限公司（64922690）"},
        {"66405512", "交通银行"},
        {"66601428", "交通银行"},
        {"90010502", "青岛农信"},
        {"90020502", "青岛农信"},
        {"94004602", "秦皇岛银行股份有限公司"},
        {"94004604", "沧州银行股份有限公司"}
    };

    /**
     * Binary search over rows sorted ascending by the numeric value of column 0. Returns the index
     * of a row whose key equals objId, or -1 when none does. If the rows are out of order, a
     * present key can be missed. If keys are duplicated, whichever matching row the halving
     * reaches first is returned.
     */
    public static int findRowIndex(String[][] ary, long objId) {
        int beginX = 0;
        // Both bounds are inclusive. For a zero-length table endX starts at -1, so the loop never
        // runs and -1 is returned at once.
        int endX = ary.length - 1;
        int centerY;
        while (beginX <= endX) {
            // Midpoint of the current window. For a table of 11 rows the first probe is (0 + 10) /
            // 2 = 5.
            centerY = (beginX + endX) / 2;
            // The key string is parsed again on every probe. A non-numeric key throws
            // NumberFormatException here instead of returning -1.
            if (objId == Long.valueOf(ary[centerY][0])) {
                return centerY;
            } else {
                // A smaller target rules out the middle row and everything after it. Otherwise the
                // else branch drops the middle row and everything before it. Either way the window
                // shrinks on each pass, so the loop ends.
                if (objId < Long.valueOf(ary[centerY][0])) {
                    endX = centerY - 1;
                } else {
                    beginX = centerY + 1;
                }
            }
        }
        // -1 is the "not found" value that every caller in getBankName tests for.
        return -1;
    }

    /**
     * 根据Luhn算法获取卡号的校验码
     *
     * @param nonCheckCodeCardId 不包含校验码的银行卡卡号
     * @return 校验码
     */
    public static char luhnCheckDigit(String nonCheckCodeCardId) {
        // Returns 'N' for null, blank or non-digit input. The regex runs on the untrimmed string,
        // so leading or trailing spaces already fail here. \\d matches only ASCII 0 to 9 by
        // default.
        if (nonCheckCodeCardId == null
                || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            // 如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // i walks from the rightmost digit leftward while j counts positions from the right,
        // starting at 0. Digits at even j are doubled. Once the check digit is appended on the
        // right, these become the second, fourth and later digits from the right of the full
        // number, which are the ones Luhn doubles.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                // 偶数位
                k *= 2;
                // A doubled value above 9 is replaced by its digit sum. For example 8 doubles to
                // 16, which becomes 1 + 6 = 7. The largest case is 9 doubling to 18, which becomes
                // 9.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit is whatever raises the sum to a multiple of 10. For "7992739871" the sum
        // is 67, and 10 - 7 = 3 gives '3'. A sum already ending in 0 must give '0', not 10, which
        // is why the zero case is handled separately.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    // 卡号前缀表（按前缀长度 7..2 位），每行为 {前缀, 银行名}，按前缀升序排列
    public static final String[][] bankNameEntriesD = new String[0][];

    /**
     * This and the tables below are zero-length. findRowIndex returns -1 on them immediately, so
     * getBankName passes over these lengths and goes on to the next shorter prefix.
     */
    public static final String[][] bankNameEntriesE = new String[0][];

    public static final String[][] bankNameEntriesF = new String[0][];

    public static final String[][] bankNameEntriesG = new String[0][];

    public static final String[][] bankNameEntriesH = new String[0][];

    public static final String[][] bankNameEntriesI = new String[0][];

    /**
     * 验证卡号合理性
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // Android's TextUtils rejects null or empty input and non-digits before any substring is
        // taken. Lengths outside 16 to 19 return false without a Luhn check.
        if (!TextUtils.isEmpty(cardNumber)
                && TextUtils.isDigitsOnly(cardNumber)
                && cardNumber.length() >= 16
                && cardNumber.length() <= 19) {
            // The check digit is computed from every digit except the last one, which is the digit
            // being verified.
            char validateCode = luhnCheckDigit(
                    cardNumber.substring(0, cardNumber.length() - 1));
            // isDigitsOnly accepts any Unicode digit, but luhnCheckDigit accepts only ASCII 0 to
            // 9. A number using other digit characters reaches here as 'N' and is rejected.
            if (validateCode == 'N') {
                return false;
            }
            // Valid only when the supplied last digit matches the computed one.
            return cardNumber.charAt(cardNumber.length() - 1) == validateCode;
        } else {
            return false;
        }
    }

    /**
     * Returns the bank name of the longest matching prefix. If no table matches it returns "未知".
     * If the input is null, empty or contains non-digits it returns "".
     */
    public static String getBankName(String cardNumber) {
        int index;
        // Default result for digit-only input that no table matches, kept distinct from the ""
        // returned for unusable input.
        String bankName = "未知";
        if (!TextUtils.isEmpty(cardNumber)
                && TextUtils.isDigitsOnly(cardNumber)) {
            // Each stage is guarded by length so that substring never reads past the end. A
            // 9-digit number skips straight to the nine-digit table.
            if (cardNumber.length() >= 10) {
                // Ten digits always fit in a long. Parsing drops leading zeros, so prefixes are
                // compared as numbers, not text.
                long bin10 = Long.valueOf(cardNumber.substring(0, 10));
                index = findRowIndex(BankCardUtil.branches, bin10);
                // Returning at the first hit is what gives longer prefixes priority over shorter
                // ones.
                if (index != -1) {
                    return BankCardUtil.branches[index][1];
                }
            }
            if (cardNumber.length() >= 9) {
                long bin9 = Long.valueOf(cardNumber.substring(0, 9));
                index = findRowIndex(BankCardUtil.othBranchs, bin9);
                if (index != -1) {
                    return BankCardUtil.othBranchs[index][1];
                }

            }
            // Example: for "6221504912345678" the ten-digit prefix 6221504912 and the nine-digit
            // prefix 622150491 both miss. The eight-digit prefix 62215049 then matches a row of
            // bankNameEntries, and that row's name is returned.
            if (cardNumber.length() >= 8) {
                long bin8 = Long.valueOf(cardNumber.substring(0, 8));
                index = findRowIndex(BankCardUtil.bankNameEntries, bin8);
                if (index != -1) {
                    return BankCardUtil.bankNameEntries[index][1];
                }
            }
            if (cardNumber.length() >= 7) {
                long bin7 = Long.valueOf(cardNumber.substring(0, 7));
                index = findRowIndex(BankCardUtil.bankNameEntriesD, bin7);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesD[index][1];
                }
            }
            if (cardNumber.length() >= 6) {
                long bin6 = Long.valueOf(cardNumber.substring(0, 6));
                index = findRowIndex(BankCardUtil.bankNameEntriesE, bin6);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesE[index][1];
                }
            }
            if (cardNumber.length() >= 5) {
                long bin5 = Long.valueOf(cardNumber.substring(0, 5));
                index = findRowIndex(BankCardUtil.bankNameEntriesF, bin5);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesF[index][1];
                }
            }
            if (cardNumber.length() >= 4) {
                long bin4 = Long.valueOf(cardNumber.substring(0, 4));
                index = findRowIndex(BankCardUtil.bankNameEntriesG, bin4);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesG[index][1];
                }
            }
            if (cardNumber.length() >= 3) {
                long bin3 = Long.valueOf(cardNumber.substring(0, 3));
                index = findRowIndex(BankCardUtil.bankNameEntriesH, bin3);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesH[index][1];
                }
            }
            // Last stage. A one-digit number passes through every guard untouched and gets the
            // default name.
            if (cardNumber.length() >= 2) {
                long bin2 = Long.valueOf(cardNumber.substring(0, 2));
                index = findRowIndex(BankCardUtil.bankNameEntriesI, bin2);
                if (index != -1) {
                    return BankCardUtil.bankNameEntriesI[index][1];
                }
            }

            // Reached only when every prefix length from 10 down to 2 missed.
            return bankName;
        } else {
            // Null, empty or non-digit input yields an empty string rather than the unknown-bank
            // text.
            return "";
        }

    }
}
