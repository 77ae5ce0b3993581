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
    // Checking this box also unchecks U and hides V, so the two choices are not left on together.
    if (AddCreditCardActivity.g0(activity).isChecked()) {
      AddCreditCardActivity.h0(activity).setVisibility(View.VISIBLE);
      AddCreditCardActivity.U(activity).setChecked(false);
      AddCreditCardActivity.V(activity).setVisibility(View.GONE);
      // Initialize spinner adapter with the linked items
      ArrayList linkedList = DataManager.R(activity);
      // Spinner data is reloaded on every check rather than once.
      ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(
          activity, R.layout.spinner_layout_simple, linkedList);
      AddCreditCardActivity.f0(activity).setVisibility(View.VISIBLE);
      AddCreditCardActivity.i0(activity).setAdapter(spinnerArrayAdapter);
    } else {
      // Unchecking hides only h0; f0 keeps its current visibility.
      AddCreditCardActivity.h0(activity).setVisibility(View.GONE);
    }
  }
}
