/*
 * Final page of the get-translation wizard; it lists what was downloaded in a tree. Each time the
 * page becomes visible it reads the previous StatusPage's downloaded map and rebuilds the tree.
 * Each locale becomes a top-level item labelled with its language name, with one child per file.
 */
package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.Constants;
import com.google.i18n.inkstone.eclipse.localization.internal.ServiceUtil;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.SuccessPage;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Successful page in get translation wizard.
 */
public class SuccessPageInGet extends SuccessPage {
  private Tree tree;

  protected SuccessPageInGet(String pageName) {
    super(pageName);
    setTitle(Constants.WIZARD_PAGE_TITLE_FOR_GET);
  }

  @Override
  public void createControl(Composite parent) {
    Composite container = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    container.setLayout(layout);
    CLabel success = new CLabel(container, SWT.NULL);
    Image img = getSuccessImage();
    success.setImage(img);
    success.setText(Constants.SUCCESS_IN_GET);
    
    // Shows the downloaded files
    tree = new Tree(container, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    GridData gd = new GridData(GridData.FILL_BOTH);
    tree.setLayoutData(gd);
    
    setControl(container);
    setPageComplete(true);
  }
  
  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    
    if (visible) {
      // The previous page must be a StatusPage whose downloaded map is non-null, which means its
      // run has already downloaded. removeAll stops repeated visits from duplicating items.
      StatusPage prev = (StatusPage) getWizard().getPreviousPage(this);
      Map<String, List<String>> downloaded = prev.getDownloaded();
      tree.removeAll();
      for (Map.Entry<String, List<String>> entry : downloaded.entrySet()) {
        TreeItem item = new TreeItem(tree, SWT.NONE);
        setItemData(item, entry.getKey(), entry.getValue());
      }
    }
  }
  
  /**
   * Labels the item through getLangLocale and adds the file strings as children in list order; an
   * empty list leaves the locale with no children.
   */
  private void setItemData(TreeItem item, String loc, List<String> files) {
    item.setText(ServiceUtil.getLangLocale(loc));
    for (String file : files) {
      TreeItem subItem = new TreeItem(item, SWT.NONE);
      subItem.setText(file);
    }
  }
}
