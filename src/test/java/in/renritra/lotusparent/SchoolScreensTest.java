/*
 * Opens each school screen directly against the seeded API server and checks what it shows once
 * the HTTP answers arrive: calendar HTML in a WebView, attendance periods coloured per period, a
 * message thread that can send, exam marks that fold and unfold, and fee tables with a pie chart
 * and bank text. Each test relies on ServerTestBase's waitFor to idle the main looper until a view
 * fills. It calls layOut before reading RecyclerViews so their rows exist. texts then collects the
 * text of every TextView below a view in child order.
 */
package in.renritra.lotusparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import in.renritra.lotusparent.activity.AppDocumentsActivity;
import in.renritra.lotusparent.activity.AttendancePeriodWiseActivity;
import in.renritra.lotusparent.activity.ConversationActivity;
import in.renritra.lotusparent.activity.ExamMarksActivity;
import in.renritra.lotusparent.activity.FeeInformationActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SchoolScreensTest extends ServerTestBase {

    /**
     * EditText and Button extend TextView, so their text is included; the walk is depth first,
     * giving a row's cells in child order.
     */
    private static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        for (TextView tv : views(root, TextView.class)) {
            found.add(tv.getText().toString());
        }
        return found;
    }

    @Test
    public void academicCalendarIsLoadedIntoTheWebView() throws Exception {
        AppDocumentsActivity activity = launch(AppDocumentsActivity.class);
        WebView webView = activity.findViewById(R.id.webview);
        // Robolectric records content passed to loadData here, so this checks the screen handed
        // the calendar over as HTML data, not as a URL.
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Academic Calendar 2026-27"));
    }

    @Test
    public void attendanceShowsPeriodsGreenOrRed() throws Exception {
        AttendancePeriodWiseActivity activity = launch(AttendancePeriodWiseActivity.class);
        TableLayout table = activity.findViewById(R.id.tlAttendance);
        // Waits for exactly two rows; in the first, cell 0 is the date, cell 1 is drawn green
        // (#008000) and cell 4 light red (#F08080) for the seeded periods.
        waitFor(() -> table.getChildCount() == 2);
        TableRow first = (TableRow) table.getChildAt(0);
        assertEquals("14-Dec-2026", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(Color.parseColor("#008000"), ((TextView) first.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#F08080"), ((TextView) first.getChildAt(4)).getCurrentTextColor());
    }

    @Test
    public void conversationListsMessagesAndSendsOne() throws Exception {
        ConversationActivity activity = launch(ConversationActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // Without a layout pass the RecyclerView creates no child views, and texts would find
        // nothing.
        layOut(activity);
        // Each message yields its text and then its time, in adapter order.
        assertEquals(List.of("Can the bus stop at Park Road?", "02-Dec-2026 09:10", "Yes, from Monday.",
                "03-Dec-2026 11:00", "Thank you for the science fair.", "10-Dec-2026 18:30"), texts(list));
        // Positions 1 and 2 take view types 1 and 2, so the adapter picks a row layout per
        // message; which kind each number means is not pinned here.
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertEquals(2, list.getAdapter().getItemViewType(2));

        EditText text = activity.findViewById(R.id.et_message);
        // Sending with an empty box must post nothing: after 300 ms of looper time the server
        // still holds three messages.
        activity.findViewById(R.id.bt_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, server.rows("ParentCommunication_getForApp").size());

        text.setText("Please share the exam timetable.");
        activity.findViewById(R.id.bt_send).performClick();
        // The count reaching four, with the success toast, shows the message was accepted and
        // added to the list.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Record Submitted", ShadowToast.getTextOfLatestToast());
        layOut(activity);
        assertTrue(texts(list).contains("Please share the exam timetable."));
        // The box is cleared only on success; the failed send below keeps its text.
        assertEquals("", text.getText().toString());

        // The school's host out of reach: the message stays to be sent again
        server.stop();
        // server is static and shared across tests; nulling it makes the next test's startServer
        // start a fresh one instead of using the stopped one.
        server = null;
        text.setText("Is Friday a holiday?");
        activity.findViewById(R.id.bt_send).performClick();
        // The failure shows only as a toast, so the wait polls the latest toast text.
        waitFor(() -> "Record not submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Is Friday a holiday?", text.getText().toString());
    }

    @Test
    public void examMarksAreGroupedByExamAndFold() throws Exception {
        ExamMarksActivity activity = launch(ExamMarksActivity.class);
        RecyclerView exams = activity.findViewById(R.id.rv_parent);
        waitFor(() -> exams.getAdapter() != null);
        assertEquals(2, exams.getAdapter().getItemCount());
        layOut(activity);
        assertEquals("Unit Test 1", ((TextView) exams.getChildAt(0).findViewById(R.id.tv_exam_name)).getText().toString());
        RecyclerView unitTest = exams.getChildAt(0).findViewById(R.id.rv_child);
        assertEquals(3, unitTest.getAdapter().getItemCount());
        // Row 1 of the unit test is Science with maximum 25 and Ab both for the mark and for the
        // figure after it, where Maths below shows 23 of 25 as 92.
        assertEquals(List.of("Science", "25", "Ab", "Ab"), texts(unitTest.getChildAt(1)));
        RecyclerView halfYearly = exams.getChildAt(1).findViewById(R.id.rv_child);
        assertEquals(2, halfYearly.getAdapter().getItemCount());

        // The third row's tap folds the list to one row; idling 500 ms lets whatever the tap
        // posted run.
        unitTest.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, unitTest.getAdapter().getItemCount());
        // Bound again, the folded row shows every subject, and folds and unfolds as before
        exams.getAdapter().notifyItemChanged(0);
        layOut(activity);
        unitTest = exams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_child);
        assertEquals(3, unitTest.getAdapter().getItemCount());
        unitTest.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, unitTest.getAdapter().getItemCount());
        layOut(activity);
        // With one row left, tapping it unfolds the list back to three subjects.
        unitTest.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, unitTest.getAdapter().getItemCount());
        layOut(activity);
        // English follows the same pattern as Maths: 20 of 25 shows as 80.
        assertEquals(List.of("Maths", "25", "23", "92", "Science", "25", "Ab", "Ab", "English", "25", "20", "80"), texts(unitTest));

        // A tap while it unfolds folds it, and it stays folded
        assertEquals(0, changesAfterTapsWhileUnfolding(unitTest));
        assertEquals(1, unitTest.getAdapter().getItemCount());
    }

    @Test
    public void feeInformationShowsTablesChartAndBankText() throws Exception {
        FeeInformationActivity activity = launch(FeeInformationActivity.class);
        TableLayout fees = activity.findViewById(R.id.tlFee);
        TableLayout receipts = activity.findViewById(R.id.tlReceipt);
        PieChart chart = activity.findViewById(R.id.idPieChart);
        TextView bank = activity.findViewById(R.id.tvInformation);
        // The wait covers all four views together, so none of the checks below runs before its
        // view is filled.
        waitFor(() -> fees.getChildCount() == 4 && receipts.getChildCount() == 3 && chart.getData() != null
                && bank.getText().length() > 0);
        // Transport Fee reads 6000, 3000 and 3000, and the receipt row below pays 3000 towards
        // that fee, matching the second figure.
        assertEquals(List.of("Transport Fee", "6000", "3000", "3000"), texts(fees.getChildAt(2)));
        assertEquals(List.of("R-102", "10-Jul-2026", "Transport Fee", "3000"), texts(receipts.getChildAt(2)));
        PieDataSet slices = chart.getData().getDataSet();
        // The chart's first slice is 5500 and its second 15000, and the first takes the orange
        // rgb(255, 136, 0).
        assertEquals(5500f, slices.getEntries().get(0).getValue(), 0f);
        assertEquals(15000f, slices.getEntries().get(1).getValue(), 0f);
        assertEquals(Color.rgb(255, 136, 0), slices.getColor(0));
        assertTrue(bank.getText().toString().contains("Demo Bank, Main Branch"));
    }
}
