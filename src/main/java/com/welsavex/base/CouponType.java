/*
 * Two kinds of coupon target: a link or a password.
 */
package com.welsavex.base;

/**
 * What a base Coupon leads to. Parcels store the ordinal, so constants keep their order.
 */
public enum CouponType {
    LINK,
    PASSWORD
}
