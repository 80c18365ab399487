/*
 * Replays queued position entries against a stream cursor and reports the outcome as an Optional
 * status. poll takes one entry off the deque held in queue. If the cursor has reached that entry's
 * end, poll marks the sink and may move the cursor. An empty Optional means the entry was handled;
 * otherwise a status is returned for an empty queue or for a cursor short of the entry's end.
 */
package com.welsavex.base;

import com.google.android.gms.internal.ads.zzaun;
import com.google.android.gms.internal.ads.zzauo;
import com.google.android.gms.internal.ads.zzaut;
import com.google.android.gms.internal.ads.zzauv;

import java.util.ArrayDeque;
import java.util.Optional;

public final class QueuedSender {
    public final StreamCursor source;
    public final PositionTracker sink;
    public final TypedHolder queue;

    public QueuedSender(StreamCursor source, PositionTracker sink) {
        this.source = source;
        this.sink = sink;
        this.queue = new TypedHolder(27);
    }

    public final Optional poll() {
        try {
            ArrayDeque deque = (ArrayDeque) this.queue.value;
            if (deque.isEmpty()) {
                throw new zzaut();
            }
            // The entry is removed even when the cursor has not reached it yet, so that status
            // case drops it.
            QueueEntry entry = (QueueEntry) deque.pop();
            long markPosition = entry.markPosition;
            long endPosition = entry.endPosition;
            long flags = entry.flags;
            StreamCursor cursor = this.source;
            if (cursor.position < endPosition) {
                return Optional.of(ResultStatus.zzG);
            }
            this.sink.mark(markPosition);
            // Only entries with zero flags move the cursor. It advances until its position is no
            // longer past endPosition.
            if (flags == 0) {
                while (cursor.position > endPosition) {
                    cursor.advance();
                }
            }
        } catch (zzaut e) {
            return Optional.of(ResultStatus.zzw);
        } catch (zzauv e) {
            return Optional.of(ResultStatus.zzG);
        } catch (zzaun e) {
            // These two exception types are treated as impossible here and rethrown as
            // AssertionError.
            throw new AssertionError(ErrorMessages.format(""), e);
        } catch (zzauo e) {
            throw new AssertionError(ErrorMessages.format(""), e);
        }
        return Optional.empty();
    }
}
