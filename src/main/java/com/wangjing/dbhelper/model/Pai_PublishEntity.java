/*
 * A greenDAO entity for one short post held on the device. Text and state have their own columns.
 * The video and the picture list each go through a nested converter that stores them as a JSON
 * string column and parses them back on read, so they are whole copies and not linked rows.
 * Updating the video or pictures means setting the field and saving the entity, which rewrites the
 * whole JSON value.
 */
package com.wangjing.dbhelper.model;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * A short post ("pai") saved on the device while it is sent: its text (with its @ mentions), its
 * sending state (4 is failed), and its video or pictures, a row of the pai publish table.
 */
@Entity
public class Pai_PublishEntity {

    @Id(autoincrement = true)
    private Long id;
    private String atContent;
    /**
     * An int state with no default other than 0 from the no-argument constructor, so a new entity
     * starts at 0 until it is set.
     */
    private int state;
    /**
     * One text column holds the whole PublishVideoEntity as a JSON object, cover, url, size and
     * key together.
     */
    @Convert(converter = PublishVideoConverter.class, columnType = String.class)
    private PublishVideoEntity publishVideoEntity;
    /**
     * A second text column holds the picture paths as a JSON array. A post can carry a value in
     * either column or in both.
     */
    @Convert(converter = ImagePathConverter.class, columnType = String.class)
    private List<ImagePathEntity> imagePath;

    /**
     * The constructor greenDAO uses on read, taking every column in declared order with the
     * converters already applied.
     */
    public Pai_PublishEntity(Long id, String atContent, int state, PublishVideoEntity publishVideoEntity,
                             List<ImagePathEntity> imagePath) {
        this.id = id;
        this.atContent = atContent;
        this.state = state;
        this.publishVideoEntity = publishVideoEntity;
        this.imagePath = imagePath;
    }

    public Pai_PublishEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PublishVideoEntity getPublishVideoEntity() {
        return publishVideoEntity;
    }

    public void setPublishVideoEntity(PublishVideoEntity publishVideoEntity) {
        this.publishVideoEntity = publishVideoEntity;
    }

    public List<ImagePathEntity> getImagePath() {
        return imagePath;
    }

    public void setImagePath(List<ImagePathEntity> imagePath) {
        this.imagePath = imagePath;
    }

    /** Keeps the video in its column as a JSON object. */
    public static class PublishVideoConverter implements PropertyConverter<PublishVideoEntity, String> {

        @Override
        public PublishVideoEntity convertToEntityProperty(String databaseValue) {
            // parseObject fills the fields of PublishVideoEntity through its setters. Null text
            // gives a null video, so a post without one reads back as null.
            return databaseValue == null ? null : JSON.parseObject(databaseValue, PublishVideoEntity.class);
        }

        @Override
        public String convertToDatabaseValue(PublishVideoEntity entityProperty) {
            // Null stays null. Otherwise every getter-exposed field, including w and h even when
            // 0, goes into the JSON.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    /** Keeps the pictures in their column as a JSON array. */
    public static class ImagePathConverter implements PropertyConverter<List<ImagePathEntity>, String> {

        @Override
        public List<ImagePathEntity> convertToEntityProperty(String databaseValue) {
            // Null text gives a null list, and "[]" gives an empty one, so callers must handle
            // both.
            return databaseValue == null ? null : JSON.parseArray(databaseValue, ImagePathEntity.class);
        }

        @Override
        public String convertToDatabaseValue(List<ImagePathEntity> entityProperty) {
            // The same null rule as the video converter, so a null list and an empty list are
            // stored differently.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }
}
