/*
 * Switches the profile form's password and confirm-password fields between showing and masking
 * their text. The show-password check box decides which, and it is read on every click.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import it.smh17.moneymanager.ProfileConfigActivity;

public class ProfileConfigCheckListener implements View.OnClickListener {

    public final ProfileConfigActivity activity;

    public ProfileConfigCheckListener(ProfileConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields always get the same input type, so the password and its confirmation display
        // alike.
        if (ProfileConfigActivity.getShowPasswordCheckBoxOf(activity).isChecked()) {
            // TYPE_CLASS_TEXT combined with the visible-password variation shows the typed
            // characters while keeping a text field.
            ProfileConfigActivity.getPasswordEditOf(activity)
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ProfileConfigActivity.getConfirmPasswordEditOf(activity)
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // TYPE_TEXT_VARIATION_PASSWORD masks the characters. It is combined with
            // TYPE_CLASS_TEXT because a variation has no effect without an input class.
            ProfileConfigActivity.getPasswordEditOf(activity)
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ProfileConfigActivity.getConfirmPasswordEditOf(activity)
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
