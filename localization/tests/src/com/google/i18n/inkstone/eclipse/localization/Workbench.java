package com.google.i18n.inkstone.eclipse.localization;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.navigator.CommonNavigator;

/**
 * Drives the workbench from the test thread: runs code on the UI thread, executes commands and
 * answers the dialogs they open.
 */
final class Workbench {
  static final String COMMAND_PREFIX = "com.google.i18n.inkstone.eclipse.localization.";

  private Workbench() {
  }

  static Display display() {
    return PlatformUI.getWorkbench().getDisplay();
  }

  /** Runs the code on the UI thread and returns its result. */
  static <T> T ui(Callable<T> code) {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    display().syncExec(() -> {
      try {
        result.set(code.call());
      } catch (Exception e) {
        failure.set(e);
      }
    });
    if (failure.get() != null) {
      throw new IllegalStateException(failure.get());
    }
    return result.get();
  }

  /** Executes a command of the plug-in as the menu does; completes when the handler returns. */
  static CompletableFuture<Object> execute(String command) {
    CompletableFuture<Object> done = new CompletableFuture<>();
    display().asyncExec(() -> {
      try {
        IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
        done.complete(handlers.executeCommand(COMMAND_PREFIX + command, null));
      } catch (Exception e) {
        done.completeExceptionally(e);
      }
    });
    return done;
  }

  static void await(CompletableFuture<?> future) throws Exception {
    future.get(60, TimeUnit.SECONDS);
  }

  /** Selects the element (null: nothing) in the Project Explorer and activates it. */
  static void select(Object element) {
    ui(() -> {
      IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      CommonNavigator explorer = (CommonNavigator) page.showView(IPageLayout.ID_PROJECT_EXPLORER);
      explorer.getCommonViewer().refresh();
      explorer.selectReveal(element == null ? StructuredSelection.EMPTY
          : new StructuredSelection(element));
      page.activate(explorer);
      return null;
    });
  }

  /** Waits for a shell with the given title to open. */
  static Shell awaitShell(String title) throws InterruptedException {
    long end = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < end) {
      Shell shell = ui(() -> {
        for (Shell candidate : display().getShells()) {
          if (candidate.isVisible() && title.equals(candidate.getText())) {
            return candidate;
          }
        }
        return null;
      });
      if (shell != null) {
        return shell;
      }
      Thread.sleep(50);
    }
    fail("No dialog titled '" + title + "' opened");
    return null;
  }

  /** Presses the button with the given label in the shell. */
  static void press(Shell shell, String label) {
    ui(() -> {
      Button button = findButton(shell, label);
      if (button == null || !button.isEnabled()) {
        throw new IllegalStateException("No enabled button '" + label + "' in '"
            + shell.getText() + "'");
      }
      button.notifyListeners(SWT.Selection, null);
      return null;
    });
  }

  /** Waits for the dialog with the given title and presses one of its buttons. */
  static void answer(String title, String label) throws InterruptedException {
    press(awaitShell(title), label);
  }

  /** Waits for the dialog with the given title and closes it. */
  static void close(String title) throws InterruptedException {
    Shell shell = awaitShell(title);
    ui(() -> {
      shell.close();
      return null;
    });
  }

  /** The texts of the shell's widgets of the given type, in the order they were created. */
  static List<String> texts(Shell shell, Class<? extends Control> type) {
    List<String> texts = new ArrayList<>();
    ui(() -> {
      collect(shell, type, texts);
      return null;
    });
    return texts;
  }

  private static void collect(Control control, Class<? extends Control> type, List<String> texts) {
    if (type.isInstance(control)) {
      if (control instanceof org.eclipse.swt.widgets.List) {
        texts.addAll(Arrays.asList(((org.eclipse.swt.widgets.List) control).getItems()));
      } else if (control instanceof Table) {
        for (TableItem item : ((Table) control).getItems()) {
          texts.add(item.getText(0) + " " + item.getText(1) + (item.getChecked() ? " checked" : ""));
        }
      } else if (control instanceof Tree) {
        for (TreeItem item : ((Tree) control).getItems()) {
          texts.add(item.getText());
          for (TreeItem child : item.getItems()) {
            texts.add("  " + child.getText());
          }
        }
      } else if (control instanceof Link) {
        texts.add(((Link) control).getText());
      }
    }
    if (control instanceof Composite) {
      for (Control child : ((Composite) control).getChildren()) {
        collect(child, type, texts);
      }
    }
  }

  private static Button findButton(Composite parent, String label) {
    for (Control child : parent.getChildren()) {
      if (child instanceof Button && label.equals(((Button) child).getText().replace("&", ""))) {
        return (Button) child;
      }
      if (child instanceof Composite) {
        Button button = findButton((Composite) child, label);
        if (button != null) {
          return button;
        }
      }
    }
    return null;
  }
}
