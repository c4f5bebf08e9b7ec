/*
 * Turns numbered messages into work for the main activity: each msg.what value picks one toast,
 * layout change, dialog, progress update, list reload or icon-loader start, and for some codes
 * msg.obj carries the payload. Tasks such as MoveFilesTask post these codes through the activity's
 * handler instead of calling the activity themselves. Codes with no case, such as 18 or 26, fall
 * to default and do nothing, and any exception thrown while handling a message is caught and
 * dropped, so one failing message does not affect later ones.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MainHandler extends Handler {
    final Main activity;

    /**
     * The Handler constructor with no Looper argument binds to the looper of the thread that
     * creates this object, so every message is handled on that thread.
     */
    MainHandler(Main main) {
        this.activity = main;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // Code 0 shows the refreshing toast and then reloads; code 8 reloads without a
                // toast.
                case 0:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.activity, this.activity.getString(R.string.refreshing));
                    Main.reload(this.activity, false);
                    return;
                // Codes 1, 2, 10, 11, 12 and 13 each show one fixed string resource through
                // ThrottledToast and differ only in the text.
                case 1:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.activity, this.activity.getString(R.string.noitemseleted));
                    return;
                case 2:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.activity, this.activity.getString(R.string.pressagain));
                    return;
                case 3:
                    // Codes 3, 4, 6 and 7 all set needsRefresh to true, even the ones that hide a
                    // layout, so the selected-items popup is rebuilt for the new layout.
                    this.activity.needsRefresh = true;
                    this.activity.pastLayout.setVisibility(View.GONE);
                    this.activity.updateSelectionBar();
                    return;
                case 4:
                    this.activity.needsRefresh = true;
                    this.activity.pastLayout.setVisibility(View.VISIBLE);
                    this.activity.hideSelectionBar();
                    return;
                case 5:
                    // msg.obj is handed on unchanged; what it must hold is decided by
                    // Main.showFileExistsDialog.
                    Main.showFileExistsDialog(this.activity, msg.obj);
                    return;
                case 6:
                    this.activity.needsRefresh = true;
                    this.activity.transferLayout.setVisibility(View.GONE);
                    return;
                // Unlike code 6, code 7 also hides the selection bar while the transfer layout is
                // shown.
                case 7:
                    this.activity.needsRefresh = true;
                    this.activity.transferLayout.setVisibility(View.VISIBLE);
                    this.activity.selectedBar.setVisibility(View.GONE);
                    return;
                case 8:
                    Main.reload(this.activity, false);
                    return;
                case 9:
                    // msg.obj is the progress text; MoveFilesTask sends the moving string, a space
                    // and the file name for each item.
                    Main.updateProgressText(this.activity, msg.obj);
                    return;
                case 10:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.activity, this.activity.getString(R.string.invalidpath));
                    return;
                case 11:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.activity, this.activity.getString(R.string.busy));
                    return;
                case 12:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.activity, this.activity.getString(R.string.taskcompleted));
                    return;
                case 13:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.activity, this.activity.getString(R.string.cannotaccessdir));
                    return;
                case 14:
                    Main.showDecryptReport(this.activity);
                    return;
                case 15:
                    Main.showEncryptReport(this.activity);
                    return;
                case 16:
                    FileHelper.getInstance();
                    // Builds a three-line toast pairing each label with an activity field:
                    // filesize with requiredSpaceText, freespace with freeSpaceText, needspace
                    // with neededSpaceText. The fields are read when 16 is handled, so they must
                    // be set before it is posted.
                    ThrottledToast.showToast(this.activity, new StringBuilder(String.valueOf(this.activity.getString(R.string.filesize)))
                            .append(" ").append(this.activity.requiredSpaceText)
                            .append("\n")
                            .append(this.activity.getString(R.string.freespace))
                            .append(" ").append(this.activity.freeSpaceText)
                            .append("\n")
                            .append(this.activity.getString(R.string.needspace))
                            .append(" ").append(this.activity.neededSpaceText)
                            .toString());
                    return;
                case 17:
                    FileHelper.getInstance();
                    // String.valueOf turns a null obj into the text "null"; MoveFilesTask posts
                    // its exception message here.
                    ThrottledToast.showToast(this.activity, String.valueOf(msg.obj));
                    return;
                case 20:
                    Main.clearCutMode(this.activity);
                    return;
                case 24:
                    // 24 and 25 bracket a move: MoveFilesTask posts 24 before its first item and
                    // 25 after its loop.
                    Main.startTransfer(this.activity);
                    return;
                case 25:
                    Main.endTransferDelayed(this.activity);
                    return;
                case 27:
                    // Codes 27 to 33 each pass msg.obj to the matching FileIconLoader start
                    // method, which decides what the object must be.
                    this.activity.fileIconLoader.startPictureLoad(msg.obj);
                    return;
                case 28:
                    this.activity.fileIconLoader.startVideoThumbnailLoad(msg.obj);
                    return;
                case 29:
                    this.activity.fileIconLoader.startApkIconLoad(msg.obj);
                    return;
                case 30:
                    this.activity.fileIconLoader.startEncryptionCheck(msg.obj);
                    return;
                case 31:
                    this.activity.fileIconLoader.startFileInfoLoad(msg.obj);
                    return;
                case 32:
                    this.activity.fileIconLoader.startTextLoad(msg.obj);
                    return;
                case 33:
                    this.activity.fileIconLoader.startAlbumArtLoad(msg.obj);
                    return;
                case 34:
                    // 34 and 35 refresh progress from activity state and carry no payload.
                    Main.updateByteProgress(this.activity);
                    return;
                case 35:
                    Main.updateCountProgress(this.activity);
                    return;
                case 36:
                    Main.showPasswordDialog(this.activity);
                    return;
                case 39:
                    Main.showEncryptDialog(this.activity);
                    return;
                case 40:
                    Main.showDecryptDialog(this.activity);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
