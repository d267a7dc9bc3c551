package com.galdetor.forum.entity.js;

import java.io.Serializable;

/**
 * Classify-post parameters a web page hands to a chat; passed to ChatActivity as an extra.
 */
public class JsChatClassifyParams implements Serializable {
}
