/*
 * Wraps a layout whose root is itself the baby profile header view, with no children looked up.
 * inflate creates that root and bind casts it into both fields.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.oblanex.tracker.views.HeaderViewBabyProfile;

import resources.LayoutIds;

public final class HeaderBabyProfileBinding implements ViewBinding {
  private final HeaderViewBabyProfile rootView;

  /**
   * Refers to the same object as rootView, since bind uses the root for both.
   */
  public final HeaderViewBabyProfile profile;

  private HeaderBabyProfileBinding(HeaderViewBabyProfile rootView, HeaderViewBabyProfile profile) {
    this.rootView = rootView;
    this.profile = profile;
  }

  @Override
  public HeaderViewBabyProfile getRoot() {
    return rootView;
  }

  public static HeaderBabyProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; a true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.headerBabyProfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderBabyProfileBinding bind(View rootView) {
    // A null root is rejected here with a named exception, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    HeaderViewBabyProfile profile = (HeaderViewBabyProfile) rootView;

    return new HeaderBabyProfileBinding((HeaderViewBabyProfile) rootView, profile);
  }
}
