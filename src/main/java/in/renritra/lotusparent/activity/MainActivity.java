/*
 * Serves as the home screen and as the holder of the session values the other screens here read.
 * Its public static fields carry the school, user, student and year; several are set by
 * LoginPostActivity, and the list screens read them to build request URLs. onCreate shows the
 * student's name and class from those fields and lists SCREEN_TITLES. A tap starts the activity at
 * the same index in SCREENS.
 */
package in.renritra.lotusparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.renritra.lotusparent.R;

/** The dashboard: the current student, and one entry for each of the school's screens. */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so these live for the whole process and are shared by every activity rather than
     * saved with any one of them. Unset ints read as 0.
     */
    public static int inEID, inAYCode, inStudentID, inUID, inSiblingCount, inSubCode, OEUniqueID;
    public static String strDeviceID, strUserName, strFolderName, strImgFileName, strStudentName, strClassName,
            strSecName, strRollNo, strAdmnNo, strSchoolName, strSchoolLogo, strWebsiteURL, SchoolCode;

    /**
     * Must keep the same length and order as SCREENS; both hold 15 entries. The title at index i
     * opens SCREENS[i], so index 5, "eLearning", opens SubjectSelectionActivity.
     */
    static final String[] SCREEN_TITLES = {"Academic Calendar", "Period wise Attendance", "Suggestions / Complaints",
            "Exam Marks", "Fee Information", "eLearning", "Apply Leave", "Online Classes", "Online Exams",
            "Events", "Notifications", "Gallery", "Homework", "Exam Schedule", "Fee Selection"};
    static final Class<?>[] SCREENS = {AppDocumentsActivity.class, AttendancePeriodWiseActivity.class,
            ConversationActivity.class, ExamMarksActivity.class, FeeInformationActivity.class,
            SubjectSelectionActivity.class, LeavesActivity.class, OnlineClassesActivity.class,
            OnlineExamScheduleActivity.class, EventsActivity.class, NotificationsActivity.class,
            OldImagesActivity.class, HomeWorkActivity.class, ExamScheduleActivity.class, FeeActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(strSchoolName);

        ((TextView) findViewById(R.id.tvStudentName)).setText(strStudentName);
        ((TextView) findViewById(R.id.tvClassName)).setText(strClassName + " - " + strSecName + "  Roll No. " + strRollNo);

        ListView lvScreens = findViewById(R.id.lvScreens);
        lvScreens.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SCREEN_TITLES));
        lvScreens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes SCREENS directly. A title added without its class at
                // the same index opens the wrong screen or throws ArrayIndexOutOfBoundsException.
                startActivity(new Intent(MainActivity.this, SCREENS[position]));
            }
        });
    }
}
