/*
 * CoordinatorLayout first asks onStartNestedScroll whether to follow a nested scroll, and
 * accepting vertical scrolls makes it deliver the onNestedScroll calls that toggle the button. The
 * visibility test in each branch keeps hide from being called on a button that is not visible and
 * show on one that already is.
 */
package app.oblanex.tracker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the FAB while content is scrolled down and shows it again otherwise.
 */
public class ScrollAwareFabBehavior extends FloatingActionButton.Behavior {
    /**
     * Both arguments are ignored; the superclass no-argument constructor runs implicitly.
     */
    public ScrollAwareFabBehavior(Context context, AttributeSet attributeSet) { // Required for inflation.
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Movement toward the end counts whether the scrolling view took it or not, e.g.
        // dyConsumed 0 and dyUnconsumed 12 at the bottom edge still hides the button.
        if ((dyConsumed > 0 || dyUnconsumed > 0) && child.getVisibility() == View.VISIBLE) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override // FloatingActionButton.OnVisibilityChangedListener
                public void onHidden(FloatingActionButton floatingActionButton) {
                    super.onHidden(floatingActionButton);
                    // Setting INVISIBLE makes the later test against VISIBLE pass, so the next
                    // upward or zero scroll calls show.
                    child.setVisibility(View.INVISIBLE);
                }

                @Override // FloatingActionButton.OnVisibilityChangedListener
                public void onShown(FloatingActionButton floatingActionButton) {
                    super.onShown(floatingActionButton);
                    child.setVisibility(View.VISIBLE);
                }
            });
        } else if ((dyConsumed <= 0 && dyUnconsumed <= 0) && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // The test is equality, so an axes mask with both the vertical and horizontal bits set
        // falls to the superclass, whose answer decides whether onNestedScroll follows.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout,
                child, directTargetChild, target, nestedScrollAxes);
    }
}
