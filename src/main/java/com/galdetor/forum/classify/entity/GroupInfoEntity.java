/*
 * A plain holder filled field by field through its setters; GroupPublishedEntity carries one of
 * these as the group of its data.
 */
package com.galdetor.forum.classify.entity;

/**
 * The user's identity group in a classify category: its name, id and the page that certifies it.
 */
public class GroupInfoEntity {
    private String name_in_category;
    /**
     * An int, so it reads 0 when the reply leaves the id out.
     */
    private int id_in_category;
    /**
     * Kept as the server sent it; nothing in this class reads or checks it.
     */
    private String direct;

    public String getName_in_category() {
        return name_in_category;
    }

    public void setName_in_category(String name_in_category) {
        this.name_in_category = name_in_category;
    }

    public int getId_in_category() {
        return id_in_category;
    }

    public void setId_in_category(int id_in_category) {
        this.id_in_category = id_in_category;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
