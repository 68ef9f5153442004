/* Stand-in for the meeting SDK's error codes. */
package us.zoom.sdk;

public final class ZoomError {
    public static final int ZOOM_ERROR_SUCCESS = 0;
}
