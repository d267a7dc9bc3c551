package app.state.thread;

import app.base.StringHolder;

/**
 * Posted when the web page asks to jump to the comments; value is the web view tag.
 */
public class JumpForumCommentEvent extends StringHolder {
}
