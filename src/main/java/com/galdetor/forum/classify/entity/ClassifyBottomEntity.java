/*
 * Holds no fields; its nested payment type is empty as well.
 */
package com.galdetor.forum.classify.entity;

/**
 * The bottom bar of a classify detail page; PaymentBean is its payment part.
 */
public class ClassifyBottomEntity {

    public static class PaymentBean {
    }
}
