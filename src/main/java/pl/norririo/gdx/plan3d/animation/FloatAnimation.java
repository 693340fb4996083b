/*
 * Animates one float value toward a target, one frame at a time. startAnimation sets the target,
 * and each smoothAnimation(delta) call moves the value toward it with Lerp at speed delta*3 and
 * reports it to the listener. A separate progress value moves toward 1000, and once it passes 995
 * the listener receives the end event and further steps stop. progress starts at the 1000 end
 * point, so resetProgress is what gives an animation a run of frames. currentAlpha is never reset,
 * so a new animation continues from the last reported value.
 */
package pl.norririo.gdx.plan3d.animation;

import pl.norririo.gdx.plan3d.utils.Lerp;

public class FloatAnimation {
    /**
     * Scale from 0 to 1000; the end test is progress > 995 in smoothAnimation here and in the
     * two-way subclass.
     */
    protected float progress = 1000;
    private float targetAlpha = 1.0f;
    private boolean isSmoothAlphaAnimating = false;
    private float currentAlpha = 0;
    AnimationListener animationListener;

    public FloatAnimation(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void startAnimation(float targetAlpha) {
        isSmoothAlphaAnimating = true;
        this.targetAlpha = targetAlpha;
    }

    public void smoothAnimation(float delta) {
        if (!isSmoothAlphaAnimating) return;

        // Scaling by frame time keeps the pace roughly independent of frame rate.
        float speed = delta * 3f;

        currentAlpha = Lerp.lerp(currentAlpha, targetAlpha, speed);
        animationListener.onPropertyChanged(currentAlpha);

        // Progress moves at the same speed as the value, so the end fires when progress is near
        // 1000, even if the value has not quite reached its target.
        progress = Lerp.lerp(progress, 1000, speed);
        if (progress > 995f) {
            animationListener.onAnimationEnd(targetAlpha);
            isSmoothAlphaAnimating = false;
        }
    }

    public interface AnimationListener {
        void onAnimationEnd(float targetAlpha);
        void onPropertyChanged(float currentAlpha);
    }

    public boolean isSmoothAlphaAnimating() {
        return isSmoothAlphaAnimating;
    }

    public void resetProgress() {
        progress = 0;
    }
}
