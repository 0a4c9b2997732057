/*
 * Binds R.layout.item_char_pir: a LinearLayout root holding four TextViews and viewLine, a plain
 * View. An instance comes from either inflate method or from bind on an existing root. Every route
 * passes through bind, which refuses to build an instance while any of the five children is
 * missing.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemCharPirBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChartDate;

  @NonNull
  public final TextView tvChartDay;

  @NonNull
  public final TextView tvChartNight;

  @NonNull
  public final TextView tvChartTotal;

  @NonNull
  public final View viewLine;

  private ItemCharPirBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChartDate,
      @NonNull TextView tvChartDay, @NonNull TextView tvChartNight, @NonNull TextView tvChartTotal,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvChartDate = tvChartDate;
    this.tvChartDay = tvChartDay;
    this.tvChartNight = tvChartNight;
    this.tvChartTotal = tvChartTotal;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root in a
   * hierarchy.
   */
  @NonNull
  public static ItemCharPirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharPirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_char_pir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five lookups run in the order tv_chart_date, tv_chart_day, tv_chart_night, tv_chart_total,
   * view_line. The first null result ends the labeled block with id still set to that ID, so a
   * layout lacking both tv_chart_day and view_line reports only tv_chart_day.
   */
  @NonNull
  public static ItemCharPirBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_chart_date;
      TextView tvChartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvChartDate == null) {
        break missingId;
      }

      id = R.id.tv_chart_day;
      TextView tvChartDay = ViewBindings.findChildViewById(rootView, id);
      if (tvChartDay == null) {
        break missingId;
      }

      id = R.id.tv_chart_night;
      TextView tvChartNight = ViewBindings.findChildViewById(rootView, id);
      if (tvChartNight == null) {
        break missingId;
      }

      id = R.id.tv_chart_total;
      TextView tvChartTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTotal == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemCharPirBinding((LinearLayout) rootView, tvChartDate, tvChartDay, tvChartNight,
          tvChartTotal, viewLine);
    }
    // Runs only on the break path; getResourceName turns the stored integer into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
