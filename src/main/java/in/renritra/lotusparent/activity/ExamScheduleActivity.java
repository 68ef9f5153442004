/*
 * Shows the current student's exam timetable as a list of exams, each holding its papers. One GET
 * returns flat rows, one per paper. onRows folds runs of rows with the same ExamName into
 * ExamScheduleParent items through group, then hands them to ExamScheduleParentAdapter. Grouping
 * depends on each exam's rows arriving next to each other: an exam whose rows are split comes out
 * as two groups.
 */
package in.renritra.lotusparent.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.adapters.ExamScheduleParentAdapter;
import in.renritra.lotusparent.helper.JsonArrayHandler;
import in.renritra.lotusparent.models.ExamScheduleChild;
import in.renritra.lotusparent.models.ExamScheduleParent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamScheduleActivity extends AppCompatActivity {

    private RecyclerView recyclerViewParent;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_marks);
        setTitle("Exam Schedule");

        progressBar = findViewById(R.id.progressBar);
        recyclerViewParent = findViewById(R.id.rv_parent);
        recyclerViewParent.setLayoutManager(new LinearLayoutManager(this));
        LoadExamSchedule();
    }

    private void LoadExamSchedule() {
        String strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=ExamSchedule_getForParent|@EID~" + MainActivity.inEID
                + "|@StudentID~" + MainActivity.inStudentID + "|@CurAY~" + MainActivity.inAYCode;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new JsonArrayHandler(progressBar) {
            @Override
            public void onRows(JSONArray jsonArray) throws Exception {
                // Built fresh for each response, so the adapter gets only this response's groups.
                ArrayList<ExamScheduleParent> examList = new ArrayList<>();
                ArrayList<ExamScheduleChild> childList = new ArrayList<>();
                // Name of the group being filled; it stays empty when no rows arrive, which is
                // what stops the final add below.
                String startExamName = "";

                // rows come grouped by exam; close the current group when the exam changes
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    String examName = jObj.getString("ExamName");
                    // Seeding from the first row keeps that row from counting as a change away
                    // from the empty starting name.
                    if (i == 0) {
                        startExamName = examName;
                    }
                    // Example: names A, A, B. Rows 0 and 1 go into A's list. At row 2 the A group
                    // is closed with two papers and a new list starts for B.
                    if (!examName.equals(startExamName)) {
                        examList.add(group(startExamName, childList));
                        startExamName = examName;
                        // A new list rather than clear(), so the list just handed to the closed
                        // group is left as it was.
                        childList = new ArrayList<>();
                    }
                    childList.add(new ExamScheduleChild(examName, jObj.getString("SubName"), jObj.getString("ExDate"),
                            jObj.getString("ExFromTime"), jObj.getString("ExToTime"), jObj.getString("MaxMarks"),
                            jObj.getString("MinMarks")));
                }
                // The loop closes a group only when the next exam starts, so the last exam is
                // added here (B in the A, A, B example, giving two groups). With no rows the name
                // is still empty and nothing is added.
                if (!startExamName.equals("")) {
                    examList.add(group(startExamName, childList));
                }
                recyclerViewParent.setAdapter(new ExamScheduleParentAdapter(getApplicationContext(), examList));
            }
        });
    }

    /**
     * Pairs one exam's name with its papers. The list is passed on as given, not copied here.
     */
    private static ExamScheduleParent group(String examName, ArrayList<ExamScheduleChild> childList) {
        ExamScheduleParent parent = new ExamScheduleParent();
        parent.setExamName(examName);
        parent.setChild(childList);
        return parent;
    }
}
