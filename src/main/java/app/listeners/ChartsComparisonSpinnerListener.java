/*
 * Redraws the charts each time this spinner reports an item by handing all the work to
 * ChartsActivity.refreshCharts for the listener's activity.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import it.smh17.moneymanager.ChartsActivity;

public class ChartsComparisonSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ChartsActivity activity;

    public ChartsComparisonSpinnerListener(ChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every new selection redraws the charts. position is not used here.
        ChartsActivity.refreshCharts(activity);
    }

    /**
     * Empty: a cleared selection leaves the current charts as they were drawn.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
