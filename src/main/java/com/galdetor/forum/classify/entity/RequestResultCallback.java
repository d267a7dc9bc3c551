/*
 * A single abstract method, so callers may pass a lambda.
 */
package com.galdetor.forum.classify.entity;

/**
 * Told how a classify request ended: 0 when the server answered, 1 on a network error.
 */
public interface RequestResultCallback {
    void result(int code);
}
