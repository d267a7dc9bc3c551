/*
 * Holds one row of the topic chooser as an id, a name and a type code.
 */
package com.galdetor.forum.entity.pai;

/**
 * One topic offered when choosing a topic to publish under; type 1 marks a recently used topic,
 * type 2 a hot one.
 */
public class PaiPublishChooseTopicAdapterEntity {

    private int id;
    private String name;
    /**
     * No meaning is given here for a type other than 1 or 2, and an unset type reads 0.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
