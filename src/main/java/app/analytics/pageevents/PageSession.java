/*
 * An immutable pair of a session id and its start time; trackPage adds the id to its log line when
 * a session is given.
 */
package app.analytics.pageevents;

/**
 * The visit a page event belongs to: its id and when it started.
 */
public class PageSession {
    public final String sessionId;
    public final long startTime;

    public PageSession(String sessionId, long startTime) {
        this.sessionId = sessionId;
        this.startTime = startTime;
    }
}
