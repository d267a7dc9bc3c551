package shared.forum.app.event;

/**
 * Bus event: the user's follows changed, so follow lists reload.
 */
public class FollowRefreshEvent {
}
