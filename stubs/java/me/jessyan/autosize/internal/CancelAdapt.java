// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: marks an activity that is not adapted.
package me.jessyan.autosize.internal;

/** Marks an activity whose density is left alone; the stand-in leaves every density alone. */
public interface CancelAdapt {
}
