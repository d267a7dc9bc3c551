package app.forum.core.request;

import app.base.ApiRequest;

/**
 * Request helper for the phone verification screens; replies are parsed into T.
 */
public class VerifyRequest<T> extends ApiRequest<T> {
}
