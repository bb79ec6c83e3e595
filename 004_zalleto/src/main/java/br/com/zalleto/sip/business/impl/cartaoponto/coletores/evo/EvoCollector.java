/*
 * Turns the records an EvoClient returns into an AFD file with a built header and footer.
 * coletar(Integer) writes the raw records to a first temp file and reads its non-blank lines back.
 * It counts the lines whose type character is '3', then writes header, lines and footer to a
 * second temp file. The clock number is fetched from the device once and cached; both file names
 * and the header depend on it.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol.EvoClient;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPLineIterator;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EvoCollector implements RepCollector {

    private final EvoClient client;
    /**
     * Cache for getClockNumber(); a blank value makes the next call ask the device again.
     */
    private String clockNumber;
    private Entidade entidade;

    public EvoCollector(String address, Integer port, String username, String password) {
        client = new EvoClient(address, port, username, password);
    }

    /**
     * Names the file prefix-clock-timestamp with all whitespace removed. Because it calls
     * getClockNumber(), it may contact the device.
     */
    private File createFile(String initialFileName) throws BusinessException {
        String filename = String.format("%s-%s-%s.txt", initialFileName,
                getClockNumber(),
                SIPDateUtil.toString("dd-MM-yy_HH-mm-ss", new Date()));
        return SIPUtil.createTempFile(filename.replaceAll("\\s", ""));
    }

    /**
     * Takes characters 10 to 19 as the date. The fallback applies only to a null line, which
     * happens when no non-blank line was read; a line shorter than 20 characters throws.
     */
    private String extractDate(String line) {
        return StringUtils.defaultString(line != null ? line.substring(10, 20) : null,
                "1900-01-01");
    }

    /**
     * Header fields: nine zeros, "1", "1"; the identifier padded with spaces to 14; 14 zeros; the
     * name padded to 150; the clock number, or seventeen 9s if it is empty; the first and last
     * dates, each falling back to today as yyyy-MM-dd; a generation timestamp with zone offset;
     * "003"; 49 spaces; CRLF.
     */
    private String createHeader(String firstDate, String lastDate) throws BusinessException {
        return new StringBuilder()
                .append(StringUtils.repeat("0", 9))
                .append("1")
                .append("1")
                .append(StringUtils.leftPad(entidade != null ? entidade.getIdentificador().replaceAll("\\W", "") : "0", 14))
                .append(StringUtils.repeat("0", 14))
                .append(StringUtils.rightPad(entidade != null ? entidade.getNome() : " ", 150, " "))
                .append(StringUtils.defaultIfEmpty(getClockNumber(), StringUtils.repeat("9", 17)))
                .append(firstDate != null ? firstDate : SIPDateUtil.toString("yyyy-MM-dd", new Date()))
                .append(lastDate != null ? lastDate : SIPDateUtil.toString("yyyy-MM-dd", new Date()))
                .append(SIPDateUtil.toString("yyyy-MM-dd'T'HH:mm:'00'ZZ", new Date()))
                .append("003")
                .append(StringUtils.repeat(" ", 49))
                .append("\r\n")
                .toString();
    }

    /**
     * Nine 9s, nine zeros, the count in nine digits, four groups of nine zeros and a closing 9,
     * with no line break. For 12 punches the count field is "000000012".
     */
    private String createFooter(Integer numberRecords) {
        return String.format("%s%s%09d%s%s%s%s9",
                StringUtils.repeat("9", 9),
                StringUtils.repeat("0", 9),
                numberRecords,
                StringUtils.repeat("0", 9),
                StringUtils.repeat("0", 9),
                StringUtils.repeat("0", 9),
                StringUtils.repeat("0", 9));
    }

    @Override
    public File coletar(Date aPartirDe) throws Exception {
        throw new UnsupportedOperationException("Coleta por data indisponível.");
    }

    @Override
    public File coletar(Integer nsr) throws BusinessException {
        // Creating this file needs the clock number, so the device can be queried before any
        // records are requested.
        File afdGrossFile = createFile("AFD-GROSS-EVO");
        String records = client.receiveRecords(nsr);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(afdGrossFile.getAbsoluteFile()))) {
            writer.write(records);
            writer.flush();
        } catch (IOException ex) {
            throw new BusinessException("Não foi possível criar o arquivo bruto de importação.");
        }

        String firstDate = null, lastDate;
        Integer numberRecords = 0;
        StringBuilder builder = new StringBuilder();
        try (SIPLineIterator iterator = SIPLineIterator.of(afdGrossFile)) {
            String line = null, lastLine = null;
            while (iterator.hasNext()) {
                line = iterator.next();
                if (StringUtils.isNotBlank(line)) {
                    lastLine = line;
                    // Every non-blank line is copied; only the count is limited to type-3 lines.
                    builder.append(line).append("\r\n");
                    if (firstDate == null) {
                        firstDate = extractDate(line);
                    }
                    // registros do tipo 3 são marcações de ponto
                    if (line.charAt(9) == '3') {
                        numberRecords++;
                    }
                }
            }
            // Takes the date from the last non-blank line read.
            lastDate = extractDate(lastLine);
        } 
        File afdFile = createFile("AFD-EVO");
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(afdFile.getAbsoluteFile()))) {
            writer.write(createHeader(firstDate, lastDate));
            writer.write(builder.toString());
            writer.write(createFooter(numberRecords));
            writer.flush();
        } catch (IOException ex) {
            throw new BusinessException("Não foi possível criar o arquivo de importação.");
        }
        return afdFile;
    }

    @Override
    public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
        return null;
    }

    @Override
    public String getClockNumber() throws BusinessException {
        // isBlank means an empty or whitespace-only value also triggers a fresh device query.
        if (StringUtils.isBlank(clockNumber)) {
            clockNumber = client.receiveClockNumber();
        }
        return clockNumber;
    }

    @Override
    public String getDateTime() throws Exception {
        return null;
    }

    @Override
    public void setDateTime() throws Exception { }

    @Override
    public void setClockNumber(String numeroDoRep) {
        // Replaces the cached value; a blank value is replaced by a device query on the next
        // getClockNumber() call.
        clockNumber = numeroDoRep;
    }

    @Override
    public void clearCard() throws Exception { }

    @Override
    public void setCard(List<Trabalhador> trabalhadorList, Boolean horaExtra) throws Exception { }

    @Override
    public void clearPeriod() throws Exception { }

    @Override
    public void clearHour() throws Exception { }

    @Override
    public void setPeriodHour(List<String> periodo, List<String> horario) throws Exception { }

    @Override
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }
}
