/*
 * Plain holder of swipe-back settings that SlideBack reads field by field. Its Builder fills one
 * config in place and hands back that same object. Unset fields keep the defaults declared here:
 * left position, sensitivity 1, distance threshold 0.25, maxVelocity 5, scrim start alpha 0.8, and
 * enabled.
 */
package app.swipe.back.model;

import com.r0adkll.slidr.model.SlidrPosition;

/**
 * Settings of the swipe-back gesture of one activity; made with {@link Builder}.
 */
public class SlideConfig {

    /**
     * Passed to Slidr as its primary color.
     */
    public int themeColor;
    /** Width in pixels of the edge the swipe must start in; 0 lets it start anywhere. */
    public int edgeSize;
    /**
     * Side the swipe starts from; LEFT unless set.
     */
    public SlidrPosition position = SlidrPosition.LEFT;
    public float sensitivity = 1f;
    public int scrimColor;
    /**
     * Share of the screen the drag must pass before release finishes the slide; 0.25 by default.
     */
    public float distanceThreshold = 0.25f;
    /** Pixels the activity is already moved by when the swipe starts. */
    public int offset;
    /**
     * Passed by SlideBack to Slidr's velocity threshold.
     */
    public int maxVelocity = 5;
    public float scrimStartAlpha = 0.8f;
    public boolean enabled = true;
    /** Duration in ms of the settle animation after the finger is lifted. */
    public int animationDuration;
    /**
     * Optional; SlideBack adds no callback adapter when this is null.
     */
    public SlideListener listener;

    public static class Builder {

        /**
         * The Builder owns one config from the start, and every setter writes into it.
         */
        private final SlideConfig config = new SlideConfig();

        public Builder setThemeColor(int color) {
            config.themeColor = color;
            return this;
        }

        public Builder setEdgeSize(int edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public Builder setPosition(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public Builder setSensitivity(float sensitivity) {
            config.sensitivity = sensitivity;
            return this;
        }

        public Builder setScrimColor(int color) {
            config.scrimColor = color;
            return this;
        }

        public Builder setDistanceThreshold(float threshold) {
            config.distanceThreshold = threshold;
            return this;
        }

        public Builder setOffset(int offset) {
            config.offset = offset;
            return this;
        }

        public Builder setMaxVelocity(int velocity) {
            config.maxVelocity = velocity;
            return this;
        }

        public Builder setScrimStartAlpha(float alpha) {
            config.scrimStartAlpha = alpha;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setAnimationDuration(int duration) {
            config.animationDuration = duration;
            return this;
        }

        public Builder setListener(SlideListener listener) {
            config.listener = listener;
            return this;
        }

        /**
         * Returns the same object each time, so setter calls after build still change a config
         * that was handed out earlier.
         */
        public SlideConfig build() {
            return config;
        }
    }
}
