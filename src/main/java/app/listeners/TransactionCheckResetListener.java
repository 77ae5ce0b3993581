package app.listeners;

import android.view.View;

import it.smh17.moneymanager.AddTransactionActivity;

/**
 * Listener che reimposta il checkbox di trasferimento.
 */
public class TransactionCheckResetListener implements View.OnClickListener {

    public final AddTransactionActivity activity;

    /** Nuova istanza del listener */
    public TransactionCheckResetListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    /**
     * Visibility is decided from both boxes before the transfer box is cleared, so a transfer box
     * still checked now keeps the layout visible.
     */
    @Override
    public void onClick(View v) {

        // mostra o no le opzioni di destinazione
        if (AddTransactionActivity.getTransferCheck(activity).isChecked() == false && AddTransactionActivity.getFeeCheck(activity).isChecked() == false)
            AddTransactionActivity.getTransferLayout(activity).setVisibility(View.GONE);
        else
            AddTransactionActivity.getTransferLayout(activity).setVisibility(View.VISIBLE);

        // Clearing the transfer box and setting mode 1 keep fee and transfer from being active
        // together.
        AddTransactionActivity.getTransferCheck(activity).setChecked(false);

        // imposta la modalità della transazione
        AddTransactionActivity.setFeeMode(1);
    }

}
