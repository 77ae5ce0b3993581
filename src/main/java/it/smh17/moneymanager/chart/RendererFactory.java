package it.smh17.moneymanager.chart;

import e.a.g.p;
import e.a.i.b_2;
import e.a.i.e_2;
import e.a.i.g;
import e.a.i.j;

/**
 * Factory class that generates specific renderers
 */
public class RendererFactory
{
    /**
     * Adds one j per color, in color order, so the nth color goes with the nth series of the
     * dataset.
     */
    public static g createLineRenderer(int[] colors)
    {
        g renderer = new g();
        renderer.f2(16); //tick labels size
        renderer.a0(20);  //labels size
        renderer.i0(15);
        renderer.k0(15);
        for (int color : colors)
        {
            e_2 seriesRenderer = new j();
            seriesRenderer.m(color);
            renderer.b(seriesRenderer);
        }
        return renderer;
    }

    /**
     * Reads colors[0..length-1], so length must not exceed colors.length. One e_2 is added per
     * color.
     */
    public static b_2 createCategoryRenderer(int[] colors, int length)
    {
        b_2 renderer = new b_2();
        renderer.i0(15); //x axis values texts
        renderer.k0(15); //y axis values texts
        // These four margins match applyPointStyles except for the last entry, which is 0 here and
        // 20 there.
        renderer.l0(new int[] { 20, 30, 15, 0 });  //borders margin
        for (int i=0; i<length; i++)
        {
            int color = colors[i];
            e_2 r = new e_2();
            r.m(color);
            renderer.b(r);
        }
        return renderer;
    }

    /**
     * styles must have at least as many entries as colors, because applyPointStyles indexes both
     * with the same i.
     */
    public static g createRenderer(int[] colors, p[] styles)
    {
        g renderer = new g();
        applyPointStyles(renderer, colors, styles);
        return renderer;
    }

    /**
     * applies style to a multiple series renderer
     * @param dialogTitle titolo dialogo
     * @param graphTitle  titolo grafico
     * @param xTitle      titolo asse x
     * @param xMin        valore minimo asse x
     * @param xMax        valore massimo asse x
     * @param yMin        valore minimo asse y
     * @param yMax        valore massimo asse y
     * @param labels      colore etichette assi
     * @param bColor      colore background grafica
     */
    public static void applyStyle(g renderer, String dialogTitle, String graphTitle, String xTitle, double xMin, double xMax, double yMin, double yMax, int labels, int bColor)
    {
        // These calls only pass values on. A caller that makes the same call afterwards gives the
        // later value.
        renderer.Z(dialogTitle);
        renderer.F2(graphTitle);
        renderer.T2(xTitle);
        renderer.w2(xMin);
        renderer.u2(xMax);
        renderer.J2(yMin);
        renderer.H2(yMax);
        renderer.X(labels);
        renderer.h0(bColor);
    }

    /**
     * applies the point styles for the given renderer
     * @param renderer  the renderer
     * @param colors    the colors
     * @param styles    the styles
     */
    public static void applyPointStyles(g renderer, int[] colors, p[] styles)
    {
        renderer.f2(16); //tick labels size
        renderer.a0(20);  //labels size
        renderer.i0(15); //x axis values texts
        renderer.k0(15); //y axis values texts
        renderer.r2(5);
        renderer.l0(new int[] { 20, 30, 15, 20 });
        // The loop bound comes from colors alone, so extra styles are ignored and too few styles
        // throw.
        for (int i=0,length = colors.length; i<length; i++)
        {
            j r = new j();
            r.m(colors[i]);
            r.W(styles[i]);
            renderer.b(r);
        }

    }
}
