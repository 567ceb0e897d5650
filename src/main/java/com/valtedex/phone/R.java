package com.valtedex.phone;

/**
 * 资源文件
 */
public final class R {

    public static final class id {
        public static int id_7f080009 = 2131230729;
        public static int id_7f08005d = 2131230813;
        public static int id_7f08006e = 2131230830;
        public static int id_7f08006f = 2131230831;
        public static int id_7f080070 = 2131230832;
        public static int id_7f080072 = 2131230834;
        public static int id_7f08007e = 2131230846;
        public static int id_7f080080 = 2131230848;
        public static int id_7f08009f = 2131230879;
        public static int id_7f0801ac = 2131231148;
        public static int tvCode = 2131231508;
        public static int id_7f0800a2 = 2131230882;
        public static int id_7f0801c6 = 2131231174;
        public static int tvCopyright = 2131231511;
        public static int id_7f0800a3 = 2131230883;
        public static int id_7f0801c7 = 2131231175;
        public static int id_7f080318 = 2131231512;
        public static int id_7f0800a4 = 2131230884;
        public static int id_7f0801c8 = 2131231176;
        public static int id_7f080319 = 2131231513;
        public static int id_7f0800a5 = 2131230885;
        public static int id_7f0801c9 = 2131231177;
        public static int id_7f08031a = 2131231514;
        public static int id_7f0800a7 = 2131230887;
        public static int id_7f0801ca = 2131231178;
        public static int id_7f08031b = 2131231515;
        public static int id_7f0800b4 = 2131230900;
        public static int id_7f0801cb = 2131231179;
        public static int id_7f08031c = 2131231516;
        public static int id_7f0800b5 = 2131230901;
        public static int id_7f080200 = 2131231232;
        public static int id_7f08031d = 2131231517;
        public static int id_7f0800bc = 2131230908;
        public static int id_7f080214 = 2131231252;
        public static int id_7f08031e = 2131231518;
        public static int id_7f0800d5 = 2131230933;
        public static int id_7f080215 = 2131231253;
        public static int id_7f08031f = 2131231519;
        public static int id_7f0800d6 = 2131230934;
        public static int pageHeaderContainer = 2131231280;
        public static int id_7f080323 = 2131231523;
        public static int id_7f0800d7 = 2131230935;
        public static int pageHeaderContainerInclude = 2131231281;
        public static int id_7f080324 = 2131231524;
        public static int id_7f0800d8 = 2131230936;
        public static int id_7f08023c = 2131231292;
        public static int id_7f080325 = 2131231525;
        public static int id_7f0800d9 = 2131230937;
        public static int id_7f08023d = 2131231293;
        public static int id_7f080327 = 2131231527;
        public static int id_7f0800da = 2131230938;
        public static int id_7f08023e = 2131231294;
        public static int id_7f080329 = 2131231529;
        public static int id_7f0800db = 2131230939;
        public static int id_7f080241 = 2131231297;
        public static int id_7f08032a = 2131231530;
        public static int id_7f0800dc = 2131230940;
        public static int recyclerView = 2131231317;
        public static int id_7f08032b = 2131231531;
        public static int id_7f0800dd = 2131230941;
        public static int id_7f080256 = 2131231318;
        public static int id_7f08032c = 2131231532;
        public static int id_7f0800de = 2131230942;
        public static int refreshLayout = 2131231319;
        public static int id_7f08032e = 2131231534;
        public static int id_7f0800df = 2131230943;
        public static int id_7f080265 = 2131231333;
        public static int id_7f080330 = 2131231536;
        public static int id_7f0800e0 = 2131230944;
        public static int id_7f080268 = 2131231336;
        public static int id_7f080331 = 2131231537;
        public static int id_7f0800e1 = 2131230945;
        public static int id_7f08026d = 2131231341;
        public static int id_7f080332 = 2131231538;
        public static int id_7f0800e3 = 2131230947;
        public static int id_7f08026e = 2131231342;
        public static int id_7f080333 = 2131231539;
        public static int containerType = 2131230948;
        public static int id_7f08026f = 2131231343;
        public static int id_7f080336 = 2131231542;
        public static int id_7f0800e5 = 2131230949;
        public static int id_7f080270 = 2131231344;
        public static int tvSelectedType = 2131231543;
        public static int id_7f0800e6 = 2131230950;
        public static int id_7f080271 = 2131231345;
        public static int id_7f080338 = 2131231544;
        public static int id_7f0800e9 = 2131230953;
        public static int id_7f080272 = 2131231346;
        public static int tvSpecification = 2131231545;
        public static int cotainerEmpty = 2131230959;
        public static int id_7f080273 = 2131231347;
        public static int id_7f08033a = 2131231546;
        public static int id_7f080126 = 2131231014;
        public static int id_7f080274 = 2131231348;
        public static int id_7f08033b = 2131231547;
        public static int etCode = 2131231020;
        public static int id_7f080286 = 2131231366;
        public static int id_7f08033d = 2131231549;
        public static int id_7f08012f = 2131231023;
        public static int id_7f080289 = 2131231369;
        public static int id_7f08033e = 2131231550;
        public static int id_7f080147 = 2131231047;
        public static int tabLayout = 2131231432;
        public static int id_7f08033f = 2131231551;
        public static int id_7f080159 = 2131231065;
        public static int id_7f0802de = 2131231454;
        public static int id_7f080340 = 2131231552;
        public static int id_7f080163 = 2131231075;
        public static int id_7f0802ee = 2131231470;
        public static int tvUsedAtTime = 2131231553;
        public static int id_7f080081 = 2131230849;
        public static int id_7f08016a = 2131231082;
        public static int id_7f080300 = 2131231488;
        public static int id_7f080342 = 2131231554;
        public static int id_7f080084 = 2131230852;
        public static int id_7f08016e = 2131231086;
        public static int id_7f080301 = 2131231489;
        public static int tvValidTo = 2131231556;
        public static int id_7f080085 = 2131230853;
        public static int id_7f080176 = 2131231094;
        public static int id_7f080302 = 2131231490;
        public static int id_7f080345 = 2131231557;
        public static int id_7f080086 = 2131230854;
        public static int id_7f080178 = 2131231096;
        public static int id_7f080303 = 2131231491;
        public static int id_7f080346 = 2131231558;
        public static int id_7f080087 = 2131230855;
        public static int id_7f080179 = 2131231097;
        public static int id_7f080304 = 2131231492;
        public static int id_7f080354 = 2131231572;
        public static int id_7f080088 = 2131230856;
        public static int id_7f08017c = 2131231100;
        public static int id_7f080305 = 2131231493;
        public static int id_7f080367 = 2131231591;
        public static int id_7f080089 = 2131230857;
        public static int id_7f08017d = 2131231101;
        public static int id_7f080306 = 2131231494;
        public static int id_7f08036d = 2131231597;
        public static int id_7f08008a = 2131230858;
        public static int ivCodeClear = 2131231102;
        public static int id_7f080307 = 2131231495;
        public static int id_7f08008b = 2131230859;
        public static int id_7f08017f = 2131231103;
        public static int id_7f080308 = 2131231496;
        public static int id_7f08008d = 2131230861;
        public static int id_7f080182 = 2131231106;
        public static int id_7f080309 = 2131231497;
        public static int id_7f08008e = 2131230862;
        public static int id_7f080184 = 2131231108;
        public static int id_7f08030a = 2131231498;
        public static int id_7f08008f = 2131230863;
        public static int ivMore = 2131231110;
        public static int id_7f08030b = 2131231499;
        public static int btnHistory = 2131230865;
        public static int id_7f080187 = 2131231111;
        public static int id_7f08030c = 2131231500;
        public static int id_7f080095 = 2131230869;
        public static int id_7f08018e = 2131231118;
        public static int id_7f08030d = 2131231501;
        public static int id_7f080096 = 2131230870;
        public static int id_7f080194 = 2131231124;
        public static int id_7f08030e = 2131231502;
        public static int id_7f080097 = 2131230871;
        public static int id_7f080195 = 2131231125;
        public static int id_7f080310 = 2131231504;
        public static int id_7f08009c = 2131230876;
        public static int id_7f0801a6 = 2131231142;
        public static int id_7f080311 = 2131231505;
        public static int btnOk = 2131230878;
        public static int id_7f0801a8 = 2131231144;
        public static int id_7f080313 = 2131231507;
    }

