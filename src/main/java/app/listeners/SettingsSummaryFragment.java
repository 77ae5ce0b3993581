/*
 * Shows eleven stored summary values in text views and keeps them current. onCreateView inflates
 * the layout, binds the views and fills them once, then registers the fragment with the default
 * shared preferences. Every preference change then refills all views until onDestroyView
 * unregisters. The views and context are set only in onCreateView, so refreshSummaries depends on
 * that having run.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.PreferenceStore;
import androidx.fragment.app.Fragment;
import it.smh17.moneymanager.R;
import it.smh17.moneymanager.utility.CalendarManager;

/**
 * Summary of the stored totals, refreshed whenever the shared preferences change.
 */
public class SettingsSummaryFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Taken from the fragment in onCreateView and reused to read the values and to register and
     * unregister the listener.
     */
    public Context context;
    /**
     * Bound in onCreateView; refreshSummaries writes to this and the other views, so it must not
     * run before the view exists.
     */
    private TextView totalNetText;
    private TextView totalIncomesText;
    private TextView totalOutcomesText;
    private TextView monthNetText;
    private TextView monthIncomesText;
    private TextView monthOutcomesText;
    private TextView cashMoneyText;
    private TextView bankMoneyText;
    private TextView investmentMoneyText;
    private TextView latestAmountText;
    private TextView latestDateText;

    /**
     * Reads all eleven values first, then writes each into its view. Only the latest transaction
     * date is reformatted; the other values are shown exactly as returned.
     */
    public void refreshSummaries() {

        // Get current settings for each category
        String totalNet = PreferenceStore.getTotalNet(context);
        String totalIncomes = PreferenceStore.getTotalIncomes(context);
        String totalOutcomes = PreferenceStore.getTotalOutcomes(context);
        String monthNet = PreferenceStore.getMonthNet(context);
        String monthIncomes = PreferenceStore.getMonthIncomes(context);
        String monthOutcomes = PreferenceStore.getMonthOutcomes(context);
        String bankMoney = PreferenceStore.getBankMoney(context);
        String cashMoney = PreferenceStore.getCashMoney(context);
        String investmentMoney = PreferenceStore.getInvestmentMoney(context);
        String latestAmount = PreferenceStore.getLatestTransactionAmount(context);
        String latestDate = PreferenceStore.getLatestTransactionDate(context);


        // Update the summaries with the new settings.
        totalNetText.setText(totalNet);
        totalIncomesText.setText(totalIncomes);
        totalOutcomesText.setText(totalOutcomes);
        monthNetText.setText(monthNet);
        monthIncomesText.setText(monthIncomes);
        monthOutcomesText.setText(monthOutcomes);
        cashMoneyText.setText(cashMoney);
        bankMoneyText.setText(bankMoney);
        investmentMoneyText.setText(investmentMoney);
        latestAmountText.setText(latestAmount);
        // The date string is rewritten into the dd-MM-yy HH:mm pattern before display.
        latestDateText.setText(CalendarManager.reformatDate(latestDate,"dd-MM-yy HH:mm"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_summary, container, false);
        // Captured before the lookups and the first refresh, which both need it.
        context = getContext();
        // Every view is looked up before refreshSummaries runs, since it writes to all eleven.
        totalNetText = view.findViewById(R.id.summary_totalincomes);
        totalIncomesText = view.findViewById(R.id.summary_totalnet);
        totalOutcomesText = view.findViewById(R.id.summary_totaloutcomes);
        monthNetText = view.findViewById(R.id.summary_monthincomes);
        monthIncomesText = view.findViewById(R.id.summary_monthnet);
        monthOutcomesText = view.findViewById(R.id.summary_monthoutcomes);
        cashMoneyText = view.findViewById(R.id.summary_cash);
        bankMoneyText = view.findViewById(R.id.summary_total);
        investmentMoneyText = view.findViewById(R.id.summary_investments);
        latestAmountText = view.findViewById(R.id.summary_latestamount);
        latestDateText = view.findViewById(R.id.summary_latestdate);

        // Populate the initial summaries
        refreshSummaries();

        // Register this class as a listener for changes of shared preferences.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);

        // The listener stays registered with the default preferences until this view is destroyed.
        return view;
    }

    @Override
    public void onDestroyView() {
        // Uses the same context's default preferences as the registration, so no change callback
        // reaches this fragment after its views are gone.
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Any key change refreshes all eleven views; neither the key nor the preferences argument
        // is examined.
        refreshSummaries();
    }
}
