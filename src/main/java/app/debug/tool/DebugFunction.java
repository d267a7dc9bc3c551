/*
 * Pairs a label, fixed once at construction, with an action whose String result comes from the
 * subclass's call.
 */
package app.debug.tool;

import java.util.concurrent.Callable;

/**
 * A named action that a screen offers in its debug tool; call runs it.
 */
public abstract class DebugFunction implements Callable<String> {

    public final String name;

    public DebugFunction(String name) {
        this.name = name;
    }
}
