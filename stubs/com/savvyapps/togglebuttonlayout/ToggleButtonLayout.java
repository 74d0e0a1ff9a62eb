// Stand-in for ToggleButtonLayout (com.savvyapps.togglebuttonlayout.ToggleButtonLayout), which no registry here serves:
// a row of single-choice buttons made from the menu resource given as app:menu (one toggle per item, with the item's
// id); setToggled selects one, and a tap selects it and calls the listener with (layout, toggle, selected).
package com.savvyapps.togglebuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ToggleButtonLayout extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final List<Toggle> toggles = new ArrayList<>();
    private Function3<ToggleButtonLayout, Toggle, Boolean, Unit> onToggledListener;

    public ToggleButtonLayout(Context context) {
        this(context, null);
    }

    public ToggleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "menu", 0);
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                addToggle(new Toggle(item.getItemId(), item.getTitle()));
            }
        }
    }

    private void addToggle(Toggle toggle) {
        toggles.add(toggle);
        TextView button = new TextView(getContext());
        button.setId(toggle.getId());
        button.setText(toggle.getTitle());
        button.setGravity(android.view.Gravity.CENTER);
        button.setOnClickListener(v -> {
            setToggled(toggle.getId(), true);
            if (onToggledListener != null) onToggledListener.invoke(this, toggle, true);
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public List<Toggle> getToggles() {
        return toggles;
    }

    /** Selects the toggle with this id (and unselects the others), or unselects it. */
    public void setToggled(int toggleId, boolean toggled) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == toggleId) {
                getChildAt(i).setSelected(toggled);
            } else if (toggled) {
                getChildAt(i).setSelected(false);
            }
        }
    }

    public Function3<ToggleButtonLayout, Toggle, Boolean, Unit> getOnToggledListener() {
        return onToggledListener;
    }

    public void setOnToggledListener(Function3<ToggleButtonLayout, Toggle, Boolean, Unit> listener) {
        onToggledListener = listener;
    }
}
