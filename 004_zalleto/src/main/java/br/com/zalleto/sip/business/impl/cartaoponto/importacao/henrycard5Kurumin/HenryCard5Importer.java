/*
 * Parses a time-clock text file into a header entity holding its punches and a footer. Each
 * 49-character line is read for a date-time, a time text and a card number. Lines of any other
 * length are skipped, and punches outside the reference period are dropped. The nsr counter
 * numbers punches from 0 in file order and later supplies the footer count, so createCabecalho
 * must build the punches before the footer. A second getImported call on the same instance
 * continues numbering from where the first stopped.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;

public class HenryCard5Importer {

    private ReferenciaMinVo referencia;
    private File source;
    /**
     * Next punch number; once the punches are built it equals how many were kept.
     */
    private int nsr = 0;

    public HenryCard5Importer(ReferenciaMinVo referencia, File source) {
        this.referencia = referencia;
        this.source = source;
    }

    public PontoAfdCabecalho getImported() {
        return createCabecalho();
    }

    private PontoAfdCabecalho createCabecalho() {
        PontoAfdCabecalho cabecalho = new PontoAfdCabecalho();

        // Must run before createRodape, which reads the counter this step advances.
        cabecalho.setBatidas(createBatidas());
        cabecalho.setEntidadeCodigo(referencia.getEntidade());
        cabecalho.setNumeroFabricacaoREP(getNumeroFabricacaoREP());
        cabecalho.setArquivo(source.getName());
        cabecalho.setHash(getHashOfSource());
        cabecalho.setAno(referencia.getAno());
        cabecalho.setMes(referencia.getMesCodigo());
        cabecalho.setRodape(createRodape());
        // Needs the punches already attached, since it reads them back from the header.
        updateDates(cabecalho);

        return cabecalho;
    }

    private List<PontoAfdBatidas> createBatidas() {
        List<PontoAfdBatidas> batidas = new ArrayList<>();

        LineIterator lineIterator = getLineIterator();
        try {
            while (lineIterator.hasNext()) {
                String line = lineIterator.next();
                // Lines of the wrong length are skipped silently, but a 49-character line whose date
                // part does not parse aborts the import with a RuntimeException.
                if (isValid(line)) {
                    Date dataHoraOfBatida = getDataHora(line);
                    if (isBetweenPeriod(dataHoraOfBatida)) {
                        batidas.add(createBatida(line, dataHoraOfBatida));
                    }
                }
            }
        } finally {
            LineIterator.closeQuietly(lineIterator);
        }
        return batidas;
    }

    private LineIterator getLineIterator() {
        try {
            return FileUtils.lineIterator(source);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private boolean isValid(String line) {
        return line.length() == 49;
    }

    private Date getDataHora(String line) {
        try {
            // Characters 9 to 27 hold the 19-character date-time as dd/MM/yyyy HH:mm:ss. A
            // formatter is created per call because SimpleDateFormat instances are not
            // thread-safe.
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(StringUtils.substring(line, 9, 28));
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
        // The card number goes into the PIS field here; the service later replaces it with the
        // worker's PIS.
        batida.setPis(getIdentificador(line));
        batida.setShora(getHoraLiteral(line));
        batida.setDataHora(dataHoraOfBatida);
        // The same parsed value fills the combined, date and time fields.
        batida.setData(dataHoraOfBatida);
        batida.setHora(dataHoraOfBatida);

        return batida;
    }

    private Integer getNsr() {
        // Post-increment: the first punch gets 0, the second 1, and so on.
        return nsr++;
    }

    private String getIdentificador(String line) {
        // Characters 38 to 48 hold the card number. Parsing through Integer drops leading zeros,
        // so 00000012345 becomes 12345, and a value above Integer.MAX_VALUE throws
        // NumberFormatException.
        return Integer.valueOf(StringUtils.substring(line, 38, 49)).toString();
    }

    private String getHoraLiteral(String line) {
        // Characters 20 to 24 are the HH:mm part of the date-time field, e.g. 14:30.
        return StringUtils.substring(line, 20, 25);
    }

    private String getNumeroFabricacaoREP() {
        // The same all-zero value is used for every imported file.
        return "00000000000000000";
    }

    private String getHashOfSource() {
        try {
            // MD2 hex digest of the whole file contents, stored on the header.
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
        // Read after the punches are built, so it counts the punches kept; e.g. three in-period
        // lines give 3.
        return nsr;
    }

    private void updateDates(PontoAfdCabecalho cabecalho) {
        List<PontoAfdBatidas> batidas = cabecalho.getBatidas();
        if (!batidas.isEmpty()) {
            final int FIRST_BATIDA = 0;
            PontoAfdBatidas firstBatida = batidas.get(FIRST_BATIDA);
            // The start is the earliest date-time over all punches, while the end is the latest
            // date-time over all punches; both stay unset when no punch was kept.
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
