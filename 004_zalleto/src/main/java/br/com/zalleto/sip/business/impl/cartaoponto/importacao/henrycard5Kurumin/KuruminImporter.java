/*
 * Parses a fixed-width time-clock file of 18-character lines into a header with its punches and a
 * footer. It follows the same steps as the other importer in this package but reads a different
 * layout. Each line holds a card number at characters 2 to 7 and a yyMMddHHmm date-time at
 * characters 8 to 17. Other lengths are skipped and out-of-period punches dropped. Punches are
 * added through the header's addBatida and numbered from 0 by nsr, which then gives the footer
 * count, so punches must be built before the footer.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.henrycard5Kurumin;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoAfdCabecalho;
import br.com.zalleto.sip.persistence.entity.PontoAfdRodape;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;

public class KuruminImporter {

    private ReferenciaMinVo referencia;
    private File source;
    /**
     * Next punch number, and after addBatidas the count of punches kept; it is never reset between
     * getImported calls.
     */
    private int nsr = 0;

    public KuruminImporter(ReferenciaMinVo referencia, File source) {
        this.referencia = referencia;
        this.source = source;
    }

    public PontoAfdCabecalho getImported() {
        return createCabecalho();
    }

    private PontoAfdCabecalho createCabecalho() {
        PontoAfdCabecalho cabecalho = new PontoAfdCabecalho();

        // Must run before createRodape and updateDates, which read the counter and the header's
        // punches.
        addBatidas(cabecalho);
        cabecalho.setEntidadeCodigo(referencia.getEntidade());
        cabecalho.setNumeroFabricacaoREP(getNumeroFabricacaoREP());
        cabecalho.setArquivo(source.getName());
        cabecalho.setHash(getHashOfSource());
        cabecalho.setAno(referencia.getAno());
        cabecalho.setMes(referencia.getMesCodigo());
        cabecalho.setRodape(createRodape());
        updateDates(cabecalho);

        return cabecalho;
    }

    private void addBatidas(PontoAfdCabecalho cabecalho) {
        LineIterator lineIterator = getLineIterator();
        try {
            while (lineIterator.hasNext()) {
                String line = lineIterator.next();
                // A line of valid length whose date does not parse aborts the whole import with a
                // RuntimeException.
                if (isValid(line)) {
                    Date dataHoraOfBatida = getDataHora(line);
                    if (isBetweenPeriod(dataHoraOfBatida)) {
                        cabecalho.addBatida(createBatida(line, dataHoraOfBatida));
                    }
                }
            }
        } finally {
            LineIterator.closeQuietly(lineIterator);
        }
    }

    private LineIterator getLineIterator() {
        try {
            return FileUtils.lineIterator(source);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private boolean isValid(String line) {
        return line.length() == 18;
    }

    private Date getDataHora(String line) {
        try {
            // Ten characters from index 8, two-digit year first; SimpleDateFormat maps the
            // two-digit year to a century by its own rule. A formatter is created per call because
            // SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat("yyMMddHHmm").parse(StringUtils.substring(line, 8, 18));
        } catch (ParseException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private boolean isBetweenPeriod(Date dataHoraOfBatida) {
        Date primeiroDiaFrequencia = referencia.getPrimeiroDiaFrequencia();
        Date ultimoDiaFrequencia = referencia.getUltimoDiaFrequencia();
        return SIPDateUtil.isBetween(dataHoraOfBatida, primeiroDiaFrequencia, ultimoDiaFrequencia);
    }

    private PontoAfdBatidas createBatida(String line, Date dataHoraOfBatida) {
        PontoAfdBatidas batida = new PontoAfdBatidas();
        batida.setNsr(getNsr());
        batida.setEntidadeCodigo(referencia.getEntidade());
        // The card number is stored in the PIS field until the service resolves the worker.
        batida.setPis(getIdentificador(line));
        batida.setShora(getHoraLiteral(line));
        batida.setDataHora(dataHoraOfBatida);
        batida.setData(dataHoraOfBatida);
        batida.setHora(dataHoraOfBatida);

        return batida;
    }

    private Integer getNsr() {
        // Post-increment: numbering starts at 0.
        return nsr++;
    }

    private String getIdentificador(String line) {
        // Six-digit card number with leading zeros dropped, e.g. 000123 becomes 123; non-digits
        // throw NumberFormatException.
        return Integer.valueOf(StringUtils.substring(line, 2, 8)).toString();
    }

    private String getHoraLiteral(String line) {
        // Hour and minute are the last four characters of the date-time, joined as HH:mm; e.g.
        // 1430 gives 14:30.
        String hour = StringUtils.substring(line, 14, 16);
        String minute = StringUtils.substring(line, 16, 18);
        return hour + ":" + minute;
    }

    private String getNumeroFabricacaoREP() {
        // The same all-zero value is used for every imported file.
        return "00000000000000000";
    }

    private String getHashOfSource() {
        try {
            // MD2 hex digest of the file contents, stored on the header.
            return SIPUtil.md2Hex(source);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private PontoAfdRodape createRodape() {
        PontoAfdRodape rodape = new PontoAfdRodape();
        rodape.setQuantidadeBatidas(getQuantidadeOfBatidas());

        return rodape;
    }

    private int getQuantidadeOfBatidas() {
        // Equals the number of punches kept, since addBatidas has finished by the time
        // createRodape runs.
        return nsr;
    }

    private void updateDates(PontoAfdCabecalho cabecalho) {
        List<PontoAfdBatidas> batidas = cabecalho.getBatidas();
        if (!batidas.isEmpty()) {
            final int FIRST_BATIDA = 0;
            PontoAfdBatidas firstBatida = batidas.get(FIRST_BATIDA);
            // The start is the earliest date-time over all punches, while the end is the latest
            // date-time over all punches; with no punches the dates stay unset.
            Date dataInicio = firstBatida.getDataHora();
            Date dataFim = dataInicio;
            for (PontoAfdBatidas batida : batidas) {
                Date dataHoraOfBatida = batida.getDataHora();
                if (dataHoraOfBatida.before(dataInicio)) {
                    dataInicio = dataHoraOfBatida;
                }
                if (dataHoraOfBatida.after(dataFim)) {
                    dataFim = dataHoraOfBatida;
                }
            }

            cabecalho.setDataInicial(dataInicio);
            cabecalho.setDataFinal(dataFim);
            // The generation time reuses the end date.
            cabecalho.setDataHoraGeracao(dataFim);
        }
    }

}
