package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import it.smh17.moneymanager.AddTransactionActivity;

/**
 * Reloads the category list after each change of the amount field: income categories for a
 * positive amount, expense categories for a negative one, the amount error otherwise.
 */
public class AmountTextWatcher implements TextWatcher {
    public final AddTransactionActivity activity;

    public AmountTextWatcher(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AddTransactionActivity.refreshCategories(activity);
    }
}
