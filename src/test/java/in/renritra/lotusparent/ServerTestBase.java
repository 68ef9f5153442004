package in.renritra.lotusparent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.activity.MainActivity;

import java.net.URI;
import java.time.Duration;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolapi.SchoolApiServer;

/** Starts the school API stand-in once, and gives each test its seed data and a signed-in student. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static SchoolApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = SchoolApiServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
        }
        server.reset();
        MainActivity.inEID = 1;
        MainActivity.inAYCode = 2026;
        MainActivity.inStudentID = 1001;
        MainActivity.inUID = 101;
        MainActivity.strStudentName = "Asha Rao";
        MainActivity.strClassName = "V";
        MainActivity.strSecName = "A";
        MainActivity.strRollNo = "7";
        MainActivity.strSchoolName = "Lotus Demo School";
    }

    /** Runs the main looper (where the app's HTTP answers arrive) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the app as its host does: the manifest's launcher activity. */
    protected static Activity launchApp() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, start).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Measures and lays the screen out, so that lists create their rows. */
    protected static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
    }

    protected static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** Folds an unfolded list, taps its first row, and again once it shows two; then counts its changes for half a second. */
    protected static int changesAfterTapsWhileUnfolding(RecyclerView rows) {
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int[] changes = {0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return changes[0];
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The views below root whose class is of the given type, in order. */
    protected static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
