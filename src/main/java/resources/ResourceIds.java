/*
 * Holds view identifiers in two blocks, read as static fields through the class name. The first
 * block is non-final int literals whose decimal values match the hexadecimal digits in their
 * names, as in 2131361936 for 0x7F0A0090. Because those fields are not final, they are not
 * constant expressions: they cannot be switch case labels and may be reassigned at run time. The
 * second block is final fields copied from R.id, so they follow the generated R class. Many named
 * fields are aliases: a snake case name and a camel case name often read the same R entry and so
 * always hold equal values.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Resource identifier constants.
 */
public abstract class ResourceIds {

    /**
     * 2131361936 is 0x7F0A0090 in hexadecimal. A value written as a literal here stays what the
     * literal says. It does not follow later changes to the generated R class, unlike the named
     * fields further down.
     */
    public static int ID_7F0A0090 = 2131361936;

    public static int ID_7F0A0091 = 2131361937;

    public static int ID_7F0A0092 = 2131361938;

    public static int ID_7F0A0093 = 2131361939;

    public static int ID_7F0A0094 = 2131361940;

    public static int ID_7F0A0095 = 2131361941;

    public static int ID_7F0A0096 = 2131361942;

    public static int ID_7F0A0097 = 2131361943;

    public static int ID_7F0A0098 = 2131361944;

    public static int ID_7F0A0099 = 2131361945;

    public static int ID_7F0A009A = 2131361946;

    public static int ID_7F0A009B = 2131361947;

    public static int ID_7F0A009C = 2131361948;

    public static int ID_7F0A009D = 2131361949;

    public static int ID_7F0A009E = 2131361950;

    public static int ID_7F0A009F = 2131361951;

    public static int ID_7F0A00A0 = 2131361952;

    public static int ID_7F0A00A1 = 2131361953;

    public static int ID_7F0A00A2 = 2131361954;

    public static int ID_7F0A00A3 = 2131361955;

    public static int ID_7F0A00A4 = 2131361956;

    public static int ID_7F0A00A5 = 2131361957;

    public static int ID_7F0A00A6 = 2131361958;

    public static int ID_7F0A00A7 = 2131361959;

    public static int ID_7F0A00A8 = 2131361960;

    public static int ID_7F0A00A9 = 2131361961;

    /**
     * Order restarts lower here: 0x7F0A0031 follows 0x7F0A00A9. The block is not sorted, so
     * lookups must go by name, not by position.
     */
    public static int ID_7F0A0031 = 2131361841;

    public static int ID_7F0A0032 = 2131361842;

    public static int ID_7F0A0035 = 2131361845;

    public static int ID_7F0A0036 = 2131361846;

    public static int ID_7F0A0037 = 2131361847;

    public static int ID_7F0A0038 = 2131361848;

    public static int ID_7F0A0039 = 2131361849;

    public static int ID_7F0A003A = 2131361850;

    public static int ID_7F0A004F = 2131361871;

    public static int ID_7F0A0050 = 2131361872;

    public static int ID_7F0A0051 = 2131361873;

    public static int ID_7F0A0052 = 2131361874;

    public static int ID_7F0A0053 = 2131361875;

    public static int ID_7F0A0058 = 2131361880;

    public static int ID_7F0A0064 = 2131361892;

    public static int ID_7F0A0073 = 2131361907;

    public static int ID_7F0A0075 = 2131361909;

    public static int ID_7F0A0076 = 2131361910;

    public static int ID_7F0A0083 = 2131361923;

    public static int ID_7F0A0089 = 2131361929;

    public static int ID_7F0A008A = 2131361930;

    public static int ID_7F0A008B = 2131361931;

    public static int ID_7F0A008C = 2131361932;

    public static int ID_7F0A008D = 2131361933;

    public static int ID_7F0A008E = 2131361934;

    public static int ID_7F0A008F = 2131361935;

    /**
     * From here entries alternate between two runs: 0x7F0A00AA with 0x7F0A00C4, then 0x7F0A00AB
     * with 0x7F0A00C5, and so on. Adjacent declarations are not adjacent values.
     */
    public static int ID_7F0A00AA = 2131361962;

    public static int ID_7F0A00C4 = 2131361988;

    public static int ID_7F0A00AB = 2131361963;

    public static int ID_7F0A00C5 = 2131361989;

    public static int ID_7F0A00AC = 2131361964;

    public static int ID_7F0A00C8 = 2131361992;

    public static int ID_7F0A00AD = 2131361965;

    public static int ID_7F0A00C9 = 2131361993;

    public static int ID_7F0A00AE = 2131361966;

    public static int ID_7F0A00D0 = 2131362000;

    public static int ID_7F0A00AF = 2131361967;

    public static int ID_7F0A00D1 = 2131362001;

    public static int ID_7F0A00B0 = 2131361968;

    public static int ID_7F0A00D2 = 2131362002;

    public static int ID_7F0A00B1 = 2131361969;

    public static int ID_7F0A00D3 = 2131362003;

    public static int ID_7F0A00B2 = 2131361970;

    public static int ID_7F0A00D4 = 2131362004;

    public static int ID_7F0A00B3 = 2131361971;

    public static int ID_7F0A00D5 = 2131362005;

    public static int ID_7F0A00B4 = 2131361972;

    public static int ID_7F0A00D6 = 2131362006;

    public static int ID_7F0A00B5 = 2131361973;

    public static int ID_7F0A00D7 = 2131362007;

    public static int ID_7F0A00B6 = 2131361974;

    public static int ID_7F0A00D8 = 2131362008;

    public static int ID_7F0A00B7 = 2131361975;

    public static int ID_7F0A00D9 = 2131362009;

    public static int ID_7F0A00B8 = 2131361976;

    public static int ID_7F0A00DA = 2131362010;

    public static int ID_7F0A00B9 = 2131361977;

    public static int ID_7F0A00DB = 2131362011;

    public static int ID_7F0A00BA = 2131361978;

    public static int ID_7F0A00DC = 2131362012;

    public static int ID_7F0A00BB = 2131361979;

    public static int ID_7F0A00DD = 2131362013;

    public static int ID_7F0A00BC = 2131361980;

    public static int ID_7F0A00DE = 2131362014;

    public static int ID_7F0A00BD = 2131361981;

    public static int ID_7F0A00DF = 2131362015;

    public static int ID_7F0A00BE = 2131361982;

    public static int ID_7F0A00E0 = 2131362016;

    public static int ID_7F0A00BF = 2131361983;

    public static int ID_7F0A00E1 = 2131362017;

    public static int ID_7F0A00C0 = 2131361984;

