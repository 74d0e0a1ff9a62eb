package resources;

/**
 * Resource identifier constants.
 */
public abstract class ResourceIds {

    /**
     * Each value is the hexadecimal number in its field name written in decimal: 0x7F0A0090 =
     * 0x7F0A0000 (2131361792) + 0x90 (144) = 2131361936. A renamed field or a changed value must
     * keep that match. Otherwise, code that looks an ID up by name will get a different number
     * from code that uses the literal.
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
     * The declaration order is not numeric: the list jumps back from 0x7F0A00A9 to 0x7F0A0031.
     * Nothing here depends on sort order, so a new field can go anywhere. Lookups by value have to
     * scan the whole list or build an index, because they cannot assume the fields are sorted.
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
     * From here the fields alternate between two ascending runs, for example 0x7F0A00AA =
     * 2131361962 and then 0x7F0A00C4 = 2131361988. The gaps in the low 16 bits are ordinary: not
     * every index in the 0x7F0A range has a field here. A missing index does not mean a field was
     * lost.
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

    public static int ID_7F0A00E7 = 2131362023;

    /**
     * The values are not dense, so none of them can be used as a direct array index. For example,
     * 0x7F0A0154 - 0x7F0A0090 = 196 slots, for far fewer fields in between.
     */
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

    public static int ID_7F0A02ED = 2131362541;

    /**
     * The high 16 bits, 0x7F0A, are the same for every field in this class. Only the low 16 bits
     * tell the IDs apart. For example, 2131362704 - 2131361792 = 912 = 0x390.
     */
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
     * The last fields run one by one, 0x7F0A03E7 to 0x7F0A03F8 (2131362791 to 2131362808), with no
     * interleaving. That is 18 consecutive values.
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

    /**
     * These fields are static but not final, so they are not compile-time constants. They cannot
     * be used as switch case labels. Any code can also reassign them at run time, and every reader
     * of the class would then see the new value.
     */
    public static int ID_7F0A03F8 = 2131362808;
}
