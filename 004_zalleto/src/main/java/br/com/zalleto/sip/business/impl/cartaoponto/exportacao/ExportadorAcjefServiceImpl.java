/*
 * Builds a fixed-width text file for one entity and month from the monthly reference returned by
 * CadastroReferenciaService. It writes a header record, one record per JornadaDia of the entity,
 * one record per Ponto of the reference, and a closing record, in that order. A single MutableInt
 * counter is passed through all writers so that every line begins with a consecutive nine-digit
 * sequence number. The codes given to JornadaDia records are kept in a map and reused by the Ponto
 * records. Ponto rows and their PontoEvento rows are read in pages of 1000.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.exportacao;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorAcjefService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaPK;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.Channels;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableInt;
import org.joda.time.Duration;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

@Stateless
public class ExportadorAcjefServiceImpl implements ExportadorAcjefService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Built once in the constructor and shared by all records: prints hours then minutes, each
     * zero-padded to at least two digits, so a Duration of 90 minutes prints "0130" and one of 25
     * hours prints "2500".
     */
    private final PeriodFormatter formatter;

    public ExportadorAcjefServiceImpl() {
        formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendHours()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendMinutes()
                .toFormatter();
    }

    /**
     * Runs with no container transaction. The returned temp file is only complete after
     * writeTrailer has flushed the writer, because the stream is closed afterwards without closing
     * the writer.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public File exportar(EntidadeMinVo entidade, String mes, String ano) throws IOException {
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade.getCodigo(), ano, mes);
        File export = SIPUtil.createTempFile("acjef", ".txt");
        try (FileOutputStream fileOutputStream = new FileOutputStream(export)) {
            Writer writer = Channels.newWriter(fileOutputStream.getChannel(), "UTF-8");
            // Starts at zero, so the header line gets "000000001" and the trailer gets the total line
            // count.
            MutableInt sequence = new MutableInt(0);
            writeCabecalho(writer, sequence, entidade, referencia);
            writeDetalhes(writer, sequence, entidade, referencia);
            writeTrailer(writer, sequence);
        }
        return export;
    }

    /**
     * Header record with type "1". A CNPJ or CPF goes into the 14-character field and leaves the
     * 12-character field as twelve zeros. Any other identifier type writes a space and goes into
     * the 12-character field, which leaves the 14-character field as fourteen zeros. The name is
     * right-padded to 150 characters but never cut, so a longer name widens the line.
     */
    private void writeCabecalho(Writer writer, MutableInt sequence, EntidadeMinVo entidade, ReferenciaMinVo referencia) throws IOException {
        writer.append(getSequenceAsString(sequence));
        writer.append("1");
        String identificador = "", cei = "";
        switch (entidade.getIdentificadorTipo()) {
            case CNPJ:
                writer.append('1');
                identificador = SIPUtil.onlyWordCharacter(entidade.getIdentificador());
                break;
            case CPF:
                writer.append('2');
                identificador = SIPUtil.onlyWordCharacter(entidade.getIdentificador());
                break;
            default:
                writer.append(' ');
                cei = SIPUtil.onlyWordCharacter(entidade.getIdentificador());
                break;
        }
        writer.append(StringUtils.leftPad(identificador, 14, '0'));
        writer.append(StringUtils.leftPad(cei, 12, '0'));
        writer.append(StringUtils.rightPad(entidade.getNome(), 150));
        writer.append(SIPDateUtil.toString("ddMMyyyy", referencia.getPrimeiroDiaFrequencia()));
        writer.append(SIPDateUtil.toString("ddMMyyyy", referencia.getUltimoDiaFrequencia()));
        // Current date and time of generation, not a value from the reference.
        writer.append(SIPDateUtil.toString("ddMMyyyyHHmm", new Date()));
        writer.append("\r").append("\n");
    }

    /**
     * Writes type "2" lines for JornadaDia rows and type "3" lines for Ponto rows. The type "2"
     * lines must come first because they fill the horarios map that the type "3" lines read.
     */
    private void writeDetalhes(Writer writer, MutableInt sequence, EntidadeMinVo entidade, ReferenciaMinVo referencia) throws IOException {
        List<JornadaDia> dias = em
                .createQuery("SELECT jd FROM JornadaDia jd JOIN FETCH jd.jornada WHERE jd.jornadaDiaPK.entidade = :entidadeCodigo ORDER BY jd.jornadaDiaPK.jornada, jd.jornadaDiaPK.dia", JornadaDia.class)
                .setParameter("entidadeCodigo", entidade.getCodigo())
                .getResultList();
        Map<JornadaDiaPK, String> horarios = new HashMap<>();

        for (int index = 1; index <= dias.size(); index++) {
            final JornadaDia dia = dias.get(index - 1);
            writer.append(getSequenceAsString(sequence));
            writer.append("2");
            // The code is the 1-based position in the ordered result, so the third day gets
            // "0003". The code is stored under the day's primary key.
            String codigoHorarioStr = StringUtils.leftPad(String.valueOf(index), 4, "0");
            writer.append(codigoHorarioStr);
            horarios.put(dia.getJornadaDiasPK(), codigoHorarioStr);
            writer.append(parseTime(dia.getEntrada1()));
            writer.append(parseTime(dia.getSaida2()));
            writer.append(parseTime(dia.getSaida1()));
            writer.append(parseTime(dia.getEntrada2()));
            writer.append("\r").append("\n");
        }
        // The count decides how many pages are read. With 2500 pontos the loop reads from offsets
        // 0, 1000 and 2000, and the last page holds 500 rows. With zero pontos the loop never
        // runs.
        final int totalPontos = em.createQuery("SELECT COALESCE(COUNT(pt.codigo), 0) FROM Ponto pt WHERE pt.referencia.codigo = :referenciaCodigo", Long.class)
                .setParameter("referenciaCodigo", referencia.getCodigo())
                .getSingleResult()
                .intValue();
        // The order by registro then data keeps the pages stable between successive setFirstResult
        // calls.
        String queryPontosJpql
                = "SELECT pt.codigo AS pontoCodigo, tr.trabalhadorPK AS trabalhadorPK, COALESCE(tr.documentosPessoais.pis, '') AS pis, pt.data AS data, pt.entrada1 AS entrada1, "
                + "jd.jornadaDiaPK AS jornadaDiaPK, pt.horasTrabalhadas AS horasTrabalhadas, pt.horasNoturnas AS horasNoturnas "
                + "FROM Ponto pt "
                + "LEFT JOIN pt.trabalhador tr "
                + "LEFT JOIN pt.jornadaDia jd "
                + "WHERE pt.referencia.codigo = :referenciaCodigo "
                + "ORDER BY pt.registro, pt.data ";
        TypedQuery<Tuple> queryPontos = em.createQuery(queryPontosJpql, Tuple.class)
                .setParameter("referenciaCodigo", referencia.getCodigo())
                .setMaxResults(1000);
        String queryEventosJpql
                = "SELECT pe.pontoEventoPK.ponto AS pontoCodigo, ev.classificacao AS classificacao, pe.quantidade AS quantidade, COALESCE(ev.formula.percentual, 0.0) AS percentual "
                + "FROM PontoEvento pe "
                + "LEFT JOIN pe.evento ev "
                + "WHERE pe.pontoEventoPK.ponto IN (:codigos) "
                + "ORDER BY pe.registro ";
        TypedQuery<Tuple> queryEventos = em.createQuery(queryEventosJpql, Tuple.class);
        // The same queries are reused for every page, and only the first result and the codes
        // parameter change.
        for (int position = 1; position <= totalPontos; position += 1000) {
            final List<Tuple> pontos = queryPontos
                    .setFirstResult(position - 1)
                    .getResultList();
            // For each page, events are loaded for the ponto codes of that page. The codes do not
            // follow the page's order (registro, data): the fitting hands out each block of codes
            // downwards, and pontos made later take new codes.
            final List<Object> codigos = new ArrayList<>();
            for (Tuple pt : pontos) {
                codigos.add(pt.get("pontoCodigo"));
            }
            final List<Tuple> eventos = queryEventos
                    .setParameter("codigos", codigos)
                    .getResultList();
            for (Tuple pt : pontos) {
                writer.append(getSequenceAsString(sequence));
                writer.append('3');
                // The query coalesces a missing PIS to an empty string, which the padding turns
                // into twelve zeros.
                final String pis = (String) pt.get("pis");
                writer.append(StringUtils.leftPad(pis, 12, '0'));
                final Date data = (Date) pt.get("data");
                writer.append(SIPDateUtil.toString("ddMMyyyy", data));
                final String entrada1 = (String) pt.get("entrada1");
                writer.append(parseTime(entrada1));
                final JornadaDiaPK jornadaDiaPK = (JornadaDiaPK) pt.get("jornadaDiaPK");
                // A ponto without a JornadaDia, or whose key is not in the map, gets an empty
                // string, and padding with "0000" turns it into "0000".
                writer.append(StringUtils.rightPad(StringUtils.defaultString(horarios.get(jornadaDiaPK)), 4, "0000"));
                final Duration horasTrabalhadas = (Duration) pt.get("horasTrabalhadas");
                writer.append(formatter.print(horasTrabalhadas.toPeriod()));
                final Duration horasNoturnas = (Duration) pt.get("horasNoturnas");
                writer.append(formatter.print(horasNoturnas.toPeriod()));
                long totalFaltas = 0;
                StringBuilder sb = new StringBuilder();
                // For each ponto, the loop skips any event whose ponto code differs.
                for (Tuple ev : eventos) {
                    final int pontoCodigo = (int) pt.get("pontoCodigo");
                    int pontoCodigoEvento = (int) ev.get("pontoCodigo");
                    if (pontoCodigo != pontoCodigoEvento) {
                        continue;
                    }
                    final Duration quantidade = (Duration) ev.get("quantidade");
                    String classificacaoCodigo = (String) ev.get("classificacao");
                    EventoClassificacao classificacao = EventoClassificacao.parse(classificacaoCodigo);
                    // Each extra-hours or night-additional event adds hours, the percentage and a
                    // letter, "D" or "N". With percentual 50.0 the percentage "50,00" or "50.00"
                    // (the locale's separator) becomes "5000", giving an entry such as "01305000D".
                    if (classificacao.isHoraExtra() || classificacao.isAdicionalNoturno()) {
                        sb.append(formatter.print(quantidade.toPeriod()));
                        Double percentual = (Double) ev.get("percentual");
                        sb.append(new DecimalFormat("00.00").format(percentual).replace(",", "").replace(".", ""));
                        sb.append(classificacao.isHoraExtra() ? "D" : "N");
                    } else if (classificacao.isFalta()) {
                        // Absences are summed in milliseconds across all matching events and
                        // printed once as hours and minutes.
                        totalFaltas += quantidade.getMillis();
                    }
                }
                // The built text is padded to 36 characters using the start of the pattern string.
                // Text longer than 36 characters is kept whole.
                writer.append(StringUtils.rightPad(sb.toString(), 36, "00000000 00000000 00000000 00000000 "));
                writer.append(formatter.print(Duration.millis(totalFaltas).toPeriod()));
                // Fixed zero fields that close every type "3" line.
                writer.append("0");
                writer.append("0000");
                writer.append("\r").append("\n");
                // Flushing after every ponto line pushes the encoded characters to the file
                // channel as the pages are processed.
                writer.flush();
            }
        }
    }

    /**
     * Closing record with type "9" and no line terminator. Its flush is what writes any remaining
     * buffered text before exportar closes the stream.
     */
    private void writeTrailer(Writer writer, MutableInt sequence) throws IOException {
        writer.append(getSequenceAsString(sequence));
        writer.append("9");
        writer.flush();
    }

    /**
     * Increments first and then formats the value, so the counter always holds the last number
     * written. A counter at 41 returns "000000042".
     */
    private String getSequenceAsString(MutableInt sequence) {
        sequence.increment();
        return StringUtils.leftPad(String.valueOf(sequence), 9, '0');
    }

    /**
     * Drops the colons and left-pads the result, so "8:30" becomes "0830". A null time yields
     * "0000", and a value still longer than four characters is kept as it is.
     */
    private String parseTime(String time) {
        if (time != null) {
            return StringUtils.leftPad(time.replace(":", ""), 4, '0');
        }
        return "0000";
    }
}
