/*
 * Fetches the student's exam marks and shows them grouped by exam in a vertical RecyclerView.
 * onCreate sets up the list and the progress bar and calls LoadExamMarksInformation, which sends
 * the request asynchronously. The success handler walks the JSON rows, collecting an
 * ExamMarksChild per subject and closing an ExamMarksParent whenever the exam name changes, then
 * hands the groups to ExamMarksParentAdapter. Marks of zero are shown as "Ab".
 */
package in.renritra.lotusparent.activity;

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
import in.renritra.lotusparent.adapters.ExamMarksParentAdapter;
import in.renritra.lotusparent.models.ExamMarksChild;
import in.renritra.lotusparent.models.ExamMarksParent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamMarksActivity extends AppCompatActivity {

    private RecyclerView recyclerViewParent;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_marks);
        setTitle("Exam Marks");

        progressBar = findViewById(R.id.progressBar);
        // The bar is hidden by the success handler, whether parsing works or throws.
        progressBar.setVisibility(View.VISIBLE);

        recyclerViewParent = findViewById(R.id.rv_parent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerViewParent.setLayoutManager(layoutManager);
        recyclerViewParent.setHasFixedSize(true);
        LoadExamMarksInformation();


    }

    private void LoadExamMarksInformation() {
        // The academic year is sent as "@CurAY" here, unlike the "@AYCode" the other screens send.
        String strurl = BuildConfig.SERVER_URL + "/api/SPValues?data=ExamMarks_get_forApp|@EID~"+ MainActivity.inEID +"|@StudentID~"+ MainActivity.inStudentID +"|@CurAY~"+ MainActivity.inAYCode;

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(strurl, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                int i;
                ArrayList<ExamMarksParent> exampaperList = new ArrayList<>();

                try {

                    String JSONResponse = new String(response, "UTF-8");
                    JSONArray jsonArray = new JSONArray(JSONResponse);

                    // Collects the subjects of the exam currently being read; a new list is
                    // started each time a group is closed.
                    ArrayList<ExamMarksChild> childarrayList = new ArrayList<>();

                    String startexamName="";

                    // Example: rows for exams A, A, B. Row 0 sets startexamName to A; row 1 adds a
                    // second A child; row 2 closes group A with two children and starts B; after
                    // the loop, B is closed with one child.
                    for(i=0; i<jsonArray.length(); ++i){
                        JSONObject jsonObject =  jsonArray.getJSONObject(i);

                        String examName = jsonObject.getString("ExamName");
                        String subName = jsonObject.getString("SubName");
                        String maxMarks = jsonObject.getString("MaxMarks");
                        String marks = jsonObject.getString("Marks");
                        String marksPercent = jsonObject.getString("MarksPercent");
                        // Marks is read twice: as text for display and as a number for the zero
                        // test; a non-numeric Marks makes getDouble throw, which aborts the whole
                        // list.
                        double outofMarks = jsonObject.getDouble("Marks");


                        // zero marks are shown as absent
                        if (outofMarks==0){
                            // Both the marks and the percent shown for that subject become "Ab".
                            marksPercent="Ab";
                            marks="Ab";
                        }

                        // The first row seeds the group name so that row 0 never closes an empty
                        // group.
                        if (i==0){
                            startexamName = examName;
                        }


                        // rows come grouped by exam; close the current group when the exam changes
                        if (!examName.equals(startexamName)){
                            ExamMarksParent examMarksParent = new ExamMarksParent();
                            examMarksParent.setExamName(startexamName);
                            examMarksParent.setChild(childarrayList);
                            exampaperList.add(examMarksParent);
                            startexamName = examName;
                            childarrayList=new ArrayList<>();
                        }

                        // The last argument is always an empty string here.
                        ExamMarksChild eachchild = new ExamMarksChild(examName,subName,maxMarks,marks,marksPercent,"");
                        childarrayList.add(eachchild);

                    }
                    // An empty array leaves startexamName empty, so no group is added and the
                    // adapter gets an empty list.
                    if (!startexamName.equals("")) {
                        ExamMarksParent examMarksParent = new ExamMarksParent();
                        examMarksParent.setExamName(startexamName);
                        examMarksParent.setChild(childarrayList);
                        exampaperList.add(examMarksParent);
                    }
                    // A new adapter is built with the application context each time a response
                    // arrives.
                    ExamMarksParentAdapter examMarksParentAdapter = new ExamMarksParentAdapter(getApplicationContext(),exampaperList);
                    recyclerViewParent.setAdapter(examMarksParentAdapter);

                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error no adapter is set, so the list stays empty.
                    progressBar.setVisibility(View.GONE);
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


}
