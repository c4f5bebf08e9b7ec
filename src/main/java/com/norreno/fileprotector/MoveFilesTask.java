/*
 * Moves each path in the activity's cutItems into targetPath in list order, reporting through the
 * activity's handler by message codes. It posts 24 before the loop, a progress text (9) per item,
 * 10 for an item whose parent or own path is the target, which is then skipped, and 25 after the
 * loop. The finally block always clears copy and cut state, posts 6, 8 and 12 and resets
 * operationBusy.
 */
package com.norreno.fileprotector;

import android.os.Message;

import java.io.File;

final class MoveFilesTask implements Runnable {
    final Main activity;
    private final String targetPath;

    MoveFilesTask(Main main, String targetPath) {
        this.activity = main;
        this.targetPath = targetPath;
    }

    @Override
    public final void run() {
        try {
            this.activity.totalFileCount = this.activity.cutItems.size();
            this.activity.doneFileCount = 0;
            this.activity.handler.sendEmptyMessage(24);
            int idx = 0;
            while (idx < this.activity.cutItems.size()) {
                // Cancellation is checked only before each item, so an item already moving
                // finishes first.
                if (this.activity.cancelRequested) {
                    break;
                }
                File source = new File(this.activity.cutItems.get(idx));
                // doneFileCount counts items started, skipped ones included; with three items it
                // is 2 while the second is processed.
                this.activity.doneFileCount = this.activity.doneFileCount + 1;
                Message msg = this.activity.handler.obtainMessage();
                msg.what = 9;
                msg.obj = new StringBuilder(String.valueOf(this.activity.getString(R.string.moving)))
                        .append(" ").append(source.getName()).toString();
                this.activity.handler.sendMessage(msg);
                if (this.targetPath.equals(source.getParent()) || this.targetPath.equals(source.getPath())) {
                    this.activity.handler.sendEmptyMessage(10);
                } else {
                    Main.moveEntry(this.activity, this.targetPath, source);
                }
                idx = idx + 1;
            }
            this.activity.handler.sendEmptyMessage(25);
            Thread.sleep(200L);
        } catch (Exception e) {
            // getMessage can return null; String.valueOf turns that into "null" for the code 17
            // toast.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(17, String.valueOf(e.getMessage())));
        } finally {
            FileHelper.getInstance();
            FileHelper.startMediaService(this.activity);
            Main.clearCopyMode(this.activity);
            Main.clearCutMode(this.activity);
            this.activity.copyItems.clear();
            this.activity.cutItems.clear();
            this.activity.handler.sendEmptyMessage(6);
            this.activity.handler.sendEmptyMessage(8);
            this.activity.operationBusy = false;
            this.activity.handler.sendEmptyMessage(12);
        }
    }
}
