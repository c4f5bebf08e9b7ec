/*
 * Background task that fills a properties TextView with the hex digest of one file. doInBackground
 * asks the owning PropertiesDialog to hash the path off the UI thread, and onPostExecute writes
 * the text back on the UI thread.
 */
package com.norreno.fileprotector;

import android.os.AsyncTask;
import android.widget.TextView;

final class Md5Task extends AsyncTask {
	final PropertiesDialog dialog;
	private String path;
    private TextView tvMD5;
    
    Md5Task(PropertiesDialog propertiesDialog, TextView tvMD5New, String pathNew) {
    	this.dialog = propertiesDialog;
    	try {
    		tvMD5 = tvMD5New;
    		path = pathNew;
		} catch (Exception ex) {
			// ignore
		}
	}
    
    private String computeHash() {
    	String md5 = "";
    	try {
    		md5 = dialog.computeFileMd5(path);
		} catch (Exception ex) {
			// ignore
		}
        return md5;
	}
    
	@Override
    protected final Object doInBackground(Object... params) {
    	return computeHash();
    }
    
	@Override
	protected final void onPostExecute(Object result) {
	    String result_string = (String) result;
	    
		try {
			// A null or empty result, which computeFileMd5 gives when reading fails, shows the
			// string resource na instead.
			if ((result_string != null) && (result_string.length() > 0)) {
				if (tvMD5 != null) {
					tvMD5.setText(result_string);
				}
			} else {
				tvMD5.setText(tvMD5.getContext().getString(R.string.na));
			}
		} catch (Exception ex) {
			// ignore
		}
	}
}
