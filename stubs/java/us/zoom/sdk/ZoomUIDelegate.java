/* Stand-in for the meeting SDK's UI delegate. */
package us.zoom.sdk;

import android.content.Context;

import java.util.List;

public interface ZoomUIDelegate {
    boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> menuList);
}
