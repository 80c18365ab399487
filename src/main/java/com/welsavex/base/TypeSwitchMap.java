/*
 * Gives each of eight AttributeType constants a case number from 1 to 8, indexed by ordinal; the
 * slot for any other constant stays 0.
 */
package com.welsavex.base;

// ordinal lookup table for switches over AttributeType
public abstract class TypeSwitchMap {
    /**
     * Sized by the enum's constant count at run time, so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$com$vector123$base$AttributeType = new int[AttributeType.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError
        // only for itself and the rest are still filled. For example, REFERENCE_TYPE's slot holds
        // 1 and DIMENSION_TYPE's holds 8.
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.REFERENCE_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.BOOLEAN_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.STRING_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.COLOR_TYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.COLOR_DRAWABLE_TYPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.INT_TYPE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.FLOAT_TYPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vector123$base$AttributeType[AttributeType.DIMENSION_TYPE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
