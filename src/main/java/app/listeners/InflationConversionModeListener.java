/*
 * Reacts to a conversion mode choice in the inflation calculator. The position is stored as the
 * mode and picks the default start and end years. The year range is rebuilt from those years and
 * turned into strings, and fresh adapters with these strings go onto the start and end year
 * spinners. The end spinner is preselected, and the year listeners are attached.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import it.smh17.moneymanager.InflationCalculatorActivity;
import it.smh17.moneymanager.R;

import java.util.Arrays;

public class InflationConversionModeListener implements AdapterView.OnItemSelectedListener {

    public final InflationCalculatorActivity activity;

    public InflationConversionModeListener(InflationCalculatorActivity inflationCalculatorActivity) {
        this.activity = inflationCalculatorActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored first because the switch reads the mode back through the getter.
        InflationCalculatorActivity.setConversionMode(position);
        // Positions 0 to 9 each set their own start year and an end year of 2019. Any other
        // position matches no case and keeps the previous defaults.
        switch (InflationCalculatorActivity.getConversionMode()) {
            case 0:
                InflationCalculatorActivity.setStartYearDefault(1988);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 1:
                InflationCalculatorActivity.setStartYearDefault(1948);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 2:
                InflationCalculatorActivity.setStartYearDefault(1989);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 3:
                InflationCalculatorActivity.setStartYearDefault(1983);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 4:
                InflationCalculatorActivity.setStartYearDefault(1985);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 5:
                InflationCalculatorActivity.setStartYearDefault(1990);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 6:
                InflationCalculatorActivity.setStartYearDefault(1988);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 7:
                InflationCalculatorActivity.setStartYearDefault(1970);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 8:
                InflationCalculatorActivity.setStartYearDefault(1995);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
            case 9:
                InflationCalculatorActivity.setStartYearDefault(1913);
                InflationCalculatorActivity.setEndYearDefault(2019);
            break;
        }
        // The range is built from the new defaults and stored statically before being turned into
        // spinner text.
        InflationCalculatorActivity.setYearRange(activity.buildYearRange(InflationCalculatorActivity.getStartYearDefault(), InflationCalculatorActivity.getEndYearDefault()));
        // Arrays.toString gives text of the form [a, b, c], with the entries separated by a comma
        // and a space.
        String rangeString = Arrays.toString(InflationCalculatorActivity.getYearRange());
        // Splitting on the brackets leaves an empty string at index 0 and the list body at index
        // 1, which is then cut at each comma and space into one string per entry. An empty range
        // prints as [] and leaves no index 1.
        String[] rangeSplit = rangeString.split("[\\[\\]]")[1].split(", ");

        // Both adapters hold the same strings in range order, so spinner position i matches range
        // entry i, which the start year listener uses as an index.
        activity.startYearAdapter = new ArrayAdapter<>(activity, R.layout.listsingleterlayout, rangeSplit);
        activity.endYearAdapter = new ArrayAdapter<>(activity, R.layout.listsingleterlayout, rangeSplit);

        InflationCalculatorActivity.getStartYearSpinner(activity).setAdapter(activity.startYearAdapter);
        InflationCalculatorActivity.getEndYearSpinner(activity).setAdapter(activity.endYearAdapter);
        // Selects index end minus start; for mode 0 that is 2019 - 1988 = 31, and for mode 9 it is
        // 2019 - 1913 = 106.
        InflationCalculatorActivity.getEndYearSpinner(activity).setSelection(InflationCalculatorActivity.getEndYearDefault() - InflationCalculatorActivity.getStartYearDefault());

        // Listeners are attached last, after the adapters and the range they index into are in
        // place.
        InflationCalculatorActivity.getStartYearSpinner(activity).setOnItemSelectedListener(activity.startYearSelectListener);
        InflationCalculatorActivity.getEndYearSpinner(activity).setOnItemSelectedListener(activity.endYearSelectListener);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
