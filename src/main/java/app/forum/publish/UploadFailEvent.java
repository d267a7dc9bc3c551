package app.forum.publish;

/**
 * Posted when uploading a thread being published has failed.
 */
public class UploadFailEvent {
}
