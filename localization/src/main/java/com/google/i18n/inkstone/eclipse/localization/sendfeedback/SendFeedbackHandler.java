/*
 * Eclipse command handler that, when the command runs, opens a modal information dialog over the
 * display's active shell naming the address where feedback can be sent.
 */
package com.google.i18n.inkstone.eclipse.localization.sendfeedback;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class SendFeedbackHandler extends AbstractHandler {

	private static final String MAIL_TO = "mailto:%s";
	
	@Override
	public Object execute(ExecutionEvent event) { 
		MessageDialog.openInformation(
					Display.getDefault().getActiveShell(),
					"Send feedback",
					String.format("You can send feedback to %s", 
							"feedback@mail.example"));
		
		// The command produces no result value, so null is returned once the dialog closes.
		return null;
	}
}
