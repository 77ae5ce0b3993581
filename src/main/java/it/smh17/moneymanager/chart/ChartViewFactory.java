/*
 * Builds achartengine GraphicalView charts for the money manager: bar, income/expense comparison,
 * line, point and per-category transaction charts. Each static method reads colors from resources,
 * configures a renderer either directly or through RendererFactory, and builds a dataset either
 * directly or through SeriesBuilder. It then passes both to e.a.a_2 to obtain the view. Nothing is
 * stored between calls, so each method can be used on its own.
 */
package it.smh17.moneymanager.chart;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.settings.SystemUtils;

import e.a.g.p;
import e.a.h.h;
import e.a.i.f;
import e.a.i.g;
import e.a.i.i;
import e.a.i.j;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

public class ChartViewFactory
{
    /**
     * Period and modality selectors for createBarChart; only MONTHLY is tested there, so DAILY and
     * YEARLY take the same branches.
     */
    public static final int DAILY   = 0;
    public static final int MONTHLY = 1;
    public static final int YEARLY  = 2;

    /**
     * Builds a two-color bar chart in which each double[] in values becomes one series, titled by
     * the matching entry of names. modality picks the second bar color, period picks the x labels,
     * and max becomes the upper y bound passed to applyStyle.
     */
    public static GraphicalView createBarChart(@NonNull Context context, String title, String yTitle, String[] names, ArrayList<double[]> values, int period, int max, int modality)
    {
        int color1, color2;
        // The first color is Orange in both branches; only the second color resource changes with
        // modality.
        if (modality == MONTHLY)
        {
            color1 = ContextCompat.getColor(context, R.color.Orange);
            color2 = ContextCompat.getColor(context, R.color.chart_bar_second);
        } else
        {
            color1 = ContextCompat.getColor(context, R.color.Orange);
            color2 = ContextCompat.getColor(context, R.color.chart_bar_second_alt);
        }
        int[] colors = new int[] { color1, color2 };
        // createLineRenderer adds one j per entry of colors, so this renderer gets two per-series
        // renderers in the order color1, color2.
        g renderer = RendererFactory.createLineRenderer(colors);
        renderer.o2(f.VERTICAL);
        renderer.V(true);
        renderer.z2(0);
        renderer.M2(10);
        renderer.C2(Color.BLACK);
        renderer.Q2(0, Color.BLACK);
        renderer.h0(Color.BLACK);
        renderer.D0(Color.BLUE);
        renderer.E0(Color.BLUE);
        renderer.F0(true);
        String xTitle;
        // The monthly view labels x positions 1 to n with their own numbers, where n is the length
        // of the first values array; for example, a length of 3 puts "1", "2", "3" at x = 1, 2, 3.
        // Because values.get(0) is read, values must hold at least one array here.
        if (period == MONTHLY)
        {
            xTitle = context.getResources().getString(R.string.items);
            for (int i=0, length=values.get(0).length; i<length;)
            {
                // The pre-increment runs before the string concatenation, so the position and the
                // label text are both the new i, and the loop still stops after n calls.
                renderer.J0(++i, ""+i);
            }
        }
        else
        {
            // Otherwise each entry of months_labels goes at position index+1, so the first month
            // sits at x = 1 and the last at x = months.length.
            xTitle = context.getResources().getString(R.string.chart_period);
            String[] months = context.getResources().getStringArray(R.array.months_labels);
            int i=0; while (i < months.length) {
                renderer.J0(++i, months[i-1]);
            }
        }
        // The x range 0.5 to 12.5 leaves half a unit on each side of positions 1 to 12. The
        // arguments title, xTitle and yTitle fill applyStyle's dialogTitle, graphTitle and xTitle
        // parameters, in that order.
        RendererFactory.applyStyle(renderer, title, xTitle, yTitle, 0.5, 12.5, 0.0, max, ContextCompat.getColor(context, R.color.chart_axes), Color.GRAY);
        renderer.n2(-1); //text color
        // Margins are given in dp and converted through SystemUtils.dpToPx; the last of the four
        // is 15 dp and the others are 13 dp.
        renderer.l0(new int[] { SystemUtils.dpToPx(context, 13), SystemUtils.dpToPx(context, 13), SystemUtils.dpToPx(context, 13), SystemUtils.dpToPx(context, 15) });
        // This comes after the earlier h0(Color.BLACK) and after applyStyle, which calls h0 with
        // Color.GRAY, so this resource color is the value set last.
        renderer.h0(ContextCompat.getColor(context, R.color.background_light));

        // Visits every per-series renderer; the cast to j relies on createLineRenderer having
        // added j instances.
        for (int i = 0, length = renderer.q(); i < length; i++)
        {
            j r = (j) renderer.p(i);
            r.P(true);
        }

        // buildMultipleSeries reads values.get(i) for each name, so values needs at least
        // names.length arrays.
        e.a.h.g dataset = SeriesBuilder.buildMultipleSeries(names, values);
        return e.a.a_2.g(context, dataset, renderer, e.a.g.b_2.DEFAULT);
    }

