/*
 * Holds a countdown's title, end time and direct string as one flat object, with no item list.
 */
package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the countdown module (type 2104).
 */
public class InfoFlowCountDownEntity {

    private String title;
    /**
     * Kept as a raw long with no unit conversion here. It is 0 until set.
     */
    private long end_time;
    private String direct;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
