/*
 * Mutable record of one short video whose fields are public and also exposed through getters and
 * setters, so either path changes the same state.
 */
package com.galdetor.forum.entity.infoflowmodule;

/**
 * A short video of a module feed item: its post, cover, text, author and likes. Two entities are
 * equal when their ids are.
 */
public class ShortVideoEntity {

    public int id;
    public String cover;
    public String content;
    public String nickname;
    public String avatar;
    public String direct;
    public int like_num;
    public int is_liked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared: two entities with id 7 but different covers are equal, null or
        // another type gives false, and a subclass instance with id 7 also matches.
        return o instanceof ShortVideoEntity && ((ShortVideoEntity) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps equal entities in the same hash bucket; an id changed while the
        // entity is a HashMap key or in a HashSet will not be found again.
        return id;
    }
}
