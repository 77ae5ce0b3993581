/*
 * Binds each credit card in a list to a cell inflated from credit_card_cell, as the createView
 * step of AnimatedListAdapter, which holds the same list and scroll listener. A new cell has its
 * child views, including two prepaid sections, looked up once into a CreditCardViewHolder stored
 * as the view tag; recycled cells read the holder back. The card at the given position fills name,
 * currency code, balances, transaction count, card provider and creation date. Its prepaid flag
 * then decides whether the two prepaid sections are shown or removed from layout.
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
import it.smh17.moneymanager.entity.CreditCard;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;

public class CreditCardAdapter extends AnimatedListAdapter{
    
    /**
     * Same list object passed to the superclass; kept typed so card getters such as isPrepaidCard
     * need no cast.
     */
    private final ArrayList<CreditCard> cards;

    public CreditCardAdapter(@NonNull final Context context, final ScrollSpeedListener scrollListener,
                             final ArrayList<CreditCard> cards) {
        super(context, scrollListener,cards);
        this.cards = cards;
    }

    @Override
    public View createView(int position, View contentView, ViewGroup parent) {

        CreditCardViewHolder creditCardViewHolder;

        if (contentView == null) {
            // Only a new cell is inflated, without attaching it to parent; the holder filled below
            // is saved as its tag.
            contentView = LayoutInflater.from(context).inflate(R.layout.credit_card_cell, parent, false);

            creditCardViewHolder = new CreditCardViewHolder();

            creditCardViewHolder.layout = contentView.findViewById(R.id.account_cell);
            // The two prepaid containers are looked up with the other views so their visibility
            // can be switched on every bind.
            creditCardViewHolder.prepaidLayout=contentView.findViewById(R.id.prepaid_layout);
            creditCardViewHolder.prepaidInfoLayout=contentView.findViewById(R.id.prepaid_info_layout);
            creditCardViewHolder.icon = contentView.findViewById(R.id.icon_view);
            creditCardViewHolder.nameView = contentView.findViewById(R.id.name_view);
            creditCardViewHolder.initialBalanceView = contentView.findViewById(R.id.initial_balance_view);
            creditCardViewHolder.currencyView = contentView.findViewById(R.id.currency_view);
            creditCardViewHolder.currentBalanceView = contentView.findViewById(R.id.current_balance_view);
            creditCardViewHolder.currencyDetailView = contentView.findViewById(R.id.currency_detail_view);
            creditCardViewHolder.transactionCountView = contentView.findViewById(R.id.transaction_count_view);
            creditCardViewHolder.cardProviderView = contentView.findViewById(R.id.card_provider_view);
            creditCardViewHolder.creationDateView = contentView.findViewById(R.id.creation_date_view);

            contentView.setTag(creditCardViewHolder);

        } else {
            // A recycled cell returns the holder stored when it was inflated.
            creditCardViewHolder = (CreditCardViewHolder) contentView.getTag();
        }
        // An empty list hides the cell; otherwise get(position) needs a position inside the list.
        if(cards.size()>0) {
            final CreditCard card = cards.get(position);
            final String name = card.getName();
            // The extracted code is shown twice, in currencyView and currencyDetailView.
            final String currency = CurrencyConverter.extractCode(card.getCurrency());
            // Statistics.roundHalfUp is called with 2 on each balance, and concatenation makes the
            // result text.
            final String initialBalance = "" + Statistics.roundHalfUp(card.getInitialBalance(), 2);
            final String currentBalance = "" + Statistics.roundHalfUp(card.getCurrentBalance(), 2);
            final String transactionCount = "" + card.getTransactions().size();
            final String cardProvider = card.getCardProvider();
            final String creationDate = CalendarManager.formatMillis(card.getCreationDate());

            creditCardViewHolder.nameView.setText(name);
            creditCardViewHolder.initialBalanceView.setText(initialBalance);
            creditCardViewHolder.currencyView.setText(currency);
            creditCardViewHolder.currentBalanceView.setText(currentBalance);
            creditCardViewHolder.currencyDetailView.setText(currency);
            creditCardViewHolder.transactionCountView.setText(transactionCount);
            creditCardViewHolder.cardProviderView.setText(cardProvider);
            creditCardViewHolder.creationDateView.setText(creationDate);

            // Both prepaid sections are hidden when the card is not prepaid. Prepaid cards show
            // them.
            if(!card.isPrepaidCard()){
                creditCardViewHolder.prepaidLayout.setVisibility(View.GONE);
                creditCardViewHolder.prepaidInfoLayout.setVisibility(View.GONE);

            } else {
                // VISIBLE is set explicitly because a recycled cell may come from a non-prepaid
                // card whose sections were set to GONE.
                creditCardViewHolder.prepaidLayout.setVisibility(View.VISIBLE);
                creditCardViewHolder.prepaidInfoLayout.setVisibility(View.VISIBLE);
            }
        }
        else{
            // The empty-list case hides the whole cell, not only the prepaid sections.
            contentView.setVisibility(View.GONE);
        }

        return contentView;
    }
}
