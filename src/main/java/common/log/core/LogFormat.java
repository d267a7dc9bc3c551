/*
 * Holds log settings that cannot change once built. build() hands the builder to the private
 * constructor, which copies each field once, so later builder calls never change a format already
 * built. The builder's setters return the builder, so calls can be chained.
 */
package common.log.core;

/**
 * How log lines are formatted (thread info, the calling methods shown, the tag) and the output
 * they are written to; made with {@link #newBuilder()}.
 */
public class LogFormat {

    public final boolean showThreadInfo;
    public final int methodCount;
    public final int methodOffset;
    public final LogOutput logOutput;
    public final String tag;

    private LogFormat(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        logOutput = builder.logOutput;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * These defaults apply when a setter is not called: thread info is shown, two calling
         * methods are listed, the offset is 0 and the tag is LOG.
         */
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private int methodOffset = 0;
        /**
         * Stays null unless logStrategy is called, and build does not check it.
         */
        private LogOutput logOutput;
        private String tag = "LOG";

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        public Builder methodCount(int count) {
            methodCount = count;
            return this;
        }

        public Builder methodOffset(int offset) {
            methodOffset = offset;
            return this;
        }

        /**
         * Despite its name, this sets the logOutput field.
         */
        public Builder logStrategy(LogOutput output) {
            logOutput = output;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
