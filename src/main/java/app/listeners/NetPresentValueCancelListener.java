/*
 * Closes the net present value activity when this dialog button is clicked, which removes it from
 * the back stack.
 */
package app.listeners;

import android.content.DialogInterface;

import it.smh17.moneymanager.NetPresentValueActivity;

public class NetPresentValueCancelListener implements DialogInterface.OnClickListener {

    public final NetPresentValueActivity activity;

    public NetPresentValueCancelListener(NetPresentValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
