/*
 * Draws a seven-day chart with a pair of bars per day: a translucent total bar to the left of each
 * slot center and a solid water bar to its right. They sit over a dashed goal line and a white
 * baseline above a label footer. Values are ratios of the goal, so 1.0 reaches the goal line.
 * onLayout works out evenly spaced slot centers, getGoalY places the goal line, and onDraw draws
 * bars and labels once those positions exist. setValues swaps in new data and asks for a redraw.
 */
package com.quadelia.waterlogged.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.quadelia.waterlogged.R;

public class WeekBarChartView extends View {
    private static final int BAR_COUNT = 7;

    /**
     * Default goal height as a fraction of the chart area above the footer.
     */
    private static final float INITIAL_GOAL_HEIGHT = 0.60f;
    private final Paint mWhitePaint;
    private final Paint mGoalPaint;
    private final Paint mTotalPaint;
    private final Paint mWaterPaint;
    private final float mFooterHeight;
    private final float mBarGap;
    private final float mBarWidth;
    private final Paint mLabelPaint;
    private final float mLabelPadding;
    // values are relative to the goal line (1.0 = goal)
    private float[] mWaterValues;
    private float[] mTotalValues;
    private String[] mLabels;
    /**
     * Null until the first changed layout; until then onDraw draws only the goal line and the
     * baseline.
     */
    private float[] mBarPositions = null;

    public WeekBarChartView(Context context) {
        this(context, null, 0);
    }

