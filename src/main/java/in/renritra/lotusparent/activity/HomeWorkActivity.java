/*
 * Lists the current student's homework diary entries and lets the parent upload a picked image for
 * one of them. LoadHomeWork fills homeWorkList and builds an adapter whose item clicks go to
 * pickImage. pickImage records the position and opens a content picker. onActivityResult opens the
 * chosen image as a stream and passes it to UploadHomeWork with the entry at the recorded
 * position. After a successful upload the list is loaded again.
 */
package in.renritra.lotusparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.entity.InputStreamEntity;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.adapters.HomeWorkRecyclerAdapter;
import in.renritra.lotusparent.helper.JsonArrayHandler;
import in.renritra.lotusparent.models.HomeWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The homework diary; a submit tap picks an image and uploads it for that homework. */
public class HomeWorkActivity extends AppCompatActivity {

    /**
     * Lets onActivityResult tell the picker's result apart from any other result this activity
     * gets.
     */
    private static final int PICK_IMAGE_REQUEST = 301;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Cleared and refilled on every load, so positions reported by the adapter index straight into
     * it.
     */
    private List<HomeWork> homeWorkList = new ArrayList<>();
    /**
     * Position tapped before the picker opened. The picker result carries no entry, so this is the
     * only link back to the homework row.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("Homework");
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LoadHomeWork();
    }

    private void LoadHomeWork() {
        String strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=HomeWork_getForParent|@EID~" + MainActivity.inEID
                + "|@StudentID~" + MainActivity.inStudentID + "|@CurAY~" + MainActivity.inAYCode;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new JsonArrayHandler(progressBar) {
            @Override
            public void onRows(JSONArray jsonArray) throws Exception {
                // The clear is needed because the same list is reloaded after each upload; without
                // it, entries would repeat and positions would stop matching the rows.
                homeWorkList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    homeWorkList.add(new HomeWork(jObj.getInt("SubCode"), jObj.getString("DairyDate"),
                            jObj.getString("SubName"), jObj.getString("DairyText"),
                            jObj.getString("SubmitDairyDate"), jObj.getInt("Pages")));
                }
                // A new adapter on each load; its click listener is set before the adapter is
                // attached.
                HomeWorkRecyclerAdapter adapter = new HomeWorkRecyclerAdapter(homeWorkList);
                adapter.setOnItemClickListener(new HomeWorkRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        pickImage(position);
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        });
    }

    private void pickImage(int position) {
        selectedPosition = position;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, is ignored and no upload starts.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // openInputStream throws FileNotFoundException when the URI cannot be opened. That
                // and any other failure here is only printed, and the progress bar is never shown
                // because UploadHomeWork is not reached.
                UploadHomeWork(homeWorkList.get(selectedPosition), new InputStreamEntity(getContentResolver().openInputStream(data.getData())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void UploadHomeWork(HomeWork homeWork, InputStreamEntity image) {
        // The entry is named to the server by subject code and diary date; the image travels in
        // the request body, not the URL.
        String strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=HomeWorkPages_insert|@EID~" + MainActivity.inEID
                + "|@StudentID~" + MainActivity.inStudentID + "|@SubCode~" + homeWork.getSubCode()
                + "|@DairyDate~" + homeWork.getDairyDate();

        // Made visible here because the post starts outside the handler, which receives the same
        // progress bar.
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        // unlike get, post does not encode the URL itself
        client.post(this, AsyncHttpClient.getUrlWithQueryString(true, strUrl, null), image, "application/octet-stream", new JsonArrayHandler(progressBar) {
            @Override
            public void onRows(JSONArray jsonArray) {
                // Only on a successful response does the toast show and the list reload, so the
                // entry's Pages value is read again from the server.
                Toast.makeText(getApplicationContext(), "File Submitted", Toast.LENGTH_SHORT).show();
                LoadHomeWork();
            }
        });
    }
}
