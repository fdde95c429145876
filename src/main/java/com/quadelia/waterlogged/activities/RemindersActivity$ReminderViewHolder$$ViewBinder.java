/*
 * Looks up the row's swipe layout, icon, title, summary and status views for a ReminderViewHolder,
 * and routes debounced clicks on the row and on its delete control to the holder's methods. It
 * also resolves the green and red colors from the source view's resources. Unbind clears the five
 * view fields but leaves the colors, which are plain ints.
 */
package com.quadelia.waterlogged.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.quadelia.waterlogged.R;

public class RemindersActivity$ReminderViewHolder$$ViewBinder<T extends RemindersActivity.ReminderViewHolder>
implements ButterKnife.ViewBinder<T> {
	 @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) 
	 {
	 View view;
	 // reminder_row is both stored as mSwipeLayout and used as the tap target, so a row tap
	 // reaches openReminderDetails, which itself ignores taps while a swipe is open or opening.
	 view = finder.findRequiredView(source, R.id.reminder_row, 
	 "field 'mSwipeLayout' and method 'openReminderDetails'");
	 target.mSwipeLayout = finder.castView(view, R.id.reminder_row,
	 						"field 'mSwipeLayout'");
	 view.setOnClickListener(new DebouncingOnClickListener() 
	 {
	 	@Override public void doClick(View p0) 
	 	{
	 		target.openReminderDetails();
	 	}
	 });
	 view = finder.findRequiredView(source, R.id.reminder_icon,
	 			"field 'mIcon'");
	 target.mIcon = finder.castView(view, R.id.reminder_icon,
	 			"field 'mIcon'");
	 view = finder.findRequiredView(source, R.id.reminder_title, 
	 			"field 'mTitle'");
	 target.mTitle = finder.castView(view,R.id.reminder_title,
	 			"field 'mTitle'");
	 view = finder.findRequiredView(source, R.id.reminder_summary,
	 			"field 'mSummary'");
	 target.mSummary = finder.castView(view, R.id.reminder_summary,
	 			"field 'mSummary'");
	 view = finder.findRequiredView(source, R.id.reminder_enabled, 
	 			"field 'mEnabled'");
	 target.mEnabled = finder.castView(view, R.id.reminder_enabled,
	 			"field 'mEnabled'");
	 view = finder.findRequiredView(source, R.id.reminder_delete,
	 			"method 'deleteReminder'");
	 view.setOnClickListener(new DebouncingOnClickListener()
	 {
	 	@Override public void doClick(View p0) 
	 	{
	 		target.deleteReminder();
	 	}
	 });
	 // The colors are read from the resources of the source view's context each time bind runs.
	 Resources res = finder.getContext(source).getResources();
	 target.mGreen = res.getColor(R.color.green);
	 target.mRed = res.getColor(R.color.red);
	}
	@Override public void unbind(T target) 
	{
	 target.mSwipeLayout = null;
	 target.mIcon = null;
	 target.mTitle = null;
	 target.mSummary = null;
	 target.mEnabled = null;
	}
}
