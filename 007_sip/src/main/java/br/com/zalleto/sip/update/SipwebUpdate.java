/*
 * Downloads the console installer, unpacks it and starts it as a separate Java process that
 * installs one module. Callers set options through the chained with* methods, then call update.
 * When a version is requested, its module id is looked up in the module repository and checked
 * against the last applied script and the current context; otherwise the id passed in is used.
 * Leftover .ear files are deleted before the process is started, and update returns without
 * waiting for it.
 */
package br.com.zalleto.sip.update;

import br.com.zalleto.instalador.business.InstaladorProgressNullObj;
import br.com.zalleto.instalador.model.Modulo;
import br.com.zalleto.instalador.model.RepositorioDeModulos;
import br.com.zalleto.instalador.util.file.FileUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class SipwebUpdate {

    /**
     * Path to the java executable of the running JVM, so the installer runs on the same runtime.
     */
    private static final String JAVA_CMD = System.getProperty("java.home") +
            File.separator + "bin" + File.separator + "java";
    /**
     * The download location can be overridden with the sip.instalador.url system property.
     */
    private static final String URL_INSTALADOR_CONSOLE = System.getProperty("sip.instalador.url",
            "https://ftp.acme.example/WEB/instalador/instalador-console.zip");
    private String versaoSolicitada, virtualHost;
    private Integer ultimoScript;
    private String contexto;

    public void update(Integer idModulo) throws SipwebUpdateUnavailableVersionException, IOException, SipwebUpdateNotNecessaryException, SipwebUpdateTabdefMinimoException, SipwebUpdateContextoInvalido {
        // A requested version takes priority: the idModulo argument is replaced by the id resolved
        // from that version.
        if (!StringUtils.isEmpty(versaoSolicitada)) {
            idModulo = getIdFromVersion(versaoSolicitada);
        }

        List<String> cmd = new ArrayList<>(7);
        cmd.add(JAVA_CMD);
        cmd.add("-jar");
        // Each call downloads and unpacks the installer again before building the rest of the
        // command.
        cmd.add(getInstaladorFileAbsolutePath());
        cmd.add("instalar-modulo");
        cmd.add("id=" + idModulo);

        if (!StringUtils.isEmpty(virtualHost)) {
            cmd.add("virtual-host=" + virtualHost);
        }

        // Clearing happens before the process starts, so the installer does not find older .ear
        // downloads.
        clearDownloadDir();
        // start returns at once; the child shares this console, and its exit status is not read
        // here.
        new ProcessBuilder(cmd).inheritIO().start();
    }

    // Removes .ear files from the working directory, deferring to JVM exit when deletion fails
    private void clearDownloadDir() {
        File folder = new File(".");

        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".ear");
            }
        });

        for (File file : files) {
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    private String getInstaladorFileAbsolutePath() throws IOException {
        URL url = new URL(URL_INSTALADOR_CONSOLE);
        // A download left by an earlier run is removed before the new copy is written.
        File instaladorZipFile = new File(SIPUtil.SIP_TEMP_DIR_PATH + "instalador-console.zip");
        if (instaladorZipFile.exists()) {
            instaladorZipFile.delete();
        }

        FileUtils.copyURLToFile(url, instaladorZipFile);
        return unzip(instaladorZipFile);
    }

    private String unzip(File zipfile) throws IOException {
        File tmpdir = new File(SIPUtil.SIP_TEMP_DIR_PATH + "Instalador-Java-Acme-Console");
        FileUtil.UnzipArchive(zipfile, tmpdir, new InstaladorProgressNullObj());
        // The returned path assumes the archive holds instalador-console.jar at its top level.
        return tmpdir + File.separator + "instalador-console.jar";
    }

    /**
     * Returns the first module whose available version equals versao exactly. ultimoScript must be
     * set before this runs, because it is compared as an int. For example, a module with tabdef
     * 120 and ultimoScript 110 throws SipwebUpdateTabdefMinimoException(120).
     */
    private int getIdFromVersion(String versao) throws SipwebUpdateUnavailableVersionException, SipwebUpdateTabdefMinimoException, SipwebUpdateContextoInvalido {
        List<Modulo> modulos = new ArrayList<>();
        new RepositorioDeModulos().load(modulos, false);
        
        for (Modulo modulo : modulos) {
            if (modulo.getVersaoDisponivel().equals(versao)) {
                if (modulo.getTabdef() > ultimoScript) {
                    throw new SipwebUpdateTabdefMinimoException(modulo.getTabdef());
                }
                
                // Blocks replacing an installation running under /sip with a module deployed at
                // /sipweb.
                if (modulo.getContexto().equals("/sipweb") && "/sip".equals(contexto)) {
                    throw new SipwebUpdateContextoInvalido("Não é permitido substituir o SIP pelo SIPWeb");
                }
                return modulo.getId();
            }
        }

        // Reached only when no module offers the requested version.
        throw new SipwebUpdateUnavailableVersionException(versao);
    }

    public String getVersaoSolicitada() {
        return versaoSolicitada;
    }

    /**
     * Each with* setter returns this, so options can be chained before update.
     */
    public SipwebUpdate withVersaoSolicitada(String versaoSolicitada) {
        this.versaoSolicitada = versaoSolicitada;
        return this;
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    public SipwebUpdate withVirtualHost(String virtualHost) {
        this.virtualHost = virtualHost;
        return this;
    }

    public SipwebUpdate withUltimoScript(Integer ultimoScript) {
        this.ultimoScript = ultimoScript;
        return this;
    }

    public SipwebUpdate withContexto(String contexto) {
        this.contexto = contexto;
        return this;
    }

}
