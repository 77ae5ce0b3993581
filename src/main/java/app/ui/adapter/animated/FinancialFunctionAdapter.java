/*
 * Binds each financial function in a list to a cell inflated from function_cell, as the createView
 * step of AnimatedListAdapter, which holds the same list and scroll listener. New cells get their
 * views looked up once into a FunctionViewHolder kept as the view tag; recycled cells read it
 * back. Only the function's name and description are written into the cell.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.FinancialFunction;

import java.util.ArrayList;

public class FinancialFunctionAdapter extends AnimatedListAdapter {
    /**
     * Same list object given to the superclass, kept with its element type for the getters used in
     * createView.
     */
    private final ArrayList<FinancialFunction> functions;

    public FinancialFunctionAdapter(@NonNull final Context context, final ScrollSpeedListener scrollListener,
                                    final ArrayList<FinancialFunction> functions) {
        super(context, scrollListener,functions);
        this.functions = functions;
    }

    @Override
    public View createView(int position, View contentView, ViewGroup parent) {

        FunctionViewHolder functionViewHolder;

        if (contentView == null) {
            // A null contentView means a new cell, inflated without attaching it to parent.
            contentView = LayoutInflater.from(context).inflate(R.layout.function_cell, parent, false);

            functionViewHolder = new FunctionViewHolder();

            functionViewHolder.layout = contentView.findViewById(R.id.account_cell);
            functionViewHolder.icon = contentView.findViewById(R.id.icon_view);
            functionViewHolder.nameView = contentView.findViewById(R.id.name_view);
            functionViewHolder.descriptionView = contentView.findViewById(R.id.description_view);

            contentView.setTag(functionViewHolder);

        } else {
            functionViewHolder = (FunctionViewHolder) contentView.getTag();
        }
        // An empty list hides the cell with GONE; otherwise position indexes the list directly.
        if(functions.size()>0) {
            final FinancialFunction function = functions.get(position);
            // Prints the bound function's toString to standard output each time a cell is bound.
            System.out.println("ADDED ELEMENT:\n\n"+function.toString());
            final String name = function.getName();
            final String description = function.getDescription();

            functionViewHolder.nameView.setText(name);
            functionViewHolder.descriptionView.setText(description);

        }
        else{
            contentView.setVisibility(View.GONE);
        }

        return contentView;
    }
}
