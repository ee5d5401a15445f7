// Stand-in for Android Development Tools (ADT), which no registry serves: the SDK's view of the
// workspace's Android projects.
package com.android.ide.eclipse.adt.internal.sdk;

import org.eclipse.core.resources.IProject;

/**
 * Gives the state of Android projects.
 */
public class Sdk {

    /**
     * @return the state read from the project's project.properties
     */
    public static ProjectState getProjectState(IProject project) {
        return new ProjectState(project);
    }
}
