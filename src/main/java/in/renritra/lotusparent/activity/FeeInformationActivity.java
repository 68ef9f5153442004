/*
 * Shows a student's fee details on one screen by starting four independent HTTP GET requests from
 * onCreate, each built from the institution, student and academic-year values held statically in
 * MainActivity. Two responses fill TableLayouts row by row (receipts and per-fee-type amounts),
 * one feeds a two-slice pie chart of due against paid, and one sets an HTML text block. The
 * requests run concurrently, so the sections can fill in any order. Only the receipt request's
 * success handler hides the progress bar. Each table gets its header row only when its response
 * holds at least one item.
 */
package in.renritra.lotusparent.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EncodingUtils;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static in.renritra.lotusparent.activity.MainActivity.inAYCode;
import static in.renritra.lotusparent.activity.MainActivity.inEID;
import static in.renritra.lotusparent.activity.MainActivity.inStudentID;

public class FeeInformationActivity extends AppCompatActivity {

    /**
     * Made visible before the requests start and hidden only inside LoadReceiptInfo's success
     * handler, on both its normal and its exception path.
     */
    ProgressBar progressBar;
    /**
     * Assigned and styled in onCreate before LoadFeeChart is called, because that method's
     * response handler writes its data into this field.
     */
    PieChart pieChart;

    /**
     * Slice colours applied in entry order by LoadFeeChart: the first goes to the Due Amount slice
     * and the second to the Paid Amount slice.
     */
    public static final int[] MY_COLORS = {
            Color.rgb(255, 136, 0), Color.rgb(0, 191, 243)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_information);
        setTitle("Fee Information");

        progressBar = findViewById(R.id.progressBar);

        // Shown before any request is sent; the calls below return at once and fill the screen
        // later as each response arrives.
        progressBar.setVisibility(View.VISIBLE);
        LoadReceiptInfo();

        LoadFeeInformation();

        // The chart is set up before LoadFeeChart runs, so the data that handler sets lands on an
        // already styled chart.
        pieChart = findViewById(R.id.idPieChart);
        pieChart.setRotationEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        // The hole radius is a percentage of the chart radius, so 50f leaves a ring half the
        // radius thick.
        pieChart.setHoleRadius(50f);
        // Alpha 110 out of 255 makes the white circle around the hole partly see-through.
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleColor(Color.WHITE);

        Legend l = pieChart.getLegend();
        l.setEnabled( false);

        Description d = pieChart.getDescription();
        d.setEnabled(false);

        // Plays a 1.4-second ease-in-out reveal along the Y axis.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        LoadFeeChart();

