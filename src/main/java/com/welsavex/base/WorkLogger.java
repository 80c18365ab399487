/*
 * One class serving several roles, chosen by kind and all carrying an int level. It is a leveled
 * wrapper over android.util.Log with a lazily created shared instance, a stream mapper, a listener
 * event that delivers level to a callback, and a holder of a code mapped to a flag value. Several
 * constructors append the new object to one of four static arrays.
 */
package com.welsavex.base;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.zzr;

import java.text.MessageFormat;

public final class WorkLogger implements StreamMapper, LevelSource, ListenerEvent, CodeHolder {
    public static WorkLogger instance;
    public static WorkLogger[] formatEntries = new WorkLogger[0];
    public static WorkLogger[] entries = new WorkLogger[0];
    public static WorkLogger[] altEntries = new WorkLogger[0];
    public static WorkLogger[] extraEntries = new WorkLogger[0];
    public final int kind;
    public int level;

    /**
     * This constructor leaves level at 0, below every logging threshold, so all messages are
     * written.
     */
    public WorkLogger(char c, int kind) {
        this.kind = kind;
    }

    public static synchronized WorkLogger getInstance() {
        if (instance == null) {
            // The shared instance starts at level 3, so debug, info, warn and error messages are
            // all written.
            instance = new WorkLogger(3, 0, false);
        }
        return instance;
    }

    public static String createTag(String str) {
        int length = str.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        // The tag is "WM-" plus at most 20 characters, so it never exceeds 23. For example,
        // "VeryLongWorkerClassName" becomes "WM-VeryLongWorkerClassN".
        if (length >= 20) {
            str = str.substring(0, 20);
        }
        sb.append(str);
        return sb.toString();
    }

    public void debug(String str, String str2, Throwable... thArr) {
        // Thresholds 3, 4, 5 and 6 match Log.DEBUG, INFO, WARN and ERROR, so a message is written
        // only when level is at or below its priority; at level 5, debug and info are dropped.
        // Only the first throwable, if any, reaches Log.
        if (this.level <= 3) {
            if (thArr.length < 1) {
                Log.d(str, str2);
            } else {
                Log.d(str, str2, thArr[0]);
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        Stream stream = (Stream) obj;
        StreamCallback callback = new StreamCallback(5, this);
        // getClass() makes a null stream fail before anything is built.
        stream.getClass();
        int bufferSize = StreamDefaults.bufferSize;
        // Flat-maps with unbounded concurrency and the default buffer size. An EmptyStream
        // short-circuits to the shared empty instance without building a FlatMapStream.
        Validation.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        Validation.verifyPositive(bufferSize, "bufferSize");
        if (stream instanceof EmptyStream) {
            return EmptyStream.INSTANCE;
        }
        return new FlatMapStream(stream, callback, bufferSize);
    }

    public void error(String str, String str2, Throwable... thArr) {
        if (this.level <= 6) {
            if (thArr.length < 1) {
                Log.e(str, str2);
            } else {
                Log.e(str, str2, thArr[0]);
            }
        }
    }

    @Override
    public int getLevel(Context context) {
        return this.level;
    }

    // Maps the stored code to its flag value.
    public int getAndroidLevel() {
        if (this.level == 2) {
            return 10;
        }
        if (this.level == 5) {
            return 11;
        }
        if (this.level == 29) {
            return 12;
        }
        if (this.level == 42) {
            return 16;
        }
        if (this.level == 22) {
            return 1073741824;
        }
        if (this.level == 23) {
            return 15;
        }
        // Any other level, including the default 0, maps to 0.
        return 0;
    }

    @Override
    public void dispatch(Object obj) {
        // Kinds 16 and 18 come from the timestamped constructors, and 12 from a caller-chosen
        // kind. Every other kind, including 14 and 19, calls onEvent. Those constructors do not
        // store timestamps or positions, so only level is delivered.
        switch (this.kind) {
            case 12:
                ((zzr) obj).zzdT(this.level);
                return;
            case 16:
                ((PlaybackListener) obj).onTimedEvent(this.level);
                return;
            case 18:
                ((PlaybackListener) obj).onStateEvent(this.level);
                return;
            default:
                ((PlaybackListener) obj).onEvent(this.level);
                return;
        }
    }

    @Override
    public int getDefaultFlags(Context context, boolean z) {
        return 0;
    }

    public void info(String str, String str2, Throwable... thArr) {
        if (this.level <= 4) {
            if (thArr.length < 1) {
                Log.i(str, str2);
            } else {
                Log.i(str, str2, thArr[0]);
            }
        }
    }

    public void warn(String str, String str2, Throwable... thArr) {
        if (this.level <= 5) {
            if (thArr.length < 1) {
                Log.w(str, str2);
            } else {
                Log.w(str, str2, thArr[0]);
            }
        }
    }

    public WorkLogger(int level, int kind, boolean z) {
        this.kind = kind;
        this.level = level;
    }

    public WorkLogger(WorkLogger other) {
        this.kind = 14;
        this.level = other.level;
    }

    public WorkLogger(EventTimestamp time, int level) {
        this.kind = 18;
        this.level = level;
    }

    public WorkLogger(EventTimestamp time, int level, long l) {
        this.kind = 16;
        this.level = level;
    }

    public WorkLogger(EventTimestamp time, int level, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
        this.kind = 19;
        this.level = level;
    }

    public WorkLogger(int level, int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                this.level = level;
                WorkLogger[] previous = altEntries;
                // The array is replaced by a copy one element longer rather than edited in place,
                // so a reference taken earlier keeps the old contents. Kinds 3 and 4 go to
                // altEntries and extraEntries, and all others go to entries.
                System.arraycopy(previous, 0, altEntries = new WorkLogger[previous.length + 1], 0, previous.length);
                altEntries[previous.length] = this;
                return;
            }
            case 4: {
                this.level = level;
                WorkLogger[] previous = extraEntries;
                System.arraycopy(previous, 0, extraEntries = new WorkLogger[previous.length + 1], 0, previous.length);
                extraEntries[previous.length] = this;
                return;
            }
            default: {
                this.level = level;
                WorkLogger[] previous = entries;
                System.arraycopy(previous, 0, entries = new WorkLogger[previous.length + 1], 0, previous.length);
                entries[previous.length] = this;
                return;
            }
        }
    }

    public WorkLogger(int level, String pattern) {
        this.kind = 1;
        this.level = level;
        // Validates the pattern.
        new MessageFormat(pattern);
        WorkLogger[] previous = formatEntries;
        System.arraycopy(previous, 0, formatEntries = new WorkLogger[previous.length + 1], 0, previous.length);
        formatEntries[previous.length] = this;
    }
}
