/*
 * Protobuf-lite style message whose dispatch answers runtime requests selected by the ordinal of
 * its iN0 argument: a new instance, a builder seeded with the shared default instance, schema
 * info, the default instance itself, a lazily created parser, or the byte 1. The default instance
 * is created and registered in the static initializer, and the builder and parser made here both
 * refer to it.
 */
package com.welsavex.base;

public final class SettingsMessage extends LiteMessage {

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    public static final int FLAG_THREE = 3;

    private int bitField;

    private String name = "";
    private int flags;

    /**
     * Starts as ProtoArrayList.EMPTY, so a new message holds no entries.
     */
    private ProtoList fields = ProtoArrayList.EMPTY;

    @Override
    public final Object dispatch(iN0 method, LiteMessage arg1) {
        switch (method.ordinal()) {
            case 3 -> {
                return new SettingsMessage();
            }
            case 4 -> {
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            }
            case 2 -> {
                // The schema info pairs the SettingsEntry class with the verifier obtained from
                // EntryKind.
                ValueVerifier fieldsVerifier = EntryKind.verifier();
                return new MessageSchemaInfo(
                        DEFAULT_INSTANCE,
                        "", new Object[]{
                                "",
                                "",
                                "",
                                SettingsEntry.class,
                                "",
                                fieldsVerifier
                        }
                );
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                MessageParser parser = PARSER;
                // Double-checked creation: the volatile PARSER field lets the unlocked read see a
                // fully built parser, and the second read under the class lock keeps two threads
                // from each creating one.
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0 -> {
                return (byte) 1;
            }
        }
        // Any other ordinal ends in a NullPointerException, since throwing null raises one.
        throw null;
    }


    private static final SettingsMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        // Registration happens once, when the class is initialized.
        LiteMessage.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    private static volatile MessageParser PARSER;
}
