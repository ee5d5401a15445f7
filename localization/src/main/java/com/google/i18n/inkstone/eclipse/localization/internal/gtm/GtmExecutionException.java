/*
 * Checked exception that the GTM adapter calls declare, carrying a message and optionally the
 * underlying cause.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.gtm;

/**
 * Checked exception thrown during GTM access.
 */
public class GtmExecutionException extends Exception {
  public GtmExecutionException(String message) {
    super(message);
  }
  
  public GtmExecutionException(String message, Throwable cause) {
    super(message, cause);
  }
}
