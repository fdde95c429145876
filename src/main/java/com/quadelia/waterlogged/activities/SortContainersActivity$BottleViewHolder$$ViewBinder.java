/*
 * Wires one row of the sort list to its BottleViewHolder by looking up the icon, name and amount
 * views by id. It also attaches a touch listener to the drag handle, so touches on that handle
 * reach the holder's dragHandleTouched method.
 */
package com.quadelia.waterlogged.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadelia.waterlogged.R;

public class SortContainersActivity$BottleViewHolder$$ViewBinder<T extends com.quadelia.waterlogged.activities.SortContainersActivity.BottleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    
    view = finder.findRequiredView(source, R.id.sort_bottle_icon, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.sort_bottle_icon, "field 'mImageView'");
    
    view = finder.findRequiredView(source, R.id.sort_bottle_name, "field 'mBottleName'");
    target.mBottleName = finder.castView(view, R.id.sort_bottle_name, "field 'mBottleName'");
    
    view = finder.findRequiredView(source, R.id.sort_bottle_amount, "field 'mBottleAmount'");
    target.mBottleAmount = finder.castView(view, R.id.sort_bottle_amount, "field 'mBottleAmount'");
    
    // The drag handle is not stored in a field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.sort_drag, "method 'dragHandleTouched'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View touchedView,
        MotionEvent event          ) {
        // The boolean from dragHandleTouched is returned to the view system and decides whether
        // the touch counts as consumed.
        return target.dragHandleTouched(touchedView, event);
      }
    });
  }
  
  /**
   * Only the three view fields are cleared; the touch listener stays on the handle view.
   */
  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mBottleName = null;
    target.mBottleAmount = null;
  }
}
