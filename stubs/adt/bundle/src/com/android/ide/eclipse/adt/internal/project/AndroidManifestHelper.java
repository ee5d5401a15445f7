// Stand-in for Android Development Tools (ADT), which no registry serves: reads a project's
// manifest with the served sdk-common's manifest parser.
package com.android.ide.eclipse.adt.internal.project;

import com.android.ide.common.xml.AndroidManifestParser;
import com.android.ide.common.xml.ManifestData;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

import java.io.InputStream;

/**
 * Reads the AndroidManifest.xml of a project.
 */
public class AndroidManifestHelper {
    private static final String MANIFEST = "AndroidManifest.xml";

    /**
     * @return the data of the project's manifest, or null when the project has none or it does not
     *     parse
     */
    public static ManifestData parseForData(IProject project) {
        IFile manifest = project.getFile(MANIFEST);
        if (!manifest.exists()) {
            return null;
        }
        try (InputStream in = manifest.getContents(true)) {
            return AndroidManifestParser.parse(in);
        } catch (Exception e) {
            return null;
        }
    }
}
