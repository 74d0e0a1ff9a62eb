/*
 * Three anchor positions; ordinal() follows declaration order, so CENTER is 0.
 */
package zoomview;

public enum Anchor {
    CENTER,

    TOP_LEFT,

    BOTTOM_RIGHT
}
