/*
 * Settings screen for choosing one of ten colour themes, stored as an index 0 to 9 in the shared
 * ApplicationContextHolder that the list adapters read when drawing rows. onCreate shows the
 * current theme name and paints the toolbar with its drawable. Tapping the theme row opens a
 * single-choice dialog with the current index checked; picking an entry stores the new index and
 * updates the label. Back and the toolbar's up arrow both finish this screen and bring
 * MainActivity forward, and rows drawn there afterwards use the new index.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.database.util.ApplicationContextHolder;

public class Theme_SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared settings holder; the index written here is the one the adapters read for row
     * backgrounds.
     */
    ApplicationContextHolder themeHolder;
    private TextView themeLabel;

    /**
     * which is the tapped entry's position in the dialog's items array, so positions and stored
     * indexes line up: tapping the fifth entry, DodgerBlue_Theme, gives which 4 and stores 4. Only
     * the stored index and the label change; the toolbar keeps the colour set in onCreate.
     */
    DialogInterface.OnClickListener themeClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                themeHolder.setThemeIndex(0);
                themeLabel.setText("BlueViolet_Theme");
                dialog.dismiss();
            } else if (which == 1) {
                themeHolder.setThemeIndex(1);
                themeLabel.setText("Crimson_Theme");
                dialog.dismiss();
            } else if (which == 2) {
                themeHolder.setThemeIndex(2);
                themeLabel.setText("DarkCyan_Theme");
                dialog.dismiss();
            } else if (which == 3) {
                themeHolder.setThemeIndex(3);
                themeLabel.setText("DarkOrchid_Theme");
                dialog.dismiss();
            } else if (which == 4) {
                themeHolder.setThemeIndex(4);
                themeLabel.setText("DodgerBlue_Theme");
                dialog.dismiss();
            } else if (which == 5) {
                themeHolder.setThemeIndex(5);
                themeLabel.setText("ForestGreen_Theme");
                dialog.dismiss();
            } else if (which == 6) {
                themeHolder.setThemeIndex(6);
                themeLabel.setText("Indigo_Theme");
                dialog.dismiss();
            } else if (which == 7) {
                themeHolder.setThemeIndex(7);
                themeLabel.setText("MediumPurple_Theme");
                dialog.dismiss();
            } else if (which == 8) {
                themeHolder.setThemeIndex(8);
                themeLabel.setText("OrangeRed_Theme");
                dialog.dismiss();
            } else if (which == 9) {
                themeHolder.setThemeIndex(9);
                themeLabel.setText("DimGray_Theme");
                dialog.dismiss();
            }

        }
    };


    /**
     * super.onBackPressed finishes this activity; CLEAR_TOP then removes any activities above an
     * existing MainActivity in the task before it is shown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Theme_SettingActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.st_ll_night:

                // The order of these names must match the index checks in the listener, onCreate
                // and the adapters, since the entry's position is what gets stored.
                CharSequence[] items = {
                        "BlueViolet_Theme",
                        "Crimson_Theme",
                        "DarkCyan_Theme",
                        "DarkOrchid_Theme",
                        "DodgerBlue_Theme",
                        "ForestGreen_Theme",
                        "Indigo_Theme",
                        "MediumPurple_Theme",
                        "OrangeRed_Theme",
                        "DimGray_Theme"

                };

                // A stored index outside 0 to 9, for example 12, checks the second entry,
                // Crimson_Theme, yet stores nothing until the user taps an entry.
                int checkedItem = 0;
                int currentTheme = themeHolder.getThemeIndex();

                if (currentTheme == 0) {
                    checkedItem = 0;
                } else if (currentTheme == 1) {
                    checkedItem = 1;
                } else if (currentTheme == 2) {
                    checkedItem = 2;
                } else if (currentTheme == 3) {
                    checkedItem = 3;
                } else if (currentTheme == 4) {
                    checkedItem = 4;
                } else if (currentTheme == 5) {
                    checkedItem = 5;
                } else if (currentTheme == 6) {
                    checkedItem = 6;
                } else if (currentTheme == 7) {
                    checkedItem = 7;
                } else if (currentTheme == 8) {
                    checkedItem = 8;
                } else if (currentTheme == 9) {
                    checkedItem = 9;
                } else {
                    checkedItem = 1;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Change Theme Mode");
                // The checked entry only marks the current choice; the listener runs on each tap,
                // including a tap on the already checked entry.
                builder.setSingleChoiceItems(items, checkedItem, themeClickListener);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        themeHolder = ApplicationContextHolder.getInstance();
        themeLabel = findViewById(R.id.tv_viewnight);

        // Read once at start; a change made in the dialog is not applied to this toolbar until the
        // screen is created again.
        int currentTheme = themeHolder.getThemeIndex();
        int toolbarTheme = 0;

        LinearLayout themeButton = findViewById(R.id.st_ll_night);
        themeButton.setOnClickListener(this);

        // Each index sets both the toolbar drawable and the label; for an index outside 0 to 9 the
        // method returns here, leaving the label and toolbar untouched.
        if (currentTheme == 0) {
            toolbarTheme = R.drawable.theme_blueviolet;
            themeLabel.setText("BlueViolet_Theme");
        } else if (currentTheme == 1) {
            toolbarTheme = R.drawable.theme_crimson;
            themeLabel.setText("Crimson_Theme");
        } else if (currentTheme == 2) {
            toolbarTheme = R.drawable.theme_darkcyan;
            themeLabel.setText("DarkCyan_Theme");
        } else if (currentTheme == 3) {
            toolbarTheme = R.drawable.theme_darkorchid;
            themeLabel.setText("DarkOrchid_Theme");
        } else if (currentTheme == 4) {
            toolbarTheme = R.drawable.theme_dodgerblue;
            themeLabel.setText("DodgerBlue_Theme");
        } else if (currentTheme == 5) {
            toolbarTheme = R.drawable.theme_forestgreen;
            themeLabel.setText("ForestGreen_Theme");
        } else if (currentTheme == 6) {
            toolbarTheme = R.drawable.theme_indigo;
            themeLabel.setText("Indigo_Theme");
        } else if (currentTheme == 7) {
            toolbarTheme = R.drawable.theme_mediumpurple;
            themeLabel.setText("MediumPurple_Theme");
        } else if (currentTheme == 8) {
            toolbarTheme = R.drawable.theme_orangered;
            themeLabel.setText("OrangeRed_Theme");
        } else if (currentTheme == 9) {
            toolbarTheme = R.drawable.theme_dimgray;
            themeLabel.setText("DimGray_Theme");
        } else {
            return;
        }

        toolbar.setBackgroundResource(toolbarTheme);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate goes through onBackPressed, so it acts exactly like
        // Back and returns to MainActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
