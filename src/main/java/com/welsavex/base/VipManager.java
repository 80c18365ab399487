/*
 * Process-wide singleton holding one mutable isVip flag, which is false until something sets it.
 */
package com.welsavex.base;

/**
 * The VIP purchase state. No purchase can be made here (billing is not available), so it answers
 * unpaid; only a test sets isVip.
 */
public final class VipManager {
    public static final VipManager INSTANCE = new VipManager();

    public boolean isVip;
}
