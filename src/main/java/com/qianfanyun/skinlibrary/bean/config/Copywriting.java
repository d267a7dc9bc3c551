package com.qianfanyun.skinlibrary.bean.config;

/**
 * The names the skin config gives things: a topic, and a short post ("pai").
 */
public class Copywriting {

    private String topic_name;
    private String pai_name;

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getPai_name() {
        return pai_name;
    }

    public void setPai_name(String pai_name) {
        this.pai_name = pai_name;
    }
}
