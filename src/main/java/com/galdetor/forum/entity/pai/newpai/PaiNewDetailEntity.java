/*
 * Holds one pai post for the detail screen as flat fields plus nested parts. These are
 * CommonUserEntity for the author and likers, CommonAttachEntity attachments, the nested Share, a
 * PaiRedPackageEntity and TopicEntity.DataEntity topics. All accessors read or write a single
 * field with no checks. A post built in code is therefore just whatever fields were set, with the
 * rest left at 0 or null.
 */
package com.galdetor.forum.entity.pai.newpai;

import com.galdetor.forum.entity.WxParams;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.common.CommonUserEntity;
import com.galdetor.forum.entity.pai.TopicEntity;

import java.util.List;

/**
 * A pai post as the detail screen shows it: author, text, address, attachments, reply and like
 * counts, whether the user liked (1) or collected (1) it, the likers, its share data, red packet
 * and topics. Also built locally for a post still being published (id 0).
 */
public class PaiNewDetailEntity {

    /**
     * 0 is also the int default, so an id that was never set reads the same as a locally built
     * post.
     */
    private int id;
    private CommonUserEntity author;
    private String content;
    private String address;
    private List<CommonAttachEntity> attaches;
    /**
     * reply_num and like_num are counts kept apart from the lists, and nothing ties like_num to
     * the size of liked_users. A local like must update like_num, is_liked and, if shown,
     * liked_users separately, for example moving like_num from 4 to 5.
     */
    private int reply_num;
    private int like_num;
    private int is_liked;
    private int is_collected;
    /**
     * liked_users and attaches are returned as stored, so adding to a returned list changes this
     * post's list. A list left unset is null and must be checked first.
     */
    private List<CommonUserEntity> liked_users;
    /**
     * share and redpackage are null when unset; the red packet's own status is a separate check on
     * top of the null check.
     */
    private Share share;
    private PaiRedPackageEntity redpackage;
    /**
     * topics holds TopicEntity.DataEntity items from the pai package, which carry only a name.
     */
    private List<TopicEntity.DataEntity> topics;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CommonUserEntity getAuthor() {
        return author;
    }

    public void setAuthor(CommonUserEntity author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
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

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public List<CommonUserEntity> getLiked_users() {
        return liked_users;
    }

    public void setLiked_users(List<CommonUserEntity> liked_users) {
        this.liked_users = liked_users;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public PaiRedPackageEntity getRedpackage() {
        return redpackage;
    }

    public void setRedpackage(PaiRedPackageEntity redpackage) {
        this.redpackage = redpackage;
    }

    public List<TopicEntity.DataEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity.DataEntity> topics) {
        this.topics = topics;
    }

    /**
     * Share data of the post, with the WeChat mini program to share to.
     */
    public static class Share {

        private String title;
        private String url;
        private String image;
        private String direct;
        /**
         * wxMiniProgram is a WxParams kept beside the plain title, url, image and direct. It stays
         * null when unset, so a share path using it must check it first.
         */
        private WxParams wxMiniProgram;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public WxParams getWxMiniProgram() {
            return wxMiniProgram;
        }

        public void setWxMiniProgram(WxParams wxMiniProgram) {
            this.wxMiniProgram = wxMiniProgram;
        }
    }
}
