/*
 * Opens the chosen online exam in a WebView with JavaScript enabled. The page URL is built from
 * MainActivity's school code, exam ID and student ID, which must be set before this screen starts.
 */
package in.renritra.lotusparent.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;

/** The chosen online exam (MainActivity.SchoolCode, OEUniqueID), as the school's server shows it. */
public class OnlineExamActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        setTitle("Online Exam");

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The values are joined into the URL without encoding; an unset static int is sent as 0.
        webView.loadUrl(BuildConfig.SERVER_URL + "/OnlineExam?SchoolCode=" + MainActivity.SchoolCode
                + "&OEUniqueID=" + MainActivity.OEUniqueID + "&StudentID=" + MainActivity.inStudentID);
    }
}
