package com.quadelia.waterlogged;

/**
 * A damped spring that moves a value towards its target over time; BottleGaugeView animates the
 * fill levels and the tilt angle with it. Times are in milliseconds, as given by
 * AnimationUtils.currentAnimationTimeMillis.
 */
public class Dynamics {
    /**
     * Below this distance and speed the value snaps to its target and counts as at rest.
     */
    private static final float TOLERANCE = 0.01f;
    /**
     * Longest step integrated at once, so a late frame does not make the spring overshoot wildly.
     */
    private static final long MAX_STEP_MILLIS = 50;

    private final float mSpringiness;
    private final float mDamping;
    private float mPosition;
    private float mVelocity;
    private float mTargetPosition;
    private long mLastTime;

    /**
     * @param springiness stiffness of the spring, in 1/s²
     * @param dampingRatio 1 is critically damped; below 1 the value overshoots a little
     */
    public Dynamics(float springiness, float dampingRatio) {
        mSpringiness = springiness;
        mDamping = dampingRatio * 2 * (float) Math.sqrt(springiness);
    }

    public void setPosition(float position, long now) {
        mPosition = position;
        mVelocity = 0;
        mLastTime = now;
    }

    public void setTargetPosition(float targetPosition, long now) {
        if (isAtRest()) {
            mLastTime = now;
        }
        mTargetPosition = targetPosition;
    }

    public float getPosition() {
        return mPosition;
    }

    public float getTargetPos() {
        return mTargetPosition;
    }

    public void update(long now) {
        final float dt = Math.min(Math.max(now - mLastTime, 0), MAX_STEP_MILLIS) / 1000f;
        final float acceleration = -mSpringiness * (mPosition - mTargetPosition) - mDamping * mVelocity;
        mVelocity += acceleration * dt;
        mPosition += mVelocity * dt;
        mLastTime = now;
        if (Math.abs(mPosition - mTargetPosition) < TOLERANCE && Math.abs(mVelocity) < TOLERANCE) {
            mPosition = mTargetPosition;
            mVelocity = 0;
        }
    }

    public boolean isAtRest() {
        return mPosition == mTargetPosition && mVelocity == 0;
    }
}
