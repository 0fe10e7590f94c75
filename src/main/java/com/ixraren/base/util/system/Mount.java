package com.ixraren.base.util.system;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Mounted storage (USB disks, cards): where a given sub path exists on a mounted volume.
 */
public class Mount {

    /** sub (relative) on each mounted volume under /mnt or /storage where it exists, in mount order. */
    public static List<File> getMountPaths(Context context, File sub) {
        List<File> paths = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(" ");
                    if (parts.length < 2)
                        continue;
                    String point = parts[1];
                    if (point.startsWith("/mnt/") || point.startsWith("/storage/")) {
                        File path = new File(point, sub.getPath());
                        if (path.exists() && !paths.contains(path))
                            paths.add(path);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // no mount table: no paths
        }
        return paths;
    }
}
