/*
 * Dialog that lists properties of one path or of a multi-selection: location, type, counts and
 * size, modification date, owner, group, permissions and a file digest. Counting runs in
 * CountFilesTask and hashing in Md5Task, both given this dialog. countFiles adds into the shared
 * counter fields. dismiss sets cancelled, which the hashing loops poll. loadFileInfo fills the
 * permissions rows and runs again when the permissions dialog it opens closes.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Vector;

public final class PropertiesDialog extends Dialog {
	Context context;
	/**
	 * Running totals that countFiles adds to. Nothing here resets them, so repeated calls keep
	 * adding to earlier counts.
	 */
	int fileCount = 0;
	int folderCount = 0;
	long totalSize = 0;
	/**
	 * Set by dismiss and polled by computeFileMd5 and toHexString so hashing stops once the dialog
	 * closes.
	 */
	private boolean cancelled;
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public PropertiesDialog(Context context, Vector paths) {
		super(context, R.style.DialogTheme);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.properties);
		
		this.context = context;
		
		// Any exception, including get(0) on an empty Vector, skips the rest of the setup and
		// leaves the later views as the layout defines them.
		try {
			TextView tvPath = (TextView) findViewById(R.id.tvPathProperties);
			// With several paths, the parent folder of the first path is shown. A single path is
			// shown as given.
			if (paths.size() > 1) {
				File f = new File((String) paths.get(0));
				tvPath.setText(f.getParent());
			} else {
				tvPath.setText((String) paths.get(0));
			}
			
			TextView tvType = (TextView) findViewById(R.id.tvTypeProperties);
			if (paths.size() > 1) {
				tvType.setText(context.getString(R.string.multiplefile));
	    	} else {
				File f = new File((String) paths.get(0));
				// A path that is neither a directory nor a regular file, including one that does
				// not exist, is labeled unknown.
				if (f.isDirectory()) {
					tvType.setText(context.getString(R.string.folder));
				} else if (f.isFile()) {
					tvType.setText(context.getString(R.string.file));
				} else {
					tvType.setText(context.getString(R.string.unknown));
				}
	    	}
			
			View lchild = findViewById(R.id.linearContainsProperties);
			TextView tvContain = (TextView) findViewById(R.id.tvContainsProperties);
			View lsize = findViewById(R.id.linearSizeProperties);
			TextView tvSize = (TextView) findViewById(R.id.tvSizeProperties);
			
			CountFilesTask countTask = new CountFilesTask(this, tvContain, tvSize, lchild, lsize, paths);
			countTask.execute();
			
			if (paths.size() == 1) {
				TextView tvCreated = (TextView) findViewById(R.id.tvCreatedProperties);
				FileHelper.getInstance();
				tvCreated.setText(FileHelper.formatModifiedDate(context, (String) paths.get(0)));
			} else {
				View lcreated = findViewById(R.id.linearCreatedProperties);
				lcreated.setVisibility(View.GONE);
			}
			
			loadFileInfo(paths);
			
			// The digest is computed only for a single regular file. Folders and multi-selections
			// hide the digest row and its divider.
			if ((paths.size() == 1) && (new File((String) paths.get(0)).isFile())) {
				TextView tvMD5 = (TextView) findViewById(R.id.tvMD5Properties);
				Md5Task md5Task = new Md5Task(this, tvMD5, (String) paths.get(0));
				md5Task.execute();
			} else {
				View vLineMD5 = findViewById(R.id.vLineMD5Properties);
				View lMD5 = findViewById(R.id.linearMD5Properties);
				vLineMD5.setVisibility(View.GONE);
				lMD5.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			// ignore
		}
	}
	
	final void countFiles(Context context, File file) {
    	try {
	    	// Each directory visited counts as a folder, including the starting one. For example,
	    	// folder A holding a 10-byte file and folder B with a 5-byte file gives 2 folders, 2
	    	// files and 15 bytes. Entries that are neither file nor directory add nothing.
	    	if (file.isDirectory()) {
	    		this.folderCount++;
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					if (f.isDirectory()) {
	    				countFiles(context, f);
	    			} else if (f.isFile()) {
	    				this.fileCount++;
	    				this.totalSize += f.length();
	    			}
				}
			} else if (file.isFile()) {
				this.fileCount++;
				this.totalSize += file.length();
			}
    	} catch (Exception ex) {
    		// ignore
    	}
    }
	
	String computeFileMd5(String path) {
		// Stays null if opening, the algorithm lookup or reading throws. Md5Task then shows na.
		String digest = null;
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			
			int numRead = 0;
			byte[] buffer = new byte[8192];
			
			MessageDigest md = MessageDigest.getInstance(AppState.storageNames[23]);
			// Reads 8192-byte chunks until read returns -1, checking cancelled before each read. A
			// zero-length file feeds nothing and yields the digest of empty input.
			while (numRead != -1) {
				if (cancelled) {
					break;
				}
				numRead = is.read(buffer);
				if (numRead > 0) {
					md.update(buffer, 0, numRead);
				}
			}
			byte[] bytes = md.digest();
			digest = toHexString(bytes);
		} catch (Exception ex) {
			// ignore
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
			    	// ignore
			    }
			}
	  	}
		return digest;
	}
	
	private String toHexString(byte[] bytes) {
		String s = "";
		for (int i = 0; i < bytes.length; i++) {
			if (cancelled) {
				break;
			}
			// Adding 0x100 makes each byte a three-digit hex number, and substring(1) drops the
			// leading 1 to keep a zero-padded pair. For example, byte 0x0a gives 0x10a, "10a",
			// then "0a", and byte -1 masks to 255, giving "1ff" then "ff".
			s += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
		}
		return s;
	}
	
	void showPermissionDialog(String file, @SuppressWarnings("rawtypes") Vector paths) {
		// The dismiss listener reloads the owner, group and permissions rows, so they show
		// whatever the permissions dialog changed.
		PermissionsDialog dialog = new PermissionsDialog(context, file, (String) paths.get(0));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new RefreshOnDismissListener(this, paths));
		dialog.show();
	}
	
	@SuppressWarnings({ "rawtypes" })
	void loadFileInfo(Vector paths) {
		// Owner, group and permissions show only for a single path whose info is found. Element 0
		// is the permissions text, 1 the owner and 2 the group.
		if (paths.size() == 1) {
			FileHelper.getInstance();
			String[] info = FileHelper.listFileInfo(context, (String) paths.get(0));
			
			if ((info != null) && (info.length > 0)) {
				TextView tvOwner = (TextView) findViewById(R.id.tvOwnerProperties);
				tvOwner.setText(info[1]);
				
				TextView tvGroup = (TextView) findViewById(R.id.tvGroupProperties);
				tvGroup.setText(info[2]);
				
				TextView tvPermissions = (TextView) findViewById(R.id.tvPermissionsProperties);
				tvPermissions.setText(info[0]);
				
				View rEditPermissions = findViewById(R.id.relativeEditPermissionsProperties);
				// The click listener is replaced on each call, so after a reload the row opens
				// with the current permissions string.
				rEditPermissions.setOnClickListener(new EditPermissionsClickListener(this, rEditPermissions, info[0], paths));
			} else {
				View vLineFileInfo = findViewById(R.id.vLineFileInfoProperties);
				View lOwner = findViewById(R.id.linearOwnerProperties);
				View lGroup = findViewById(R.id.linearGroupProperties);
				View lPermissions = findViewById(R.id.linearPermissionsProperties);
				
				vLineFileInfo.setVisibility(View.GONE);
				lOwner.setVisibility(View.GONE);
				lGroup.setVisibility(View.GONE);
				lPermissions.setVisibility(View.GONE);
			}
		} else {
			View vLineFileInfo = findViewById(R.id.vLineFileInfoProperties);
			View lOwner = findViewById(R.id.linearOwnerProperties);
			View lGroup = findViewById(R.id.linearGroupProperties);
			View lPermissions = findViewById(R.id.linearPermissionsProperties);
			
			vLineFileInfo.setVisibility(View.GONE);
			lOwner.setVisibility(View.GONE);
			lGroup.setVisibility(View.GONE);
			lPermissions.setVisibility(View.GONE);
		}
	}
	
	@Override
    public final void dismiss() {
		cancelled = true;
    	super.dismiss();
    }
}
