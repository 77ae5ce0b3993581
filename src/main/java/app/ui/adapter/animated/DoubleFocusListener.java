/*
 * Writes a row's typed number into the static array of DoubleInputAdapter whenever its field's
 * focus changes, using the view id that getView set to the row position as the index.
 */
package app.ui.adapter.animated;

import android.view.View;
import android.widget.EditText;

public class DoubleFocusListener implements View.OnFocusChangeListener{

    public final DoubleInputAdapter adapter;

    public DoubleFocusListener(DoubleInputAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {

        final int position = v.getId();
        final EditText Caption = (EditText) v;
        double toBeSaved;
        // hasFocus is not checked, so the text is stored both when focus arrives and when it
        // leaves; "12.5" stores 12.5, and text that is not a number, such as a blank field, stores
        // 0.
        try{ toBeSaved=Double.parseDouble(Caption.getText().toString()); }
        catch (NumberFormatException e){ toBeSaved = 0; }//If something goes wrong assign 0

        DoubleInputAdapter.getValues()[position] = toBeSaved;

        System.out.println("Captured element: "+DoubleInputAdapter.getValues()[position]);
    }
}
