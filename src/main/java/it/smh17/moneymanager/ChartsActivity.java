/*
 * Shows one chart of the user's transactions at a time and redraws it whenever the chart-type,
 * range or comparison spinner changes or the activity starts again. showSelectedChart reads the
 * spinner positions and clears the chart container. It then either calls one of five draw methods,
 * which sum transactions per hour, day, month or year and add one chart view, or opens a dialog
 * whose listener classes later store bounds through the static setters and draw through the static
 * request wrappers. Most state is static, so the listeners and later instances of the activity
 * share it. getIntervalBounds turns a preset range id into start and end calendars.
 */
package it.smh17.moneymanager;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.ChartsSecondMonthListener;
import app.listeners.ChartsConfirmDialogListener;
import app.listeners.ChartsIntervalEndListener;
import app.listeners.ChartsSecondYearListener;
import app.listeners.ChartsIntervalStartListener;
import app.listeners.ChartsDialogListener;
import app.listeners.ChartsDrawerToggle;
import app.listeners.ChartsFirstMonthListener;
import app.listeners.ChartsPeriodSpinnerListener;
import app.listeners.ChartsCompareMonthsListener;
import app.listeners.ChartsCompareYearsListener;
import app.listeners.ChartsRangeSpinnerListener;
import app.listeners.ChartsFirstYearListener;
import app.listeners.ChartsComparisonSpinnerListener;
import app.listeners.SettingsSummaryFragment;
import app.ui.adapter.StringArrayAdapter;
import app.widgets.CalendarPickerListener;
import app.widgets.DateRangeDialog;
import app.widgets.MonthPickerDialog;
import app.widgets.YearPickerDialog;
import it.smh17.moneymanager.chart.ChartViewFactory;
import app.data.Statistics;
import app.data.TransactionFilter;
import app.data.TransactionFilters;
import app.data.TransactionFilters2;
import app.data.UserSummary;
import app.data.DataManager;
import app.navigation.DrawerItemClickListener;
import app.navigation.ActivityLauncher;
import app.navigation.MenuAdapter;
import app.navigation.MenuFactory;
import app.settings.PreferenceStore;
import app.settings.SystemUtils;

import e.a.h.h;

import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.utility.CalendarManager;
import it.smh17.moneymanager.widget.SelectAgainSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.achartengine.GraphicalView;

//classe rappresentante un'activity contenente i grafici generati sulla base delle transazioni selezionate
public class ChartsActivity extends FragmentActivity {
	//estremi dell'intervallo personalizzato per i grafici di incassi/spese, di crescita e delle categorie
	private static GregorianCalendar intervalStart;
	private static GregorianCalendar intervalEnd;
	//estremi dei periodi personalizzati per i grafici di confronto
	private static GregorianCalendar compareStart;
	/**
	 * compareStart and compareEnd are read and written only through the static accessors further
	 * down. None of the draw methods here reads them directly.
	 */
	private static GregorianCalendar compareEnd;
	/**
	 * Mode code that showSelectedChart sets and listeners read through getIntervalType. It gets 0
	 * for the income/expense and plain comparison charts, 1 for equity growth and both category
	 * comparisons, and 2 (the value of EQUITY_GROWTH) for the two category charts.
	 */
	private static int intervalType;
	/**
	 * Set only when equity growth is chosen, from the user's total balance. getInitialBalance
	 * exposes it, so a later custom-range draw can reuse the same starting balance.
	 */
	private static double initialBalance;
	public static boolean customRangeFlag=false;
	//tipi di grafico selezionabili dall'utente
	private static final int DEFAULT = 0;
	/**
	 * Positions 0 to 8 of periodSpinner, compared directly with getSelectedItemPosition. Their
	 * order must therefore match the entries of R.array.chart_types.
	 */
	private static final int INCOME_EXPENSE = 1;
	private static final int EQUITY_GROWTH = 2;
	private static final int EARN_CATEGORIES = 3;
	private static final int EXPENSE_CATEGORIES = 4;
	private static final int INCOMES_COMPARISON = 5;
	private static final int OUTCOMES_COMPARISON = 6;
	private static final int EARN_CATEGORIES_COMPARISON = 7;
	private static final int EXPENSE_CATEGORIES_COMPARISON = 8;

	//valori dell'item selezionato nel menù del tipo di intervallo
	public static final int YESTERDAY_ID = 1;
	/**
	 * Positions of rangeSpinner. With DEFAULT_ID, PAST_MONTH_ID, PAST_YEAR_ID and CUSTOM_ID below
	 * they cover 0 to 7 with no gaps: 0 default, 1 yesterday, 2 today, 3 past month, 4 this month,
	 * 5 past year, 6 this year, 7 custom. That order must match R.array.chart_intervals.
	 */
	public static final int TODAY_ID = 2;
	public static final int THIS_MONTH_ID = 4;
	public static final int THIS_YEAR_ID = 6;


	//valori dell'item selezionato nel menu del tipo di intervallo di comparazione
	public static final int CUSTOM_COMP_ID = 3;
	/**
	 * Positions of comparisonSpinner. Position 0 has no constant. drawComparisonChart treats it
	 * like a year comparison because it is not the month id, and drawCategoryComparisonChart
	 * treats it like a month comparison because it is not the year id.
	 */
	public static final int PAST_CURRENT_MONTH_COMP_ID = 1;
	public static final int PAST_CURRENT_YEAR_COMP_ID = 2;

	//altri valori del menu del tipo di intervallo
	public static final int DEFAULT_ID=0;
	/**
	 * DEFAULT_ID has the same value, 0, as the chart-type constant DEFAULT. getIntervalBounds and
	 * drawEquityGrowthChart compare range ids against DEFAULT, which gives the same result.
	 */
	public static final int CUSTOM_ID=7;
	public static final int PAST_MONTH_ID=3;
	public static final int PAST_YEAR_ID=5;

	private FragmentManager fragmentManager;
	/**
	 * Built in onCreate after drawerLayout exists. It handles the home icon in
	 * onOptionsItemSelected, syncs in onPostCreate and follows rotation in onConfigurationChanged.
	 */
	private ChartsDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	//ActionBar di questa activity
	private ActionBar actionBarRef;

	/**
	 * Public adapters of the two SelectAgainSpinner instances, built from R.array.chart_intervals
	 * and R.array.chart_comparisons in onCreate.
	 */
	public StringArrayAdapter intervalAdapter;
	public StringArrayAdapter comparisonAdapter;
	private RelativeLayout chartLayout;
	private LinearLayout headerPanel;
	private LinearLayout periodPanel;
	//pannello per la selezione del tipo di intervallo da confrontare
	private LinearLayout comparisonPanel;
	private LinearLayout chartContainer;
	private LinearLayout summaryBox;
	//layout che contiene i grafici
	private LinearLayout contentLayout;
	//lista delle transazioni dell'utente
	private static ArrayList<Transaction> userTransactions;
	//indica se il riquadro sommario è visibile
	private static boolean summaryVisible=true;

	private GraphicalView chartView;

	private Spinner periodSpinner;
	//spinner per la selezione del tipo di comparazione
	private SelectAgainSpinner comparisonSpinner;
	//spinner per la selezione del tipo di intervallo
	private SelectAgainSpinner rangeSpinner;
	/**
	 * Set to "Incomes" or "Outcomes" before a category or comparison chart is drawn or its dialog
	 * opens. Listeners can then read it with getTransactionType and draw in the same mode once the
	 * dialog closes.
	 */
	private static String transactionType;
	//transazioni ricevute dall'activity chiamante
	private static ArrayList<Transaction> transactions;
	/**
	 * Reset to false each time showCategoryDialog opens. The checkbox and confirm listeners change
	 * and read it through setIncludeAll and isIncludeAll.
	 */
	private static boolean includeAll=false;




	/**
	 * The six date listeners are built with this activity at construction time. The three public
	 * ones go to the range, month and year pickers opened below. The three private ones are
	 * reachable only through getIntervalEndListener, getComparisonListener and
	 * getSecondYearListener.
	 */
	public final CalendarPickerListener fromDateListener =new ChartsIntervalStartListener(this);
	private final CalendarPickerListener intervalEndListener=new ChartsIntervalEndListener(this);
    public final CalendarPickerListener monthCompareListener=new ChartsFirstMonthListener(this);
	private final CalendarPickerListener comparisonListener=new ChartsSecondMonthListener(this);
	public final CalendarPickerListener yearPickerListener=new ChartsFirstYearListener(this);
	private final CalendarPickerListener secondYearListener=new ChartsSecondYearListener(this);

