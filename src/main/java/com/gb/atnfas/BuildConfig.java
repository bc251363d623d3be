package com.gb.atnfas;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(decodeString("").intern());
  public static final String APPLICATION_ID = "";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 230876005;
  public static final String VERSION_NAME = "1.0";

  // Unpacks the four bytes of an int, XORs each with a fixed key and repacks them
  private static int decodeInt(int value) {
    int[] bytes = new int[4];
    bytes[3] = value >> 24 & 0xff;
    bytes[2] = value >> 16 & 0xff;
    bytes[1] = value >> 8 & 0xff;
    bytes[0] = value & 0xff;
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] ^= 0xa27308ed;
    }
    return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
  }

  // Decodes an obfuscated string by transforming each char depending on its position
  private static String decodeString(String str) {
    StringBuilder builder = new StringBuilder();
    char[] chars = str.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0:
          builder.append((char) (chars[i] ^ 0x51461));
          break;
        case 1:
          builder.append((char) (chars[i] ^ 0x59ed6a44));
          break;
        case 2:
          builder.append((char) (chars[i] ^ 0xe18f4b25));
          break;
        default:
          builder.append((char) ~chars[i]);
          break;
      }
    }
    return builder.toString();
  }
}
