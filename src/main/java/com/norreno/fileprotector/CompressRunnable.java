/*
 * Worker body for the compression thread: it runs writeZip on the given dialog and list off the UI
 * thread and swallows anything thrown.
 */
package com.norreno.fileprotector;

import java.util.Vector;

final class CompressRunnable implements Runnable {
    final CompressProgressDialog dialog;
    private final Vector files;

    CompressRunnable(CompressProgressDialog dialog0, Vector files0) {
        dialog = dialog0;
        files = files0;
    }

    @Override
    public final void run() {
        try {
            dialog.writeZip(files);
        } catch (Exception ex) {
        }
    }
}
