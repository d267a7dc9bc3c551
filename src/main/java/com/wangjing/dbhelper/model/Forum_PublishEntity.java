/*
 * A greenDAO entity for one forum post held on the device. The scalar fields map to their own
 * columns. The picture list goes through ImagePathListConverter, which writes it as one JSON
 * string column and parses it back when the row is read. An entity needs only its setters or
 * constructor, and an id of null lets greenDAO assign one on insert.
 */
package com.wangjing.dbhelper.model;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * A forum post saved on the device while it is sent (and kept when sending fails): its user's
 * uid, title, content, pictures and board (fid, fname), a row of the forum publish table.
 */
@Entity
public class Forum_PublishEntity {

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String forumTitle;
    private String forumContent;
    /**
     * Because of columnType String, the list lives in a single text column; greenDAO calls the
     * nested converter both ways.
     */
    @Convert(converter = ImagePathListConverter.class, columnType = String.class)
    private List<ForumImagePathEntity> imagePathList;
    /**
     * The board's id and name. The five-argument constructor does not set them, so they stay null
     * until setFid and setFname are called.
     */
    private String fid;
    private String fname;

    /**
     * Sets every field except fid and fname. A row loaded through this constructor comes back
     * without its board until the setters are used.
     */
    public Forum_PublishEntity(Long id, String uid, String forumTitle, String forumContent,
                               List<ForumImagePathEntity> imagePathList) {
        this.id = id;
        this.uid = uid;
        this.forumTitle = forumTitle;
        this.forumContent = forumContent;
        this.imagePathList = imagePathList;
    }

    public Forum_PublishEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getForumTitle() {
        return forumTitle;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public String getForumContent() {
        return forumContent;
    }

    public void setForumContent(String forumContent) {
        this.forumContent = forumContent;
    }

    public List<ForumImagePathEntity> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<ForumImagePathEntity> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /** Keeps the pictures in their column as a JSON array. */
    public static class ImagePathListConverter implements PropertyConverter<List<ForumImagePathEntity>, String> {

        @Override
        public List<ForumImagePathEntity> convertToEntityProperty(String databaseValue) {
            // A null column gives a null list, not an empty one, so callers must check for null.
            // "[]" gives an empty list.
            return databaseValue == null ? null : JSON.parseArray(databaseValue, ForumImagePathEntity.class);
        }

        @Override
        public String convertToDatabaseValue(List<ForumImagePathEntity> entityProperty) {
            // Null stays null, so no text is written for a post without a list, while an empty
            // list is written as "[]". The two round-trip differently.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }
}
