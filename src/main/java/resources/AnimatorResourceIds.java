/*
 * Holds two mutable integer resource identifiers, read by name as static fields.
 */
package resources;

/**
 * Resource identifier constants.
 */
public abstract class AnimatorResourceIds {

    public static int ID_7F100002 = 2131755010;

    public static int ID_7F100003 = 2131755011;
}
