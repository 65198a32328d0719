// Stand-in for GeckoLib's AnimationController: picks and times one animation per frame.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private boolean needsStart;
    private double startTick;
    private State animationState = State.STOPPED;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.transitionTicks = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public String getName() {
        return name;
    }

    public State getAnimationState() {
        return animationState;
    }

    /** Forgets the current animation, so setting the same one again starts it over. */
    public void forceAnimationReset() {
        currentAnimation = null;
    }

    public void setAnimation(RawAnimation animation) {
        // A null animation throws here, whereas GeckoLib treats null, or a chain with no stages,
        // as stopping the controller.
        if (!animation.equals(currentAnimation)) {
            currentAnimation = animation;
            needsStart = true;
        }
    }

    /** Plays a triggerable animation over whatever the handler picks, until it ends. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        triggeredAnimation = animation;
        currentAnimation = animation;
        needsStart = true;
        return true;
    }

    /**
     * Runs the handler (unless a triggered animation is playing) and times the animation: first
     * the transition ticks, then each stage for its length; a looped stage never ends.
     */
    public void process(AnimationState<T> state, double tick, ToDoubleFunction<String> lengthTicks) {
        // Only the timing and state are tracked: no keyframes are read and no bone is moved,
        // whereas GeckoLib's controller applies the animation to the model's bones.
        state.withController(this);
        if (triggeredAnimation == null && stateHandler.handle(state) == PlayState.STOP) {
            currentAnimation = null;
            animationState = State.STOPPED;
            return;
        }
        if (currentAnimation == null) {
            animationState = State.STOPPED;
            return;
        }
        if (needsStart) {
            startTick = tick;
            needsStart = false;
        }
        double elapsed = tick - startTick;
        if (elapsed < transitionTicks) {
            animationState = State.TRANSITIONING;
        } else if (finished(currentAnimation, elapsed - transitionTicks, lengthTicks)) {
            animationState = State.STOPPED;
            triggeredAnimation = null;
        } else {
            animationState = State.RUNNING;
        }
    }

    private static boolean finished(RawAnimation animation, double played, ToDoubleFunction<String> lengthTicks) {
        double left = played;
        for (RawAnimation.Stage stage : animation.getAnimationStages()) {
            if (stage.loops()) {
                return false;
            }
            double length = lengthTicks.applyAsDouble(stage.animationName());
            if (left <= length) {
                return false;
            }
            left -= length;
        }
        return true;
    }

    public enum State { RUNNING, TRANSITIONING, PAUSED, STOPPED }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
