// Stand-in for Android Development Tools (ADT), which no registry serves: builds projects with the
// workspace's builders and reads their error markers.
package com.android.ide.eclipse.adt.internal.project;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Build helpers for Android projects.
 */
public class ProjectHelper {

    /**
     * Builds the project incrementally with the builders it is configured with.
     */
    public static void doFullIncrementalDebugBuild(IProject project, IProgressMonitor monitor)
            throws CoreException {
        project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, monitor);
    }

    /**
     * @return whether the project, or with {@code includeReferencedProjects} one of the projects it
     *     references, carries an error marker
     */
    public static boolean hasError(IProject project, boolean includeReferencedProjects)
            throws CoreException {
        if (hasErrorMarker(project)) {
            return true;
        }
        if (includeReferencedProjects) {
            for (IProject referenced : project.getReferencedProjects()) {
                if (referenced.isOpen() && hasErrorMarker(referenced)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasErrorMarker(IProject project) throws CoreException {
        return project.findMaxProblemSeverity(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE)
                == IMarker.SEVERITY_ERROR;
    }
}
