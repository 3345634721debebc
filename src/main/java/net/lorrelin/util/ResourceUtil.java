/*
 * Loads bytes, images and text from a resource path and caches successful results in one static
 * table keyed by path. With no path base the path goes to the system class loader, and otherwise
 * the base is prefixed to build a URL. readSource drains a stream into a byte array, and the icon
 * and text loaders wrap that array in an ImageIcon or a String. Because the base and the cache are
 * static, setPathBase affects every later lookup, but paths already cached keep returning their
 * earlier result.
 */
package net.lorrelin.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class ResourceUtil
{
  protected static String  pathBase = "";
  protected static Hashtable objectsHash = new Hashtable(); 

  public static String getPathBase()
  {
    return pathBase;
  }

  public static void  setPathBase(String base)
  {
    ResourceUtil.pathBase = base;
  }

  /**
   * Reads byte by byte into 2048-byte chunks until end of stream, then joins them. For example,
   * 5000 bytes give chunks of 2048, 2048 and 904, and the last copy takes 5000 - 4096 = 904. A
   * null stream gives null, and an empty one gives a zero-length array. On an IOException null
   * is returned. The stream is closed either way.
   */
  public static byte[] readSource(BufferedInputStream in)
  {
    final int BYTE_BUFFER_SIZE = 2048;
    final int BYTE_MASK        = 0xFF;

    ArrayList buffers = null;
    int numBuffers  = 0;
    int bufferIndex = 0;

    byte byteBuffer[] = null;
    int totalBytes    = 0;
    int bytesRead     = 0;

    if (in != null)
    {
      buffers      = new ArrayList();
      totalBytes   = 0;
      numBuffers   = 0;
      bytesRead    = 0;

      try
      {
        do
        {
          byteBuffer   = new byte[BYTE_BUFFER_SIZE];
          bytesRead    = BYTE_BUFFER_SIZE;
          bufferIndex  = 0;

          while (bufferIndex < BYTE_BUFFER_SIZE)
          {
            int ch = in.read();
            if (ch < 0)
            {
              bytesRead = bufferIndex;
              break;
            }
            byteBuffer[bufferIndex++] = (byte)(ch & BYTE_MASK);
          }

          // When the stream length is an exact multiple of 2048, one more chunk is read with
          // nothing in it, and this break discards it.
          if (bytesRead <= 0) break;
          buffers.add(byteBuffer);
          numBuffers++;
          totalBytes += bytesRead;
        }
        while (true);
      }
      catch (IOException e)
      {
	      System.out.println("ResourceUtil.readSource: " + e);
	      return null;
      }
      finally
      {
        // This also runs after the catch returns, so the stream is closed on error too. A failure
        // to close is only printed.
        try { in.close(); } catch (Exception e) {System.out.println(e);}
      }

      // join the filled chunks into one array of the exact total size
      byteBuffer  = new byte[totalBytes];
      bufferIndex = 0;
      bytesRead   = BYTE_BUFFER_SIZE;

      for (int i = 0; i < numBuffers; i++)
      {
        byte[] buffer = (byte[])buffers.get(i);

        if (i == (numBuffers-1)) bytesRead = totalBytes - bufferIndex;

        for (int j = 0; j < bytesRead; j++)
        {
          if (bufferIndex < totalBytes)
  	        byteBuffer[bufferIndex++] = buffer[j];
        }
      }
      buffers = null;
    }

    return byteBuffer;
  }

	public static byte[] readSource(InputStream in)
	{
		return readSource(new BufferedInputStream(in));
	}
  public static ImageIcon getResourceIcon(InputStream in)
  {
    ImageIcon img = null;
    if (in != null)
    {
      byte[] data = readSource(in);
      if (data != null) img = new ImageIcon(data);
    }
    return img;
  }

  /**
   * Without a base the path is passed to the system class loader. With one, pathBase + path must
   * form a valid URL, and any failure is printed and gives null.
   */
  protected static InputStream getInputStream(String path)
  {
    InputStream stream = null;

    if (pathBase == null || pathBase.length() == 0)
      stream = ClassLoader.getSystemResourceAsStream(path);
    else
    {
      try
      {
        path   = pathBase + path;
        URL url = new URL(path);
        stream = url.openStream();
      }
      catch (Exception e)
      {
      	System.out.println(e + "\r\n" +  path);
      }
    }
    return stream;
  }

  public static ImageIcon getResourceIcon(String path)
  {
    if (path == null || path.trim().length() == 0) return null;

    // Only non-null results are cached, so a path that fails is tried again on every call.
    ImageIcon img = (ImageIcon)objectsHash.get(path);
    if (img != null) return img;

    InputStream stream = getInputStream(path);
    if (stream == null)
    {
	    // If the first lookup fails, the path is looked up through the ImageIcon class, which is
	    // kept in imageIconClass. Class.getResourceAsStream resolves a path without a leading
	    // slash relative to that class's package.
	    stream = (imageIconClass == null? imageIconClass = load("[Ljavax.swing.ImageIcon;", false): imageIconClass).getResourceAsStream(path);
    }
    img = getResourceIcon(stream);
    if (img != null)
    {
      objectsHash.put(path, img);
    }
    return img;
  }

  public static String getResourceText(InputStream stream)
  {
    String source = null;
    if (stream != null)
    {
      byte[] data = readSource(stream);
      // The bytes are decoded with the platform default charset.
      if (data != null) source = new String(data);
    }
    return source;
  }

  public static String getResourceText(String path)
  {
    if (path == null || path.trim().length() == 0) return null;

    String source = (String)objectsHash.get(path);
    if (source != null) return source;

    // Unlike getResourceIcon, there is no class-based fallback when this stream is null.
    InputStream stream = getInputStream(path);

    source = getResourceText(stream);
    if (source != null)
    {
      objectsHash.put(path, source);
    }
    return source;
  }
	/**
	 * Loads the named class, and with resolve false returns its component type, so
	 * "[Ljavax.swing.ImageIcon;" gives the ImageIcon class. A ClassNotFoundException is rethrown
	 * as NoClassDefFoundError with the cause kept.
	 */
	static Class load(String name,boolean resolve)
	{
		try
		{
			Class type = Class.forName(name);
			if(!resolve)
				type = type.getComponentType();
			return type;
		}
		catch(ClassNotFoundException cnfe)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
		}
	}
	static Class	imageIconClass;
}
