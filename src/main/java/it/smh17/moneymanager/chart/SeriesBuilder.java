/*
 * Converts transaction lists and raw value arrays into chart datasets for ChartViewFactory, and
 * supplies a color palette. The category methods first collect distinct categories in order of
 * first appearance, then total each one through TransactionFilters2.sumByCategory, logging each
 * step to System.out. buildCategorySeries wraps the result in an a_2 series, while
 * buildCategoryData returns plain parallel arrays. getColors gives a fixed 16-color palette,
 * repeated cyclically for larger sizes.
 */
package it.smh17.moneymanager.chart;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.data.TransactionFilters2;

import e.a.h.a_2;
import e.a.h.b_2;
import e.a.h.g;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.Transaction;

import java.util.ArrayList;
import java.util.List;

public class SeriesBuilder
{
    /**
     * Builds one series per title from the array at the same index in prevision, appending each
     * value in order. prevision needs at least seriesTitles.length arrays, and any extra arrays
     * are ignored.
     */
    public static g buildMultipleSeries(String[] seriesTitles, List<double[]> prevision)
    {
        g dataset = new g();
        int length = seriesTitles.length;
        for (int i=0; i<length; i++)
        {
            a_2 series = new a_2(seriesTitles[i]);
            double[] cat = prevision.get(i);
            for (double v : cat)
            {
                series.a(v);
            }
            dataset.c(series.j());
        }
        return dataset;
    }

    public static a_2 buildCategorySeries(String title, ArrayList<Transaction> data)
    {
        ArrayList<String> categories = new ArrayList<>();
        // Categories are kept in first-appearance order and deduplicated with contains; for
        // example, Food, Rent, Food gives [Food, Rent]. Each check scans the list, so the loop can
        // be quadratic in the number of transactions.
        for (Transaction t : data)
        {
            String c = t.getCategory();
            if (!categories.contains(c)) {
                categories.add(c);
                System.out.println("Aggiunta categoria" + c + "\n");
            }
        }

        a_2 series = new a_2(title);

        // Each distinct category gets one entry holding the total that sumByCategory computes over
        // the whole list, so data is rescanned once per category.
        for (String c : categories)
        {
            double sum = TransactionFilters2.sumByCategory(data, c);
            series.b(c, sum);
            System.out.println("SERIE Aggiunta [" + c + "],[" + sum + "]\n");
        }
        return series;
    }

    /**
     * Uses the same grouping as buildCategorySeries, but returns an Object[] with the labels as
     * String[] at index 0 and the totals as double[] at index 1, each total at its label's index.
     * Empty input gives two empty arrays, and callers cast the two elements back.
     */
    public static Object[] buildCategoryData(ArrayList<Transaction> data)
    {
        ArrayList<String> categories = new ArrayList<>();
        for (Transaction t : data)
        {
            String c = t.getCategory();
            if (!categories.contains(c)) {
                categories.add(c);
                System.out.println("Aggiunta categoria" + c + "\n");
            }
        }

        String[] dividendsLabels = new String[categories.size()];
        double[] dividendsValues = new double[categories.size()];

        for (int i=0; i<categories.size(); i++)
        {
            String c = categories.get(i);
            double sum = TransactionFilters2.sumByCategory(data, c);
            dividendsLabels[i] = c;
            dividendsValues[i] = sum;
            System.out.println("SERIE Aggiunta [" + c + "],[" + sum + "]\n");
        }
        return new Object[] {dividendsLabels, dividendsValues};
    }

    /**
     *
     * @param title titolo del grafico
     * @param seriesTitles titoli "attributi" del grafico - es incassi pagamenti
     * @param categories categorie di torte
     * @param values valori delle rispettive torte
     */
    public static b_2 buildMultiCategorySeries (String title, String[] seriesTitles, List<String[]> categories, List<double[]> values)
    {
        // values drives the loop, and seriesTitles and categories are read at the same index. Both
        // therefore need at least values.size() entries, and position i of each belongs to the
        // same series.
        b_2 dataset = new b_2(title);
        int i = 0;
        for (double[] series : values)
        {
            dataset.a(seriesTitles[i], categories.get(i), series);
            i++;
        }
        return dataset;
    }

    /**
     * returns the colors
     * @param size the size of series
     * @return the colors array
     */
    public static int[] getColors(@NonNull Context context, int size)
    {
        // Indexes 8 and 13 both use Greenyellow, so those two slots share a color.
        int[] defaultColors  = new int[16];
        defaultColors[0]     = ContextCompat.getColor(context, R.color.expenses_3);
        defaultColors[1]     = ContextCompat.getColor(context, R.color.categoryOrange);
        defaultColors[2]     = ContextCompat.getColor(context, R.color.Orange);
        defaultColors[3]     = ContextCompat.getColor(context, R.color.categoryBlue);
        defaultColors[4]     = ContextCompat.getColor(context, R.color.categoryLightGreen);
        defaultColors[5]     = ContextCompat.getColor(context, R.color.categoryLightBlue);
        defaultColors[6]     = ContextCompat.getColor(context, R.color.Black);
        defaultColors[7]     = ContextCompat.getColor(context, R.color.categoryYellow);
        defaultColors[8]     = ContextCompat.getColor(context, R.color.Greenyellow);
        defaultColors[9]     = ContextCompat.getColor(context, R.color.categoryRed);
        defaultColors[10]    = ContextCompat.getColor(context, R.color.categoryPurple);
        defaultColors[11]    = ContextCompat.getColor(context, R.color.categoryPink);
        defaultColors[12]    = ContextCompat.getColor(context, R.color.categoryWhite);
        defaultColors[13]    = ContextCompat.getColor(context, R.color.Greenyellow);
        defaultColors[14]    = ContextCompat.getColor(context, R.color.White);
        defaultColors[15]    = ContextCompat.getColor(context, R.color.expenses_1);
        // For sizes up to 16, including zero or negative values, the full 16-color palette comes
        // back unchanged.
        if (size > 16)
        {
            // typeLength equals size, and both branches below give defaultColors[i % 16], since i
            // % 16 equals i below 16. For example, size 20 maps indexes 16 to 19 to colors 0 to 3.
            int typeLength = 16 + (size-16);
            int[] colors = new int[typeLength];
            for (int i=0; i<typeLength; i++)
            {
                if (i<16) colors[i] = defaultColors[i];
                else      colors[i] = defaultColors[i%16];
            }
            defaultColors=colors;
        }
        return defaultColors;
    }
}
