package com.galdetor.forum.entity.pai;

/**
 * Reply of the make-friends appointment list.
 */
public class PaiFriendChooseEntity {
}