    /**
     * Groups each transaction list by category, and the two results become the two series of a
     * multi-category dataset, with incomes first. renTitles supplies the series titles in that
     * order, so it needs at least two entries.
     */
    public static GraphicalView createComparisonChart(@NonNull Context context, String title, String[] renTitles, ArrayList<Transaction> incomes, ArrayList<Transaction> expenses)
    {
        Object[] incomeData = SeriesBuilder.buildCategoryData(incomes);
        Object[] expenseData = SeriesBuilder.buildCategoryData(expenses);
        // buildCategoryData returns the labels at index 0 and the totals at index 1, which is why
        // these casts hold.
        String[] catIncomes = (String[])incomeData[0];
        double[] valIncomes = (double[])incomeData[1];
        String[] catExpenses = (String[])expenseData[0];
        double[] valExpenses = (double[])expenseData[1];

        // Incomes go in at index 0 and expenses at index 1 in both lists, because
        // buildMultiCategorySeries pairs renTitles[i], categories.get(i) and values.get(i) by
        // position.
        List<double[]> values = new ArrayList<>();
        values.add(valIncomes);
        values.add(valExpenses);
        List<String[]> categories = new ArrayList<>();
        categories.add(catIncomes);
        categories.add(catExpenses);

        // The count is the larger number of transactions, not of categories, and getColors never
        // returns fewer than 16 colors. For example, 3 incomes and 5 expenses still yield 16
        // colors, while 20 expenses yield 20, the last four repeating the first four. A list
        // cannot have more categories than transactions, so there are at least as many colors as
        // categories.
        int[] colors = SeriesBuilder.getColors(context, Math.max(incomes.size(), expenses.size()));
        // createCategoryRenderer adds one per-series renderer for every color in the array.
        e.a.i.b_2 renderer = RendererFactory.createCategoryRenderer(colors, colors.length);
        renderer.V(true);
        renderer.W(true);
        renderer.Y(0);
        renderer.w0(true);
        renderer.h0(Color.BLACK);

        e.a.h.b_2 dataset = SeriesBuilder.buildMultiCategorySeries(title, renTitles, categories, values);

        return e.a.a_2.s(context, dataset, renderer);
    }

    /**
     * Plots incomes and expenses as two series with circle markers. The x labels are laid out only
     * from the point count of incomes, taken from incomes.l().
     */
    public static GraphicalView createLineChart(@NonNull Context context, String dialogTitle, String graphTitle, String axisTitle, h incomes, h expenses, String[] labels)
    {
        e.a.h.g dataset = new e.a.h.g();
        dataset.c(incomes);
        dataset.c(expenses);
        // The two series renderers differ only in color; every other setting is the same.
        j incomeRenderer = new j();
        incomeRenderer.m(ContextCompat.getColor(context, R.color.IncomeGreen2));
        incomeRenderer.W(p.CIRCLE); //point style
        incomeRenderer.T(true);
        incomeRenderer.U(3); //point size
        incomeRenderer.P(true);
        incomeRenderer.O(24);
        j expenseRenderer = new j();
        expenseRenderer.m(ContextCompat.getColor(context, R.color.ExpensesOrange2));
        expenseRenderer.W(p.CIRCLE); //point style
        expenseRenderer.T(true);
        expenseRenderer.U(3); //point size
        expenseRenderer.P(true);
        expenseRenderer.O(24);

        g renderer = new g();
        renderer.V(true); //showing labels
        renderer.z2(0);
        renderer.Z(dialogTitle);
        renderer.F2(graphTitle);
        renderer.T2(axisTitle);
        renderer.F0(true);
        renderer.i2(Color.BLACK); //label color
        renderer.Y(0);
        renderer.n2(-1); //text color
        renderer.C2(Color.BLACK);
        renderer.Q2(0, Color.BLACK);
        renderer.f2(18);
        renderer.a0(24);
        renderer.k0(22);
        renderer.i0(17);
        renderer.l0(new int[] { SystemUtils.dpToPx(context, 25), SystemUtils.dpToPx(context, 25), SystemUtils.dpToPx(context, 25), SystemUtils.dpToPx(context, 25) });
        renderer.h0(Color.BLACK);
        renderer.D0(Color.BLUE);
        renderer.E0(Color.BLUE);

        // Point i gets x position i+1 and label labels[i], wrapping to labels[i % labels.length]
        // once i passes the end. For example, with 12 labels and 14 points, positions 13 and 14
        // get labels[0] and labels[1]. An empty labels array with at least one point reaches i % 0
        // and throws ArithmeticException.
        int length = incomes.l();
        for (int i=0; i<length; i++)
        {
            double index;
            String label;
            if (i <= labels.length-1)
            {
                index = i + 1;
                label = labels[i];
            } else
            {
                index = i + 1;
                label = labels[i % labels.length];
            }
            renderer.J0(index, label); }
        // f2 was set to 18 above; this later call sets it to 20, and 20 is the value that stands.
        renderer.f2(20);
        renderer.r2(8);
        // incomeRenderer is added before expenseRenderer to match incomes being added to the dataset
        // before expenses.
        renderer.b(incomeRenderer);
        renderer.b(expenseRenderer);

        return e.a.a_2.v(context, dataset, renderer);
    }

