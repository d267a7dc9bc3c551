/*
 * Holds a reply with an int ret, a text string and one PaiChatData record of user and message
 * fields. Each String getter in PaiChatData turns null into "". getImage and getU_icon also pass a
 * non-null value through ImageLoader.formatImageUrl, so the getter result can differ from the
 * stored field.
 */
package com.galdetor.forum.entity.pai;

import app.js.upload.ImageLoader;

public class PaiChatEntity {

    public PaiChatData data;
    public int ret;
    public String text;

    public PaiChatData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text!=null?text:"";
    }

    public void setData(PaiChatData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class PaiChatData {

        /**
         * uid is an int with no guard; unset it reads 0.
         */
        public int uid;
        public String u_icon;
        public String u_name;
        public String height;
        public String age;
        public String distance;
        public String message;
        public String image;

        public int getUid() {
            return uid;
        }

        public String getAge() {
            return null!=age?age:"";
        }

        public String getDistance() {
            return null!=distance?distance:"";
        }

        public String getHeight() {
            return null!=height?height:"";
        }

        public String getImage() {
            // The format call runs on every read and is skipped for null, which yields ""
            // directly. Reading the public image field instead returns the unformatted value, and
            // setImage stores the value unchanged.
            return null!=image? ImageLoader.formatImageUrl(image):"";
        }

        public String getMessage() {
            return null!=message?message:"";
        }

        public String getU_icon() {
            return null!=u_icon?ImageLoader.formatImageUrl(u_icon):"";
        }

        public String getU_name() {
            return null!=u_name?u_name:"";
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Stores the raw value; formatting happens only when getU_icon is called.
         */
        public void setU_icon(String u_icon) {
            this.u_icon = u_icon;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
