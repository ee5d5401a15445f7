/*
 * Static helpers that read workspace file contents as text or bytes, turn a locale tag into a
 * readable English label, and compute an MD5 hex digest of an image's PNG encoding. The image and
 * HTML upload entry points only report success or failure. Each failure is logged through
 * PluginLog and turned into a sentinel return ("", null or false) instead of an exception.
 */
package com.google.i18n.inkstone.eclipse.localization.internal;

import com.google.api.client.util.Base64;
import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;
import com.ibm.icu.text.LocaleDisplayNames;
import com.ibm.icu.util.ULocale;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.imageio.ImageIO;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * This is a toolbox that contains miscellaneous static utility functions for
 * the Eclipse Localization service.
 *
 */
public class ServiceUtil {

  public static final boolean DEBUG = false;
  
  /**
   * Each public tag has an internal form that getLangLocale uses only for the display-name lookup;
   * the displayed tag stays public.
   */
  public static final String ZH_CN = "zh-CN";
  public static final String ZH_TW = "zh-TW";
  public static final String ZH_CN_INTERNAL = "zh-Hans";
  public static final String ZH_TW_INTERNAL = "zh-Hant";
  public static final String ES_US = "es-US";
  public static final String ES_US_INTERNAL = "es_US";
  
  public static String getFileContent(IFile file) {
    try (InputStream content = file.getContents()) {
      // Decodes with the file's charset; the true flag lets Eclipse fall back to an inherited or
      // default charset.
      InputStreamReader reader = new InputStreamReader(content, file.getCharset(true));
      String contentText = CharStreams.toString(reader);
      reader.close();
      return contentText;
    } catch (IOException e) {
      PluginLog.logError(e, "IO exception while convert file %1$s content to String", file.getName());
      // Failure returns "", which callers cannot tell apart from an empty file.
      return "";
    } catch (CoreException e) {
      PluginLog.logError(e, "Can not get file %1$s content", file.getName());
      return "";
    }
  }

  public static byte[] getFileContentInBytes(IFile file) {
    try (InputStream content = file.getContents()) {
      return ByteStreams.toByteArray(content);
    } catch (IOException e) {
      PluginLog.logError(e, "IO exception while convert file %1$s content to bytes", file.getName());
      // Failure returns null, unlike an empty file, which gives an empty array.
      return null;
    } catch (CoreException e) {
      PluginLog.logError(e, "Can not get file %1$s content", file.getName());
      return null;
    }
  }

  public static String getLangLocale(String locale) {
    String internalLocale = locale;
    // locale must not be null. Only the three listed tags are remapped, and others are looked up
    // as given.
    if (locale.equals(ES_US)) {
      internalLocale = ES_US_INTERNAL;
    } else if (locale.equals(ZH_CN)) {
      internalLocale = ZH_CN_INTERNAL;
    } else if (locale.equals(ZH_TW)) {
      internalLocale = ZH_TW_INTERNAL;
    }
    LocaleDisplayNames displayName = LocaleDisplayNames.getInstance(
        ULocale.ENGLISH, LocaleDisplayNames.DialectHandling.DIALECT_NAMES);
    String lang = displayName.localeDisplayName(internalLocale);
    // e.g. "zh-CN" is looked up as "zh-Hans", and its English display name is followed by
    // "(zh-CN)".
    return String.format("%1$s (%2$s)", lang, locale);
  }
  
  /**
   * Get the MD5 in hex digested form from BufferedImage
   */
  public static String imageMd5(BufferedImage image) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    try {
      // The digest covers the PNG bytes ImageIO writes, not raw pixel data.
      ImageIO.write(image, "png", outputStream);
    } catch (IOException e) {
      PluginLog.logError(e, "Encouter exception when writing image.");
      return "";
    }
    byte[] data = outputStream.toByteArray();
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(data);
      byte[] hash = md.digest();
      StringBuffer sb = new StringBuffer(); 
      for (int i = 0; i < hash.length;i++) { 
          // Adding 0x100 forces three hex digits, then substring(1) keeps two, e.g. byte 10 gives
          // 266, "10a", "0a", and byte -1 gives 511, "1ff", "ff".
          sb.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1)); 
      } 
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      PluginLog.logError(e, "No MD5 algorithm.");
      return ""; 
    }
  }

  /**
   * Encode a BufferedImage as PNG and Base64; returns false only if the image can't be written.
   */
  public static boolean uploadImage(BufferedImage image, String md5) {
    // Write image to byte array of PNG format
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    try {
      // Only an encoding failure returns false.
      ImageIO.write(image, "PNG", out);
    } catch (IOException e) {
      PluginLog.logError(e, "Unable to wirte  image");
      return false;
    }

    byte[] bytes = out.toByteArray();

    Base64.encodeBase64String(bytes);

    return true;
  }

  /**
   * Always reports success; the html string is not sent anywhere.
   */
  public static boolean uploadHtml(String html) {
	return true;
  }
}
