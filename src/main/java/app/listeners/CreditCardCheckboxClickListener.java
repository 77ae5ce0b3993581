package app.listeners;

import android.view.View;
import android.widget.ArrayAdapter;

import app.data.DataManager;
import it.smh17.moneymanager.AddCreditCardActivity;
import it.smh17.moneymanager.R;

import java.util.ArrayList;

public class CreditCardCheckboxClickListener implements View.OnClickListener {
  public final AddCreditCardActivity activity;

  public CreditCardCheckboxClickListener(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Checking this box also unchecks prepaid and hides the amount field, so the two choices are
    // not left on together.
    if (AddCreditCardActivity.getDaysCheck(activity).isChecked()) {
      AddCreditCardActivity.getDaysField(activity).setVisibility(View.VISIBLE);
      AddCreditCardActivity.getPrepaidCheck(activity).setChecked(false);
      AddCreditCardActivity.getAmountField(activity).setVisibility(View.GONE);
      // Initialize spinner adapter with the linked items
      ArrayList linkedList = DataManager.getBankAccountNames(activity);
      // Spinner data is reloaded on every check rather than once.
      ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(
          activity, R.layout.spinner_layout_simple, linkedList);
      AddCreditCardActivity.getBankLayout(activity).setVisibility(View.VISIBLE);
      AddCreditCardActivity.getLinkedAccountSpinner(activity).setAdapter(spinnerArrayAdapter);
    } else {
      // Unchecking hides only the days field; the bank layout keeps its current visibility.
      AddCreditCardActivity.getDaysField(activity).setVisibility(View.GONE);
    }
  }
}
