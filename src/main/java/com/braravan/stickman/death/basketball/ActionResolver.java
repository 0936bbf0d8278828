/*
 * Declares the services a platform layer supplies to the game: toasts, alert boxes, saving and
 * loading scores, ads, leaderboards, opening a URI and dismissing a dialog.
 */
package com.braravan.stickman.death.basketball;

public interface ActionResolver {
	public void showToast(CharSequence toastMessage, int duration);
	public void showAlertBox(final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText);
	public void savePreferences();
	public void loadPreferences();
	public void openFullscreenAd(String location);
	public void showHiScoreTable();
	public void submitHiScore();
	public void openUri(String uri);
	public void dismissDialog();
}
