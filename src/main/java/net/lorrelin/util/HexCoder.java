/*
 * Converts bytes to and from upper-case hexadecimal, two ASCII digit bytes per byte with the high
 * nibble first. encodeC deflates before hex encoding, and decodeC hex-decodes before inflating, so
 * each reverses the other. Null input is returned unchanged by every transform.
 */
package net.lorrelin.util;

import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class HexCoder
{
/////////////////////////////////////////////////////
  protected static final int MASK = 0x0F;
  protected int codingShift = (int) '0';
/////////////////////////////////////////////////////
  public byte[] compress(byte[] inpBuffer)
  {
    if( inpBuffer == null)
    {
      return inpBuffer;
    }
    // The output buffer starts at the input length and grows until deflate has finished.
    byte[] buf = new byte[inpBuffer.length];
    Deflater deCompresser = new Deflater();
    deCompresser.setInput(inpBuffer);
    // finish is called before the loop so deflate flushes all input and eventually reports
    // finished.
    deCompresser.finish();
    int len = 0;
    while (!deCompresser.finished())
    {
      if (len == buf.length)
      {
        // Grows to 2n+16; the +16 makes room even when the buffer starts empty, as with an empty
        // input (0*2+16 = 16).
        buf = Arrays.copyOf(buf, buf.length * 2 + 16);
      }
      len += deCompresser.deflate(buf, len, buf.length - len);
    }
    deCompresser.end();
    byte[] out = new byte[len];
    // The result is trimmed to the bytes actually produced.
    System.arraycopy(buf, 0, out, 0, len);
    return out;
  }
/////////////////////////////////////////////////////
  public byte[] decompress(byte[] inpBuffer)
  {
    if( inpBuffer == null)
    {
      return inpBuffer;
    }
    // The output buffer starts at twice the input size and grows until inflate has finished.
    int len = inpBuffer.length * 2;
    byte[] buf = new byte[len];
    Inflater compresser = new Inflater();
    compresser.setInput(inpBuffer);
    len = 0;
    try
    {
      // Also stops when more input or a preset dictionary is needed, so truncated data returns
      // what was inflated so far without error; an empty input returns an empty array.
      while (!compresser.finished() && !compresser.needsInput() && !compresser.needsDictionary())
      {
        if (len == buf.length)
        {
          buf = Arrays.copyOf(buf, buf.length * 2 + 16);
        }
        len += compresser.inflate(buf, len, buf.length - len);
      }
    }
    catch (Exception e0)
    {
      // Corrupt data surfaces as IllegalArgumentException wrapping the DataFormatException.
      throw new IllegalArgumentException(e0);
    }
    finally
    {
      // Releases the inflater's native memory on both the normal and the error path.
      compresser.end();
    }
    byte[] out = new byte[len];
    System.arraycopy(buf, 0, out, 0, len);
    return out;
  }
/////////////////////////////////////////////////////
  /**Encode the low nibble as an upper-case hex digit*/
  protected byte ec(int aByte)
  {
    int val = aByte & MASK;
    // Values 10 to 15 map to 'A' to 'F', so 11 becomes 'B'.
    if (val > 9)
    {
      val = val + 'A' - 10;
    }
    else
    {
      val = val + '0';
    }
    return (byte) val;
  }
/////////////////////////////////////////////////////
  /**Decode an upper-case hex digit into a nibble*/
  protected byte dc(int aByte)
  {
    // For 'B' (66): 66-48 = 18, above 9, so 18+48-65+10 = 11. Lower-case letters also come out
    // right through the mask: 'b' gives 43, and 43 & 15 = 11.
    int val = aByte - '0';
    if (val > 9)
    {
      val = val + '0' - 'A' + 10;
    }
    return (byte) (val & MASK);
  }
/////////////////////////////////////////////////////
  public byte[] encode(byte[] inpBuffer)
  {
    if( inpBuffer == null)
    {
      return inpBuffer;
    }
    int inpLen = inpBuffer.length;
    if( inpLen == 0)
    {
      // An empty array is returned as is.
      return inpBuffer;
    }
    int outLen = inpLen + inpLen;
    byte[] out = new byte[outLen];
    int i;
    int pos = 0;
    for( i=0; i<inpLen; i++)
    {
      int aByte = inpBuffer[i];
      // Java sign-extends the byte, but ec masks to four bits, so -1 (0xFF) still encodes as "FF".
      out[pos++] = ec(aByte >> 4);
      out[pos++] = ec(aByte);
    }
    return out;
  }
/////////////////////////////////////////////////////
  public byte[] decode(byte[] inpBuffer)
  {
    if( inpBuffer == null)
    {
      return inpBuffer;
    }
    int inpLen = inpBuffer.length;
    // Zero or one byte is returned unchanged, so a single digit comes back as itself, not decoded.
    if( inpLen <= 1)
    {
      return inpBuffer;
    }
    // An odd length drops the last digit: "ABC" decodes to the single byte 0xAB.
    int outLen = inpLen / 2;
    byte[] out = new byte[outLen];
    int i;
    int pos = 0;
    for( i=0; i<outLen; i++)
    {
      int aByte = dc(inpBuffer[pos++]) << 4;
      // "FF" gives 240+15 = 255, which the cast stores as -1.
      out[i] = (byte) (aByte + dc(inpBuffer[pos++]));
    }
    return out;
  }
/////////////////////////////////////////////////////
  public byte[] encodeC(byte[] inpBuffer)
  {
    return encode(compress(inpBuffer));
  }
/////////////////////////////////////////////////////
  public byte[] decodeC(byte[] inpBuffer)
  {
    return decompress(decode(inpBuffer));
  }
/////////////////////////////////////////////////////
  public HexCoder()
  {
  }
/////////////////////////////////////////////////////
  public HexCoder(int lowBound)
  {
    codingShift = lowBound;
  }
}
