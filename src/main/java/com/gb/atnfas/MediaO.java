/*
 * Carries three public media values (a size string, an int and a type string) through Android
 * Parcel marshalling and Java serialization. writeToParcel writes them as string, int, string, and
 * CREATOR hands the incoming Parcel to the private constructor, which reads them back in that same
 * order, so the write and read sides must change together. toString joins the three values with
 * labels that decodeString unmasks at run time.
 */
package com.gb.atnfas;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaO implements Parcelable, Serializable {

  /**
   * Android's Parcel looks up this static CREATOR field to rebuild MediaO objects:
   * createFromParcel delegates to the private constructor, and newArray returns an array of the
   * requested size whose slots start as null.
   */
  public static final Parcelable.Creator<MediaO> CREATOR =
    new Parcelable.Creator<MediaO>() {
      // Unmasks each byte of an int with a fixed XOR value
      private static int decodeInt2(int value){
          final int[] bytes=new int[4];
          bytes[3]=(value >> 24) & 0xFF;
          bytes[2]=(value >> 16) & 0xFF;
          bytes[1]=(value >> 8) & 0xFF;
          bytes[0]=value & 0xFF;
          final int[] masked=new int[4];
          for (int index = 0; index < bytes.length; index++) {
              masked[index]=bytes[index] ^ 0x812DD647;
          }
          value=(masked[3] & 0xFF) << 24 | (masked[2] & 0xFF) << 16 |
                  (masked[1] & 0xFF) << 8 | masked[0] & 0xFF;
          return value;
      }

      // Unmasks a string, the mask depending on the character position
      private static String decodeString2(String text){
          final StringBuilder sb = new StringBuilder();
          final char[] chars = text.toCharArray();
          for (int index = 0; index < chars.length; index++) {
              final int position = index % 4;
              if (position == 0) {
                  sb.append((char) (chars[index] ^ 0x48053));
              } else if (position == 1) {
                  sb.append((char) (chars[index] ^ 0x588E0B28));
              } else if (position == 2) {
                  sb.append((char) (chars[index] ^ 0xED78467E));
              } else {
                  sb.append((char) ~chars[index]);
              }
          }
          return sb.toString();
      }

public MediaO createFromParcel(Parcel in) {
          return new MediaO(in);
      }
public MediaO[] newArray(int size) {
          return new MediaO[size];
      }
    };
  public String media_size;
  public int media_key_from;
  public String media_type;

  /**
   * Leaves both strings null and media_key_from at 0 until a caller assigns them; code that builds
   * an instance field by field starts here.
   */
  public MediaO() {
      super();
  }

  /**
   * Reads in the exact order writeToParcel writes (string, int, string); reading in any other
   * order would shift every value and misread the Parcel.
   */
  private MediaO(Parcel in) {
      this.media_size = in.readString();
      this.media_key_from = in.readInt();
      this.media_type = in.readString();
  }

  // Unmasks each byte of an int with a fixed XOR value
  private static int decodeInt(int value){
      final int[] bytes=new int[4];
      bytes[3]=(value >> 24) & 0xFF;
      bytes[2]=(value >> 16) & 0xFF;
      bytes[1]=(value >> 8) & 0xFF;
      bytes[0]=value & 0xFF;
      final int[] masked=new int[4];
      for (int index = 0; index < bytes.length; index++) {
          masked[index]=bytes[index] ^ 0xF39E2896;
      }
      value=(masked[3] & 0xFF) << 24 | (masked[2] & 0xFF) << 16 |
              (masked[1] & 0xFF) << 8 | masked[0] & 0xFF;
      return value;
  }

  // Unmasks a string, the mask depending on the character position
  private static String decodeString(String text){
      final StringBuilder sb = new StringBuilder();
      final char[] chars = text.toCharArray();
      for (int index = 0; index < chars.length; index++) {
          // Positions cycle 0, 1, 2, 3: the first three each pick their own XOR mask and the
          // fourth inverts every bit. Casting to char keeps only the low 16 bits of each mask, and
          // XOR and inversion each undo themselves, so running the method on its own output
          // returns the original text.
          final int position = index % 4;
          if (position == 0) {
              sb.append((char) (chars[index] ^ 0x3B039));
          } else if (position == 1) {
              sb.append((char) (chars[index] ^ 0x58463027));
          } else if (position == 2) {
              sb.append((char) (chars[index] ^ 0xE8E2135F));
          } else {
              sb.append((char) ~chars[index]);
          }
      }
      return sb.toString();
  }

  /**
   * Returns 0 because none of the written values is a file descriptor.
   */
  public int describeContents() {
      return 0;
  }
  /**
   * Concatenates three run-time-unmasked labels with media_size, media_key_from and media_type, in
   * that order. intern() makes equal labels share one pooled String, and string concatenation
   * renders a null field as "null".
   */
  public String toString() {
      return decodeString("").intern() + media_size + "" +
          decodeString("").intern() + media_key_from + decodeString("").intern() +
          media_type + "";
  }
  /**
   * Writes string, int, string; this sequence is the contract the private Parcel constructor reads
   * back, so adding a field means adding it at the same place on both sides.
   */
  public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(media_size);
      dest.writeInt(media_key_from);
      dest.writeString(media_type);
  }

}
