/*
 * Stands in for a PlaybackPeriod that is created later: createPeriod asks mediaSource for the real
 * period, and most calls are then forwarded to it. prepare only records the callback until the
 * period exists, while createPeriod prepares the new period at once if a callback is already set,
 * so either call order works. Events from the real period are passed on with this wrapper as the
 * source. continueLoading, isLoading, prepare and maybeThrowPrepareError handle a missing period;
 * the other forwarding methods expect it to exist.
 */
package com.welsavex.base;

public final class LazyMediaPeriod implements PlaybackPeriod, PeriodCallback {
    public final PeriodId id;
    public final BufferAllocator allocator;
    public PeriodSource mediaSource;
    public PlaybackPeriod period;
    public PeriodCallback callback;
    public final long startPositionUs;
    /**
     * Position to prepare or select tracks from. -9223372036854775807L is the value the code
     * treats as unset, in which case startPositionUs is used.
     */
    public long pendingSeekUs;

    public LazyMediaPeriod(PeriodId id, BufferAllocator allocator, long startPositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        pendingSeekUs = -9223372036854775807L;
    }

    @Override
    public final void discardBuffer(long positionUs) {
        PlaybackPeriod period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        period.discardBuffer(positionUs);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekOptions seekParameters) {
        PlaybackPeriod period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        return period.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public final void prepare(PeriodCallback callback, long positionUs) {
        this.callback = callback;
        PlaybackPeriod period = this.period;
        if (period != null) {
            long pendingSeekUs = this.pendingSeekUs;
            // The real period reports back to this wrapper, so its events arrive through
            // onPrepared and onContinueLoadingRequested here.
            period.prepare(this, pendingSeekUs == -9223372036854775807L ? this.startPositionUs : pendingSeekUs);
        }
    }

    @Override
    public final void onContinueLoadingRequested(LoadableSequence source) {
        PeriodCallback callback = this.callback;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        // Re-sent with this wrapper as the source, so the outer callback never sees the inner
        // period; prepare must have set callback first.
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onPrepared(PlaybackPeriod periodHolder) {
        PeriodCallback callback = this.callback;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        callback.onPrepared(this);
    }

    @Override
    public final boolean continueLoading(LoadingState loadingInfo) {
        PlaybackPeriod period = this.period;
        return period != null && period.continueLoading(loadingInfo);
    }

    @Override
    public final long selectTracks(SelectedTrack[] selections, boolean[] mayRetainStreamFlags, MediaSampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // The pending position is used only when it is set and the caller asks for
        // startPositionUs, and it is cleared either way. Example: with startPositionUs 0 and
        // pendingSeekUs 5000000, a call with 0 selects from 5000000, while a call with 2000000
        // selects from 2000000.
        long seekPositionUs = this.pendingSeekUs;
        if (seekPositionUs == -9223372036854775807L || positionUs != this.startPositionUs) {
            seekPositionUs = positionUs;
        }
        this.pendingSeekUs = -9223372036854775807L;
        PlaybackPeriod period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        return period.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, seekPositionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        PlaybackPeriod period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        return period.seekToUs(positionUs);
    }

    @Override
    public final long readDiscontinuity() {
        PlaybackPeriod period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        return period.readDiscontinuity();
    }

    @Override
    public final long getBufferedPositionUs() {
        LoadableSequence period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        return period.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        LoadableSequence period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        return period.getNextLoadPositionUs();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        LoadableSequence period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        period.reevaluateBuffer(positionUs);
    }

    public final void createPeriod(PeriodId id) {
        long preparePositionUs = this.pendingSeekUs;
        if (preparePositionUs == -9223372036854775807L) {
            preparePositionUs = this.startPositionUs;
        }
        PeriodSource source = this.mediaSource;
        // getClass() acts as a null check, throwing NullPointerException if mediaSource is unset.
        source.getClass();
        PlaybackPeriod created = source.createPeriod(id, this.allocator, preparePositionUs);
        this.period = created;
        // Prepares at once only if prepare already ran; otherwise prepare will do it later.
        if (this.callback != null) {
            created.prepare(this, preparePositionUs);
        }
    }

    @Override
    public final void maybeThrowPrepareError() {
        PlaybackPeriod period = this.period;
        // The period's prepare error comes first. Before the period exists, the source's refresh
        // error is raised instead, and nothing is thrown when both are null.
        if (period != null) {
            period.maybeThrowPrepareError();
            return;
        }
        PeriodSource source = this.mediaSource;
        if (source != null) {
            source.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public final TrackGroupList getTrackGroups() {
        PlaybackPeriod period = this.period;
        String str = PlayerUtil.DEVICE_DEBUG_INFO;
        return period.getTrackGroups();
    }

    @Override
    public final boolean isLoading() {
        PlaybackPeriod period = this.period;
        return period != null && period.isLoading();
    }
}