    public static int ID_7F0A00E3 = 2131362019;

    public static int ID_7F0A00C1 = 2131361985;

    public static int ID_7F0A00E4 = 2131362020;

    public static int ID_7F0A00C2 = 2131361986;

    public static int ID_7F0A00E5 = 2131362021;

    public static int ID_7F0A00C3 = 2131361987;

    public static int ID_7F0A00E6 = 2131362022;

    /**
     * The alternation continues with a new second run: 0x7F0A00E7 onward is paired first with
     * values from 0x7F0A0154 and then with values from 0x7F0A018C.
     */
    public static int ID_7F0A00E7 = 2131362023;

    public static int ID_7F0A0154 = 2131362132;

    public static int ID_7F0A00E8 = 2131362024;

    public static int ID_7F0A0155 = 2131362133;

    public static int ID_7F0A00E9 = 2131362025;

    public static int ID_7F0A0156 = 2131362134;

    public static int ID_7F0A00F2 = 2131362034;

    public static int ID_7F0A018C = 2131362188;

    public static int ID_7F0A00F3 = 2131362035;

    public static int ID_7F0A018D = 2131362189;

    public static int ID_7F0A00F4 = 2131362036;

    public static int ID_7F0A018E = 2131362190;

    public static int ID_7F0A00F5 = 2131362037;

    public static int ID_7F0A018F = 2131362191;

    public static int ID_7F0A00F6 = 2131362038;

    public static int ID_7F0A0190 = 2131362192;

    public static int ID_7F0A00F7 = 2131362039;

    public static int ID_7F0A0191 = 2131362193;

    public static int ID_7F0A00F8 = 2131362040;

    public static int ID_7F0A0192 = 2131362194;

    public static int ID_7F0A00F9 = 2131362041;

    public static int ID_7F0A0194 = 2131362196;

    public static int ID_7F0A0107 = 2131362055;

    public static int ID_7F0A0195 = 2131362197;

    public static int ID_7F0A0108 = 2131362056;

    public static int ID_7F0A0196 = 2131362198;

    public static int ID_7F0A0110 = 2131362064;

    public static int ID_7F0A0197 = 2131362199;

    public static int ID_7F0A0119 = 2131362073;

    public static int ID_7F0A0198 = 2131362200;

    public static int ID_7F0A011A = 2131362074;

    public static int ID_7F0A0199 = 2131362201;

    public static int ID_7F0A011C = 2131362076;

    public static int ID_7F0A01AD = 2131362221;

    public static int ID_7F0A012B = 2131362091;

    public static int ID_7F0A01B4 = 2131362228;

    public static int ID_7F0A0133 = 2131362099;

    public static int ID_7F0A01B5 = 2131362229;

    public static int ID_7F0A013E = 2131362110;

    public static int ID_7F0A01B6 = 2131362230;

    public static int ID_7F0A013F = 2131362111;

    public static int ID_7F0A01B7 = 2131362231;

    public static int ID_7F0A0140 = 2131362112;

    public static int ID_7F0A01B8 = 2131362232;

    public static int ID_7F0A0149 = 2131362121;

    public static int ID_7F0A01BC = 2131362236;

    public static int ID_7F0A014B = 2131362123;

    public static int ID_7F0A01BD = 2131362237;

    public static int ID_7F0A014D = 2131362125;

    public static int ID_7F0A01BE = 2131362238;

    public static int ID_7F0A0153 = 2131362131;

    public static int ID_7F0A01BF = 2131362239;

    /**
     * Another interleaved stretch starts here. It pairs the run beginning at 0x7F0A01D6 with the
     * run beginning at 0x7F0A01F9.
     */
    public static int ID_7F0A01D6 = 2131362262;

    public static int ID_7F0A01F9 = 2131362297;

    public static int ID_7F0A01D8 = 2131362264;

    public static int ID_7F0A01FA = 2131362298;

    public static int ID_7F0A01DB = 2131362267;

    public static int ID_7F0A01FB = 2131362299;

    public static int ID_7F0A01DC = 2131362268;

    public static int ID_7F0A01FC = 2131362300;

    public static int ID_7F0A01E3 = 2131362275;

    public static int ID_7F0A01FD = 2131362301;

    public static int ID_7F0A01E4 = 2131362276;

    public static int ID_7F0A01FE = 2131362302;

    public static int ID_7F0A01E5 = 2131362277;

    public static int ID_7F0A01FF = 2131362303;

    public static int ID_7F0A01E6 = 2131362278;

    public static int ID_7F0A0200 = 2131362304;

    public static int ID_7F0A01E7 = 2131362279;

    public static int ID_7F0A0201 = 2131362305;

    public static int ID_7F0A01E8 = 2131362280;

    public static int ID_7F0A0202 = 2131362306;

    public static int ID_7F0A01E9 = 2131362281;

    public static int ID_7F0A0203 = 2131362307;

    public static int ID_7F0A01EA = 2131362282;

    public static int ID_7F0A0204 = 2131362308;

    public static int ID_7F0A01EB = 2131362283;

    public static int ID_7F0A0205 = 2131362309;

    public static int ID_7F0A01EC = 2131362284;

    public static int ID_7F0A0216 = 2131362326;

    public static int ID_7F0A01ED = 2131362285;

    public static int ID_7F0A0219 = 2131362329;

    public static int ID_7F0A01EE = 2131362286;

    public static int ID_7F0A021D = 2131362333;

    public static int ID_7F0A01EF = 2131362287;

    public static int ID_7F0A0222 = 2131362338;

    public static int ID_7F0A01F0 = 2131362288;

    public static int ID_7F0A028C = 2131362444;

    public static int ID_7F0A01F1 = 2131362289;

    public static int ID_7F0A028D = 2131362445;

    public static int ID_7F0A01F2 = 2131362290;

    public static int ID_7F0A0297 = 2131362455;

    public static int ID_7F0A01F3 = 2131362291;

    public static int ID_7F0A0298 = 2131362456;

    public static int ID_7F0A01F4 = 2131362292;

    public static int ID_7F0A0299 = 2131362457;

    public static int ID_7F0A01F5 = 2131362293;

    public static int ID_7F0A02A7 = 2131362471;

    public static int ID_7F0A01F6 = 2131362294;

    public static int ID_7F0A02A8 = 2131362472;

    public static int ID_7F0A01F7 = 2131362295;

    public static int ID_7F0A02AC = 2131362476;

    public static int ID_7F0A01F8 = 2131362296;

    public static int ID_7F0A02AD = 2131362477;

    public static int ID_7F0A02AF = 2131362479;

    public static int ID_7F0A02D3 = 2131362515;

