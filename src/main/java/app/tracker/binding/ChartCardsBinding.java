/*
 * Holds direct references to the views of the chart_cards layout so callers can reach them without
 * repeated lookups. inflate builds the view tree from that layout and hands its root to bind. bind
 * looks up each required child by resource id in a fixed order. It either builds a binding holding
 * all of them or throws, naming the first id it could not find. Every reference is final and set
 * once in the private constructor, and the root must be a ConstraintLayout because bind casts it
 * to one.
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

import resources.LayoutResourceIds;
import resources.ResourceIds;

public final class ChartCardsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same view that was passed to bind.
   */
  private final ConstraintLayout rootView;

  /**
   * Holds the card found under ResourceIds.container, not under an id of its own name.
   */
  public final MaterialCardView adContainer;

  public final AppCompatImageButton actionButton;

  public final MaterialCardView secondCard;

  public final MaterialCardView thirdCard;

  public final MaterialCardView fourthCard;

  /**
   * Holds the chart found under ResourceIds.chart.
   */
  public final LineChart chartPercentiles;

  public final HeaderViewTrackableItem headerItem;

  public final AppCompatImageView avatar;

  public final CardRowView rowOne;

  public final CardRowView rowTwo;

  public final CardRowView rowThree;

  public final CardRowView rowFour;

  public final TextView labelText;

  public final TextView subtitleText;

  /**
   * Private, so instances only come from bind, after every view has been checked non-null.
   */
  private ChartCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView firstCard, @NonNull AppCompatImageButton actionButton,
      @NonNull MaterialCardView secondCard, @NonNull MaterialCardView thirdCard,
      @NonNull MaterialCardView fourthCard, @NonNull LineChart chart,
      @NonNull HeaderViewTrackableItem headerItem, @NonNull AppCompatImageView avatar,
      @NonNull CardRowView rowOne, @NonNull CardRowView rowTwo, @NonNull CardRowView rowThree,
      @NonNull CardRowView rowFour, @NonNull TextView labelText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.adContainer = firstCard;
    this.actionButton = actionButton;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.chartPercentiles = chart;
    this.headerItem = headerItem;
    this.avatar = avatar;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root gets no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because LayoutInflater.inflate returns the
    // parent rather than the inflated root when it attaches itself. Adding the view by hand keeps
    // root pointing at the layout's own root, while parent still supplies layout params.
    View root = inflater.inflate(LayoutResourceIds.chart_cards, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartCardsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Each lookup first stores its id in id, so when a break leaves this block, id still names the
    // view that was missing. For example, if the container card is found but the action button is
    // not, id holds ResourceIds.actionButton and the message below names that resource.
    missingId: {
      id = ResourceIds.container;
      // findChildViewById searches inside rootView's children and returns null rather than
      // throwing when nothing matches, which is what each null check catches.
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      id = ResourceIds.fourthCard;
      MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      id = ResourceIds.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.headerItem;
      HeaderViewTrackableItem headerItem = ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }

      id = ResourceIds.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.rowOne;
      CardRowView rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ResourceIds.rowTwo;
      CardRowView rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ResourceIds.rowThree;
      CardRowView rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ResourceIds.rowFour;
      CardRowView rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ChartCardsBinding((ConstraintLayout) rootView, firstCard, actionButton,
          secondCard, thirdCard, fourthCard, chart, headerItem, avatar, rowOne, rowTwo, rowThree,
          rowFour, labelText, subtitleText);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
