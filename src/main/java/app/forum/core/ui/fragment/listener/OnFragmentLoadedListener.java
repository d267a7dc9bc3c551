/*
 * One no-argument callback, so it can be written as a lambda.
 */
package app.forum.core.ui.fragment.listener;

/**
 * Told when a fragment has loaded its content.
 */
public interface OnFragmentLoadedListener {

    void onLoaded();
}
