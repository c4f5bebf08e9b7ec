package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs UI work posted from background threads; the message code picks the action.
 */
final class MainHandler extends Handler {
    final Main activity;

    MainHandler(Main main) {
        this.activity = main;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any exception is swallowed, so a failing case drops only that one message.
        try {
            switch (msg.what) {
                case 0:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, this.activity.getString(R.string.refreshing));
                    this.activity.refreshFileList(false);
                    return;
                case 1:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, this.activity.getString(R.string.noitemseleted));
                    return;
                case 2:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, this.activity.getString(R.string.pressagain));
                    return;
                case 3:
                    // Codes 3, 4, 6 and 7 all set isBusy to true, even the ones that hide a
                    // layout.
                    this.activity.isBusy = true;
                    this.activity.pastLayout.setVisibility(View.GONE);
                    this.activity.updateTopLayout();
                    return;
                case 4:
                    this.activity.isBusy = true;
                    this.activity.pastLayout.setVisibility(View.VISIBLE);
                    this.activity.showTopLayout();
                    return;
                case 5:
                    // Codes 5, 9 and 17 use msg.obj as their payload; the others ignore it.
                    this.activity.showProgressMessage(msg.obj);
                    return;
                case 6:
                    this.activity.isBusy = true;
                    this.activity.transferLayout.setVisibility(View.GONE);
                    return;
                case 7:
                    this.activity.isBusy = true;
                    this.activity.transferLayout.setVisibility(View.VISIBLE);
                    this.activity.sdCardLayout.setVisibility(View.GONE);
                    return;
                case 8:
                    // Refreshes without the toast that code 0 shows.
                    this.activity.refreshFileList(false);
                    return;
                case 9:
                    this.activity.showStatusMessage(msg.obj);
                    return;
                case 10:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, this.activity.getString(R.string.invalidpath));
                    return;
                case 11:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, this.activity.getString(R.string.busy));
                    return;
                case 12:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, this.activity.getString(R.string.taskcompleted));
                    return;
                case 13:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, this.activity.getString(R.string.cannotaccessdir));
                    return;
                case 14:
                    this.activity.showProgressDialog();
                    return;
                case 15:
                    this.activity.hideProgressDialog();
                    return;
                case 16:
                    FileHelper.getInstance();
                    // Builds three lines with label and value each: file size, free space and
                    // needed space.
                    AlertHelper.showToast(this.activity, new StringBuilder(String.valueOf(this.activity.getString(R.string.filesize)))
                            .append(" ").append(this.activity.fileSize)
                            .append("\n")
                            .append(this.activity.getString(R.string.freespace))
                            .append(" ").append(this.activity.freeSpace)
                            .append("\n")
                            .append(this.activity.getString(R.string.needspace))
                            .append(" ").append(this.activity.neededSpace)
                            .toString());
                    return;
                case 17:
                    FileHelper.getInstance();
                    AlertHelper.showToast(this.activity, String.valueOf(msg.obj));
                    return;
                case 20:
                    this.activity.resetMoveState();
                    return;
                case 24:
                    this.activity.showMoveProgress();
                    return;
                case 25:
                    this.activity.hideMoveProgress();
                    return;
                case 27:
                    // Codes 27 to 33 start one kind of icon-loader job each, with msg.obj as its
                    // argument.
                    this.activity.iconLoader.startPictureLoad(msg.obj);
                    return;
                case 28:
                    this.activity.iconLoader.startVideoThumbnailLoad(msg.obj);
                    return;
                case 29:
                    this.activity.iconLoader.startApkIconLoad(msg.obj);
                    return;
                case 30:
                    this.activity.iconLoader.startEncryptionCheck(msg.obj);
                    return;
                case 31:
                    this.activity.iconLoader.startFileInfoLoad(msg.obj);
                    return;
                case 32:
                    this.activity.iconLoader.startTextLoad(msg.obj);
                    return;
                case 33:
                    this.activity.iconLoader.startAlbumArtLoad(msg.obj);
                    return;
                case 34:
                    this.activity.updateViews();
                    return;
                case 35:
                    this.activity.clearClipboard();
                    return;
                case 36:
                    this.activity.refreshStatusBar();
                    return;
                case 39:
                    this.activity.showEncryptReport();
                    return;
                case 40:
                    this.activity.showDecryptReport();
                    return;
                // Unlisted codes, including 18, 19, 21 to 23, 26, 37 and 38, are ignored.
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
