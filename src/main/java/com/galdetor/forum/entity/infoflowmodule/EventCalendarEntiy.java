package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the event calendar module (type 2105).
 */
public class EventCalendarEntiy {
}
