package com.norreno.fileprotector;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Text viewer and editor for the file in AppState.textFilePath: the file is read and split into
 * pages on worker threads, shown one page at a time in a ViewPager, and written back on save.
 */
public class TextEditor extends FragmentActivity {
	File currentFile;
	final ArrayList<String> pendingLines = new ArrayList<String>();
	String lastText = "";
	String[] savedFileInfo;
	Handler messageHandler = new TextEditorHandler(this);
	ViewPager viewPager;
	PageAdapter pagerAdapter;
	EditText editText;
	View editView;
	ImageView editIcon;
	View loadingView;
	private TextView pageLabel;
	private SeekBar seekBar;
	boolean destroyed;
	boolean readFailed;
	boolean restorePermissions;
	boolean saving;
	boolean saveOnExit;
	boolean seekBarTracking;
	boolean pagerTouched;

	static void loadFile(TextEditor editor) {
		// A reload after a failed read runs on the file made readable, whose mode is restored
		// afterwards.
		editor.restorePermissions = editor.readFailed;
		new Thread(new FileLoader(editor)).start();
	}

	static void startPagination(TextEditor editor, int count) {
		new Thread(new TextEditorPaginateRunnable(editor, count)).start();
	}

	static void setupPager(TextEditor editor) {
		editor.pagerAdapter = new PageAdapter(editor.getSupportFragmentManager(), AppState.pageTexts.size());
		editor.viewPager.setAdapter(editor.pagerAdapter);
		// Seek positions are page indexes, so the maximum is the page count minus one; a single
		// page gives 0.
		editor.seekBar.setMax(AppState.pageTexts.size() - 1);
		// Starts on the first page, for example "1/12" for twelve pages.
		editor.pageLabel.setText("1/" + AppState.pageTexts.size());
		editor.loadingView.setVisibility(View.GONE);
		// The edit toggle gets its listener only here, so it does nothing until the pages are
		// ready.
		editor.setEditClickListener(editor.editView, editor.editIcon);
	}

	// Message 5: writes the pages back to the file
	static void startSave(TextEditor editor) {
		new Thread(new PageSaveTask(editor)).start();
	}

	static void measureBuffer(TextEditor editor) {
		// A line of no more characters than this many W's across the page is counted as one
		// line without measuring it.
		AppState.charsPerLine = (int) (AppState.textWidth / AppState.textPaint.measureText("W"));
		// The file is read only after the line width is known.
		loadFile(editor);
	}

	// Width in pixels of the largest line number
	int computeLineNumberWidth(int lineCount) {
		Paint paint = new Paint();
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size10));
		// For 1234 lines the widest label is "1234". Its width is rounded up to whole pixels.
		return (int) Math.ceil(paint.measureText(String.valueOf(lineCount)));
	}

	/**
	 * Drops the lines carried between pages and the last page text.
	 */
	void resetPages() {
		pendingLines.clear();
		lastText = "";
	}

	/**
	 * Writes UTF-8 text. append adds to the end instead of replacing the file. The writer is
	 * closed even when write throws.
	 */
	void writeFile(File file, String text, boolean append) throws IOException {
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	// Measures the page area once the measuring text field is laid out
	void postTextSetup(EditText text) {
		text.post(new TextEditorLayoutRunnable(this, text));
	}

	// Clears the pages of any earlier file before this one is read
	void clearPages() {
		AppState.pageTexts.clear();
		AppState.pageLineCounts.clear();
		resetPages();
	}

	void setEditClickListener(View view, ImageView icon) {
		view.setOnClickListener(new TextEditorEditToggleListener(this, icon));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texteditor);
		// The path is read once at creation; later changes to textFilePath do not affect this
		// editor.
		currentFile = new File(AppState.textFilePath);
		// Opens in view mode, with no edits and on the first page
		AppState.editMode = false;
		AppState.unsavedChanges = false;
		AppState.pageTextChanged = false;
		AppState.scrollOffset = 0;
		AppState.currentPage = 0;
		viewPager = (ViewPager) findViewById(R.id.pagerTextEditor);
		seekBar = (SeekBar) findViewById(R.id.seekTextEditor);
		pageLabel = (TextView) findViewById(R.id.tvPageTextEditor);
		editView = findViewById(R.id.linearEditTextEditor);
		editIcon = (ImageView) findViewById(R.id.ivEditTextEditor);
		loadingView = findViewById(R.id.progressTextEditor);
		editText = (EditText) findViewById(R.id.txtMeasureTextEditor);
		viewPager.setOnPageChangeListener(new TextEditorPageChangeListener(this, pageLabel, seekBar));
		viewPager.setOnTouchListener(new TextEditorTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new PageSeekListener(this, pageLabel, viewPager));
		editText.post(new TextEditorRefreshRunnable(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled here. Repeats from a held Back key go to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (saving) {
				// While a save is running, Back does not close the editor; message 7 is sent
				// instead.
				messageHandler.sendEmptyMessage(7);
			} else if (AppState.unsavedChanges) {
				// Unsaved edits: ask whether to save before closing
				saveOnExit = true;
				SaveConfirmDialog dialog = new SaveConfirmDialog(this, currentFile.getName());
				dialog.setOnDismissListener(new SaveDismissListener(this));
				dialog.show();
			} else {
				finish();
			}
			// Back is consumed in every branch above.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops a read or pagination still running
		destroyed = true;
		super.onDestroy();
	}
}
