/*
 * Custom view that draws a bottle-shaped gauge of daily intake: a solid fill for water and a
 * translucent band above it for all liquids, each with a value label and a target line. Callers
 * set a goal and then the water and other amounts; these become percentage targets that
 * progressAnimator eases toward, reposting every 16 ms, while the orientation listener feeds a
 * clamped tilt angle to angleAnimator. Each onDraw builds layers on 640-pixel square offscreen
 * bitmaps, clips the fill and the lines with mask images, and scales the result into a centered
 * square of the view. The static sPaint is shared, and its color, alpha and mode carry over from
 * one drawing step to the next.
 */
package com.quadelia.waterlogged.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.quadelia.waterlogged.Dynamics;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.PreferenceUtils;

public class BottleGaugeView extends View {
    /**
     * Together with BOTTLE_FILL_OFFSET this maps a percentage to a height in the bitmap as 529 * p
     * / 100 + 22. So 0% sits 22 pixels above the bottom (y = 618) and 100% sits at 551 (y = 89).
     */
    private static final float BOTTLE_FILL_HEIGHT = 529f;
    private static final String TAG = "BottleGaugeView";
    /**
     * Smallest vertical gap, in bitmap pixels, kept between the water label or target line and the
     * all-liquids one.
     */
    private static final int MIN_LABEL_SPACING = 65;
    private static final int ANIMATION_FRAME_DELAY = 16;
    private static final PorterDuffXfermode PORTER_DUFF_DST_IN = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private static final PorterDuffXfermode PORTER_DUFF_SRC_OVER = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    /**
     * One Paint is shared by every instance. onDraw clears its xfermode at the start, and later
     * steps rely on the color, alpha and mode left by earlier ones.
     */
    private static final Paint sPaint = new Paint();
    private static final int BOTTLE_FILL_OFFSET = 22;
    private final Bitmap mBottleBitmap;
    private final Bitmap mBottleOutlineBitmap;
    private final Bitmap mBottleFillMask;
    private final Bitmap mBottleFillBitmap;
    private final Bitmap mLineMask;
    private final Bitmap mLineBitmap;
    private final Canvas mBottleCanvas;
    private final Canvas mBottleFillCanvas;
    private final Canvas mLineCanvas;
    private final Rect mSrcRect;
    /**
     * Eased positions: water fill and combined fill in percent, and tilt in degrees. Each is
     * stepped by its animator runnable using the current animation time.
     */
    private final Dynamics mWaterProgress = new Dynamics(40.0f, 0.99f);
    private final Dynamics mTotalProgress = new Dynamics(40.0f, 0.99f);
    private final Dynamics mAngle = new Dynamics(40.0f, 0.99f);
    private final Path mBottleFillPath = new Path();
    private final Paint mVolumeTextPaint;
    private final float mVolumeTextUnitSize;
    private final float mVolumeTextSize;
    private final Paint mLabelTextPaint;
    private final float mLabelTextSize;
    private final float mLabelOffset;
    private Runnable progressAnimator = new Runnable() {
        @Override
        public void run() {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            // A value is stepped only while its position differs from its target. The runnable
            // reposts itself every 16 ms while either value is not at rest, and it invalidates on
            // every run so the final position is also drawn.
            if (mWaterProgress.getPosition() != mWaterProgress.getTargetPos()) {
                mWaterProgress.update(currentTime);
            }
            if (mTotalProgress.getPosition() != mTotalProgress.getTargetPos()) {
                mTotalProgress.update(currentTime);
            }
            if (!mWaterProgress.isAtRest() || !mTotalProgress.isAtRest()) {
                postDelayed(this, ANIMATION_FRAME_DELAY);
            }
            invalidate();
        }
    };
    private Runnable angleAnimator = new Runnable() {
        @Override public void run() {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            mAngle.update(currentTime);
            if (!mAngle.isAtRest()) {
                postDelayed(this, ANIMATION_FRAME_DELAY);
            }
            invalidate();
        }
    };
    /**
     * Goal in the same units as the water and other values. While it is zero, setWaterProgress and
     * setOtherProgress store their values but set no targets.
     */
    private float mGoal = 0;
    private float mOtherValue;
    private OrientationEventListener mOrientationListener;
    private String mUnit;
    @BindString(R.string.water) String mWaterString;
    @BindString(R.string.all_liquids) String mAllLiquidsString;
    private float mWaterValue;
    private Rect mDestRect;
    private String mUnitString = "oz";

    public BottleGaugeView(Context context) {
        this(context, null);
    }

    public BottleGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottleGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mWaterProgress.setPosition(0, AnimationUtils.currentAnimationTimeMillis());

