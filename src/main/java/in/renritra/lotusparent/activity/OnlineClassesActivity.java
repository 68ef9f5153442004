/*
 * Lists a student's online classes fetched from the server and joins the chosen one through the
 * Zoom SDK. onCreate starts SDK initialization through InitAuthSDKHelper, then fires two
 * independent HTTP GETs: one fills onlineClassesList and the RecyclerView, the other builds rows
 * in the schedule table. The initialization result arrives in onZoomSDKInitializeResult, which
 * configures meeting settings, registers this activity as meeting listener and tries auto login,
 * toggling the progress panel. Tapping a class sends an attendance request and joins the meeting
 * without waiting between the two. onDestroy unregisters the listener and UI delegate and resets
 * the helper; both requests read MainActivity's static inEID and inStudentID.
 */
package in.renritra.lotusparent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.adapters.OnlineClassesRecyclerAdapter;
import in.renritra.lotusparent.helper.InitAuthSDKCallback;
import in.renritra.lotusparent.helper.InitAuthSDKHelper;
import in.renritra.lotusparent.helper.JoinMeetingHelper;
import in.renritra.lotusparent.models.OnlineClasses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.sdk.InMeetingNotificationHandle;
import us.zoom.sdk.MeetingInviteMenuItem;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomUIDelegate;

public class OnlineClassesActivity extends AppCompatActivity implements InitAuthSDKCallback, MeetingServiceListener, View.OnClickListener {

    private final static String TAG = "Lotus";
    private View mProgressPanel;
    private RecyclerView recyclerViewParent;
    private List<OnlineClasses> onlineClassesList = new ArrayList<>();