	//visualizza il grafico scelto dall'utente
	private void showSelectedChart() {
		//ottiene il tipo di grafico e il tipo di intervallo di tempo scelto
		int chartType=periodSpinner.getSelectedItemPosition();
		int range=rangeSpinner.getSelectedItemPosition();
		// The user is refreshed, fetched and its transaction list reloaded before any case runs. A
		// redraw after returning from another screen therefore starts from current data.
		DataManager.refreshCurrentUser(this);
		//ottiene l'utente che è in esecuzione
		User user = DataManager.getCurrentUser(this);
		//ottiene le transazioni di quello stesso utente
		userTransactions=UserSummary.getAllUserTransactions(user);
		//eventuale tipo di comparazione (nel caso di grafici di confronto)
		int comparison;
		//cancella eventuali grafici già visualizzati precedentemente
		chartContainer.removeAllViews();
		// Each case sets intervalType, shows periodPanel for single-period charts or
		// comparisonPanel for comparisons, and then draws at once or opens a dialog. When a dialog
		// opens the method returns with the container empty and the dialog's listeners draw later.
		// A position outside 0..8 matches no case and leaves the container empty.
		switch (chartType) {
			case DEFAULT:
				intervalType=DEFAULT;
				periodPanel.setVisibility(View.VISIBLE);
				comparisonPanel.setVisibility(View.GONE);
				chartContainer.removeAllViews();
				// A preset range makes drawIncomeExpenseChart compute its own bounds, so null
				// start and end are safe here. For example, range 4 (THIS_MONTH_ID) gives one pair
				// of bars per day of the current month.
				if(range!=CUSTOM_ID)
					drawIncomeExpenseChart(transactions, range, null, null);
				else
					showDateRangePicker();
				break;
			case INCOME_EXPENSE :
				// Same path as DEFAULT. The stored custom bounds are passed but take effect only
				// when range is CUSTOM_ID, and that case opens the picker instead.
				intervalType=DEFAULT;
				periodPanel.setVisibility(View.VISIBLE);
				comparisonPanel.setVisibility(View.GONE);
				chartContainer.removeAllViews();
				if(range!=CUSTOM_ID)
					drawIncomeExpenseChart(transactions,range,intervalStart,intervalEnd);
				else
					showDateRangePicker();
				break;
			case EQUITY_GROWTH:
				intervalType=1;
				// Taken from the refreshed user before drawing. drawEquityGrowthChart adds each
				// slot's sum on top of this value.
				initialBalance=UserSummary.getTotalBalance(user);
				periodPanel.setVisibility(View.VISIBLE);
				comparisonPanel.setVisibility(View.GONE);
				chartContainer.removeAllViews();
				if(range!=CUSTOM_ID)
					drawEquityGrowthChart(transactions, initialBalance, range, intervalStart, intervalEnd);
				else
					showDateRangePicker();
				break;
			case EARN_CATEGORIES :
				intervalType=EQUITY_GROWTH;
				// The transactionType string picks the filter inside drawCategoryChart. Any value
				// other than "Incomes" is handled as expenses.
				transactionType="Incomes";
				periodPanel.setVisibility(View.VISIBLE);
				comparisonPanel.setVisibility(View.GONE);
				chartContainer.removeAllViews();
				// A preset range makes drawCategoryChart ignore intervalStart and intervalEnd.
				if(range!=CUSTOM_ID)
					drawCategoryChart(transactions, transactionType, range);
				else
					showDateRangePicker();
				break;
			case EXPENSE_CATEGORIES:
				intervalType=EQUITY_GROWTH;
				transactionType="Outcomes";
				periodPanel.setVisibility(View.VISIBLE);
				comparisonPanel.setVisibility(View.GONE);
				chartContainer.removeAllViews();
				if(range!=CUSTOM_ID)
					drawCategoryChart(transactions, transactionType, range);
				else
					showDateRangePicker();
				break;

			case INCOMES_COMPARISON:
				intervalType=DEFAULT;
				// Only the comparison cases read comparisonSpinner. CUSTOM_COMP_ID (3) opens the
				// months/years dialog, and positions 1 and 2 draw at once.
				comparison=comparisonSpinner.getSelectedItemPosition();
				periodPanel.setVisibility(View.GONE);
				comparisonPanel.setVisibility(View.VISIBLE);
				chartContainer.removeAllViews();
				transactionType="Incomes";
				if(comparison==CUSTOM_COMP_ID){
					showCategoryDialog();
				}
				else{
					// The yearly=true passed here is overwritten inside drawComparisonChart for
					// every non-custom interval. Position 1 gives the previous month against the
					// current month, and position 2 gives the previous year against the current
					// year.
					drawComparisonChart(transactions, "Incomes", true, comparison,null,null);
				}break;
			case OUTCOMES_COMPARISON:
				intervalType=DEFAULT;
				comparison=comparisonSpinner.getSelectedItemPosition();
				periodPanel.setVisibility(View.GONE);
				comparisonPanel.setVisibility(View.VISIBLE);
				chartContainer.removeAllViews();
				transactionType="Outcomes";
				if(comparison==CUSTOM_COMP_ID){
					showCategoryDialog();
				}
				else{
					drawComparisonChart(transactions, "Outcomes", true, comparison, null, null);
				}break;
			case EARN_CATEGORIES_COMPARISON:
				// Category comparisons share intervalType 1 with equity growth, so listeners that
				// read getIntervalType cannot tell those two apart by this value.
				intervalType=1;
				comparison=comparisonSpinner.getSelectedItemPosition();
				transactionType="Incomes";
				periodPanel.setVisibility(View.GONE);
				comparisonPanel.setVisibility(View.VISIBLE);
				chartContainer.removeAllViews();
				if(comparison==CUSTOM_COMP_ID){
					showCategoryDialog();
				}
				else{
					// For preset comparisons start and end are null, because
					// drawCategoryComparisonChart replaces them with calendars built from the
					// current moment.
					drawCategoryComparisonChart(transactions, "Incomes", true, comparison, null, null);
				}break;
			case EXPENSE_CATEGORIES_COMPARISON:
				intervalType=1;
				comparison=comparisonSpinner.getSelectedItemPosition();
				transactionType="Outcomes";
				periodPanel.setVisibility(View.GONE);
				comparisonPanel.setVisibility(View.VISIBLE);
				chartContainer.removeAllViews();
				if(comparison==CUSTOM_COMP_ID){
					showCategoryDialog();
				}
				else{
					drawCategoryComparisonChart(transactions, "Outcomes", true, comparison, null, null);
				}
				break;
		}
	}

