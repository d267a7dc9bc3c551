package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the headline banner module (type 2102).
 */
public class HeadlineBannerEntiy {
}
