/*
 * Shows a student's leave history as a table and lets the parent submit a new leave request
 * through a dialog. onCreate inflates the dialog layout once and wires its date-range calendar so
 * the callbacks fill strFromDate and strToDate. It then requests the existing leaves from the
 * server. AddLeave lazily builds and shows the dialog, and SubmitLeave validates the input before
 * SaveLeave sends one GET whose data parameter holds pipe-separated "@Name~value" pairs. The
 * request identifiers come from static fields on MainActivity, which must already be set before
 * this screen opens.
 */
package in.renritra.lotusparent.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EncodingUtils;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeavesActivity extends AppCompatActivity {
    /**
     * Created on the first AddLeave call and reused afterwards; CloseLeaveWindow and SaveLeave
     * dismiss it, so they rely on AddLeave having run first.
     */
    AlertDialog mAlertDialog;
    AlertDialog.Builder mBuilder;
    View mDialogView;
    private DateRangeCalendarView calendar;
    /**
     * Both hold dates as "dd-MMM-yyyy" with English month abbreviations, and both stay null until
     * the calendar reports a selection.
     */
    String strFromDate, strToDate;
    private EditText etLeaveReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaves);
        setTitle("Apply Leave");

        /* Initialize a new instance of LayoutInflater service */
        LayoutInflater inflater = LayoutInflater.from(this);

        /* Inflate the custom layout/view */
        mDialogView = inflater.inflate(R.layout.leave_dialog,null);
        // Initialize a new instance of alert dialog builder object

        mBuilder = new AlertDialog.Builder(this)
                .setView(mDialogView);

        // These views are looked up in the inflated dialog view rather than the activity layout,
        // because they belong to leave_dialog.
        calendar = mDialogView.findViewById(R.id.calendar1);
        etLeaveReason=mDialogView.findViewById(R.id.etLeaveReason);

        calendar.setCalendarListener(new CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar startDate) {
                java.text.DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                strFromDate=df.format(startDate.getTime());
                strToDate=df.format(startDate.getTime());
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                java.text.DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                strFromDate=df.format(startDate.getTime());
                strToDate=df.format(endDate.getTime());

            }
        });

        // The table is filled only here, so a leave submitted later through SaveLeave is not added
        // to it on this screen.
        LoadLeaveInformation();
    }

    /**
     * Reuses the same dialog on every call, so text and dates entered earlier are still there when
     * it is shown again.
     */
    public void AddLeave(View view) {
        // one dialog for the screen: its view can only be shown in one
        if (mAlertDialog == null) {
            mAlertDialog = mBuilder.create();
        }
        mAlertDialog.show();
    }

    public void CloseLeaveWindow(View v) {
        // Depends on AddLeave having created mAlertDialog first.
        mAlertDialog.dismiss();
    }

    public void SubmitLeave(View view){
        if(ValidateData()){
            SaveLeave();
        }
    }
    /**
     * The reason is checked first, so when both the reason and the dates are missing only the
     * reason message appears. Only strFromDate is tested because both calendar callbacks always
     * set the two strings together.
     */
    protected boolean ValidateData(){

        boolean bData=true;
        if(etLeaveReason.getText().toString().trim().isEmpty()){
            Toast.makeText(getApplicationContext(),"Please enter reason",Toast.LENGTH_SHORT).show();
            etLeaveReason.requestFocus();
            bData=false;
        }else if(strFromDate==null){
            Toast.makeText(getApplicationContext(),"Please select leave dates",Toast.LENGTH_SHORT).show();
            bData=false;
        }

        return  bData;
    }
    public void SaveLeave(){
        // The dialog closes before the request is sent, so the result is reported only through a
        // toast.
        mAlertDialog.dismiss();
        // The whole parameter string is passed through Uri.encode as one value, so "|" becomes %7C
        // while "~" stays as it is. Spaces in the reason are encoded too. Client-side encoding is
        // turned off below so the string is not encoded a second time.
        String strUrl=BuildConfig.SERVER_URL + "/api/SPValues?data=" + Uri.encode("StudentLeaves_insert|@EID~"+MainActivity.inEID
                +"|@AYCode~"+MainActivity.inAYCode
                +"|@StudentID~"+MainActivity.inStudentID
                +"|@LeaveFromDate~"+strFromDate
                +"|@LeaveToDate~"+strToDate
                +"|@Purpose~"+etLeaveReason.getText()
                +"|@UserID~"+MainActivity.inUID);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setURLEncodingEnabled(false);
        client.get(strUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // Any 2xx response counts as submitted; the response body is not read.
                Toast.makeText(getApplicationContext(),"Leave Submitted",Toast.LENGTH_LONG).show();

            }

            @Override
            public void onRetry(int retryNo) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Non-2xx replies and network errors only show a message, and the entered reason
                // stays in the dialog for a retry.
                Toast.makeText(getApplicationContext(),"Leave not submitted",Toast.LENGTH_LONG).show();
            }
        });

    }



    private void LoadLeaveInformation(){

        // Unlike SaveLeave, this URL is not passed through Uri.encode, and the client's default
        // URL encoding is left on.
        String strUrl=BuildConfig.SERVER_URL + "/api/SPValues?data=StudentLeaves_getFroApp|@EID~"+MainActivity.inEID
                +"|@AYCode~"+MainActivity.inAYCode
                +"|@StudentID~"+MainActivity.inStudentID;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The body is read as ASCII and must be a JSON array with one object per
                    // leave.
                    String strData = EncodingUtils.getAsciiString(response);
                    JSONArray jsonArray = new JSONArray(strData);
                    TableLayout tlLeaveInfo = findViewById(R.id.tlLeaveInfo);
                    // The header row is added once per successful load, before any data rows.
                    TableRow rowHead = new TableRow(getApplication());
                    rowHead.setLayoutParams(getLayoutParams());

                    rowHead.addView(getTextView(1, "From Date", Color.BLACK, Typeface.BOLD));
                    rowHead.addView(getTextView(2, "To Date", Color.BLACK, Typeface.BOLD));
                    rowHead.addView(getTextView(3, "Status", Color.BLACK, Typeface.BOLD));
                    rowHead.addView(getTextView(4, "Comments", Color.BLACK, Typeface.BOLD));
                    tlLeaveInfo.addView(rowHead, getTblLayoutParams());

                    // Each object must have the four string keys read below; a missing key throws,
                    // which stops the loop and leaves the rows added so far in place.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        TableRow row = new TableRow(getApplication());
                        row.setLayoutParams(getLayoutParams());

                        // View IDs come from the row index: row 0 gets 2 to 5, row 1 gets 3 to 6,
                        // and the header uses 1 to 4.
                        row.addView(getTextView(i+2, object.getString("LeaveFromDate"), Color.BLACK, Typeface.NORMAL));
                        row.addView(getTextView(i+3, object.getString("LeaveToDate"), Color.BLACK, Typeface.NORMAL));
                        row.addView(getTextView(i+4, object.getString("StatusName"), Color.BLACK, Typeface.NORMAL));
                        row.addView(getTextView(i+5, object.getString("Comments"), Color.BLACK, Typeface.NORMAL));

                        tlLeaveInfo.addView(row, getTblLayoutParams());
                    }

                } catch (Exception ex) {
                    // Parse errors are only logged, and the table keeps whatever was added before
                    // the error.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onRetry(int retryNo) {
            }

            // On failure the table stays empty and no message is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });

    }

    /**
     * Builds one table cell with text size 10 (sp, the TextView default unit) and 10-pixel padding
     * on each side.
     */
    private AppCompatTextView getTextView(int id, String title, int color, int typeface) {
        AppCompatTextView tv = new AppCompatTextView(this);
        tv.setId(id);
        tv.setTextSize(10);
        tv.setText(title);
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        return tv;
    }

    /**
     * Same cell as the method above, but right-aligns the text when alignEnd is true.
     */
    private AppCompatTextView getTextView(int id, String title, int color, int typeface, boolean alignEnd) {
        AppCompatTextView tv = new AppCompatTextView(this);
        tv.setId(id);
        tv.setTextSize(10);
        tv.setText(title);
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        if (alignEnd) {
            tv.setGravity(Gravity.RIGHT);
        }
        return tv;
    }

    /**
     * Used for each TableRow: full width, height wrapping its content, with a 2-pixel left margin
     * and a 2-pixel bottom margin.
     */
    private TableLayout.LayoutParams getLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    /**
     * Passed when a row is added to the table; unlike getLayoutParams, it sets no margins.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }
}
