package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import it.smh17.moneymanager.ChartsActivity;

/**
 * Checks trueBox, unchecks falseBox and sets include-all to true, whatever their prior state.
 */
public class ChartsPeriodUncheckListener implements View.OnClickListener {

    public final ChartsActivity activity;

    public final CheckBox trueBox, falseBox;

    public ChartsPeriodUncheckListener(ChartsActivity activity, CheckBox trueBox, CheckBox falseBox) {
        this.activity = activity;
        this.trueBox = trueBox;
        this.falseBox = falseBox;
    }

    @Override
    public void onClick(View view) {
        trueBox.setChecked(true);
        falseBox.setChecked(false);

        ChartsActivity.setIncludeAll(true);
    }
}
