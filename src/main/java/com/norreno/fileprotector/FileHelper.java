package com.norreno.fileprotector;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * The helper class includes shared functions
 */
public final class FileHelper {

	/**
	 * The instance
	 */
	private static FileHelper instance;

	/**
	 * Initializes resources
	 * @param context The context
	 * @param handler The handler is for sending messages to run on another thread
	 */
	protected final void initResources(final Context context, final Handler handler) {
		try {
			if (AppState.storageLabels == null || AppState.storageLabels.length <= 0) {
				// Each array is decoded once and kept in AppState. Most other methods read
				// storageNames, so this must run before them. Labels are decoded with the package
				// key and names with CipherHelper. Any failure is swallowed and leaves the arrays
				// as they were.
				AppState.storageLabels = readAssetDecoded(context, toCharCodeString(lookupKeyBase() + "0"),
						0).split(context.getString(R.string.seperator));
			}
			if (AppState.storageNames == null || AppState.storageNames.length <= 0) {
				AppState.storageNames = readAssetDecoded(context, toCharCodeString(lookupKeyBase() + "1"),
						1).split(context.getString(R.string.seperator));
			}
			if (handler != null)
				new Thread(new MessageSendRunnable(this, handler)).start();
		} catch (Exception e) {}
	}

	/**
	 * Builds a key with determined characters
	 * @return The underlined key
	 */
	private static String lookupKeyBase() {
		// The text is built from char codes one at a time. The asset names append "0" or "1" to it
		// and are then turned into decimal codes.
		int[] ns = new int[] { 111, 119, 110, 101, 114, 64, 109, 97, 105, 108,
				46, 101, 120, 97, 109, 112, 108, 101 };
		String f = "";
		for (int n : ns) {
			StringBuilder sbuilder = new StringBuilder();
			sbuilder.append(f);
			sbuilder.append((char) n);
			f	= sbuilder.toString();
		}
		return f;
	}

