/*
 * Pairs a label with a TaskRunner2; ActionAccessibilityDelegate shows the label and runs the
 * action.
 */
package app.ui2;

import app.gallery.TaskRunner2;

public final class LabeledAction {
	public final String label;
	public final TaskRunner2 action;

	public LabeledAction(String label, TaskRunner2 action) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
		this.label = label;
		this.action = action;
	}
}
