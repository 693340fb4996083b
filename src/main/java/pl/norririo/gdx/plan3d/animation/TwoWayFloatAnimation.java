/*
 * Adds direction to FloatAnimation: startIn animates toward 1 and startOut toward 0. Each restarts
 * progress from 0, and a repeated call for the current direction is ignored. isIn and isOut
 * combine the direction with progress past 995.
 */
package pl.norririo.gdx.plan3d.animation;

public class TwoWayFloatAnimation extends FloatAnimation {
    /**
     * 0 means never started, 1 means in and -1 means out.
     */
    private int animationDirection = 0;

    public TwoWayFloatAnimation(AnimationListener animationListener) {
        super(animationListener);
    }

    public void startIn() {
        // Ignoring the repeat keeps a call on every frame from restarting progress and never
        // finishing.
        if (animationDirection == 1) return;

        animationDirection = 1;
        resetProgress();
        startAnimation(1.0f);
    }

    public void startOut() {
        if (animationDirection == -1) return;

        animationDirection = -1;
        resetProgress();
        startAnimation(0.0f);
    }

    public boolean isIn() {
        return animationDirection == 1 && progress > 995;
    }

    public boolean isOut() {
        // Before any start the state counts as out.
        return animationDirection == 0 || (animationDirection == -1 && progress > 995);
    }
}