    public static final class drawable {
        public static int drawable_7f070079 = 2131165305;
        public static int drawable_7f07007a = 2131165306;
        public static int drawable_7f07007b = 2131165307;
        public static int drawable_7f07007c = 2131165308;
        public static int drawable_7f07007d = 2131165309;
        public static int drawable_7f070081 = 2131165313;
        public static int drawable_7f070082 = 2131165314;
        public static int drawable_7f070083 = 2131165315;
        public static int drawable_7f070084 = 2131165316;
        public static int drawable_7f070088 = 2131165320;
        public static int drawable_7f070089 = 2131165321;
        public static int drawable_7f0700b4 = 2131165364;
        public static int drawable_7f0700fe = 2131165438;
        public static int drawable_7f070101 = 2131165441;
        public static int drawable_7f070102 = 2131165442;
        public static int drawable_7f070103 = 2131165443;
        public static int drawable_7f070104 = 2131165444;
        public static int drawable_7f070105 = 2131165445;
    }

    public static final class style {
        public static int style_7f10005a = 2131755098;
        public static int style_7f10022b = 2131755563;
    }

    public static final class mipmap {
        public static int mipmap_7f0d0021 = 2131558433;
        public static int mipmap_7f0d0022 = 2131558434;
        public static int mipmap_7f0d0023 = 2131558435;
        public static int mipmap_7f0d0024 = 2131558436;
        public static int mipmap_7f0d0025 = 2131558437;
        public static int mipmap_7f0d0029 = 2131558441;
        public static int mipmap_7f0d002a = 2131558442;
        public static int mipmap_7f0d002b = 2131558443;
        public static int mipmap_7f0d002c = 2131558444;
        public static int mipmap_7f0d002d = 2131558445;
        public static int mipmap_7f0d002e = 2131558446;
        public static int mipmap_7f0d002f = 2131558447;
        public static int mipmap_7f0d0030 = 2131558448;
        public static int mipmap_7f0d0032 = 2131558450;
        public static int mipmap_7f0d0033 = 2131558451;
        public static int mipmap_7f0d0034 = 2131558452;
        public static int mipmap_7f0d0035 = 2131558453;
        public static int mipmap_7f0d0036 = 2131558454;
        public static int mipmap_7f0d0037 = 2131558455;
        public static int mipmap_7f0d0038 = 2131558456;
        public static int mipmap_7f0d0039 = 2131558457;
        public static int mipmap_7f0d003a = 2131558458;
        public static int mipmap_7f0d003c = 2131558460;
        public static int mipmap_7f0d003d = 2131558461;
        public static int mipmap_7f0d003e = 2131558462;
        public static int mipmap_7f0d003f = 2131558463;
        public static int mipmap_7f0d0000 = 2131558400;
        public static int mipmap_7f0d0042 = 2131558466;
        public static int mipmap_7f0d0001 = 2131558401;
        public static int mipmap_7f0d0043 = 2131558467;
        public static int mipmap_7f0d0002 = 2131558402;
        public static int mipmap_7f0d0044 = 2131558468;
        public static int mipmap_7f0d0004 = 2131558404;
        public static int mipmap_7f0d0045 = 2131558469;
        public static int mipmap_7f0d0005 = 2131558405;
        public static int mipmap_7f0d0047 = 2131558471;
        public static int mipmap_7f0d0006 = 2131558406;
        public static int mipmap_7f0d0048 = 2131558472;
        public static int mipmap_7f0d0007 = 2131558407;
        public static int mipmap_7f0d004a = 2131558474;
        public static int mipmap_7f0d0008 = 2131558408;
        public static int mipmap_7f0d004b = 2131558475;
        public static int mipmap_7f0d0009 = 2131558409;
        public static int mipmap_7f0d004c = 2131558476;
        public static int mipmap_7f0d000a = 2131558410;
        public static int mipmap_7f0d004d = 2131558477;
        public static int mipmap_7f0d000f = 2131558415;
        public static int mipmap_7f0d004e = 2131558478;
        public static int mipmap_7f0d0011 = 2131558417;
        public static int mipmap_7f0d0050 = 2131558480;
        public static int mipmap_7f0d0012 = 2131558418;
        public static int mipmap_7f0d0051 = 2131558481;
        public static int mipmap_7f0d0013 = 2131558419;
        public static int mipmap_7f0d0052 = 2131558482;
        public static int mipmap_7f0d0014 = 2131558420;
        public static int mipmap_7f0d0053 = 2131558483;
        public static int mipmap_7f0d0015 = 2131558421;
        public static int mipmap_7f0d0016 = 2131558422;
        public static int mipmap_7f0d0017 = 2131558423;
        public static int mipmap_7f0d0018 = 2131558424;
        public static int mipmap_7f0d0019 = 2131558425;
        public static int mipmap_7f0d001a = 2131558426;
        public static int mipmap_7f0d001c = 2131558428;
        public static int mipmap_7f0d001d = 2131558429;
        public static int mipmap_7f0d001e = 2131558430;
        public static int mipmap_7f0d001f = 2131558431;
        public static int mipmap_7f0d0020 = 2131558432;
    }


