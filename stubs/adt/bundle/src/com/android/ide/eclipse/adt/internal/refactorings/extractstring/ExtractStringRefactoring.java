// Stand-in for Android Development Tools (ADT), which no registry serves: its Extract Android
// String refactoring.
package com.android.ide.eclipse.adt.internal.refactorings.extractstring;

import com.android.ide.common.xml.ManifestData;
import com.android.ide.eclipse.adt.internal.project.AndroidManifestHelper;

import org.eclipse.core.filebuffers.FileBuffers;
import org.eclipse.core.filebuffers.ITextFileBufferManager;
import org.eclipse.core.filebuffers.LocationKind;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.NodeFinder;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.TextFileChange;
import org.eclipse.text.edits.ReplaceEdit;
import org.eclipse.ui.IEditorPart;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Replaces the selected string with a reference to a new string resource, and adds that string
 * to the target values file. In an XML file the attribute value becomes {@code @string/<id>}; in a
 * Java file the literal becomes {@code R.string.<id>} where it is a resource id argument, else
 * {@code getString(R.string.<id>)}.
 */
public class ExtractStringRefactoring extends Refactoring {
    private static final Pattern RESOURCE_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

    private final IFile mFile;
    private final ITextSelection mSelection;
    private String mNewStringId;
    private String mNewStringValue;
    private String mTargetFile = "/res/values/strings.xml";

    /**
     * @param file the file holding the string
     * @param editor the editor the file is open in, or null; the change goes through the file's
     *     buffer, which the editor shares
     * @param selection the string's range in the file
     */
    public ExtractStringRefactoring(IFile file, IEditorPart editor, ITextSelection selection) {
        mFile = file;
        mSelection = selection;
    }

    public void setNewStringId(String newStringId) {
        mNewStringId = newStringId;
    }

    public void setNewStringValue(String newStringValue) {
        mNewStringValue = newStringValue;
    }

    /** Not read: only the selected literal is replaced. */
    public void setReplaceAllJava(boolean replaceAllJava) {
    }

    /** Not read: only the selected attribute value is replaced. */
    public void setReplaceAllXml(boolean replaceAllXml) {
    }

    /** Sets the project-relative path of the values file that gets the string. */
    public void setTargetFile(String targetFile) {
        mTargetFile = targetFile;
    }

    @Override
    public String getName() {
        return "Extract Android String";
    }

    @Override
    public RefactoringStatus checkInitialConditions(IProgressMonitor pm) {
        if (mSelection == null || mSelection.getOffset() < 0 || mSelection.getLength() <= 0) {
            return RefactoringStatus.createFatalErrorStatus("Select the string to extract.");
        }
        if (mFile == null || !mFile.exists()) {
            return RefactoringStatus.createFatalErrorStatus("The file to extract from is missing.");
        }
        return new RefactoringStatus();
    }

    @Override
    public RefactoringStatus checkFinalConditions(IProgressMonitor pm) throws CoreException {
        if (mNewStringId == null || !RESOURCE_NAME.matcher(mNewStringId).matches()) {
            return RefactoringStatus.createFatalErrorStatus(
                    "'" + mNewStringId + "' is not a valid string id.");
        }
        if (mNewStringValue == null) {
            return RefactoringStatus.createFatalErrorStatus("The string has no value.");
        }
        String existing = findString(getTargetFile(), mNewStringId);
        if (existing != null && !existing.equals(escape(mNewStringValue))) {
            return RefactoringStatus.createFatalErrorStatus(String.format(
                    "The id '%1$s' already holds another string in %2$s.", mNewStringId,
                    mTargetFile));
        }
        return new RefactoringStatus();
    }

    @Override
    public Change createChange(IProgressMonitor pm) throws CoreException {
        CompositeChange change = new CompositeChange(getName());
        String content = readDocument(mFile);
        int offset = mSelection.getOffset();
        String selected = content.substring(offset, offset + mSelection.getLength());
        boolean xml = "xml".equalsIgnoreCase(mFile.getFileExtension());

        String replacement;
        if (xml) {
            replacement = "@string/" + mNewStringId;
        } else {
            String r = getRClass(content);
            replacement = isResourceIdArgument(offset, mSelection.getLength())
                    ? r + ".string." + mNewStringId
                    : "getString(" + r + ".string." + mNewStringId + ")";
        }

        TextFileChange sourceChange = new TextFileChange(mFile.getName(), mFile);
        sourceChange.setEdit(new ReplaceEdit(offset, selected.length(), replacement));
        change.add(sourceChange);

        IFile target = getTargetFile();
        if (findString(target, mNewStringId) == null) {
            change.add(new AddStringChange(target, mNewStringId, escape(mNewStringValue)));
        }
        return change;
    }