    public static int ID_7F0A02B0 = 2131362480;

    public static int ID_7F0A02D4 = 2131362516;

    public static int ID_7F0A02B1 = 2131362481;

    public static int ID_7F0A02D5 = 2131362517;

    public static int ID_7F0A02B2 = 2131362482;

    public static int ID_7F0A02D6 = 2131362518;

    public static int ID_7F0A02B3 = 2131362483;

    public static int ID_7F0A02D7 = 2131362519;

    public static int ID_7F0A02B4 = 2131362484;

    public static int ID_7F0A02D8 = 2131362520;

    public static int ID_7F0A02B5 = 2131362485;

    public static int ID_7F0A02D9 = 2131362521;

    public static int ID_7F0A02B6 = 2131362486;

    public static int ID_7F0A02DA = 2131362522;

    public static int ID_7F0A02B7 = 2131362487;

    public static int ID_7F0A02DB = 2131362523;

    public static int ID_7F0A02B8 = 2131362488;

    public static int ID_7F0A02DC = 2131362524;

    public static int ID_7F0A02B9 = 2131362489;

    public static int ID_7F0A02DD = 2131362525;

    public static int ID_7F0A02BA = 2131362490;

    public static int ID_7F0A02DE = 2131362526;

    public static int ID_7F0A02BB = 2131362491;

    public static int ID_7F0A02DF = 2131362527;

    public static int ID_7F0A02BD = 2131362493;

    public static int ID_7F0A02E0 = 2131362528;

    public static int ID_7F0A02BE = 2131362494;

    public static int ID_7F0A02E1 = 2131362529;

    public static int ID_7F0A02BF = 2131362495;

    public static int ID_7F0A02E2 = 2131362530;

    public static int ID_7F0A02C0 = 2131362496;

    public static int ID_7F0A02E3 = 2131362531;

    public static int ID_7F0A02C1 = 2131362497;

    public static int ID_7F0A02E4 = 2131362532;

    public static int ID_7F0A02C2 = 2131362498;

    public static int ID_7F0A02E5 = 2131362533;

    public static int ID_7F0A02C3 = 2131362499;

    public static int ID_7F0A02E6 = 2131362534;

    public static int ID_7F0A02C4 = 2131362500;

    public static int ID_7F0A02E7 = 2131362535;

    public static int ID_7F0A02C6 = 2131362502;

    public static int ID_7F0A02E8 = 2131362536;

    public static int ID_7F0A02CF = 2131362511;

    public static int ID_7F0A02E9 = 2131362537;

    public static int ID_7F0A02D0 = 2131362512;

    public static int ID_7F0A02EA = 2131362538;

    public static int ID_7F0A02D1 = 2131362513;

    public static int ID_7F0A02EB = 2131362539;

    public static int ID_7F0A02D2 = 2131362514;

    public static int ID_7F0A02EC = 2131362540;

    /**
     * Interleaving resumes with the run from 0x7F0A02ED paired against the run from 0x7F0A0390.
     */
    public static int ID_7F0A02ED = 2131362541;

    public static int ID_7F0A0390 = 2131362704;

    public static int ID_7F0A02EE = 2131362542;

    public static int ID_7F0A0391 = 2131362705;

    public static int ID_7F0A02EF = 2131362543;

    public static int ID_7F0A0392 = 2131362706;

    public static int ID_7F0A02F0 = 2131362544;

    public static int ID_7F0A0393 = 2131362707;

    public static int ID_7F0A02F1 = 2131362545;

    public static int ID_7F0A0394 = 2131362708;

    public static int ID_7F0A02F4 = 2131362548;

    public static int ID_7F0A0395 = 2131362709;

    public static int ID_7F0A02F5 = 2131362549;

    public static int ID_7F0A0396 = 2131362710;

    public static int ID_7F0A02F6 = 2131362550;

    public static int ID_7F0A0397 = 2131362711;

    public static int ID_7F0A0300 = 2131362560;

    public static int ID_7F0A0398 = 2131362712;

    public static int ID_7F0A031D = 2131362589;

    public static int ID_7F0A0399 = 2131362713;

    public static int ID_7F0A0335 = 2131362613;

    public static int ID_7F0A039A = 2131362714;

    public static int ID_7F0A0336 = 2131362614;

    public static int ID_7F0A039B = 2131362715;

    public static int ID_7F0A0345 = 2131362629;

    public static int ID_7F0A039C = 2131362716;

    public static int ID_7F0A0347 = 2131362631;

    public static int ID_7F0A039D = 2131362717;

    public static int ID_7F0A0373 = 2131362675;

    public static int ID_7F0A039E = 2131362718;

    public static int ID_7F0A0375 = 2131362677;

    public static int ID_7F0A039F = 2131362719;

    public static int ID_7F0A0376 = 2131362678;

    public static int ID_7F0A03A0 = 2131362720;

    public static int ID_7F0A0377 = 2131362679;

    public static int ID_7F0A03A1 = 2131362721;

    public static int ID_7F0A0378 = 2131362680;

    public static int ID_7F0A03A2 = 2131362722;

    public static int ID_7F0A0379 = 2131362681;

    public static int ID_7F0A03A3 = 2131362723;

    public static int ID_7F0A037A = 2131362682;

    public static int ID_7F0A03A4 = 2131362724;

    public static int ID_7F0A037B = 2131362683;

    public static int ID_7F0A03A5 = 2131362725;

    public static int ID_7F0A037C = 2131362684;

    public static int ID_7F0A03A6 = 2131362726;

    public static int ID_7F0A037D = 2131362685;

    public static int ID_7F0A03A7 = 2131362727;

    public static int ID_7F0A038E = 2131362702;

    public static int ID_7F0A03A8 = 2131362728;

    public static int ID_7F0A038F = 2131362703;

    public static int ID_7F0A03A9 = 2131362729;

    /**
     * Here the run from 0x7F0A03AA alternates with the run from 0x7F0A03C4.
     */
    public static int ID_7F0A03AA = 2131362730;

    public static int ID_7F0A03C4 = 2131362756;

    public static int ID_7F0A03AB = 2131362731;

    public static int ID_7F0A03C5 = 2131362757;

    public static int ID_7F0A03AC = 2131362732;

    public static int ID_7F0A03C6 = 2131362758;

    public static int ID_7F0A03AD = 2131362733;

    public static int ID_7F0A03C7 = 2131362759;

    public static int ID_7F0A03AE = 2131362734;

    public static int ID_7F0A03C8 = 2131362760;

    public static int ID_7F0A03AF = 2131362735;

    public static int ID_7F0A03C9 = 2131362761;

