/*
 * Click handler for the properties dialog's edit-permissions row. It plays a press animation on
 * the row, then opens the permissions dialog through PropertiesDialog.showPermissionDialog with
 * the stored string and selection.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.Vector;

final class EditPermissionsClickListener implements View.OnClickListener {
	final PropertiesDialog dialog;
	private final View view;
	private final String path;
	private final Vector paths;
	
	EditPermissionsClickListener(PropertiesDialog dialog, View view, String path, @SuppressWarnings("rawtypes") Vector paths) {
		this.dialog = dialog;
		this.view = view;
		this.path = path;
		this.paths = paths;
	}
	
	@Override
	public final void onClick(View v) {
		FileHelper.getInstance();
		Context context = dialog.context;
		// A failed animation load is swallowed so the permissions dialog still opens.
		try {
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_click));
		} catch (Exception ex) {
			// ignore
		}
		dialog.showPermissionDialog(path, paths);
	}
}
