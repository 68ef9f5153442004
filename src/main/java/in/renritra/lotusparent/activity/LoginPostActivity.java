/*
 * Lets a parent choose which of their children the app works with, then makes that child the saved
 * session. LoadStudents fetches the children for the school and user in MainActivity, keeping each
 * raw row in students and its label in names at the same index. A tap looks up the row by position
 * and copies its fields into MainActivity's static fields. It then saves them through
 * SessionManager and opens MainActivity, closing this screen. MainActivity.inEID and inUID must be
 * set before this screen starts, since both go into the query and the saved session.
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
import in.renritra.lotusparent.helper.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shown when the parent has more than one child: a tap makes that child the current student. */
public class LoginPostActivity extends AppCompatActivity {

    ProgressBar progressBar;
    ListView lvStudents;
    /**
     * Filled in the same order as the labels given to the list adapter, so a tap position picks
     * the matching row.
     */
    private List<JSONObject> students = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_post);
        setTitle("Select Student");

        progressBar = findViewById(R.id.progressBar);
        lvStudents = findViewById(R.id.lvStudents);
        lvStudents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectStudent(students.get(position));
            }
        });
        LoadStudents();
    }

    private void LoadStudents() {
        // Only school and user are sent; student ID and academic year come back in each row.
        String strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=StudentList_getForParent|@EID~" + MainActivity.inEID
                + "|@UserID~" + MainActivity.inUID;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new JsonArrayHandler(progressBar) {
            @Override
            public void onRows(JSONArray jsonArray) throws Exception {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    students.add(jObj);
                    // Label example: Name N, ClassName V and SecName B give "N  (V - B)", with two
                    // spaces before the bracket.
                    names.add(jObj.getString("Name") + "  (" + jObj.getString("ClassName") + " - " + jObj.getString("SecName") + ")");
                }
                lvStudents.setAdapter(new ArrayAdapter<>(LoginPostActivity.this, android.R.layout.simple_list_item_1, names));
            }
        });
    }

    /**
     * Fields are assigned one at a time. A missing key throws partway, leaving earlier static
     * fields changed and later ones as they were; nothing is saved and no screen opens.
     */
    private void selectStudent(JSONObject jObj) {
        try {
            MainActivity.inStudentID = jObj.getInt("StudentID");
            MainActivity.inAYCode = jObj.getInt("AYCode");
            MainActivity.strFolderName = jObj.getString("FolderName");
            MainActivity.strImgFileName = jObj.getString("ImgFileName");
            MainActivity.strStudentName = jObj.getString("Name");
            MainActivity.strClassName = jObj.getString("ClassName");
            MainActivity.strSecName = jObj.getString("SecName");
            MainActivity.strRollNo = jObj.getString("RollNo");
            MainActivity.strAdmnNo = jObj.getString("AdmnNo");

            // StudentID and AYCode are read again as strings for the session, while the static
            // fields hold them as ints. User name, school name and logo pass through unchanged
            // from MainActivity.
            new SessionManager(getApplicationContext()).createLoginSession(String.valueOf(MainActivity.inEID),
                    String.valueOf(MainActivity.inUID),
                    jObj.getString("StudentID"),
                    jObj.getString("AYCode"),
                    MainActivity.strStudentName,
                    MainActivity.strFolderName,
                    MainActivity.strImgFileName,
                    MainActivity.strClassName,
                    MainActivity.strSecName,
                    MainActivity.strRollNo,
                    MainActivity.strAdmnNo,
                    MainActivity.strUserName,
                    MainActivity.strSchoolName,
                    MainActivity.strSchoolLogo);

            // finish() removes this screen, so Back from the dashboard does not return to the
            // student choice.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
