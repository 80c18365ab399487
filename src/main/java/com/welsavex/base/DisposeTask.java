/*
 * Inner disposable and error receiver for one of four scoped observer types, chosen by kind: 0
 * observer, 1 subscriber, 2 single, any other value maybe. Disposing it or receiving an error
 * first marks the parent's scope reference as disposed. Then it either disposes the parent's main
 * reference or forwards the error to the parent.
 */
package com.welsavex.base;

public final class DisposeTask extends ScopeObserver {
  public final Disposable parent;

  /**
   * Selects the cast applied to parent. It must match parent's runtime type, or every call throws
   * ClassCastException.
   */
  public final int kind;

  public DisposeTask(Disposable parent, int kind) {
    super(0);
    this.kind = kind;
    this.parent = parent;
  }

  @Override
  public final void dispose() {
    switch (this.kind) {
      case 0:
        ScopedObserver scopedObserver = (ScopedObserver) this.parent;
        // lazySet is an ordered write without a full fence. The scope is marked before the main
        // reference is disposed.
        scopedObserver.scopeReference.lazySet(DisposalHelper.DISPOSED);
        DisposalHelper.dispose(scopedObserver.mainReference);
        return;
      case 1:
        ScopedSubscriber scopedSubscriber = (ScopedSubscriber) this.parent;
        scopedSubscriber.scopeReference.lazySet(DisposalHelper.DISPOSED);
        DisposalHelper.dispose(scopedSubscriber.mainReference);
        return;
      case 2:
        ScopedSingleObserver singleObserver = (ScopedSingleObserver) this.parent;
        singleObserver.scopeReference.lazySet(DisposalHelper.DISPOSED);
        DisposalHelper.dispose(singleObserver.mainReference);
        return;
      default:
        ScopedMaybeObserver maybeObserver = (ScopedMaybeObserver) this.parent;
        maybeObserver.scopeReference.lazySet(DisposalHelper.DISPOSED);
        DisposalHelper.dispose(maybeObserver.mainReference);
        return;
    }
  }

  @Override
  public final void onError(Throwable th) {
    switch (this.kind) {
      case 0:
        ScopedObserver scopedObserver = (ScopedObserver) this.parent;
        // The scope is marked disposed before the error is forwarded, so the parent already sees
        // its scope finished while handling the error.
        scopedObserver.scopeReference.lazySet(DisposalHelper.DISPOSED);
        scopedObserver.onError(th);
        return;
      case 1:
        ScopedSubscriber scopedSubscriber = (ScopedSubscriber) this.parent;
        scopedSubscriber.scopeReference.lazySet(DisposalHelper.DISPOSED);
        scopedSubscriber.onError(th);
        return;
      case 2:
        ScopedSingleObserver singleObserver = (ScopedSingleObserver) this.parent;
        singleObserver.scopeReference.lazySet(DisposalHelper.DISPOSED);
        singleObserver.onError(th);
        return;
      default:
        ScopedMaybeObserver maybeObserver = (ScopedMaybeObserver) this.parent;
        maybeObserver.scopeReference.lazySet(DisposalHelper.DISPOSED);
        maybeObserver.onError(th);
        return;
    }
  }
}