	private void initDrawerList() {
		// drawerLayout must already be assigned when this runs, because the item click listener
		// receives it. onCreate assigns it before calling here.
		MenuAdapter drawerAdapter = MenuFactory.buildMenu(this, true);
		drawerList = (ListView) findViewById(R.id.charts_drawer_list);
		drawerList.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_list_color));

		if (drawerList != null)
			drawerList.setAdapter(drawerAdapter);
		if (drawerList != null)
			drawerList.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, drawerList));
	}
	//mostra una finestra di dialogo con due caselle di scelta per le categorie
	private void showCategoryDialog() {
		// Draws nothing itself. It only collects the choice between comparing months and comparing
		// years; the OK listener carries on from the checkbox state and includeAll.
		AlertDialog.Builder categoryAlert=new AlertDialog.Builder(this);
		categoryAlert.setTitle(R.string.compare_dialog_title);
		categoryAlert.setMessage(R.string.compare_dialog_message);
		final CheckBox compareMonthsBox=new CheckBox(this);
		compareMonthsBox.setText(getResources().getString(R.string.compare_months));
		final CheckBox compareYearsBox=new CheckBox(this);
		compareYearsBox.setText(getResources().getString(R.string.compare_years));
		// Opens with months checked, years unchecked and includeAll cleared, so every opening
		// starts from the same state whatever was chosen last time.
		compareMonthsBox.setChecked(true);
		includeAll=false;
		compareYearsBox.setChecked(false);
		// Each checkbox listener gets its own box first and the other box second, so it can change
		// both when one is clicked.
		compareMonthsBox.setOnClickListener(new ChartsCompareMonthsListener(this, compareMonthsBox, compareYearsBox));
		compareYearsBox.setOnClickListener(new ChartsCompareYearsListener(this, compareYearsBox, compareMonthsBox));
		LinearLayout linearLayout=new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(compareMonthsBox);
		linearLayout.addView(compareYearsBox);
		categoryAlert.setView(linearLayout);
		// The positive label is a literal string, while the title, message and negative label come
		// from string resources.
		categoryAlert.setPositiveButton("ok",new ChartsConfirmDialogListener(this));
		categoryAlert.setNegativeButton(R.string.cancel_comparison, new ChartsDialogListener(this));
		categoryAlert.show();
	}
	//crea un grafico per il confronto di due periodi di tempo
	private void drawComparisonChart(ArrayList<Transaction> transactions,String mode,boolean yearly,int timeInterval,GregorianCalendar start,GregorianCalendar end){
		//titolo del grafico
		String chartTitle=getResources().getString(R.string.chart_comparison_title);
		//etichette delle due barre
		String[] barLabels=new String[2];
		//titolo della serie
		String seriesTitle="";
		//periodi di tempo da esaminare
		GregorianCalendar calendar1=null;
		GregorianCalendar calendar2=null;
		// Index handed to createBarChart to pick the colour: 0 for incomes and 1 for outcomes.
		int seriesColor;
		System.out.println("List size "+userTransactions.size());
		if(mode.equals("Incomes")){
			seriesTitle=getResources().getString(R.string.series_incomes_compared);
			seriesColor=0;
		}
		else{
			seriesTitle=getResources().getString(R.string.series_outcomes_compared);
			seriesColor=1;
		}
		//se è stato specificato un intervallo predefinito
		if(timeInterval!=CUSTOM_COMP_ID){
			calendar1=(GregorianCalendar) CalendarManager.getNow();
			calendar2=(GregorianCalendar) CalendarManager.getNow();
			if(timeInterval==PAST_CURRENT_MONTH_COMP_ID){
				yearly=false;
				calendar1.add(Calendar.MONTH,-1);
			}	
			else{
				yearly=true;
				calendar1.add(Calendar.YEAR,-1);
			}	
		}
		else{
			// The caller's calendars are used as they are and are changed by the set and add calls
			// below. After the call they no longer hold the dates that were passed in.
			calendar1=start;
			calendar2=end;
		}
		//recupera giorno, mese e anno dei periodi da esaminare e li stampa
		int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
		int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
		int month1 = calendar1.get(Calendar.MONTH);
		int month2 = calendar2.get(Calendar.MONTH);
		int year1 = calendar1.get(Calendar.YEAR);
		int year2 = calendar2.get(Calendar.YEAR);
		System.out.println("Day Start: "+day1+"\n");
		System.out.println("Day End: "+day2+"\n");
		System.out.println("Month Start: "+month1+"\n");
		System.out.println("Month End: "+month2+"\n");
		System.out.println("Year Start: "+year1+"\n");
		System.out.println("Year End: "+year2+"\n");
		//totale degli incassi o delle spese del periodo considerato
		double amount1=0,amount2=0;
		//massimo importo
		double max=0;
		System.out.println("Transaction in Interval: "+transactions.size()+"\n");
		double[] amounts1;
		double[] amounts2;
		//confronto giorno per giorno di due mesi
		if(!yearly){
			// The number of pairs is the length of the longer of the two months, for example 31 for
			// January. Both arrays get that size, and days past the end of the shorter month count as zero.
			int monthLength1=calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
			int monthLength2=calendar2.getActualMaximum(Calendar.DAY_OF_MONTH);
			// For February (28 days) against March (31 days), monthLength is 31. Both arrays get
			// 31 slots.
			int monthLength=Math.max(monthLength1,monthLength2);
			amounts1=new double[monthLength];
			amounts2=new double[monthLength];
			// The greatest minimum of DAY_OF_MONTH is 1, so both periods start on the first of
			// their month. calendar2 uses calendar1's minimum, which is the same value.
			calendar1.set(Calendar.DAY_OF_MONTH,calendar1.getGreatestMinimum(Calendar.DAY_OF_MONTH));
			calendar2.set(Calendar.DAY_OF_MONTH,calendar1.getGreatestMinimum(Calendar.DAY_OF_MONTH));
			int arrayIndex=0;
			// The "MMM yyyy" pattern gives a short month name and a four-digit year, and two
			// spaces are appended after it. Both labels are formatted before the loop moves the
			// calendars forward.
			barLabels[0]=CalendarManager.formatGregorianWithPattern(calendar1, "MMM yyyy")+"  ";
			barLabels[1]=CalendarManager.formatGregorianWithPattern(calendar2, "MMM yyyy")+"  ";
			// One pass per day index. Each pass sums that calendar day of each month and then
			// moves both calendars forward one day.
			while(monthLength>0){
				if(mode.equals("Incomes")){
					amount1=TransactionFilter.totalIncome(TransactionFilters2.selectOnDateParts(transactions,calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH)));
					amount2=TransactionFilter.totalIncome(TransactionFilters2.selectOnDateParts(transactions,calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),calendar2.get(Calendar.DAY_OF_MONTH)));
				}	
				else{
					// Expense sums go through Math.abs, so outcome bars are non-negative like
					// income bars and share the same max.
					amount1=Math.abs(TransactionFilters.sumExpensesIncludingPeriodic(TransactionFilters2.selectOnDateParts(transactions,calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH))));
					amount2=Math.abs(TransactionFilters.sumExpensesIncludingPeriodic(TransactionFilters2.selectOnDateParts(transactions,calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),calendar2.get(Calendar.DAY_OF_MONTH))));
				}
				// Past the end of the shorter month its calendar has rolled into the next month.
				// In February against March, index 28 of calendar1 is 1 March, and its sum is
				// replaced by 0 so that no day of the next month is counted.
				if(arrayIndex>=monthLength1)
					amount1=0;
				if(arrayIndex>=monthLength2)
					amount2=0;
				//si occupa di imporre il massimo dell'asse Y in modo  tale da includere
				//tutte le barre del grafico
				if(amount1>amount2 ){
					if(max<amount1)
						max=(int)amount1;
				}
				else{
					if(max<amount2)
						max=(int)amount2;
				}	
				amounts1[arrayIndex]=amount1;
				amounts2[arrayIndex]=amount2;
				System.out.println("Amount1 ["+arrayIndex+"] : "+amount1);
				System.out.println("Amount2 ["+arrayIndex+"] : "+amount2);
				calendar1.add(Calendar.DAY_OF_MONTH,1);
				calendar2.add(Calendar.DAY_OF_MONTH,1);
				arrayIndex++;monthLength--;
			}
			// The final value of yearly picks the argument (yearly)?0:1 for createBarChart: 1 for
			// daily slots here, 0 for monthly slots below.
			yearly=false;
		}
		else{
			//somma a 1 il valore massimo del mese in modo da ottenere il numero di  mesi dell'anno
			int monthLength=calendar1.getActualMaximum(Calendar.MONTH)+1;
			amounts1=new double[monthLength];
			amounts2=new double[monthLength];
			// Setting day-of-year 1 and then month 0 puts each calendar on 1 January of its own
			// year before the loop walks twelve months.
			calendar1.set(Calendar.DAY_OF_YEAR,calendar1.getGreatestMinimum(Calendar.DAY_OF_YEAR));
			calendar2.set(Calendar.DAY_OF_YEAR,calendar1.getGreatestMinimum(Calendar.DAY_OF_YEAR));
			calendar1.set(Calendar.MONTH,calendar1.getGreatestMinimum(Calendar.MONTH));
			calendar2.set(Calendar.MONTH,calendar1.getGreatestMinimum(Calendar.MONTH));
			int arrayIndex=0;
			// Year comparisons are labelled with the four-digit year of each period, again
			// followed by two spaces.
			barLabels[0]=CalendarManager.formatGregorianWithPattern(calendar1, "yyyy")+"  ";
			barLabels[1]=CalendarManager.formatGregorianWithPattern(calendar2, "yyyy")+"  ";
			while(monthLength>0){
				if(mode.equals("Incomes")){
					amount1=TransactionFilter.totalIncome(TransactionFilters2.selectInYearMonth(transactions,calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH)));
					amount2=TransactionFilter.totalIncome(TransactionFilters2.selectInYearMonth(transactions,calendar2.get(Calendar.YEAR),calendar2.get(Calendar.MONTH)));
				}	
				else{
					amount1=Math.abs(TransactionFilters.sumExpensesIncludingPeriodic(TransactionFilters2.selectInYearMonth(transactions,calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH))));
					amount2=Math.abs(TransactionFilters.sumExpensesIncludingPeriodic(TransactionFilters2.selectInYearMonth(transactions,calendar2.get(Calendar.YEAR),calendar2.get(Calendar.MONTH))));
				}
				//si occupa di imporre il massimo dell'asse Y in modo tale da includere
				//tutte le barre del grafico
				if(amount1>amount2){
					if(max<amount1)
						max=(int)amount1;
				}
				else{
					if(max<amount2)
						max=(int)amount2;
				}
				amounts1[arrayIndex]=amount1;
				amounts2[arrayIndex]=amount2;
				System.out.println("Amount1 ["+arrayIndex+"] : "+amount1);
				System.out.println("Amount2 ["+arrayIndex+"] : "+amount2);
				calendar1.add(Calendar.MONTH,1);
				calendar2.add(Calendar.MONTH,1);
				arrayIndex++;monthLength--;
			}
			yearly=true;
		}
		// The first array holds the earlier or first-chosen period and the second the other one,
		// matching barLabels[0] and barLabels[1].
		ArrayList<double[]> amounts=new ArrayList<double[]>(2);
		amounts.add(amounts1);amounts.add(amounts2);
		//crea il componente di visualizzazione del grafico
		try{
			// A RuntimeException from building the chart is only printed, and the container stays
			// empty.
			chartContainer.addView(ChartViewFactory.createBarChart(this, seriesTitle, chartTitle, barLabels, amounts, (yearly)?0:1,(int)max+50,seriesColor));
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}
	//crea un grafico per il confronto delle categorie in due periodi di tempo
	private void drawCategoryComparisonChart(ArrayList<Transaction> list,String mode,boolean yearly,int timeInterval,GregorianCalendar start,GregorianCalendar end){
		//etichette a coppie delle due barre
		String[] barLabels=new String[2];
		//periodi di tempo da esaminare
		GregorianCalendar calendar1=start;
		GregorianCalendar calendar2=end;
		//se è stato specificato un intervallo predefinito
		if(timeInterval!=CUSTOM_COMP_ID){
			calendar1=(GregorianCalendar) CalendarManager.getNow();
			calendar2=(GregorianCalendar) CalendarManager.getNow();
			if(timeInterval==PAST_CURRENT_YEAR_COMP_ID){
				yearly=true;
				calendar1.add(Calendar.YEAR, -1);

			}	
			else{
				yearly=false;
				calendar1.add(Calendar.MONTH, -1);
			}	
		}
		//etichette nel formato MMM yyyy oppure yyyy
		barLabels[0]=String.valueOf("")+((!yearly)?CalendarManager.formatGregorianWithPattern(calendar1, "MMM yyyy"):CalendarManager.formatGregorianWithPattern(calendar1, "yyyy"));
		barLabels[1]=String.valueOf("")+((!yearly)?CalendarManager.formatGregorianWithPattern(calendar2, "MMM yyyy"):CalendarManager.formatGregorianWithPattern(calendar2, "yyyy"));
		//copie usate come fine di ciascun intervallo
		GregorianCalendar startCopy1=(GregorianCalendar) calendar1.clone();
		GregorianCalendar endCopy2=(GregorianCalendar) calendar2.clone();
		// This local shadows the static intervalType field. DAY_OF_YEAR makes each period run from
		// 1 January to 31 December, and DAY_OF_MONTH from the 1st to the last day of the month.
		int intervalType=(yearly)?Calendar.DAY_OF_YEAR:Calendar.DAY_OF_MONTH;
		//imposta il primo e l'ultimo giorno di ciascun periodo
		calendar1.set(intervalType,calendar1.getGreatestMinimum(intervalType));
		calendar2.set(intervalType,calendar1.getGreatestMinimum(intervalType));
		// Each interval ends on the last day of its own month or year. For a yearly comparison
		// that is DAY_OF_YEAR 365, or 366 in a leap year.
		startCopy1.set(intervalType,calendar1.getActualMaximum(intervalType));
		endCopy2.set(intervalType,calendar2.getActualMaximum(intervalType));
		ArrayList<Transaction> transactionsInInterval1;
		ArrayList<Transaction> transactionsInInterval2;
		String chartSeriesTitle="";
		// Incomes are selected with incomeBetween, and anything else with
		// filterNegativeExpensesBetween. The same filter is applied to both periods, so the two
		// bar groups are comparable.
		if(mode.equals("Incomes")){
			chartSeriesTitle=getResources().getString(R.string.chart_earn_categories_compared);
			transactionsInInterval1=TransactionFilter.incomeBetween(list,calendar1,startCopy1);
			transactionsInInterval2=TransactionFilter.incomeBetween(list,calendar2,endCopy2);
		}
		else{
			chartSeriesTitle=getResources().getString(R.string.chart_expense_categories_compared);
			transactionsInInterval1=TransactionFilters.filterNegativeExpensesBetween(list,calendar1,startCopy1);
			transactionsInInterval2=TransactionFilters.filterNegativeExpensesBetween(list,calendar2,endCopy2);
		}
		System.out.println("TEST type: yearly="+yearly+"\n");
		System.out.println("Interval type="+timeInterval+"\n");
		System.out.println("INTERVALLO 1 INIZIO: "+calendar1+"\n");
		System.out.println("INTERVALLO 1 FINE: "+startCopy1+"\n");
		System.out.println("INTERVALLO 2 INIZIO: "+calendar2+"\n");
		System.out.println("INTERVALLO 2 FINE: "+endCopy2+"\n");
		System.out.println("SELECTED TRANSACTIONS1 "+transactionsInInterval1.size()+"\n");
		System.out.println("SELECTED TRANSACTIONS2 "+transactionsInInterval2.size()+"\n");
		//crea il componente di visualizzazione del grafico
		if(transactionsInInterval1.size()>0&&transactionsInInterval2.size()>0){
			try{
				chartContainer.addView(ChartViewFactory.createComparisonChart(this,chartSeriesTitle,barLabels, transactionsInInterval1, transactionsInInterval2));
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}
	}
	//genera un grafico di incassi/spese in un intervallo di tempo
	private void drawIncomeExpenseChart(ArrayList<Transaction> transactions,int timeInterval,GregorianCalendar startDate,GregorianCalendar endDate) {
		//serie da rappresentare
		h incomes = new h(getResources().getString(R.string.series_incomes));
		h outcomes = new h(getResources().getString(R.string.series_outcomes));
		System.out.println("List size "+userTransactions.size());
		GregorianCalendar calendar1=null;
		GregorianCalendar calendar2=null;
		// Each getIntervalBounds call builds new calendars, so calendar1 comes from the first call
		// and calendar2 from the second.
		if(timeInterval!=CUSTOM_ID){
			calendar1=getIntervalBounds(timeInterval)[0];
			calendar2=getIntervalBounds(timeInterval)[1];
		}
		else{
			// For custom ranges these are the caller's calendars. The loops below advance
			// calendar1 past the end, so after drawing that object no longer holds the start date.
			calendar1=startDate;
			calendar2=endDate;
		}
		//stampa l'intervallo selezionato però senza l'ora
		int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
		int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
		int month1 = calendar1.get(Calendar.MONTH);
		int month2 = calendar2.get(Calendar.MONTH);
		int year1 = calendar1.get(Calendar.YEAR);
		int year2 = calendar2.get(Calendar.YEAR);
		System.out.println("Day Start: "+day1+"\n");
		System.out.println("Day End: "+day2+"\n");
		System.out.println("Month Start: "+month1+"\n");
		System.out.println("Month End: "+month2+"\n");
		System.out.println("Year Start: "+year1+"\n");
		System.out.println("Year End: "+year2+"\n");
		//calcola la differenza in millisecondi tra la data di fine e quella di inizio,
		//usata solo se l'item scelto dall'utente è "Personalizzato"
		long deltaDate=CalendarManager.millisBetween(calendar1,calendar2);
		System.out.println("Transaction in Interval: "+transactions.size()+"\n");
		System.out.println("Delta Date: "+deltaDate+"\n");
		//ore/giorni/mesi/anni da esaminare nel ciclo principale
		int limit;
		//unità dell'asse X, aggiunta al titolo dell'asse
		String xAxisTitle;
		//etichette delle ore, dei giorni, dei mesi o degli anni
		String[] dateLabels;
		double incomeAmount;
		double outcomeAmount;

		// The span decides the slot size. A custom span up to 86,400,000 ms (24 hours), or today
		// or yesterday, gives hours. A custom 10-day span is 864,000,000 ms and falls through to
		// daily slots.
		if ( ( (timeInterval == CUSTOM_ID) && (deltaDate <= 86400000L) )
				|| (timeInterval == TODAY_ID)
				|| (timeInterval==YESTERDAY_ID)) {
			// The loop runs limit+1 times because it continues while limit >= 0. dateLabels has at
			// least 24 entries, so a range of a full day or shorter still has room for every hour.
			limit = CalendarManager.hoursBetween(calendar1, calendar2);
			dateLabels= new String[Math.max(limit + 1, 24)];
			xAxisTitle = " ("+getResources().getString(R.string.hours)+")";
			int i = 0;

			// legge ogni ora nell'intervallo
			// e aggiunge le barre per ogni orario in ogni serie
			while (limit >= 0) {
				ArrayList<Transaction> transactionsInHour1 =TransactionFilter.incomeOnDateTimeFields(transactions,calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), calendar1.get(Calendar.HOUR_OF_DAY));
				ArrayList<Transaction> transactionsInHour2 =TransactionFilters.filterNegativeExpensesAtDateHour(transactions, calendar1
				.get(Calendar.HOUR_OF_DAY), calendar1
				.get(Calendar.DAY_OF_MONTH), calendar1
				.get(Calendar.MONTH), calendar1
				.get(Calendar.YEAR));
				incomeAmount = TransactionFilters2.sumAllProcessed(transactionsInHour1);
				outcomeAmount = TransactionFilters2.sumAllProcessed(transactionsInHour2);
				// The label is the slot counter starting at 0 for the first hour of the range, not
				// the clock hour of calendar1.
				dateLabels[i] = ""+ i;
				incomes.a(i+1, incomeAmount);
				// The sign of the expense total is flipped before plotting. The comparison chart
				// applies Math.abs to the expense sums instead.
				outcomes.a(i+1, -1*outcomeAmount);
				System.out.println("Hour ["+i+"] INCOME: "+incomeAmount);
				System.out.println("Hour ["+i+"] OUTCOME: "+outcomeAmount);
				// Moving calendar1 forward one hour lets the next pass filter on the next hour,
				// including when it crosses midnight or a month end.
				calendar1.add(Calendar.HOUR_OF_DAY, 1);
				i++;
				limit--;
			}
		}
		else if ((timeInterval==CUSTOM_ID) && 
				(deltaDate <=5256000000L) 
				|| (timeInterval == THIS_MONTH_ID)
				|| (timeInterval==PAST_MONTH_ID) 
				|| (timeInterval==DEFAULT_ID)){
			xAxisTitle = " ("
			+getResources().getString(R.string.days)+ ")";
			int dayNumber = CalendarManager.daysBetween(calendar1, calendar2);
			// Adding 1 counts both ends. If daysBetween gives 30 for the 1st to the 31st, the loop
			// makes 31 daily slots.
			limit = dayNumber + 1;
			dateLabels= new String[limit];
			int i = 0;
			// legge ogni giorno nell'intervallo
			// e aggiunge le barre per ogni giorno in ogni serie
			while (limit > 0) {
				ArrayList<Transaction> transactionsInDay1 = TransactionFilter
						.incomeOnDateFields(
								transactions,
								calendar1.get(Calendar.YEAR),
								calendar1.get(Calendar.MONTH),
								calendar1.get(Calendar.DAY_OF_MONTH));
				ArrayList<Transaction> transactionsInDay2 = TransactionFilters
						.filterNegativeExpensesOnDate(transactions,
								calendar1.get(Calendar.YEAR),
								calendar1.get(Calendar.MONTH),
								calendar1.get(Calendar.DAY_OF_MONTH));
				incomeAmount = TransactionFilters2.sumAllProcessed(transactionsInDay1);
				outcomeAmount = TransactionFilters2.sumAllProcessed(transactionsInDay2);
				// Daily slots are labelled with the day of the month, so a range that crosses a
				// month boundary restarts from 1 in its labels.
				dateLabels[i] = ""+ calendar1.get(Calendar.DAY_OF_MONTH);
				incomes.a(i+1, incomeAmount);
				outcomes.a(i+1, -1*outcomeAmount);
				System.out.println("Day ["+i+"] INCOME: "+incomeAmount);
				System.out.println("Day ["+i+"] OUTCOME: "+outcomeAmount);
				calendar1.add(Calendar.DAY_OF_MONTH, 1);
				i++;
				limit--;
			}
		} else if ( (timeInterval==CUSTOM_ID)
				&& (deltaDate <= 31556952000L) || (timeInterval == THIS_YEAR_ID)
				|| (timeInterval==PAST_YEAR_ID)) {
			int monthNumber = CalendarManager.monthsBetween(calendar1, calendar2) + 1;
			limit = monthNumber;
			// Indexed by Calendar.MONTH (0 to 11), so R.array.months_labels needs twelve entries
			// in calendar order.
			String[] monthLabel=getResources().getStringArray(R.array.months_labels);
			dateLabels = new String[limit];
			xAxisTitle = " ("
					+getResources().getString(R.string.months)+")";
			int i = 0;
			// legge ogni mese nell'intervallo
			// e aggiunge le barre per ogni mese in ogni serie
			while (limit > 0) {
				ArrayList<Transaction> transactionsInMonth1 = TransactionFilter
						.incomeOfMonthYear(
								transactions,
								calendar1.get(Calendar.MONTH),
								calendar1.get(Calendar.YEAR));
				ArrayList<Transaction> transactionsInMonth2 = TransactionFilters
						.filterNegativeExpensesInMonthYear(transactions,
								calendar1.get(Calendar.MONTH),
								calendar1.get(Calendar.YEAR));
				incomeAmount = TransactionFilters2.sumAllProcessed(transactionsInMonth1);
				outcomeAmount = TransactionFilters2.sumAllProcessed(transactionsInMonth2);
				dateLabels[i] = monthLabel[calendar1.get(Calendar.MONTH)];
				incomes.a(i+1, incomeAmount);
				outcomes.a(i+1, -1*outcomeAmount);
				System.out.println("Month ["+i+"] INCOME: "+incomeAmount);
				System.out.println("Month ["+i+"] OUTCOME: "+outcomeAmount);
				calendar1.add(Calendar.MONTH, 1);
				i++;
				limit--;
			}
		}
		else {
			// Reached by any custom span longer than 365.2425 days. It produces one slot per
			// calendar year from the start year to the end year.
			int yearNumber = CalendarManager.yearsBetween(calendar1, calendar2) + 1;
			limit = yearNumber;
			dateLabels= new String[limit];
			xAxisTitle = " ("
					+getResources().getString(R.string.years)+ ")";
			int i = 0;
			// legge ogni anno nell'intervallo
			// e aggiunge le barre per ogni anno in ogni serie
			while (limit > 0) {
				ArrayList<Transaction> transactionsInYear1 = TransactionFilter
						.incomeOfYear(
								transactions,
								calendar1.get(Calendar.YEAR));
				ArrayList<Transaction> transactionsInYear2 = TransactionFilters
						.filterNegativeExpensesInYear(transactions,
								calendar1.get(Calendar.YEAR));
				incomeAmount = TransactionFilters2.sumAllProcessed(transactionsInYear1);
				outcomeAmount = TransactionFilters2.sumAllProcessed(transactionsInYear2);
				dateLabels[i] = ""+ calendar1.get(Calendar.YEAR);
				// In this branch the first argument is i, while the hourly, daily and monthly
				// branches pass i+1.
				incomes.a(i, incomeAmount);
				outcomes.a(i, -1*outcomeAmount);
				System.out.println("Year ["+i+"] INCOME: "+incomeAmount);
				System.out.println("Year ["+i+"] OUTCOME :"+outcomeAmount);
				calendar1.add(Calendar.YEAR, 1);
				i++;
				limit--;
			}
		}
		//aggiunge il nuovo grafico
		try{
			// The x-axis title is the time resource followed by the unit chosen above, such as
			// hours or days in parentheses. A RuntimeException is printed and leaves the container
			// empty.
			chartContainer.addView(ChartViewFactory.createLineChart(this, getResources()
					.getString(R.string.chart_income_expense_title), getResources().getString(R.string.chart_time) + xAxisTitle,
					getResources().getString(R.string.chart_amount), incomes,
					outcomes, dateLabels));
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}
		
	//genera un grafico della crescita del patrimonio in un periodo di tempo
	private void drawEquityGrowthChart(ArrayList<Transaction> transactions,double initialBalance,int interval,GregorianCalendar rangeStart,GregorianCalendar rangeEnd){
		h balanceSeries=new h(getResources().getString(R.string.series_equity));
		//titoli del grafico
		String chartTitle=getResources().getString(R.string.chart_equity_growth_title);
		String xAxisTitle=getResources().getString(R.string.chart_time);
		String[] seriesNames={getResources().getString(R.string.series_equity)};
		//unità dell'asse X, aggiunta al titolo dell'asse
		String xAxisUnit;
		//patrimonio nel periodo e nello stesso periodo dell'anno precedente
		double delta=initialBalance;
		double previousBalance=initialBalance;
		//intervallo di date per la ricerca delle transazioni
		GregorianCalendar calendar1=null;
		GregorianCalendar calendar2=null;
		System.out.println("List size "+userTransactions.size());
		if(interval==CUSTOM_ID){
			calendar1=rangeStart;
			calendar2=rangeEnd;
		}
		else{
				calendar1=getIntervalBounds(interval)[0];
				calendar2=getIntervalBounds(interval)[1];
		}
		
		// Taken from calendar1 before any loop changes it and moved back one year. It then
		// advances in step with calendar1, so each slot pairs a moment with the same moment a year
		// before.
		GregorianCalendar previousCalendar=(GregorianCalendar) calendar1.clone();
		previousCalendar.add(Calendar.YEAR,-1);
		int arrayLength=0;
		//stampa l'intervallo selezionato però senza l'ora
		int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
		int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
		int month1 = calendar1.get(Calendar.MONTH);
		int month2 = calendar2.get(Calendar.MONTH);
		int year1 = calendar1.get(Calendar.YEAR);
		int year2 = calendar2.get(Calendar.YEAR);
		System.out.println("Day Start: "+day1+"\n");
		System.out.println("Day End: "+day2+"\n");
		System.out.println("Month Start: "+month1+"\n");
		System.out.println("Month End: "+month2+"\n");
		System.out.println("Year Start: "+year1+"\n");
		System.out.println("Year End: "+year2+"\n");
		//calcola la differenza in millisecondi tra la data di fine e quella di inizio
		long deltaDate=CalendarManager.millisBetween(calendar1,calendar2);
		System.out.println("Transaction in Interval: "+transactions.size()+"\n");
		System.out.println("Delta Date: "+deltaDate+"\n");
		String[] chartLabels;
		int labelNumber;
		double incomesAmount;
		double previousIncomesAmount;
		double percentage;
		//a seconda dell'intervallo di tempo selezionato, prepara il ciclo
		//per la visualizzazione del grafico della crescita nel tempo
		if((interval== CUSTOM_ID)&&(deltaDate<=86400000L)
		||(interval==TODAY_ID)||(interval==YESTERDAY_ID)){
			labelNumber=CalendarManager.hoursBetween(calendar1,calendar2);
			chartLabels=new String[Math.max(labelNumber+1,24)];
			xAxisUnit=" ("+getResources().getString(R.string.hours)+")";
			while(labelNumber>=0){
				double incomeAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectOnDateTimeParts(transactions,calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DAY_OF_MONTH),calendar1.get(Calendar.HOUR_OF_DAY)));
				double previousIncomeAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectOnDateTimeParts(transactions,previousCalendar.get(Calendar.YEAR),previousCalendar.get(Calendar.MONTH),previousCalendar.get(Calendar.DAY_OF_MONTH),previousCalendar.get(Calendar.HOUR_OF_DAY)));
				percentage=Statistics.percentChange(previousIncomeAmount,incomeAmount);
				balanceSeries.a(arrayLength+1, percentage);
				chartLabels[arrayLength]=""+arrayLength;
				arrayLength++;labelNumber--;
				System.out.println("Amount ["+(arrayLength-1)+"] : "+incomeAmount);
				System.out.println("Previous equity: "+previousIncomeAmount);
				System.out.println("Percentual ["+(arrayLength-1)+"] : "+percentage);
				calendar1.add(Calendar.HOUR_OF_DAY,1);
				previousCalendar.add(Calendar.HOUR_OF_DAY,1);
			}
		}
		else if(((interval==CUSTOM_ID) && (deltaDate <= 5256000000L))
		||(interval==THIS_MONTH_ID)||(interval==PAST_MONTH_ID)|| (interval==DEFAULT)){

			labelNumber=CalendarManager.daysBetween(calendar1,calendar2)+1;
			//etichette dei giorni all'interno di questo intervallo
			chartLabels=new String[labelNumber];
			xAxisUnit=" ("+getResources().getString(R.string.days)+")";
			while(labelNumber>0){
				incomesAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectOnDateParts(transactions,calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DAY_OF_MONTH)));
				previousIncomesAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectOnDateParts(transactions,previousCalendar.get(Calendar.YEAR),previousCalendar.get(Calendar.MONTH),previousCalendar.get(Calendar.DAY_OF_MONTH)));
				// Running balances: with initialBalance 1000 and daily sums of 50 and then -20,
				// delta goes to 1050 and then 1030. previousBalance grows the same way from the
				// year-earlier sums, and each slot plots percentChange of the two.
				delta+=incomesAmount;
				previousBalance+=previousIncomesAmount;
				percentage=Statistics.percentChange(previousBalance,delta);
				balanceSeries.a(arrayLength+1, percentage);
				chartLabels[arrayLength]=""+calendar1.get(Calendar.DAY_OF_MONTH);
				arrayLength++;labelNumber--;
				System.out.println("Amount ["+(arrayLength-1)+"] : "+delta);
				System.out.println("Previous equity: "+previousBalance);
				System.out.println("Percentual ["+(arrayLength-1)+"] : "+percentage);
				calendar1.add(Calendar.DAY_OF_MONTH,1);
				previousCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}else if(((interval==CUSTOM_ID) && (deltaDate <= 31556952000L))
		||(interval==THIS_YEAR_ID)||(interval==PAST_YEAR_ID)){
			// Months are counted inclusively, as in drawIncomeExpenseChart, and labelled from
			// R.array.months_labels by Calendar.MONTH.
			labelNumber=CalendarManager.monthsBetween(calendar1,calendar2)+1;
			String[] months=getResources().getStringArray(R.array.months_labels);
			//etichette dei mesi all'interno di questo intervallo
			chartLabels=new String[labelNumber];
			xAxisUnit=" ("+getResources().getString(R.string.months)+")";
			while(labelNumber>0){
				incomesAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectInYearMonth(transactions,calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH)));
				previousIncomesAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectInYearMonth(transactions,previousCalendar.get(Calendar.YEAR),previousCalendar.get(Calendar.MONTH)));
				delta+=incomesAmount;
				previousBalance+=previousIncomesAmount;
				//variazione percentuale rispetto allo stesso periodo dell'anno precedente
				percentage=Statistics.percentChange(previousBalance,delta);
				balanceSeries.a(arrayLength+1, percentage);
				chartLabels[arrayLength]=months[calendar1.get(Calendar.MONTH)];
				arrayLength++;labelNumber--;
				System.out.println("Amount ["+(arrayLength-1)+"] : "+delta);
				System.out.println("Previous equity: "+previousBalance);
				System.out.println("Percentual ["+(arrayLength-1)+"] : "+percentage);
				calendar1.add(Calendar.MONTH,1);
				previousCalendar.add(Calendar.MONTH,1);
			}
		}
		else{
			labelNumber=CalendarManager.yearsBetween(calendar1,calendar2)+1;
			//etichette degli anni all'interno di questo intervallo
			chartLabels=new String[labelNumber];
			xAxisUnit=" ("+getResources().getString(R.string.years)+")";
			while(labelNumber>0){
				// Yearly slots sum whole calendar years for the current year and the one before
				// it, and add the sums to the running balances.
				incomesAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectInYear(transactions,calendar1.get(Calendar.YEAR)));
				previousIncomesAmount=TransactionFilters2.sumAllProcessed(TransactionFilters2.selectInYear(transactions,previousCalendar.get(Calendar.YEAR)));
				delta+=incomesAmount;
				previousBalance+=previousIncomesAmount;
				//variazione percentuale rispetto allo stesso periodo dell'anno precedente
				percentage=Statistics.percentChange(previousBalance,delta);
				// As in the yearly income/expense branch, the first argument is arrayLength and
				// not arrayLength+1.
				balanceSeries.a(arrayLength, percentage);
				chartLabels[arrayLength]=""+calendar1.get(Calendar.YEAR);
				arrayLength++;labelNumber--;
				System.out.println("Amount ["+(arrayLength-1)+"] : "+delta);
				System.out.println("Previous equity: "+previousBalance);
				System.out.println("Percentual ["+(arrayLength-1)+"] : "+percentage);
				calendar1.add(Calendar.YEAR,1);
				previousCalendar.add(Calendar.YEAR, 1);
			}	
		}
		
		//crea il componente di visualizzazione del grafico
		try{
			// The y axis is titled "%" and the last two arguments give -100 and 100 to
			// createPointChart. A RuntimeException is printed and leaves the container empty.
			chartContainer.addView(ChartViewFactory.createPointChart(this,chartTitle,getResources().getString(R.string.chart_time)+xAxisUnit,"%",xAxisTitle, seriesNames, balanceSeries, chartLabels, -100, 100));
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}
	//crea un grafico relativo alle categorie di incassi/spese che l'utente ha registrato in quel periodo
	private void drawCategoryChart(ArrayList<Transaction> transactions,String type,int interval){
		//titolo del grafico
		String chartTitle="";
		//indica se l'intervallo è predefinito
		boolean fromInterval=(interval!=CUSTOM_ID);
		// The From/To dates of a custom range matter only for CUSTOM_ID. Presets replace them with
		// the bounds from getIntervalBounds.
		GregorianCalendar calendar1=intervalStart;
		GregorianCalendar calendar2=intervalEnd;
		//se il tipo di intervallo è predefinito
		if(fromInterval){
			// Preset ranges replace the stored custom bounds with new calendars for this call
			// only. intervalStart and intervalEnd themselves stay unchanged.
			GregorianCalendar[] calendars=getIntervalBounds(interval);
			calendar1=calendars[0];
			calendar2=calendars[1];
		}
		// Only the exact string "Incomes" selects the income title and filter. Every other value,
		// including "Outcomes", takes the expense path.
		if(type.equals("Incomes")){
			chartTitle=getResources().getString(R.string.chart_earn_categories_title);
		}else{
			chartTitle=getResources().getString(R.string.chart_expense_categories_title);
		}
		//recupera le transazioni nell'intervallo selezionato
		ArrayList<Transaction> transactionsInInterval;
		//crea il componente di visualizzazione del grafico
		if(type.equals("Incomes")){
			transactionsInInterval=TransactionFilter.incomeBetween(transactions,calendar1,calendar2);
			// A chart is added only when the range holds at least one matching transaction. With
			// none the container stays empty.
			if(transactionsInInterval.size()>0){
				try{
					chartContainer.addView(ChartViewFactory.createTransactionChart(this, chartTitle, transactionsInInterval));
				}catch(RuntimeException e){
					e.printStackTrace();
				}
			}		
		}
		else{
			transactionsInInterval=TransactionFilters.filterNegativeExpensesBetween(transactions,calendar1,calendar2);
			if(transactionsInInterval.size()>0){
				try{
					chartContainer.addView(ChartViewFactory.createTransactionChart(this,chartTitle, transactionsInInterval));
				}catch(RuntimeException e){
					e.printStackTrace();
				}
			}		
		}
	}
	//mostra il riquadro sommario e sposta il riquadro dei grafici verso
	//il basso in modo da lasciare spazio a quello dei sommari
	private void showSummaryBox(){
		//imposta il riquadro dei sommari per essere visibile
		summaryBox.setVisibility(View.VISIBLE);
		// A 110dp bottom margin leaves room for the summary box under the charts, and
		// hideSummaryBox restores 20dp. The preference written last is what applySummaryVisibility
		// restores on the next onStart.
		RelativeLayout.LayoutParams contentLayoutParams=(RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
		contentLayoutParams.setMargins(0, SystemUtils.dpToPx(this, 20), 0, SystemUtils.dpToPx(this, 110));
		contentLayout.setLayoutParams(contentLayoutParams);
		PreferenceStore.setSummaryVisible(this, true);
	}
	//mostra o nasconde il riquadro dei sommari
	private void toggleSummaryBox() {
		// Decides from the stored preference, not from summaryVisible. The field is then updated
		// to match the new state.
		try{
			if(PreferenceStore.isSummaryVisible(this)){
				hideSummaryBox();
				summaryVisible=false;
			}
			else{
				showSummaryBox();
				summaryVisible=true;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}

	//metodi di accesso usati dai listener esterni all'activity
	public static void refreshCharts(ChartsActivity activity) {
		// Reruns the whole selection path: the user is refreshed, the container cleared and the
		// case chosen from the current spinner positions.
		activity.showSelectedChart();
	}

	public static GregorianCalendar getCompareStart() {
		return compareStart;
	}

	public static String getTransactionType() {
		return transactionType;
	}

	/**
	 * Each static setter stores the calendar reference itself and returns it. A later change to
	 * that object by a draw method is also seen through the getter.
	 */
	public static GregorianCalendar setCompareStart(GregorianCalendar calendar) {
		compareStart=calendar;
		return calendar;
	}

	public static void requestCategoryChart(ChartsActivity activity, ArrayList list, String type, int interval) {
		// The request wrappers let listener classes reach the private draw methods. The raw
		// ArrayList they take is passed on without any check of its element type.
		activity.drawCategoryChart(list, type, interval);
	}

	public static boolean isIncludeAll() {
		return includeAll;
	}

	public static boolean setIncludeAll(boolean value) {
		includeAll=value;
		return value;
	}

	public static GregorianCalendar getIntervalStart() {
		return intervalStart;
	}

	public static GregorianCalendar setIntervalStart(GregorianCalendar calendar) {
		intervalStart=calendar;
		return calendar;
	}

	/**
	 * These getters are static but return instance fields, so the caller has to pass the activity
	 * whose listener or spinner it wants.
	 */
	public static CalendarPickerListener getComparisonListener(ChartsActivity activity) {
		return activity.comparisonListener;
	}

	public static GregorianCalendar getIntervalEnd() {
		return intervalEnd;
	}

	public static GregorianCalendar setIntervalEnd(GregorianCalendar calendar) {
		intervalEnd=calendar;
		return calendar;
	}

	public static SelectAgainSpinner getComparisonSpinner(ChartsActivity activity) {
		return activity.comparisonSpinner;
	}

	public static void requestComparisonChart(ChartsActivity activity, ArrayList list, String mode, boolean yearly, int timeInterval,
			GregorianCalendar start, GregorianCalendar end) {
		activity.drawComparisonChart(list, mode, yearly, timeInterval, start, end);
	}

	public static void requestCategoryComparisonChart(ChartsActivity activity, ArrayList list, String mode, boolean yearly, int timeInterval,
			GregorianCalendar start, GregorianCalendar end) {
		activity.drawCategoryComparisonChart(list, mode, yearly, timeInterval, start, end);
	}

	public static CalendarPickerListener getSecondYearListener(ChartsActivity activity) {
		return activity.secondYearListener;
	}

	public static CalendarPickerListener getIntervalEndListener(ChartsActivity activity) {
		return activity.intervalEndListener;
	}

	public static ActionBar getActionBarRef(ChartsActivity activity) {
		return activity.actionBarRef;
	}

	public static Spinner getPeriodSpinner(ChartsActivity activity) {
		return activity.periodSpinner;
	}

	public static GregorianCalendar getCompareEnd() {
		return compareEnd;
	}

	public static GregorianCalendar setCompareEnd(GregorianCalendar calendar) {
		compareEnd=calendar;
		return calendar;
	}

	public static int getIntervalType() {
		return intervalType;
	}

	public static ArrayList getTransactions() {
		return transactions;
	}

	public static void requestIncomeExpenseChart(ChartsActivity activity, ArrayList list, int timeInterval, GregorianCalendar start,
			GregorianCalendar end) {
		activity.drawIncomeExpenseChart(list, timeInterval, start, end);
	}

	public static double getInitialBalance() {
		return initialBalance;
	}

	public static void requestEquityGrowthChart(ChartsActivity activity, ArrayList list, double balance, int interval,
			GregorianCalendar start, GregorianCalendar end) {
		activity.drawEquityGrowthChart(list, balance, interval, start, end);
	}

	//applica la visibilità del riquadro dei sommari memorizzata nelle preferenze
	private void applySummaryVisibility() {
		// Runs from onStart before the chart is drawn, so the margins already match the box's
		// visibility when the chart view is added.
		boolean visible=PreferenceStore.isSummaryVisible(this);
		if(visible){
			showSummaryBox();
		}
		else{
			hideSummaryBox();
		}
	}

	//nasconde il riquadro dei sommari e riporta il riquadro dei grafici verso l'alto
	private void hideSummaryBox() {
		summaryBox.setVisibility(View.GONE);
		RelativeLayout.LayoutParams contentLayoutParams=(RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
		// Top and bottom margins are both 20dp once the box is gone, and false is stored so the
		// next start keeps it hidden.
		int margin=SystemUtils.dpToPx(this, 20);
		contentLayoutParams.setMargins(0, margin, 0, margin);
		contentLayout.setLayoutParams(contentLayoutParams);
		PreferenceStore.setSummaryVisible(this, false);
	}

	//permette di operare il resize del form a seguito di un cambiamento
	//dell'orientazione del dispositivo
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer toggle can adjust its indicator after rotation.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	//crea l'activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charts_activity);
		// The list is read under the key "Transactions". Without extras the static transactions
		// field keeps its earlier value.
		Bundle bundle=getIntent().getExtras();
		//inizializza la lista delle transazioni ricevute
		if(bundle!=null){
			transactions=bundle.getParcelableArrayList("Transactions");
		}
		//imposta la barra del titolo
		actionBarRef=this.getActionBar();
		if (actionBarRef != null) {
			actionBarRef.setDisplayHomeAsUpEnabled(true);
			actionBarRef.setDisplayShowHomeEnabled(true);
			actionBarRef.setDisplayUseLogoEnabled(true);
			actionBarRef.setHomeButtonEnabled(true);
			actionBarRef.setDisplayShowTitleEnabled(false);
		}
		//recupera gli elementi del layout principale
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_charts);
		fragmentManager = this.getSupportFragmentManager();
		chartLayout = (RelativeLayout) findViewById(R.id.charts_main_layout);
		contentLayout = (LinearLayout) findViewById(R.id.charts_content_layout);
		headerPanel = (LinearLayout) findViewById(R.id.charts_header_panel);
		periodPanel=(LinearLayout)findViewById(R.id.period_panel2_rootView);
		comparisonPanel=(LinearLayout)findViewById(R.id.compare_panel_rootView);
		chartContainer = (LinearLayout) findViewById(R.id.charts_chart_container);
		summaryBox = (LinearLayout) findViewById(R.id.charts_summary_container);
		//aggiunge il fragment dei sommari
		if (savedInstanceState == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.charts_summary_container,
						new SettingsSummaryFragment(),
						"SummaryBox");
			transaction.commit();
		}
		//recupera gli spinner
		periodSpinner = (Spinner) findViewById(R.id.charts_period_spinner);
		ArrayAdapter<CharSequence> periodAdapter = ArrayAdapter
				.createFromResource(this, R.array.chart_types,
						R.layout.spinner_item);
		periodSpinner.setAdapter(periodAdapter);
		periodSpinner.setOnItemSelectedListener(new ChartsPeriodSpinnerListener(this));
		// The range and comparison spinners use the public adapter fields, and their listeners
		// receive this activity.
		rangeSpinner = (SelectAgainSpinner) findViewById(R.id.charts_range_spinner);
		intervalAdapter=new StringArrayAdapter(this,getResources().getStringArray(R.array.chart_intervals));
		rangeSpinner.setAdapter(intervalAdapter);
		rangeSpinner.setOnItemSelectedListener(new ChartsRangeSpinnerListener(this));
		comparisonSpinner = (SelectAgainSpinner) findViewById(R.id.range_spinner);
		comparisonAdapter=new StringArrayAdapter(this,getResources().getStringArray(R.array.chart_comparisons));
		comparisonSpinner.setAdapter(comparisonAdapter);
		comparisonSpinner.setOnItemSelectedListener(new ChartsComparisonSpinnerListener(this));
		//imposta l'immagine per il menù laterale
		try{
			drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
		} catch (RuntimeException e) {
		e.printStackTrace();
		}
		//imposta il colore di sfondo del drawerlayout
		drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_layout_color));
		// Called after drawerLayout is found, because the drawer click listener needs that layout.
		initDrawerList();
		try {
			// The toggle needs both the activity and drawerLayout, and is then registered as the
			// drawer listener on the next line.
			drawerToggle = new ChartsDrawerToggle(this,this,drawerLayout);
		} catch (RuntimeException e) {
		System.out.println("UNKNOWN ERROR: "+"\n");
		e.printStackTrace();
		}	
		//listener del drawerLayout
		drawerLayout.setDrawerListener(drawerToggle);
	}
	//inizializza il content del menù per l'activity in esecuzione
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			final MenuInflater menuInflater=getMenuInflater();
			menuInflater.inflate(R.menu.charts_menu,menu);
			return super.onCreateOptionsMenu(menu);
		}
		//imposta le azioni da intraprendere in funzione della voce di menù selezionata
		@Override
		public boolean onOptionsItemSelected(@NonNull MenuItem item) {
			// The drawer toggle gets the first chance at the item, which covers the home icon.
			// Only items it does not handle reach the switch, and unknown ids go to super.
			if(drawerToggle.onOptionsItemSelected(item))
				return true;
			switch(item.getItemId()){
				case R.id.charts_menu_settings:
					ActivityLauncher.openSettings(this, false);
					return true;
				case R.id.charts_home:
					ActivityLauncher.openHome(this);
					return true;
				case R.id.charts_menu_support_forums:
					SystemUtils.openSupport(this);
					return true;
				case R.id.charts_send_feedback:
					SystemUtils.sendErrorReport(this);
					return true;
				case R.id.charts_export_all:
					DataManager.exportData(this);
					return true;
				case R.id.charts_import_from_file:
					ActivityLauncher.pickImportFile(this);
					return true;
				case R.id.charts_support_development:
					ActivityLauncher.openBillingOptions(this);
					return true;
			}
			return super.onOptionsItemSelected(item);
		}
		// The file picked for "import from file" goes on to MainActivity, which imports it.
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Acts only for the import request code with RESULT_OK and a non-null Intent.
			// Cancelled or unrelated results are left to super.
			if (requestCode == ActivityLauncher.IMPORT_FILE && resultCode == RESULT_OK && data != null)
				ActivityLauncher.importFile(this, data.getData());
		}
		@Override
		public void onPause() {
			super.onPause();
		}
		@Override
		public void onPostCreate(Bundle savedInstanceState) {
			super.onPostCreate(savedInstanceState);
			// Syncing after onPostCreate lets the indicator match the drawer's restored open or
			// closed state.
			drawerToggle.syncState();
		}
		@Override
		public boolean onPrepareOptionsMenu(Menu menu){
			drawerLayout.isDrawerOpen(drawerList);
			return super.onPrepareOptionsMenu(menu);
		}
		@Override
		public void onResume() {
			super.onResume();
		}
		@Override
		public void onStart() {
			// Runs each time the activity becomes visible, so returning from settings or another
			// screen redraws with fresh user data.
			super.onStart();
			try{
				// Summary visibility is applied before drawing. Any RuntimeException from either
				// step is printed, and the screen keeps whatever it showed.
				applySummaryVisibility();
				showSelectedChart();
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}
		//apre la finestra di dialogo di selezione di due date
		public void showDateRangePicker() {
			// Opens at the current date with fromDateListener, titled "From". The end date goes
			// through intervalEndListener, which is reachable through getIntervalEndListener.
			DateRangeDialog rangePicker=new DateRangeDialog(this,"From",fromDateListener,Calendar.getInstance());
			rangePicker.show();
		}
		//apre la finestra di dialogo di selezione del primo mese da confrontare
		public void showMonthPicker() {
			// Public so listener classes can open it. The month picked is delivered to
			// monthCompareListener, and the second month goes through getComparisonListener.
			MonthPickerDialog picker=new MonthPickerDialog(this,"Select the first month for comparison",monthCompareListener,Calendar.getInstance());
			picker.show();	
		}
		//apre la finestra di dialogo di selezione del primo anno da confrontare
		public void showYearPicker() {
			// The year picked is delivered to yearPickerListener, and the second year goes through
			// getSecondYearListener.
			YearPickerDialog picker=new YearPickerDialog(this,"Select the first year for comparison",yearPickerListener,Calendar.getInstance());
			picker.show();	
		}
		//fornendo il tipo di intervallo predefinito determina l'inizio e la fine del periodo
		//corrispondente
		public GregorianCalendar[] getIntervalBounds(int intervalType) {
			// For CUSTOM_ID nothing is computed and both entries stay null. Callers pass only
			// preset ids; drawCategoryChart keeps intervalStart and intervalEnd for custom ranges.
			GregorianCalendar[] calendars=new GregorianCalendar[2];
			// The parameter shadows the static intervalType field. It is a range-spinner position,
			// not a chart mode.
			GregorianCalendar calendar1=null;
			GregorianCalendar calendar2=null;
			if(intervalType!=CUSTOM_ID){
				calendar1=(GregorianCalendar)CalendarManager.getNow();
				calendar2=(GregorianCalendar)CalendarManager.getNow();
			// Only HOUR_OF_DAY is set, so minutes and seconds keep their values from getNow. At
			// 14:37, yesterday runs from 00:37 to 23:37 of the previous day, and TODAY_ID does the
			// same for today.
			if(intervalType==YESTERDAY_ID){
				calendar1.add(Calendar.DAY_OF_MONTH, -1);
				calendar2.add(Calendar.DAY_OF_MONTH, -1);
				calendar1.set(Calendar.HOUR_OF_DAY,calendar1.getGreatestMinimum(Calendar.HOUR_OF_DAY));
				calendar2.set(Calendar.HOUR_OF_DAY,calendar2.getActualMaximum(Calendar.HOUR_OF_DAY));
			}
			else if(intervalType==TODAY_ID){
				calendar1.set(Calendar.HOUR_OF_DAY,calendar1.getGreatestMinimum(Calendar.HOUR_OF_DAY));
				calendar2.set(Calendar.HOUR_OF_DAY,calendar2.getActualMaximum(Calendar.HOUR_OF_DAY));
			}
			else if(intervalType==PAST_MONTH_ID){
				// GregorianCalendar clamps the day when it moves back a month, so from 31 March it
				// lands on the last day of February. The two set calls then take the 1st and the
				// actual last day of that month.
				calendar1.add(Calendar.MONTH,-1);
				calendar2.add(Calendar.MONTH,-1);
				calendar1.set(Calendar.DAY_OF_MONTH,calendar1.getGreatestMinimum(Calendar.DAY_OF_MONTH));
				calendar2.set(Calendar.DAY_OF_MONTH,calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
			else if((intervalType==THIS_MONTH_ID)||(intervalType==DEFAULT)){
				calendar1.set(Calendar.DAY_OF_MONTH,calendar1.getGreatestMinimum(Calendar.DAY_OF_MONTH));
				calendar2.set(Calendar.DAY_OF_MONTH,calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
			else if(intervalType==PAST_YEAR_ID){
				// The range runs from day-of-year 1 to the actual maximum, which is 365 or 366 for
				// the previous year.
				calendar1.add(Calendar.YEAR,-1);
				calendar2.add(Calendar.YEAR, -1);
				calendar1.set(Calendar.DAY_OF_YEAR,calendar1.getGreatestMinimum(Calendar.DAY_OF_YEAR));
				calendar2.set(Calendar.DAY_OF_YEAR,calendar2.getActualMaximum(Calendar.DAY_OF_YEAR));
			}
			else if(intervalType==THIS_YEAR_ID){
				calendar1.set(Calendar.DAY_OF_YEAR,calendar1.getGreatestMinimum(Calendar.DAY_OF_YEAR));
				calendar2.set(Calendar.DAY_OF_YEAR,calendar2.getActualMaximum(Calendar.DAY_OF_YEAR));
			}
			// An id that matches none of the branches returns two copies of the current moment.
			calendars[0]=calendar1;
			calendars[1]=calendar2;
		}
		return calendars;
	}
}
