/*
 * Launches the main screen for the test server's student, checks the name and class lines, then
 * clicks every entry in the screen list and records which activity each click starts. The expected
 * list fixes both the number of entries and their order, so adding, removing or moving an entry
 * means updating it.
 */
package in.renritra.lotusparent;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import in.renritra.lotusparent.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DashboardTest extends ServerTestBase {

    @Test
    public void showsTheStudentAndOpensEachScreen() {
        MainActivity activity = launch(MainActivity.class);
        assertEquals("Asha Rao", ((TextView) activity.findViewById(R.id.tvStudentName)).getText().toString());
        // Class, section and roll number, with two spaces before "Roll".
        assertEquals("V - A  Roll No. 7", ((TextView) activity.findViewById(R.id.tvClassName)).getText().toString());

        ListView screens = activity.findViewById(R.id.lvScreens);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < screens.getAdapter().getCount(); i++) {
            // No row view is passed; position and id are both the index.
            screens.performItemClick(null, i, i);
            // nextStarted takes the next started intent; stripping ".activity." from the short
            // class name leaves the bare activity name.
            opened.add(nextStarted(activity).getComponent().getShortClassName().replace(".activity.", ""));
        }
        assertEquals(List.of("AppDocumentsActivity", "AttendancePeriodWiseActivity", "ConversationActivity",
                "ExamMarksActivity", "FeeInformationActivity", "SubjectSelectionActivity", "LeavesActivity",
                "OnlineClassesActivity", "OnlineExamScheduleActivity", "EventsActivity", "NotificationsActivity",
                "OldImagesActivity", "HomeWorkActivity", "ExamScheduleActivity", "FeeActivity"), opened);
    }
}
