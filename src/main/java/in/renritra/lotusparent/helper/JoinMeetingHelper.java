package in.renritra.lotusparent.helper;

import android.content.Context;

import in.renritra.lotusparent.activity.MainActivity;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/** Joins a meeting by number and password under the student's name. */
public class JoinMeetingHelper {
    private static JoinMeetingHelper mJoinMeetingHelper;

    public static synchronized JoinMeetingHelper getInstance() {
        if (mJoinMeetingHelper == null) {
            mJoinMeetingHelper = new JoinMeetingHelper();
        }
        return mJoinMeetingHelper;
    }

    /** Answers the SDK's result, or -1 while the SDK is not initialised. */
    public int joinMeetingWithNumber(Context context, String meetingNo, String meetingPassword) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService == null) {
            return -1;
        }
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = meetingNo;
        params.password = meetingPassword;
        params.displayName = MainActivity.strStudentName;
        return meetingService.joinMeetingWithParams(context, params);
    }
}
