/*
 * Robolectric tests that launch list screens against the ServerTestBase test server and check what
 * their RecyclerView rows show, plus one test that drives two adapters directly with chosen data.
 * column waits until a list's adapter reports the expected row count, lays the screen out, then
 * reads one TextView from each laid-out row. Other tests click row controls and check the intents
 * started, the rows the server receives and the totals shown.
 */
package in.renritra.lotusparent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.activity.EventsActivity;
import in.renritra.lotusparent.activity.ExamScheduleActivity;
import in.renritra.lotusparent.activity.FeeActivity;
import in.renritra.lotusparent.activity.HomeWorkActivity;
import in.renritra.lotusparent.activity.NotificationsActivity;
import in.renritra.lotusparent.activity.OldImagesActivity;
import in.renritra.lotusparent.adapters.HomeWorkRecyclerAdapter;
import in.renritra.lotusparent.adapters.NotificationsRecyclerAdapter;
import in.renritra.lotusparent.models.HomeWork;
import in.renritra.lotusparent.models.Notifications;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdapterScreensTest extends ServerTestBase {

    /** The text of one view in each row of the screen's list, once the list has its rows. */
    private static List<String> column(Activity activity, int listId, int viewId, int rows) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // The screens fill their lists asynchronously, so reading before the adapter is set and
        // holds the expected count would see no rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Child views exist only after a layout pass, and getChildCount counts only laid-out rows,
        // not every adapter item.
        layOut(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(viewId);
            // Hidden views are reported as "(hidden)" so a test can tell a hidden view from a
            // visible one with empty text.
            texts.add(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "(hidden)");
        }
        return texts;
    }

    @Test
    public void eventsAreListedWithTheLogoForNoPicture() throws Exception {
        EventsActivity activity = launch(EventsActivity.class);
        assertEquals(List.of("Sports Day", "Annual Day"), column(activity, R.id.recyclerView, R.id.list_title, 2));
        ImageView noPicture = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.iv_head);
        // The second event has no picture, so its image view must show the logo, checked through
        // the resource id its drawable was built from.
        assertEquals(R.drawable.logo, shadowOf(noPicture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationsAreTheSchoolsAndTheStudentsOwn() throws Exception {
        assertEquals(List.of("Winter holidays", "Parent-teacher meeting"),
                column(launch(NotificationsActivity.class), R.id.recyclerView, R.id.list_title, 2));
    }

    @Test
    public void galleryHidesAnEmptyCaption() throws Exception {
        // The second picture's caption is empty, so its description view is hidden rather than
        // shown blank.
        assertEquals(List.of("Science fair", "(hidden)"),
                column(launch(OldImagesActivity.class), R.id.recyclerView, R.id.list_desc, 2));
    }

    @Test
    public void anUploadedHomeworkPageIsCounted() throws Exception {
        HomeWorkActivity activity = launch(HomeWorkActivity.class);
        // The first homework has no uploaded pages, so its page count is hidden; the second shows
        // one file.
        assertEquals(List.of("(hidden)", "1 file(s) submitted"), column(activity, R.id.recyclerView, R.id.tv_pages, 2));

        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btnSubmitHomeWork).performClick();
        // Tapping submit on the first row must start an image picker for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File image = File.createTempFile("page", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // Returns a 4-byte temp file as the picked image, which the screen then uploads.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The server's HomeWorkPages table gains a second row, and that row must carry SubCode
        // "1".
        waitFor(() -> server.rows("HomeWorkPages").size() == 2);
        assertEquals("1", server.rows("HomeWorkPages").get(1).get("SubCode"));
        // The row's label changes only after the upload completes, so the column is read again
        // inside waitFor, and any exception while the list is not ready counts as not yet.
        waitFor(() -> {
            try {
                return column(activity, R.id.recyclerView, R.id.tv_pages, 2).get(0).equals("1 file(s) submitted");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void examScheduleIsGroupedByExam() throws Exception {
        ExamScheduleActivity activity = launch(ExamScheduleActivity.class);
        // Parent rows are one per exam, in server order; each holds its papers in a nested list.
        assertEquals(List.of("Half Yearly", "Annual"), column(activity, R.id.rv_parent, R.id.tv_exam_name, 2));
        RecyclerView annual = ((RecyclerView) activity.findViewById(R.id.rv_parent)).getChildAt(1).findViewById(R.id.rv_child);
        assertEquals(2, annual.getAdapter().getItemCount());
        // Schedule rows show times and maximum marks only, with no pass mark, and two spaces
        // before the bracket.
        assertEquals("09:00 - 12:00  ( Marks : 100 )",
                ((TextView) annual.getChildAt(1).findViewById(R.id.tv_exam_time)).getText().toString());

        // Folded, then tapped again while it unfolds: it folds and stays folded
        assertEquals(0, changesAfterTapsWhileUnfolding(annual));
        // After folding, the nested list reports one item instead of two.
        assertEquals(1, annual.getAdapter().getItemCount());
    }

    @Test
    public void aRowRefreshedInItsOwnHolderShowsWhatWasHidden() {
        // A bare activity and list let the adapters run on chosen data with no server.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);

        List<HomeWork> homeWork = new ArrayList<>(List.of(new HomeWork(1, "15-Dec-2026", "Maths", "Page 12", "", 0)));
        list.setAdapter(new HomeWorkRecyclerAdapter(homeWork));
        layOut(activity);
        // Rebinding the same holder with 2 pages must undo what the first bind did for 0 pages:
        // page count and submit-more shown, submit hidden.
        homeWork.set(0, new HomeWork(1, "15-Dec-2026", "Maths", "Page 12", "", 2));
        list.getAdapter().notifyDataSetChanged();
        layOut(activity);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_pages).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btnSubmitHomeWorkMore).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btnSubmitHomeWork).getVisibility());

        // A notification with empty title, description and date is bound first, then replaced by a
        // filled one, so the views must become visible again on rebind.
        List<Notifications> notifications = new ArrayList<>(List.of(new Notifications("", "", "", "N", "sample.png")));
        list.setAdapter(new NotificationsRecyclerAdapter(notifications));
        layOut(activity);
        notifications.set(0, new Notifications("Sports Day", "On Friday", "19-Dec-2026", "N", "sample.png"));
        list.getAdapter().notifyDataSetChanged();
        layOut(activity);
        for (int id : new int[]{R.id.list_title, R.id.list_desc, R.id.list_date}) {
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(id).getVisibility());
        }
    }

    @Test
    public void feeSelectionTotalsTheTickedDueFees() throws Exception {
        FeeActivity activity = launch(FeeActivity.class);
        // Two due fees, each with a checkbox; the total changes only when btnTotal is clicked.
        assertEquals(List.of("Transport Fee", "Books"), column(activity, R.id.recyclerView, R.id.tv_feetypedesc, 2));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TextView total = activity.findViewById(R.id.tvTotal);

        ((CheckBox) list.getChildAt(1).findViewById(R.id.chkSelected)).performClick();
        activity.findViewById(R.id.btnTotal).performClick();
        assertEquals("Total : 2500", total.getText().toString());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.chkSelected)).performClick();
        activity.findViewById(R.id.btnTotal).performClick();
        assertEquals("Total : 5500", total.getText().toString());
        ((CheckBox) list.getChildAt(1).findViewById(R.id.chkSelected)).performClick();
        activity.findViewById(R.id.btnTotal).performClick();
        // Transport Fee is 3000 and Books 2500: ticking Books gives 2500, adding Transport gives
        // 5500, unticking Books leaves 3000.
        assertEquals("Total : 3000", total.getText().toString());
    }
}
