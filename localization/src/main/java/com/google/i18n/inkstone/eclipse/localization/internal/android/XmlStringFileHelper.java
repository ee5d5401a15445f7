package com.google.i18n.inkstone.eclipse.localization.internal.android;

import com.google.common.collect.Maps;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the string resources of an Android values file.
 */
public class XmlStringFileHelper {

  /**
   * Returns the strings of a values file, from id to text. The map is empty when the file is
   * missing or doesn't parse.
   *
   * @param projectRelativePath path of the values file in the project, e.g. res/values/strings.xml
   */
  public Map<String, String> getResIdsForFile(IProject project, String projectRelativePath) {
    Map<String, String> ids = Maps.newHashMap();
    IFile file = project.getFile(projectRelativePath);
    if (!file.exists()) {
      return ids;
    }
    try (InputStream in = file.getContents(true)) {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
          .getDocumentElement();
      if (!ResourceConstants.ROOT_ELEMENT.equals(root.getNodeName())) {
        return ids;
      }
      NodeList children = root.getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);
        if (child.getNodeType() == Node.ELEMENT_NODE
            && ResourceConstants.STRING_ELEMENT.equals(child.getNodeName())) {
          Element string = (Element) child;
          ids.put(string.getAttribute(ResourceConstants.NAME_ATTR), string.getTextContent());
        }
      }
    } catch (Exception e) {
      PluginLog.logWarning(e, "Can not read string resources from {0}", file.getFullPath());
    }
    return ids;
  }
}
