package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

/**
 * Permission (chmod) editor for one item: nine toggles for read/write/execute of owner, group and
 * others, set from the listing's permission string. OK applies the new mode if it changed.
 */
public final class PermissionsDialog extends Dialog {
	final Context context;
	/**
	 * Owner, group and others digits as loaded, each 0 to 7.
	 */
	int savedFirst;
	int savedSecond;
	int savedThird;

	public PermissionsDialog(Context context, String permString, String path) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.permissions);
		this.context = context;

		// One nibble per digit: owner 0xf00, group 0xf0, others 0xf.
		int bits = FileHelper.parsePermissionBits(permString);
		savedFirst = FileHelper.extractHighNibble(bits);
		// Example: bits 0x754 give savedSecond 5 and savedThird 4.
		savedSecond = (bits & 0xf0) >> 4;
		savedThird = bits & 0xf;

		// Within a digit, 4 is read, 2 is write and 1 is execute. Digit 6 turns on read and write
		// only.
		ImageView ownerRead = initToggle(R.id.ivOwnerReadPermissionsDialog, (savedFirst & 4) != 0);
		ImageView ownerWrite = initToggle(R.id.ivOwnerWritePermissionsDialog, (savedFirst & 2) != 0);
		ImageView ownerExecute = initToggle(R.id.ivOwnerExecutePermissionsDialog, (savedFirst & 1) != 0);
		ImageView groupRead = initToggle(R.id.ivGroupReadPermissionsDialog, (savedSecond & 4) != 0);
		ImageView groupWrite = initToggle(R.id.ivGroupWritePermissionsDialog, (savedSecond & 2) != 0);
		ImageView groupExecute = initToggle(R.id.ivGroupExecutePermissionsDialog, (savedSecond & 1) != 0);
		ImageView otherRead = initToggle(R.id.ivOtherReadPermissionsDialog, (savedThird & 4) != 0);
		ImageView otherWrite = initToggle(R.id.ivOtherWritePermissionsDialog, (savedThird & 2) != 0);
		ImageView otherExecute = initToggle(R.id.ivOtherExecutePermissionsDialog, (savedThird & 1) != 0);

		// The toggles are read only on OK, so cancel leaves the mode untouched.
		findViewById(R.id.btnOKPermissionsDialog).setOnClickListener(new PermissionsOkClickListener(this,
				ownerRead, ownerWrite, ownerExecute, groupRead, groupWrite, groupExecute,
				otherRead, otherWrite, otherExecute, path, permString));
		findViewById(R.id.btnCancelPermissionsDialog).setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Digit 0 to 7 from the read, write and execute toggles (bits 4, 2 and 1).
	 */
	static int readDigit(ImageView read, ImageView write, ImageView execute) {
		// Example: read and execute selected, write not, gives 4 + 0 + 1 = 5.
		return (read.isSelected() ? 4 : 0) + (write.isSelected() ? 2 : 0) + (execute.isSelected() ? 1 : 0);
	}

	/**
	 * The image is set before the click is wired, so the first tap flips from the loaded state.
	 */
	private ImageView initToggle(int id, boolean on) {
		ImageView toggle = (ImageView) findViewById(id);
		PermissionToggleClickListener.showState(toggle, on);
		toggle.setOnClickListener(new PermissionToggleClickListener());
		return toggle;
	}
}
