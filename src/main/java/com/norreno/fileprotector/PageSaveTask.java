/*
 * Writes every page in AppState.pageTexts back to the editor's current file, then reports success
 * with message 6 or failure with message 4.
 */
package com.norreno.fileprotector;

final class PageSaveTask implements Runnable {
	final TextEditor editor;

	PageSaveTask(TextEditor value) {
		editor = value;
	}

	public final void run() {
		try {
			if (editor.readFailed) {
				editor.readFailed = false;
				editor.resetPages();
			}	
			// The first page overwrites the file and later pages are appended, with a newline
			// between pages: pages "a" and "b" become "a\nb", with no trailing newline.
			int count = AppState.pageTexts.size();
			for (int i = 0; i < count; i++) {
				String item = (String) AppState.pageTexts.get(i);
				if (i < count - 1)
					item = item + "\n";
				if (i == 0)
					editor.writeFile(editor.currentFile, item, false);
				else
					editor.writeFile(editor.currentFile, item, true);
			}
			// The saved file mode is restored only after every page has been written.
			if (editor.restorePermissions) {
				FileHelper.getInstance().applyPermissions(editor,
						editor.savedFileInfo, editor.currentFile.getPath());
			}
			editor.messageHandler.sendEmptyMessage(6);
			// These flags change only when every write succeeded; an exception skips them.
			AppState.unsavedChanges = false;
			AppState.filesChanged = true;
		} catch (Exception e) {
			editor.messageHandler.sendEmptyMessage(4);
		}
	}
}
