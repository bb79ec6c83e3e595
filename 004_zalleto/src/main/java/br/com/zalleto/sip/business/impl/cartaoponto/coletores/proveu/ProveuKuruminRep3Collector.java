/*
 * Collects an AFD time-record file by running an external Windows client. It reserves a temp file
 * and makes sure the client executable is in the temp directory, downloading and unzipping it when
 * it is absent. It then launches the client through cmd.exe with the target folder, file name,
 * credentials, address and starting NSR. Standard error is read to its end before waiting for the
 * exit code, and a nonzero code becomes a BusinessException.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.proveu;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.Zips;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class ProveuKuruminRep3Collector implements RepCollector {

    /**
     * Connection and credential values are passed to the client as the /ip, /cpf, /nr and /s
     * flags; descricao only names the output file.
     */
    private final String endereco;
    private final String descricao;
    private final String cpfresponsavel;
    private final String numerorelogio;
    private final String senhacoleta;

    public ProveuKuruminRep3Collector(String endereco, String descricao, String cpfresponsavel, String numerorelogio, String senhacoleta) {
        this.endereco = endereco;
        this.descricao = descricao;
        this.cpfresponsavel = cpfresponsavel;
        this.numerorelogio = numerorelogio;
        this.senhacoleta = senhacoleta;
    }

    @Override
    public File coletar(Date aPartirDe) {
        throw new RuntimeException("Not implemented yet.");
    }

    @Override
    public File coletar(Integer nsr) throws Exception {
        final File file = createAfdFile();
        final String pasta = file.getParent();
        final String filename = file.getName();
        // Zero-pads the NSR to 9 digits, so 42 becomes 000000042; a null nsr throws
        // NullPointerException here.
        final String nsrliteral = StringUtils.leftPad(nsr.toString(), 9, "0");
        // Folder and file name are wrapped in quotes for cmd.exe; the CPF loses all punctuation,
        // so 123.456.789-00 becomes 12345678900.
        final ProcessBuilder pb = new ProcessBuilder(
                "cmd.exe",
                "/c",
                this.getClientPath(),
                "/co",
                "\"" + pasta + "\"",
                "\"" + filename + "\"",
                "/net",
                "/cpf" + this.cpfresponsavel.replaceAll("\\p{Punct}", ""),
                "/nr" + this.numerorelogio,
                "/s" + this.senhacoleta,
                "/ip" + this.endereco,
                "/nsr" + nsrliteral);

        pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        final Process process = pb.start();
        final String result;
        try (final InputStreamReader in = new InputStreamReader(process.getErrorStream());
             final BufferedReader reader = new BufferedReader(in)) {
            // The first error line is kept as the failure message. The loop then drains the rest
            // so the client cannot block on a full pipe before waitFor.
            result = reader.readLine();
            while (reader.readLine() != null) {
                // consome o restante da saída de erro
            }
        }
        final int codigo = process.waitFor();

        if (codigo != 0) {
            final ProveuKuruminRep3Error erro = ProveuKuruminRep3Error.getBy(codigo);

            // Order of precedence for the message: the client's first error line, then the enum's
            // code and text for a known exit code such as 16005, otherwise an empty string.
            throw new BusinessException(result != null ? result : (erro != null ? String.format("%s - %s", erro.getCodigo(), erro.getMensagem()) : ""));
        }

        return file;
    }

    @Override
    public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
        return null;
    }

    @Override
    public String getClockNumber() throws Exception {
        return "99999999999999999";
    }

    @Override
    public String getDateTime() throws Exception {
        return null;
    }

    @Override
    public void setDateTime() throws Exception {

    }

    @Override
    public void setClockNumber(String numeroDoRep) {

    }

    @Override
    public void clearCard() throws Exception {

    }

    @Override
    public void setCard(List<Trabalhador> trabalhadorList, Boolean horaExtra) {

    }

    @Override
    public void clearPeriod() throws Exception {

    }

    @Override
    public void clearHour() throws Exception {

    }

    @Override
    public void setPeriodHour(List<String> periodo, List<String> horario) throws Exception {

    }

    @Override
    public void setEntidade(Entidade entidade) {

    }

    private File createAfdFile() {
        final String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
        // Spaces in descricao become underscores, giving names like
        // AFD-Loja_Centro-<timestamp>.txt.
        final String filename = String.format("AFD-%s-%s.txt", this.descricao.replaceAll(" ", "_"), dateTimeLiteral);

        return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
    }

    // Downloads and unpacks the integration client on first use
    private String getClientPath() throws BusinessException {
        final String path = SIPUtil.SIP_TEMP_DIR_PATH;
        final File proveu = new File(path + "proveu" + File.separator + "CKRep.exe");

        // Only the executable's presence is checked. An existing proveu.zip is reused without a
        // new download, and the archive is expanded into the temp directory where CKRep.exe is
        // expected.
        if (!proveu.exists()) {
            try {
                final File proveuzip = new File(path + "proveu.zip");

                if (!proveuzip.exists()) {
                    // The download base can be overridden with the sip.rep.downloads.url system
                    // property, and proveu.zip is appended to it.
                    final String urlBase = System.getProperty("sip.rep.downloads.url", "https://ftp.vendor.example/web/SIP/downloadfiles/CartaoDePonto/");
                    URL urlproveuzip = new URL(urlBase + "proveu.zip");
                    FileUtils.copyURLToFile(urlproveuzip, new File(path + "proveu.zip"));
                }

                Zips.UnzipArchive(proveuzip, new File(path));
            } catch (IOException e) {
                // Any IOException from the download or the unzip is replaced by a
                // BusinessException saying the integration client could not be downloaded, and the
                // original cause is dropped.
                throw new BusinessException("Não foi possível fazer o download do client de integração");
            }
        }

        return proveu.getAbsolutePath();
    }
}
