package app.base.mvp;

/**
 * View half of a screen that is driven by a presenter of type P.
 */
public interface BaseView2<P extends BasePresenter> {
}
