package com.galdetor.forum.entity.forum;

import java.io.Serializable;

/**
 * One sort/filter entry of a forum page, handed whole to the filter popup. No screen reads its
 * fields yet, so it carries none.
 */
public class ForumPlateFilterEntity implements Serializable {
}
