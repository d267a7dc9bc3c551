/*
 * Describes a sort type by name and, through the nested DataBean, one field with a kind id and a
 * list of choices. Both types implement Serializable, so either can travel inside a serialized
 * object.
 */
package com.galdetor.forum.entity.forum;

import java.io.Serializable;
import java.util.List;

/**
 * A sort type (classified-info category) a post in a forum can be published under: its name, and
 * as DataBean one field of it, e.g. a single-choice field with its options.
 */
public class SortTypeEntity implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** One field of a sort type: its kind id and, for a choice field, its options. */
    public static class DataBean implements Serializable {

        /**
         * The kind id of the field; a DataBean that was never set reports 0.
         */
        private int kindid;
        /**
         * The options list is returned as stored, not copied, and is null for a field that was
         * never given options.
         */
        private List<MultiLevelEntity> select;

        public int getKindid() {
            return kindid;
        }

        public void setKindid(int kindid) {
            this.kindid = kindid;
        }

        public List<MultiLevelEntity> getSelect() {
            return select;
        }

        public void setSelect(List<MultiLevelEntity> select) {
            this.select = select;
        }
    }
}
