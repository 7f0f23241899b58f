/*
 * Streams a zip archive entry by entry into a directory, creating subfolders as needed, and
 * reports the last regular file it wrote.
 */
package com.evravan.jewelflowpro.utils.helper_classes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipFile {

    /**
     * Extracts every file of zip into targetDir and returns the last file extracted (the archive
     * holds the one database file).
     */
    public static File unzip(File zip, File targetDir) throws IOException {
        File last = null;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            String base = targetDir.getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                String outPath = out.getCanonicalPath();
                // Each entry's canonical path must be targetDir itself or lie under it; a name
                // such as "../x" resolves outside, which stops the whole extraction and leaves
                // files already written in place.
                if (!outPath.equals(base) && !outPath.startsWith(base + File.separator))
                    throw new IOException("Entry outside target directory: " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made because an entry may name a nested path whose directory entry
                // comes later or not at all.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read returns only the current entry's bytes and -1 at its end, so the loop
                    // stops at each entry boundary.
                    while ((n = in.read(buffer)) > 0)
                        os.write(buffer, 0, n);
                }
                last = out;
            }
        }
        // An archive holding only directories, or nothing, also ends here.
        if (last == null)
            throw new IOException("Empty zip " + zip);
        return last;
    }
}
