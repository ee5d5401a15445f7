package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.i18n.inkstone.eclipse.localization.internal.Constants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * OptionalCombo shows either a choice among several items in a
 * <code>Combo</code>, or a single fixed item in a <code>Label</code>.
 */
public abstract class OptionalCombo {
  /** Get the current control. */
  public abstract Control getControl();

  /** Select an item in a <code>Combo</code>. If the current option is a
    * fixed <code>Label</code>, the call is ignored.
    */
  public void select(int newIndex) {
    // Do nothing for single item.
  }

  /** Get the current selection index. */
  public abstract int getSelection();

  /**
    * Creates a <code>Combo</code> if the number of items is more than one,
    * or a fixed <code>Label</code> if the items contain only one item.
    */
  public static OptionalCombo create(Composite container, String [] items) {
    // Exactly one item gives a fixed label. Zero items still give an empty Combo whose selection
    // is -1.
    if (items.length == 1) {
      return createWithSingleItem(container, items[0]);
    }
    return createWithMultiItems(container, items);
  }


  /** Creates a <code>Label</code> in the disabled color showing a message for an empty list. */
  public static OptionalCombo createWithEmptyList(Composite container, String message) {
    final Label label;

    label = new Label(container, SWT.WRAP);
    label.setText(message);
    // Requires UIUtils to be initialized before this is called.
    label.setForeground(UIUtils.getInstance().getColorForDisabledItem());
    return new OptionalCombo() {
      @Override
      public Control getControl() {
        return label;
      }

      @Override
      public int getSelection() {
        // -1 means nothing is selected, the same value Combo reports with no selection.
        return Constants.INVALID_INDEX;
      }
    };
  }

  /**
    * Creates a fixed <code>Label</code> of a single item.
    */
  public static OptionalCombo createWithSingleItem(Composite container,
      String singleItem) {
    final Label label;
    label = new Label(container, SWT.BORDER | SWT.WRAP);
    label.setText(singleItem);
    return new OptionalCombo() {
      @Override
      public Control getControl() {
        return label;
      }

      @Override
      public int getSelection() {
        // The single item is always the selection, at index 0.
        return 0;
      }
    };
  }

  private static OptionalCombo createWithMultiItems(Composite container, String[] items) {
    final Combo combo;

    // READ_ONLY keeps the user to the listed items, so the selection index always maps into items.
    combo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.setItems(items);
    return new OptionalCombo() {
      @Override
      public Control getControl() {
        return combo;
      }

      @Override
      public void select(int newIndex) {
        combo.select(newIndex);
      }

      @Override
      public int getSelection() {
        return combo.getSelectionIndex();
      }
    };
  }

  /**
   * Appends nullItem as the last entry and maps it to -1 in both directions. For example, with 3
   * items the null entry sits at index 3: select(-1) selects 3, and getSelection() turns 3 back
   * into -1.
   */
  public static OptionalCombo createWithListAndNullItem(Composite container, String[] items, String nullItem) {
    final Combo combo;

    combo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.setItems(items);
    combo.add(nullItem);

    final int itemCount = items.length;

    return new OptionalCombo() {
      @Override
      public Control getControl() {
        return combo;
      }

      @Override
      public void select(int newIndex) {
        if (newIndex == Constants.INVALID_INDEX) {
          combo.select(itemCount);
        } else {
          combo.select(newIndex);
        }
      }

      @Override
      public int getSelection() {
        int selection = combo.getSelectionIndex();
        // Other indices pass through unchanged, including -1 when nothing is selected.
        if (selection == itemCount) {
          return Constants.INVALID_INDEX;
        }
        return selection;
      }
    };


  }
}
