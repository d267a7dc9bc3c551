/*
 * Event filled through setters; until one is called, the field keeps 0 or null.
 */
package app.state.thread;

import app.base.StringHolder;

/**
 * Opens the reward ranking of a user sent by the web page; value is the web view tag.
 */
public class RewardTopListEvent extends StringHolder {

    /**
     * Id of the user whose ranking opens.
     */
    public int id;

    public String name;

    /**
     * Picture of that user, as the page sent it.
     */
    public String avator;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
