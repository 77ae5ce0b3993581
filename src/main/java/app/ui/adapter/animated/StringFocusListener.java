/*
 * Copies a row's raw text into the static array of StringInputAdapter whenever its field's focus
 * changes, indexed by the view id set to the row position.
 */
package app.ui.adapter.animated;

import android.view.View;
import android.widget.EditText;

public class StringFocusListener implements View.OnFocusChangeListener{

    public final StringInputAdapter adapter;

    public StringFocusListener(StringInputAdapter adapter){
        this.adapter=adapter;

    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {

        final int position = v.getId();
        final EditText Caption = (EditText) v;
        // Text is stored unparsed, on gaining and losing focus alike.
        StringInputAdapter.getValues()[position] = Caption.getText().toString();

        System.out.println("Captured element: "+StringInputAdapter.getValues()[position]);
    }
}
