/*
 * Only onError and onSuccess must be written. onBefore and onAfter default to doing nothing, so
 * overriding them is optional.
 */
package com.galdetor.forum.entity;

import app.net.http.HttpRequest;

/**
 * Callback of the app's own HTTP requests (ApiRequest/HttpClient): onBefore when the request goes
 * out, then onSuccess with the parsed reply or onError, then onAfter.
 */
public abstract class ResultCallback<T> {

    public void onBefore(HttpRequest request) {
    }

    public void onAfter() {
    }

    public abstract void onError(HttpRequest request, Exception e, int id);

    public abstract void onSuccess(T response);
}
