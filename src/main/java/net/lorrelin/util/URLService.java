/*
 * Fetches the body of a URL as bytes or as default-charset text, and sends HTTP POST bodies either
 * as raw octet-stream bytes or as one URL-encoded form field. Each call opens its own connection
 * and shares no state with other calls. Failures are printed to standard output rather than
 * thrown, and show up only in the return value: null, or an empty or partial string.
 */
package net.lorrelin.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class URLService {

  /**
   * receive source
   * @param url - source 
   * @return - source text / byte 
   */
  public static byte[] getBytes(String url) {
    // A null URL yields null and no connection is attempted. A malformed URL or a read failure
    // below also yields null, after the exception is printed.
    if (url == null) { 
      return null;
    }
    try {
      return ResourceUtil.readSource(new URL(url).openStream());
    } catch (MalformedURLException e) {
      System.out.println(e);
    } catch (IOException e) {
      System.out.println(e);
    }
    return null;
  }
  public static String getString(String url) {
    byte [] source = getBytes(url); 
    if (source == null) {
      return null;
    }
    // Decodes with the platform default charset, so non-ASCII text can come out differently on
    // different machines.
    return new String(source);
  }

  /**
   * write byte sequence to remote source 
   * @param url - target source 
   * @param content - byte sequence to write to 
   */
  public static void httpPost(String url, byte[] content) {
    // Returns silently on null. Any failure while connecting, writing or reading is printed and
    // swallowed, so the caller cannot tell whether the post succeeded.
    if (url == null) {
      return;
    }
    try {
      URLConnection urlConnection = new URL(url).openConnection();
      
      urlConnection.setDoOutput(true);
      urlConnection.setDoInput(true);
      urlConnection.setUseCaches(false);
      urlConnection.setRequestProperty(
        "Content-type", 
        "application/octet-stream");
      urlConnection.setRequestProperty(
        "Content-length", 
        String.valueOf(content.length));
      urlConnection.setRequestProperty(
        "User-agent", 
        "LorreLin");
      
      DataOutputStream http_out = 
        new DataOutputStream(urlConnection.getOutputStream());
      try {
        http_out.write(content);
      } finally {
        http_out.close();
      }
      
      // drain the response
      DataInputStream http_in = 
        new DataInputStream(urlConnection.getInputStream());
      try {
        int nextChar;
        // The response body is read byte by byte and discarded, so the exchange with the server
        // completes before the method returns.
        while((nextChar = http_in.read()) >= 0) {}
      } finally {
        http_in.close();
      }
      
    } catch (Exception e) {
      System.out.println(e);
    }
  }
  public static String httpPost(String url, String filedName, String content) {
    if(url == null) {
      return "";
    }
    String result = "";
    StringBuffer docOut = new StringBuffer();
      try {
        // The body is fieldName=encoded content; for example, field q with content a b gives
        // q=a+b. The one-argument URLEncoder.encode uses the platform default charset.
        String writeStr = filedName +'='+ URLEncoder.encode(content);
        // The character count also serves as the byte count because writeBytes below writes one
        // byte per char; "q=a+b" gives a length of 5.
        String length = String.valueOf(writeStr.length());
        URLConnection urlConnection = new URL(url).openConnection();
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setAllowUserInteraction(false);
        urlConnection.setRequestProperty(
          "Content-type", 
          "application/x-www-form-urlencoded");
        urlConnection.setRequestProperty(
          "Content-length", 
          length);
        urlConnection.setRequestProperty(
          "User-agent", 
          "LorreLin");
        DataOutputStream http_out = 
          new DataOutputStream(urlConnection.getOutputStream());
        try {
          http_out.writeBytes(writeStr);
          http_out.flush();
        } finally {
          http_out.close();
        }
        InputStreamReader http_in = 
          new InputStreamReader(urlConnection.getInputStream());        
        try {
          int nextChar;
          while((nextChar = http_in.read()) >= 0) {
            // Decoded with the platform default charset, as getString and URLEncoder.encode do.
            docOut.append((char)nextChar);
          }
        } finally {
          http_in.close();
        }

      } catch (Exception e) {
        System.out.println(e);
      }
      // This line is also reached after an exception, so the caller gets whatever text arrived
      // before the failure, which may be empty.
      result = docOut.toString();
    return result;
  }
}