        LoadContent();
    }

    /**
     * Fetches the document named BankInformation for this student and year and renders its
     * PageContent field as HTML in tvInformation.
     */
    private void LoadContent()
    {
        final String SERVER_URL = BuildConfig.SERVER_URL + "/api/SPValues?data=AppDocuments_getForParentApp";
        // Parameters are appended to the query as pipe-prefixed @Name~value pairs; EID 5, student
        // 42 and year 7 give |@EID~5|@StudentID~42|@AYCode~7|@DocumentName~BankInformation. This
        // request sends the year as AYCode, while the others send it as CurAY.
        String strParameters = "|@EID~" + inEID + "|@StudentID~" + inStudentID + "|@AYCode~" + inAYCode + "|@DocumentName~BankInformation";
        String strAPIURL = SERVER_URL + strParameters;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strAPIURL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                try {

                    TextView tvAD = findViewById(R.id.tvInformation);
                    String strResponse = new String(responseBody, "UTF-8");

                    JSONArray jsonArray = new JSONArray(strResponse);
                    // Each item replaces the text, so with several items only the last one's
                    // PageContent stays visible; an empty array leaves the view unchanged.
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectAD = jsonArray.getJSONObject(i);

                        tvAD.setText(Html.fromHtml(jsonObjectAD.getString("PageContent")));

                    }
                } catch (Exception e) {
                    // A parse error or missing PageContent key is only printed, and the view keeps
                    // whatever it already showed.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    /**
     * Builds the due-versus-paid pie from the fee-due list returned for this student and year.
     */
    private void LoadFeeChart()
    {
        final String SERVER_URL = BuildConfig.SERVER_URL + "/api/SPValues?data=11009_getFeeDueListForSMS";
        String strParameters = "|@EID~" + inEID + "|@StudentID~" + inStudentID + "|@CurAY~" + inAYCode;
        String strAPIURL = SERVER_URL + strParameters;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strAPIURL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                try {

                    // Bytes are decoded as ASCII here, unlike the UTF-8 decoding used by the other
                    // handlers.
                    String strResponse = EncodingUtils.getAsciiString(responseBody);
                    JSONArray jsonArray = new JSONArray(strResponse);
                    // Both totals start at zero, so an empty array still produces two zero-valued
                    // slices.
                    int DueAmount = 0;
                    int CollectedAmount = 0;

                    // Each row overwrites both values instead of adding to them: rows {Due 100,
                    // Collected 50} then {Due 30, Collected 70} leave 30 and 70.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObjectFees = jsonArray.getJSONObject(i);
                        DueAmount = jsonObjectFees.getInt("DueAmount");
                        CollectedAmount = jsonObjectFees.getInt("CollectedAmount");
                    }

                    ArrayList<PieEntry> entries = new ArrayList<>();

                    // Entry order fixes the colour order, so Due takes MY_COLORS[0] and Paid takes
                    // MY_COLORS[1].
                    entries.add(new PieEntry(DueAmount, "Due Amount"));
                    entries.add(new PieEntry(CollectedAmount, "Paid Amount"));

                    PieDataSet dataSet = new PieDataSet(entries, "Fee Information");
                    dataSet.setSliceSpace(2);
                    dataSet.setValueTextSize(12);

                    ArrayList<Integer> colors = new ArrayList<>();
                    for (int c : MY_COLORS)
                        colors.add(c);

                    dataSet.setColors(colors);
                    // Draws the numeric value labels outside the slices, with a 2-unit gap between
                    // slices set above.
                    dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

                    PieData data = new PieData(dataSet);

                    pieChart.setData(data);
                    // Forces a redraw so the new data appears.
                    pieChart.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    /**
     * Lists each fee receipt as a table row of receipt number, date, fee type and amount.
     */
    private void LoadReceiptInfo(){
        final String SERVER_URL = BuildConfig.SERVER_URL + "/api/SPValues?data=12001_get_forParentV1";
        String strParameters = "|@EID~" + inEID + "|@StudentID~" + inStudentID + "|@CurAY~" + inAYCode;
        String strAPIURL = SERVER_URL + strParameters;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strAPIURL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                try {

                    String strResponse = new String(responseBody, "UTF-8");
                    JSONArray jsonArray = new JSONArray(strResponse);
                    // Rows are appended to whatever tlReceipt already holds.
                    TableLayout tlReceipt = findViewById(R.id.tlReceipt);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObjectFees = jsonArray.getJSONObject(i);

                        // The header is added only when the first item is processed, so an empty
                        // response adds neither a header nor any rows.
                        if (i==0)
                        {
                            TableRow rowHeader = new TableRow(getApplication());
                            rowHeader.setLayoutParams(getLayoutParams());
                            // Header cell ids are i+1 to i+4, which at i == 0 are 1 to 4.
                            rowHeader.addView(getTextView(i + 1, "R. No.", Color.BLACK, Typeface.BOLD_ITALIC));
                            rowHeader.addView(getTextView(i + 2, "Date", Color.BLACK, Typeface.BOLD_ITALIC));
                            rowHeader.addView(getTextView(i + 3, "Fee", Color.BLACK, Typeface.BOLD_ITALIC));
                            rowHeader.addView(getTextView(i + 4, "Amount", Color.BLACK, Typeface.BOLD_ITALIC));

                            tlReceipt.addView(rowHeader, getTblLayoutParams());
                        }

                            TableRow row = new TableRow(getApplication());
                            row.setLayoutParams(getLayoutParams());
                            // Data cell ids are i+11 to i+14: item 0 uses 11 to 14, item 1 uses 12
                            // to 15, and so on.
                            row.addView(getTextView(i + 11, jsonObjectFees.getString("ReceiptNo"), Color.GRAY, Typeface.ITALIC));
                            row.addView(getTextView(i + 12, jsonObjectFees.getString("ReceiptDate"), Color.GRAY, Typeface.ITALIC));
                            row.addView(getTextView(i + 13, jsonObjectFees.getString("FTDesc"), Color.parseColor("#4DB6AC"), Typeface.ITALIC));
                            row.addView(getTextView(i + 14, jsonObjectFees.getString("Amount"), Color.parseColor("#4DB6AC"), Typeface.ITALIC));

                            tlReceipt.addView(row, getTblLayoutParams());

                    }
                    // Hidden after every row is added; the catch block below hides it as well, so
                    // a malformed response does not leave it showing.
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    /**
     * Fills tlFee with one row per fee type showing its actual, paid and due amounts, adding the
     * header on the first item as the receipt table does.
     */
    private void LoadFeeInformation() {
        final String SERVER_URL = BuildConfig.SERVER_URL + "/api/SPValues?data=11009_getStudentFeeInfo";
        String strParameters = "|@EID~" + inEID + "|@StudentID~" + inStudentID + "|@CurAY~" + inAYCode;
        String strAPIURL = SERVER_URL + strParameters;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strAPIURL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                try {

                    String strResponse = new String(responseBody, "UTF-8");
                    JSONArray jsonArray = new JSONArray(strResponse);
                    TableLayout tlFee = findViewById(R.id.tlFee);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    if (i==0)
                    {
                        TableRow rowHeader = new TableRow(getApplication());
                        rowHeader.setLayoutParams(getLayoutParams());
                        rowHeader.addView(getTextView(i + 1, "Fee", Color.BLACK, Typeface.BOLD_ITALIC));
                        rowHeader.addView(getTextView(i + 2, "Actual", Color.BLACK, Typeface.BOLD_ITALIC));
                        rowHeader.addView(getTextView(i + 3, "Paid", Color.BLACK, Typeface.BOLD_ITALIC));
                        rowHeader.addView(getTextView(i + 4, "Due", Color.BLACK, Typeface.BOLD_ITALIC));

                        tlFee.addView(rowHeader, getTblLayoutParams());
                    }

                    TableRow row = new TableRow(getApplication());
                    row.setLayoutParams(getLayoutParams());

                    // A missing key throws here and stops the loop, but rows already added stay in
                    // the table.
                    JSONObject jsonObjectFees = jsonArray.getJSONObject(i);
                    // Values are read with getString, so numbers appear as the server formatted
                    // them.
                    row.addView(getTextView(i + 11, jsonObjectFees.getString("FTDesc"), Color.GRAY, Typeface.NORMAL));
                    row.addView(getTextView(i + 12, jsonObjectFees.getString("ActualAmountAD"), Color.GRAY, Typeface.ITALIC));
                    row.addView(getTextView(i + 13, jsonObjectFees.getString("CollectedAmount"), Color.parseColor("#4DB6AC"), Typeface.ITALIC));
                    // The due column is red, which sets it apart from the teal paid column.
                    row.addView(getTextView(i + 14, jsonObjectFees.getString("DueAmount"), Color.RED, Typeface.ITALIC));

                    tlFee.addView(row, getTblLayoutParams());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable e) {
            // called when response HTTP status is "4XX" (eg. 401, 403, 404)
        }
        @Override
        public void onRetry(int retryNo) {
            // called when request is retried
        }
    });
    }

    /**
     * Creates one table cell with 12sp text and 10 px padding on every side; typeface is a style
     * constant such as Typeface.ITALIC, applied to the default font.
     */
    private AppCompatTextView getTextView(int id, String title, int color, int typeface) {
        AppCompatTextView tv = new AppCompatTextView(this);
        tv.setId(id);
        tv.setTextSize(12);

        tv.setText(title);
        tv.setTextColor(color);
        tv.setPadding(10,10,10,10);
        tv.setTypeface(Typeface.DEFAULT,typeface);

        return tv;
    }

    /**
     * Full-width, wrap-height params with 2 px left and bottom margins, set on each row before it
     * is added.
     */
    private TableLayout.LayoutParams getLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    /**
     * Margin-free, full-width params passed to addView for every row.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        return params;
    }
}
