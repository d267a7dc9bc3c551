/*
 * Mutable bag of profile fields with no checks; every String and the audio object start null and
 * every int starts 0, except photos, which starts as an empty list. Values are stored exactly as
 * set, with no copying or parsing.
 */
package com.galdetor.forum.entity.my;

import java.util.ArrayList;
import java.util.List;

/**
 * The make-friends profile fields the edit screen saves.
 */
public class EditInfoEntity {

    /**
     * One String rather than a list, kept apart from photos, so deletions and new photos are
     * tracked separately.
     */
    private String photo_del_ids;
    /**
     * Int flag, compared with 1; 0 until set.
     */
    private int sync_avatar;
    /**
     * Starts as an empty ArrayList, so getPhotos is never null unless setPhotos(null) is called;
     * setPhotos stores the given list itself, not a copy.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Null until set, which leaves no voice clip.
     */
    private AudioInfoEntity audio;
    private String declaration;
    /**
     * gender and want_gender are ints while birthday, height, weight and the other profile items
     * are Strings, so only the ints have a numeric default of 0.
     */
    private int gender;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String birthday;
    private String height;
    private String weight;
    private String education;
    private String job;
    private String income;
    private int want_gender;
    private String house;
    private String car;
    private String marital_status;
    /**
     * Int whose default 0 is also what a never-set value reads as.
     */
    private int privacy_status;

    public String getPhoto_del_ids() {
        return photo_del_ids;
    }

    public void setPhoto_del_ids(String photo_del_ids) {
        this.photo_del_ids = photo_del_ids;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    public void setSync_avatar(int sync_avatar) {
        this.sync_avatar = sync_avatar;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getWant_gender() {
        return want_gender;
    }

    public void setWant_gender(int want_gender) {
        this.want_gender = want_gender;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public void setPrivacy_status(int privacy_status) {
        this.privacy_status = privacy_status;
    }
}
