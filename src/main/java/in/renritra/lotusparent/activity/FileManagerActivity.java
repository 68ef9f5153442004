/*
 * Lists eLearning files for the current student from the server, optionally narrowed to one
 * subject, and opens the chosen file in FileManagerViewActivity. LoadFileManagers turns each JSON
 * item into a FileManager model kept in fmList and binds a new adapter with a click listener. A
 * click passes the file's address through the static MainActivity.strWebsiteURL. That field must
 * be written before the viewer starts, because the viewer reads it in onCreate. Back navigation
 * returns to SubjectSelectionActivity.
 */
package in.renritra.lotusparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.adapters.FileManagerRecyclerAdapter;
import in.renritra.lotusparent.models.FileManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static in.renritra.lotusparent.activity.MainActivity.inAYCode;
import static in.renritra.lotusparent.activity.MainActivity.inEID;
import static in.renritra.lotusparent.activity.MainActivity.inStudentID;
import static in.renritra.lotusparent.activity.MainActivity.inSubCode;
import static in.renritra.lotusparent.activity.MainActivity.strWebsiteURL;

public class FileManagerActivity extends AppCompatActivity {

    ProgressBar progressBar;

    RecyclerView recyclerView;
    /**
     * Filled in arrival order by the response handler and indexed by adapter position in showFile,
     * so a clicked position maps straight to its item.
     */
    private List<FileManager> fmList = new ArrayList<>();

    private static final int WRITE_REQUEST_CODE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        setTitle("eLearning");
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.filemanager_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shown just before the request is sent; the response handler hides it on success and on a
        // parse error.
        progressBar.setVisibility(View.VISIBLE);
        LoadFileManagers();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void LoadFileManagers(){
        String SERVER_URL = BuildConfig.SERVER_URL + "/api/SPValues?data=FileManagement_get_forParent";
        String strParameters = "";
        // 999 means no subject filter
        if (inSubCode==999)
             strParameters = "|@EID~" + inEID + "|@CurAY~" + inAYCode + "|@StudentID~" + inStudentID;
        else
            strParameters = "|@EID~" + inEID + "|@CurAY~" + inAYCode + "|@StudentID~" + inStudentID + "|@SubCode~" + inSubCode;
        // With EID 5, year 7, student 42 and subject 3, the suffix is
        // |@EID~5|@CurAY~7|@StudentID~42|@SubCode~3.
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

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // A missing key or a non-integer PID throws and skips the adapter setup
                        // below, while items already added stay in fmList.
                        int pid = jsonObject.getInt("PID");
                        String fileText   = jsonObject.getString("FileText");
                        String foldername   = jsonObject.getString("FolderName");
                        String imagename   = jsonObject.getString("ImgFileName");
                        FileManager fm = new FileManager(pid, fileText, foldername, imagename);
                        fmList.add(fm);
                    }

                    // The adapter is created only after every item is parsed, so the whole list
                    // appears at once.
                    FileManagerRecyclerAdapter adapter = new FileManagerRecyclerAdapter(fmList);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    // Clicks report adapter positions, and showFile uses them as indexes into
                    // fmList.
                    adapter.setOnItemClickListener(new FileManagerRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            showFile(position);
                        }
                    });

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

    public void showFile(int position) {
        // Joins the server root, folder name and file name with slashes; folder docs and file
        // a.pdf give SERVER_URL/docs/a.pdf.
        strWebsiteURL = BuildConfig.SERVER_URL + "/" + fmList.get(position).getFoldername() + "/" + fmList.get(position).getImagename();
        Intent pdfViewIntent = new Intent(this, FileManagerViewActivity.class);
        startActivity(pdfViewIntent);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, a fresh SubjectSelectionActivity
        // is started, so back leads to subject selection.
        super.onBackPressed();
         Intent intent = new Intent(this, SubjectSelectionActivity.class);
         startActivity(intent);
         finish();
    }

}
