package com.google.i18n.inkstone.eclipse.localization.internal;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Logging class to centralize the place to handle debug messages.
 */
public class PluginLog {
  
  /**
   * A final constant set to false, so branches guarded by it never run.
   */
  public static final boolean DEBUG = false;
  
  public static IStatus createStatus(int severity, int code, String message, Throwable exception) {
    // Every status carries this fixed plug-in id as its source.
    return new Status(severity, "com.google.i18n.inkstone.eclipse.LocalizationPlugin", code,
        message, exception);
  }

  /**
   * Logs a message into the eclipse error log.
   */
  public static void log(int severity, int code, String message, Throwable exception) {
    log(createStatus(severity, code, message, exception));
  }
  
  /**
   * Logs status into eclipse error log.
   */
  public static void log(IStatus status) {
    // Writes to the plug-in's Eclipse error log.
    LocalizationPlugin.getDefault().getLog().log(status);
  }
  
  /**
   * Logs an error message in the err log.
   * 
   * @param message  Error message to be logged.
   */
  public static void logError(String message) {
    logError(null, message);
  }

  public static void logError(String message, Object... args) {
    logError(null, message, args);
  }
  
  /**
   * Logs an error with default message.
   * 
   * @param exception  Exception to be logged.
   */
  public static void logError(Throwable exception) {
    logError(exception, "Unexpected Exception");
  }
  
  /**
   * Logs an error.
   * 
   * @param exception  Exception to be logged.
   * @param message   message to be logged.
   */
  public static void logError(Throwable exception, String message) {
    // The status code is always 0.
    log(IStatus.ERROR, 0, message, exception);
  }
  
  /**
   * Logs an error with a formatted message.
   * 
   * @param exception  Exception to be logged.
   * @param message   message to be logged.
   */
  public static void logError(Throwable exception, String message, Object... args) {
    // MessageFormat uses {0}-style placeholders and treats single quotes as escapes. For example,
    // "File {0}" with "a.xml" gives "File a.xml", and an unpaired apostrophe is dropped.
    message = MessageFormat.format(message, args);
    log(IStatus.ERROR, 0, message, exception);
  }
  
  /**
   * Logs a info message.
   * 
   * @param message message to be logged.
   */
  public static void logSimpleInfo(String message) {
    // No formatting is applied, so braces and quotes are logged as written.
    log(IStatus.INFO, 0, message, null);
  }
  
  public static void logInfo(String message) {
    // This still runs MessageFormat with no arguments, so quotes and braces are processed.
    logInfo(message, new Object[] {});
  }
  /**
   * Logs a info message.
   * 
   * @param message message to be logged.
   */
  public static void logInfo(String message, Object... args) {
    message = MessageFormat.format(message, args);
    log(IStatus.INFO, 0, message, null);
  }

  /**
   * Logs a warning message.
   * 
   * @param message message to be logged.
   */
  public static void logWarning(String message) {
    // The message is logged as written, without formatting.
    log(IStatus.WARNING, 0, message, null);
  }
  
  public static void logWarning(Throwable exception, String message) {
    log(IStatus.WARNING, 0, message, exception);
  }
  
  public static void logWarning(Throwable exception, String message, Object... args) {
    message = MessageFormat.format(message, args);
    log(IStatus.WARNING, 0, message, exception);
  }
}
