package utils;

import android.view.animation.Interpolator;

/** A damped bounce: overshoots and settles; amplitude sets the damping, frequency the wobbles. */
public final class AnimationCurve implements Interpolator {
    public double amplitude = 1;
    public double frequency = 10;

    @Override
    public float getInterpolation(float time) {
        return (float) (-Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
