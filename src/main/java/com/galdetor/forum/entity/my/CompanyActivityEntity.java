package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class CompanyActivityEntity {

    public static class DataEntity {
    }

    public static class ExtItemEntity {

        public static class ShareBean {
        }

        public static class TabsBean {
        }
    }
}
