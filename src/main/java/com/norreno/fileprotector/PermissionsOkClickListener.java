/*
 * OK handler of the permissions dialog. It reads three digits, each from a triple of image views,
 * and if they differ from the digits the dialog saved, it applies them through FileHelper.runChmod
 * and checks the result by reading the entry's info again. The dialog closes on success or when
 * nothing changed. It stays open with a failure toast when the check still finds the old value.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

final class PermissionsOkClickListener implements View.OnClickListener {
    final PermissionsDialog dialog;
    private final ImageView firstA;
    private final ImageView firstB;
    private final ImageView firstC;
    private final ImageView secondA;
    private final ImageView secondB;
    private final ImageView secondC;
    private final ImageView thirdA;
    private final ImageView thirdB;
    private final ImageView thirdC;
    /**
     * path and expected come from PermissionsDialog. expected is compared against element 0 of
     * FileHelper.listFileInfo after the command runs.
     */
    private final String path;
    private final String expected;

    PermissionsOkClickListener(PermissionsDialog dialogRef, ImageView firstLeft, ImageView firstRight, ImageView firstLabel,
                      ImageView secondLeft, ImageView secondRight, ImageView secondLabel,
                      ImageView thirdLeft, ImageView thirdRight, ImageView thirdLabel,
                      String pinPath, String expectedValue) {
        dialog = dialogRef;
        firstA = firstLeft;
        firstB = firstRight;
        firstC = firstLabel;
        secondA = secondLeft;
        secondB = secondRight;
        secondC = secondLabel;
        thirdA = thirdLeft;
        thirdB = thirdRight;
        thirdC = thirdLabel;
        path = pinPath;
        expected = expectedValue;
    }

    @Override
    public final void onClick(View v) {
        int enteredFirst = PermissionsDialog.readDigit(firstA, firstB, firstC);
        int enteredSecond = PermissionsDialog.readDigit(secondA, secondB, secondC);
        int enteredThird = PermissionsDialog.readDigit(thirdA, thirdB, thirdC);

        // One differing digit is enough to apply all three. When all three match, no command runs
        // and the dialog just closes.
        if (dialog.savedFirst != enteredFirst || dialog.savedSecond != enteredSecond || dialog.savedThird != enteredThird) {
            // The ints are joined as decimal text, so digits 7, 5 and 5 give "755".
            String passcode = new StringBuilder(String.valueOf(enteredFirst)).append(enteredSecond).append(enteredThird).toString();
            FileHelper.getInstance();
            FileHelper.runChmod(dialog.context, path, passcode, false, false);

            // If the value is still unchanged afterwards, the command did not take effect
            FileHelper.getInstance();
            String[] entryInfo = FileHelper.listFileInfo(dialog.context, path);
            // Equal to expected means the listed value did not move, so the toast is shown and the
            // return keeps the dialog open for another try.
            boolean same = entryInfo[0].equals(expected);
            if (same) {
                FileHelper.getInstance();
                ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.failed));
                return;
            }
        }
        dialog.dismiss();
    }
}
