/*
 * Message holding a mode int, an optional ConfigData and two byte sequences. The static block
 * registers one shared default instance with ProtoMessage, and parseFrom, parser() and
 * getDefaultInstance all work through it. dynamicMethod answers the operations ProtoMessage
 * requests and creates the shared parser the first time it is needed.
 */
package com.welsavex.base;

public final class SettingsConfig extends ProtoMessage {
  private static final SettingsConfig DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;
  /**
   * Presence bits: setConfig sets bit value 1.
   */
  private int bitField0;
  private int mode;
  private ConfigData config;
  private ByteSeq key;
  private ByteSeq value;

  static {
    SettingsConfig instance = new SettingsConfig();
    DEFAULT_INSTANCE = instance;
    ProtoMessage.registerDefaultInstance(SettingsConfig.class, instance);
  }

  /**
   * Key and value start as ByteSeq.EMPTY rather than null, so getKey and getValue have a value to
   * return on a fresh message.
   */
  public SettingsConfig() {
    ByteSeq empty = ByteSeq.EMPTY;
    this.key = empty;
    this.value = empty;
  }

  public static SettingsConfig parseFrom(ByteSeq data, ExtensionTable extensionRegistry) {
    return (SettingsConfig) parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static SettingsConfigBuilder newBuilder() {
    return (SettingsConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static SettingsConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static MessageParser parser() {
    return DEFAULT_INSTANCE.getParser();
  }

  public final int getMode() {
    return mode;
  }

  /**
   * Falls back to ConfigData's default instance when no config was set or setConfig was given
   * null, so callers never get null here.
   */
  public final ConfigData getConfig() {
    ConfigData config = this.config;
    if (config == null) {
      config = ConfigData.getDefaultInstance();
    }

    return config;
  }

  public final ByteSeq getKey() {
    return key;
  }

  public final ByteSeq getValue() {
    return value;
  }

  public final void setConfig(ConfigData value) {
    this.config = value;
    this.bitField0 |= 1;
  }

  public final void setKey(LiteralByteSeq value) {
    this.key = value;
  }

  public final void setValue(LiteralByteSeq value) {
    this.value = value;
  }

  @Override
  public final Object dynamicMethod(MessageMethod method, ProtoMessage argument) {
    // Dispatch on the ordinal of the requested operation.
    switch (method.ordinal()) {
      case 3:
        return new SettingsConfig();
      case 4:
        return new SettingsConfigBuilder(DEFAULT_INSTANCE);
      case 2:
        return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
      case 5:
        return DEFAULT_INSTANCE;
      // Double-checked locking: the volatile PARSER is read once outside the lock and again inside
      // it, so concurrent first calls create only one DefaultMessageParser.
      case 6:
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (SettingsConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }

          return parser;
        }
        return parser;
      // Returns the byte 1 whatever the field values are.
      case 0:
        return (byte) 1;
      default:
        throw null;
    }
  }
}
