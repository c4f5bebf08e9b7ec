package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips one permission toggle of the permission dialog.
 */
final class PermissionToggleClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// The selected state is what readDigit reads back; the image only shows it.
		showState((ImageView) v, !v.isSelected());
	}

	/**
	 * Sets the toggle's state and its checked or unchecked image.
	 */
	static void showState(ImageView toggle, boolean on) {
		toggle.setSelected(on);
		toggle.setImageResource(on ? R.drawable.checked : R.drawable.unchecked);
	}
}
