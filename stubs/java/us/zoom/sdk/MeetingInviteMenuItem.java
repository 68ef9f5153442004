/* Stand-in for the meeting SDK's invite menu entry. */
package us.zoom.sdk;

import android.content.Context;

public class MeetingInviteMenuItem {
    private final String label;
    private final int iconId;
    private final MeetingInviteAction action;

    public interface MeetingInviteAction {
        void onItemClick(Context context, MeetingInviteItemInfo meetingInviteItemInfo);
    }

    public static class MeetingInviteItemInfo {
        private String topic, content, meetingUrl;
        private long meetingId;

        public String getTopic() {
            return topic;
        }

        public String getContent() {
            return content;
        }

        public String getMeetingUrl() {
            return meetingUrl;
        }

        public long getMeetingId() {
            return meetingId;
        }
    }

    public MeetingInviteMenuItem(String label, int iconId, MeetingInviteAction action) {
        this.label = label;
        this.iconId = iconId;
        this.action = action;
    }
}
