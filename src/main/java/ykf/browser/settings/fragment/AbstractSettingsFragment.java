/*
 * Base of the settings screens: onCreate loads UserPreferences from the default shared
 * preferences, sets an empty screen and has the subclass add its rows. Row listeners run
 * ThrowingFunction handlers through call, which rethrows checked exceptions unchecked. Clickable
 * rows return a SummaryUpdater that handlers use to rewrite the summary. background moves slow
 * work to an IO thread and delivers its result or error to callbacks on the main thread.
 */
package ykf.browser.settings.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.IntFunction;

import app.preferences.UserPreferences;
import functional.ThrowingFunction;
import functional.ThrowingSupplier;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Base of the settings screens, which add their rows in code; the rows call the screen's callbacks. */
public abstract class AbstractSettingsFragment extends PreferenceFragment {
    public UserPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because the subclasses read prefs in addPreferences for each row's starting
        // state.
        prefs = new UserPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
        // The screen must exist before addPreferences, since every row helper adds to it.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
        addPreferences();
    }

    protected abstract void addPreferences();

    /**
     * checked needs at least as many entries as titles; toggle is asked once per index while the
     * rows are built, not on each change.
     */
    final void switchPreferences(String[] titles, boolean[] checked, IntFunction<ThrowingFunction> toggle) {
        for (int n = 0; n < titles.length; n++) {
            SwitchPreference preference = new SwitchPreference(getActivity());
            preference.setTitle(titles[n]);
            preference.setChecked(checked[n]);
            ThrowingFunction onChange = toggle.apply(n);
            preference.setOnPreferenceChangeListener((row, value) -> {
                call(onChange, value);
                return true;
            });
            getPreferenceScreen().addPreference(preference);
        }
    }

    /** A row whose click handler gets the row's SummaryUpdater. */
    final SummaryUpdater clickableDynamicPreference(String title, CharSequence summary, ThrowingFunction onClick) {
        Preference preference = new Preference(getActivity());
        preference.setTitle(title);
        preference.setSummary(summary);
        // Built before the listener so the click handler and the caller share this row's updater.
        SummaryUpdater updater = new SummaryUpdater(preference);
        preference.setOnPreferenceClickListener(row -> {
            call(onClick, updater);
            return true;
        });
        getPreferenceScreen().addPreference(preference);
        return updater;
    }

    final SummaryUpdater clickablePreference(String title, ThrowingSupplier onClick) {
        // No summary at first; the returned updater can fill it later, as the bookmark screen does
        // with its count.
        return clickableDynamicPreference(title, null, new BookmarkSettingsCallback(-1, onClick));
    }

    /** Runs a click handler that has no use for the row's summary. */
    public static Object applySupplier(ThrowingSupplier onClick, SummaryUpdater updater) {
        try {
            return onClick.invoke();
        } catch (Exception e) {
            // Unchecked exceptions pass as they are; checked ones are wrapped in
            // IllegalStateException.
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    static void call(ThrowingFunction function, Object argument) {
        applySupplier(() -> function.invoke(argument), null);
    }

    /** WEB_ADDRESS gives "Web address". */
    static String label(Enum<?> option) {
        String name = option.name();
        // Everything after the first character is lowercased with Locale.ROOT, so labels come out
        // the same in every device language.
        return name.charAt(0) + name.substring(1).replace('_', ' ').toLowerCase(Locale.ROOT);
    }

    final AlertDialog.Builder listDialog(String title, String[] items, int checked, DialogInterface.OnClickListener onClick) {
        // A checked value of -1 selects no item; tapping an item runs onClick and leaves the
        // dialog open, and OK only closes it.
        return new AlertDialog.Builder(getActivity()).setTitle(title).setSingleChoiceItems(items, checked, onClick)
                .setPositiveButton(android.R.string.ok, null);
    }

    final AlertDialog.Builder choiceDialog(String title, Enum<?>[] options, int current, ThrowingFunction onSelected) {
        String[] labels = new String[options.length];
        for (int n = 0; n < options.length; n++) {
            labels[n] = label(options[n]);
        }
        // Labels follow the order of options, so the tapped index n maps straight back to
        // options[n].
        return listDialog(title, labels, current, (dialog, n) -> call(onSelected, options[n]));
    }

    /** One text field, which textOf reads back. */
    final AlertDialog.Builder textDialog(String title, String text) {
        EditText editText = new EditText(getActivity());
        editText.setId(android.R.id.edit);
        editText.setText(text);
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(editText);
    }

    static String textOf(DialogInterface dialog) {
        // Works only on a dialog from textDialog; other dialogs have no field with that id.
        return ((EditText) ((AlertDialog) dialog).findViewById(android.R.id.edit)).getText().toString();
    }

    /** Work off the main thread; its result or error goes to a callback on it. */
    final void background(Callable<Object> work, ThrowingFunction onDone, ThrowingFunction onError) {
        // A null result from work reaches onError as a NullPointerException, since RxJava 3
        // carries no null values.
        Single.fromCallable(work).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(getActivity().getMainExecutor()))
                .subscribe(onDone::invoke, onError::invoke);
    }

    final void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
