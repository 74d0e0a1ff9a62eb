/*
 * Five gesture states; NONE comes first, so its ordinal is 0.
 */
package zoomview;

public enum GestureState {
    NONE,

    DRAG,

    ZOOM,

    FLING,

    ANIMATE_ZOOM
}
