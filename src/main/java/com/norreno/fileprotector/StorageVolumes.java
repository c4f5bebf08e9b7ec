/*
 * Builds the list of storage mount points by cross-checking two sources: mount points of vold
 * block devices in /proc/mounts and dev_mount entries in /system/etc/vold.fstab. Only paths
 * present in both lists are returned. The primary external storage path is seeded into both lists,
 * so it always survives. A missing or unreadable file is skipped, leaving that list with only the
 * primary path.
 */
package com.norreno.fileprotector;

import android.os.Environment;

import java.io.File;
import java.util.Scanner;
import java.util.Vector;

public final class StorageVolumes {
	public static Vector listStorageRoots() {
		Vector VOLD_paths = new Vector ();
		Vector SYSTEM_paths = new Vector ();
		VOLD_paths.add(Environment.getExternalStorageDirectory().getPath());
		SYSTEM_paths.add(Environment.getExternalStorageDirectory().getPath());
		try {
			File mountFile = new File("/proc/mounts");
			if (mountFile.exists()) {
				Scanner scanner = new Scanner(mountFile);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					if (line.startsWith("/dev/block/vold/")) {
						String[] lineElements = line.split("\\s+");
						// In /proc/mounts the second whitespace-separated field of a line is the
						// mount point.
						String element = lineElements[1];
						if (!element.equals(Environment.getExternalStorageDirectory().getPath())) {
							VOLD_paths.add(element);
						}
					}
				}
				scanner.close();
			}
		} catch(Exception ex) {
		}
		try {
			File mountFile = new File("/system/etc/vold.fstab");
			if (mountFile.exists()) {
				Scanner scanner = new Scanner(mountFile);
				while (scanner.hasNext()) {
					String line = scanner.nextLine();
					if (line.startsWith("dev_mount")) {
						String[] lineElements = line.split("\\s+");
						// In a dev_mount line the third field is taken, and anything from a colon
						// on is cut, so /mnt/sdcard:auto becomes /mnt/sdcard.
						String element = lineElements[2];
						if (element.contains(":"))
							element = element.substring(0, element.indexOf(":"));
						
						if (!element.equals(Environment.getExternalStorageDirectory().getPath())) {
							SYSTEM_paths.add(element);
						}
					}
				}
				scanner.close();
			}
		} catch(Exception ex) {
		}
		for (int i = 0; i < VOLD_paths.size(); i++) {
			if (!SYSTEM_paths.contains((String) VOLD_paths.get(i))) {
				// Removing shifts later elements left, so i-- makes the next pass recheck the
				// element that moved into this slot.
				VOLD_paths.remove(i);
				i--;
			}
		}
		SYSTEM_paths.clear();
		return VOLD_paths;
	}
}