    public static int ID_7F0A03B0 = 2131362736;

    public static int ID_7F0A03CA = 2131362762;

    public static int ID_7F0A03B1 = 2131362737;

    public static int ID_7F0A03CB = 2131362763;

    public static int ID_7F0A03B2 = 2131362738;

    public static int ID_7F0A03CC = 2131362764;

    public static int ID_7F0A03B3 = 2131362739;

    public static int ID_7F0A03CD = 2131362765;

    public static int ID_7F0A03B4 = 2131362740;

    public static int ID_7F0A03CE = 2131362766;

    public static int ID_7F0A03B5 = 2131362741;

    public static int ID_7F0A03D0 = 2131362768;

    public static int ID_7F0A03B6 = 2131362742;

    public static int ID_7F0A03D1 = 2131362769;

    public static int ID_7F0A03B7 = 2131362743;

    public static int ID_7F0A03D2 = 2131362770;

    public static int ID_7F0A03B8 = 2131362744;

    public static int ID_7F0A03D3 = 2131362771;

    public static int ID_7F0A03B9 = 2131362745;

    public static int ID_7F0A03D4 = 2131362772;

    public static int ID_7F0A03BA = 2131362746;

    public static int ID_7F0A03D5 = 2131362773;

    public static int ID_7F0A03BB = 2131362747;

    public static int ID_7F0A03D6 = 2131362774;

    public static int ID_7F0A03BC = 2131362748;

    public static int ID_7F0A03D7 = 2131362775;

    public static int ID_7F0A03BD = 2131362749;

    public static int ID_7F0A03D8 = 2131362776;

    public static int ID_7F0A03BE = 2131362750;

    public static int ID_7F0A03D9 = 2131362777;

    public static int ID_7F0A03BF = 2131362751;

    public static int ID_7F0A03DA = 2131362778;

    public static int ID_7F0A03C0 = 2131362752;

    public static int ID_7F0A03DB = 2131362779;

    public static int ID_7F0A03C1 = 2131362753;

    public static int ID_7F0A03DC = 2131362780;

    public static int ID_7F0A03C2 = 2131362754;

    public static int ID_7F0A03DD = 2131362781;

    public static int ID_7F0A03C3 = 2131362755;

    public static int ID_7F0A03DE = 2131362782;

    /**
     * Here the run from 0x7F0A03DF alternates with the run from 0x7F0A0401, until the second run
     * ends at 0x7F0A040A.
     */
    public static int ID_7F0A03DF = 2131362783;

    public static int ID_7F0A0401 = 2131362817;

    public static int ID_7F0A03E0 = 2131362784;

    public static int ID_7F0A0404 = 2131362820;

    public static int ID_7F0A03E1 = 2131362785;

    public static int ID_7F0A0405 = 2131362821;

    public static int ID_7F0A03E2 = 2131362786;

    public static int ID_7F0A0406 = 2131362822;

    public static int ID_7F0A03E3 = 2131362787;

    public static int ID_7F0A0407 = 2131362823;

    public static int ID_7F0A03E4 = 2131362788;

    public static int ID_7F0A0408 = 2131362824;

    public static int ID_7F0A03E5 = 2131362789;

    public static int ID_7F0A0409 = 2131362825;

    public static int ID_7F0A03E6 = 2131362790;

    public static int ID_7F0A040A = 2131362826;

    /**
     * From 0x7F0A03E7 to 0x7F0A03F8 the literals run in plain ascending order, one apart, with no
     * interleaving.
     */
    public static int ID_7F0A03E7 = 2131362791;

    public static int ID_7F0A03E8 = 2131362792;

    public static int ID_7F0A03E9 = 2131362793;

    public static int ID_7F0A03EA = 2131362794;

    public static int ID_7F0A03EB = 2131362795;

    public static int ID_7F0A03EC = 2131362796;

    public static int ID_7F0A03ED = 2131362797;

    public static int ID_7F0A03EE = 2131362798;

    public static int ID_7F0A03EF = 2131362799;

    public static int ID_7F0A03F0 = 2131362800;

    public static int ID_7F0A03F1 = 2131362801;

    public static int ID_7F0A03F2 = 2131362802;

    public static int ID_7F0A03F3 = 2131362803;

    public static int ID_7F0A03F4 = 2131362804;

    public static int ID_7F0A03F5 = 2131362805;

    public static int ID_7F0A03F6 = 2131362806;

    public static int ID_7F0A03F7 = 2131362807;

    public static int ID_7F0A03F8 = 2131362808;