    private ZoomSDK mZoomSDK;
    /**
     * Notification handler installed by setCustomizedNotificationData; on return to an ongoing
     * meeting it brings MainActivity to the front with the RETURN_TO_CONF action. NEW_TASK is
     * added only for non-Activity contexts, because Android requires it when starting an activity
     * outside an Activity context.
     */
    InMeetingNotificationHandle handle = new InMeetingNotificationHandle() {
        @Override
        public boolean handleReturnToConfNotify(Context context, Intent intent) {
            Intent launchIntent = new Intent(context, MainActivity.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if(!(context instanceof Activity)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            launchIntent.setAction("action.RETURN_TO_CONF");
            context.startActivity(launchIntent);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_classes);

        setTitle("Online Classes Schedule");

        recyclerViewParent = findViewById(R.id.rv_onlineclasses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewParent.setLayoutManager(layoutManager);
        recyclerViewParent.setHasFixedSize(true);

        mZoomSDK = ZoomSDK.getInstance();

        // With a user already logged in, the activity closes before mProgressPanel is looked up or
        // any request is sent, so no schedule loads.
        if(mZoomSDK.isLoggedIn()) {
            finish();
            return;
        }
        mProgressPanel = findViewById(R.id.progressPanel);
        mProgressPanel.setVisibility(View.GONE);
        // The outcome is reported later through the InitAuthSDKCallback methods this activity
        // implements, not by this call.
        InitAuthSDKHelper.getInstance().initSDK(this, this);
        // The two loads run in parallel; their callbacks can arrive in either order and do not
        // depend on each other.
        LoadOnlineClassesScheduleInformation();
        LoadSchedule();

        // When the SDK is already initialized the listener is registered here and 720p is turned
        // on, while the success callback turns 720p off, so the final setting depends on which
        // path runs last.
        if(mZoomSDK.isInitialized()){

            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            zoomSDK.getMeetingService().addListener(this);
            zoomSDK.getMeetingSettingsHelper().enable720p(true);

        }
    }

    private void LoadOnlineClassesScheduleInformation()
    {
        // The query packs a procedure name and "@Name~value" pairs separated by pipes, e.g. EID 5
        // and StudentID 42 give data=OnlineClasses_getForApp|@EID~5|@StudentID~42.
        String url = BuildConfig.SERVER_URL + "/api/SPValues?data=OnlineClasses_getForApp|@EID~"+MainActivity.inEID+"|@StudentID~"+ MainActivity.inStudentID ;
        AsyncHttpClient httpClient = new AsyncHttpClient();

        httpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // A missing key or non-integer OCID makes getString/getInt throw, ending the loop;
                // entries added before the throw stay in onlineClassesList, but no adapter is set,
                // so nothing is shown.
                try {
                    String str = new String(responseBody, "UTF-8");
                    JSONArray jarOnlineExam = new JSONArray(str);
                    for(int i = 0; i< jarOnlineExam.length();i++)
                    {
                        JSONObject itemOnlineExam = jarOnlineExam.getJSONObject(i);

                        String SubName = itemOnlineExam.getString("SubName");
                        String MeetingName = itemOnlineExam.getString("MeetingName");
                        String FromDate = itemOnlineExam.getString("FromDate");
                        String ToDate = itemOnlineExam.getString("ToDate");
                        String FromTime = itemOnlineExam.getString("FromTime");
                        String ToTime = itemOnlineExam.getString("ToTime");
                        String MeetingID = itemOnlineExam.getString("MeetingID");
                        String Password = itemOnlineExam.getString("Password");
                        int OCID = itemOnlineExam.getInt("OCID");

                        OnlineClasses onlineClasses = new OnlineClasses(SubName, MeetingName, FromDate, ToDate, FromTime, ToTime, MeetingID, Password, OCID);
                        onlineClassesList.add(onlineClasses);
                    }

                    // The adapter gets the same list the click handler indexes, so an item
                    // position maps directly to an onlineClassesList entry.
                    OnlineClassesRecyclerAdapter adapterParent = new OnlineClassesRecyclerAdapter(onlineClassesList);
                    recyclerViewParent.setAdapter(adapterParent);

                    adapterParent.setOnItemClickListener(new OnlineClassesRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            startOnlineClass(position);
                        }
                    });

                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // HTTP failures are ignored here, leaving the list empty with no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int retryNo){

            }

        });
    }

    /**
     * position must be a valid index into onlineClassesList. Attendance and join are started one
     * after the other without waiting, so the join proceeds whether or not attendance is recorded.
     */
    public void startOnlineClass(int position)
    {
        mZoomSDK.getMeetingService();

        SaveOnlineClassAttendance(onlineClassesList.get(position).getOCID());

        JoinMeetingHelper.getInstance().joinMeetingWithNumber(this, onlineClassesList.get(position).getMeetingID(), onlineClassesList.get(position).getPassword());
    }

    private void SaveOnlineClassAttendance(int OptionalID)
    {
        String url = BuildConfig.SERVER_URL + "/api/SPValues?data=OCAttendance_insert|@EID~"+MainActivity.inEID+"|@StudentID~"+ MainActivity.inStudentID +"|@OCID~"+ OptionalID  ;
        AsyncHttpClient httpClient = new AsyncHttpClient();

        httpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(OnlineClassesActivity.this, "Attendance not recorded", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int retryNo){

            }

        });
    }


    /**
     * On any error code a long toast shows both codes and nothing is registered. On success the
     * settings, meeting listener, notification handler, auto login and invite-menu delegate are
     * set up in that order.
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {

        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Toast.makeText(this, "Failed to initialize Online Classes. Error: " + errorCode
                    + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        } else {

            ZoomSDK zoomSDK = ZoomSDK.getInstance();

            zoomSDK.getMeetingSettingsHelper().enable720p(false);

            zoomSDK.getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);

            zoomSDK.getMeetingService().addListener(this);

            ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedNotificationData(null, handle);

            // A result of 0 shows the progress panel and any other value hides it; the panel is
            // hidden again only by the uninitialized branch of onMeetingStatusChanged.
            int result = mZoomSDK.tryAutoLoginZoom();
            if(result == 0){
                showProgressPanel(true);
            } else {
                showProgressPanel(false);
            }

            ZoomSDK.getInstance().getZoomUIService().setZoomUIDelegate(new ZoomUIDelegate() {
                @Override
                public boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> menuList) {

                    // Each invite-button click appends an "SDK Contacts" item to the SDK's menu
                    // list; choosing it only logs the invite's topic, content, URL and meeting ID.
                    MeetingInviteMenuItem menuItem = new MeetingInviteMenuItem("SDK Contacts", R.drawable.zm_invite_contacts, new MeetingInviteMenuItem.MeetingInviteAction() {
                        @Override
                        public void onItemClick(Context context, MeetingInviteMenuItem.MeetingInviteItemInfo meetingInviteItemInfo) {
                            Log.d(TAG, "onItemClick:" + meetingInviteItemInfo.getTopic() + ":"
                                    + meetingInviteItemInfo.getContent() + ":"
                                    + meetingInviteItemInfo.getMeetingUrl() + ":"
                                    + meetingInviteItemInfo.getMeetingId()
                            );
                        }
                    });

                    menuList.add(menuItem);
                    return false;
                }
            });
        }
    }

    /**
     * When the SDK is not initialized this prompts the user and restarts initialization; when it
     * is initialized the click does nothing.
     */
    @Override
    public void onClick(View v) {
        if(!mZoomSDK.isInitialized()){
            Toast.makeText(this, "Init SDK First", Toast.LENGTH_SHORT).show();
            InitAuthSDKHelper.getInstance().initSDK(this, this);
            return;
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        Log.e(TAG, "onZoomAuthIdentityExpired");

    }

    private void showProgressPanel(boolean show){
        if(show){
            mProgressPanel.setVisibility(View.VISIBLE);
        } else {
            mProgressPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Every status change is logged; only CONNECTING with the customized meeting UI enabled leads
     * to showMeetingUi, and an uninitialized SDK just hides the progress panel.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.d(TAG, "onMeetingStatusChanged " + meetingStatus);
        if(!ZoomSDK.getInstance().isInitialized()) {
            showProgressPanel(false);
            return;
        }
        if(ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled() &&
                meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
            showMeetingUi();

        }

    }

    /**
     * Both branches open MainActivity; only when the "enable_rawdata" preference is false (its
     * default) is the extra from=3 added. setFlags replaces any earlier flags, leaving only
     * REORDER_TO_FRONT.
     */
    private void showMeetingUi() {
        if(ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()){
            Intent intent;

            SharedPreferences preferences = getSharedPreferences("UI_Setting", MODE_PRIVATE);
            boolean hostVideo = preferences.getBoolean("enable_rawdata", false);

            if(hostVideo) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("from", 3);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * Also runs after the early finish in onCreate, so cleanup happens even when no listener was
     * added.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(ZoomSDK.getInstance().getMeetingService() != null)
            ZoomSDK.getInstance().getMeetingService().removeListener(this);
        ZoomSDK.getInstance().getZoomUIService().setZoomUIDelegate(null);
        InitAuthSDKHelper.getInstance().reset();
    }

    /**
     * An empty array hides the card and any other array shows it; each object becomes one table
     * row of subject, meeting name, start time and end time. cardSchedule is final so the
     * anonymous handler can capture it.
     */
    private void LoadSchedule()
    {
        final CardView cardSchedule = this.findViewById(R.id.cardSchedule);

        String url = BuildConfig.SERVER_URL + "/api/SPValues?data=OnlineClassesScheduled_getForApp|@EID~"+MainActivity.inEID+"|@StudentID~"+ MainActivity.inStudentID;
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {

                    String str = new String(responseBody, "UTF-8");
                    JSONArray jarCIC = new JSONArray(str);

                    TableLayout tlClassSchedule = findViewById(R.id.tlClassSchedule);

                    if(jarCIC.length() == 0)
                        cardSchedule.setVisibility(View.GONE);
                    else
                        cardSchedule.setVisibility(View.VISIBLE);

                    // View ids come from r plus 11 to 14, e.g. row 0 gets 11–14 and row 1 gets
                    // 12–15.
                    for(int r = 0; r< jarCIC.length();r++)
                    {
                        TableRow tblRow = new TableRow(getApplication());
                        tblRow.setLayoutParams(getLayoutParams());

                        JSONObject jo = jarCIC.getJSONObject(r);

                        tblRow.addView(getTextView(r+11, jo.getString("SubName"),Color.BLACK, Typeface.NORMAL,12,250));
                        // A width of 0 makes getTextView skip setWidth, so the meeting name column
                        // sizes to its content.
                        tblRow.addView(getTextView(r+12, jo.getString("MeetingName"),Color.BLACK, Typeface.ITALIC,10,0));
                        tblRow.addView(getTextView(r+13, jo.getString("FromTime"),Color.parseColor("#018786"), Typeface.ITALIC,12,210));
                        tblRow.addView(getTextView(r+14, jo.getString("ToTime"),Color.parseColor("#018786"), Typeface.ITALIC,12,210));

                        tlClassSchedule.addView(tblRow,getTblLayoutParams());
                    }

                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int retryNo){

            }
        });
    }

    /**
     * Rows fill the table width and wrap their height; setMargins takes pixels, giving 2 px on the
     * left and bottom.
     */
    private TableLayout.LayoutParams getLayoutParams(){
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams(){
        TableLayout.LayoutParams tblparams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
        return tblparams;
    }


    /**
     * A width of 0 or less leaves the width to the layout. The int passed to setTextSize is read
     * as scaled pixels (sp), while padding and width are raw pixels.
     */
    private AppCompatTextView getTextView(int id, String title, int color, int typeface, int fontSize, int width){
        AppCompatTextView tv = new AppCompatTextView(this);
        if(width > 0)
            tv.setWidth(width);
        tv.setId(id);
        tv.setTextSize(fontSize);
        tv.setText(title);
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        return tv;
    }
}
