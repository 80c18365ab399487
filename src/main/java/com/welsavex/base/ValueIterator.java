/*
 * A NodeIterator that, for kind 1, returns each node's value instead of what the base next()
 * returns; other kinds behave like the base iterator.
 */
package com.welsavex.base;

public final class ValueIterator extends NodeIterator {
    public final int kind;

    public ValueIterator(NodeMap map, int kind) {
        super(map);
        this.kind = kind;
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 1:
                return nextNode().value;
            default:
                return super.next();
        }
    }
}
