package com.norreno.fileprotector;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Reads the editor's current file line by line into pendingLines on a worker thread and reports
 * the outcome through the editor's message handler.
 */
final class FileLoader implements Runnable {
	final TextEditor editor;

	FileLoader(TextEditor value) {
		editor = value;
	}

	public final void run() {
		FileInputStream fis = null;
		DataInputStream dis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			// A previous failed attempt may have left partial pages behind, so they are cleared
			// before reading again.
			if (editor.readFailed) {
				editor.resetPages();
			}
			String strLine;
			// Open the file
			fis = new FileInputStream(editor.currentFile);
			dis = new DataInputStream(fis);
			isr = new InputStreamReader(dis, "UTF-8");
			br = new BufferedReader(isr);

			while ((strLine = br.readLine()) != null) {
				// Stops reading as soon as the editor is torn down, leaving pendingLines partly
				// filled.
				if (editor.destroyed)
					return;
				editor.pendingLines.add(strLine);
			}
			// The line-number column width follows the total line count, and the same width is
			// taken out of the free space.
			AppState.lineNumberWidth = editor.computeLineNumberWidth(editor.pendingLines.size());
			AppState.textWidth = AppState.textWidth - AppState.lineNumberWidth;
			// Message 1 is sent only after every line has been read without an exception.
			editor.messageHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			// On the first failure, keep the file's info and set its mode to 666
			if (!editor.readFailed) {
				// Only the first failure takes this branch, so any later failure sends message 3
				// instead.
				editor.readFailed = true;
				editor.savedFileInfo = FileHelper.getInstance().listFileInfo(
						editor, editor.currentFile.getPath());
				FileHelper.getInstance().runChmod(editor,
					editor.currentFile.getPath(),
					"666", false, true);
				editor.messageHandler.sendEmptyMessage(0);
			} else
				editor.messageHandler.sendEmptyMessage(3);
		} finally {
			try {
				br.close();
				isr.close();
				dis.close();
				fis.close();
			} catch (Exception e) {
			} finally {
				// Runs even after a failure or an early return, as long as the file's mode is to be
				// restored.
				if (editor.restorePermissions) {
					FileHelper.getInstance().applyPermissions(editor,
							editor.savedFileInfo, editor.currentFile.getPath());
				}
			}
		}

	}
}
