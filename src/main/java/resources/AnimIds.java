/*
 * Re-exports animation resource ids as static constants under camelCase and snake_case names. The
 * private constructor keeps the class from being instantiated.
 */
package resources;

import app.oblanex.tracker.R;

/**
 * Animation and layout-animation resources, under the names the code uses.
 */
public final class AnimIds {

    private AnimIds() {
    }

    public static final int activityEnter = R.anim.activity_enter;
    public static final int activityExit = R.anim.activity_exit;
    public static final int enterTransition = R.anim.enter_transition;
    public static final int exitTransition = R.anim.exit_transition;
    public static final int layoutAnimation = R.anim.layout_animation;
    public static final int layoutFall = R.anim.layout_fall;
    public static final int list_layout_animation = R.anim.list_layout_animation;
    public static final int listAppear = R.anim.list_appear;
    /**
     * Same resource as list_layout_animation: both names resolve to one id.
     */
    public static final int listLayoutAnimation = R.anim.list_layout_animation;
    public static final int openEnter = R.anim.open_enter;
    public static final int openExit = R.anim.open_exit;
    public static final int slideIn = R.anim.slide_in;
    public static final int slideOut = R.anim.slide_out;
}
