/*
 * Dismiss listener that reloads the owner, group and permissions rows of the PropertiesDialog for
 * the same Vector of paths, so they reflect any change made in the dialog that closed.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

final class RefreshOnDismissListener implements DialogInterface.OnDismissListener {
	final PropertiesDialog dialog;
	private final Vector paths;
	
	RefreshOnDismissListener(PropertiesDialog dialog, @SuppressWarnings("rawtypes") Vector paths) {
		this.dialog = dialog;
		this.paths = paths;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.dialog.loadFileInfo(this.paths);
	}
}
