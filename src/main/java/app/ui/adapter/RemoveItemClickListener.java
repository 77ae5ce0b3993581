/*
 * Handles a tap on a row's remove control. It shows a short toast, and when removal is allowed it
 * reports the entry to DataManager by mode and deletes it from the adapter's list. It then
 * refreshes the adapter.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

import app.data.DataManager;

import it.smh17.moneymanager.R;

public class RemoveItemClickListener implements View.OnClickListener {
    public final int position;
    public final RemovableItemAdapter adapter;

    public RemoveItemClickListener(RemovableItemAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // The toast appears on every tap, even when the guard below blocks the removal.
        Toast.makeText(adapter.context,
                       adapter
                               .context
                               .getResources()
                               .getString(R.string.remove_element_message),
                       Toast.LENGTH_SHORT).show();
        // Only rows before the last qualify: with four items, positions 0 to 2 can go and position
        // 3 cannot; a non-deletable adapter removes nothing.
        if (position < adapter.items.size() - 1 && adapter.deletable) {

            if (adapter.mode == 1) {
                // The text is passed to DataManager before it leaves the list, since it is read
                // from the list by position.
                DataManager.updateEarnCategory(adapter.context, adapter.items.get(position));
            } else if (adapter.mode == 2) {
                DataManager.updateExpenseCategory(adapter.context, adapter.items.get(position));
            }

            // With an int argument this calls ArrayList.remove(int), so the entry is dropped by
            // index, not by matching text.
            adapter.items.remove(position);
        }
        adapter.notifyDataSetChanged();
    }
}
