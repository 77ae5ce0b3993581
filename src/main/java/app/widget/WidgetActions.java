/*
 * Defines the intent action string that names a widget update request.
 */
package app.widget;

public class WidgetActions {
	public static final String WIDGET_UPDATE_ACTION = "it.smh17.moneymanager.intent.action.UPDATE_WIDGET";
}
