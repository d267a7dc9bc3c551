/*
 * Mutable holder of the make-friends section with four nested types: Liker for each liker,
 * UserInfo for the profile as texts, UserInfoStatus for per-item switches, and the shared
 * AudioInfoEntity for the voice clip. The state flags are ints, counts come partly as ints and
 * partly as text, and every field is null or 0 until set. Nothing here derives one field from
 * another, so related values such as photos_num and the photos list are kept in step only by
 * whoever sets them.
 */
package com.galdetor.forum.entity.my;

import java.util.List;

/**
 * A user's make-friends (交友) data on the home page: join and review states, VIP flags, likers,
 * photos, declaration, voice, tags, profile and distance.
 */
public class MakeFriendsData {

    private int list_visible;
    /**
     * join_status and join_status_me are separate ints and can differ; nothing here ties one to
     * the other.
     */
    private int join_status;
    private int join_status_me;
    /**
     * Int, 0 until set.
     */
    private int is_friend;
    private int privacy_status;
    /**
     * Int review state, 0 until set.
     */
    private int review_status_me;
    /**
     * admin_need_vip and is_meet_vip are independent int flags, so both, either or neither may be
     * 1.
     */
    private int admin_need_vip;
    private int is_meet_vip;
    /**
     * A String, not an int, so it may hold display text and cannot be summed or compared
     * numerically without parsing.
     */
    private String liker_count;
    /**
     * Int flag, 0 until set.
     */
    private int once_like;
    /**
     * Null when absent; its length is not tied to liker_count, which is stored separately as text.
     */
    private List<Liker> liker_list;
    /**
     * An int kept apart from photos, so it can differ from photos.size(), for example 9 here with
     * 3 photos in the list.
     */
    private int photos_num;
    /**
     * Elements are PhotoInfoEntity, a type declared elsewhere; null when absent.
     */
    private List<PhotoInfoEntity> photos;
    /**
     * Null until set; stored as given.
     */
    private String declaration;
    /**
     * Same AudioInfoEntity type the edit screen saves, so a url and a length in seconds; null
     * until set.
     */
    private AudioInfoEntity audio;
    /**
     * Elements are TagsData, declared elsewhere; null when absent.
     */
    private List<TagsData> tags;
    /**
     * Despite its name this holds a single UserInfo object, not a list.
     */
    private UserInfo list;
    /**
     * Text, not a number, so any unit or rounding is already part of the string.
     */
    private String distance;

    public int getList_visible() {
        return list_visible;
    }

    public void setList_visible(int list_visible) {
        this.list_visible = list_visible;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    public int getJoin_status_me() {
        return join_status_me;
    }

    public void setJoin_status_me(int join_status_me) {
        this.join_status_me = join_status_me;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public void setPrivacy_status(int privacy_status) {
        this.privacy_status = privacy_status;
    }

    public int getReview_status_me() {
        return review_status_me;
    }

    public void setReview_status_me(int review_status_me) {
        this.review_status_me = review_status_me;
    }

    public int getAdmin_need_vip() {
        return admin_need_vip;
    }

    public void setAdmin_need_vip(int admin_need_vip) {
        this.admin_need_vip = admin_need_vip;
    }

    public int getIs_meet_vip() {
        return is_meet_vip;
    }

    public void setIs_meet_vip(int is_meet_vip) {
        this.is_meet_vip = is_meet_vip;
    }

    public String getLiker_count() {
        return liker_count;
    }

    public void setLiker_count(String liker_count) {
        this.liker_count = liker_count;
    }

    public int getOnce_like() {
        return once_like;
    }

    public void setOnce_like(int once_like) {
        this.once_like = once_like;
    }

    public List<Liker> getLiker_list() {
        return liker_list;
    }

    public void setLiker_list(List<Liker> liker_list) {
        this.liker_list = liker_list;
    }

    public int getPhotos_num() {
        return photos_num;
    }

    public void setPhotos_num(int photos_num) {
        this.photos_num = photos_num;
    }

    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public List<TagsData> getTags() {
        return tags;
    }

    public void setTags(List<TagsData> tags) {
        this.tags = tags;
    }

    public UserInfo getList() {
        return list;
    }

    public void setList(UserInfo list) {
        this.list = list;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * A user who liked, and how often (text, e.g. "1.2w").
     */
    public static class Liker {

        /**
         * user_id is an int and reads as 0 when unset; the other three fields read as null.
         */
        private int user_id;
        private String user_name;
        private String avatar;
        /**
         * Text rather than an int; it is stored as is and needs parsing before any arithmetic.
         */
        private String liked_times;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLiked_times() {
            return liked_times;
        }

        public void setLiked_times(String liked_times) {
            this.liked_times = liked_times;
        }
    }

    /**
     * The profile as display texts.
     */
    public static class UserInfo {

        /**
         * Every UserInfo field is a String, including gender and age, so these arrive ready for
         * display and are null when absent.
         */
        private String gender;
        /**
         * Age is text as well; nothing here computes it from a birthday.
         */
        private String age;
        private String constellation;
        private String height;
        private String weight;
        private String education;
        private String job;
        private String income;
        private String house;
        private String car;
        private String marital_status;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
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
    }

    /**
     * Which profile items are switched on (1) or off (0).
     */
    public static class UserInfoStatus {

        /**
         * Covers eight of UserInfo's items; gender, age and height have no switch in this class.
         */
        private int constellation;
        /**
         * Each switch is an int where 1 means on and 0 means off, and 0 is also the default until
         * set.
         */
        private int weight;
        private int education;
        private int job;
        private int income;
        private int house;
        private int car;
        /**
         * marital_status here is an int switch, while the field of the same name in UserInfo is
         * the display String.
         */
        private int marital_status;

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public int getJob() {
            return job;
        }

        public void setJob(int job) {
            this.job = job;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getHouse() {
            return house;
        }

        public void setHouse(int house) {
            this.house = house;
        }

        public int getCar() {
            return car;
        }

        public void setCar(int car) {
            this.car = car;
        }

        public int getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(int marital_status) {
            this.marital_status = marital_status;
        }
    }
}
