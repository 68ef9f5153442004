/*
 * Stand-in for the meeting SDK's meeting service: a join with a meeting number connects and
 * enters the meeting, and each step is reported to the listeners; without one it fails.
 */
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    private final List<MeetingServiceListener> listeners = new ArrayList<>();

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params) {
        if (params.meetingNo == null || params.meetingNo.trim().isEmpty()) {
            report(MeetingStatus.MEETING_STATUS_FAILED, 1);
            return 1;
        }
        report(MeetingStatus.MEETING_STATUS_CONNECTING, 0);
        report(MeetingStatus.MEETING_STATUS_INMEETING, 0);
        return 0;
    }

    private void report(MeetingStatus status, int errorCode) {
        for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingStatusChanged(status, errorCode, 0);
        }
    }
}
