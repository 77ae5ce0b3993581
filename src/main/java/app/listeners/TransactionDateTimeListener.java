package app.listeners;

import app.widgets.CalendarPicker;
import app.widgets.CalendarPickerListener;
import app.widgets.DateRangeDialog;
import it.smh17.moneymanager.TransactionsActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Listener invocato alla selezione data/ora inizio filtro registro.
 * Apre il secondo pannello di selezione per la data/ora fine.
 */
public class TransactionDateTimeListener implements CalendarPickerListener {

    public final TransactionsActivity activity;

    /** Nuova istanza del listener
     * @param activity l'activity host
     */
    public TransactionDateTimeListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(CalendarPicker e, Calendar chosenDateTime) {

        // data inizio
        Calendar cal = chosenDateTime;

        // stampa la data scelta
        int min = cal.get(Calendar.MINUTE);
        // Console output only, with no effect on the filter. The minute uses %02d, so 5 prints as
        // 05.
        System.out.println(String.format("The chosen date and time:%n%te. %tB %tY%n%tH:%02d", cal, cal, cal, cal, min));
        // A clone is stored, so later changes to the picker's calendar do not move the start date.
        // The cast requires a GregorianCalendar.
        TransactionsActivity.setFromDate((GregorianCalendar) cal.clone());
        // crea un nuovo selettore che consente di impostare la data fine
        DateRangeDialog datePickerDialog = new DateRangeDialog(activity, "To", TransactionsActivity.getToDateListener(activity), Calendar.getInstance());
        // The end picker opens at the current time, not at the chosen start.
        datePickerDialog.show();
    }
}
