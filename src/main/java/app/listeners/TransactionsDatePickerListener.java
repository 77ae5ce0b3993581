/*
 * Receives the end date from a CalendarPicker for TransactionsActivity and stores it as the range
 * end. It then writes the from and to dates into the interval adapter's footer, switches the
 * screen to a custom range and reloads the transactions.
 */
package app.listeners;

import app.widgets.CalendarPicker;
import app.widgets.CalendarPickerListener;
import it.smh17.moneymanager.TransactionsActivity;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TransactionsDatePickerListener implements CalendarPickerListener{

	public final TransactionsActivity activity;
		
	public TransactionsDatePickerListener(TransactionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSelected(CalendarPicker picker, Calendar date) {

		int minute = date.get(Calendar.MINUTE);
		
		// Prints the day of month with a dot, the full month name and year on one line, then the
		// 24-hour hour and two-digit minute on the next. For minute 5 the second line ends in
		// ":05".
		System.out.println(String.format(
			"The chosen date and time:%n" +
			"%te. %tB %tY%n" +
			"%tH:%02d",
			date, date, date, date, minute));

		// The cast requires the picker to deliver a GregorianCalendar; any other Calendar subtype
		// throws ClassCastException here.
		TransactionsActivity.setToDate((GregorianCalendar)date);
		
		System.out.println("Start date: "+TransactionsActivity.getFromDate()+"\n"+" End date: "+TransactionsActivity.getToDate());
							
		// The footer reads "dd MMM yyyy <-> dd MMM yyyy", with the stored from date on the left
		// and the newly set end date on the right.
		TransactionsActivity.getIntervalAdapter(activity).setFooterText(CalendarManager.formatGregorianWithPattern(TransactionsActivity.getFromDate(), "dd MMM yyyy")+" <-> "+CalendarManager.formatGregorianWithPattern(TransactionsActivity.getToDate(), "dd MMM yyyy"));
		
		// The custom-range flag is set before reloadTransactions is called with false, so the
		// reload already sees it.
		TransactionsActivity.setCustomRange(true);
		TransactionsActivity.reloadTransactions(activity, false);

	}

}
