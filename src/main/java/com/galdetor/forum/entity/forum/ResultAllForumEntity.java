/*
 * Models the all-forums reply as a three-level tree: DataEntity holds parent ForumsEntity entries,
 * each holding SubforumEntity children, and each child holds a ThemeTypeEntity of post types. The
 * types carry state only, so callers walk forums, then subforum, then type, and must check each
 * level for null because an instance that was never filled keeps null references. Getters hand
 * back the stored lists rather than copies, so edits made through them change the entity.
 */
package com.galdetor.forum.entity.forum;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply listing all forums: parent forums each with their sub forums.
 */
public class ResultAllForumEntity extends BaseEntity<ResultAllForumEntity.DataEntity> {

    /**
     * The parent forums.
     */
    public static class DataEntity {

        /**
         * Stored unchanged, so the order is kept as given; null until set.
         */
        private List<ForumsEntity> forums;

        public List<ForumsEntity> getForums() {
            return forums;
        }

        public void setForums(List<ForumsEntity> forums) {
            this.forums = forums;
        }

        /**
         * A parent forum: its sub forums, whether more can be loaded (showextra 1) and whether it
         * is the selected one in the list.
         */
        public static class ForumsEntity {

            /**
             * An int here while SubforumEntity.fid is a String, so comparing ids across the two
             * levels needs a conversion on one side.
             */
            private int fid;
            /**
             * Unset it reads 0, which is not the value 1 that the class comment gives for more
             * being loadable.
             */
            private int showextra;
            private List<SubforumEntity> subforum;
            /**
             * Defaults to false; its accessors are isSelected() and setIsSelected(boolean), so
             * renaming the field leaves them unchanged.
             */
            private boolean isSelected;
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public int getShowextra() {
                return showextra;
            }

            public void setShowextra(int showextra) {
                this.showextra = showextra;
            }

            public List<SubforumEntity> getSubforum() {
                return subforum;
            }

            public void setSubforum(List<SubforumEntity> subforum) {
                this.subforum = subforum;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            /**
             * A sub forum: id, name, logo, whether the user follows it and how many do, the url
             * it opens when is_skip is 1, whether posts in it pick a sort type (is_sort 1) and its
             * post types.
             */
            public static class SubforumEntity {

                /**
                 * A text id, unlike the parent's int fid; compare it with equals, not ==.
                 */
                private String fid;
                private String name;
                private String logo;
                private int isfavor;
                /**
                 * Kept apart from isfavor and no setter touches the other, so a follow toggle has
                 * to set both.
                 */
                private int favors;
                /**
                 * Nothing here ties this flag to url, so url may be null whatever is_skip holds.
                 */
                private int is_skip;
                private String url;
                /**
                 * Unset it reads 0, so such a sub forum counts as not picking a sort type.
                 */
                private int is_sort;
                /**
                 * Null until set, so getTypes() on it can only be reached after a null check.
                 */
                private ThemeTypeEntity type;

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getIsfavor() {
                    return isfavor;
                }

                public void setIsfavor(int isfavor) {
                    this.isfavor = isfavor;
                }

                public int getFavors() {
                    return favors;
                }

                public void setFavors(int favors) {
                    this.favors = favors;
                }

                public int getIs_skip() {
                    return is_skip;
                }

                public void setIs_skip(int is_skip) {
                    this.is_skip = is_skip;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getIs_sort() {
                    return is_sort;
                }

                public void setIs_sort(int is_sort) {
                    this.is_sort = is_sort;
                }

                public ThemeTypeEntity getType() {
                    return type;
                }

                public void setType(ThemeTypeEntity type) {
                    this.type = type;
                }
            }
        }
    }
}