    /**
     * The final fields below read R.id, so they follow the generated R class and cannot be
     * reassigned. Several pairs share one R entry. For example, action_button and actionButton
     * both hold R.id.action_button, so a comparison against either field gives the same result,
     * and changing one field's source would quietly split them.
     */
    public static final int action_button = R.id.action_button;
    public static final int actionButton = R.id.action_button;
    public static final int actionFilter = R.id.action_filter;
    /**
     * Unlike most pairs, add_button and addButton read two different R entries, add_button and
     * addButton. Swapping one for the other changes which view is meant.
     */
    public static final int add_button = R.id.add_button;
    public static final int addButton = R.id.addButton;
    /**
     * addRecordButton and buttonAdd read their own entries. They are neither of the add_button
     * fields.
     */
    public static final int addRecordButton = R.id.add_record_button;
    public static final int alarmDatePicker = R.id.alarm_date_picker;
    public static final int allRecords = R.id.all_records;
    public static final int amount_heading = R.id.amount_heading;
    public static final int amount_options = R.id.amount_options;
    public static final int amount_text = R.id.amount_text;
    public static final int appBar = R.id.app_bar;
    public static final int appBarLayout = R.id.app_bar_layout;
    public static final int appCompatImageView = R.id.app_compat_image_view;
    public static final int ascending_option = R.id.ascending_option;
    public static final int avatar = R.id.avatar;
    public static final int avatarView = R.id.avatar_view;
    public static final int average_text = R.id.average_text;
    /**
     * babyName reads an R entry that is itself camel case, where most entries here are snake case.
     * ivPhoto and tvName do the same.
     */
    public static final int babyName = R.id.babyName;
    /**
     * back_button and backButton alias one R entry. So do bar_chart and barChart just below.
     */
    public static final int back_button = R.id.back_button;
    public static final int backButton = R.id.back_button;
    public static final int bar_chart = R.id.bar_chart;
    public static final int barChart = R.id.bar_chart;
    public static final int bottom_text = R.id.bottom_text;
    public static final int bottomBar = R.id.bottom_bar;
    public static final int button = R.id.button;
    public static final int button1 = R.id.button1;
    /**
     * The X-suffixed names read R entries ending in _x, such as button1_x. These are distinct from
     * the plain button1, button2 and button3 entries.
     */
    public static final int button1X = R.id.button1_x;
    public static final int button2 = R.id.button2;
    public static final int button2X = R.id.button2_x;
    public static final int button3 = R.id.button3;
    public static final int button3X = R.id.button3_x;
    public static final int buttonAdd = R.id.button_add;
    /**
     * cancel_button and cancelButton share R.id.cancel_button. Below, caption_text and captionText
     * likewise share one entry, while caption reads a separate one.
     */
    public static final int cancel_button = R.id.cancel_button;
    public static final int cancelButton = R.id.cancel_button;
    public static final int caption = R.id.caption;
    public static final int caption_text = R.id.caption_text;
    public static final int captionText = R.id.caption_text;
    public static final int card = R.id.card;
    /**
     * card2 and card3 read their own entries, not card_two or card_three.
     */
    public static final int card2 = R.id.card2;
    public static final int card3 = R.id.card3;
    /**
     * This run holds four alias pairs: card_three and cardThree, card_title_text and
     * cardTitleText, card_two and cardTwo, and card_view and cardView.
     */
    public static final int card_three = R.id.card_three;
    public static final int card_title_text = R.id.card_title_text;
    public static final int card_two = R.id.card_two;
    public static final int card_view = R.id.card_view;
    public static final int cardDetailText = R.id.card_detail_text;
    public static final int cardEndText = R.id.card_end_text;
    public static final int cardExtraText = R.id.card_extra_text;
    public static final int cardFour = R.id.card_four;
    public static final int cardIcon = R.id.card_icon;
    public static final int cardLabelText = R.id.card_label_text;
    public static final int cardLayout = R.id.card_layout;
    public static final int cardMiddleText = R.id.card_middle_text;
    public static final int cardPrimaryText = R.id.card_primary_text;
    public static final int cardSecondaryIcon = R.id.card_secondary_icon;
    public static final int cardSecondaryText = R.id.card_secondary_text;
    public static final int cardStartText = R.id.card_start_text;
    public static final int cardThree = R.id.card_three;
    public static final int cardTitleText = R.id.card_title_text;
    public static final int cardTwo = R.id.card_two;
    public static final int cardView = R.id.card_view;
    public static final int center_icon = R.id.center_icon;
    public static final int chart = R.id.chart;
    public static final int chartActionButton = R.id.chart_action_button;
    public static final int chartIcon = R.id.chart_icon;
    public static final int chartTitleText = R.id.chart_title_text;
    public static final int chartValueText = R.id.chart_value_text;
    public static final int check_box = R.id.check_box;
    /**
     * checkBox1 to checkBox7 read check_box1 to check_box7, each separate from the plain check_box
     * entry.
     */
    public static final int checkBox1 = R.id.check_box1;
    public static final int checkBox2 = R.id.check_box2;
    public static final int checkBox3 = R.id.check_box3;
    public static final int checkBox4 = R.id.check_box4;
    public static final int checkBox5 = R.id.check_box5;
    public static final int checkBox6 = R.id.check_box6;
    public static final int checkBox7 = R.id.check_box7;
    public static final int choiceView = R.id.choice_view;
    public static final int circleAction = R.id.circle_action;
    public static final int circleAction2 = R.id.circle_action2;
    public static final int circleAction3 = R.id.circle_action3;
    public static final int circleAction4 = R.id.circle_action4;
    public static final int circleActionButton = R.id.circle_action_button;
    public static final int clearButton = R.id.clear_button;
    public static final int close_icon = R.id.close_icon;
    public static final int closeButton = R.id.close_button;
    /**
     * confirm_button and confirmButton hold the same R.id.confirm_button value.
     */
    public static final int confirm_button = R.id.confirm_button;
    public static final int confirmButton = R.id.confirm_button;
    /**
     * container and fragment_container further down both read R.id.container, even though their
     * names differ by more than a change of case.
     */
    public static final int container = R.id.container;
    public static final int content_layout = R.id.content_layout;
    public static final int coordinatedFab = R.id.coordinated_fab;
    public static final int coordinatedRecyclerView = R.id.coordinated_recycler_view;
    public static final int coordinator = R.id.coordinator;
    public static final int coordinatorLayout = R.id.coordinator_layout;
    public static final int coverImage = R.id.cover_image;
    public static final int dashboard_title = R.id.dashboard_title;
    public static final int dashboardIcon = R.id.dashboard_icon;
    public static final int dashboardText1 = R.id.dashboard_text1;
    public static final int dashboardText2 = R.id.dashboard_text2;
    public static final int dashboardText3 = R.id.dashboard_text3;
    /**
     * date_picker and datePicker share R.id.date_picker, and date_range_picker and dateRangePicker
     * share R.id.date_range_picker. dateTimePicker reads a separate entry.
     */
    public static final int date_picker = R.id.date_picker;
    public static final int date_range_picker = R.id.date_range_picker;
    public static final int date_text = R.id.date_text;
    public static final int datePicker = R.id.date_picker;
    public static final int dateRangePicker = R.id.date_range_picker;
    public static final int dateTimePicker = R.id.date_time_picker;
    public static final int day_text = R.id.day_text;
    public static final int descending_option = R.id.descending_option;
    public static final int descriptionText = R.id.description_text;
    public static final int detailsLayout = R.id.details_layout;
    public static final int development = R.id.development;
    public static final int diversity_heading = R.id.diversity_heading;
    public static final int diversity_options = R.id.diversity_options;
    public static final int diversityView = R.id.diversity_view;
    public static final int divider = R.id.divider;
    /**
     * double_choice and doubleChoice alias one entry. So do edit_text and editText, and end_icon
     * and endIcon, further down.
     */
    public static final int double_choice = R.id.double_choice;
    public static final int doubleChoice = R.id.double_choice;
    public static final int duration_limited = R.id.duration_limited;
    public static final int duration_unlimited = R.id.duration_unlimited;
    public static final int durationPicker = R.id.duration_picker;
    public static final int edit_text = R.id.edit_text;
    public static final int editListRecycler = R.id.edit_list_recycler;
    public static final int editText = R.id.edit_text;
    public static final int emptyText = R.id.empty_text;
    public static final int end_icon = R.id.end_icon;
    public static final int endButton = R.id.end_button;
    public static final int endDatePicker = R.id.end_date_picker;
    public static final int endGuideline = R.id.end_guideline;
    public static final int endIcon = R.id.end_icon;
    public static final int endPicker = R.id.end_picker;
    public static final int expenses = R.id.expenses;
    public static final int extended_average_text = R.id.extended_average_text;
    public static final int extended_bar_chart = R.id.extended_bar_chart;
    public static final int extended_fifth_row = R.id.extended_fifth_row;
    public static final int extended_first_row = R.id.extended_first_row;
    public static final int extended_fourth_row = R.id.extended_fourth_row;
    public static final int extended_third_row = R.id.extended_third_row;
    public static final int extended_total_text = R.id.extended_total_text;
    public static final int fab = R.id.fab;
    /**
     * fifth_row and fifthRow share R.id.fifth_row. The same snake case and camel case pairing
     * recurs for the first, second, third, fourth, sixth and seventh rows.
     */
    public static final int fifth_row = R.id.fifth_row;
    public static final int fifthGridButton = R.id.fifth_grid_button;
    public static final int fifthRow = R.id.fifth_row;
    /**
     * first_icon and firstIcon read the same R.id.first_icon. first_image has no camel case twin.
     */
    public static final int first_icon = R.id.first_icon;
    public static final int first_image = R.id.first_image;
    public static final int first_row = R.id.first_row;
    public static final int firstActionButton = R.id.first_action_button;
    public static final int firstActionLabel = R.id.first_action_label;
    public static final int firstButton = R.id.first_button;
    public static final int firstCard = R.id.first_card;
    public static final int firstDurationPicker = R.id.first_duration_picker;
    public static final int firstGridButton = R.id.first_grid_button;
    public static final int firstIcon = R.id.first_icon;
    public static final int firstInput = R.id.first_input;
    public static final int firstInputCard = R.id.first_input_card;
    public static final int firstLabel = R.id.first_label;
    public static final int firstRadio = R.id.first_radio;
    public static final int firstRadioButton = R.id.first_radio_button;
    public static final int firstRow = R.id.first_row;
    public static final int fluid_one_option = R.id.fluid_one_option;
    public static final int fluid_three_option = R.id.fluid_three_option;
    public static final int fluid_two_option = R.id.fluid_two_option;
    /**
     * footer_text and footerText hold one value.
     */
    public static final int footer_text = R.id.footer_text;
    public static final int footerText = R.id.footer_text;
    public static final int form_label = R.id.form_label;
    public static final int formActionButton = R.id.form_action_button;
    public static final int formButton = R.id.form_button;
    public static final int formText1 = R.id.form_text1;
    public static final int formText2 = R.id.form_text2;
    public static final int formText3 = R.id.form_text3;
    public static final int fourth_row = R.id.fourth_row;
    public static final int fourthActionButton = R.id.fourth_action_button;
    public static final int fourthCard = R.id.fourth_card;
    public static final int fourthGridButton = R.id.fourth_grid_button;
    public static final int fourthRow = R.id.fourth_row;
    /**
     * fragment_container reads R.id.container, not an entry of its own, so it always equals
     * container.
     */
    public static final int fragment_container = R.id.container;
    public static final int frame = R.id.frame;
    public static final int frameContainer = R.id.frame_container;
    public static final int grams_twenty_option = R.id.grams_twenty_option;
    public static final int group = R.id.group;
    public static final int guideline = R.id.guideline;
    public static final int guideline_end = R.id.guideline_end;
    public static final int guideline_start = R.id.guideline_start;
    public static final int header = R.id.header;
    public static final int header_icon = R.id.header_icon;
    /**
     * header_item and headerItem alias one entry, and heading_text and headingText another.
     * header, header_icon, header_view, headerLayout and headerText each read their own entry.
     */
    public static final int header_item = R.id.header_item;
    public static final int header_view = R.id.header_view;
    public static final int headerItem = R.id.header_item;
    public static final int headerLayout = R.id.header_layout;
    public static final int headerText = R.id.header_text;
    public static final int heading_text = R.id.heading_text;
    public static final int headingText = R.id.heading_text;
    public static final int headlineText = R.id.headline_text;
    public static final int hour_ruler = R.id.hour_ruler;
    public static final int icon = R.id.icon;
    /**
     * icon_view and iconView share R.id.icon_view. image_view and imageView below share
     * R.id.image_view.
     */
    public static final int icon_view = R.id.icon_view;
    public static final int iconButton = R.id.icon_button;
    public static final int iconLeft = R.id.icon_left;
    public static final int iconRight = R.id.icon_right;
    public static final int iconView = R.id.icon_view;
    /**
     * These upper-case fields read snake case entries: toggle_kg, toggle_lb, toggle_ml and
     * toggle_oz. toggleCm and toggleIn further down read toggle_cm and toggle_in.
     */
    public static final int ID_TOGGLE_KG = R.id.toggle_kg;
    public static final int ID_TOGGLE_LB = R.id.toggle_lb;
    public static final int ID_TOGGLE_ML = R.id.toggle_ml;
    public static final int ID_TOGGLE_OZ = R.id.toggle_oz;
    public static final int image1 = R.id.image1;
    public static final int image2 = R.id.image2;
    public static final int image3 = R.id.image3;
    public static final int image4 = R.id.image4;
    public static final int image5 = R.id.image5;
    public static final int image6 = R.id.image6;
    public static final int image_view = R.id.image_view;
    public static final int imageIcon = R.id.image_icon;
    public static final int imageOne = R.id.image_one;
    public static final int imageTwo = R.id.image_two;
    public static final int imageView = R.id.image_view;
    public static final int includedForm = R.id.included_form;
    public static final int income = R.id.income;
    public static final int input_edit_text = R.id.input_edit_text;
    public static final int input_one = R.id.input_one;
    public static final int input_two = R.id.input_two;
    public static final int inputField = R.id.input_field;
    public static final int inputIcon = R.id.input_icon;
    public static final int inputSecondaryIcon = R.id.input_secondary_icon;
    public static final int inputTitleText = R.id.input_title_text;
    public static final int item_icon = R.id.item_icon;
    public static final int itemsRecyclerView = R.id.items_recycler_view;
    public static final int ivDashedLine = R.id.iv_dashed_line;
    public static final int ivPhoto = R.id.ivPhoto;
    public static final int label = R.id.label;
    public static final int label1 = R.id.label1;
    public static final int label2 = R.id.label2;
    public static final int label3 = R.id.label3;
    public static final int label4 = R.id.label4;
    public static final int label5 = R.id.label5;
    /**
     * label_text and labelText share one R entry. label and the numbered labels each read separate
     * ones.
     */
    public static final int label_text = R.id.label_text;
    public static final int labelEnd = R.id.label_end;
    public static final int labelFirst = R.id.label_first;
    public static final int labelFourth = R.id.label_fourth;
    public static final int labelSecond = R.id.label_second;
    public static final int labelStart = R.id.label_start;
    public static final int labelText = R.id.label_text;
    public static final int labelThird = R.id.label_third;
    public static final int left_icon = R.id.left_icon;
    public static final int list = R.id.list;
    public static final int listFab = R.id.list_fab;
    public static final int listRecycler = R.id.list_recycler;
    public static final int listRecyclerView = R.id.list_recycler_view;
    public static final int main_icon = R.id.main_icon;
    public static final int materialButton1 = R.id.material_button1;
    public static final int materialButton2 = R.id.material_button2;
    public static final int materialButton3 = R.id.material_button3;
    public static final int meal_diversity_view = R.id.meal_diversity_view;
    public static final int mealCardFive = R.id.meal_card_five;
    public static final int mealCardFour = R.id.meal_card_four;
    public static final int mealCardOne = R.id.meal_card_one;
    public static final int mealCardSix = R.id.meal_card_six;
    public static final int mealCardThree = R.id.meal_card_three;
    public static final int mealCardTwo = R.id.meal_card_two;
    public static final int middleRadio = R.id.middle_radio;
    public static final int minute_ruler = R.id.minute_ruler;
    public static final int moments = R.id.moments;
    public static final int month_text = R.id.month_text;
    public static final int monthlyRecords = R.id.monthly_records;
    public static final int nameInput = R.id.name_input;
    public static final int nbTransactions = R.id.nb_transactions;
    public static final int nextIcon = R.id.next_icon;
    public static final int note_edit_text = R.id.note_edit_text;
    public static final int notes = R.id.notes;
    public static final int optionButton1 = R.id.option_button1;
    public static final int optionButton2 = R.id.option_button2;
    public static final int optionButton3 = R.id.option_button3;
    public static final int panelDatePicker = R.id.panel_date_picker;
    public static final int photoRecords = R.id.photo_records;
    public static final int pickerEditText = R.id.picker_edit_text;
    public static final int preferences = R.id.preferences;
    public static final int premium = R.id.premium;
    public static final int prevIcon = R.id.prev_icon;
    public static final int primaryButton = R.id.primary_button;
    public static final int profileHeader = R.id.profile_header;
    public static final int profileImage = R.id.profile_image;
    public static final int progressIndicator = R.id.progress_indicator;
    public static final int queryInput = R.id.query_input;
    public static final int radio_large_items = R.id.radio_large_items;
    public static final int radio_small_items = R.id.radio_small_items;
    public static final int radioAll = R.id.radio_all;
    public static final int radioBreastMilk = R.id.radio_breast_milk;
    public static final int radioDirtyDiapers = R.id.radio_dirty_diapers;
    public static final int radioFormula = R.id.radio_formula;
    public static final int radioGroup = R.id.radio_group;
    public static final int radioOne = R.id.radio_one;
    public static final int radioThree = R.id.radio_three;
    public static final int radioTwo = R.id.radio_two;
    public static final int rangeTitle = R.id.range_title;
    public static final int recordDetails = R.id.record_details;
    public static final int recordTime = R.id.record_time;
    public static final int recycler = R.id.recycler;
    public static final int recyclerOne = R.id.recycler_one;
    public static final int recyclerTwo = R.id.recycler_two;
    public static final int recyclerView = R.id.recycler_view;
    public static final int reminders = R.id.reminders;
    public static final int reminderType = R.id.reminder_type;
    public static final int report_title_text = R.id.report_title_text;
    public static final int right_icon = R.id.right_icon;
    public static final int row1 = R.id.row1;
    public static final int row2 = R.id.row2;
    public static final int row3 = R.id.row3;
    public static final int row4 = R.id.row4;
    /**
     * Each of row_one through row_eight has a camel case twin reading the same entry, such as
     * rowOne. row_nine and row_ten have no twin, and row1 to row4 read entries distinct from all
     * of these.
     */
    public static final int row_eight = R.id.row_eight;
    public static final int row_five = R.id.row_five;
    public static final int row_four = R.id.row_four;
    public static final int row_nine = R.id.row_nine;
    public static final int row_one = R.id.row_one;
    public static final int row_seven = R.id.row_seven;
    public static final int row_six = R.id.row_six;
    public static final int row_ten = R.id.row_ten;
    public static final int row_three = R.id.row_three;
    public static final int row_two = R.id.row_two;
    public static final int rowEight = R.id.row_eight;
    public static final int rowFive = R.id.row_five;
    public static final int rowFour = R.id.row_four;
    public static final int rowLeft = R.id.row_left;
    public static final int rowOne = R.id.row_one;
    public static final int rowSeven = R.id.row_seven;
    public static final int rowSix = R.id.row_six;
    public static final int rowThree = R.id.row_three;
    public static final int rowTwo = R.id.row_two;
    public static final int rowUsed = R.id.row_used;
    public static final int ruler = R.id.ruler;
    public static final int save_button = R.id.save_button;
    public static final int savings = R.id.savings;
    public static final int screenTitle = R.id.screen_title;
    public static final int scrollView = R.id.scroll_view;
    public static final int searchButton = R.id.search_button;
    /**
     * second_card and secondCard share R.id.second_card, and secondary_button and secondaryButton
     * share R.id.secondary_button. secondaryAction and secondaryActionButton read two different
     * entries.
     */
    public static final int second_card = R.id.second_card;
    public static final int second_image = R.id.second_image;
    public static final int second_row = R.id.second_row;
    public static final int secondActionButton = R.id.second_action_button;
    public static final int secondActionLabel = R.id.second_action_label;
    public static final int secondary_button = R.id.secondary_button;
    public static final int secondaryAction = R.id.secondary_action;
    public static final int secondaryActionButton = R.id.secondary_action_button;
    public static final int secondaryButton = R.id.secondary_button;
    public static final int secondaryIcon = R.id.secondary_icon;
    public static final int secondaryText = R.id.secondary_text;
    public static final int secondButton = R.id.second_button;
    public static final int secondCard = R.id.second_card;
    public static final int secondDurationPicker = R.id.second_duration_picker;
    public static final int secondGridButton = R.id.second_grid_button;
    public static final int secondIcon = R.id.second_icon;
    public static final int secondInput = R.id.second_input;
    public static final int secondInputCard = R.id.second_input_card;
    public static final int secondLabel = R.id.second_label;
    public static final int secondRadio = R.id.second_radio;
    public static final int secondRadioButton = R.id.second_radio_button;
    public static final int secondRow = R.id.second_row;
    public static final int settingSwitch = R.id.setting_switch;
    public static final int seventh_row = R.id.seventh_row;
    public static final int seventhGridButton = R.id.seventh_grid_button;
    public static final int seventhRow = R.id.seventh_row;
    public static final int shapedImage = R.id.shaped_image;
    public static final int sheetTitleText = R.id.sheet_title_text;
    public static final int side_icon = R.id.side_icon;
    public static final int sixth_row = R.id.sixth_row;
    public static final int sixthGridButton = R.id.sixth_grid_button;
    public static final int sixthRow = R.id.sixth_row;
    public static final int sizeLarge = R.id.size_large;
    public static final int sizeSmall = R.id.size_small;
    public static final int sort_group = R.id.sort_group;
    public static final int space = R.id.space;
    /**
     * start_icon and startIcon alias R.id.start_icon.
     */
    public static final int start_icon = R.id.start_icon;
    public static final int startButton = R.id.start_button;
    public static final int startDatePicker = R.id.start_date_picker;
    public static final int startGuideline = R.id.start_guideline;
    public static final int startIcon = R.id.start_icon;
    public static final int startPicker = R.id.start_picker;
    public static final int stat_text_first = R.id.stat_text_first;
    public static final int stat_text_second = R.id.stat_text_second;
    public static final int statsIcon = R.id.stats_icon;
    public static final int status_text = R.id.status_text;
    /**
     * subtitle reads its own entry, while subtitle_text and subtitleText share one. summary_text
     * and summaryText below pair the same way.
     */
    public static final int subtitle = R.id.subtitle;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int summary_text = R.id.summary_text;
    public static final int summaryLabel = R.id.summary_label;
    public static final int summaryText = R.id.summary_text;
    public static final int summaryValue = R.id.summary_value;
    public static final int tertiaryButton = R.id.tertiary_button;
    public static final int text = R.id.text;
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int text3 = R.id.text3;
    public static final int text4 = R.id.text4;
    public static final int text5 = R.id.text5;
    public static final int textDiaperType = R.id.text_diaper_type;
    public static final int textOne = R.id.text_one;
    public static final int textOne2 = R.id.text_one2;
    public static final int textProfileName = R.id.text_profile_name;
    public static final int textTime = R.id.text_time;
    public static final int textTwo = R.id.text_two;
    public static final int textValue = R.id.text_value;
    public static final int textView = R.id.text_view;
    public static final int textView1 = R.id.text_view1;
    public static final int textView2 = R.id.text_view2;
    public static final int textView3 = R.id.text_view3;
    public static final int textView4 = R.id.text_view4;
    public static final int textView5 = R.id.text_view5;
    public static final int textView6 = R.id.text_view6;
    /**
     * third_card and thirdCard share R.id.third_card. title_text and titleText further down share
     * R.id.title_text, while title and titleView read their own entries.
     */
    public static final int third_card = R.id.third_card;
    public static final int third_image = R.id.third_image;
    public static final int third_row = R.id.third_row;
    public static final int thirdActionButton = R.id.third_action_button;
    public static final int thirdButton = R.id.third_button;
    public static final int thirdCard = R.id.third_card;
    public static final int thirdGridButton = R.id.third_grid_button;
    public static final int thirdRadio = R.id.third_radio;
    public static final int thirdRow = R.id.third_row;
    public static final int timeline = R.id.timeline;
    public static final int title = R.id.title;
    public static final int title_text = R.id.title_text;
    public static final int titleText = R.id.title_text;
    public static final int titleView = R.id.title_view;
    /**
     * The numbered toggle fields read entries whose names do not follow the numbering.
     * toggleButton1 is R.id.wet, toggleButton2 is R.id.pooped, toggleButton3 is R.id.mixed and
     * toggleButton4 is R.id.clean. Code that relies on the numbers must keep this mapping.
     */
    public static final int toggleButton1 = R.id.wet;
    public static final int toggleButton2 = R.id.pooped;
    public static final int toggleButton3 = R.id.mixed;
    public static final int toggleButton4 = R.id.clean;
    public static final int toggleCm = R.id.toggle_cm;
    public static final int toggleHeightUnits = R.id.toggle_height_units;
    public static final int toggleIn = R.id.toggle_in;
    public static final int toggleSwitch = R.id.toggle_switch;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitleText = R.id.toolbar_title_text;
    public static final int total_text = R.id.total_text;
    public static final int trackingIcon = R.id.tracking_icon;
    public static final int trackingPointsEdit = R.id.tracking_points_edit;
    public static final int trailing_button = R.id.trailing_button;
    public static final int tvDairy = R.id.tv_dairy;
    public static final int tvDate = R.id.tv_date;
    public static final int tvDiaperClean = R.id.tv_diaper_clean;
    public static final int tvDiaperMixed = R.id.tv_diaper_mixed;
    public static final int tvDiaperPooped = R.id.tv_diaper_pooped;
    public static final int tvDiapersTotal = R.id.tv_diapers_total;
    public static final int tvDiaperWet = R.id.tv_diaper_wet;
    public static final int tvDurationBreastfeedLeft = R.id.tv_duration_breastfeed_left;
    public static final int tvDurationBreastfeedRight = R.id.tv_duration_breastfeed_right;
    public static final int tvFruit = R.id.tv_fruit;
    public static final int tvGrains = R.id.tv_grains;
    public static final int tvMeatProtein = R.id.tv_meat_protein;
    public static final int tvName = R.id.tvName;
    public static final int tvOther = R.id.tv_other;
    public static final int tvPumpedLeft = R.id.tv_pumped_left;
    public static final int tvPumpedRight = R.id.tv_pumped_right;
    public static final int tvTotalValue = R.id.tv_total_value;
    public static final int tvVegetables = R.id.tv_vegetables;
    public static final int typeSelector = R.id.type_selector;
    public static final int unit_text = R.id.unit_text;
    public static final int units_one_option = R.id.units_one_option;
    public static final int value_five = R.id.value_five;
    public static final int value_four = R.id.value_four;
    /**
     * value_text and valueText share R.id.value_text. value_three, value_four and value_five read
     * their own entries.
     */
    public static final int value_text = R.id.value_text;
    public static final int value_three = R.id.value_three;
    public static final int valueEditText = R.id.value_edit_text;
    public static final int valueText = R.id.value_text;
    /**
     * These upper-case fields read the snake case entries volume_toggle_values and
     * weight_toggle_values. The case of a field name says nothing about its value.
     */
    public static final int VOLUME_TOGGLE_VALUES = R.id.volume_toggle_values;
    public static final int WEIGHT_TOGGLE_VALUES = R.id.weight_toggle_values;
    public static final int year_text = R.id.year_text;
}
