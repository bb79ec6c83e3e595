/*
 * Builds zip archives and unpacks them. The list and single-file forms write each file as one flat
 * entry named by its bare file name, and they can delete the sources after the archive is closed.
 * The directory form walks a tree into an archive under SIPUtil.SIP_TEMP_DIR_PATH and tracks the
 * current subfolder in a ZipPath stack to name entries. Extraction checks that each entry resolves
 * inside the target folder before it writes anything, and it copies bytes through a channel-based
 * copy that closes both streams.
 */
package br.com.zalleto.sip.commons.util;

import br.com.zalleto.instalador.util.file.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class Zips {

    /**
     * Folders are not kept in entry names. Two files with the same name therefore give a duplicate
     * entry, and ZipOutputStream rejects it with ZipException. Null items are skipped.
     */
    public static File compress(final String name, final List<File> files, final boolean clear) throws IOException {

        FileOutputStream fos = null;
        ZipOutputStream zipos = null;
        BufferedOutputStream bos = null;

        try {
            fos = new FileOutputStream(name.toString());
            zipos = new ZipOutputStream(fos);
            bos = new BufferedOutputStream(zipos);

            byte data[] = new byte[1024];
            for (File file : files) {
                if (file == null) {
                    continue;
                }

                ZipEntry entry = new ZipEntry(file.getName());
                zipos.putNextEntry(entry);

                BufferedInputStream bis = null;

                try {
                    bis = new BufferedInputStream(FileUtils.openInputStream(file));

                    int count;
                    while ((count = bis.read(data, 0, data.length)) != -1) {
                        bos.write(data, 0, count);
                    }
                } finally {
                    // Data goes through bos, which buffers in front of zipos. This flush must come
                    // before the next putNextEntry, or the buffered bytes would end up in the next
                    // entry.
                    bos.flush();
                    IOUtils.closeQuietly(bis);
                }
            }
            // Closing bos also closes zipos and fos, which writes the zip's central directory.
            // Without this close the archive is not readable.
            bos.close();
        } finally {
            IOUtils.closeQuietly(bos);
        }

        // Deletion happens only after the archive was written without an exception. A failure
        // leaves the source files in place.
        if (clear) {
            for (File file : files) {
                if (file != null) {
                    FileUtils.deleteQuietly(file);
                }
            }
        }

        return new File(name.toString());
    }

    public static File compressAndClear(final String name, final List<File> files) throws IOException {
        return Zips.compress(name, files, true);
    }

    public static File compress(final String name, final List<File> files) throws IOException {
        return Zips.compress(name, files, false);
    }


    /**
     * Writes one file as one entry. A null compressLevel keeps the Deflater default. Otherwise the
     * level must be 0 to 9, or setLevel throws IllegalArgumentException.
     */
    private static File compressFile(final String name, final File files, final boolean clear, final Integer compressLevel) throws IOException {

        FileOutputStream fos = null;
        ZipOutputStream zipos = null;
        BufferedOutputStream bos = null;

        try {
            fos = new FileOutputStream(name.toString());
            zipos = new ZipOutputStream(fos);
            if(compressLevel != null) {
                zipos.setLevel(compressLevel);
            }
            bos = new BufferedOutputStream(zipos);

            byte data[] = new byte[1024];

            ZipEntry entry = new ZipEntry(files.getName());
            zipos.putNextEntry(entry);

            BufferedInputStream bis = null;

            try {
                bis = new BufferedInputStream(FileUtils.openInputStream(files));

                int count;
                while ((count = bis.read(data, 0, data.length)) != -1) {
                    bos.write(data, 0, count);
                }
            } finally {
                bos.flush();
                IOUtils.closeQuietly(bis);
            }
            bos.close();
        } finally {
            IOUtils.closeQuietly(bos);
        }

        if (clear) {
            FileUtils.deleteQuietly(files);
        }

        return new File(name.toString());
    }

    public static File compressAndClearFile(final String name, final File files, final Integer compressLevel) throws IOException {
        return Zips.compressFile(name, files, true, compressLevel);
    }

    public static File compressFile(final String name, final File files, final Integer compressLevel) throws IOException {
        return Zips.compressFile(name, files, false, compressLevel);
    }
    
    public static File compress(String zipPath, Path tempDir) throws IOException {

		// zipPath is a name relative to the SIP temp folder, not a full path.
		zipPath = SIPUtil.SIP_TEMP_DIR_PATH + File.separator + zipPath;
        try (FileOutputStream fileOut = new FileOutputStream(zipPath);
             ZipOutputStream zipOut = new ZipOutputStream(fileOut)) {
            // An empty ZipPath starts at the root, so entry names are relative to tempDir and
            // tempDir itself is not named. Empty folders produce no entry.
            addDir(zipOut, tempDir.toFile(), new ZipPath());
        }

        return new File(zipPath);
    }

    private static void addDir(ZipOutputStream zipOut, File dir, ZipPath path) throws IOException {
        // ZipPath works as a stack. Each folder name is pushed before the recursive call and
        // popped after it, so sibling files and folders get the right prefix again.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                path.add(file.getName());				
                addDir(zipOut, file, path);
                path.removeLast();
            } else {
                // The entry name uses '/' between directories, as zip names require.
                String fileName = path + file.getName();
				ZipEntry zipEntry = new ZipEntry(fileName);
                zipOut.putNextEntry(zipEntry);
                try (FileInputStream input = new FileInputStream(file)) {
                    IOUtils.copy(input, zipOut);
                }
                // Closing the entry ends its data before the next putNextEntry.
                zipOut.closeEntry();
            }
        }
    }

    /**
     * Holds the folder names from tempDir down to the folder being walked.
     */
    private static class ZipPath {

        private List<String> dirs = new ArrayList<>();

        public void add(String dir) {
            this.dirs.add(dir);
        }

        public void removeLast() {
            if (!this.dirs.isEmpty()) {
                this.dirs.remove(this.dirs.size() - 1);
            }
        }

        @Override
        public String toString() {
            // Gives "a/b/" with a trailing slash, or "" at the root, so the file name can be
            // appended directly.
            StringBuilder sb = new StringBuilder();
            for (String dir : this.dirs) {
                sb.append(dir).append('/');
            }
            return sb.toString();
        }
    }

    /**
     * Fails early if the archive is missing or the target folder cannot be made. Each entry's
     * parent folders are created before it is written.
     */
    public static void UnzipArchive(File theFile, File targetDir)
            throws IOException {
        if (!theFile.exists()) {
            throw new IOException(theFile.getAbsolutePath() + " does not exist");
        }
        if (!FileUtil.buildDirectory(targetDir)) {
            throw new IOException("Could not create directory: " + targetDir);
        }
        String targetPath = targetDir.getCanonicalPath();
        try (ZipFile zipFile = new ZipFile(theFile)) {
        Enumeration<?> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // The leading separator is taken in by File(parent, child), so the entry is first
            // placed under targetDir and only then resolved.
            File file = new File(targetDir, File.separator + entry.getName());
            String filePath = file.getCanonicalPath();
            // The canonical path removes ".." parts. So for target /t, an entry "../x" resolves to
            // /x, fails the prefix check and throws before anything is written.
            if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
                zipFile.close();
                throw new IOException("Entrada fora do diretório de destino: " + entry.getName());
            }
            if (!FileUtil.buildDirectory(file.getParentFile())) {
                throw new IOException("Diretório não pode ser criado: " + file.getParentFile());
            }
            if (!entry.isDirectory()) {
                // fastCopy closes both streams, so each entry's output file is closed after it is
                // copied.
                copyInputStream(zipFile.getInputStream(entry),
                        new BufferedOutputStream(new FileOutputStream(file)));
            } else {
                if (!FileUtil.buildDirectory(file)) {
                    throw new IOException("Diretório não pode ser criado: " + file);
                }
            }
        }
        }
    }

    public static void copyInputStream(InputStream in, OutputStream out)
            throws IOException {
        fastCopy(in, out);
    }

    /**
     * Copies through a 16 KiB direct buffer. Both in and outStream are closed when it finishes, so
     * the caller must not use either stream afterwards.
     */
    public static void fastCopy(InputStream in, OutputStream outStream) throws IOException {
        WritableByteChannel dest = Channels.newChannel(outStream);
        try (ReadableByteChannel src = Channels.newChannel(in)) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);
            while (src.read(buffer) != -1) {
                buffer.flip();  //prepares the buffer for draining
                dest.write(buffer);
                buffer.compact();  //keeps unwritten bytes, ready for the next read
            }
            // After end of input, bytes left by a partial write are drained, so none are lost.
            buffer.flip();
            //for the remaining part
            while (buffer.hasRemaining()) {
                dest.write(buffer);
            }
        } finally {
            dest.close();
        }
    }
}
