/*
 * Coroutine body whose only work is suspending on owner.await; g builds a fresh instance through j
 * and starts it with the Unit result, and l runs the label-driven state machine.
 */
package com.welsavex.base;

import kotlin.coroutines.Continuation;

public final class DelayedSuspendBlock extends CP implements cp {
    public int label;
    public final SuspendOwner owner;

    public DelayedSuspendBlock(SuspendOwner owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((DelayedSuspendBlock) this.j((CoroutineScopeRef) obj, (Continuation) obj2)).l(UnitResult.INSTANCE);
    }

    @Override
    public final Continuation j(Object obj, Continuation continuation) {
        return new DelayedSuspendBlock(this.owner, continuation);
    }

    @Override
    public final Object l(Object obj) {
        SuspendMarker suspendState = SuspendMarker.COROUTINE_SUSPENDED;
        
        int result = this.label;
        ResultUnwrapper.throwOnFailure(obj);
        
        if (result == 0) {
            // The label is advanced before awaiting, so when the coroutine resumes and l runs
            // again it skips the call and returns Unit.
            this.label = 1;
            if (this.owner.await(this) == suspendState) {
                return suspendState;
            }
        }
        
        return UnitResult.INSTANCE;
    }
}
