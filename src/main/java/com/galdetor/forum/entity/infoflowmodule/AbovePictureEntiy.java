package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the picture-above-text module (type 2041).
 */
public class AbovePictureEntiy {
}
