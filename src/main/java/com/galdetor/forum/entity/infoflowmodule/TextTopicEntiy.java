package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the text topic module (type 217).
 */
public class TextTopicEntiy {
}
