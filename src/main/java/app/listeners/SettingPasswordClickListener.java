/*
 * Switches the current, new and confirm password fields of SettingActivity between visible and
 * masked text to match option 4's check box on each click. The box state is first stored in
 * SettingActivity.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import it.smh17.moneymanager.SettingActivity;

public class SettingPasswordClickListener implements View.OnClickListener{

	public final SettingActivity activity;
	
	public SettingPasswordClickListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// The static flag is copied from the box before being read back below, so the branch and
		// the stored flag always agree.
		SettingActivity.setOption4Checked(SettingActivity.getOption4CheckBox(activity).isChecked());

		if (SettingActivity.isOption4Checked()){
			// TYPE_CLASS_TEXT with VISIBLE_PASSWORD shows the characters in plain form. The same
			// flags go to all three fields so they always match.
			SettingActivity.getCurrentPasswordField(activity).setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			SettingActivity.getNewPasswordField(activity).setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			SettingActivity.getConfirmPasswordField(activity).setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else{
			// The PASSWORD variation masks the typed characters again in each of the three fields.
			SettingActivity.getCurrentPasswordField(activity).setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			SettingActivity.getNewPasswordField(activity).setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			SettingActivity.getConfirmPasswordField(activity).setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
