/*
 * Adapts ResultCallback so that subclasses override only the hooks they need.
 */
package app.config;

import com.galdetor.forum.entity.ResultCallback;

import app.net.http.HttpRequest;

public abstract class BaseResultCallback<T> extends ResultCallback<T> {

    public BaseResultCallback() {
    }

    @Override
    public void onBefore(HttpRequest request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    /**
     * onError and onSuccess do nothing here, so calling super from them has no effect.
     */
    @Override
    public void onError(HttpRequest request, Exception e, int id) {
    }

    @Override
    public void onSuccess(T response) {
    }


}
