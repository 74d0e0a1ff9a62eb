/*
 * Holds ten mutable int literals. Each is the decimal form of the hexadecimal digits in its name,
 * so 2131820546 is 0x7F110002 and the rest count up by one to 0x7F11000B.
 */
package resources;

/**
 * Resource identifier constants.
 */
public abstract class IntegerResourceIds {

    public static int ID_7F110002 = 2131820546;

    public static int ID_7F110003 = 2131820547;

    public static int ID_7F110004 = 2131820548;

    public static int ID_7F110005 = 2131820549;

    public static int ID_7F110006 = 2131820550;

    public static int ID_7F110007 = 2131820551;

    public static int ID_7F110008 = 2131820552;

    public static int ID_7F110009 = 2131820553;

    public static int ID_7F11000A = 2131820554;

    public static int ID_7F11000B = 2131820555;
}
