/*
 * Builds and shows Android AlertDialog prompts and notices through static helpers that each take
 * the caller's Context. Most notice methods pick a string resource and a title and hand both to
 * FragmentHelper.showMessage, and the one-line methods at the end forward to those. The
 * offerAdd... methods and offerGoHome share showOptionDialog, which gives the positive button an
 * OpenScreenListener holding an ActivityLauncher id. The ...ForTransaction variants build the same
 * dialog inline, with a per-type listener that carries the account string and the MoneyAccount.
 * showCustomDialog, showTextInputDialog and showDialogUnlessDismissed are the general builders the
 * rest reuse, and the last of these reads a SharedPreferences boolean to decide whether anything
 * appears.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.FragmentHelper;
import app.navigation.ActivityLauncher;
import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.MoneyAccount;

/**
 * Holds no fields and has only static methods, so there is nothing to construct or initialize
 * before calling any of them.
 */
public class DialogHelper {
	/**
	 * Shows the same dialog_4 message as offerAddBankAccount. Here the positive button goes to
	 * AddBankAccountForTransactionListener with account and appData instead of the flag-based
	 * OpenScreenListener.
	 */
	public static void offerAddBankAccountForTransaction(
	final Context context, final String account, final MoneyAccount appData) {
		// Title and message are read from resources on every call, so they follow the context's
		// current locale. account and appData are never read here and are handed to the listener
		// exactly as received, null included.
		String title = context.getResources()
				.getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_4);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog
				.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		alertDialogBuilder.setView(mainLayout);
		// The positive label is the literal "Ok" rather than a resource, so it is not translated,
		// while the negative label comes from R.string.cancel.
		alertDialogBuilder.setPositiveButton("Ok", new
				AddBankAccountForTransactionListener(context, account, appData));
		alertDialogBuilder.setNegativeButton(R.string.cancel, new
				NothingListener());
		alertDialogBuilder.show();
	}
	
	/**
	 * Uses ADD_CASH_ACCOUNT with the dialog_5 text. offerAddCashForTransaction shows the same text
	 * and differs only in its two button listeners.
	 */
	public static void offerAddCash(@NonNull final Context context) {
		int flag = ActivityLauncher.ADD_CASH_ACCOUNT;
		String title = context.getResources().getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_5);
		showOptionDialog(context, title, msg, flag);
	}
	
	/**
	 * Shows the same dialog_5 message as offerAddCash, with AddCashForTransactionListener on the
	 * positive button.
	 */
	public static void offerAddCashForTransaction(
	final Context context, final String account, final MoneyAccount appData) {
		// showOptionDialog accepts only an int flag, so this inline copy of its body is how
		// account and appData reach the positive listener.
		String title = context.getResources()
				.getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_5);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog
				.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		alertDialogBuilder.setView(mainLayout);
		alertDialogBuilder.setPositiveButton("Ok", new
				AddCashForTransactionListener(context, account, appData));
		// Cancel goes to CancelListener here. The bank-account and credit-card variants use
		// NothingListener and DismissListener, and the investment variant uses NeutralListener.
		alertDialogBuilder.setNegativeButton(R.string.cancel, new
				CancelListener());
		alertDialogBuilder.show();
	}
	
	public static void offerAddCreditCard(@NonNull final Context context) {
		// ADD_CREDIT_CARD is the id OpenScreenListener receives when Ok is pressed.
		int flag = ActivityLauncher.ADD_CREDIT_CARD;
		String title = context.getResources().getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_6);
		showOptionDialog(context, title, msg, flag);
	}
	
	/**
	 * Shows the same dialog_6 message as offerAddCreditCard, with
	 * AddCreditCardForTransactionListener on the positive button.
	 */
	public static void offerAddCreditCardForTransaction(
	final Context context, final String account, final MoneyAccount appData) {
		String title = context.getResources()
				.getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_6);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog
				.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		alertDialogBuilder.setView(mainLayout);
		alertDialogBuilder.setPositiveButton("Ok", new
				AddCreditCardForTransactionListener(context, account, appData));
		alertDialogBuilder.setNegativeButton(R.string.cancel, new
				DismissListener());
		alertDialogBuilder.show();
	}
	
	public static void offerAddInvestment(@NonNull final Context context) {
		// ADD_INVESTMENT is passed on unchanged, paired with the dialog_7 text.
		int flag = ActivityLauncher.ADD_INVESTMENT;
		String title = context.getResources().getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_7);
		showOptionDialog(context, title, msg, flag);
	}
	
	/**
	 * Shows the same dialog_7 message as offerAddInvestment, with
	 * AddInvestmentForTransactionListener on the positive button.
	 */
	public static void offerAddInvestmentForTransaction(
	final Context context, final String account, final MoneyAccount appData) {
		String title = context.getResources()
				.getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_7);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog
				.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		alertDialogBuilder.setView(mainLayout);
		alertDialogBuilder.setPositiveButton("Ok", new
				AddInvestmentForTransactionListener(context, account, appData));
		alertDialogBuilder.setNegativeButton(R.string.cancel, new
				NeutralListener());
		alertDialogBuilder.show();
	}
	
	public static void offerAddBankAccount(@NonNull final Context context) {
		// ADD_BANK_ACCOUNT is the id OpenScreenListener receives when Ok is pressed.
		int flag = ActivityLauncher.ADD_BANK_ACCOUNT;
		String title = context.getResources().getString(R.string.app);
		String msg = context.getResources()
				.getString(R.string.dialog_4);
		showOptionDialog(context, title, msg, flag);
	}
	
	/**
	 * Notice helpers of this shape resolve only the title themselves and pass the message as a
	 * resource id, leaving its lookup to FragmentHelper.showMessage. The context is passed twice,
	 * as the first and third arguments.
	 */
	public static void showNoticeA(@NonNull final Context context) {
		int msgId = R.string.notice_a;
		String title = context.getResources().getString(R.string.app);
		FragmentHelper.showMessage(context, msgId, context, title);
	}
	
	public static void showNoticeB(@NonNull final Context context) {
		int msgId = R.string.notice_b;
		String title = context.getResources().getString(R.string.app);
		FragmentHelper.showMessage(context, msgId, context, title);
	}
	
	public static void showNoticeC(@NonNull final Context context) {
		int msgId = R.string.notice_c;
		String title = context.getResources().getString(R.string.app);
		FragmentHelper.showMessage(context, msgId, context, title);
	}
	
	/**
	 * dialog_210 becomes the negative button and the literal "Ok" the positive one. Both share one
	 * ReportPathListener, which can tell them apart only by the which argument,
	 * DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE.
	 */
	public static void showConfirmDialog(final Context context) {
		String message = context.getString(R.string.dialog_20);
		String title = context.getString(R.string.loc8);
		String choice1 = context.getString(R.string.dialog_210);
		String choice2 = "Ok";
		DialogInterface.OnClickListener dialogClickListener = new
				ReportPathListener(context);
		showCustomDialog(context, dialogClickListener, title, message, choice1, choice2);
	}
	
	public static void showNoticeD(@NonNull final Context context) {
			int msgId = R.string.notice_d;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeE(@NonNull final Context context) {
			int msgId = R.string.notice_e;
			String title = context.getResources().getString(R.string.loc8);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeF(@NonNull final Context context) {
			int msgId = R.string.notice_f;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeG(@NonNull final Context context) {
			int msgId = R.string.notice_g;
			String title = context.getResources().getString(R.string.loc8);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeH(@NonNull final Context context) {
			int msgId = R.string.notice_h;
			// The only notice here whose title is R.string.accmgr.
			String title = context.getResources().getString(R.string.accmgr);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	/**
	 * Returns the EditText immediately after show(), before anything has been typed. The caller
	 * must keep the reference and read getText() inside dialogClickListener once "ok" is pressed,
	 * because the typed text is not handed back any other way.
	 */
	public static EditText showTextInputDialog(@NonNull
	final Context context, DialogInterface.OnClickListener dialogClickListener, String title, String message) {
		AlertDialog.Builder BDialog = new AlertDialog.Builder(context);
		BDialog.setTitle(title);
		BDialog.setMessage(message);
		// The EditText sits alone inside a vertical LinearLayout, which becomes the dialog's
		// custom view below the message.
		final EditText input = new EditText(context);
		LinearLayout inputLayout = new LinearLayout(context);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		inputLayout.addView(input);
		BDialog.setView(inputLayout);
		BDialog.setPositiveButton("ok", dialogClickListener);
		// Cancel only dismisses and calls back to the caller with nothing. A caller learns that
		// cancel was chosen only because dialogClickListener never ran.
		BDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		BDialog.show();
		return input;
	}
	
	public static void offerGoHome(@NonNull final Context context) {
			// Uses the HOME id and a loc8 title. It shares the option-dialog layout with the
			// add-account offers but not their R.string.app title.
			int flag = ActivityLauncher.HOME;
			String title = context.getResources().getString(R.string.loc8);
			String msg = context.getResources().getString(R.string.dialog_15);
			showOptionDialog(context, title, msg, flag);
		}
	
	
	
	public static void showNoticeI(@NonNull final Context context) {
			int msgId = R.string.notice_i;
			String title = context.getResources().getString(R.string.loc8);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeJ(@NonNull final Context context) {
			int msgId = R.string.notice_j;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeK(@NonNull final Context context) {
			int msgId = R.string.notice_k;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeL(@NonNull final Context context) {
			int msgId = R.string.notice_l;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeM(@NonNull final Context context) {
			int msgId = R.string.notice_m;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showDismissibleNotice(@NonNull final Context context) {
			// Goes through showAlertDialog, so nothing appears when SystemUtils.isContextUsable
			// rejects the context.
			String title = context.getResources().getString(R.string.app);
			String msg = context.getResources()
					.getString(R.string.dialog_16);
			showAlertDialog(context, title, msg, true);
		}
	
	public static void showNoticeN(@NonNull final Context context) {
			int msgId = R.string.notice_n;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeO(@NonNull final Context context) {
			int msgId = R.string.notice_o;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showTestingNotice(@NonNull final Context context) {
			// The message is a hard-coded English string rather than a resource, so every locale
			// shows the same text. It goes through showAlert, so its Ok button gets
			// FinishActivityListener with false.
			String title = context.getString(R.string.loc8);
			String msg = "This App is released only for testing purposes. The " +
			"copy or distribution of this app is strictly forbidden by " +
			"international copyright laws, It DL 22-04-1941, n. 633.";
			showAlert(context, title, msg);
		}
	
	public static void showOptionDialog(final Context context, String title, String msg, int flag) {
			// Unlike showAlertDialog, this shows without a SystemUtils.isContextUsable check.
			// Cancel always gets a fresh SkipListener.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog
					.Builder(context);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(msg);
			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
			LinearLayout mainLayout = new LinearLayout(context);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			alertDialogBuilder.setView(mainLayout);
			// flag goes to OpenScreenListener unchanged. Each offerAdd... method and offerGoHome
			// passes its own ActivityLauncher id: HOME, ADD_BANK_ACCOUNT, ADD_CASH_ACCOUNT,
			// ADD_CREDIT_CARD or ADD_INVESTMENT.
			alertDialogBuilder.setPositiveButton("Ok", new
					OpenScreenListener(context, flag));
			alertDialogBuilder.setNegativeButton(R.string.cancel, new
					SkipListener());
			alertDialogBuilder.show();
		}
	
	public static void showNoticeP(@NonNull final Context context) {
			int msgId = R.string.notice_p;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	/**
	 * cancel becomes the negative button and ok the positive. One RateAppListener handles both and
	 * must branch on which.
	 */
	public static void showYesNoDialog(final Context context) {
			String title = context.getString(R.string.app);
			String dnot = context.getString(R.string.dialog_1);
			DialogInterface.OnClickListener dialogClickListener = new
					RateAppListener(context);
			String cancel = context.getString(R.string.cancel);
			String ok = context.getString(R.string.ok);
			showCustomDialog(context, dialogClickListener, title, dnot, cancel, ok);
		}
	
	/**
	 * Reached through showInitErrorNotice.
	 */
	public static void showNoticeQ(@NonNull final Context context) {
			int msgId = R.string.notice_q;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showAlert(@NonNull
	final Context context, String title, String message) {
			// Adds nothing of its own and simply fixes finishOnOk to false.
			showAlertDialog(context, title, message, false);
		}
	
	public static void showAlertDialog(@NonNull
	final Context context, String title, String message, boolean finishOnOk) {
			// There is no negative button and setCancelable is never called, so the Builder's
			// default cancel behaviour applies alongside Ok.
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(title);
			alert.setIcon(android.R.drawable.ic_dialog_info);
			alert.setMessage(message);
			// finishOnOk is handed to FinishActivityListener unchanged. showAlert always passes
			// false and showDismissibleNotice passes true.
			alert.setPositiveButton("ok", new FinishActivityListener(finishOnOk,
					context));
			// Showing is skipped when SystemUtils.isContextUsable rejects the context, and
			// FinishActivityListener then never runs.
			if (SystemUtils.isContextUsable(context)) {
				alert.show();
			}
		}
	
	public static void showCancelableAlert(@NonNull
	final Context context, String title, String message) {
			// The dialog has no buttons and no icon. The user closes it by cancelling, for example
			// with the back key, which setCancelable(true) allows, and no callback is registered
			// for that.
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setCancelable(true);
			if (SystemUtils.isContextUsable(context)) {
				alert.show();
			}
		}
	
	public static void showNoticeR(@NonNull final Context context) {
			int msgId = R.string.notice_r;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeS(@NonNull final Context context) {
			int msgId = R.string.notice_s;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeT(@NonNull final Context context) {
			int msgId = R.string.notice_t;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showNoticeU(@NonNull final Context context) {
			int msgId = R.string.notice_u;
			String title = context.getResources().getString(R.string.loc8);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	// Shows the dialog unless the user ticked "don't show again"; in that case cls, if any, is opened directly.
	public static void showDialogUnlessDismissed(Context context, String s_preference_id, Class<?> cls, String title, String msg) {
			// A null context turns the whole call into a no-op, including the direct launch of
			// cls.
			if(null != context) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
				// A key that was never written reads as false, so the dialog is shown. Example:
				// once key k holds true, a later call skips the dialog and goes straight to
				// FragmentHelper.launch(context, cls), or does nothing at all when cls is null.
				boolean dontShowAgain = sp.getBoolean(s_preference_id, false);
				if (!dontShowAgain) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					LinearLayout l = new LinearLayout(context);
					// Padding and the 16 bottom margin are raw pixel values for setPadding and
					// setMargins, so screen density does not scale them.
					int p = 20;
					l.setPadding(p, p, p, p);
					l.setOrientation(LinearLayout.VERTICAL);
					TextView txtview = new TextView(context);
					txtview.setTextColor(context.getResources().getColor(R.color.prefscaptions));
					// getDimension already converts the resource to pixels, so COMPLEX_UNIT_PX
					// sets that size as is instead of scaling it a second time.
					txtview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							context.getResources().getDimension(R.dimen.label1));
					txtview.setText(msg);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
							.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 0, 16);
					txtview.setLayoutParams(params);
					CheckBox checkBox = new CheckBox(context);
					checkBox.setText(R.string.dialog_11);
					l.addView(txtview);
					l.addView(checkBox);
					// The ScrollView wraps both the text and the checkbox, so a long msg scrolls
					// rather than pushing the checkbox out of view.
					ScrollView scrollView = new ScrollView(context);
					scrollView.addView(l);
					builder.setTitle(title);
					builder.setView(scrollView);
					// Without cls there is no "not now" button, and the positive button is the
					// only one.
					if (null != cls) {
						String s_dismiss = context.getResources().getString(R.string.not_now);
						builder.setNegativeButton(s_dismiss, new SavePreferenceListener(checkBox, context, s_preference_id));
					}
					String s_yes = context.getResources().getString(R.string.yesplease);
					// The positive listener receives cls even when it is null, as happens through
					// showDialogUnlessDismissedNoTarget.
					builder.setPositiveButton(s_yes, new SavePreferenceAndOpenListener(checkBox, context, s_preference_id, cls));
					// The builder is always filled, but show() runs only when
					// SystemUtils.isContextUsable accepts the context. Otherwise nothing appears and
					// no button listener can run.
					if (SystemUtils.isContextUsable(context)) {
						builder.show();
					}
				} else {
					// If the prompt was dismissed before and cls is null, nothing is shown or
					// launched.
					if (null != cls) {
						FragmentHelper.launch(context, cls);
					}
				}
			}
		}
	
	public static void showDialogUnlessDismissedNoTarget(Context context, String key, String title, String msg) {
			// The null cls means the dialog has only its positive button. Once the key holds true,
			// calls return without any visible effect.
			showDialogUnlessDismissed(context, key, null, title, msg);
		}
	
	public static void showChoiceDialog(@NonNull
	final Context context, DialogInterface.OnClickListener dialogClickListener, String title, String message) {
			// yes is passed as choice1, which showCustomDialog puts on the negative button, and no
			// as choice2 on the positive one. dialogClickListener must therefore expect yes as
			// BUTTON_NEGATIVE.
			String yes = context.getString(R.string.yes);
			String no = context.getString(R.string.no);
			showCustomDialog(context, dialogClickListener, title, message, yes, no);
		}
	
	public static void showCustomDialog(@NonNull
	final Context context, DialogInterface.OnClickListener dialogClickListener, String title, String message, String choice1, String choice2) {
			// choice1 always goes on the negative button and choice2 on the positive, with one
			// listener for both, so which is the only way to tell the choices apart. Unlike
			// showAlertDialog, this shows without a SystemUtils.isContextUsable check.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage(message);
			builder.setNegativeButton(choice1, dialogClickListener);
			builder.setPositiveButton(choice2, dialogClickListener);
			builder.show();
		}
	
	/**
	 * Reached through showAdBlockerDialog.
	 */
	public static void showNoticeV(@NonNull final Context context) {
			int msgId = R.string.notice_v;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	/**
	 * Reached through showMarketErrorNotice.
	 */
	public static void showNoticeW(@NonNull final Context context) {
			int msgId = R.string.notice_w;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	/**
	 * The positive button is labelled with R.string.delete and runs OpenBillingOptionsListener; the cancel
	 * button runs OkListener.
	 */
	public static void showActionDialog(final Context context) {
		// Shows at once, without a SystemUtils.isContextUsable check. The empty vertical layout
		// adds no widgets under the dialog_10 message.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.app));
		builder.setMessage(context.getResources().getString(R.string
				.dialog_10));
		builder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		builder.setView(layout);
		CharSequence ok = context.getResources().getString(R.string.delete);
		builder.setPositiveButton(ok, new OpenBillingOptionsListener(context));
		builder.setNegativeButton(R.string.cancel, new OkListener());
		builder.show();
	}
	
	/**
	 * Reached through both showErrorDialog and showErrorNotice.
	 */
	public static void showNoticeX(@NonNull final Context context) {
		int msgId = R.string.notice_x;
		String title = context.getResources().getString(R.string.app);
		FragmentHelper.showMessage(context, msgId, context, title);
	}
	
	/**
	 * Reached through showInputErrorNotice, showInvalidInputDialog and showAmountError.
	 */
	public static void showNoticeY(@NonNull final Context context) {
			int msgId = R.string.notice_y;
			String title = context.getResources().getString(R.string.app);
			FragmentHelper.showMessage(context, msgId, context, title);
		}
	
	public static void showTextChoiceDialog(@NonNull
	final Context context, DialogInterface
			.OnClickListener dialogClickListener) {
		// Shows the menu7 text through showChoiceDialog, so the listener receives yes as
		// BUTTON_NEGATIVE and no as BUTTON_POSITIVE.
		String title = context.getString(R.string.app);
		String message = context.getString(R.string.menu7);
		showChoiceDialog(context, dialogClickListener, title, message);
	}
	
	/**
	 * Hands back showTextInputDialog's EditText, so the caller's listener can read what was typed
	 * under the menu6 prompt.
	 */
	public static EditText showTextInputWithListener(@NonNull
	Context context, DialogInterface.OnClickListener dialogClickListener) {
		String title = context.getString(R.string.app);
		String message = context.getString(R.string.menu6);
		return showTextInputDialog(context, dialogClickListener, title, message);
	}
	
	public static void showNoticeZ(@NonNull final Context context) {
		int msgId = R.string.notice_z;
		String title = context.getResources().getString(R.string.app);
		FragmentHelper.showMessage(context, msgId, context, title);
	}
	
	public static void showAlternateChoiceDialog(@NonNull
	Context context, DialogInterface.OnClickListener dialogClickListener) {
		// Same as showTextChoiceDialog except that the message is menu5, with the same
		// yes-negative, no-positive button mapping.
		String title = context.getString(R.string.app);
		String message = context.getString(R.string.menu5);
		showChoiceDialog(context, dialogClickListener, title, message);
	}
	
	// Named notices, each on the notice string that fits it.
	public static void showErrorDialog(@NonNull final Context context) { showNoticeX(context); }
	/**
	 * Several aliases share one notice. showErrorDialog and showErrorNotice both show notice X,
	 * while showInputErrorNotice, showInvalidInputDialog and showAmountError all show notice Y.
	 */
	public static void showErrorNotice(@NonNull final Context context) { showNoticeX(context); }
	public static void showInputErrorNotice(@NonNull final Context context) { showNoticeY(context); }
	public static void showInvalidInputDialog(@NonNull final Context context) { showNoticeY(context); }
	public static void showInitErrorNotice(@NonNull final Context context) { showNoticeQ(context); }
	public static void showMarketErrorNotice(@NonNull final Context context) { showNoticeW(context); }
	public static void showEmptyFieldsDialog(@NonNull final Context context) { showNoticeL(context); }
	public static void showPasswordMismatchDialog(@NonNull final Context context) { showNoticeC(context); }
	public static void showPurchaseErrorDialog(@NonNull final Context context) { showNoticeP(context); }
	public static void showNoTransactionsNotice(@NonNull final Context context) { showNoticeB(context); }
	/**
	 * Both this method and showEmptyListNotice show notice K.
	 */
	public static void showEmptyTransactionsDialog(@NonNull final Context context) { showNoticeK(context); }
	public static void showEmptyListNotice(@NonNull final Context context) { showNoticeK(context); }
	public static void showAdBlockerDialog(@NonNull final Context context) { showNoticeV(context); }
	public static void showSaveError(@NonNull final Context context) { showNoticeN(context); }
	public static void showAmountError(@NonNull final Context context) { showNoticeY(context); }
	/**
	 * These last warnings bypass the showNotice helpers and call FragmentHelper.showMessage
	 * directly, each with its own string id and an R.string.app title read through
	 * context.getString.
	 */
	public static void showCreditCardExpiredWarning(@NonNull final Context context) { FragmentHelper.showMessage(context, R.string.notice_card_expired, context, context.getString(R.string.app)); }
	public static void showInvestmentExpiredWarning(@NonNull final Context context) { FragmentHelper.showMessage(context, R.string.notice_investment_expired, context, context.getString(R.string.app)); }
	public static void showPayLimitExceeded(@NonNull final Context context) { FragmentHelper.showMessage(context, R.string.notice_pay_limit, context, context.getString(R.string.app)); }
	public static void showRefundLimitExceeded(@NonNull final Context context) { FragmentHelper.showMessage(context, R.string.notice_refund_limit, context, context.getString(R.string.app)); }
	public static void showTransactionAdded(@NonNull final Context context) { FragmentHelper.showMessage(context, R.string.notice_transaction_added, context, context.getString(R.string.app)); }
}
