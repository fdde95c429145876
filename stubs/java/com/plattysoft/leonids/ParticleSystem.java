/* Stand-in for Leonids' ParticleSystem (the library is not served here): a small working particle
 * emitter. It adds one full-size overlay view to the parent ViewGroup, spawns copies of the
 * drawable at the emitter view's position, moves, accelerates and rotates them on a ~60 fps
 * Handler tick, drops each after timeToLive ms, and removes the overlay once emission has stopped
 * and the last particle is gone. */
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private static final long FRAME_MS = 16;

    private static class Particle {
        float x0, y0, vx, vy, rotation0;
        long bornAt;
        float x, y, rotation;
    }

    private final ViewGroup mParent;
    private final int mMaxParticles;
    private final Drawable mDrawable;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Particle> mParticles = new ArrayList<>();

    private float mSpeedMin, mSpeedMax;
    private int mMinAngle, mMaxAngle;
    private float mRotationSpeed;
    private float mAccelX, mAccelY;

    private View mEmitter;
    private int mGravity;
    private int mParticlesPerSecond;
    private boolean mEmitting;
    private long mEmitStart;
    private int mSpawned;
    private Overlay mOverlay;

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive,
                          int parentViewId) {
        mParent = (ViewGroup) activity.findViewById(parentViewId);
        mMaxParticles = maxParticles;
        mDrawable = drawable;
        mTimeToLive = timeToLive;
    }

    /** Speeds are in px per ms; angles in degrees, 0 = right, 90 = down. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        // Speeds are kept as raw pixels per ms and the angle range as given. Leonids converts
        // speeds from dp to pixels, and adds 360 to maxAngle until it is no longer below minAngle.
        // So a range of 270 to 90 sweeps through 0 there but through 180 here.
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeed(float degreesPerSecond) {
        mRotationSpeed = degreesPerSecond;
        return this;
    }

    /** Acceleration in px per ms squared, in the direction of angle (degrees). */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double rad = Math.toRadians(angle);
        mAccelX = (float) (acceleration * Math.cos(rad));
        mAccelY = (float) (acceleration * Math.sin(rad));
        return this;
    }

    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        if (mParent == null || emitter == null) {
            return;
        }
        mEmitter = emitter;
        mGravity = gravity;
        mParticlesPerSecond = particlesPerSecond;
        mEmitting = true;
        mEmitStart = SystemClock.uptimeMillis();
        mSpawned = 0;
        if (mOverlay == null) {
            mOverlay = new Overlay(mParent.getContext());
            mParent.addView(mOverlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mHandler.post(mTick);
        }
    }

    public void stopEmitting() {
        mEmitting = false;
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (mEmitting) {
                int due = (int) ((now - mEmitStart) * mParticlesPerSecond / 1000);
                while (mSpawned < due) {
                    mSpawned++;
                    if (mParticles.size() < mMaxParticles) {
                        mParticles.add(spawn(now));
                    }
                }
            }
            Iterator<Particle> it = mParticles.iterator();
            while (it.hasNext()) {
                Particle p = it.next();
                long t = now - p.bornAt;
                if (t > mTimeToLive) {
                    it.remove();
                    continue;
                }
                p.x = p.x0 + p.vx * t + mAccelX * t * t / 2f;
                p.y = p.y0 + p.vy * t + mAccelY * t * t / 2f;
                p.rotation = p.rotation0 + mRotationSpeed * t / 1000f;
            }
            mOverlay.postInvalidateOnAnimation();
            if (mEmitting || !mParticles.isEmpty()) {
                mHandler.postDelayed(this, FRAME_MS);
            } else {
                mParent.removeView(mOverlay);
                mOverlay = null;
            }
        }
    };

    private Particle spawn(long now) {
        int[] parentLoc = new int[2];
        int[] emitterLoc = new int[2];
        mParent.getLocationInWindow(parentLoc);
        mEmitter.getLocationInWindow(emitterLoc);
        float left = emitterLoc[0] - parentLoc[0] - mOverlay.getLeft();
        float top = emitterLoc[1] - parentLoc[1] - mOverlay.getTop();
        Particle p = new Particle();
        p.x0 = pick(mGravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.LEFT, Gravity.RIGHT,
                Gravity.CENTER_HORIZONTAL, left, mEmitter.getWidth());
        p.y0 = pick(mGravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.TOP, Gravity.BOTTOM,
                Gravity.CENTER_VERTICAL, top, mEmitter.getHeight());
        float speed = mSpeedMin + mRandom.nextFloat() * (mSpeedMax - mSpeedMin);
        double angle = Math.toRadians(mMinAngle + mRandom.nextFloat() * (mMaxAngle - mMinAngle));
        p.vx = (float) (speed * Math.cos(angle));
        p.vy = (float) (speed * Math.sin(angle));
        // Particles start at a random angle here, while Leonids starts them at 0 degrees unless an
        // initial rotation range is set.
        p.rotation0 = mRandom.nextFloat() * 360f;
        p.bornAt = now;
        p.x = p.x0;
        p.y = p.y0;
        p.rotation = p.rotation0;
        return p;
    }

    /** A point on the emitter's edge or centre for the given gravity, or anywhere along it. */
    private float pick(int g, int start, int end, int center, float origin, int size) {
        if (g == start) return origin;
        if (g == end) return origin + size;
        if (g == center) return origin + size / 2f;
        return origin + mRandom.nextFloat() * size;
    }

    private class Overlay extends View {
        Overlay(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = mDrawable.getIntrinsicWidth() > 0 ? mDrawable.getIntrinsicWidth() : 16;
            int h = mDrawable.getIntrinsicHeight() > 0 ? mDrawable.getIntrinsicHeight() : 16;
            mDrawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
            for (Particle p : mParticles) {
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                mDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
