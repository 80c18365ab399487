package com.welsavex.base;

public final class EmptyMessage extends ProtoMessage {
  private static final EmptyMessage DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;

  static {
    DEFAULT_INSTANCE = new EmptyMessage();
    ProtoMessage.registerDefaultInstance(EmptyMessage.class, DEFAULT_INSTANCE);
  }

  public static EmptyMessage parseFrom(ByteSeq data, ExtensionTable extensionRegistry) {
    return (EmptyMessage) parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(MessageMethod method, ProtoMessage argument) {
    // Dispatch on the ordinal of the requested operation.
    switch (method.ordinal()) {
      case 3:
        return new EmptyMessage();
      case 4:
        return new EmptyMessageBuilder(DEFAULT_INSTANCE);
      case 2:
        return new SchemaInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (EmptyMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }

          return parser;
        }
        return parser;
      case 0:
        return (byte) 1;
      default:
        throw null;
    }
  }

  public EmptyMessage() {
  }
}
