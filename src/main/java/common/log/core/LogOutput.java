/*
 * A single method receives each finished line with its priority and tag.
 */
package common.log.core;

/**
 * Where formatted log lines are written.
 */
public interface LogOutput {

    void log(int priority, String tag, String message);
}
