package app.util3;

/**
 * 发卡行
 */
public class BankCardUtil {
    /**
     * Maps card-number prefixes to issuer display names. Each row is {prefix, name}, and every
     * prefix is exactly eight digits. Rows are held in ascending order of prefix with no prefix
     * repeated, so a new row should keep both properties. Names may repeat across many prefixes,
     * as with the run of rows from 60112010 to 60113989 that share one issuer. Some names carry a
     * parenthesised number; it is part of the stored text, so copy such names unchanged. A prefix
     * is not a range: 60112010 and 60112013 are listed, but 60112014 is not, and nothing here
     * relates it to either neighbour.
     */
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
     * This field and those that follow are blank finals. The language requires each to be assigned
     * exactly once while the class is initialised, and none can be reassigned afterwards.
     */
    public static final String[][] bankNameEntriesD;

    public static final String[][] bankNameEntriesE;

    public static final String[][] bankNameEntriesF;

    public static final String[][] bankNameEntriesG;

    public static final String[][] bankNameEntriesH;

    public static final String[][] bankNameEntriesI;

}
