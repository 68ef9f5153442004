/*
 * Fetches the academic calendar page for the current student from the school server and shows it
 * in a WebView. onCreate inflates the layout, shows the progress bar and calls LoadContent.
 * LoadContent sends the request asynchronously, and the response handler later fills the WebView
 * and hides the bar. The activity shares no state with other classes beyond reading MainActivity's
 * static EID, student ID and academic-year code.
 */
package in.renritra.lotusparent.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDocumentsActivity extends AppCompatActivity {

    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_documents);
        setTitle("Academic Calendar");

        progressBar = findViewById(R.id.progressBar);
        // The bar stays visible until onSuccess or onFailure hides it, since the request finishes
        // after onCreate returns.
        progressBar.setVisibility(View.VISIBLE);

        LoadContent();
    }

    private void LoadContent() {
        // The query is a procedure name followed by "|@Name~value" pairs; the MainActivity values
        // are read at call time, so whatever they hold when the activity starts is what gets sent.
        String strurl = BuildConfig.SERVER_URL + "/api/SPValues?data=AppDocuments_getForParentApp|@EID~" + MainActivity.inEID +
                "|@StudentID~" + MainActivity.inStudentID +
                "|@AYCode~" + MainActivity.inAYCode +
                "|@DocumentName~Academic Calendar";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();


        asyncHttpClient.get(strurl, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {

                    WebView webView = findViewById(R.id.webview);
                    // The body is decoded as UTF-8 and must be a JSON array; any other body throws
                    // and drops to the catch below.
                    String JSONResponse = new String(response, "UTF-8");
                    JSONArray jsonArray = new JSONArray(JSONResponse);
                    for (int i = 0; i < jsonArray.length(); ++i) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String pageContent = jsonObject.getString("PageContent");
                        // Each loadData call replaces the previous page, so if the array holds
                        // several objects only the last PageContent stays visible; an empty array
                        // leaves the WebView blank.
                        webView.loadData(pageContent,"text/html",null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the bar is hidden whether parsing succeeded or
                // threw.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

}
