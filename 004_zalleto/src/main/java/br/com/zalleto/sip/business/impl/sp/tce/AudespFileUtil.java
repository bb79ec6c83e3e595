/*
 * Builds a folder tree for Audesp files under a temporary directory created by the constructor,
 * with one folder per entity and one folder per module inside the current entity. Callers select
 * an entity with entidadeAudespAtual and a module with moduloAtual, both chainable, and must do
 * this before calling getPastaAtual. getPastaAtual creates each module folder once and keeps it in
 * a cache that is cleared whenever the entity changes. getZipFile compresses the whole tree. The
 * static helpers write PDF bytes to a path and create a reports subfolder.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.Zips;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static br.com.zalleto.sip.commons.util.SIPUtil.createDir;
import static br.com.zalleto.sip.commons.util.SIPUtil.createTempDir;
import static br.com.zalleto.sip.commons.util.SIPUtil.getSemAcento;

public class AudespFileUtil {

    private final Path parentDirectory;
    private Path entidadeDirectory;
    private AudespModulo modulo;
    /**
     * Caches the module folders of the current entity only, so a module gets a fresh folder under
     * each new entity.
     */
    private Map<AudespModulo, Path> modulosDirectory = new HashMap<>();

    public AudespFileUtil() throws IOException {
        this.parentDirectory = createTempDir("geracao-audesp");
    }

    public File getZipFile() throws IOException {
        // The time goes into the zip name down to the second, so successive zips of the same tree
        // get distinct names.
        final String dataFormatada = SIPDateUtil.toString("dd-MM-yyyy_HH-mm-ss", new Date());
        final String zipName = String.format("arquivos-audesp-%s.zip", dataFormatada);
        return Zips.compress(zipName, parentDirectory);
    }

    /**
     * The folder is created immediately, for example code 12 gives "Entidade_12"; a null code
     * concatenates as "Entidade_null".
     */
    public AudespFileUtil entidadeAudespAtual(Integer codigoEntidadeAudesp) {
        final String entidadeDirectory = "Entidade_" + codigoEntidadeAudesp;
        this.entidadeDirectory = createDir(parentDirectory, entidadeDirectory);
        modulosDirectory.clear();
        return this;
    }

    public AudespFileUtil moduloAtual(AudespModulo modulo) {
        this.modulo = modulo;
        return this;
    }

    public Path getPastaAtual() {
        // With no module selected, HashMap accepts the null key in containsKey, so the call fails
        // with a NullPointerException in modulo.getDescricao.
        if (!modulosDirectory.containsKey(modulo)) {
            final String moduloDescricao = getSemAcento(modulo.getDescricao());
            final Path moduloDirectory = createDir(entidadeDirectory, moduloDescricao);
            modulosDirectory.put(modulo, moduloDirectory);
        }
        return modulosDirectory.get(modulo);
    }

    public Path getParentDirectory() {
        return parentDirectory;
    }

    /**
     * FileOutputStream truncates any existing file at filePath, so an earlier PDF there is
     * replaced.
     */
    public static void writePDF(byte[] pdf, String filePath) {
        final File outputFile = new File(filePath);
        // An IOException is rethrown unchecked, so the caller is told that the PDF was not
        // written.
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            outputStream.write(pdf);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Path getPastaRelatorio(Path pasta) {
        // The name goes through getSemAcento, as module folder names do.
        return createDir(pasta, getSemAcento("Relatórios"));
    }

}
