/*
 * Binds each investment in a list to a cell inflated from investment_cell, as the createView step
 * of AnimatedListAdapter, which receives the same list and scroll listener. A new cell has its
 * child views looked up once into an InvestmentViewHolder stored as the view tag, and a recycled
 * cell gets it back. The investment at the given position fills name, currency code, both
 * balances, transaction count, interest rate as a percentage and creation date.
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
import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

public class InvestmentAdapter extends AnimatedListAdapter {
    /**
     * Typed reference to the list also held by the superclass.
     */
    private final ArrayList<Investment> investments;

    public InvestmentAdapter(@NonNull final Context context, final ScrollSpeedListener scrollListener,
                             final ArrayList<Investment> investments) {
        super(context, scrollListener,investments);
        this.investments = investments;
    }

    @Override
    public View createView(int position, View contentView, ViewGroup parent) {

        InvestmentViewHolder investmentViewHolder;

        if (contentView == null) {
            // Inflation and lookups run only for a new cell; later binds reuse the tagged holder.
            contentView = LayoutInflater.from(context).inflate(R.layout.investment_cell, parent, false);

            investmentViewHolder = new InvestmentViewHolder();

            investmentViewHolder.layout = contentView.findViewById(R.id.account_cell);
            investmentViewHolder.icon = contentView.findViewById(R.id.icon_view);
            investmentViewHolder.nameView = contentView.findViewById(R.id.name_view);
            investmentViewHolder.initialBalanceView = contentView.findViewById(R.id.initial_balance_view);
            investmentViewHolder.currencyView = contentView.findViewById(R.id.currency_view);
            investmentViewHolder.currentBalanceView = contentView.findViewById(R.id.current_balance_view);
            investmentViewHolder.currencyDetailView = contentView.findViewById(R.id.currency_detail_view);
            investmentViewHolder.transactionCountView = contentView.findViewById(R.id.transaction_count_view);
            investmentViewHolder.interestRateView = contentView.findViewById(R.id.interest_rate_view);
            investmentViewHolder.creationDateView = contentView.findViewById(R.id.creation_date_view);

            contentView.setTag(investmentViewHolder);

        } else {
            // Recycled cells bring back the holder set as their tag at inflation.
            investmentViewHolder = (InvestmentViewHolder) contentView.getTag();
        }
        // An empty list hides the cell; otherwise get(position) requires an index inside the list.
        if(investments.size()>0) {
            final Investment investment = investments.get(position);
            final String name = investment.getName();
            final String currency = CurrencyConverter.extractCode(investment.getCurrency());
            // Each balance goes through Statistics.roundHalfUp with 2 before concatenation turns
            // it into text.
            final String initialBalance = "" + Statistics.roundHalfUp(investment.getInitialBalance(), 2);
            final String currentBalance = "" + Statistics.roundHalfUp(investment.getCurrentBalance(), 2);
            final String transactionCount = "" + investment.getTransactions().size();
            // The stored rate is multiplied by 100 and a percent sign is appended, so 0.25 reads
            // as 25 followed by whatever decimals Java's string conversion of the product gives.
            final String interestRate = (100*investment.getInterestRate()) + "%";
            final String creationDate = CalendarManager.formatMillis(investment.getCreationDate());

            investmentViewHolder.nameView.setText(name);
            investmentViewHolder.initialBalanceView.setText(initialBalance);
            investmentViewHolder.currencyView.setText(currency);
            investmentViewHolder.currentBalanceView.setText(currentBalance);
            // The same code appears in currencyView and currencyDetailView.
            investmentViewHolder.currencyDetailView.setText(currency);
            investmentViewHolder.transactionCountView.setText(transactionCount);
            investmentViewHolder.interestRateView.setText(interestRate);
            investmentViewHolder.creationDateView.setText(creationDate);
        }
        else{
            contentView.setVisibility(View.GONE);
        }

        return contentView;
    }
}
