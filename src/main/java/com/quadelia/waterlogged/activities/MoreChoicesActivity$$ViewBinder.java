/*
 * Binds MoreChoicesActivity's layout views to its fields and sends their clicks and text edits to
 * its handler methods. bind looks up each view id in a fixed order, casts it to the field's type
 * and stores it on the target. Where a view also has a handler, bind attaches a click or text
 * listener that calls that handler. Several views share one handler, which reads the clicked
 * view's id to tell them apart. unbind clears the same fields again.
 */
package com.quadelia.waterlogged.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadelia.waterlogged.R;

/**
 * T may be MoreChoicesActivity or a subclass, so every field and handler used below must stay
 * reachable from this package.
 */
public class MoreChoicesActivity$$ViewBinder<T extends MoreChoicesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object the Finder searches for view ids. Each lookup stops binding with an
   * error if its view is missing, so a layout must contain every id listed here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to the view fetched just
    // before it, so the order of the lines inside each block matters.
    View view;
    // findRequiredView fails when the id is absent, and its error message names the field given in
    // the quoted description.
    view = finder.findRequiredView(source, R.id.add_details_bottle_list, "field 'mRecyclerView'");
    // castView converts the view to the field's declared type and reports the same description if
    // the cast fails.
    target.mRecyclerView = finder.castView(view, R.id.add_details_bottle_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.add_details_beverage_list, "field 'mBeverageRecyclerView'");
    target.mBeverageRecyclerView = finder.castView(view, R.id.add_details_beverage_list, "field 'mBeverageRecyclerView'");
    // The container tab and the volume tab both call detailClicked, which checks the clicked
    // view's id to pick a mode.
    view = finder.findRequiredView(source, R.id.add_detail_tab_container, "field 'mAddDetailTab' and method 'detailClicked'");
    target.mAddDetailTab = finder.castView(view, R.id.add_detail_tab_container, "field 'mAddDetailTab'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a tab runs the
    // handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // The clicked view is passed on because detailClicked needs its id.
          target.detailClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.add_detail_tab_volume, "field 'mAddVolumeTab' and method 'detailClicked'");
    target.mAddVolumeTab = finder.castView(view, R.id.add_detail_tab_volume, "field 'mAddVolumeTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.detailClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.log_total, "field 'mLogTotal'");
    target.mLogTotal = finder.castView(view, R.id.log_total, "field 'mLogTotal'");
    // Save is a bound field, so the activity can enable or disable it, and it also has a click
    // handler.
    view = finder.findRequiredView(source, R.id.save, "field 'mSaveButton' and method 'saveClicked'");
    target.mSaveButton = finder.castView(view, R.id.save, "field 'mSaveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // saveClicked takes no argument, so the clicked view is not forwarded.
          target.saveClicked();
        }
      });
    // The edit field only reports onTextChanged. The activity reparses the whole current text on
    // every change.
    view = finder.findRequiredView(source, R.id.add_detail_volume, "field 'mAddVolumeEditText' and method 'volumeAmountChanged'");
    target.mAddVolumeEditText = finder.castView(view, R.id.add_detail_volume, "field 'mAddVolumeEditText'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Nothing happens after an edit. The amount is already handled in onTextChanged.
        @Override public void afterTextChanged(Editable editable) {
        }
        @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }
        @Override public void onTextChanged(
          CharSequence text,
          int start,
          int before,
          int count
        ) {
          // The full current text is passed, not just the changed range.
          target.volumeAmountChanged(text);
        }
      });
    view = finder.findRequiredView(source, R.id.volume_unit_container, "field 'mVolumeUnitContainer'");
    target.mVolumeUnitContainer = finder.castView(view, R.id.volume_unit_container, "field 'mVolumeUnitContainer'");
    view = finder.findRequiredView(source, R.id.container_percentage_container, "field 'mContainerPercentageContainer'");
    target.mContainerPercentageContainer = finder.castView(view, R.id.container_percentage_container, "field 'mContainerPercentageContainer'");
    view = finder.findRequiredView(source, R.id.container_percent_frame_layout, "field 'mPercentFrameLayout'");
    target.mPercentFrameLayout = finder.castView(view, R.id.container_percent_frame_layout, "field 'mPercentFrameLayout'");
    // The oz, mL and L views share volumeUnitClicked, which maps the clicked id to a unit string.
    view = finder.findRequiredView(source, R.id.volume_unit_oz, "field 'mVolumeOz' and method 'volumeUnitClicked'");
    target.mVolumeOz = finder.castView(view, R.id.volume_unit_oz, "field 'mVolumeOz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.volumeUnitClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.volume_unit_ml, "field 'mVolumeMl' and method 'volumeUnitClicked'");
    target.mVolumeMl = finder.castView(view, R.id.volume_unit_ml, "field 'mVolumeMl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.volumeUnitClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.volume_unit_l, "field 'mVolumeL' and method 'volumeUnitClicked'");
    target.mVolumeL = finder.castView(view, R.id.volume_unit_l, "field 'mVolumeL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.volumeUnitClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.use_percentage_toggle, "field 'mPercentageToggle' and method 'percentageToggleClicked'");
    target.mPercentageToggle = finder.castView(view, R.id.use_percentage_toggle, "field 'mPercentageToggle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.percentageToggleClicked(clicked);
        }
      });
    // The 1/4, 1/2, 3/4, full and reset views all share percentageAmountClicked, which tells them
    // apart by id.
    view = finder.findRequiredView(source, R.id.percentage_1_4, "field 'mPercentage1_4' and method 'percentageAmountClicked'");
    target.mPercentage1_4 = finder.castView(view, R.id.percentage_1_4, "field 'mPercentage1_4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.percentageAmountClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.percentage_1_2, "field 'mPercentage1_2' and method 'percentageAmountClicked'");
    target.mPercentage1_2 = finder.castView(view, R.id.percentage_1_2, "field 'mPercentage1_2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.percentageAmountClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.percentage_3_4, "field 'mPercentage3_4' and method 'percentageAmountClicked'");
    target.mPercentage3_4 = finder.castView(view, R.id.percentage_3_4, "field 'mPercentage3_4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.percentageAmountClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.percentage_1, "field 'mPercentage1' and method 'percentageAmountClicked'");
    target.mPercentage1 = finder.castView(view, R.id.percentage_1, "field 'mPercentage1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.percentageAmountClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.percentage_reset, "field 'mPercentageReset' and method 'percentageAmountClicked'");
    target.mPercentageReset = finder.castView(view, R.id.percentage_reset, "field 'mPercentageReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.percentageAmountClicked(clicked);
        }
      });
    // The seek bar label, bar and container are plain field lookups with no listener here. The
    // activity registers its own seek bar listener in onCreate.
    view = finder.findRequiredView(source, R.id.seek_bar_percentage_label, "field 'mSeekBarLabel'");
    target.mSeekBarLabel = finder.castView(view, R.id.seek_bar_percentage_label, "field 'mSeekBarLabel'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seek_bar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.seek_bar_container, "field 'mSeekBarContainer'");
    target.mSeekBarContainer = finder.castView(view, R.id.seek_bar_container, "field 'mSeekBarContainer'");
    // The close icon gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close_icon_tab, "method 'closeClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.closeClicked();
        }
      });
  }

  /**
   * unbind only sets the fields bound above back to null. The listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBeverageRecyclerView = null;
    target.mAddDetailTab = null;
    target.mAddVolumeTab = null;
    target.mLogTotal = null;
    target.mSaveButton = null;
    target.mAddVolumeEditText = null;
    target.mVolumeUnitContainer = null;
    target.mContainerPercentageContainer = null;
    target.mPercentFrameLayout = null;
    target.mVolumeOz = null;
    target.mVolumeMl = null;
    target.mVolumeL = null;
    target.mPercentageToggle = null;
    target.mPercentage1_4 = null;
    target.mPercentage1_2 = null;
    target.mPercentage3_4 = null;
    target.mPercentage1 = null;
    target.mPercentageReset = null;
    target.mSeekBarLabel = null;
    target.mSeekBar = null;
    target.mSeekBarContainer = null;
  }
}
