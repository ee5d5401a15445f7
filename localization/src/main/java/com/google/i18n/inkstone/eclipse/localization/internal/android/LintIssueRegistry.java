/*
 * Limits Android lint to the four string-format checks of StringFormatDetector, so that only
 * format problems are reported for string files.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.android;

import com.android.tools.lint.checks.StringFormatDetector;
import com.android.tools.lint.client.api.IssueRegistry;
import com.android.tools.lint.detector.api.Issue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lint issues checked before string files are uploaded: those about string formats.
 */
public class LintIssueRegistry extends IssueRegistry {
  /**
   * Built once as an unmodifiable list, so every caller of getIssues shares it and none can alter
   * it.
   */
  private static final List<Issue> ISSUES = Collections.unmodifiableList(Arrays.asList(
      StringFormatDetector.INVALID,
      StringFormatDetector.ARG_COUNT,
      StringFormatDetector.ARG_TYPES,
      StringFormatDetector.POTENTIAL_PLURAL));

  @Override
  public List<Issue> getIssues() {
    return ISSUES;
  }
}