        // All offscreen layers are 640 by 640, and every coordinate in onDraw assumes that size.
        mBottleBitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);

        mBottleOutlineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottle_theme_decorative);

        mBottleFillMask = BitmapFactory.decodeResource(getResources(), R.drawable.bottle_theme_progress_mask);
        mBottleFillBitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);

        mLineMask = BitmapFactory.decodeResource(getResources(), R.drawable.bottle_theme_left_line_mask);
        mLineBitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);

        mBottleCanvas = new Canvas(mBottleBitmap);
        mBottleFillCanvas = new Canvas(mBottleFillBitmap);
        mLineCanvas = new Canvas(mLineBitmap);

        // Source rect covers the whole composed bitmap; at the end of onDraw it is scaled into
        // mDestRect.
        mSrcRect = new Rect(0, 0, mBottleBitmap.getWidth(), mBottleBitmap.getHeight());

        // Volume text.
        mVolumeTextPaint = new Paint();
        mVolumeTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BebasNeue-Bold.otf"));
        mVolumeTextPaint.setColor(Color.WHITE);
        mVolumeTextPaint.setAntiAlias(true);
        mVolumeTextSize = context.getResources().getDimensionPixelSize(R.dimen.bottle_volume_text_size);
        mVolumeTextUnitSize = context.getResources().getDimensionPixelSize(R.dimen.bottle_volume_unit_text_size);

        // Value label text.
        mLabelTextPaint = new Paint();
        mLabelTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BebasNeue-Light.otf"));
        mLabelTextPaint.setColor(Color.WHITE);
        mLabelTextPaint.setAntiAlias(true);
        mLabelTextSize = context.getResources().getDimensionPixelSize(R.dimen.bottle_label_text_size);
        mLabelTextPaint.setTextSize(mLabelTextSize);
        mLabelOffset = context.getResources().getDimensionPixelSize(R.dimen.bottle_label_offset);

        // Fills mWaterString and mAllLiquidsString through the binder; both stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    /**
     * Removing any pending run before posting keeps a single angle animation chain, even when
     * orientation events arrive faster than frames.
     */
    private void setAngle(int angle) {
        mAngle.setTargetPosition(angle, AnimationUtils.currentAnimationTimeMillis());
        removeCallbacks(angleAnimator);
        post(angleAnimator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clear frame.
        mBottleBitmap.eraseColor(Color.TRANSPARENT);

        sPaint.setAntiAlias(true);
        // Clears the SRC_OVER mode left by the previous frame's last step, so the outline draws
        // normally.
        sPaint.setXfermode(null);
        // Draw bottle.
        mBottleCanvas.drawBitmap(mBottleOutlineBitmap, 0, 0, sPaint);

        mBottleFillBitmap.eraseColor(Color.TRANSPARENT);
        float yOffset = BOTTLE_FILL_HEIGHT * mWaterProgress.getPosition() / 100 + BOTTLE_FILL_OFFSET;
        float otherYOffset = BOTTLE_FILL_HEIGHT * mTotalProgress.getPosition() / 100 + BOTTLE_FILL_OFFSET;
        // Tilt slants the fill surface. At 30 degrees, angleAdjust = tan(30°) * 640 ≈ 369.5, so
        // the left edge sits about 185 pixels below the level and the right edge about 185 above
        // it. Negative angles mirror this.
        float angleAdjust = (float) (Math.tan(Math.toRadians(Math.abs(mAngle.getPosition()))) * 640);
        if (mAngle.getPosition() < 0) {
            angleAdjust = -angleAdjust;
        }

        // Target lines use the target offsets, not the animated ones, so a line jumps to its new
        // level while the fill eases toward it.
        float yOffsetTarget = BOTTLE_FILL_HEIGHT * mWaterProgress.getTargetPos() / 100 + BOTTLE_FILL_OFFSET;
        float otherYOffsetTarget = BOTTLE_FILL_HEIGHT * mTotalProgress.getTargetPos() / 100 + BOTTLE_FILL_OFFSET;

        // Draw total value gauge in alpha white.
        sPaint.setColor(Color.WHITE);
        sPaint.setStyle(Paint.Style.FILL);

        // Heights of the slanted surface edges, measured up from the bottom. At 50% water with no
        // tilt, waterLeft and waterRight are both (int) 286.5 = 286, drawn at y = 354.
        int totalLeft = (int) (otherYOffset - (angleAdjust / 2));
        int totalRight = (int) (otherYOffset + (angleAdjust / 2));
        int waterLeft = (int) (yOffset - (angleAdjust / 2));
        int waterRight = (int) (yOffset + (angleAdjust / 2));

        // The band between the water surface and the total surface is drawn at alpha 77, and only
        // when the total target is positive.
        if (mTotalProgress.getTargetPos() > 0) {
            sPaint.setAlpha(77);
            mBottleFillPath.reset();
            mBottleFillPath.moveTo(0, 640 - waterLeft);
            mBottleFillPath.lineTo(0, 640 - totalLeft);
            mBottleFillPath.lineTo(640, 640 - totalRight);
            mBottleFillPath.lineTo(640, 640 - waterRight);
            mBottleFillPath.lineTo(0, 640 - waterLeft);
            mBottleFillCanvas.drawPath(mBottleFillPath, sPaint);
        }

        // Draw water value gauge.
        sPaint.setAlpha(255);
        // Opaque water polygon running from the bottom edge up to the tilted surface.
        mBottleFillPath.reset();
        mBottleFillPath.moveTo(0, 640);
        mBottleFillPath.lineTo(0, 640 - waterLeft);
        mBottleFillPath.lineTo(640, 640 - waterRight);
        mBottleFillPath.lineTo(640, 640);
        mBottleFillPath.lineTo(0, 640);
        mBottleFillCanvas.drawPath(mBottleFillPath, sPaint);

        // Constrain the progress with a mask bitmap.
        sPaint.setXfermode(PORTER_DUFF_DST_IN);
        // DST_IN keeps the fill only where the mask is opaque, which trims the full-width polygons
        // to the mask's shape.
        mBottleFillCanvas.drawBitmap(mBottleFillMask, 0, 0, sPaint);

        // Draw the progress on the bottle canvas.
        sPaint.setXfermode(PORTER_DUFF_SRC_OVER);
        mBottleCanvas.drawBitmap(mBottleFillBitmap, 0, 0, sPaint);

        mLineBitmap.eraseColor(Color.TRANSPARENT);


        // Draw the target lines.
        if (mTotalProgress.getTargetPos() > 0 && yOffsetTarget > (otherYOffsetTarget - MIN_LABEL_SPACING)) {
            // If near overlapping labels, move them apart.
            float otherLabelY = (otherYOffsetTarget - MIN_LABEL_SPACING);
            // Lines reuse sPaint as left above: white, alpha 255, SRC_OVER. Example: a total
            // target of 60% gives 339.4 and water at 50% gives 286.5, which is above 339.4 - 65 =
            // 274.4. So the water line starts at height 274.4 out to x 60, slants to its real
            // level at x 100, and then runs flat.
            mLineCanvas.drawLine(8, 640-otherLabelY, 60, 640-otherLabelY, sPaint);
            mLineCanvas.drawLine(60, 640-otherLabelY, 100, 640-yOffsetTarget, sPaint);
            mLineCanvas.drawLine(100, 640-yOffsetTarget, 600, 640-yOffsetTarget, sPaint);
        } else {
            mLineCanvas.drawLine(8, 640-yOffsetTarget, 600, 640-yOffsetTarget, sPaint);
        }
        // The total target line is always drawn flat at its own level.
        if (mTotalProgress.getTargetPos() > 0) {
            mLineCanvas.drawLine(8, 640-otherYOffsetTarget, 600, 640-otherYOffsetTarget, sPaint);
        }
        // Constrain the lines with a mask bitmap.
        sPaint.setXfermode(PORTER_DUFF_DST_IN);
        // Clips the lines to the opaque area of the line mask before they are composed onto the
        // bottle.
        mLineCanvas.drawBitmap(mLineMask, 0, 0, sPaint);

        // Draw the lines on the bottle canvas.
        sPaint.setXfermode(PORTER_DUFF_SRC_OVER);
        mBottleCanvas.drawBitmap(mLineBitmap, 0, 0, sPaint);

        // Calculate the destination rect for mBottleBitmap.
        if (mDestRect == null) {
            // Computed only once per size, because onSizeChanged resets it. A 1080 by 1920 view
            // gives offset 420 and rect (0, 420, 1080, 1500), a centered square, so the bitmap
            // keeps its aspect ratio.
            int width = getWidth();
            int height = getHeight();
            if (width > height) {
                int offset = (width - height) / 2;
                mDestRect = new Rect(offset, 0, offset + height, height);
            } else {
                int offset = (height - width) / 2;
                mDestRect = new Rect(0, offset, width, offset + width);
            }
        }

        if (mTotalProgress.getTargetPos() > 0) {
            // Paint volume value on the bottle.
            String otherVolumeString = PreferenceUtils.formatFloat(mWaterValue + mOtherValue,
                    "L".equals(mUnit));
            // The total label follows the animated otherYOffset, so it moves with the fill. The
            // number is drawn at the large size, and the unit is placed after the number's
            // measured width.
            mVolumeTextPaint.setTextSize(mVolumeTextSize);
            float otherLabelY = 640-otherYOffset;
            mBottleCanvas.drawText(otherVolumeString, 8, otherLabelY - mLabelOffset, mVolumeTextPaint);
            // Measuring must happen before the size switches to the unit size; otherwise the gap
            // would be computed at the smaller size.
            float otherValueLength = mVolumeTextPaint.measureText(otherVolumeString + " ");
            mVolumeTextPaint.setTextSize(mVolumeTextUnitSize);
            mBottleCanvas.drawText(mUnitString, 8 + otherValueLength, otherLabelY - mLabelOffset, mVolumeTextPaint);

            // Paint value label on the bottle.
            mBottleCanvas.drawText(mAllLiquidsString, 8, otherLabelY + mLabelTextSize - mLabelOffset/2, mLabelTextPaint);
        }

        // If near overlapping labels, switch it up the gauge.
        float waterTempLabel = yOffset;
        if (mTotalProgress.getTargetPos() > 0) {
            // Keeps the water label at least 65 pixels below the total label. With animated
            // offsets of 300 and 320, it becomes min(300, 255) = 255.
            waterTempLabel = Math.min(yOffset, otherYOffset - MIN_LABEL_SPACING);
        }

        // Paint volume value on the bottle.
        mVolumeTextPaint.setTextSize(mVolumeTextSize);
        // Formats the raw mWaterValue, passing whether the unit is exactly "L".
        String waterVolumeString = PreferenceUtils.formatFloat(mWaterValue, "L".equals(mUnit));
        float yLabel = 640-waterTempLabel;
        mBottleCanvas.drawText(waterVolumeString, 8, yLabel - mLabelOffset, mVolumeTextPaint);
        float waterValueLength = mVolumeTextPaint.measureText(waterVolumeString + " ");
        mVolumeTextPaint.setTextSize(mVolumeTextUnitSize);
        mBottleCanvas.drawText(mUnitString, 8 + waterValueLength, yLabel - mLabelOffset, mVolumeTextPaint);

        // Paint value label on the bottle.
        mBottleCanvas.drawText(mWaterString, 8, yLabel + mLabelTextSize - mLabelOffset/2, mLabelTextPaint);


        // Finally, draw the bottle.
        canvas.drawBitmap(mBottleBitmap, mSrcRect, mDestRect, null);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the centered destination square to be recomputed on the next draw.
        mDestRect = null;
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Only stores the goal and redraws; percentages are computed in the progress setters, so the
     * goal must be set before they are called.
     */
    public void setGoal(float goal) {
        mGoal = goal;
        invalidate();
    }

    /**
     * The combined percentage adds mWaterValue, so setWaterProgress should run first. Example:
     * goal 64, water 32 and other 16 give 48 / 64 * 100 = 75. The result is capped at 100. A value
     * of 0 sets the target to 0, which hides the band, its line and its label.
     */
    public void setOtherProgress(float value) {
        mOtherValue = value;
        if (mGoal > 0) {
            if (value == 0) {
                mTotalProgress.setTargetPosition(0, AnimationUtils.currentAnimationTimeMillis());
            } else {
                float progress = Math.min((mWaterValue + value) / mGoal * 100, 100);
                mTotalProgress.setTargetPosition(progress, AnimationUtils.currentAnimationTimeMillis());
            }

            // Restarts a single animator chain toward the new target.
            removeCallbacks(progressAnimator);
            post(progressAnimator);
        }
    }

    /**
     * Only the exact string "L" changes how values are formatted.
     */
    public void setUnit(String unit) {
        mUnit = unit;
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setUnitString(int unit) {
        mUnitString = getResources().getString(unit);
    }

    public void setWaterProgress(float value) {
        mWaterValue = value;
        if (mGoal > 0) {
            // Example: 80 against a goal of 64 gives 125, which is capped to 100.
            float progress = Math.min(value / mGoal * 100, 100);
            mWaterProgress.setTargetPosition(progress, AnimationUtils.currentAnimationTimeMillis());

            removeCallbacks(progressAnimator);
            post(progressAnimator);
        }
    }

    /**
     * The listener is created once and reused, so repeated start and stop calls only enable and
     * disable it.
     */
    public void startGravity() {
        if (mOrientationListener == null) {
            mOrientationListener = new ProgressOrientationListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        }
        mOrientationListener.enable();
    }

    public void stopGravity() {
        // Relies on startGravity having created the listener; before that the field is null.
        mOrientationListener.disable();
    }

    class ProgressOrientationListener extends OrientationEventListener {
        public ProgressOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int newOrientation;
            // Maps compass-style degrees to a signed tilt clamped to ±45: 350 gives -10, 300 gives
            // -45, 30 gives 30, and 90 gives 45.
            if (orientation > 180) {
                newOrientation = Math.max(orientation - 360, -45);
            } else {
                newOrientation = Math.min(orientation, 45);
            }

            setAngle(newOrientation);

            Log.d("BottleGauge", "angle: " +  newOrientation);
        }
    }

}
