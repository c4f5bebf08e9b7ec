/*
 * Runs on the thread that created the name dialog. It turns message 2, sent when the chosen
 * archive file already exists, into a throttled fileexist toast; other message codes are ignored.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class CompressNameHandler extends Handler {
    final CompressNameDialog dialog;

    CompressNameHandler(CompressNameDialog dialog0) {
        super();
        dialog = dialog0;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 2: {
                    FileHelper.getInstance();
                    ThrottledToast.showToast(dialog.context,
                            dialog.context.getString(R.string.fileexist));
                }
            }
        } catch (Exception ex) {
        }
    }
}
