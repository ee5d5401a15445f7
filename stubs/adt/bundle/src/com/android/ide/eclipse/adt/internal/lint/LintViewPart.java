// Stand-in for Android Development Tools (ADT), which no registry serves: ADT's lint view is
// replaced by the Problems view, where the lint warnings show as markers.
package com.android.ide.eclipse.adt.internal.lint;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import java.util.List;

/**
 * Shows lint results.
 */
public class LintViewPart {

    /**
     * Opens the Problems view, which lists the lint markers of the given resources.
     */
    public static void show(List<? extends IResource> resources) {
        Display.getDefault().syncExec(() -> {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window != null && window.getActivePage() != null) {
                try {
                    window.getActivePage().showView(IPageLayout.ID_PROBLEM_VIEW);
                } catch (PartInitException e) {
                    // The results stay as markers on the files.
                }
            }
        });
    }
}
