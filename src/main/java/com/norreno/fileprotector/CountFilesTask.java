/*
 * Tree walking is left to the owning dialog's countFiles, which adds into the shared counters;
 * this class only iterates the selected paths and then reports. The Runnable path ends by sending
 * message 6 with the path list to the delete dialog's handler, which starts deletion. The
 * AsyncTask path returns 1 or 0, and onPostExecute turns the dialog's fileCount, folderCount and
 * totalSize into text on the UI thread. Each constructor fills only the fields its own path reads,
 * so an instance must be used in the role matching its constructor.
 */
package com.norreno.fileprotector;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Vector;

/**
 * Counts every path first so the progress bar has a total. As a Runnable it serves
 * DeleteProgressDialog; as an AsyncTask it counts files, folders and total size for
 * PropertiesDialog off the UI thread, then fills the contents and size rows.
 */
final class CountFilesTask extends AsyncTask implements Runnable {
	// attributes
	private Vector files;
	/**
	 * Set only by the DeleteProgressDialog constructor.
	 */
	DeleteProgressDialog deleteDialog;
	final PropertiesDialog dialog;
	private TextView tvContain;
	private TextView tvSize;
	private View lchild;
	private View lsize;
	/**
	 * Empty by default; the PropertiesDialog constructor replaces it with the caller's own list,
	 * by reference.
	 */
	private Vector paths = new Vector();
	
	CountFilesTask(DeleteProgressDialog dialog, Vector files) {
		this.deleteDialog = dialog;
		this.files = files;
		this.dialog = null;
	}
	
	@SuppressWarnings("rawtypes")
	CountFilesTask(PropertiesDialog propertiesDialog, TextView tvContainNew, TextView tvSizeNew, View lchildNew, View lsizeNew, Vector pathsNew) {
		this.dialog = propertiesDialog;
		try {
			tvContain = tvContainNew;
			tvSize = tvSizeNew;
			lchild = lchildNew;
			lsize = lsizeNew;
			paths = pathsNew;
		} catch (Exception ex) {
			// ignore
		}
	}
	
	@Override
	public final void run() {
		try {
			try {
				// Counting errors are swallowed, so message 6 is still sent and deletion starts
				// with whatever total was reached.
				for (int i = 0; i < files.size(); i++) {
					deleteDialog.countFiles(new File((String)files.get(i)));
				}
			} catch (RuntimeException ex) {
			} catch (Exception e) {
			}
			Message message = deleteDialog.handler.obtainMessage();
			message.what = 6;
			// The same list object is passed on; the handler copies it before starting deletion.
			message.obj = files;
			deleteDialog.handler.sendMessage(message);
		} catch (Exception ex) {
		}
	}
	
	@SuppressWarnings("rawtypes")
	private Integer countInBackground() {
		try {
			if (paths.size() > 1) {
				for (int i = 0; i < paths.size(); i++) {
					File f = new File((String) paths.get(i));
					dialog.countFiles(dialog.context, f);
				}
			} else {
				File f = new File((String) paths.get(0));
				dialog.countFiles(dialog.context, f);
				if (!f.isDirectory()) {
					return 0;
				}
			}
		} catch (Exception ex) {
			// ignore
		}
		return 1;
	}
	
	@Override
    protected final Object doInBackground(Object... params) {
    	return countInBackground();
    }
    
	@Override
	protected final void onPostExecute(Object result) {
	    // doInBackground always returns a boxed int, so this cast and the unboxing below do not
	    // fail.
	    Integer result_integer = (Integer) result;
	    
		try {
			if (result_integer == 1) {
		        String containText;
		        // Appends s only for counts above 1, so both 0 and 1 keep the singular resource
		        // text.
		        if (dialog.fileCount > 1) {
		        	containText = dialog.fileCount + " ";
		        	containText += dialog.context.getString(R.string.filecount);
		        	containText += "s";
		        } else {
		        	containText = dialog.fileCount + " ";
		        	containText += dialog.context.getString(R.string.filecount);
		        }
		        // The selected folder itself is not counted as a contained folder
		        if (dialog.folderCount > 0) {
		        	// Removes each selected folder itself: one folder with 3 counted has 2
		        	// contained.
		        	for (int i = 0; i < paths.size(); i++) {
		        		if (new File((String) paths.get(i)).isDirectory())
		        			dialog.folderCount = dialog.folderCount - 1;
		        	}
		        }
		        // Plural is decided after the selected folders were subtracted, so that
		        // subtraction changes the wording as well as the number.
		        if (dialog.folderCount > 1) {
		        	containText += ", " + dialog.folderCount + " ";
		        	containText += dialog.context.getString(R.string.foldercount);
		        	containText += "s";
		        } else {
		        	containText += ", " + dialog.folderCount + " ";
		        	containText += dialog.context.getString(R.string.foldercount);
		        }
		        tvContain.setText(containText);
			} else {
				lchild.setVisibility(View.GONE);
			}
			
			// A total of 0, for example a selection of empty folders, hides the size row instead
			// of showing zero.
			if (dialog.totalSize > 0) {
				FileHelper.getInstance();
				tvSize.setText(FileHelper.formatByteSize(dialog.context, (Long) dialog.totalSize));
			} else {
				lsize.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			// ignore
		}
	}
}
