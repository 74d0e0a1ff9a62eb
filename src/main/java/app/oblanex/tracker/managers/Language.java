/*
 * Pairs each supported interface language with a one-entry map from its locale tag to that
 * language's own name for itself, written in its own script. Each constant builds its map once
 * when the enum loads, through the map and pair factories. Both getters return that same stored
 * field, one untyped and one cast to string keys and values.
 */
package app.oblanex.tracker.managers;

import java.util.Map;

import maps.MapFactory;
import tuples.PairFactory;

/**
 * values() returns the constants in this declared order, which is not alphabetical, so any list
 * built from it follows this order and ordinals shift if an entry is inserted; regional tags such
 * as "pt-BR" keep the hyphen while the constant name uses an underscore.
 */
public enum Language {
    AR(MapFactory.singleEntryMap(PairFactory.pairOf("ar", "العربية"))),
    EN(MapFactory.singleEntryMap(PairFactory.pairOf("en", "English"))),
    CS(MapFactory.singleEntryMap(PairFactory.pairOf("cs", "Čeština"))),
    DE(MapFactory.singleEntryMap(PairFactory.pairOf("de", "Deutsch"))),
    ES(MapFactory.singleEntryMap(PairFactory.pairOf("es", "Español"))),
    FR(MapFactory.singleEntryMap(PairFactory.pairOf("fr", "Français"))),
    IT(MapFactory.singleEntryMap(PairFactory.pairOf("it", "Italiano"))),
    JA(MapFactory.singleEntryMap(PairFactory.pairOf("ja", "日本語"))),
    KO(MapFactory.singleEntryMap(PairFactory.pairOf("ko", "한국어"))),
    NL(MapFactory.singleEntryMap(PairFactory.pairOf("nl", "Nederlands"))),
    PL(MapFactory.singleEntryMap(PairFactory.pairOf("pl", "Polski"))),
    PT(MapFactory.singleEntryMap(PairFactory.pairOf("pt", "Português"))),
    PT_BR(MapFactory.singleEntryMap(PairFactory.pairOf("pt-BR", "Português Brasileiro"))),
    SV(MapFactory.singleEntryMap(PairFactory.pairOf("sv", "Svenska"))),
    TR(MapFactory.singleEntryMap(PairFactory.pairOf("tr", "Türkçe"))),
    UK(MapFactory.singleEntryMap(PairFactory.pairOf("uk", "Українська"))),
    DA(MapFactory.singleEntryMap(PairFactory.pairOf("da", "Dansk"))),
    FI(MapFactory.singleEntryMap(PairFactory.pairOf("fi", "Suomi"))),
    HU(MapFactory.singleEntryMap(PairFactory.pairOf("hu", "Magyar"))),
    IN(MapFactory.singleEntryMap(PairFactory.pairOf("in", "Bahasa Indonesia"))),
    MS(MapFactory.singleEntryMap(PairFactory.pairOf("ms", "Bahasa Melayu"))),
    NO(MapFactory.singleEntryMap(PairFactory.pairOf("no", "Norsk"))),
    SK(MapFactory.singleEntryMap(PairFactory.pairOf("sk", "Slovenčina"))),
    SL(MapFactory.singleEntryMap(PairFactory.pairOf("sl", "Slovenščina"))),
    HR(MapFactory.singleEntryMap(PairFactory.pairOf("hr", "Hrvatski"))),
    EL(MapFactory.singleEntryMap(PairFactory.pairOf("el", "Ελληνικά"))),
    BG(MapFactory.singleEntryMap(PairFactory.pairOf("bg", "Български"))),
    LT(MapFactory.singleEntryMap(PairFactory.pairOf("lt", "Lietuvių"))),
    LV(MapFactory.singleEntryMap(PairFactory.pairOf("lv", "Latviešu"))),
    ET(MapFactory.singleEntryMap(PairFactory.pairOf("et", "Eesti"))),
    IW(MapFactory.singleEntryMap(PairFactory.pairOf("iw", "עברית"))),
    TH(MapFactory.singleEntryMap(PairFactory.pairOf("th", "ไทย"))),
    ZH_TW(MapFactory.singleEntryMap(PairFactory.pairOf("zh-TW", "繁體中文"))),
    ZH_CN(MapFactory.singleEntryMap(PairFactory.pairOf("zh-CN", "简体中文 (中国)")));

    /**
     * Holds a single entry keyed by the locale tag; it is declared raw, so nothing is type-checked
     * until getCode casts it.
     */
    private final Map names;

    Language(Map names) {
        this.names = names;
    }

    /**
     * Hands back the stored field itself, so callers must cast keys and values to use them as
     * strings.
     */
    public final Map getNames() {
        return names;
    }

    /** The same map, as the language dialog reads it. */
    @SuppressWarnings("unchecked")
    public final Map<String, String> getCode() {
        // The unchecked cast checks no entries; it holds because every constant is built from two
        // string literals, and a non-string entry would only fail later when a value is read as
        // String.
        return (Map<String, String>) names;
    }
}
