// Stand-in for ToggleButtonLayout's Toggle (com.savvyapps.togglebuttonlayout.Toggle), which no registry here serves:
// one button of the group, named by its id.
package com.savvyapps.togglebuttonlayout;

public class Toggle {
    private final int id;
    private final CharSequence title;

    public Toggle(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int getId() { return id; }

    public CharSequence getTitle() { return title; }
}
