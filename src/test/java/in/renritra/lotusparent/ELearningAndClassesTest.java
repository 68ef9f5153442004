/*
 * Robolectric tests for eLearning files, the file viewer, leave requests, online classes and
 * online exams, each launching real screens against the ServerTestBase test server. The screens
 * pass choices through static fields of MainActivity (subject code, website URL, exam id, school
 * code), so tests set those fields before a launch or read them after a click. fileNames reads the
 * title of each laid-out file row.
 */
package in.renritra.lotusparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.activity.FileManagerActivity;
import in.renritra.lotusparent.activity.FileManagerViewActivity;
import in.renritra.lotusparent.activity.LeavesActivity;
import in.renritra.lotusparent.activity.MainActivity;
import in.renritra.lotusparent.activity.OnlineClassesActivity;
import in.renritra.lotusparent.activity.OnlineExamActivity;
import in.renritra.lotusparent.activity.OnlineExamScheduleActivity;
import in.renritra.lotusparent.activity.SubjectSelectionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ELearningAndClassesTest extends ServerTestBase {

    private static List<String> fileNames(FileManagerActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.filemanager_recycler_view);
        // Waits only for the adapter, since each call expects a different number of files.
        waitFor(() -> list.getAdapter() != null);
        layOut(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.list_title)).getText().toString());
        }
        return names;
    }

    @Test
    public void aSubjectOpensItsFilesAndAllSubjectsOpenEveryFile() throws Exception {
        SubjectSelectionActivity subjects = launch(SubjectSelectionActivity.class);
        ListView list = subjects.findViewById(R.id.lvSubjects);
        waitFor(() -> list.getAdapter() != null);
        // Position 0 is "All Subjects"; position 2 is Science.
        assertEquals("All Subjects", list.getAdapter().getItem(0));
        assertEquals("Science", list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);
        // Clicking Science stores its code, 2, in MainActivity.inSubCode before opening the file
        // list, which then shows only that subject's two files.
        assertEquals(2, MainActivity.inSubCode);
        assertEquals(FileManagerActivity.class.getName(), nextStarted(subjects).getComponent().getClassName());
        assertEquals(List.of("Shapes chart", "Plant cell diagram"), fileNames(launch(FileManagerActivity.class)));

        list.performItemClick(null, 0, 0);
        // "All Subjects" stores 999, and the file list then holds all three files.
        assertEquals(999, MainActivity.inSubCode);
        FileManagerActivity all = launch(FileManagerActivity.class);
        assertEquals(List.of("Fractions worksheet", "Shapes chart", "Plant cell diagram"), fileNames(all));

        ((RecyclerView) all.findViewById(R.id.filemanager_recycler_view)).getChildAt(1).findViewById(R.id.btnDownloadFile).performClick();
        // The download button on the second row ("Shapes chart") stores the file's URL under the
        // server's elearning folder in strWebsiteURL, then opens the viewer.
        assertEquals(BuildConfig.SERVER_URL + "/elearning/shapes.png", MainActivity.strWebsiteURL);
        assertEquals(FileManagerViewActivity.class.getName(), nextStarted(all).getComponent().getClassName());
        all.onBackPressed();
        // Back from the file list must open subject selection.
        assertEquals(SubjectSelectionActivity.class.getName(), nextStarted(all).getComponent().getClassName());
    }

    @Test
    public void anImageIsShownZoomableAndAMissingOneShowsNoImage() throws Exception {
        // The viewer reads its URL from the static strWebsiteURL, so it is set before each launch.
        MainActivity.strWebsiteURL = BuildConfig.SERVER_URL + "/elearning/shapes.png";
        ImageView image = launch(FileManagerViewActivity.class).findViewById(R.id.imgView);
        assertEquals(View.VISIBLE, image.getVisibility());
        waitFor(() -> image.getDrawable() != null);
        // A loaded image is any drawable not built from R.drawable.noimage.
        assertTrue(shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.noimage);

        // For this file the viewer must fall back to R.drawable.noimage.
        MainActivity.strWebsiteURL = BuildConfig.SERVER_URL + "/elearning/plant-cell.png";
        ImageView missing = launch(FileManagerViewActivity.class).findViewById(R.id.imgView);
        waitFor(() -> missing.getDrawable() != null);
        assertEquals(R.drawable.noimage, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPdfGoesToThePdfViewer() {
        MainActivity.strWebsiteURL = BuildConfig.SERVER_URL + "/elearning/fractions.pdf";
        FileManagerViewActivity activity = launch(FileManagerViewActivity.class);
        // A URL ending in .pdf shows the PDF view and hides the image view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgView).getVisibility());
    }

    @Test
    public void aLeaveNeedsAReasonAndIsListedOnceSubmitted() throws Exception {
        LeavesActivity activity = launch(LeavesActivity.class);
        TableLayout table = activity.findViewById(R.id.tlLeaveInfo);
        // Waits until the leave table holds two rows built from the server's data.
        waitFor(() -> table.getChildCount() == 2);

        activity.findViewById(R.id.btnAddLeave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Works on the dialog's root view so its day cells are found and laid out with the rest of
        // the form.
        View form = dialog.findViewById(R.id.calendar1).getRootView();
        layOut(form);
        waitFor(() -> true);
        layOut(form);
        dialog.findViewById(R.id.btnSubmitLeave).performClick();
        // Submitting with no reason shows a toast and leaves the dialog open.
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCloseLeave).performClick();
        activity.findViewById(R.id.btnAddLeave).performClick();
        // Closing and reopening shows the same Dialog instance again.
        assertTrue(dialog.isShowing());

        List<View> days = new ArrayList<>();
        for (View v : views(form, View.class)) {
            // Day cells are the views tagged with a Long that take clicks.
            if (v.getTag() instanceof Long && v.hasOnClickListeners()) {
                days.add(v);
            }
        }
        ((EditText) dialog.findViewById(R.id.etLeaveReason)).setText("Fever, see note #2");
        dialog.findViewById(R.id.btnSubmitLeave).performClick();
        // A reason alone is not enough; the form still needs dates.
        assertEquals("Please select leave dates", ShadowToast.getTextOfLatestToast());
        days.get(10).performClick();
        days.get(12).performClick();
        // Days 10 and 12 are distinct, so the stored from and to dates differ.
        dialog.findViewById(R.id.btnSubmitLeave).performClick();
        waitFor(() -> server.rows("StudentLeaves_getFroApp").size() == 2);
        Map<String, String> leave = server.rows("StudentLeaves_getFroApp").get(1);
        assertEquals("Fever, see note #2", leave.get("Purpose"));
        // The new leave carries the test student's ids: StudentID 1001 and UserID 101.
        assertEquals("1001", leave.get("StudentID"));
        assertEquals("101", leave.get("UserID"));
        assertTrue(leave.get("LeaveFromDate").compareTo(leave.get("LeaveToDate")) != 0);

        TableLayout again = launch(LeavesActivity.class).findViewById(R.id.tlLeaveInfo);
        waitFor(() -> again.getChildCount() == 3);
        // The reopened screen has a third row for the new leave, whose third cell reads "Pending".
        assertEquals("Pending", ((TextView) ((android.view.ViewGroup) again.getChildAt(2)).getChildAt(2)).getText().toString());
    }

    @Test
    public void joiningAClassRecordsAttendanceAndEntersTheMeeting() throws Exception {
        OnlineClassesActivity activity = launch(OnlineClassesActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_onlineclasses);
        TableLayout today = activity.findViewById(R.id.tlClassSchedule);
        // Both the class list and today's one-row schedule table must be filled before the buttons
        // are used.
        waitFor(() -> list.getAdapter() != null && today.getChildCount() == 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((CardView) activity.findViewById(R.id.cardSchedule)).getVisibility());
        layOut(activity);

        // Joining the first class posts an attendance row with its OCID, 1, and enters the
        // meeting.
        list.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        waitFor(() -> server.rows("OCAttendance").size() == 1);
        assertEquals("1", server.rows("OCAttendance").get(0).get("OCID"));
        boolean inMeeting = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lotus")) {
            // Entering the meeting is seen only through this message under the "Lotus" log tag.
            inMeeting |= item.msg.equals("onMeetingStatusChanged MEETING_STATUS_INMEETING");
        }
        assertTrue(inMeeting);
    }

    @Test
    public void anOnlineExamOpensFromTheServer() throws Exception {
        OnlineExamScheduleActivity activity = launch(OnlineExamScheduleActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_parent);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(activity);
        list.getChildAt(1).findViewById(R.id.btnStartExam).performClick();
        // Starting the second exam stores its id, 502, and the school code "demo" in MainActivity
        // before OnlineExamActivity opens.
        assertEquals(502, MainActivity.OEUniqueID);
        assertEquals("demo", MainActivity.SchoolCode);
        assertEquals(OnlineExamActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        WebView page = launch(OnlineExamActivity.class).findViewById(R.id.webview);
        // The exam page URL is built from those two fields and the student id 1001.
        assertEquals(BuildConfig.SERVER_URL + "/OnlineExam?SchoolCode=demo&OEUniqueID=502&StudentID=1001",
                shadowOf(page).getLastLoadedUrl());
    }
}
