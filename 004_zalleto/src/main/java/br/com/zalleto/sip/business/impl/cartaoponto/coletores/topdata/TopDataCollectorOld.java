/*
 * Collects punch records from a time clock by running an external client executable, which lives
 * in the integration directory and is downloaded together with a native DLL the first time it is
 * missing. The device address is passed after "-IP" on every invocation. coletar(Integer) creates
 * a timestamped temp file and has the client write the records from the given NSR into it, turning
 * a non-zero exit code into a BusinessException. getClockNumber runs the same client with "-NR"
 * and reads its first output line. The remaining interface methods do nothing, return null or
 * throw.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.topdata;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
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

public class TopDataCollectorOld implements RepCollector {

    /**
     * Device address handed to the client after "-IP"; descricao is used only to build the AFD
     * file name.
     */
    private final String endereco;
    private final String descricao;

    public TopDataCollectorOld(String endereco, String descricao) {
        this.endereco = endereco;
        this.descricao = descricao;
    }

    @Override
    public File coletar(Date aPartirDe) {
        throw new RuntimeException("Not implemented yet.");
    }

    @Override
    public File coletar(Integer nsr) throws Exception {
        // The file is created first so its absolute path can be given to the client with "-f", and
        // that same file is returned.
        File file = createAfdFile();

        // getClientPath may download the client on first use, so this call can be slow and can
        // throw BusinessException before any process starts.
        ProcessBuilder pb = new ProcessBuilder(getClientPath(), "-IP", endereco, "-C", "-nsr", nsr.toString(), "-f", file.getAbsolutePath());
        Process process = pb.start();

        if (process.waitFor() != 0) {
            try (InputStreamReader in = new InputStreamReader(process.getErrorStream());
                 BufferedReader reader = new BufferedReader(in);) {
                // Only the first stderr line becomes the message; if stderr is empty, readLine
                // returns null and the exception has no message.
                throw new BusinessException(reader.readLine());
            }
        }

        return file;
    }

    @Override
    public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
        return null;
    }

    @Override
    public String getClockNumber() throws Exception {
        ProcessBuilder pb = new ProcessBuilder(getClientPath(), "-IP", endereco, "-NR");

        Process process = pb.start();

        // A non-zero exit does not throw here; it falls through to the fixed return value below.
        if (process.waitFor() == 0) {
            try (InputStreamReader in = new InputStreamReader(process.getInputStream());
                 BufferedReader reader = new BufferedReader(in);) {
                return reader.readLine();
            }
        }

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
        String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
        // For example, descricao "Rep Portaria" gives "AFD-Rep_Portaria-<yy-MM-dd_HH-mm-ss>.txt",
        // so two calls within the same second produce the same name.
        String filename = String.format("AFD-%s-%s.txt", descricao.replaceAll(" ", "_"), dateTimeLiteral);
        return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
    }

    private String getClientPath() throws BusinessException {
        String path = SIPUtil.getSipIntegrationDir().getAbsolutePath() + File.separator;
        File topdata = new File(path + "topdata.exe");
        // Downloads happen only when the executable is absent; the DLL's presence is never checked
        // on its own, so it is fetched only together with the executable.
        if (!topdata.exists()) {
            try {
                String urlBase = "https://ftp.vendor.example/Web/SIP/downloadFiles/CartaoDePonto/";
                URL urlTopData = new URL(urlBase + "topdata.exe");
                FileUtils.copyURLToFile(urlTopData, topdata);
                
                File jacobDll = new File(path + "jacob-1.18-x86.dll");
                URL urlJacobDll = new URL(urlBase + "jacob-1.18-x86.dll");
                FileUtils.copyURLToFile(urlJacobDll, jacobDll);
            } catch (IOException e) {
                // An IOException from either download is reported with the same message, and the
                // original exception is not attached.
                throw new BusinessException("Não foi possível fazer o download do client de integração");
            }
        }

        return topdata.getAbsolutePath();
    }
    
}
