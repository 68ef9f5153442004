/*
 * Lets the parent choose a subject before the eLearning file list opens. LoadSubjects builds two
 * lists in step: names for display and subCodes for lookup, each starting with the all-subjects
 * entry. A tap stores the chosen code in MainActivity.inSubCode, starts FileManagerActivity and
 * closes this screen.
 */
package in.renritra.lotusparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.helper.JsonArrayHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The student's subjects, and all of them (999): a tap opens that subject's eLearning files. */
public class SubjectSelectionActivity extends AppCompatActivity {

    ProgressBar progressBar;
    ListView lvSubjects;
    /**
     * Index i holds the code for the row at list position i, including the fixed first entry.
     */
    private List<Integer> subCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_selection);
        setTitle("eLearning");

        progressBar = findViewById(R.id.progressBar);
        lvSubjects = findViewById(R.id.lvSubjects);
        lvSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: rows Math (3) and Science (5) give codes [999, 3, 5], so tapping
                // position 2 sets inSubCode to 5.
                MainActivity.inSubCode = subCodes.get(position);
                startActivity(new Intent(SubjectSelectionActivity.this, FileManagerActivity.class));
                // finish() takes this screen off the back stack, so Back from the file list does
                // not return to it.
                finish();
            }
        });
        LoadSubjects();
    }

    private void LoadSubjects() {
        String strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=Subjects_getForParent|@EID~" + MainActivity.inEID
                + "|@StudentID~" + MainActivity.inStudentID + "|@CurAY~" + MainActivity.inAYCode;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new JsonArrayHandler(progressBar) {
            @Override
            public void onRows(JSONArray jsonArray) throws Exception {
                List<String> names = new ArrayList<>();
                // The fixed first entry is added to both lists before the loop, so they stay
                // aligned from index 0.
                names.add("All Subjects");
                subCodes.add(999);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    names.add(jObj.getString("SubName"));
                    subCodes.add(jObj.getInt("SubCode"));
                }
                lvSubjects.setAdapter(new ArrayAdapter<>(SubjectSelectionActivity.this, android.R.layout.simple_list_item_1, names));
            }
        });
    }
}
