/*
 * Makes two check boxes act as a radio pair on the charts screen and sets the activity-wide
 * include-all flag, which ChartsSecondMonthListener later passes to the comparison charts.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import it.smh17.moneymanager.ChartsActivity;

/**
 * Checks selectedBox, unchecks otherBox and sets include-all to true, whatever their prior state.
 */
public class ChartsCompareYearsListener implements View.OnClickListener {

    public final ChartsActivity activity;

    public final CheckBox selectedBox, otherBox;

    public ChartsCompareYearsListener(ChartsActivity activity, CheckBox selectedBox, CheckBox otherBox) {
        this.activity = activity;
        this.selectedBox = selectedBox;
        this.otherBox = otherBox;
    }

    @Override
    public void onClick(View view) {
        selectedBox.setChecked(true);
        otherBox.setChecked(false);

        // Only the static flag changes here; no chart is redrawn, so the value takes effect at the
        // next comparison request.
        ChartsActivity.setIncludeAll(true);
    }
}
