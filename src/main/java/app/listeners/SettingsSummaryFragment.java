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

    public Context context;
    private TextView nameText;
    private TextView cityText;
    private TextView countryText;
    private TextView zipText;
    private TextView stateText;
    private TextView streetText;
    private TextView taxIdText;
    private TextView phoneText;
    private TextView websiteText;
    private TextView lastBackupText;
    private TextView lastUpdateText;

    /**
     * Reads every stored total and writes it into its TextView. Every view field must already be
     * set, or setText throws NullPointerException.
     */
    public void refreshSummaries() {

        // Get current settings for each category
        String name = PreferenceStore.getTotalNet(context);
        String city = PreferenceStore.getTotalIncomes(context);
        String country = PreferenceStore.getTotalOutcomes(context);
        String zip = PreferenceStore.getMonthNet(context);
        String state = PreferenceStore.getMonthIncomes(context);
        String street = PreferenceStore.getMonthOutcomes(context);
        String taxId = PreferenceStore.getBankMoney(context);
        String phone = PreferenceStore.getCashMoney(context);
        String website = PreferenceStore.getInvestmentMoney(context);
        String lastBackupDate = PreferenceStore.getLatestTransactionAmount(context);
        String lastUpdateDate = PreferenceStore.getLatestTransactionDate(context);


        // Update the summaries with the new settings.
        nameText.setText(name);
        cityText.setText(city);
        countryText.setText(country);
        zipText.setText(zip);
        stateText.setText(state);
        streetText.setText(street);
        taxIdText.setText(phone);
        phoneText.setText(taxId);
        websiteText.setText(website);
        lastBackupText.setText(lastBackupDate);
        // The latest transaction date is reformatted with pattern "dd-MM-yy HH:mm" before display.
        lastUpdateText.setText(CalendarManager.reformatDate(lastUpdateDate,"dd-MM-yy HH:mm"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflates without attaching to the container; the returned view is attached later.
        View view = inflater.inflate(R.layout.fragment_settings_summary, container, false);
        context = getContext();
        // All view fields must be assigned before refreshSummaries runs below.
        nameText = view.findViewById(R.id.summary_totalincomes);
        cityText = view.findViewById(R.id.summary_totalnet);
        countryText = view.findViewById(R.id.summary_totaloutcomes);
        zipText = view.findViewById(R.id.summary_monthincomes);
        stateText = view.findViewById(R.id.summary_monthnet);
        streetText = view.findViewById(R.id.summary_monthoutcomes);
        taxIdText = view.findViewById(R.id.summary_cash);
        phoneText = view.findViewById(R.id.summary_total);
        websiteText = view.findViewById(R.id.summary_investments);
        lastBackupText = view.findViewById(R.id.summary_latestamount);
        lastUpdateText = view.findViewById(R.id.summary_latestdate);

        // Populate the initial summaries
        refreshSummaries();

        // Register this class as a listener for changes of shared preferences.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);

        // The listener stays registered with the default preferences until this view is destroyed.
        return view;
    }

    @Override
    public void onDestroyView() {
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // The key is ignored, so any preference change refreshes every summary.
        refreshSummaries();
    }
}
