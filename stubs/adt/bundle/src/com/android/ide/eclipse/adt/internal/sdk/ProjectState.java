// Stand-in for Android Development Tools (ADT), which no registry serves: the state of an Android
// project, read from its project.properties.
package com.android.ide.eclipse.adt.internal.sdk;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Whether a project is a library, and the library projects it uses, as its project.properties
 * says ({@code android.library=true}, {@code android.library.reference.N=<relative path>}).
 */
public class ProjectState {
    private static final String PROPERTIES = "project.properties";
    private static final String LIBRARY = "android.library";
    private static final String LIBRARY_REFERENCE = "android.library.reference.";

    private final IProject mProject;
    private final Properties mProperties = new Properties();

    ProjectState(IProject project) {
        mProject = project;
        IFile file = project.getFile(PROPERTIES);
        if (file.exists()) {
            try (InputStream in = file.getContents(true)) {
                mProperties.load(in);
            } catch (Exception e) {
                // A project.properties that can't be read counts as empty.
            }
        }
    }

    public IProject getProject() {
        return mProject;
    }

    public boolean isLibrary() {
        return Boolean.parseBoolean(mProperties.getProperty(LIBRARY, "false").trim());
    }

    /**
     * @return the referenced libraries in the order of their numbers; a reference that names no
     *     workspace project is left out
     */
    public List<LibraryState> getLibraries() {
        List<LibraryState> libraries = new ArrayList<LibraryState>();
        IPath location = mProject.getLocation();
        for (int i = 1; location != null; i++) {
            String path = mProperties.getProperty(LIBRARY_REFERENCE + i);
            if (path == null) {
                break;
            }
            IContainer container = ResourcesPlugin.getWorkspace().getRoot()
                    .getContainerForLocation(location.append(path.trim()));
            if (container instanceof IProject) {
                libraries.add(new LibraryState(new ProjectState((IProject) container)));
            }
        }
        return libraries;
    }

    /**
     * A library referenced by a project.
     */
    public static class LibraryState {
        private final ProjectState mProjectState;

        LibraryState(ProjectState projectState) {
            mProjectState = projectState;
        }

        public ProjectState getProjectState() {
            return mProjectState;
        }
    }
}