    public WeekBarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekBarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.WHITE);

        mGoalPaint = new Paint();
        mGoalPaint.setColor(getResources().getColor(R.color.chart_goal_green));
        float dashWidth = context.getResources().getDimension(R.dimen.chart_goal_dash_width);
        float gapWidth = context.getResources().getDimension(R.dimen.chart_goal_gap_width);
        mGoalPaint.setPathEffect(new DashPathEffect(new float[] {dashWidth, gapWidth}, 0));
        mGoalPaint.setStyle(Paint.Style.STROKE);

        mTotalPaint = new Paint();
        mTotalPaint.setStyle(Paint.Style.FILL);
        mTotalPaint.setColor(Color.WHITE);
        mTotalPaint.setAlpha(96);

        mWaterPaint = new Paint();
        mWaterPaint.setStyle(Paint.Style.FILL);
        mWaterPaint.setColor(Color.WHITE);

        mLabelPaint = new Paint();
        mLabelPaint.setTextSize(context.getResources().getDimension(R.dimen.chart_label_height));
        mLabelPaint.setColor(Color.WHITE);
        mLabelPaint.setAlpha(200);
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);

        mFooterHeight = context.getResources().getDimension(R.dimen.chart_footer_height);
        mLabelPadding = context.getResources().getDimension(R.dimen.chart_label_padding);
        mBarWidth = context.getResources().getDimension(R.dimen.chart_bar_width);
        mBarGap = context.getResources().getDimension(R.dimen.chart_bar_gap);
    }

    /**
     * position is the center of the day's slot. The total bar spans position - width - gap/2 to
     * position - gap/2, and the water bar spans position + gap/2 to position + gap/2 + width.
     */
    private void drawBarsForPosition(float position, int dayIndex, float goalY, Canvas canvas) {
        float chartHeight = getHeight() - mFooterHeight;
        float goalHeight = chartHeight - goalY;

        float totalLeft = position - mBarWidth - mBarGap / 2;
        float totalRight = totalLeft + mBarWidth;

        // Null arrays, or arrays shorter than the day index, leave that bar out instead of
        // failing.
        if (mTotalValues != null && mTotalValues.length > dayIndex) {
            // Scales a ratio by the height of the goal line above the baseline; 0.5 draws a bar
            // halfway to the goal.
            float totalValue = mTotalValues[dayIndex] * goalHeight;
            canvas.drawRect(totalLeft, chartHeight - totalValue, totalRight, chartHeight, mTotalPaint);
        }

        float waterLeft = totalRight + mBarGap;
        float waterRight = waterLeft + mBarWidth;

        if (mWaterValues != null && mWaterValues.length > dayIndex) {
            float waterValue = mWaterValues[dayIndex] * goalHeight;
            canvas.drawRect(waterLeft, chartHeight - waterValue, waterRight, chartHeight, mWaterPaint);
        }
    }

    private void drawGoalLine(float yPosition, Canvas canvas) {
        Path p = new Path();
        p.moveTo(0, yPosition);
        p.lineTo(getWidth(), yPosition);
        canvas.drawPath(p, mGoalPaint);
    }

    private void drawLabelForPosition(float xPosition, int dayIndex, Canvas canvas) {
        if (mLabels != null && mLabels.length > dayIndex) {
            canvas.drawText(mLabels[dayIndex], xPosition, getHeight() - mLabelPadding, mLabelPaint);
        }
    }

    /**
     * Returns the goal line's y coordinate. By default the goal sits at 60% of the
     * chart area.
     */
    private float getGoalY() {
        // With chartHeight 400, the default goal is 400 - 240 = 160, which is 60% up from the
        // baseline.
        float chartHeight = getHeight() - mFooterHeight;
        float goalYPosition = chartHeight - chartHeight * INITIAL_GOAL_HEIGHT;

        if (mTotalValues != null) {
            // Find the largest value.
            float max = 0;
            for (int i = 0; i < mTotalValues.length; i++) {
                max = Math.max(max, mTotalValues[i]);
            }

            // Lower the goal line so the tallest bar still fits the chart.
            if (max > 0) {
                // 1.67 * 0.6 ≈ 1, so the tallest bar nearly fills the chart. A maximum of 2.0
                // gives 0.835; with chartHeight 400, goalHeight is 200.4 and the bar reaches
                // 400.8. Maxima up to 1.67 keep the default goal.
                float goalPercent = Math.min(1.0f, 1.67f / max);
                float goalHeight = goalPercent * INITIAL_GOAL_HEIGHT * chartHeight;
                goalYPosition = chartHeight - goalHeight;
            }
        }
        return goalYPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float chartHeight = getHeight() - mFooterHeight;
        float goalY = getGoalY();

        drawGoalLine(goalY, canvas);
        canvas.drawLine(0, chartHeight, getWidth(), chartHeight, mWhitePaint);

        // Draws exactly BAR_COUNT slots, and each drawing helper checks its own array length.
        if (mBarPositions != null) {
            for (int day = 0; day < BAR_COUNT; day++) {
                drawBarsForPosition(mBarPositions[day], day, goalY, canvas);
                drawLabelForPosition(mBarPositions[day], day, canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Positions are recomputed only when the bounds change, using the view's width.
        if (changed) {
            mBarPositions = new float[BAR_COUNT];
            // The first center lets the first total bar start at x 0, and the last center lets the
            // last water bar end at the right edge.
            mBarPositions[0] = mBarWidth + mBarGap / 2;
            mBarPositions[BAR_COUNT - 1] = right - left - mBarWidth - mBarGap / 2;

            // Example: width 700, bar width 20 and gap 4 give centers from 22 to 678, with spacing
            // 656 / 6 ≈ 109.3.
            float spacing = (mBarPositions[BAR_COUNT - 1] - mBarPositions[0]) / (BAR_COUNT - 1);
            for (int day = 1; day < BAR_COUNT - 1; day++) {
                mBarPositions[day] = mBarPositions[day - 1] + spacing;
            }
        }
    }

    /**
     * Keeps the given arrays as they are. postInvalidate lets this be called off the UI thread.
     */
    public void setValues(float[] total, float[] water, String[] labels) {
        mTotalValues = total;
        mWaterValues = water;
        mLabels = labels;
        postInvalidate();
    }
}