    private IFile getTargetFile() {
        return mFile.getProject().getFile(mTargetFile);
    }

    /** The R class to name: qualified when the file is outside the manifest's package. */
    private String getRClass(String content) {
        ManifestData manifest = AndroidManifestHelper.parseForData(mFile.getProject());
        if (manifest == null || manifest.getPackage() == null) {
            return "R";
        }
        Matcher matcher = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE)
                .matcher(content);
        boolean samePackage = matcher.find() && matcher.group(1).equals(manifest.getPackage());
        return samePackage ? "R" : manifest.getPackage() + ".R";
    }

    /**
     * Whether the literal is an argument of a method that has an overload taking an int (a
     * resource id) at the same position.
     */
    private boolean isResourceIdArgument(int offset, int length) {
        ICompilationUnit unit = JavaCore.createCompilationUnitFrom(mFile);
        ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
        parser.setSource(unit);
        parser.setResolveBindings(true);
        CompilationUnit root = (CompilationUnit) parser.createAST(null);
        ASTNode node = NodeFinder.perform(root, offset, length);
        if (!(node instanceof StringLiteral) || !(node.getParent() instanceof MethodInvocation)) {
            return false;
        }
        MethodInvocation call = (MethodInvocation) node.getParent();
        int index = call.arguments().indexOf(node);
        IMethodBinding method = call.resolveMethodBinding();
        if (index < 0 || method == null) {
            return false;
        }
        for (ITypeBinding type = method.getDeclaringClass(); type != null;
                type = type.getSuperclass()) {
            for (IMethodBinding other : type.getDeclaredMethods()) {
                ITypeBinding[] parameters = other.getParameterTypes();
                if (other.getName().equals(method.getName())
                        && parameters.length == method.getParameterTypes().length
                        && "int".equals(parameters[index].getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The file's text as its editor holds it, unsaved changes included. */
    private static String readDocument(IFile file) throws CoreException {
        ITextFileBufferManager manager = FileBuffers.getTextFileBufferManager();
        manager.connect(file.getFullPath(), LocationKind.IFILE, null);
        try {
            return manager.getTextFileBuffer(file.getFullPath(), LocationKind.IFILE)
                    .getDocument().get();
        } finally {
            manager.disconnect(file.getFullPath(), LocationKind.IFILE, null);
        }
    }

    /**
     * @return the text of the string with the given id in the values file, or null when there is
     *     none
     */
    private static String findString(IFile valuesFile, String id) throws CoreException {
        if (!valuesFile.exists()) {
            return null;
        }
        try {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(valuesFile.getContents(true)).getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element string = (Element) strings.item(i);
                if (id.equals(string.getAttribute("name"))) {
                    return string.getTextContent();
                }
            }
        } catch (Exception e) {
            // A values file that doesn't parse holds no strings.
        }
        return null;
    }

    /** Escapes a value for a string resource. */
    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("&", "&amp;").replace("<", "&lt;");
    }

    /**
     * Adds one string element to a values file, creating the file with a resources root when it is
     * missing.
     */
    private static class AddStringChange extends Change {
        private final IFile mTarget;
        private final String mId;
        private final String mValue;

        AddStringChange(IFile target, String id, String value) {
            mTarget = target;
            mId = id;
            mValue = value;
        }

        @Override
        public String getName() {
            return "Add string " + mId + " to " + mTarget.getProjectRelativePath();
        }

        @Override
        public void initializeValidationData(IProgressMonitor pm) {
        }

        @Override
        public RefactoringStatus isValid(IProgressMonitor pm) {
            return new RefactoringStatus();
        }

        @Override
        public Change perform(IProgressMonitor pm) throws CoreException {
            String element = String.format("    <string name=\"%1$s\">%2$s</string>\n", mId, mValue);
            if (mTarget.exists()) {
                String content = readDocument(mTarget);
                int end = content.lastIndexOf("</resources>");
                if (end >= 0) {
                    content = content.substring(0, end) + element + content.substring(end);
                } else {
                    content = content.replaceFirst("<resources\\s*/>",
                            Matcher.quoteReplacement("<resources>\n" + element + "</resources>"));
                }
                mTarget.setContents(new ByteArrayInputStream(
                        content.getBytes(StandardCharsets.UTF_8)), true, true, pm);
            } else {
                createFolders(mTarget.getParent(), pm);
                String content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                        + element + "</resources>\n";
                mTarget.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)),
                        true, pm);
            }
            return null;
        }

        private static void createFolders(IResource folder, IProgressMonitor pm)
                throws CoreException {
            if (folder instanceof IFolder && !folder.exists()) {
                createFolders(folder.getParent(), pm);
                ((IFolder) folder).create(true, true, pm);
            }
        }

        @Override
        public Object getModifiedElement() {
            return mTarget;
        }
    }
}