    public static final class color {

        public static int color_7f050030 = 2131034160;
        public static int color_7f05003c = 2131034172;
        public static int color_7f05008e = 2131034254;
        public static int color_7f050272 = 2131034738;

        public static int color_7f050273 = 2131034739;

        public static int color_7f050274 = 2131034740;

        public static int color_7f050275 = 2131034741;

        public static int color_7f050276 = 2131034742;

        public static int color_7f050277 = 2131034743;

        public static int color_7f050278 = 2131034744;

        public static int color_7f050279 = 2131034745;

        public static int color_7f05036d = 2131034989;

        public static int color_7f05039d = 2131035037;

        public static int color_7f0503b0 = 2131035056;

        public static int color_7f0503b7 = 2131035063;

        public static int color_7f0503b9 = 2131035065;

        public static int color_7f0503bb = 2131035067;


    }


    public static final class layout {
        public static int layout_7f0b0051 = 2131427409;
        public static int layout_7f0b0053 = 2131427411;
        public static int layout_7f0b0054 = 2131427412;
        public static int layout_7f0b0055 = 2131427413;
        public static int layout_7f0b0056 = 2131427414;
        public static int layout_7f0b0057 = 2131427415;
        public static int layout_7f0b0058 = 2131427416;
        public static int layout_7f0b005b = 2131427419;
        public static int layout_7f0b0071 = 2131427441;
        public static int layout_7f0b0073 = 2131427443;
        public static int layout_7f0b0083 = 2131427459;
        public static int layout_7f0b0084 = 2131427460;
        public static int layout_7f0b00c0 = 2131427520;
        public static int activityActivationCodeLayout = 2131427377;
        public static int activityActivationHistoryLayout = 2131427378;
        public static int activityActivationHistoryItemLayout = 2131427379;
        public static int layout_7f0b0035 = 2131427381;