	/**
	 * Reads an asset file line by line and decodes its content
	 * @param context The context
	 * @param assetName The name of the asset file
	 * @param mode 0 decodes with the package key, 1 with the cipher helper, others leave it as read
	 * @return The decoded content, or an empty string on error
	 */
	private static String readAssetDecoded(final Context context, final String assetName, final int mode) {
		String result;
		try {
			DataInputStream dinputStream = new DataInputStream(context.getAssets().open(assetName));
			BufferedReader reader = new BufferedReader(new InputStreamReader(dinputStream));
			StringBuilder sbuilder = new StringBuilder();
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					reader.close();
					dinputStream.close();
					result	= sbuilder.toString();
					switch (mode) {
					case 0:
						return decryptWithPackageKey(context, result);
					case 1:
						return new CipherHelper().decrypt(result);
					default:
						return result;
					}
				}
				// Lines are trimmed and joined with nothing between them, so line breaks in the
				// asset carry no meaning.
				sbuilder.append(line.trim());
			}
		} catch (Exception e) {
			result	= "";
		}
		return result;
	}

	/**
	 * Returns the FileHelper instance
	 * @return The FileHelper instance
	 */
	protected static FileHelper getInstance() {
		if (instance == null)
			instance = new FileHelper();
		return instance;
	}
	/**
	 * Reads the first line of a private settings file
	 * @param context The context
	 * @param key The setting name
	 * @return The first line, or an empty string
	 */
	protected static String readFirstLine(final Context context, String key) {
		try {
			// The setting is stored in a file named by the decimal char codes of its name.
			File file = getPrivateFile(context, toCharCodeString(key));
			if (file.exists()) {
				FileInputStream finputStream = new FileInputStream(file);
				InputStreamReader inputStreamReader	= new InputStreamReader(finputStream,
						AppState.storageNames[11]);
				BufferedReader reader = new BufferedReader(inputStreamReader);
				// An empty file gives null, so callers check for null as well as for empty text.
				String temp = reader.readLine();
				finputStream.close();
				reader.close();
				return temp;
			}
		} catch (Exception e) {}
		return "";
	}
	/**
	 * Writes a text into a private settings file
	 * @param context The context
	 * @param key The setting name
	 * @param text The text to write
	 */
	protected static void writeConfigFile(final Context context, final String key, final String text) {
		try {
			File sfile = getPrivateFile(context, toCharCodeString(key));
			Writer output = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(sfile), AppState.storageNames[11]));
			output.write(text);
			output.close();
		} catch (Exception e) {}
	}
	/**
	 * Pops up a dialog to give the user a choice in selecting
	 * a program
	 * @param context The context
	 * @param path The absolute path of the item
	 */
	protected static void showFileDialog(final Context context, final String path) {
		OpenAsDialog dialog = new OpenAsDialog(context, path);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Opens a file with a given mime type
	 * @param context The context
	 * @param filePath The absolute path of the file
	 * @param mimeType The mime type
	 */
	protected static void openWithType(final Context context, final String filePath, final String mimeType) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
			context.startActivity(intent);
		} catch (Exception e) {}
	}
	/**
	 * Returns a human readable file size
	 * @param context The context
	 * @param file The absolute path of the item
	 * @return Returns a human readable file size
	 */
	protected static String formatFileLength(Context context, File file) {
		String result = "";
		try {
			long filesize = file.length();
			// Zero or negative lengths, which include missing files, skip formatByteSize and show
			// "0".
			result = filesize <= 0 ? "0" : formatByteSize(context, filesize);
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Formats a timestamp
	 * @param context The context
	 * @param time The time
	 * @return The timestamp formatted
	 */
	protected static String formatDate(Context context,  long time) {
		// Non-positive times, which lastModified returns for missing files, show the n/a text.
		// Locale.US keeps the digits ASCII.
		return time > 0 ? new SimpleDateFormat(context.getString(R.string.dateformat), Locale
				.US).format(new Date(time)) : context.getString(R.string.na);
	}

	/**
	 * Converts a size in bytes to a human readable text
	 * @param context The context
	 * @param size The number of bytes
	 * @return The formatted text
	 */
	protected static String formatByteSize(final Context context, final Long size) {
		String result = "0";
		try {
			String sexts[] = new String[] { context.getString(R.string.bt), context.getString(R.string.kb),
					context.getString(R.string.mb), context.getString(R.string.gb), context.getString(R.string.tb) };
			// The exponent is the whole number of 1024 steps. 1536 bytes gives a base-1024 log of
			// about 1.06, so index 1 and "1.5" with the KB label. Zero gives negative infinity, an
			// out-of-range index and "0". Sizes of 1024 to the fifth power or more also overrun
			// the label array and give "0".
			int exponentIndex = (int) (Math.log10(size) / Math.log10(1024));
			result	= new StringBuilder().append(new DecimalFormat(context.getString(R.string.sizeformat)).format(size
					/ Math.pow(1024, exponentIndex))).append(sexts[exponentIndex]).toString();
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Gets the date when a file was modified
	 * @param context The context
	 * @param filePath The path to the file
	 * @return The formatted modification date
	 */
	protected static String formatModifiedDate(final Context context, final String filePath) {
		return formatDate(context, new File(filePath).lastModified());
	}
	/**
	 * Checks whether the device is rooted
	 * @param context The context
	 * @return True if device is rooted and false if not
	 */
	protected static boolean isDeviceRooted(final Context context) {
		String tags	= Build.TAGS;
		// Either a matching build tag or an existing path counts as rooted.
		if (tags != null && tags.contains(context.getString(R.string.testkey))) {
			return true;
		}
		try {
			if (new File(context.getString(R.string.superuser)).exists()) {
				return true;
			}
		} catch (Throwable e) {}
		return false;
	}
	/**
	 * Reads a settings and returns it, otherwise creates and sets to default value
	 * @param context The context
	 * @param key The name of the setting
	 * @param defaultValue The default value if it does not exist
	 * @return The value populated from the settings file
	 */
	private static String readOrCreateSetting(final Context context, final String key, final String defaultValue) {
		int value = 0;
		try {
			File sfile = getPrivateFile(context, toCharCodeString(key));
			// A missing file is created with the default so that later reads find it.
			if (!sfile.exists()) {
				writeConfigFile(context, key, defaultValue);
				return defaultValue;
			}
			FileInputStream finputStream = new FileInputStream(sfile);
			InputStreamReader inputStreamReader	= new InputStreamReader(finputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			// A missing first line makes parseInt throw, which rewrites the default just like any
			// other unparsable value. Valid values come back in normalized integer form.
			value = Integer.parseInt(reader.readLine());
			finputStream.close();
			reader.close();
		} catch (Exception e) {
			writeConfigFile(context, key, defaultValue);
			return defaultValue;
		}
		return new StringBuilder().append(value).toString();
	}
	/**
	 * Creates an encrypted private file using a specified text
	 * @param context The context
	 * @param fileName The key from which the file name is derived
	 * @param text The text you want to write in to the file
	 */
	protected final void saveEncryptedFile(final Context context, final String fileName, final String text) {
		try {
			// The file name is derived with the same digest and encoding steps as in
			// readEncryptedLine, so both must change together.
			String fname	= encodePrivateFileName(context, digestHex(fileName));
			String content	= toHexEscaped(encryptWithContextKey(context, text));
			File sfile = getPrivateFile(context, fname);
			Writer output = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(sfile), AppState.storageNames[11]));
			output.write(content);
			output.close();
		} catch (Exception e) {}
	}
	/**
	 * Returns the action of the intent that started the activity
	 * @param context The context
	 * @return The intent action
	 */
	private static String getIntentAction(Context context) {
		String intentAction	= "";
		try {
			// A non-Activity context throws ClassCastException and yields an empty action. A null
			// action compares false below.
			intentAction	= ((Activity) context).getIntent().getAction();
		} catch (Exception e) {}
		return intentAction;
	}
	/**
	 * Opens a file with the matched application
	 * @param context The context
	 * @param filePath	The full path to the file
	 */
	protected static void openFile(final Context context, String filePath) {
		try {
			File file = new File(filePath);
			if (!file.exists()) return;
			String intentAction	= getIntentAction(context);
			// When picking or getting content, the file URI is returned to the caller and the
			// activity finishes instead of opening the file.
			if (Intent.ACTION_PICK.equals(intentAction) || Intent.ACTION_GET_CONTENT.equals(intentAction)) {
				Uri uri	= Uri.fromFile(file);
				Intent intent = Intent.parseUri(uri.toString(), 0);
				((Activity) context).setResult(Activity.RESULT_OK, intent);
				((Activity) context).finish();					
			} else {
				// The pattern in storageNames[12] is removed before the extension is taken.
				String filename	= filePath.replaceAll(AppState.storageNames[12], "");
				String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
				String mimetype	= MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension
						.toLowerCase());
				// With no known mime type, the user chooses how to open the file.
				if (mimetype == null) {
					showFileDialog(context, filePath);
				} else {
					if (mimetype.equals(context.getString(R.string.mimetype_zip))) {
						// The path is handed over through AppState before the activity starts.
						AppState.zipViewerPath	= filePath;
						startActivityQuietly(context, ZipViewer.class);						
					} else if (mimetype.contains(context.getString(R.string.mimetype_text))) {
						AppState.textFilePath	= filePath;
						startActivityQuietly(context, TextEditor.class);
					} else {
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), mimetype);
						context.startActivity(intent);					
					}
				}
			}
		} catch (Exception err) {}
	}
	/**
	 * Shares the files using another application
	 * @param context The context
	 * @param files The path to the file
	 */
	protected static void shareFiles(final Context context, ArrayList<Uri> files) {
		// An empty list shares nothing. A null list throws.
		if (files.size() <= 0) return;
		Intent shareIntent	= new Intent();
		shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType(AppState.storageNames[22]);
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
		context.startActivity(shareIntent);
	}
	/**
	 * Gets the properties of a specified file
	 * @param context The context
	 * @param filePath The path to the file
	 * @return The listing line of the file split into fields, or null
	 */
	protected static String[] listFileInfo(final Context context, String filePath) {
		String[]	result	= null;
		File file	= new File(filePath);
		Process p = null;
		BufferedReader reader = null;
		DataOutputStream os	= null;
		// Root mode needs both the setting and a rooted device.
		if (AppState.rootExplorer && isDeviceRooted(context)) {
			try {
				p	= Runtime.getRuntime().exec(AppState.storageNames[24]);
				os = new DataOutputStream(p.getOutputStream());
				// A directory is listed through its parent so that its own line can be matched by
				// name.
				String cmd	= file.isDirectory() ? AppState.storageNames[51] + " " +
						AppState.storageNames[52] + " " + AppState.storageNames[53] + 
						" " + quoteForShell(filePath + "/..") + AppState.storageNames[26] : AppState.storageNames[51] + " " +
						AppState.storageNames[52] + " " + AppState.storageNames[53] + " " + quoteForShell(filePath) +
						AppState.storageNames[26];
				byte[] bits	= cmd.getBytes();
				os.write(bits);
				os.flush();
				os.close();
				reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			} catch (Exception e) {}
		} else {
			try {		
				String[] cmd;
				if (file.isDirectory()) {
					// The array form passes the path as one argument, so no quoting is needed
					// here.
					cmd	= new String[] { AppState.storageNames[51], AppState.storageNames[52],
							AppState.storageNames[53], filePath + "/.." };				
				} else {
					String[]	args = { AppState.storageNames[51], AppState.storageNames[52],
							AppState.storageNames[53], filePath };
					cmd	= args;
				}
				p = Runtime.getRuntime().exec(cmd);
				reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			} catch (Exception e) {}
		}
		try {						
			// This throws a NullPointerException when exec failed above, which ends in a null
			// result. A non-zero exit also yields null.
			int value = p.waitFor();
			if (value == 0) {
				String line;
				while ((line = reader.readLine()) != null) {
					// The first line ending with the name wins. Its fields are split on runs of
					// spaces.
					if (line.endsWith(file.getName())) {
						String stat = line;
						result	= stat.split(" +");
						break;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (p != null) p.destroy();
				if (reader != null) reader.close();
			} catch (IOException e) {}
		}
		return result;
	}
	/**
	 * Changes the mode of a file, either directly or through the root shell
	 * @param context The context
	 * @param filePath The path to the file
	 * @param mode The mode, placed before the path
	 * @param useSu Prefixes the command with the elevation command
	 * @param forceRootShell Sends the command through the root shell even when root mode is off
	 */
	protected static  void runChmod(Context context, String filePath, String mode,
			boolean useSu, boolean forceRootShell) {
		Process p = null;
		BufferedReader reader	= null;
		DataOutputStream os	= null;
		try {
			// Without root mode or a rooted device, and unless forced, the command runs directly
			// through exec.
			if ((!AppState.rootExplorer || !isDeviceRooted(context)) && !forceRootShell) {
				String cmd = mode + " " + quoteForShell(filePath);
				cmd	= useSu ? AppState.storageNames[48] + " " + cmd : cmd;
				cmd = AppState.storageNames[49] + " " + cmd;
				p = Runtime.getRuntime().exec(cmd);
			} else {
				p = Runtime.getRuntime().exec(AppState.storageNames[24]);
				reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				os = new DataOutputStream(p.getOutputStream());
				// The command is written to the shell's input, so it needs the terminator in
				// storageNames[26] to run.
				String cmd	= mode + " " + quoteForShell(filePath) + AppState.storageNames[26];
				cmd	= useSu ? AppState.storageNames[48] + " " + cmd : cmd;
				cmd	= AppState.storageNames[49] + " " + cmd;
				os.write(cmd.getBytes());
				os.flush();
				os.close();
			}
			// The exit value is not used, the process is cleaned up either way
			p.waitFor();
		} catch (Exception e) {
		} finally {
			try {
				if (p != null) p.destroy();
				if (reader != null) reader.close();
				if (os != null) {
					os.close();
					p.destroy();
				}
			} catch (Exception e) {}
		}
	}
	/**
	 * Quotes a value as a single shell word
	 * @param value The value
	 * @return The quoted value
	 */
	private static String quoteForShell(final String value) {
		// The value is wrapped in single quotes, and each embedded quote becomes '\'' so a shell
		// reads one word. Example: it's becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	/**
	 * Parses a permission string like "drwxr-xr-x" into bits
	 * @param key Formatted permission string
	 * @return Integer value of permissions, one nibble per owner, group and others
	 */
	protected static int parsePermissionBits(final String key) {
		int lastIndex = 0;
		for (int i = 0; i < 3; ++i) {
			int shift	= (2 - i) * 4;
			for (int j = 0; j < 3; ++j) {
				// The type char at index 0 is skipped. Any char other than '-' counts as set, and
				// each group fills one nibble. Example: "drwxr-xr-x" gives 0x755. The text needs
				// at least ten chars or charAt throws.
				if (key.charAt(i * 3 + 1 + j) != '-')
					lastIndex	+= 1 << (2 - j + shift);
			}
		}
		return lastIndex;
	}
	/**
	 * Extracts the owner permission digit
	 * @param key Parsed permission bits
	 * @return The owner permission digit
	 */
	protected static int extractHighNibble(int key) {
		return (key & 0xf00) >> 8;
	}
	/**
	 * Sets permissions on the specified filePath using CHMOD after converting
	 * the "drwxr-xr-x" style to "755".
	 * @param context The context
	 * @param perms The permissions (ie 755)
	 * @param filePath The full filePath to the file
	 */
	protected static void applyPermissions(final Context context, final String[] perms, String filePath) {
		try {
			int lastIndex	= parsePermissionBits(perms[0]);
			int high = extractHighNibble(lastIndex);
			// Each nibble holds 0 to 7, so appending them gives octal digits: 0x755 becomes "755".
			int low = (lastIndex & 0xf0) >> 4;
			int low2 = lastIndex & 0xf;
			String parsedPerms = new StringBuilder().append(high).append(low).append(low2).toString();
			// This forces the root shell path regardless of root mode.
			runChmod(context, filePath, parsedPerms, false, true);
		} catch (Exception e) {}
	}
	/**
	 * Computes a cipher shift from a key
	 * @param input The key
	 * @return The shift
	 */
	private static int computeKeyShift(final String input) {
		// The shift is computed in double. (hash * a + b) % c / c is below 1 in magnitude, so the
		// shift lies strictly between minus and plus charSum(1, 2). A negative hash from int
		// overflow gives a negative shift.
		return  (int) ((((double) hashString(input) * charSum(2, 4) 	+ charSum(5, 7)) %
				charSum(0, 3)) / charSum(0, 3) * charSum(1, 2));
	}
	/**
	 * Appends MARQUEE text to the specified input
	 * @param tview The TextView
	 */
	protected static void enableMarquee(TextView tview) {
		tview.setSingleLine(true);
		tview.setHorizontalFadingEdgeEnabled(true);
		tview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever. It only scrolls while the view is selected.
		tview.setMarqueeRepeatLimit(-1);
		tview.setSelected(true);
	}

	/**
	 * Fixes escaped character for file name
	 * @param name The file name
	 * @return The file name back to its original name
	 */
	protected static String unescapeFileName(String name) {
		String[] badStrings	= new String[] { "\n", (char) 26 + "", "??",
				(char) 0 + "", (char) 3 + "", (char) 29 + "", "<", ">", "&", "\"", "!", "#", "$", "%",
				"'", "(", ")", "*", "+", ",", "-", ".", "/", ":", ";", "=", "?", "@", "[", "\\", "]",
				"^", "_", "`", "{", "|", "}", "~" };
		for (String badString : badStrings)
			name	= name.replace(toHexEscaped(badString), badString);
		return name;
	}
	/**
	 * Formats every character of a text with the escape format
	 * @param data The text
	 * @return The escaped text
	 */
	protected static String toHexEscaped(String data) {
		int length = data.length();
		char[] temp	= data.toCharArray();
		StringBuilder sbuilder = new StringBuilder();
		for (int i = 0; i < length; ++i)
			sbuilder.append(
					String.format(AppState.storageNames[9], (int) temp[i]));
		return sbuilder.toString();
	}	

	/**
	 * Hashes a text and escapes each byte of the digest
	 * @param text The text to hash
	 * @return The escaped digest, or an empty string on error
	 */
	protected static String digestHex(final String text) {
		String result = "";
		try {
			MessageDigest md	= MessageDigest.getInstance(AppState.storageNames[3]);
			md.update(text.getBytes());
			byte[] digest	= md.digest();
			StringBuilder sbuilder = new StringBuilder();
			for (int i = 0; i < digest.length; ++i)
				sbuilder.append(toHexEscaped(new String(new byte[] { digest[i] })));
			return sbuilder.toString();
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Existing file may have an encrypted extension and the new file
	 * may have the same name, so a unique name needs to be found
	 * @param dir	The full filePath to the directory
	 * @param name	The file name
	 * @return The unique file name
	 */
	protected static String uniqueFileName(final String dir, String name) {
		String fileName = name;
		try {
			// This assumes the suffix in storageNames[54] is three characters long.
			if (fileName.endsWith(AppState.storageNames[54]))
				fileName	= fileName.substring(0, fileName.length() - 3);
		} catch (Exception e) {}
		try {
			if (new File(dir, fileName).exists()) {
				int i = 1;
				int dotPos	= fileName.lastIndexOf(".");
				// The loop runs until a free name turns up. There is no upper bound on i.
				while (true) {
					// A dot at index 0, as in a hidden file, is not taken as the start of an
					// extension, so the counter goes at the end. Example: "a.txt" becomes
					// "a(1).txt", then "a(2).txt".
					if (dotPos > 0) {
						String fStart	= fileName.substring(0, dotPos);
						String fEnd	= fileName.substring(dotPos, fileName.length());
						if (!new File(dir, fStart + "(" + i + ")" + fEnd).exists()) {
							return fStart + "(" + i + ")" + fEnd;
						}
					} else {
						if (!new File(dir, fileName + "(" + i + ")").exists()) {
							return fileName + "(" + i + ")";
						}
					}					
					++i;
				}
			}
		} catch (Exception e) {}
		return fileName;
	}

	/**
	 * Reads and decrypts the content of an encrypted private file
	 * @param context The context
	 * @param name The key from which the file name is derived
	 * @return The decrypted content, or an empty string
	 */
	protected final String readEncryptedLine(final Context context, String name) {
		try {
			File file = getPrivateFile(context, encodePrivateFileName(context, digestHex(name)));
			if (file.exists()) {
				FileInputStream finputStream = new FileInputStream(file);
				InputStreamReader inputStreamReader	= new InputStreamReader(finputStream,
						AppState.storageNames[11]);
				BufferedReader reader = new BufferedReader(inputStreamReader);
				// hexToString undoes the escaping done by saveEncryptedFile only if the format in
				// storageNames[9] writes four hex digits per char. An empty file gives a null
				// line, which throws and ends in an empty string.
				String temp	= decryptStoredText(context, hexToString(reader.readLine()));
				finputStream.close();
				reader.close();
				return temp;
			}
		} catch (Exception e) {}
		return "";
	}
	/**
	 * Deletes a file or a directory with its content, falling back
	 * to the root shell for items that cannot be deleted
	 * @param file The file to be deleted
	 * @param context The context
	 */
	protected final void deleteRecursively(File file, Context context) {
		try {
			Context rcontext		= context;
			if (file.canRead()) {
				if (file.exists()) {
					if (file.isDirectory()) {
						// Children are deleted before the directory itself, since a directory must
						// be empty to be deleted. An unreadable directory gives null here, which
						// throws and stops the delete silently.
						File[] files	= file.listFiles();
						for (int i = 0; i < files.length; ++i) {
							File f		= files[i];
							if(f.isDirectory()) {
								deleteRecursively(f, rcontext);
							} else {
								// A failed delete falls back to the root shell, which also reports
								// failures.
								if (!f.delete())
									deleteFileOrWarn(f, context);
							}
						}
					}
					if (!file.delete())
						deleteFileOrWarn(file, context);
				} else {
					ThrottledToast.showToast(context, context.getString(R.string.dirnotfound)
							+ " (" + file.getPath() + ")");
				}
			} else {
				ThrottledToast.showToast(context, context.getString(R.string.cannotaccessdir2)
						+ " (" + file.getPath() + ")");
			}
		} catch (Exception e) {}
	}

	/**
	 * Encrypts the specified text using custom encipher method
	 * @param value The text to be encrypted
	 * @param key The encryption key
	 * @return The enciphered text
	 */
	private String encryptWithKey(final String value, final String key) {
		String result	= "";
		try {
			char[] temp	= value.toCharArray();
			int eKey	= computeKeyShift(key);
			// Each char is shifted by the current key, and the next key comes from the decimal
			// text of the previous key. The key sequence therefore depends only on the start key,
			// and decryptWithKey walks the same sequence and subtracts. The char cast wraps modulo
			// 65536, so the subtraction undoes the addition.
			for (int i = 0; i < temp.length; ++ i) {
				char k	= (char) (temp[i] + eKey);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(eKey);
				eKey	= computeKeyShift(sbuilder.toString());
				temp[i]	= k;
			}
			return String.valueOf(temp);
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Decrypts the specified text using custom decipher method
	 * @param value The text to be decrypted
	 * @param key The encryption key
	 * @return The deciphered text
	 */
	protected final String decryptWithKey(final String value, final String key) {
		String result	= "";
		try {
			char[] temp	= value.toCharArray();
			int eKey	= computeKeyShift(key);
			for (int i = 0; i < temp.length; ++ i) {
				// This must mirror encryptWithKey step for step, including the key update after
				// each char.
				char k	= (char) (temp[i] - eKey);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(eKey);
				eKey	= computeKeyShift(sbuilder.toString());
				temp[i]	= k;
			}
			return String.valueOf(temp);
		} catch (Exception e) {}
		return result;
	}
	/**
	 * 	Computes a key from the application signature
	 * @param context The context
	 * @return The char codes of the signature digest, or null
	 */
	private static String getSignatureHash(final Context context) {
		try {
			PackageManager pkgManager	= context.getPackageManager();
			String packageName	= context.getPackageName();
			PackageInfo packageInfo = pkgManager.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] sigs = packageInfo.signatures;
			for (Signature sig : sigs) {
				MessageDigest md	= MessageDigest.getInstance(context
						.getString(R.string.sha));
				md.update(sig.toByteArray());
				// The first signature that gives a non-empty hash wins. The method returns null
				// when none does.
				String hash	= toCharCodeString(new String(md.digest()));
				if (hash != null && hash.length() > 0)
					return hash;
			}
		} catch (Exception e) {}
		return null;
	}
	/**
	 * 	Decrypts a text with a key from the package name and signature
	 * @param context The context
	 * @param text The text to decrypt
	 * @return The decrypted text
	 */
	private static String decryptWithPackageKey(final Context context, final String text) {
		String result = "";
		try {
			String packageName	= context.getPackageName();
			// A null signature hash is concatenated as the text "null", so a key is still
			// computed.
			int pkgKey	= computePackageKey(context, packageName + getSignatureHash(context));
			char[] chs	= text.toCharArray();
			for (int i = 0; i < chs.length; ++i) {
				char ch	= chs[i];
				char nch	= (char) (ch - pkgKey);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(pkgKey);
				pkgKey	= computePackageKey(context, sbuilder.toString());
				chs[i]	= nch;
			}
			return String.valueOf(chs);
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Encrypts the plain text with a key from the package name
	 * @param context The context
	 * @param text The plain text
	 * @return The enciphered text
	 */
	private String encryptWithContextKey(final Context context, final String text) {
		String result = "";
		try {
			int tKey	= computeKeyShift(computeContextKey(context));
			char[] chs	= text.toCharArray();
			for (int i = 0; i < chs.length; ++i) {
				char ch	= chs[i];
				char nch	= (char) (ch + tKey);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(tKey);
				tKey	= computeKeyShift(sbuilder.toString());
				chs[i]	= nch;
			}
			return String.valueOf(chs);
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Decrypts the text with a key from the package name
	 * @param context The context
	 * @param text The enciphered text
	 * @return The plain text
	 */
	protected final String decryptStoredText(final Context context, final String text) {
		String result = "";
		try {
			int tKey	= computeKeyShift(computeContextKey(context));
			char[] chs	= text.toCharArray();
			for (int i = 0; i < chs.length; ++i) {
				char ch	= chs[i];
				char nch	= (char) (ch - tKey);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(tKey);
				tKey	= computeKeyShift(sbuilder.toString());
				chs[i]	= nch;
			}
			return String.valueOf(chs);
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Encrypts the text with a key from the package name and returns
	 * its char codes, cut to at most 100 characters
	 * @param context The context
	 * @param text The plain text
	 * @return The char codes of the enciphered text
	 */
	protected final String encodePrivateFileName(final Context context, final String text) {
		String result = "";
		try {
			int tKey	= computeKeyShift(computeContextKey(context));
			char[] chs	= text.toCharArray();
			for (int i = 0; i < chs.length; ++i) {
				char ch	= chs[i];
				char nch	= (char) (ch + tKey);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(tKey);
				tKey	= computeKeyShift(sbuilder.toString());
				chs[i]	= nch;
			}
			result	= toCharCodeString(String.valueOf(chs));
			// The name is cut to 100 chars, so it cannot be mapped back, and inputs whose encoded
			// forms agree in the first 100 chars share one file.
			if (result.length() > 100) {
				result = result.substring(0, 100);
			}
			return result;
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Creates a custom key from the package name
	 * @param context The context
	 * @return The package name key
	 */
	private static String computeContextKey(final Context context) {
		String packageName	= context.getPackageName();
		// The seed must contain '@' with text after it, or the index into eKeys throws and the
		// callers fall back to an empty string.
		String[] eKeys = getKeySeed().split(String.valueOf('@'));
		String extractedKey	= new StringBuilder().append(hashString(eKeys[0])).append(
				eKeys[1]).toString();
		return toHexEscaped(new StringBuilder().append(packageName).
				append(extractedKey).toString());
	}
	/**
	 * Returns the key seed decoded from the resources
	 * @return The key seed
	 */
	private static String getKeySeed() {
		return hexToString(AppState.storageNames[8]);
	}
	/**
	 * Appends an encrypted record line to the end of the file
	 * @param context The context
	 * @param fileName The path to the file
	 * @param key The key
	 * @param index The record type (1 to 4)
	 */
	protected final void appendEncryptedRecord(final Context context, final String fileName,
			final String key, int index) {
		try {			
			File efile	= new File(fileName);
			// The length is taken before the newline and the record are written.
			// getFileSignatureType recomputes this same length from the finished file, so this
			// order must stay.
			long fLength	= efile.length();
			String ekey	= new StringBuilder().append(fLength).append(key).toString();
			String eidxKey	= encryptWithKey(AppState.storageNames[1], ekey);
			String result = "";
			String xx	= AppState.storageNames[27];
			String eno	= AppState.storageNames[28];
			String ethree	= AppState.storageNames[29];
			String efour	= AppState.storageNames[30];
			// An index outside 1 to 4 leaves the record empty, yet an empty encrypted line is
			// still appended.
			switch(index) {
			case 1 :
				result	= new StringBuilder().append(eidxKey).append(xx).toString();
				result	= encryptWithContextKey(context, result);
				break;
			case 2:
				result	= new StringBuilder().append(eidxKey).append(eno).toString();
				result	= encryptWithContextKey(context, result);
				break;
			case 3:
				result	= new StringBuilder().append(eidxKey).append(ethree).toString();
				result	= encryptWithContextKey(context, result);
				break;
			case 4:
				result	= new StringBuilder().append(eidxKey).append(efour).toString();
				result	= encryptWithContextKey(context, result);
				break;
			}
			result	= new CipherHelper().encrypt(result);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(
					efile, true), AppState.storageNames[11]);
			BufferedWriter output = new BufferedWriter(outputStreamWriter);
			// The newline goes before the record, so the record is always the last line.
			// readLastLine and removeLastLine rely on that.
			output.newLine();
			output.write(result);
			output.close();
		} catch (Exception e) {}
	}
	/**
	 * Returns the last line of a file
	 * @param file The file
	 * @return The last line, or an empty string if there is no line break
	 */
	protected static String readLastLine(final File file) {
		RandomAccessFile fileHandler	= null;
		String result	= "";
		try {
			fileHandler = new RandomAccessFile(file, AppState.storageNames[36]);
			long fileLength	= fileHandler.length() - 1;
			StringBuilder sbuilder = new StringBuilder();
			// Walks backwards with one seek and read per byte until a newline. Each byte becomes
			// one char, so only single-byte text comes back intact. The newline is collected too
			// and then removed by trim.
			for (long filePointer = fileLength; filePointer >= 0; filePointer--) {
				fileHandler.seek(filePointer);
				int readByte	= fileHandler.read();
				char c	= (char) readByte;
				sbuilder.append(c);
				if (c == '\n') {
					result	= sbuilder.reverse().toString().trim();
					break;
				}
			}
			fileHandler.close();
			return result;
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Hashes a text with the key seed
	 * @param input The input text
	 * @return The hash
	 */
	private static int hashString(String input) {
		int key = 0;
		int length	= input.length();
		if (length > 0) {
			char[] tinput	= input.toCharArray();
			// This is a polynomial hash with charSum(1, 3) as the multiplier. Int overflow wraps
			// silently and is part of the resulting key. Empty input gives 0.
			for (int index = 0, i = 0; index < length; ++ index, ++ i)
				key = (key * (int) charSum(1, 3)) + tinput[i];
		}
		return key;
	}
	/**
	 * 	Sums the char codes of the key seed from the start index;
	 * only one char is taken when both indexes are equal
	 * @param sidx The start index
	 * @param eidx The end index
	 * @return The sum
	 */
	private static long charSum(int sidx, int eidx) {
		// The seed is decoded from storageNames on every call, so storageNames must already be
		// loaded.
		String keyString	= getKeySeed();
		long result = 0;
		// When the indexes differ, eidx is ignored and the sum runs from sidx to the end of the
		// seed. Equal indexes take only the single char at sidx. A start past the end gives 0.
		for (int index = sidx; index < keyString.length(); ++index) {
			result += keyString.charAt(index);
			if (sidx == eidx) break;
		}
		return result;
	}
	/**
	 * 	Sums the char codes of the package name's char codes from the start index;
	 * only one char is taken when both indexes are equal
	 * @param context The context
	 * @param sidx The start index
	 * @param eidx The end index
	 * @return The sum
	 */
	private static long packageCharSum(final Context context, int sidx, int eidx) {
		String temp = "";
		// The package name is first turned into its decimal codes, so the sums below run over
		// digit chars (codes 48 to 57). Example: "ab" gives "9798", so packageCharSum(0, 0) is 57
		// and packageCharSum(1, 3) is 55 + 57 + 56 = 168.
		char[] ch	= context.getPackageName().toCharArray();
		for (int i = 0; i < ch.length; ++i) {
			StringBuilder sbuilder = new StringBuilder();
			sbuilder.append(temp);			
			sbuilder.append((int) ch[i]);
			temp	= sbuilder.toString();
		}
		long result = 0;
		for (int index = sidx; index < temp.length(); ++index) {
			result += temp.charAt(index);
			if (sidx == eidx) break;
		}
		return result;
	}
	/**
	 * 	Computes a cipher shift from a text with the package name
	 * @param context The context
	 * @param input The input text
	 * @return The shift
	 */
	private static int computePackageKey(final Context context, String input) {
		int key = 0;
		int length	= input.length();
		if (length > 0) {
			char[] tinput	= input.toCharArray();
			for (int index = 0, i = 0; index < length; ++ index, ++ i)
				key = (key * (int) packageCharSum(context, 2, 4)) + tinput[i];
		}
		// This has the same shape as computeKeyShift, built on package name sums instead of the
		// seed. packageCharSum(5, 6) sums from index 5 to the end, because unequal indexes ignore
		// the end.
		return (int) ((((double) key * packageCharSum(context, 1, 3) +
				packageCharSum(context, 2, 4)) % packageCharSum(context, 5, 6))
				/ packageCharSum(context, 0, 3) * packageCharSum(context, 1, 2));
	}
	/**
	 * Checks the signature of an encrypted file with the key
	 * @param context The context
	 * @param efile The encrypted file
	 * @param key The key
	 * @return 0 for a signed file name, 1 to 4 for the record type,
	 * -1 if the key does not match, -2 if there is no signature
	 */
	protected final int getFileSignatureType(final Context context, final File efile,
			final String key) {
		try {
			String filename	= decryptStoredText(context, unescapeFileName(efile.getName()));
			// A name-based signature takes precedence. Only names without this suffix fall through
			// to the trailing record.
			if (filename.endsWith(AppState.storageNames[0])) {
				// This assumes the suffix in storageNames[0] is five characters long. The
				// remaining text must decrypt to end with storageNames[1] to count as a match.
				String nkey	= decryptWithKey(filename.substring(0, filename.length() - 5), key);
				if (nkey.endsWith(AppState.storageNames[1])) {
					return 0;
				}
				return -1;
			}
			String ndata	= readLastLine(efile);
			// The record was appended after a newline, and appendEncryptedRecord took the file
			// length before writing that newline. Subtracting the last line and one byte restores
			// that length, so the key matches only while the body is unchanged. Example: a
			// 1000-byte body plus "\n" and a 40-byte record is 1041 bytes, and 1041 - 40 - 1 =
			// 1000. This holds only while the record has no leading or trailing whitespace, since
			// readLastLine trims it.
			long flength	= efile.length() - ndata.length() - 1;
			String iflag	= new StringBuilder().append(flength).append(key).toString();
			String record	= decryptStoredText(context, new CipherHelper().decrypt(ndata));
			String hFlag 	= AppState.storageNames[27];
			String eFlag	= AppState.storageNames[28];
			String mFlag	= AppState.storageNames[29];
			String oFlag	= AppState.storageNames[30];
			if (record.endsWith(hFlag)) {
				String y	= record.substring(0, record.length() - hFlag.length());
				return decryptWithKey(y, iflag).equals(AppState.storageNames[1]) ? 1 : -1;
			}
			if (record.endsWith(eFlag)) {
				String y	= record.substring(0, record.length() - eFlag.length());
				return decryptWithKey(y, iflag).equals(AppState.storageNames[1]) ? 2 : -1;
			}
			if (record.endsWith(mFlag)) {
				String y	= record.substring(0, record.length() - mFlag.length());
				return decryptWithKey(y, iflag).equals(AppState.storageNames[1]) ? 3 : -1;
			}
			if (record.endsWith(oFlag)) {
				String y	= record.substring(0, record.length() - oFlag.length());
				return decryptWithKey(y, iflag).equals(AppState.storageNames[1]) ? 4 : -1;
			}
		} catch (Exception e) {}
		// This is reached when the last line carries none of the four flags, or when any step
		// throws, as with an empty file.
		return -2;
	}

	/**
	 * Vibrates the device shortly
	 * @param context The context
	 */
	protected static void vibrateDevice(final Context context) {
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// This needs the vibrate permission.
		vib.vibrate(25);
	}

	/**
	 * Shows the soft keyboard always for a dialog
	 * @param dialog The dialog
	 */
	protected static void showKeyboardForDialog(Dialog dialog) {
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Hides the soft keyboard always for a dialog
	 * @param dialog The dialog
	 */
	protected static void hideKeyboardForDialog(Dialog dialog) {
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * Hides the virtual keyboard
	 * @param context The context
	 * @param token The window token
	 */
	protected static void hideKeyboard(final Context context, IBinder token) {
		InputMethodManager imm	= (InputMethodManager) context.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, 0);
	}
	/**
	 * Hides the virtual keyboard
	 * @param context The context
	 * @param view The text field
	 */
	protected static void hideKeyboardFromView(final Context context, EditText view) {
		InputMethodManager imm	= (InputMethodManager) context.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * Fills the lists of file extensions by type
	 * @param context The context
	 */
	protected static void initFileTypeLists(final Context context) {
		if (AppState.audioExtensions == null) {
			AppState.audioExtensions	= new Vector<String>();
			AppState.audioExtensions.add(context.getString(R.string.acc));
			AppState.audioExtensions.add(context.getString(R.string.aif));
			AppState.audioExtensions.add(context.getString(R.string.iff));
			AppState.audioExtensions.add(context.getString(R.string.mp3u));
			AppState.audioExtensions.add(context.getString(R.string.mp4a));
			AppState.audioExtensions.add(context.getString(R.string.mid));
			AppState.audioExtensions.add(context.getString(R.string.midi));
			AppState.audioExtensions.add(context.getString(R.string.mp3));
			AppState.audioExtensions.add(context.getString(R.string.mpa));
			AppState.audioExtensions.add(context.getString(R.string.ra));
			AppState.audioExtensions.add(context.getString(R.string.wav));
			AppState.audioExtensions.add(context.getString(R.string.wma));
			AppState.audioExtensions.add(context.getString(R.string.amr));
			AppState.audioExtensions.add(context.getString(R.string.ogg));
			AppState.audioExtensions.add(context.getString(R.string.m4a));
		}
		if (AppState.videoExtensions == null) {
			AppState.videoExtensions	= new Vector<String>();
			AppState.videoExtensions.add(context.getString(R.string._3g2));
			AppState.videoExtensions.add(context.getString(R.string._3gp));
			AppState.videoExtensions.add(context.getString(R.string.asf));
			AppState.videoExtensions.add(context.getString(R.string.asx));
			AppState.videoExtensions.add(context.getString(R.string.avi));
			AppState.videoExtensions.add(context.getString(R.string.flv));
			AppState.videoExtensions.add(context.getString(R.string.mkv));
			AppState.videoExtensions.add(context.getString(R.string.mov));
			AppState.videoExtensions.add(context.getString(R.string.mp4));
			AppState.videoExtensions.add(context.getString(R.string.mpg));
			AppState.videoExtensions.add(context.getString(R.string.mpeg));
			AppState.videoExtensions.add(context.getString(R.string.mpe));
			AppState.videoExtensions.add(context.getString(R.string.m4v));
			AppState.videoExtensions.add(context.getString(R.string.rm));
			AppState.videoExtensions.add(context.getString(R.string.wmv));
			AppState.videoExtensions.add(context.getString(R.string.swf));
			AppState.videoExtensions.add(context.getString(R.string.rmvb));
		}
		if (AppState.textExtensions == null) {
			AppState.textExtensions	= new Vector<String>();
			AppState.textExtensions.add(context.getString(R.string.cvs));
			AppState.textExtensions.add(context.getString(R.string.log));
			AppState.textExtensions.add(context.getString(R.string.rtf));
			AppState.textExtensions.add(context.getString(R.string.txt));
			AppState.textExtensions.add(context.getString(R.string.xml));
			AppState.textExtensions.add(context.getString(R.string.html));
			AppState.textExtensions.add(context.getString(R.string.css));
			AppState.textExtensions.add(context.getString(R.string.php));
			AppState.textExtensions.add(context.getString(R.string.js));
		}
		if (AppState.documentExtensions == null) {
			AppState.documentExtensions	= new Vector<String>();
			AppState.documentExtensions.add(context.getString(R.string.ai));
			AppState.documentExtensions.add(context.getString(R.string.eps));
			AppState.documentExtensions.add(context.getString(R.string.psd));
			AppState.documentExtensions.add(context.getString(R.string.cdr));
			AppState.documentExtensions.add(context.getString(R.string.cmx));
			AppState.documentExtensions.add(context.getString(R.string.doc));
			AppState.documentExtensions.add(context.getString(R.string.docx));
			AppState.documentExtensions.add(context.getString(R.string.pdf));
		}
		if (AppState.pictureExtensions == null) {
			AppState.pictureExtensions	= new Vector<String>();
			AppState.pictureExtensions.add(context.getString(R.string.bmp));
			AppState.pictureExtensions.add(context.getString(R.string.gif));
			AppState.pictureExtensions.add(context.getString(R.string.jpg));
			AppState.pictureExtensions.add(context.getString(R.string.jpeg));
			AppState.pictureExtensions.add(context.getString(R.string.png));
		}
		if (AppState.archiveExtensions == null) {
			AppState.archiveExtensions	= new Vector<String>();
			AppState.archiveExtensions.add(context.getString(R.string._q));
			AppState.archiveExtensions.add(context.getString(R.string._7z));
			AppState.archiveExtensions.add(context.getString(R.string.ace));
			AppState.archiveExtensions.add(context.getString(R.string.alz));
			AppState.archiveExtensions.add(context.getString(R.string.at3));
			AppState.archiveExtensions.add(context.getString(R.string.bke));
			AppState.archiveExtensions.add(context.getString(R.string.arj));
			AppState.archiveExtensions.add(context.getString(R.string.bz2));
			AppState.archiveExtensions.add(context.getString(R.string.cab));
			AppState.archiveExtensions.add(context.getString(R.string.deb));
			AppState.archiveExtensions.add(context.getString(R.string.dmg));
			AppState.archiveExtensions.add(context.getString(R.string.gz));
			AppState.archiveExtensions.add(context.getString(R.string.ipg));
			AppState.archiveExtensions.add(context.getString(R.string.jar));
			AppState.archiveExtensions.add(context.getString(R.string.lz));
			AppState.archiveExtensions.add(context.getString(R.string.pkg));
			AppState.archiveExtensions.add(context.getString(R.string.rar));
			AppState.archiveExtensions.add(context.getString(R.string.rpm));
			AppState.archiveExtensions.add(context.getString(R.string.sit));
			AppState.archiveExtensions.add(context.getString(R.string.sitx));
			AppState.archiveExtensions.add(context.getString(R.string.tar));
			AppState.archiveExtensions.add(context.getString(R.string.targz));
			AppState.archiveExtensions.add(context.getString(R.string.zip));
			AppState.archiveExtensions.add(context.getString(R.string.zipx));
		}
	}
	/**
	 * Loads all the preferences into memory
	 * @param context The context
	 */
	protected static void loadSettings(final Context context) {
		// This runs once per process. For the first seven flags a value of 1 keeps their existing
		// state and anything else clears them. The three settings read with default "0" can only
		// ever be set. An unreadable value leaves its flag untouched.
		if (AppState.settingsLoaded) return;
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.encrypt_hide_file), "1"));
			if (val != 1) AppState.encryptHiddenFiles	= false;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.show_hide_file), "1"));
			if (val != 1) AppState.showHiddenFiles	= false;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.show_image_preview), "1"));
			if (val != 1) AppState.showImagePreview	= false;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.show_item_info), "1"));
			if (val != 1) AppState.showItemInfo	= false;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.delete_org_file), "1"));
			if (val != 1)	AppState.deleteAfterDecrypt	= false;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.delete_enc_file), "1"));
			if (val != 1) AppState.deleteAfterEncrypt	= false;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.show_storage_analyst), "1"));
			if (val != 1) AppState.showStorageAnalyst	= false;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.encode_file_name), "0"));
			if (val == 1) AppState.encodeFileNames	= true;
		} catch (Exception e) {}
		try {
			String value	= readOrCreateSetting(context,
					context.getString(R.string.encryption_algorithm), "1");
			// Any parsable integer is stored. getCipherAlgorithm maps unknown values to the
			// default label.
			AppState.encryptionAlgorithm	= Integer.parseInt(value);
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.rootexplorer), "0"));
			if (val == 1) AppState.rootExplorer	= true;
		} catch (Exception e) {}
		try {
			int val	= Integer.parseInt(readOrCreateSetting(context,
					context.getString(R.string.passwordprotect), "0"));
			if (val == 1) AppState.passwordProtect	= true;
		} catch (Exception e) {}
		AppState.settingsLoaded	= true;
	}
	/**
	 * Puts a path at the top of the history, keeping at most 20 entries
	 * @param context The context
	 * @param path The path
	 */
	protected static void addToHistory(final Context context, String path) {
		// Missing paths are removed first, so the loop below rarely skips an entry.
		pruneHistory(context);
		String filePaths	= readFirstLine(context, context.getString(R.string.history));
		String files;
		// An empty history just gets the path alone.
		if (filePaths != null && filePaths.length() > 0) {
			boolean found			= false;
			files	= readFirstLine(context, context.getString(R.string.history));
			if (files != null && files.length() > 0) {
				String[] temp		= files.split(context.getString(R.string.seperator2));
				for(int i = 0; i < temp.length; ++ i) {					
					if (path.equals(temp[i])) {
						found		= true;
						break;
					}
				}
			}
			// A path already present is moved instead of added, so it is never listed twice.
			if (!found) {
				files			= filePaths;
				String[] temp		= files.split(context.getString(R.string.seperator2));
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(path);
				sbuilder.append(context.getString(R.string.seperator2));
				files 	= sbuilder.toString();
				// The new path plus at most 19 existing entries keeps the history at 20. Only the
				// last kept entry has no trailing separator.
				int count	= Math.min(temp.length, 19);
				for(int i = 0; i < count; ++ i) {
					String temp2	= temp[i];
					if (new File(temp2).exists()) {
						if (i < count - 1) {
							StringBuilder sbuilder2 = new StringBuilder();
							sbuilder2.append(files);
							sbuilder2.append(temp2);
							sbuilder2.append(context.getString(R.string.seperator2));
							files	= sbuilder2.toString();
						} else {
							StringBuilder sbuilder2 = new StringBuilder();
							sbuilder2.append(files);
							sbuilder2.append(temp2);
							files	= sbuilder2.toString();
						}
					}
				}
				writeConfigFile(context, context.getString(R.string.history), files);
			} else
				moveToTopOfHistory(context, path);
		} else
			writeConfigFile(context, context.getString(R.string.history), path);
	}
	/**
	 * Moves a path to the top of the history
	 * @param context The context
	 * @param path The path
	 */
	protected static void moveToTopOfHistory(final Context context, String path) {
		String fileNames	= readFirstLine(context, context.getString(R.string.history));
		if (fileNames != null && fileNames.length() > 0) {
			String files			= "";
			String[] temp		= fileNames.split(context.getString(R.string.seperator2));
			for(int i = 0; i < temp.length; ++ i) {
				String temp2	= temp[i];
				// Every copy of the path is dropped, then the path is put in front. The result
				// always ends with a separator.
				if (!temp2.equals(path)) {
					StringBuilder sbuilder2 = new StringBuilder();
					sbuilder2.append(files);
					sbuilder2.append(temp2);
					sbuilder2.append(context.getString(R.string.seperator2));
					files	= sbuilder2.toString();
				}
			}
			StringBuilder sbuilder2 = new StringBuilder();
			sbuilder2.append(path);
			sbuilder2.append(context.getString(R.string.seperator2));
			sbuilder2.append(files);
			files	= sbuilder2.toString();
			writeConfigFile(context, context.getString(R.string.history), files);
		}
	}
	/**
	 * Removes paths that no longer exist from the history
	 * @param context The context
	 */
	protected static void pruneHistory(final Context context) {
		String fileNames	= readFirstLine(context, context.getString(R.string.history));
		if (fileNames == null || fileNames.length() <= 0) {
			return;
		}
		String files			= "";
		String[] temp		= fileNames.split(context.getString(R.string.seperator2));
		for(int i = 0; i < temp.length; ++ i) {
			String temp2	= temp[i];
			if (new File(temp2).exists()) {
				if (i < temp.length - 1) {
					StringBuilder sbuilder2 = new StringBuilder();
					sbuilder2.append(files);
					sbuilder2.append(temp2);
					sbuilder2.append(context.getString(R.string.seperator2));
					files	= sbuilder2.toString();
				} else {
					StringBuilder sbuilder2 = new StringBuilder();
					sbuilder2.append(files);
					sbuilder2.append(temp2);
					files	= sbuilder2.toString();
				}
			}
		}
		// The file is rewritten even when nothing changed. A history where every path is missing
		// becomes an empty file.
		writeConfigFile(context, context.getString(R.string.history), files);
	}
	/**
	 * 	Returns the label of an option
	 * @param version The option number
	 * @return The label
	 */
	protected static String getCipherAlgorithm(final int version) {
		String label = AppState.storageNames[4];
		// Versions outside 1 to 4 keep the label of version 4.
		switch (version) {
		case 1:
			label	= AppState.storageNames[37];
			break;
		case 2:
			label	= AppState.storageNames[38];
			break;
		case 3:
			label	= AppState.storageNames[39];
			break;
		case 4:
			label	= AppState.storageNames[4];
			break;
		}
		return label;
	}

	/**
	 * Creates a directory, falling back to root when it cannot be created
	 * @param file The directory to be created
	 * @param context The context
	 * @return True if it was created
	 */
	protected static boolean createDirectory(final File file, final Context context) {
		// mkdir creates no parents, so a missing parent also leads to the root fallback.
		if (!file.mkdir()) {
			return makeDirectoryAsRoot(file, context);
		}
		return true;
	}
	/** 
	 * Makes a temporary directory to test whether it is possible
	 * to write into the current folder
	 * @param dir The directory to be tested
	 * @param context The context
	 * @return True if the temporary directory was created
	 */
	protected final boolean makeTempDirectory(final String dir, final Context context) {
		boolean result	= false;
		try {
			File dirFile	= new File(dir, context.getString(R.string.tmp));
			// Creating and then deleting a probe directory is the write test.
			if (createDirectory(dirFile, context)) {
				result	= true;
				deleteRecursively(dirFile, context);
			}
		} catch (Exception e) {}
		return result;
	}
	/**
	 * Starts a media scanning service to find multimedia files
	 * @param context The context
	 */
	protected static void startMediaService(final Context context) {
		try {
			if (!hasMediaVolume(context)) {
				Bundle extras = new Bundle();
				extras.putString(context.getString(R.string.volume),
						context.getString(R.string.external));
				context.startService(new Intent().setComponent(new ComponentName(
						AppState.storageNames[45], AppState.storageNames[46])).putExtras(extras));
			}
		} catch (Exception e) {
			new StringBuilder().append(e.getMessage()).toString();
		}
	}

	/**
	 * Refreshes the "MediaStore" if there are added files
	 * @param context The context
	 */
	protected final void refreshMediaStore(final Context context) {
		try {
			// The broadcast is sent only when no media volume is reported.
			if (!hasMediaVolume(context)) {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse(context.getString(R.string.fileslash) +
								Environment.getExternalStorageDirectory())));
			}
		} catch (Exception e) {
			// This is reached only when sending the broadcast throws. The scanner is then asked to
			// scan the storage root directly.
			try {
				MediaScannerConnection.scanFile(context, new String[] { Environment
						.getExternalStorageDirectory().toString() }, null, 
						new ScanCompletedLogger(this));
			} catch (Exception e1) {}
			new StringBuilder().append(e.getMessage()).toString();
		}
	}
	/**
	 * Checks whether the media scanner reports a volume
	 * @param context The context
	 * @return True if a volume is reported, or false
	 */
	private static boolean hasMediaVolume(final Context context) {
		Uri mediaUri	=  MediaStore.getMediaScannerUri();
		Cursor cursor = context.getContentResolver().query(mediaUri,
				new String[] { "volume" }, null, null, null);
		// The cursor is closed on every path that opened one.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				String volumeName	= cursor.getString(cursor.getColumnIndex("volume"));
				if (volumeName != null) {
					cursor.close();
					return true;
				}
			}
			cursor.close();
		}
		return false;
	}
	/**
	 * Gives a path the default permissions
	 * @param context The context
	 * @param filePath	The path
	 */
	protected static void applyDefaultPermissions(final Context context, String filePath) {
		runChmod(context, filePath, AppState.storageNames[34], true, false);
	}
	/**
	 * Converts the hex string to plain text
	 * @param text	The hex string to be converted
	 * @return The converted hex string to plain text
	 */
	private static String hexToString(final String text) {
		int len			= text.length();
		StringBuilder sbuilder = new StringBuilder();
		// Every char takes exactly four hex digits, so the length must be a multiple of four or
		// substring throws. Example: "0041" gives 'A'.
		for (int i = 0; i < len; i += 4) {
			int c 			= Integer.parseInt(text.substring(i, i + 4), 16);
			sbuilder.append((char) c);
		}
		return sbuilder.toString();
	}
	/**
	 * Counts the number of lines in a specified string
	 * @param text The text in which lines are to be counted
	 * @return The number of lines in a specified string
	 */
	protected static int countLines(String text) {
		int ln			= 0;
		if (text != null && text.length() > 0) {
			String str	= "\r\n|\r|\n";
			// The limit -1 keeps trailing empty parts, so "a\n" counts 2 lines. A CRLF pair counts
			// as one break.
			String[] temp	= text.split(str, -1);
			ln			= temp.length;
		}
		return ln;
	}
	/**
	 * Remounts a path as root and tells whether it can be written to
	 * @param context The context
	 * @param filePath	The mount point
	 * @param mode 0 for read/write, 1 for read only
	 */
	protected final void setMountMode(final Context context, final String filePath,
			final int mode) {
		BufferedReader reader = null;
		DataOutputStream os	= null;
		Process p = null;
		if (AppState.rootExplorer && isDeviceRooted(context)) {
			try {
				p	= Runtime.getRuntime().exec(AppState.storageNames[24]);
				reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				os = new DataOutputStream(p.getOutputStream());
				// Modes other than 0 and 1 send an empty command.
				String cmd	= "";
				switch (mode) {
				case 0:
					cmd	= AppState.storageNames[43] + " " +
							quoteForShell(filePath) + AppState.storageNames[26];
					break;
				case 1:	
					cmd	= AppState.storageNames[44] + " " +
							quoteForShell(filePath) + AppState.storageNames[26];
					break;
				}
				os.write(cmd.getBytes());
				os.flush();
				os.close();
				int exitValue = p.waitFor();
				if (exitValue != 0) {
					ThrottledToast.showToast(context, reader.readLine());
				} else {
					switch (mode) {
					case 0:
						// After a read/write remount the probe must succeed. After a read-only
						// remount it must fail.
						if (makeTempDirectory(filePath, context)) {
							ThrottledToast.showToast(context, context.getString(R.string.mounted_rw));
						} else {
							ThrottledToast.showToast(context, context.getString(R.string.failed));
						}
						break;
					case 1:
						if (!makeTempDirectory(filePath, context)) {
							ThrottledToast.showToast(context, context.getString(R.string.mounted_ro));
						} else {
							ThrottledToast.showToast(context, context.getString(R.string.failed));
						}
						break;
					}
				}
			} catch (Exception e) {
			} finally {
				try {
					if (p != null) p.destroy();
					if (reader != null) reader.close();
					if (os != null) {
						os.close();
						p.destroy();
					}
				} catch (IOException e) {}
			}
		}
	}
	/**
	 * Creates a directory using root
	 * @param file The directory to be created
	 * @param context The context
	 * @return True if the directory exists afterwards
	 */
	private static boolean makeDirectoryAsRoot(final File file, final Context context) {
		BufferedReader reader = null;
		DataOutputStream os	= null;
		Process p = null;
		boolean fail	= false;
		if (AppState.rootExplorer && isDeviceRooted(context)) {
			try {
				p	= Runtime.getRuntime().exec(AppState.storageNames[24]);
				reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				os = new DataOutputStream(p.getOutputStream());
				String cmd	= AppState.storageNames[41] + " " + quoteForShell(file.getPath()) +
						AppState.storageNames[26];
				os.write(cmd.getBytes());
				os.flush();
				os.close();
				int exitValue = p.waitFor();
				// Success needs both a zero exit and the directory existing afterwards. Every
				// other path returns false.
				if (exitValue == 0 && file.exists()) {
					applyDefaultPermissions(context, file.getPath());
					return true;
				}
			} catch (Exception e) {
			} finally {
				try {
					if (p != null) p.destroy();
					if (reader != null) reader.close();
					if (os != null) {
						os.close();
						p.destroy();
					}
				} catch (IOException e) {}
			}
		}
		return fail;
	}
	/**
	 * Deletes a file using root, or shows a message if that is not possible
	 * @param file The file to be deleted
	 * @param context The context
	 */
	private static void deleteFileOrWarn(final File file, final Context context) {
		BufferedReader reader = null;
		DataOutputStream os	= null;
		Process p = null;
		if (AppState.rootExplorer && isDeviceRooted(context)) {
			try {
				p	= Runtime.getRuntime().exec(AppState.storageNames[24]);
				reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				os = new DataOutputStream(p.getOutputStream());
				String cmd	= AppState.storageNames[25] + " " + quoteForShell(file.getPath()) +
						AppState.storageNames[26];
				os.write(cmd.getBytes());
				os.flush();
				os.close();
				if (p.waitFor() != 0) {
					ThrottledToast.showToast(context, context.getString(R.string.unabledelete)
							+ " (" + file.getPath() + ")");
				}
			} catch (Exception e) {
			} finally {
				try {
					if (p != null) p.destroy();
					if (reader != null) reader.close();
					if (os != null) {
						os.close();
						p.destroy();
					}
				} catch (IOException e) {}
			}
		} else {
			ThrottledToast.showToast(context, context.getString(R.string.unabledelete)
					+ " (" + file.getPath() + ")");
		}
	}
	/**
	 * Opens the SlideMe page of this application, in the market
	 * application if it is installed, otherwise in the browser
	 * @param context The context
	 */
	protected static void openSlideMeStore(final Context context) {
		try {
			String aslideMePackage	= context.getString(R.string.slideme_package);
			if (isPackageInstalled(context, aslideMePackage)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(context.getString(R.string.slideme_market));
				sbuilder.append(context.getPackageName());
				intent.setData(Uri.parse(sbuilder.toString()));
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(context.getString(R.string.slideme_link)));
				context.startActivity(intent);
			}
		} catch (Exception e) {}
	}
	/**
	 * Opens the mail application to write to an address, or its
	 * store page if it is not installed
	 * @param context The context
	 * @param feedback The e-mail address
	 */
	protected static void sendFeedbackEmail(final Context context, final String feedback) {
		String email		= feedback;
		try {			
			// If the mail package is not installed, its store page opens instead.
			if (isPackageInstalled(context, AppState.storageNames[14])) {
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setType(new StringBuilder().append(String.valueOf('t')).append(
						String.valueOf('e')).append(String.valueOf('x')).append(
								String.valueOf('t')).append(String.valueOf('/')).append(
										String.valueOf('p')).append(String.valueOf('l')).
										append(String.valueOf('a')).append(String.valueOf('i')).
										append(String.valueOf('n')).toString());
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(new StringBuilder().append(String.valueOf('m')).append(String
						.valueOf('a')).append(String.valueOf('i')).append(String.valueOf('l')).
						append(String.valueOf('t')).append(String.valueOf('o')).append(String.
								valueOf(':')).toString());
				sbuilder.append(email);
				emailIntent.setData(Uri.parse(sbuilder.toString()));
				// The new task flag lets this start from a non-activity context.
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(emailIntent);
			} else {
				String packageName	= AppState.storageNames[14];
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(AppState.storageNames[16]);
				sbuilder.append(packageName);
				intent.setData(Uri.parse(sbuilder.toString()));
				context.startActivity(intent);
			}
		} catch (Exception e) {}
	}
	/**
	 * Opens the store page of a package in Google Play
	 * @param context The context
	 * @param packageName The package name
	 */
	protected static void openGooglePlayPage(final Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The intent is restricted to one app. If that app is missing, startActivity throws
			// and nothing happens.
			intent.setPackage(context.getString(R.string.googleplay));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			StringBuilder sbuilder = new StringBuilder();
			sbuilder.append(AppState.storageNames[16]);
			sbuilder.append(packageName);
			intent.setData(Uri.parse(sbuilder.toString()));
			context.startActivity(intent);
		} catch (Exception e) {}
	}
	/**
	 * Checks whether a package is installed
	 * @param context The context
	 * @param packageName The package name
	 * @return True if installed, or false
	 */
	private static boolean isPackageInstalled(final Context context, final String packageName) {
		List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(0);
		// A null name is never reported as installed.
		if (apps == null || packageName == null)
			return false;
		for(PackageInfo pack: apps) {
			if(packageName.equals(pack.packageName))
				return true;
		}
		return false;
	}
	/**
	 * Computes how many lines a text takes when drawn
	 * @param word The text
	 * @return The number of lines
	 */
	protected static int measureLineCount(String word) {
		int lineCount			= 1;
		// Only texts longer than charsPerLine are measured. The pixel width is divided by the line
		// width, and any remainder adds a line: 250 px over 100 px gives 2, plus 1 for the 50 px
		// left over.
		if (word.length() > AppState.charsPerLine) {
			float widthPx			= AppState.textPaint.measureText(word);
			lineCount				= (int) (widthPx / AppState.textWidth);
			float rPixelWidth		= widthPx - AppState.textWidth * lineCount;
			if (rPixelWidth > 0)
				++lineCount;
		}
		return lineCount;
	}
	/**
	 * Converts a string to ASCII
	 * @param input The input file name
	 * @return The ASCII char codes
	 */
	private static String toCharCodeString(final String input) {
		// Decimal codes are joined without separators, so the result is not reversible: "AB" gives
		// "6566". Empty input gives an empty string.
		String s = "";
		char[] cs	= input.toCharArray();
		for (int i = 0; i < cs.length; i ++) {
			StringBuilder sbuilder = new StringBuilder();
			sbuilder.append(s);
			sbuilder.append((int) cs[i]);
			s 	= sbuilder.toString();
		}
		return s;
	}
	/**
	 * Returns a file in the private files directory
	 * @param context The context
	 * @param name The file name
	 * @return The file
	 */
	private static File getPrivateFile(final Context context, final String name) {
		return new File(context.getFilesDir(), name);
	}
	/**
	 * Returns the screen height
	 * @param context The context
	 * @return The height in pixels, or 0
	 */
	protected static int getScreenHeight(final Context context) {
		int height = 0;
		try {
			height	=  context.getResources().getDisplayMetrics().heightPixels;
		} catch (Exception e) {}
		return height;
	}
	/**
	 * Removes the last line of a file
	 * @param file The file to modify
	 */
	protected static void removeLastLine(final File file) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, AppState.storageNames[35]);
			// The scan starts one byte before the end, so a trailing newline is not taken as the
			// separator. It walks back to the previous newline and cuts there, dropping that
			// newline too. Example: "abc\nxyz" (7 bytes) checks offsets 5, 4 and 3, then truncates
			// to 3 bytes, leaving "abc". Without any newline the seek goes negative and throws,
			// and the file is left as is.
			long length			= raf.length() - 1;
			do {
				length--;
				raf.seek(length);				
			} while (raf.readByte() != 0xA);
			raf.setLength(length);
		} catch (Exception e) {
		} finally {
			try {
				if (raf != null) raf.close();
			} catch (IOException e) {}
		}
	}
	/**
	 * Reads 1024 bytes at the specified position of a file
	 * @param file The file to read from
	 * @param position The position in the file
	 * @return The bytes read
	 */
	protected static byte[] readBytesAt(final File file, long position)
			throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, AppState.storageNames[36]);
		raf.seek(position);
		// The buffer is always 1024 bytes long. Near the end of the file its tail stays zero, and
		// the count read is not passed back.
		byte[] destinationBuffer = new byte[1024];
		raf.read(destinationBuffer);
		raf.close();
		return destinationBuffer;
	}
	/**
	 * Writes bytes at the specified position of a file
	 * @param file The file to modify
	 * @param newData The data to write
	 * @param position The position in the file
	 */
	protected static void writeBytesAt(final File file, byte[] newData, long position)
			throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, AppState.storageNames[35]);
		raf.seek(position);
		raf.write(newData);
		raf.close();
	}
	/**
	 * Gets the total bytes of a specified directory
	 * @param directory The folder to check
	 * @return The total bytes of a specified directory
	 */
	protected static long getTotalBytes(final String directory) {
		StatFs statFS = new StatFs(directory);
		statFS.restat(directory);
		long blockSize = statFS.getBlockSize();
		long blockCount	= statFS.getBlockCount();
		// Both factors are long, so the product does not overflow an int.
		return blockCount * blockSize;
	}
	/**
	 * 	Gets the used space of the storage holding a directory
	 * @param directory	The folder to check
	 * @return The used space
	 */
	protected static long getUsedBytes(final String directory) {
		// These are two separate reads, so the result can be slightly off if free space changes
		// between them.
		return getTotalBytes(directory) - getAvailableBytes(directory);
	}
	/**
	 * Gets the available space of a specified directory
	 * @param directory The folder to check
	 * @return The available space a specified directory
	 */
	protected static long getAvailableBytes(final String directory) {
		StatFs statFS = new StatFs(directory);
		statFS.restat(directory);
		long blockSize = statFS.getBlockSize();
		long availableBlocks = statFS.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
	/**
	 * Launches the activity quietly without error
	 * @param context The context
	 * @param targetClass The target class
	 */
	protected static void startActivityQuietly(final Context context, Class<?> targetClass) {
		try {
			context.startActivity(new Intent(context, targetClass));
		} catch (Exception e) {}
	}

	/**
	 * Checks whether the mime type of a file starts with a given type
	 * @param filePath The absolute path of the selected file
	 * @return	True if it matches, or false
	 */
	protected static boolean isMediaFile(final String filePath) {
		try {
			String extension	= MimeTypeMap.getFileExtensionFromUrl(filePath);
			String mimeType	= MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			// An unknown extension gives a null mime type, which throws and returns false.
			return mimeType.startsWith(AppState.storageNames[47]);
		} catch (Exception e) {}
		return false;
	}

	/**
	 * Gets the label of a type name text format
	 * @param context The context
	 * @param filePath The absolute path of the file
	 * @return The label of the item
	 */
	protected static String getFileTypeLabel(final Context context, final String filePath) {
		FileIconLoader.getInstance();
		if (FileIconLoader.isAudioFile(filePath) || FileIconLoader.isVideoFile(filePath) ||
				FileIconLoader.isTextFile(filePath) || FileIconLoader.isDocumentFile(filePath) ||
				FileIconLoader.isPictureFile(filePath) || FileIconLoader.isArchiveFile(filePath) ||
				FileIconLoader.isApkFile(context, filePath)) {
			String ext	= filePath.replaceAll(AppState.storageNames[12], "");
			return MimeTypeMap.getFileExtensionFromUrl(ext).toUpperCase();
		}
		return "";
	}
}
