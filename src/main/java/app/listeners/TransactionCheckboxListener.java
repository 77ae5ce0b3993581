package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddTransactionActivity;

/**
 * Listener che imposta una transazione di pagamento commissioni.
 */
public class TransactionCheckboxListener implements View.OnClickListener {

    public final AddTransactionActivity activity;

    /** Nuova istanza del listener */
    public TransactionCheckboxListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    /**
     * Visibility is decided from both boxes before the fee box is cleared, so a fee box still
     * checked at this moment keeps the layout visible.
     */
    @Override
    public void onClick(View v) {

        // mostra o no le opzioni di destinazione
        if (AddTransactionActivity.getTransferCheck(activity).isChecked() == false && AddTransactionActivity.getFeeCheck(activity).isChecked() == false)
            AddTransactionActivity.getTransferLayout(activity).setVisibility(View.GONE);
        else
            AddTransactionActivity.getTransferLayout(activity).setVisibility(View.VISIBLE);

        // Clearing the fee box and setting mode 0 keep transfer and fee from being active
        // together.
        AddTransactionActivity.getFeeCheck(activity).setChecked(false);

        // imposta la modalità della transazione
        AddTransactionActivity.setFeeMode(0);
    }

}
