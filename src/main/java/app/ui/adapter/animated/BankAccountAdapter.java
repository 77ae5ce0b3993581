/*
 * Binds each bank account in a list to a cell inflated from bank_account_cell, as the createView
 * step of AnimatedListAdapter. The base class receives the same list together with the scroll
 * listener. A new cell has its child views looked up once and kept in a BankAccountViewHolder
 * stored as the view's tag, and a recycled cell takes that holder back from the tag. The account
 * at the given position is then turned into text for the name, currency code, both balances,
 * transaction count, bank id and creation date.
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
import it.smh17.moneymanager.entity.BankAccount;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

public class BankAccountAdapter extends AnimatedListAdapter{
    /**
     * Same list object handed to the superclass, kept here with its element type so createView
     * reads BankAccount fields without casts; both see any change made to it.
     */
    private final ArrayList<BankAccount> accounts;

    public BankAccountAdapter(@NonNull final Context context, final ScrollSpeedListener scrollListener,
                              final ArrayList<BankAccount> accounts) {
        super(context, scrollListener,accounts);
        this.accounts = accounts;
    }

    @Override
    public View createView(int position, View contentView, ViewGroup parent) {

        BankAccountViewHolder bankAccountViewHolder;

        // A null contentView means there is no cell to recycle, so the layout is inflated against
        // parent without attaching it; `context` is the field inherited from AnimatedListAdapter.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.bank_account_cell, parent, false);

            bankAccountViewHolder = new BankAccountViewHolder();

            bankAccountViewHolder.layout = contentView.findViewById(R.id.account_cell);
            bankAccountViewHolder.icon = contentView.findViewById(R.id.icon_view);
            bankAccountViewHolder.nameView = contentView.findViewById(R.id.name_view);
            bankAccountViewHolder.initialBalanceView = contentView.findViewById(R.id.initial_balance_view);
            bankAccountViewHolder.currencyView = contentView.findViewById(R.id.currency_view);
            bankAccountViewHolder.currentBalanceView = contentView.findViewById(R.id.current_balance_view);
            bankAccountViewHolder.currencyDetailView = contentView.findViewById(R.id.currency_detail_view);
            bankAccountViewHolder.transactionCountView = contentView.findViewById(R.id.transaction_count_view);
            bankAccountViewHolder.bankIdView = contentView.findViewById(R.id.bank_id_view);
            bankAccountViewHolder.creationDateView = contentView.findViewById(R.id.creation_date_view);

            contentView.setTag(bankAccountViewHolder);

        } else {
            // A recycled cell was tagged with its holder when first inflated, so the findViewById
            // lookups are not repeated.
            bankAccountViewHolder = (BankAccountViewHolder) contentView.getTag();
        }
        // With an empty list the cell is hidden instead of bound; otherwise position must be a
        // valid index, or get throws IndexOutOfBoundsException.
        if(accounts.size()>0) {
            final BankAccount bankAccount = accounts.get(position);
            final String name = bankAccount.getName();
            // The same extracted code fills both currencyView and currencyDetailView below.
            final String currency = CurrencyConverter.extractCode(bankAccount.getCurrency());
            // Each balance is passed to Statistics.roundHalfUp with 2, and string concatenation
            // turns the returned number into text.
            final String initialBalance = "" + Statistics.roundHalfUp(bankAccount.getInitialBalance(), 2);
            final String currentBalance = "" + Statistics.roundHalfUp(bankAccount.getCurrentBalance(), 2);
            // The count is the size of the transaction collection at bind time, so the cell shows
            // a new count only when it is bound again.
            final String transactionCount = "" + bankAccount.getTransactions().size();
            final String bankId = bankAccount.getBankId();
            final String creationDate = CalendarManager.formatMillis(bankAccount.getCreationDate());

            bankAccountViewHolder.nameView.setText(name);
            bankAccountViewHolder.initialBalanceView.setText(initialBalance);
            bankAccountViewHolder.currencyView.setText(currency);
            bankAccountViewHolder.currentBalanceView.setText(currentBalance);
            bankAccountViewHolder.currencyDetailView.setText(currency);
            bankAccountViewHolder.transactionCountView.setText(transactionCount);
            bankAccountViewHolder.bankIdView.setText(bankId);
            bankAccountViewHolder.creationDateView.setText(creationDate);
        }
        else{
            contentView.setVisibility(View.GONE);
        }

        return contentView;
    }
}
