package app.state.thread;

import app.base.StringHolder;

/**
 * Posted when the web page cancels a reply, so the client clears its reply state; value is the web view tag.
 */
public class ClientCancelReplyEvent extends StringHolder {
}
