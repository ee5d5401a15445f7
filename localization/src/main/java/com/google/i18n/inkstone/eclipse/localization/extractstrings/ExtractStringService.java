/*
 * Keeps an ordered list of extraction providers and routes each file to the first provider that
 * accepts it. findHardcodedStrings walks a resource tree, asks each matching provider for string
 * positions and keeps only those flagged as hardcoded. canExtract, generateStringId and extract
 * all use the same lookup. A file that no provider supports therefore cannot be extracted and gets
 * a null id.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.common.collect.Lists;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Service for extracting strings.
 */
public class ExtractStringService {

  private final List<IExtractProvider> providers;

  public ExtractStringService() {
    providers = Lists.newArrayList();
  }

  public void registerProvider(IExtractProvider provider) {
    // Order matters: when several providers accept a file, the one registered first is used.
    providers.add(provider);
  }

  public List<StringPosition> findHardcodedStrings(IResource resource) {
    final List<StringPosition> retVal = Lists.newArrayList();
    try {
      // The visitor returns true for every resource so the walk descends into all folders; files
      // without a provider are passed over.
      resource.accept(new IResourceVisitor() {
        public boolean visit(IResource resource) {
          if (resource instanceof IFile) {
            IFile file = (IFile) resource;
            IExtractProvider provider = findProvider(file);
            if (provider != null) {
              for (StringPosition position : provider.findHardcodedStrings(file)) {
                if (position.isHardcoded()) {
                  // Positions the provider returns that are not flagged hardcoded are dropped
                  // here.
                  retVal.add(position);
                }
              }
            }
          }
          return true;
        }
      });
    } catch (CoreException e) {
      // Assume there are no problems.
    }
    return retVal;
  }

  public void extract(StringPosition hardcodedString, String id)
      throws ExtractionException {
    // Checked again here so that a direct caller gets an ExtractionException instead of reaching a
    // null provider.
    if (!canExtract(hardcodedString)) {
      throw new ExtractionException(String.format(
          "The string '%1$s' cannot be extracted.", hardcodedString.getText()));
    }

    IExtractProvider provider = findProvider(hardcodedString.getFile());
    provider.extract(hardcodedString, id);
  }

  public boolean canExtract(StringPosition hardcodedString) {
    return hardcodedString.canBeExtracted() && findProvider(hardcodedString.getFile()) != null;
  }

  public String generateStringId(StringPosition hardcodedString) {
    IExtractProvider provider = findProvider(hardcodedString.getFile());
    // Null means no registered provider accepts the file.
    if (provider == null) {
      return null;
    }
    return provider.generateStringId(hardcodedString);
  }

  private IExtractProvider findProvider(IFile file) {
    for (IExtractProvider provider : providers) {
      if (provider.isSupportedFile(file)) {
        return provider;
      }
    }
    return null;
  }
}
