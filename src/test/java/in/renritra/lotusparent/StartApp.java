package in.renritra.lotusparent;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app in its host: Robolectric launches the manifest's launcher activity, with the
 * school API stand-in running, and this prints what the screen shows. Not part of the test run:
 * mvn -B test -Dtest=StartApp
 */
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launchApp();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        for (TextView tv : views(activity.getWindow().getDecorView(), TextView.class)) {
            String hint = tv instanceof EditText ? "[" + tv.getHint() + "] " : "";
            System.out.println("   " + hint + tv.getText());
        }
    }
}
