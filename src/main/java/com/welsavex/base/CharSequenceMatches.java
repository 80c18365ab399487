package com.welsavex.base;

import java.util.Iterator;

/**
 * A sequence over a {@link CharSequence}, iterated with the given matcher function.
 *
 * @param input the {@link CharSequence} that's searched.
 * @param matcher a function to get the next match.
 */
public final class CharSequenceMatches implements LazySequence {

    public final CharSequence input;

    public final MatchFunction matcher;

    public CharSequenceMatches(CharSequence input, MatchFunction matcher) {
        // Only input is null-checked; matcher is stored as given.
        KotlinIntrinsics.checkNotNull("input", input);
        this.input = input;
        this.matcher = matcher;
    }

    @Override
    public final Iterator iterator() {
        // Each call returns a new MatchIterator over this sequence.
        return new MatchIterator(this);
    }
}
