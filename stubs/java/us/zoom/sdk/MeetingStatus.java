/* Stand-in for the meeting SDK's meeting states. */
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_CONNECTING, MEETING_STATUS_INMEETING, MEETING_STATUS_FAILED
}
