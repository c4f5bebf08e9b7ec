/*
 * Opens a text file in TextEditor the way FileHelper.openFile does, by setting
 * AppState.textFilePath and building the activity, then checks paging, edit mode, saving through
 * the back key's save prompt, and the error toasts. The editor splits the file into
 * AppState.pageTexts, shows one PageFragment per page in a ViewPager, and keeps a SeekBar and a
 * "page/total" label in step with it. Loading and saving finish later, so the tests poll with
 * MainRunner.waitUntil. open must run first, since it sets the field file and waits for page 0;
 * edit and editMode turn on edit mode before touching text.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The text editor jobs: open and page through a file, edit and save it, and the save prompt on back;
 * a failed save or open is reported.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The file written by open; failedSaveIsReported puts a folder in its place.
	 */
	private File file;

	@After
	public void resetState() {
		MainRunner.resetState();
	}

	@Test
	public void opensAndPagesThroughTextFile() throws Exception {
		String content = lines(300);
		TextEditor editor = open(content);
		// 300 lines make more than one page, and joining the pages with "\n" must give back the
		// exact content. So each split drops one newline between pages and loses no other text.
		int pages = AppState.pageTexts.size();
		assertTrue(pages > 1);
		assertEquals(content, String.join("\n", AppState.pageTexts));
		TextView label = (TextView) editor.findViewById(R.id.tvPageTextEditor);
		SeekBar seekBar = (SeekBar) editor.findViewById(R.id.seekTextEditor);
		assertEquals("1/" + pages, label.getText().toString());
		// The seek bar counts pages from 0, so its max is pages - 1, while the label counts from
		// 1.
		assertEquals(pages - 1, seekBar.getMax());
		// Progress 2 moves the pager to index 2 and the label to "3/pages". The wait is needed
		// because that page's editText stays null until its view is made.
		seekBar.setProgress(2);
		assertTrue(MainRunner.waitUntil(() -> page(editor, 2).editText != null));
		assertEquals(2, editor.viewPager.getCurrentItem());
		assertEquals("3/" + pages, label.getText().toString());
		assertEquals(AppState.pageTexts.get(2), page(editor, 2).editText.getText().toString());
		// A touch down reaches the pager before it is moved to page 1; the seek bar then follows
		// back to 1 and the label to "2/pages".
		editor.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		editor.viewPager.setCurrentItem(1);
		assertEquals(1, seekBar.getProgress());
		assertEquals("2/" + pages, label.getText().toString());
	}

	@Test
	public void editedLineIsSavedToFile() throws Exception {
		String content = lines(300);
		TextEditor editor = open(content);
		edit(editor, "changed ");
		backAndSave(editor);
		assertTrue(MainRunner.waitUntil(editor::isFinishing));
		// The text typed at the start of page 0 ends up at the start of the file, with every page
		// joined back behind it.
		assertEquals("changed " + content, MainRunner.read(temp.getRoot(), "notes.txt"));
	}

	@Test
	public void sameLengthReplacementIsSaved() throws Exception {
		String content = lines(300);
		TextEditor editor = open(content);
		// Swapping one character for another keeps the length the same, so this checks that an
		// edit is saved even when the size does not change.
		editMode(editor).getText().replace(0, 1, "L");
		backAndSave(editor);
		assertTrue(MainRunner.waitUntil(editor::isFinishing));
		assertEquals("L" + content.substring(1), MainRunner.read(temp.getRoot(), "notes.txt"));
	}

	@Test
	public void failedSaveIsReported() throws Exception {
		TextEditor editor = open(lines(300));
		edit(editor, "x");
		// A folder now stands where the file was, so writing the file fails
		assertTrue(file.delete() && file.mkdir());
		// Clears earlier toasts so the failed toast can only come from this save.
		MainRunner.forgetToasts();
		backAndSave(editor);
		assertTrue(MainRunner.waitUntil(() -> editor.getString(R.string.failed).equals(ShadowToast.getTextOfLatestToast())));
		// A failed save leaves the editor open.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void missingFileShowsErrorAndCloses() throws Exception {
		MainRunner.forgetToasts();
		// Points at a file that was never written; the editor should show erroropenfile and
		// finish.
		AppState.textFilePath = new File(temp.getRoot(), "missing.txt").getPath();
		TextEditor editor = Robolectric.buildActivity(TextEditor.class).setup().get();
		assertTrue(MainRunner.waitUntil(editor::isFinishing));
		assertEquals(editor.getString(R.string.erroropenfile), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backWithUnsavedEditsAsksToSave() throws Exception {
		TextEditor editor = open(lines(300));
		edit(editor, "x");
		back(editor);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With unsaved edits, back shows the save prompt and does not finish.
		assertTrue(dialog instanceof SaveConfirmDialog && dialog.isShowing());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void backWithoutEditsCloses() throws Exception {
		TextEditor editor = open(lines(300));
		back(editor);
		assertTrue(editor.isFinishing());
		// Without edits, back finishes at once and no dialog is shown at all.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	private static String lines(int count) {
		StringBuilder text = new StringBuilder("line 1");
		for (int i = 2; i <= count; i++)
			text.append("\nline ").append(i);
		return text.toString();
	}

	// Starts the editor as FileHelper.openFile does and waits until the first page shows
	private TextEditor open(String content) throws Exception {
		file = MainRunner.write(temp.getRoot(), "notes.txt", content);
		AppState.textFilePath = file.getPath();
		TextEditor editor = Robolectric.buildActivity(TextEditor.class).setup().get();
		// Waits for both the adapter and page 0's text field, since loading finishes after setup
		// returns.
		assertTrue(MainRunner.waitUntil(() -> editor.pagerAdapter != null && page(editor, 0).editText != null));
		return editor;
	}

	// Turns on edit mode and types text at the start of the first page
	private static void edit(TextEditor editor, String text) throws Exception {
		editMode(editor).getText().insert(0, text);
	}

	// Turns on edit mode and returns the first page's text field
	private static EditText editMode(TextEditor editor) {
		// The click toggles edit mode; once the looper has run, the page's field must be
		// focusable.
		editor.editView.performClick();
		ShadowLooper.idleMainLooper();
		EditText page = page(editor, 0).editText;
		assertTrue(page.isFocusable());
		return page;
	}

	// Presses back and answers Yes to the save prompt
	private static void backAndSave(TextEditor editor) {
		back(editor);
		// Answers Yes on the save prompt that back just showed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYesTextEditorSave).performClick();
	}

	private static void back(TextEditor editor) {
		// Only a key-down is sent, and the looper is run so the prompt or finish happens before
		// the checks.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	private static PageFragment page(TextEditor editor, int position) {
		// Casts what the adapter gives for this position to PageFragment; its editText is null
		// until its view exists.
		return (PageFragment) editor.pagerAdapter.instantiateItem(editor.viewPager, position);
	}
}
