package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.app.Activity;
import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host here, Robolectric (README: mvn -q test -Dtest=Launcher): starts the
 * activity that the manifest names as launcher, lets the splash go on, and prints the screen it
 * reaches and the rows that screen shows. The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .getComponent().getShortClassName();
        Activity screen = Screens.launch();

        System.out.println("Started " + launcher + ", reached " + screen.getLocalClassName()
                + " \"" + screen.getTitle() + "\", which shows:");
        ListAdapter rows = ((ListView) screen.findViewById(R.id.lsv_catitem)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView text = rows.getView(i, null, null).findViewById(R.id.textViewcat);
            System.out.println("  " + text.getText());
        }
    }
}
