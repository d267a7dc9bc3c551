/*
 * Immutable: both strings are set once in the constructor and only read afterwards. Neither is
 * checked, so either may be null.
 */
package com.galdetor.forum.entity;

/**
 * One step of a network diagnosis: its name and its result as text.
 */
public class NetworkResultBean {

    private final String name;
    private final String result;

    public NetworkResultBean(String name, String result) {
        this.name = name;
        this.result = result;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }
}
