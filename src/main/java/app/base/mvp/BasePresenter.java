/*
 * The one call a presenter must handle so its screen can release it when the screen is destroyed.
 */
package app.base.mvp;

/**
 * Presenter half of a screen; released with its screen.
 */
public interface BasePresenter {
    void onDestroy();
}
