/*
 * Binds each Cash entry of a list to a cell inflated from cash_cell, for the AnimatedListAdapter
 * base, which is given the same list and scroll listener. New cells get their child views looked
 * up once into a CashViewHolder kept as the view tag, and recycled cells take that holder back.
 * Each bound cell shows the entry's name, its currency code in two places, the two balances, the
 * number of transactions and the formatted creation date; unlike the bank account cell it has no
 * bank id.
 */
package app.ui.adapter.animated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.data.CurrencyConverter;
import app.data.Statistics;
import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.Cash;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

public class CashAdapter extends AnimatedListAdapter {
    
    /**
     * Typed reference to the list also held by the superclass, read by position in createView.
     */
    private final ArrayList<Cash> cashes;

    public CashAdapter(@NonNull final Context context, final ScrollSpeedListener scrollListener,
                       final ArrayList<Cash> cashes) {
        super(context, scrollListener,cashes);
        this.cashes = cashes;
    }

    @Override
    public View createView(int position, View contentView, ViewGroup parent) {

        CashViewHolder cashViewHolder;

        // Inflation and the child lookups happen only for a new cell; the holder set as tag spares
        // them on reuse.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.cash_cell, parent, false);

            cashViewHolder = new CashViewHolder();

            cashViewHolder.layout = contentView.findViewById(R.id.account_cell);
            cashViewHolder.icon = contentView.findViewById(R.id.icon_view);
            cashViewHolder.nameView = contentView.findViewById(R.id.name_view);
            cashViewHolder.initialBalanceView = contentView.findViewById(R.id.initial_balance_view);
            cashViewHolder.currencyView = contentView.findViewById(R.id.currency_view);
            cashViewHolder.currentBalanceView = contentView.findViewById(R.id.current_balance_view);
            cashViewHolder.currencyDetailView = contentView.findViewById(R.id.currency_detail_view);
            cashViewHolder.transactionCountView = contentView.findViewById(R.id.transaction_count_view);
            cashViewHolder.creationDateView = contentView.findViewById(R.id.creation_date_view);

            contentView.setTag(cashViewHolder);

        } else {
            cashViewHolder = (CashViewHolder) contentView.getTag();
        }
        // An empty list hides the cell with GONE; a non-empty list is indexed directly by
        // position.
        if(cashes.size()>0) {
            final Cash cash = cashes.get(position);
            final String name = cash.getName();
            final String currency = CurrencyConverter.extractCode(cash.getCurrency());
            // Balances go through Statistics.roundHalfUp with 2 before concatenation turns them
            // into text.
            final String initialBalance = "" + Statistics.roundHalfUp(cash.getInitialBalance(), 2);
            final String currentBalance = "" + Statistics.roundHalfUp(cash.getCurrentBalance(), 2);
            final String transactionCount = "" + cash.getTransactions().size();
            final String creationDate = CalendarManager.formatMillis(cash.getCreationDate());

            cashViewHolder.nameView.setText(name);
            cashViewHolder.initialBalanceView.setText(initialBalance);
            cashViewHolder.currencyView.setText(currency);
            cashViewHolder.currentBalanceView.setText(currentBalance);
            cashViewHolder.currencyDetailView.setText(currency);
            cashViewHolder.transactionCountView.setText(transactionCount);
            cashViewHolder.creationDateView.setText(creationDate);
        }
        else{
            contentView.setVisibility(View.GONE);
        }

        return contentView;
    }
}
