/*
 * The contract for a tab chooser: its keys, a progress value, release, and the chosen key.
 */
package app.overlay;

import java.util.List;

public interface TabPicker {
	List getTabKeys();

	void setProgress(float progress);

	void release();

	String getChosenKey();
}
