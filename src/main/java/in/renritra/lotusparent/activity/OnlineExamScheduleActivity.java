/*
 * Fetches the online exam schedule for a student and academic year and lists it; tapping an exam
 * stores its ID and school code in MainActivity's static fields and opens OnlineExamActivity. The
 * progress bar is visible from onCreate until the response has been parsed or parsing fails.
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
import in.renritra.lotusparent.adapters.OnlineExamListRecyclerAdapter;
import in.renritra.lotusparent.models.OnlineExamList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineExamScheduleActivity extends AppCompatActivity {

    private RecyclerView recyclerViewParent;
    private List<OnlineExamList> onlineExamLists = new ArrayList<>();
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_exam_schedule);

        setTitle("Online Exam Schedule");

        progressBar = findViewById(R.id.progressBar) ;
        progressBar.setVisibility(View.VISIBLE);

        recyclerViewParent = findViewById(R.id.rv_parent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewParent.setLayoutManager(layoutManager);
        recyclerViewParent.setHasFixedSize(true);

        LoadExamScheduleInformation();
    }

    private void LoadExamScheduleInformation()
    {
        // Same pipe-delimited query format as the other SPValues calls, adding the current
        // academic year from MainActivity.inAYCode as @CurAY.
        String url = BuildConfig.SERVER_URL + "/api/SPValues?data=OnlineExamSchedule_get_forParent|@EID~"+MainActivity.inEID+"|@StudentID~"+ MainActivity.inStudentID+"|@CurAY~"+ MainActivity.inAYCode;
        AsyncHttpClient httpClient = new AsyncHttpClient();

        httpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // A missing key or a non-integer OEUniqueID throws; rows parsed before it stay in
                // onlineExamLists, no adapter is set, and the progress bar is hidden in the catch.
                try {
                    String str = new String(responseBody, "UTF-8");
                    JSONArray jarOnlineExam = new JSONArray(str);
                    for(int i = 0; i< jarOnlineExam.length();i++)
                    {
                        JSONObject itemOnlineExam = jarOnlineExam.getJSONObject(i);

                        int OEUniqueID = itemOnlineExam.getInt("OEUniqueID");
                        String SchoolCode = itemOnlineExam.getString("SchoolCode");
                        String ExamName = itemOnlineExam.getString("ExamName");
                        String SubName = itemOnlineExam.getString("SubName");
                        String ExDate = itemOnlineExam.getString("ExDate");
                        String ExFromTime = itemOnlineExam.getString("ExFromTime");
                        String ExToTime = itemOnlineExam.getString("ExToTime");
                        String MaxMarks = itemOnlineExam.getString("MaxMarks");
                        String MinMarks = itemOnlineExam.getString("MinMarks");

                        OnlineExamList onlineExamList = new OnlineExamList(OEUniqueID, SchoolCode, ExamName, SubName, ExDate, ExFromTime, ExToTime, MaxMarks, MinMarks);
                        onlineExamLists.add(onlineExamList);
                    }

                    // The adapter and startExam share onlineExamLists, so a clicked position
                    // indexes the same entry.
                    OnlineExamListRecyclerAdapter adapterParent = new OnlineExamListRecyclerAdapter(onlineExamLists);
                    recyclerViewParent.setAdapter(adapterParent);

                    adapterParent.setOnItemClickListener(new OnlineExamListRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            startExam(position);
                        }
                    });
                    progressBar.setVisibility(View.GONE);

                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            // Nothing runs on HTTP failure, so the progress bar keeps showing and the list stays
            // empty.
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
     * The selection is handed over through MainActivity's static fields, which are set before the
     * new activity is started. finish() only marks this screen to close, so startActivity still
     * runs and this screen is not kept in the back stack.
     */
    public void startExam(int position)
    {
        MainActivity.OEUniqueID = onlineExamLists.get(position).getOEUniqueID();
        MainActivity.SchoolCode = onlineExamLists.get(position).getSchoolCode();
        Intent exam = new Intent(this, OnlineExamActivity.class);
        finish();
        startActivity(exam);
    }

}
