package app.forum.api;

import app.base.ApiRequest;

/**
 * Request helper of the collection screen; replies are parsed into T.
 */
public class ProgressHelper<T> extends ApiRequest<T> {
}
