/*
 * Carries a single text string for a module that shows a message in place of its content.
 */
package com.galdetor.forum.entity.my;

/**
 * Module (type 140) of a home page that cannot be browsed, with the text shown instead.
 */
public class NoDataEntity {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
