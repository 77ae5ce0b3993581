/*
 * Stores the year picked in the inflation calculator's start year spinner as the start year.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.InflationCalculatorActivity;

public class InflationStartYearListener implements AdapterView.OnItemSelectedListener {

    public final InflationCalculatorActivity activity;

    public InflationStartYearListener(InflationCalculatorActivity inflationCalculatorActivity) {
        this.activity = inflationCalculatorActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the stored year range directly. This works because the start spinner's
        // adapter is built from that same range in the same order.
        InflationCalculatorActivity.setStartYear(InflationCalculatorActivity.getYearRange()[position]);
    }

    /**
     * With nothing selected, the previously stored start year is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
