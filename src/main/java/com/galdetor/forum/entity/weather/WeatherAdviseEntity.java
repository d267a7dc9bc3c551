/*
 * Plain title-and-detail pair with no logic, one per advice row. It is the element type of the
 * advices list in WeatherDetailDataEntity.
 */
package com.galdetor.forum.entity.weather;

/**
 * One line of the weather advice (temperature, ultraviolet, air, clothing): a title and its detail.
 */
public class WeatherAdviseEntity {

    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
