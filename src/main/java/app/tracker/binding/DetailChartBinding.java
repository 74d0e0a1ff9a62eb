/*
 * Binds a detail screen with a chart. A ConstraintLayout root holds a card container, a back
 * button, three cards, a LineChart, a HeaderViewTrackableItem, an image, four CardRowView rows,
 * and title and subtitle texts. inflate builds it from ColorResourceIds.detailChart, and bind
 * looks up all fourteen children in the order of the constructor's parameters. The binding is
 * constructed only when every lookup succeeds; the first failure stops the lookups and raises a
 * NullPointerException carrying that ID's resource name. Callers fill the views through the public
 * final fields.
 */
package app.tracker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.oblanex.tracker.views.CardRowView;
import app.oblanex.tracker.views.HeaderViewTrackableItem;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

import resources.ColorResourceIds;
import resources.ResourceIds;

public final class DetailChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the MaterialCardView found under ResourceIds.container.
   */
  @NonNull
  public final MaterialCardView adContainer;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final MaterialCardView thirdCard;

  /**
   * Holds the LineChart found under ResourceIds.chart.
   */
  @NonNull
  public final LineChart chartPercentiles;

  @NonNull
  public final HeaderViewTrackableItem header;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final CardRowView row1;

  @NonNull
  public final CardRowView row2;

  @NonNull
  public final CardRowView row3;

  @NonNull
  public final CardRowView row4;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Fourteen children plus the root are passed by position. Several share a type, so swapping two
   * arguments of the same type still compiles but stores each view in the other's field.
   */
  private DetailChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView headerCard, @NonNull AppCompatImageButton backButton,
      @NonNull MaterialCardView firstCard, @NonNull MaterialCardView secondCard,
      @NonNull MaterialCardView thirdCard, @NonNull LineChart chart,
      @NonNull HeaderViewTrackableItem header, @NonNull AppCompatImageView imageIcon,
      @NonNull CardRowView row1, @NonNull CardRowView row2, @NonNull CardRowView row3,
      @NonNull CardRowView row4, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.adContainer = headerCard;
    this.backButton = backButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.chartPercentiles = chart;
    this.header = header;
    this.imageIcon = imageIcon;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params only. Attaching is done by hand afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(ColorResourceIds.detailChart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailChartBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each lookup sets id beforehand, so whichever check breaks out leaves id at the ID that was
      // not found.
      id = ResourceIds.container;
      MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = ResourceIds.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.firstCard;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ResourceIds.secondCard;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ResourceIds.thirdCard;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      // Typed as LineChart, so a view of another type under ResourceIds.chart throws
      // ClassCastException at this assignment rather than a missing-view error.
      id = ResourceIds.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.header;
      HeaderViewTrackableItem header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The four rows are found separately. If row3 is missing, id ends as ResourceIds.row3, and
      // row4, title and subtitle are never searched.
      id = ResourceIds.row1;
      CardRowView row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = ResourceIds.row2;
      CardRowView row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = ResourceIds.row3;
      CardRowView row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = ResourceIds.row4;
      CardRowView row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups pass, so a wrong root type is reported
      // after any missing child.
      return new DetailChartBinding((ConstraintLayout) rootView, headerCard, backButton, firstCard,
          secondCard, thirdCard, chart, header, imageIcon, row1, row2, row3, row4, title, subtitle);
    }
    // The resource name, in package:type/entry form, is appended to the fixed prefix to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
