package app.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import app.data.Statistics;
import app.listeners.SettingsSummaryFragment;
import app.settings.DialogHelper;

/**
 * Small helpers shared by many screens: the summary box fragment, screen launches, the notices
 * and string building.
 */
public class FragmentHelper {

    /**
     * Adds a new summary fragment to the container under tag and commits.
     */
    public static void addFragment(FragmentTransaction transaction, int containerId, String tag) {
        transaction.add(containerId, new SettingsSummaryFragment(), tag);
        transaction.commit();
    }

    public static void launch(@NonNull Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Shows the string msgId of context as an alert with title on dialogContext.
     */
    public static void showMessage(@NonNull Context context, int msgId, @NonNull Context dialogContext, String title) {
        DialogHelper.showAlert(dialogContext, title, context.getResources().getString(msgId));
    }

    public static StringBuilder withPrefix(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Appends value rounded half up to decimals places, then suffix.
     */
    public static String formatWithSuffix(double value, int decimals, StringBuilder builder, String suffix) {
        return builder.append(Statistics.roundHalfUp(value, decimals)).append(suffix).toString();
    }
}
