/*
 * Holds a short post: its id, author id and nickname, text, red packet amount, reply count and a
 * list of reply entries. The reply count and the reply list are separate fields, so the count need
 * not match the list's size. Reply is a nested holder with its own id, author id and text.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * One pai (short post) of a list: its author, text, replies and red packet amount.
 */
public class InfoFlowPaiEntity {

    private int id;
    private int user_id;
    private String nickname;
    private String content;
    /**
     * An int amount that defaults to 0 when setRedpkg is never called.
     */
    private int redpkg;
    /**
     * Not derived from replies. setReplies leaves this value unchanged, so it may differ from
     * replies.size().
     */
    private int reply_num;
    /**
     * Null until set. getReplies returns this same list, so adding to it changes the post held
     * here.
     */
    private List<Reply> replies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRedpkg() {
        return redpkg;
    }

    public void setRedpkg(int redpkg) {
        this.redpkg = redpkg;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    /**
     * One reply shown under the post.
     */
    public static class Reply {

        /**
         * The reply's own id, kept apart from the post's id. It defaults to 0.
         */
        private int id;
        private int user_id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
