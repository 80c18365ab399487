/*
 * Bundles several small RxJava callbacks and a tab-title strategy into one class, where the int
 * kind picks what apply does. accept, run, test and onConfigureTab ignore kind. apply switches on
 * kind to Base64-encode bytes, turn a map of row lists into contact records, decide whether to
 * show the rate prompt, or report whether a cursor has rows. run bumps the launched_count value in
 * shared preferences, and the kind-7 branch of apply reads that same key, so launches counted by
 * run decide when the prompt appears.
 */
package com.welsavex.base;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Base64;

import com.welsavex.vcard.main.exception.ParseException;
import com.welsavex.vcard.main.handler.CellHeaderMatcher;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CallbackAction
    implements Consumer<Object>, Action, Function<Object, Object>, Predicate<Object>, TabLayoutMediator.TabConfigurationStrategy {
  public static final CallbackAction ERROR_REPORTER = new CallbackAction(11);
  public static final CallbackAction SPLIT_ROWS = new CallbackAction(12);
  public static final CallbackAction SHOW_RATE_DIALOG = new CallbackAction(13);
  public static final CallbackAction PARSE_CHECK = new CallbackAction(14);
  public static final CallbackAction LAUNCH_COUNTER = new CallbackAction(15);

  /**
   * Selects the branch taken in apply. The other callbacks behave the same for every kind.
   */
  public final int kind;

  public CallbackAction(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Object value) {
    Throwable error = (Throwable) value;
    AppLogger.log(error);
    // An UndeliverableException stops after logging. Any other error is also passed to the current
    // thread's uncaught-exception handler, when one is set.
    if (error instanceof UndeliverableException) {
      return;
    }
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
        Thread.currentThread().getUncaughtExceptionHandler();
    if (uncaughtExceptionHandler != null) {
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error);
    }
  }

  @Override
  public final Object apply(Object value) {
    List list;
    switch (this.kind) {
      case 4:
        // NO_WRAP keeps the encoded string on one line, with no newline characters inserted.
        return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
      case 5:
        Map map = (Map) value;
        // An empty map yields the shared empty list. Otherwise each entry's row list is parsed on
        // its own, and all resulting records are joined in map iteration order.
        if (map.isEmpty()) {
          list = Collections.EMPTY_LIST;
        } else {
          ArrayList records = new ArrayList();
          for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            List rows = (List) entry.getValue();
            List parsed;
            parseRows:
            {
              // Entries with no rows, or with a single row and so no data, add nothing.
              if (rows == null) {
                parsed = Collections.EMPTY_LIST;
              } else if (rows.size() < 2) {
                parsed = Collections.EMPTY_LIST;
              } else if (!ByteCodec.hasSingleHeader((List) rows.get(0))) {
                List header = (List) rows.remove(0);
                int headerSize = header.size();
                String[] headerNames = new String[headerSize];
                for (int i = 0; i < headerSize; i++) {
                  headerNames[i] = (String) header.get(i);
                }
                // matchHeaders gives one value per header cell, with -1 where the cell is not
                // recognised. Data cell i is applied with columns[i].
                int[] columns = CellHeaderMatcher.matchHeaders(headerNames);
                // This loop only checks that at least one header cell was recognised. The first
                // hit builds the records once for all columns and then leaves the labelled block.
                for (int column : columns) {
                  if (column != -1) {
                    ArrayList rowRecords = new ArrayList(header.size());
                    for (List row : (List<List>) rows) {
                      ContactRecord record = new ContactRecord();
                      for (int cellIndex = 0; cellIndex < row.size(); cellIndex++) {
                        ByteCodec.applyField(record, columns[cellIndex], (String) row.get(cellIndex));
                      }
                      // Rows whose cells fill nothing in come out blank and are dropped.
                      if (!record.isBlank()) {
                        rowRecords.add(record);
                      }
                    }
                    parsed = rowRecords;
                    break parseRows;
                  }
                }
                // None of the header cells was recognised
                throw new ParseException(4);
              } else {
                // Single-header branch: the first cell of the removed header row becomes the label
                // shared by every record from this entry.
                String label = (String) ((List) rows.remove(0)).get(0);
                ArrayList rowRecords = new ArrayList(rows.size());
                for (List row : (List<List>) rows) {
                  // Empty rows are skipped, and only the first cell of each row is read.
                  if (row.isEmpty()) {
                    continue;
                  }
                  String cellValue = ((String) row.get(0)).replaceAll("", "").replaceAll("", "");
                  // Cells the codec does not accept as a phone number are dropped rather than
                  // failing the parse.
                  if (ByteCodec.isNotPhoneNumber(cellValue)) {
                    continue;
                  }
                  rowRecords.add(new ContactRecord(label, cellValue));
                }
                parsed = rowRecords;
              }
            }
            records.addAll(parsed);
          }
          list = records;
        }
        return list;
      case 7:
        Long tick = (Long) value;
        SharedPreferences sharedPreferences = PreferencesManager.get("").preferences;
        // Any nonzero rate_us_state returns false without reading the launch count.
        int rateState = sharedPreferences.getInt("rate_us_state", 0);
        boolean shouldShow = false;
        if (rateState == 0) {
          int launchCount = sharedPreferences.getInt("launched_count", 1);
          AppLogger.log("shouldShowRateUsDialog: count = %d", launchCount);
          // Shows on the fifth launch, then on every multiple of ten above ten. Counts 5, 20 and
          // 30 give true, while 10, 11 and 15 give false.
          if (launchCount == 5 || (launchCount > 10 && launchCount % 10 == 0)) {
            shouldShow = true;
          }
        }
        return Boolean.valueOf(shouldShow);
      default:
        // Every other kind, including the named constants 11 to 15, treats the value as a Cursor
        // and reports whether it has any rows.
        Cursor cursor = (Cursor) value;
        return Boolean.valueOf(cursor.getCount() > 0);
    }
  }

  @Override
  public final void run() {
    PreferencesManager manager = PreferencesManager.get("");
    // A missing counter reads as 0 here, so the first run stores 1. The default of 1 in apply
    // covers the case before run has stored anything.
    int launchCount = manager.preferences.getInt("launched_count", 0) + 1;
    SharedPreferences.Editor editor = manager.preferences.edit();
    // SharedPreferences apply() updates the in-memory values at once and writes to disk
    // asynchronously.
    editor.putInt("launched_count", launchCount).apply();
  }

  @Override
  public final boolean test(Object value) {
    // Passes the emitted Boolean through unchanged as the filter decision.
    return ((Boolean) value).booleanValue();
  }

  // Kind 6: each main-screen tab is titled from MainTab.
  @Override
  public final void onConfigureTab(TabLayout.Tab tab, int position) {
    tab.setText(((MainTab) MainTab.tabs.get(position)).titleRes);
  }

  public CallbackAction(int kind, Object owner) {
    this.kind = kind;
  }
}
