/*
 * Settings screen whose only handled option is the quote font size, stored through
 * ApplicationContextHolder. onCreate shows the stored size as a label. Tapping its row opens a
 * single-choice dialog with the stored size preselected, and the dialog listener saves the chosen
 * size and updates the label. Back and the toolbar up arrow both return to MainActivity.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.database.util.ApplicationContextHolder;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView fontSizeText;

    ApplicationContextHolder preferences, settingsHolder;

    /**
     * After the default back handling, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. If
     * MainActivity is already in the task, this brings it forward and finishes the activities
     * above it.
     */
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.st_ll_fontSize:
                // The labels are in the same order as the indices that fontSizeListener maps back
                // to sizes.
                final CharSequence[] fonts = {"FontSize-16", "FontSize-18", "FontSize-20", "FontSize-22", "FontSize-24", "FontSize-26", "FontSize-28"};

                int checkedItem = 0;
                // Maps the stored size to a list index. 0 and 16 both select index 0, and 18 to 28
                // step up one index per 2 points, so 22 gives 3. Any other value selects index 1.
                switch (preferences.getFontSize()) {
                    case 0:
                    case 16:
                        checkedItem = 0;
                        break;
                    case 18:
                        checkedItem = 1;
                        break;
                    case 20:
                        checkedItem = 2;
                        break;
                    case 22:
                        checkedItem = 3;
                        break;
                    case 24:
                        checkedItem = 4;
                        break;
                    case 26:
                        checkedItem = 5;
                        break;
                    case 28:
                        checkedItem = 6;
                        break;
                    default:
                        checkedItem = 1;
                        break;
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("Change Font Size");
                // The listener fires on each item tap and does the saving and dismissing itself.
                builder.setSingleChoiceItems(fonts, checkedItem, fontSizeListener);
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
        }

    }

    /**
     * Turns the tapped index into size 16 + 2 × which, so index 3 saves 22. It then updates the
     * label and closes the dialog. An index outside 0 to 6 returns with the dialog still open.
     */
    DialogInterface.OnClickListener fontSizeListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                preferences.setFontSize(16);
                fontSizeText.setText("FontSize-16");
            } else if (which == 1) {
                preferences.setFontSize(18);
                fontSizeText.setText("FontSize-18");
            } else if (which == 2) {
                preferences.setFontSize(20);
                fontSizeText.setText("FontSize-20");
            } else if (which == 3) {
                preferences.setFontSize(22);
                fontSizeText.setText("FontSize-22");
            } else if (which == 4) {
                preferences.setFontSize(24);
                fontSizeText.setText("FontSize-24");
            } else if (which == 5) {
                preferences.setFontSize(26);
                fontSizeText.setText("FontSize-26");
            } else if (which == 6) {
                preferences.setFontSize(28);
                fontSizeText.setText("FontSize-28");
            } else {
                return;
            }

            dialog.dismiss();
            return;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);

        Toolbar settingsToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(settingsToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        preferences = ApplicationContextHolder.getInstance();
        settingsHolder = ApplicationContextHolder.getInstance();

        fontSizeText = findViewById(R.id.tv_viewFontSize);
        LinearLayout fontSizeLayout = findViewById(R.id.st_ll_fontSize);
        fontSizeLayout.setOnClickListener(this);


        // Uses the same size-to-label mapping as the dialog. A stored value outside the listed
        // cases leaves the label as the layout set it.
        switch (preferences.getFontSize()) {
            case 0:
            case 16:
                fontSizeText.setText("FontSize-16");
                break;
            case 18:
                fontSizeText.setText("FontSize-18");
                break;
            case 20:
                fontSizeText.setText("FontSize-20");
                break;
            case 22:
                fontSizeText.setText("FontSize-22");
                break;
            case 24:
                fontSizeText.setText("FontSize-24");
                break;
            case 26:
                fontSizeText.setText("FontSize-26");
                break;
            case 28:
                fontSizeText.setText("FontSize-28");
                break;
        }




    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }




}
