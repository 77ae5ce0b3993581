/*
 * Copies the year picked in the end-year spinner into the inflation calculator's shared end year.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.InflationCalculatorActivity;

public class InflationEndYearListener implements AdapterView.OnItemSelectedListener {
    public final InflationCalculatorActivity activity;

    public InflationEndYearListener(InflationCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The spinner position indexes getYearRange(), so the spinner entries must be in the same
        // order as that array; position 0, for example, picks its first year.
        InflationCalculatorActivity.setEndYear(InflationCalculatorActivity.getYearRange()[position]);
    }

    /**
     * With no selection, the previously stored end year is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
