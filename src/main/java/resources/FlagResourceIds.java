package resources;

/**
 * Resource identifier constants.
 */
public abstract class FlagResourceIds {

    /**
     * The prefix is 0x7F0F0000 = 2131689472. Index 0x0001 has no field, so 0x7F0F0002 =
     * 2131689474.
     */
    public static int ID_7F0F0000 = 2131689472;

    public static int ID_7F0F0002 = 2131689474;
}
