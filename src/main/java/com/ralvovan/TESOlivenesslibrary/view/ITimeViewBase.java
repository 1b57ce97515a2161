/*
 * Contract for a timer view that reports its maximum time, takes a progress value, and can be
 * shown or hidden.
 */
package com.ralvovan.TESOlivenesslibrary.view;

public interface ITimeViewBase {
	public int getMaxTime();

	void setProgress(float progress);

	void show();

	void hide();
}
