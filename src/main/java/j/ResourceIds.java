/*
 * Holds two public static int values that differ by one.
 */
package j;

public abstract class ResourceIds {

    public static int spacingSmall = 2131165304;
    public static int spacingMedium = 2131165305;
}
