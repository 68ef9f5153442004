/*
 * Builds a table of the student's attendance, one row per date and one coloured cell per period.
 * onCreate calls LoadPeriodWiseAttendance, which requests the data asynchronously; the success
 * handler turns each JSON object into a TableRow made of a date cell and six cells labelled 1 to
 * 6. getTextView, getLayoutParams and getTblLayoutParams supply the cell views and layout
 * parameters used while building each row. A failed request adds nothing to the table.
 */
package in.renritra.lotusparent.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EncodingUtils;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendancePeriodWiseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_period_wise);
        setTitle("Period wise Attendance");
        // The request is asynchronous, so onCreate returns with the table as the layout defines
        // it, and rows appear only when the response arrives.
        LoadPeriodWiseAttendance();


    }

    private void LoadPeriodWiseAttendance() {
        String strurl = BuildConfig.SERVER_URL + "/api/SPValues?data=Attendance_getPeriodwise|@EID~" + MainActivity.inEID +
                "|@StudentID~" + MainActivity.inStudentID +
                "|@AYCode~" + MainActivity.inAYCode;

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(strurl, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {

                    // The bytes are decoded as US-ASCII, so characters outside that range in the
                    // response are not kept as sent.
                    String JSONResponse = EncodingUtils.getAsciiString(response);
                    JSONArray jsonArray = new JSONArray(JSONResponse);

                    TableLayout tl = findViewById(R.id.tlAttendance);
                    // Rows are appended in the order of the JSON array, so the server's ordering
                    // decides the table's ordering.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // The row is built with the application context, while its cells use the
                        // activity as context (see getTextView).
                        TableRow tr = new TableRow(getApplication());
                        // These parameters carry 2px left and bottom margins, but the later
                        // tl.addView(tr, getTblLayoutParams()) sets the row's parameters again
                        // with no margins.
                        tr.setLayoutParams(getLayoutParams());



                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Cell ids step by row index: row 0 uses ids 11 to 17, row 1 uses 12 to
                        // 18, and so on.
                        tr.addView(getTextView(i +11, jsonObject.getString("AttDate"), Color.BLACK, Typeface.NORMAL,15));

                        // getString throws if any of the keys "1" to "6" is missing; the catch
                        // then ends the loop, and rows already added stay in the table.
                        String Period1 = jsonObject.getString("1");
                        String Period2 = jsonObject.getString("2");
                        String Period3 = jsonObject.getString("3");
                        String Period4 = jsonObject.getString("4");
                        String Period5 = jsonObject.getString("5");
                        String Period6 = jsonObject.getString("6");

                        // These empty values are always overwritten by the if/else branches below
                        // before use.
                        String P1color = "";
                        String P2color = "";
                        String P3color = "";
                        String P4color = "";
                        String P5color = "";
                        String P6color = "";

                        // green when present in the period, light red otherwise
                        if (Period1.equals("1")) {
                            P1color="#008000";
                        }else{
                            P1color="#F08080";
                        }
                        if (Period2.equals("1")) {
                            P2color="#008000";
                        }else{
                            P2color="#F08080";
                        }
                        if (Period3.equals("1")) {
                            P3color="#008000";
                        }else{
                            P3color="#F08080";
                        }
                        if (Period4.equals("1")) {
                            P4color="#008000";
                        }else{
                            P4color="#F08080";
                        }
                        if (Period5.equals("1")) {
                            P5color="#008000";
                        }else{
                            P5color="#F08080";
                        }
                        if (Period6.equals("1")) {
                            P6color="#008000";
                        }else{
                            P6color="#F08080";
                        }

                        // Each cell's text is only the period number; presence is shown by colour
                        // alone, green when the value is "1" and light red for any other value.
                        tr.addView(getTextView(i + 12, "1", Color.parseColor(P1color), Typeface.BOLD,15));
                        tr.addView(getTextView(i + 13, "2", Color.parseColor(P2color), Typeface.BOLD,15));
                        tr.addView(getTextView(i + 14, "3", Color.parseColor(P3color), Typeface.BOLD,15));
                        tr.addView(getTextView(i + 15, "4", Color.parseColor(P4color), Typeface.BOLD,15));
                        tr.addView(getTextView(i + 16, "5", Color.parseColor(P5color), Typeface.BOLD,15));
                        tr.addView(getTextView(i + 17, "6", Color.parseColor(P6color), Typeface.BOLD,15));
                        // Passing parameters here sets them on the row, so the row fills the
                        // table's width and wraps its height.
                        tl.addView(tr, getTblLayoutParams());

                    }

                } catch (Exception e) {
                    // A parse error stops the loop at the failing object and leaves the table
                    // partly built.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    /**
     * Full width, wrap height, no margins; used when the row is added to the table.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Full width, wrap height, with setMargins(left 2, top 0, right 0, bottom 2) in pixels.
     */
    private TableLayout.LayoutParams getLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 0, 0, 2);
        return params;
    }


    /**
     * Builds one table cell; setTextSize(float) takes scaled pixels, and the 10px padding applies
     * on every side.
     */
    private AppCompatTextView getTextView(int id, String title, int color, int typeface, int Fontsize) {
        AppCompatTextView tv = new AppCompatTextView(this);
        tv.setId(id);
        tv.setTextSize(Fontsize);
        tv.setText(title);
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        // The style (normal or bold) is applied on top of the default typeface.
        tv.setTypeface(Typeface.DEFAULT, typeface);
        return tv;
    }

}
