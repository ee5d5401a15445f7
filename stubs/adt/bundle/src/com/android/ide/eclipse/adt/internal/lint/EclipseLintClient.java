// Stand-in for Android Development Tools (ADT), which no registry serves: a client of the served
// lint library, built on its command-line client, that reports into the workspace.
package com.android.ide.eclipse.adt.internal.lint;

import com.android.tools.lint.LintCliClient;
import com.android.tools.lint.LintCliFlags;
import com.android.tools.lint.Warning;
import com.android.tools.lint.client.api.IssueRegistry;
import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Location;
import com.android.tools.lint.detector.api.Severity;
import com.android.tools.lint.detector.api.TextFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;

import java.util.List;

/**
 * Lint client for Eclipse resources. Each reported issue is kept as a node (when collecting is on)
 * and becomes a warning marker on its file.
 */
public class EclipseLintClient extends LintCliClient {
    /** Marker type of lint warnings. */
    public static final String MARKER_LINT = "com.android.ide.eclipse.adt.lintProblem";

    private boolean mCollectNodes;
    private boolean mFatal;

    /**
     * @param registry the issues to check
     * @param resources the projects or files to check (the lint job names them to lint)
     * @param document the document being edited, or null (lint reads the files)
     * @param fatalOnly not read; every issue is reported
     */
    public EclipseLintClient(IssueRegistry registry, List<? extends IResource> resources,
            IDocument document, boolean fatalOnly) {
        super(new LintCliFlags());
        mRegistry = registry;
    }

    /**
     * Sets whether reported issues are kept as nodes for {@link #getIssueNodes()}.
     */
    public void setCollectNodes(boolean collectNodes) {
        mCollectNodes = collectNodes;
    }

    /**
     * @return the reported issues, or null when nothing was reported (or nothing collected)
     */
    public List<Warning> getIssueNodes() {
        return !mCollectNodes || mWarnings.isEmpty() ? null : mWarnings;
    }

    /**
     * @return whether a fatal issue was reported
     */
    public boolean hasFatalErrors() {
        return mFatal;
    }

    @Override
    public void report(Context context, Issue issue, Severity severity, Location location,
            String message, TextFormat format) {
        if (severity == Severity.IGNORE) {
            return;
        }
        mFatal |= severity == Severity.FATAL;
        int before = mWarnings.size();
        super.report(context, issue, severity, location, message, format);
        if (mWarnings.size() == before) {
            return;
        }
        addMarker(mWarnings.get(mWarnings.size() - 1), format.convertTo(message, TextFormat.TEXT));
    }

    private void addMarker(Warning warning, String message) {
        if (warning.file == null) {
            return;
        }
        IFile[] files = ResourcesPlugin.getWorkspace().getRoot()
                .findFilesForLocationURI(warning.file.toURI());
        if (files.length == 0) {
            return;
        }
        try {
            IMarker marker = files[0].createMarker(MARKER_LINT);
            marker.setAttribute(IMarker.MESSAGE, message);
            marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
            marker.setAttribute(IMarker.LINE_NUMBER, warning.line + 1);
            marker.setAttribute("id", warning.issue.getId());
        } catch (CoreException e) {
            log(e, "Could not add a lint marker to %1$s", files[0]);
        }
    }
}
