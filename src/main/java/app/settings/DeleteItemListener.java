package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import app.navigation.ActivityLauncher;

public final class DeleteItemListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int position;

    public DeleteItemListener(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ActivityLauncher.openActivityById(context, position);
        } catch( RuntimeException e ) {
            e.printStackTrace();
        }
    }
}