        public static int layout_7f0b0036 = 2131427382;


        public static int layout_7f0b0037 = 2131427383;

        public static int layout_7f0b0038 = 2131427384;

        public static int layout_7f0b0039 = 2131427385;

        public static int layout_7f0b003d = 2131427389;

        public static int layout_7f0b003e = 2131427390;

        public static int layout_7f0b003f = 2131427391;

        public static int layout_7f0b0040 = 2131427392;

        public static int layout_7f0b0041 = 2131427393;

        public static int layout_7f0b0042 = 2131427394;

        public static int layout_7f0b0043 = 2131427395;

        public static int layout_7f0b0044 = 2131427396;

        public static int layout_7f0b0045 = 2131427397;

        public static int layout_7f0b0046 = 2131427398;

        public static int layout_7f0b0047 = 2131427399;

        public static int layout_7f0b0048 = 2131427400;

        public static int layout_7f0b0049 = 2131427401;

        public static int layout_7f0b004c = 2131427404;

        public static int layout_7f0b004d = 2131427405;

        public static int layout_7f0b004e = 2131427406;

        public static int layout_7f0b004f = 2131427407;

        public static int layout_7f0b0050 = 2131427408;

    }



    public static final class dimen {

        public static int dimen_7f060221 = 2131100193;
    }

    public static final class string {


        public static int string_7f0f003d = 2131689533;
    }

    public static final class xml {
        public static int xml_7f120000 = 2131886080;

        public static int xml_7f120001 = 2131886081;
    }
}
