/*
 * Holds only enums, which the camera screen compares by identity; CAMERA_USE_MODE travels between
 * screens as a Serializable intent extra.
 */
package com.galdetor.forum.activity.publish.camera;

/**
 * Settings shared by the camera screen and its presenter.
 */
public class CameraConfig {

    /** Whether the shutter takes a photo or records a video. */
    public enum CAPTURE_MODE {
        PHOTO, VIDEO
    }

    /** Recording speed; the value scales the recorded time. */
    public enum SPEED {
        SPEED_SLOW(0.5), SPEED_STANDARD(1.0), SPEED_FAST(2.0);

        /**
         * The factor for each speed, e.g. 0.5 for SPEED_SLOW and 2.0 for SPEED_FAST.
         */
        private final double value;

        SPEED(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    /** State of the flash button. */
    public enum FLASH_STATE {
        ON, OFF, DISABLE
    }

    /** What the record button shows. */
    public enum RecordState {
        STATE_BEFORE_RECORD, STATE_CLOCK, STATE_RECORDING, STATE_RECORD_STOP
    }

    /** What the camera or photo picker is opened for. */
    public enum CAMERA_USE_MODE {
        /**
         * The only use mode; CameraActivity treats any other or missing value as not pai.
         */
        PAI
    }
}