    /**
     * Draws a single series of points with gradients attached to its renderer. startY and endY go
     * to J2 and H2, the same calls applyStyle makes for yMin and yMax.
     */
    public static GraphicalView createPointChart(@NonNull Context context, String dialogTitle, String graphTitle, String xTitle, String yTitle, String[] xLabels, h points, String[] labels, int startY, int endY)
    {
        e.a.h.g dataset = new e.a.h.g();
        dataset.c(points);

        int color = ContextCompat.getColor(context, R.color.drawer_list_color);
        p style = p.POINT;
        // With one color and one style, applyPointStyles adds exactly one j, which is why p(0) can
        // be cast to j below.
        g renderer = RendererFactory.createRenderer(new int[] { color }, new p[] { style });
        renderer.V(true); //showing labels
        renderer.Z(dialogTitle);
        renderer.F2(graphTitle);
        renderer.T2(xTitle);
        renderer.J2(startY);
        renderer.H2(endY);
        renderer.z2(0);
        renderer.M2(10);
        renderer.E2(false);
        j r = (j) renderer.p(0);

        //points gradient
        i gradient = new i(e.a.i.h.BOUNDS_ABOVE);
        // Three gradients are attached to the one series renderer in order. The first is
        // BOUNDS_ABOVE with IncomeGreen2, the second BOUNDS_BELOW with ExpensesOrange2, and the
        // third another BOUNDS_ABOVE with a fixed color and the values 10 and 19.
        gradient.d(ContextCompat.getColor(context, R.color.IncomeGreen2));
        r.u(gradient);
        gradient = new i(e.a.i.h.BOUNDS_BELOW);
        gradient.d(ContextCompat.getColor(context, R.color.ExpensesOrange2));
        r.u(gradient);
        gradient = new i(e.a.i.h.BOUNDS_ABOVE);
        gradient.d(Color.argb(255, 0, 200, 100)); //gradient color
        gradient.e(new int[] { 10, 19 });
        r.u(gradient);

        renderer.i2(Color.BLACK); //label color
        renderer.Y(0);
        renderer.n2(-1); //text color
        renderer.l0(new int[] { SystemUtils.dpToPx(context, 25), SystemUtils.dpToPx(context, 25), SystemUtils.dpToPx(context, 25), SystemUtils.dpToPx(context, 25) });
        renderer.C2(Color.BLACK);
        renderer.Q2(0, Color.BLACK);
        renderer.h0(Color.BLACK);
        renderer.D0(Color.BLUE);
        renderer.E0(Color.BLUE);
        renderer.F0(true);

        // Same wrap-around labelling as createLineChart: position i+1 gets labels[i %
        // labels.length], driven by the point count from points.l().
        int length = points.l();
        for (int i=0; i<length; i++)
        {
            double index;
            String label;
            if (i <= labels.length-1)
            {
                index = i + 1;
                label = labels[i];
            } else
            {
                index = i + 1;
                label = labels[i % labels.length];
            }
            renderer.J0(index, label); }

        return e.a.a_2.v(context, dataset, renderer);
    }

    /**
     * Charts transaction totals per category. buildCategorySeries is called twice: once for the
     * e() count given to createCategoryRenderer and once for the dataset. As a result, the
     * grouping, summing and System.out logging all run twice.
     */
    public static GraphicalView createTransactionChart(@NonNull Context context, String dialogTitle, ArrayList<Transaction> transactions)
    {
        // createCategoryRenderer reads colors[i] for every i below the count, and getColors
        // returns max(16, transactions.size()) colors, so the count must stay within that.
        e.a.i.b_2 renderer = RendererFactory.createCategoryRenderer(SeriesBuilder.getColors(context, transactions.size()), SeriesBuilder.buildCategorySeries(dialogTitle, transactions).e());
        renderer.V(true);
        renderer.F0(true);
        renderer.G0(true);
        renderer.a0(20);
        renderer.c0(true);
        renderer.w0(true); //zoom enabled
        renderer.h0(Color.BLACK);

        // p(0) needs the renderer to hold at least one per-series entry, which means the count
        // passed above must be at least one.
        e.a.i.e_2 r = renderer.p(0);
        r.o(true);
        r.p(0, ContextCompat.getColor(context, R.color.chart_points));
        r.q(0, ContextCompat.getColor(context, R.color.Orange));
        r.r(true);

        return e.a.a_2.x(context, SeriesBuilder.buildCategorySeries(dialogTitle, transactions), renderer);
    }
}
