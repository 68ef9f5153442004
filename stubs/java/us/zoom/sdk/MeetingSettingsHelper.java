/* Stand-in for the meeting SDK's settings: it keeps what it is given. */
package us.zoom.sdk;

public class MeetingSettingsHelper {
    private boolean enable720p;
    private boolean showElapseTime;
    private InMeetingNotificationHandle notificationHandle;

    public void enable720p(boolean enable) {
        enable720p = enable;
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
        showElapseTime = enable;
    }

    public void setCustomizedNotificationData(Object data, InMeetingNotificationHandle handle) {
        notificationHandle = handle;
    }

    /** The stand-in has no meeting screen of the app's own. */
    public boolean isCustomizedMeetingUIEnabled() {
        return false;
    }
}
