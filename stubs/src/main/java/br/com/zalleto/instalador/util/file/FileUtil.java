/*
 * Stand-in for the installer's file helpers (outside code of the maker's installer, not served
 * by any registry). Only what br.com.zalleto.sip.update.SipwebUpdate and
 * br.com.zalleto.sip.commons.util.Zips call: creating a directory tree and unpacking a zip file.
 */
package br.com.zalleto.instalador.util.file;

import br.com.zalleto.instalador.business.InstaladorProgressNullObj;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

    /**
     * Creates the directory and its missing parents; true when it exists afterwards.
     */
    public static boolean buildDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Unpacks every entry of the zip file under targetDir, refusing entries that would land
     * outside it. The stand-in has no progress to report, so the listener is not called.
     */
    public static void UnzipArchive(File zip, File targetDir, InstaladorProgressNullObj progress) throws IOException {
        if (!buildDirectory(targetDir)) {
            throw new IOException("Diretório não pode ser criado: " + targetDir);
        }
        String targetPath = targetDir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(targetDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Entrada fora do diretório de destino: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    buildDirectory(file);
                } else {
                    buildDirectory(file.getParentFile());
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
