/*
 * Plain holder for one progress value as text; the value is neither parsed nor checked against a
 * range.
 */
package app.forum.publish;

/**
 * Posted while a thread's attachments upload: progress is the percentage done, as text.
 */
public class UploadProgressEvent {

    private String progress;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
