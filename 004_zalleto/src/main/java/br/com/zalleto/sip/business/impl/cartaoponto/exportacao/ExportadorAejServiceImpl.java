/*
 * Builds a pipe-delimited text export of time-card days (Ponto) for one entity over a date range,
 * optionally narrowed to one worker by CPF, and returns it as a temporary file written in
 * ISO-8859-1. getArquivo loads the days ordered by date and registration, then writes a header
 * line from buildCabecalho followed by the body from build. build walks the days once, gathering
 * REPs, workers, schedules, markings, events and rest or holiday days into collections, then emits
 * them grouped by record type 02 to 08, a 99 trailer of counts and a signature line. Rest days are
 * recomputed with CalculatorOfDsr from a base date chosen by getDataBaseDsr, which may query the
 * latest shift change.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.exportacao;

import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorAejService;
import br.com.zalleto.sip.business.impl.cartaoponto.calculo.CalculatorOfDsr;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.commons.util.RegistroINPI;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Stateless bean: the only fields are the injected EntityManager and two format constants, so
 * calls share no per-request data.
 */
@Stateless
public class ExportadorAejServiceImpl implements ExportadorAejService {

    /**
     * Used both for the main Ponto query and for the shift-change lookup in getDataTrocaDeTurno.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Date-only pattern used for the header period (fields 007 and 008) and for every 07 record.
     */
    private final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Seconds are always written as the literal 00, so two markings in the same minute print
     * identical timestamps; the time is followed by a zone offset.
     */
    private final String DATETIME_PATTERN = "yyyy-MM-dd'T'HH:mm:00ZZ";

    /**
     * Returns null when no day matches; otherwise returns a freshly created temporary file
     * containing the header and body. The CPF is validated only when one is given.
     */
    @Override
    public File getArquivo(EntidadeMinVo entidade, String cpf, Date periodoInicio, Date periodoFim, String versao) throws BusinessException {
        if (StringUtils.isNotBlank(cpf)) {
            if (!SIPUtil.isValidCpf(cpf)) {
                throw new BusinessException("CPF inválido");
            }
        }

        // When cpf is null the first OR branch is true, so all workers of the entity are returned.
        // BETWEEN includes both period ends. The ordering matters because buildCabecalho takes the
        // first and last elements as the period bounds.
        List<Ponto> pontos = em.createQuery("SELECT p "
                + "FROM Ponto p "
                + "WHERE p.entidadeCodigo = :entidadeCodigo "
                + "   AND p.data BETWEEN :dataInicial AND :dataFinal "
                + "   AND ((:cpf IS NULL) OR ((:cpf IS NOT NULL) AND (p.trabalhador.documentosPessoais.cpf = :cpf))) "
                + "ORDER BY p.data, p.registro", Ponto.class)
                .setParameter("entidadeCodigo", entidade.getCodigo())
                .setParameter("cpf", cpf)
                .setParameter("dataInicial", periodoInicio)
                .setParameter("dataFinal", periodoFim)
                .getResultList();

        // No file is created for an empty result; callers must handle the null return.
        if (!pontos.isEmpty()) {

            // The file exists before writing starts, so a write failure still leaves it created.
            File arquivoDeExportacao = createFile();
            // Write errors are printed and then reported as a BusinessRuntimeException.
            try (FileChannel fileChannel = new FileOutputStream(arquivoDeExportacao).getChannel();
                    Writer writer = Channels.newWriter(fileChannel, "ISO-8859-1")) {
                // Header and body are separated by one newline; the body itself ends without a
                // trailing newline because build joins with "\n".
                writer.append(buildCabecalho(pontos));
                writer.append("\n");
                writer.append(this.build(pontos, versao));
            } catch (Exception e) {
                e.printStackTrace();
                // This also catches the BusinessRuntimeException thrown by buildCabecalho, so
                // callers only ever see this generic message for any failure while writing.
                throw new BusinessRuntimeException("Erro ao gerar o arquivo.");
            }

            return arquivoDeExportacao;
        }

        return null;
    }

    /**
     * Turns the checked IOException from temp-file creation into an unchecked
     * BusinessRuntimeException.
     */
    private File createFile() {
        try {
            return SIPUtil.createTempFile("exportacao-aej", ".txt");
        } catch (IOException e) {
            e.printStackTrace();
            throw new BusinessRuntimeException("Erro ao criar o arquivo.");
        }
    }

    /**
     * Builds the single 01 header line from the first and last days of the list and the entity of
     * the first day's worker, joining ten fields with "|". The list is reversed twice in place, so
     * its original order is restored before build iterates it; removing the second reverse would
     * emit every record in reverse order.
     */
    private String buildCabecalho(List<Ponto> pontos) {

        List<String> cabecalho = new ArrayList<>();

        try {

            // After this reverse the first element is the latest day, e.g. days 1 to 31 give fim =
            // day 31.
            Collections.reverse(pontos);
            Date fim = pontos.listIterator().next().getData();

            // Reversing again restores ascending order, so the first element is now the earliest
            // day, e.g. inicio = day 1.
            Collections.reverse(pontos);
            Ponto ponto = pontos.listIterator().next();
            Date inicio = ponto.getData();

            // 001
            cabecalho.add("01");
            // 002
            cabecalho.add("1");
            // 003
            cabecalho.add(ponto.getPontoMes().getTrabalhador().getEntidade().getIdentificador().replaceAll("\\W", ""));
            // 004
            cabecalho.add(StringUtils.repeat(" ", 14));
            // 005
            cabecalho.add(StringUtils.repeat(" ", 12));
            // 006
            cabecalho.add(StringUtils.rightPad(ponto.getPontoMes().getTrabalhador().getEntidade().getNome(), 150, " "));
            // 007
            cabecalho.add(SIPDateUtil.toString(DATE_PATTERN, inicio));
            // 008
            cabecalho.add(SIPDateUtil.toString(DATE_PATTERN, fim));
            // 009
            cabecalho.add(SIPDateUtil.toString(DATETIME_PATTERN, new Date()));
            // 010
            cabecalho.add("001");

        } catch (Exception e) {
            // Any failure, such as a missing worker, entity or name, is reported with this single
            // message; the cause is not kept.
            throw new BusinessRuntimeException("Erro ao gerar o cabeçalho.");
        }

        // Fields are joined with "|", e.g. "01|1|<identifier>|..." with the blank fields 004 and
        // 005 kept as runs of spaces.
        return StringUtils.join(cabecalho, "|");
    }

    /**
     * Collects everything first and then writes records in a fixed type order, because records of
     * one type draw on all days at once and the 99 trailer needs the totals. Sets deduplicate
     * REPs, workers, schedules and events according to the entities' equals/hashCode; lists keep
     * every marking. HashSet iteration order is undefined, so the order of lines within the 02,
     * 03, 04 and 07 groups may vary between runs.
     */
    private String build(List<Ponto> pontos, String versao) {

        List<String> registros = new ArrayList<>();
        Set<RepConfig> reps = new HashSet<>();
        Set<Trabalhador> vinculos = new HashSet<>();
        Set<Jornada> jornadas = new HashSet<>();
        List<PontoAfdBatidas> batidasOriginais = new ArrayList<>();
        List<String> matriculasEsocial = new ArrayList<>();
        List<PontoWeb> batidasExternas = new ArrayList<>();
        List<PontoMotivo> motivosAlteracao = new ArrayList<>();
        Set<PontoEvento> eventosBancoHoras = new HashSet<>();
        // An event can land in only one of the two event sets, because the absence filter rejects
        // bank-of-hours events.
        Set<PontoEvento> faltasInjustificadas = new HashSet<>();
        // Holds ready-made 07 lines, not entities, so they are appended as-is after the event
        // records.
        List<String> feriados = new ArrayList<>();

        // coleta as informações de todos os pontos
        for (Ponto ponto : pontos) {
            // Only original punches that carry a REP configuration add to this set.
            reps.addAll(extractReps(ponto));
            vinculos.add(ponto.getPontoMes().getTrabalhador());
            // Days without a schedule add nothing to the 04 records.
            if (ponto.getJornada() != null) {
                jornadas.add(ponto.getJornada());
            }
            batidasOriginais.addAll(ponto.getBatidas());
            batidasExternas.addAll(ponto.getPontosWeb());
            motivosAlteracao.addAll(ponto.getMotivos());

            // envia os eventos de banco de horas
            if (!ponto.getEventos().isEmpty()) {
                // Events are only inspected when the day has any, which also skips both filters
                // for empty lists.
                eventosBancoHoras.addAll(extractEventosBancoHoras(ponto.getEventos()));
                faltasInjustificadas.addAll(extractEventosFaltaInjustificada(ponto.getEventos()));
            }

            // recalcula o ponto para verificar se deve ser exportado como feriado ou repouso
            String feriadoOrDsr = extractDsrOrFeriado(ponto);
            // extractDsrOrFeriado returns null for ordinary days, so only rest or unworked-holiday
            // days are kept.
            if (StringUtils.isNotBlank(feriadoOrDsr)) {
                feriados.add(feriadoOrDsr);
            }
        }

        // ============================  envia os regs 02 - REPs  =============================//
        for (RepConfig rep : reps) {
            // The REP id is zero-padded to 9 digits, e.g. id 42 becomes 000000042; leftPad does
            // not truncate, so a REP number longer than 17 characters is written whole.
            registros.add(String.format("02|%09d|%d|%s",
                    rep.getId(),
                    rep.getTipoRepEnum().getCodigo(),
                    StringUtils.leftPad(rep.getNumeroDoRep(), 17, "0")));
        }

        // ============================  envia os regs 03 - Vínculos  =============================//
        for (Trabalhador trabalhador : vinculos) {
            // Registration is left-padded to 9 zeros, e.g. "123" becomes "000000123". Each worker
            // also yields one 06 line, held back so that all 06 records follow the 05 markings.
            registros.add(String.format("03|%s|%s|%s",
                    StringUtils.leftPad(trabalhador.getTrabalhadorPK().getRegistro(), 9, "0"),
                    trabalhador.getDocumentosPessoais().getCpf(),
                    trabalhador.getNome()));
            // When the worker has no eSocial code, the fallback is the entity code and
            // registration joined with "-".
            matriculasEsocial.add(String.format("06|%s|%s",
                    StringUtils.leftPad(trabalhador.getTrabalhadorPK().getRegistro(), 9, "0"),
                    (StringUtils.isBlank(trabalhador.getCodigoEsocial()) ? trabalhador.getTrabalhadorPK().getEntidade().concat("-").concat(trabalhador.getTrabalhadorPK().getRegistro()) : trabalhador.getCodigoEsocial())));
        }

        // ============================  envia os regs 04 - Jornadas dos Vinculos  =============================//
        int qtdeHorarios = 0;
        // qtdeHorarios counts one per schedule day across all schedules and feeds the fourth count
        // of the 99 trailer.
        for (Jornada jornada : jornadas) {
            for (JornadaDia dia : jornada.getJornadasDias()) {
                // The schedule-day identifier is the schedule code followed by the weekday code,
                // zero-padded to 30, e.g. code 12 and weekday 3 give 28 zeros then "123"; the same
                // identifier links first entries in 05 records. Normal hours are written as
                // 12-digit minutes, times drop the colon ("08:00" becomes "0800"), and periods 2
                // to 5 appear only when their flag is set and the time is present, each with its
                // own leading pipe.
                registros.add(String.format("04|%s|%012d|%s|%s%s%s%s%s%s%s%s%s",
                        StringUtils.leftPad(jornada.getJornadaPK().getCodigo().toString().concat(String.valueOf(dia.getDiaDaSemana().getCodigo())), 30, "0"),
                        dia.getHorasNormais() != null ? TimeUtils.toDuration(dia.getHorasNormais()).getStandardMinutes() : 0L,
                        dia.getEntrada1().replaceAll(":", ""),
                        dia.getSaida1().replaceAll(":", ""),
                        dia.getPeriodo2() && dia.getEntrada2() != null ? "|".concat(dia.getEntrada2().replaceAll(":", "")) : "",
                        dia.getPeriodo2() && dia.getSaida2() != null ? "|".concat(dia.getSaida2().replaceAll(":", "")) : "",
                        dia.getPeriodo3() && dia.getEntrada3() != null ? "|".concat(dia.getEntrada3().replaceAll(":", "")) : "",
                        dia.getPeriodo3() && dia.getSaida3() != null ? "|".concat(dia.getSaida3().replaceAll(":", "")) : "",
                        dia.getPeriodo4() && dia.getEntrada4() != null ? "|".concat(dia.getEntrada4().replaceAll(":", "")) : "",
                        dia.getPeriodo4() && dia.getSaida4() != null ? "|".concat(dia.getSaida4().replaceAll(":", "")) : "",
                        dia.getPeriodo5() && dia.getEntrada5() != null ? "|".concat(dia.getEntrada5().replaceAll(":", "")) : "",
                        dia.getPeriodo5() && dia.getSaida5() != null ? "|".concat(dia.getSaida5().replaceAll(":", "")) : ""
                ));
                qtdeHorarios++;
            }
        }

        // ============================  envia os regs 05 - Marcações  =============================//
        for (PontoAfdBatidas batida : batidasOriginais) {
            // The marking's HH:mm is matched against the day's stored movement times to learn its
            // role.
            PontoMovimento movimento = getMovimento(batida.getPonto(), batida.getDataHora());
            String tipoMarcacao;
            boolean primeiraEntrada;
            int periodo;
            if (movimento != null) {
                tipoMarcacao = (movimento.isEntrada() ? "E" : "S");
                primeiraEntrada = movimento.equals(PontoMovimento.ENTRADA1);
                // Consecutive ordinals pair into one period: 0 and 1 give round(0.5) and
                // round(1.0), both 1; 2 and 3 give round(1.5) and round(2.0), both 2.
                periodo = (int) Math.round(((movimento.ordinal() + 1) / 2f));
            } else {
                // Without a matching movement, the role comes from the position in the day's punch
                // list: even index is an entry, odd an exit, e.g. index 3 is an exit in period
                // round(2.0) = 2.
                tipoMarcacao = (batida.getPonto().getBatidas().indexOf(batida) % 2 == 0 ? "E" : "S");
                primeiraEntrada = tipoMarcacao.equals("E") && Math.round(((batida.getPonto().getBatidas().indexOf(batida) + 1) / 2f)) == 1;
                periodo = (int) Math.round(((batida.getPonto().getBatidas().indexOf(batida) + 1) / 2f));
            }

            // Original punch layout: registration, timestamp, REP id padded to 9 or empty, E/S,
            // 3-digit period, source "O", and only on the first entry a trailing pipe with the
            // schedule-day identifier.
            registros.add(String.format("05|%s|%s|%s|%s|%03d|%s%s",
                    StringUtils.leftPad(batida.getRegistro(), 9, "0"),
                    SIPDateUtil.toString(DATETIME_PATTERN, batida.getDataHora()),
                    batida.getCabecalho().getRepConfig() != null ? StringUtils.leftPad(batida.getCabecalho().getRepConfig().getId().toString(), 9, "0") : "",
                    tipoMarcacao,
                    periodo,
                    "O",
                    primeiraEntrada && batida.getPonto().getJornadaCodigo() != null && batida.getPonto().getJornadaDia() != null
                    ? "|".concat(StringUtils.leftPad(batida.getPonto().getJornadaCodigo().toString().concat(String.valueOf(batida.getPonto().getJornadaDia().getDiaDaSemana().getCodigo())), 30, "0"))
                    : ""
            ));
        }

        // Externally recorded markings use the same role rules, but their position is taken from
        // the day's web-marking list and they carry no REP, hence the empty field.
        for (PontoWeb pontoWeb : batidasExternas) {
            PontoMovimento movimento = getMovimento(pontoWeb.getPonto(), pontoWeb.getDataHora());
            String tipoMarcacao;
            boolean primeiraEntrada;
            int periodo;
            if (movimento != null) {
                tipoMarcacao = (movimento.isEntrada() ? "E" : "S");
                primeiraEntrada = movimento.equals(PontoMovimento.ENTRADA1);
                periodo = (int) Math.round(((movimento.ordinal() + 1) / 2f));
            } else {
                tipoMarcacao = (pontoWeb.getPonto().getPontosWeb().indexOf(pontoWeb) % 2 == 0 ? "E" : "S");
                primeiraEntrada = tipoMarcacao.equals("E") && Math.round(((pontoWeb.getPonto().getPontosWeb().indexOf(pontoWeb) + 1) / 2f)) == 1;
                periodo = (int) Math.round(((pontoWeb.getPonto().getPontosWeb().indexOf(pontoWeb) + 1) / 2f));
            }

            // Source is written as "T" instead of "O".
            registros.add(String.format("05|%s|%s||%s|%03d|%s%s",
                    StringUtils.leftPad(pontoWeb.getRegistro(), 9, "0"),
                    SIPDateUtil.toString(DATETIME_PATTERN, pontoWeb.getDataHora()),
                    tipoMarcacao,
                    periodo,
                    "T",
                    primeiraEntrada && pontoWeb.getPonto().getJornadaCodigo() != null && pontoWeb.getPonto().getJornadaDia() != null
                    ? "|".concat(StringUtils.leftPad(pontoWeb.getPonto().getJornadaCodigo().toString().concat(String.valueOf(pontoWeb.getPonto().getJornadaDia().getDiaDaSemana().getCodigo())), 30, "0"))
                    : ""
            ));
        }

        // Edited markings take their position from the day's reason list and replace the source
        // with the occurrence code.
        for (PontoMotivo motivo : motivosAlteracao) {
            PontoMovimento movimento = getMovimento(motivo.getPonto(), motivo.getDataHora());
            String tipoMarcacao;
            boolean primeiraEntrada;
            int periodo;
            if (movimento != null) {
                tipoMarcacao = (movimento.isEntrada() ? "E" : "S");
                primeiraEntrada = movimento.equals(PontoMovimento.ENTRADA1);
                periodo = (int) Math.round(((movimento.ordinal() + 1) / 2f));
            } else {
                tipoMarcacao = (motivo.getPonto().getMotivos().indexOf(motivo) % 2 == 0 ? "E" : "S");
                primeiraEntrada = tipoMarcacao.equals("E") && Math.round(((motivo.getPonto().getMotivos().indexOf(motivo) + 1) / 2f)) == 1;
                periodo = (int) Math.round(((motivo.getPonto().getMotivos().indexOf(motivo) + 1) / 2f));
            }

            // Unlike the other two 05 variants, the schedule-day field is always present, possibly
            // empty, and is followed by the reason text, so these lines always have the same
            // number of fields.
            registros.add(String.format("05|%s|%s||%s|%03d|%s|%s|%s",
                    StringUtils.leftPad(motivo.getRegistro(), 9, "0"),
                    SIPDateUtil.toString(DATETIME_PATTERN, motivo.getDataHora()),
                    tipoMarcacao,
                    periodo,
                    motivo.getOcorrencia().getCodigo(),
                    primeiraEntrada && motivo.getPonto().getJornadaCodigo() != null && motivo.getPonto().getJornadaDia() != null
                    ? StringUtils.leftPad(motivo.getPonto().getJornadaCodigo().toString().concat(String.valueOf(motivo.getPonto().getJornadaDia().getDiaDaSemana().getCodigo())), 30, "0")
                    : "",
                    motivo.getMotivo()
            ));
        }

        // ============================  envia os regs 06 - Matriculas eSocial  =============================//
        registros.addAll(matriculasEsocial);

        // ============================  envia os regs 07 - Ausencias  =============================//
        for (PontoEvento pontoEvento : faltasInjustificadas) {
            // Unjustified absence as type 2 with its quantity in 12-digit minutes, e.g. 8 hours
            // gives 000000000480.
            registros.add(String.format("07|%s|2|%s|%012d",
                    StringUtils.leftPad(pontoEvento.getTrabalhador().getTrabalhadorPK().getRegistro(), 9, "0"),
                    SIPDateUtil.toString(DATE_PATTERN, pontoEvento.getPonto().getData()),
                    pontoEvento.getQuantidade().getStandardMinutes()
            ));
        }

        // ============================  envia os regs 07 - Evento de banco de horas  =============================//
        for (PontoEvento pontoEvento : eventosBancoHoras) {
            // Bank-of-hours event as type 3; the last field is 1 for overtime and 2 otherwise.
            registros.add(String.format("07|%s|3|%s|%012d|%d",
                    StringUtils.leftPad(pontoEvento.getTrabalhador().getTrabalhadorPK().getRegistro(), 9, "0"),
                    SIPDateUtil.toString(DATE_PATTERN, pontoEvento.getPonto().getData()),
                    pontoEvento.getQuantidade().getStandardMinutes(),
                    pontoEvento.isHoraExtra() ? 1 : 2
            ));
        }

        // ============================ envia os regs 07 - Feriados e DSR  =============================//
        registros.addAll(feriados);

        // ============================ envia o reg 08 - Programa de registro  =============================//
        registros.add(String.format("08|%s|%s|1|%s|%s|%s",
                "SIP Ponto",
                versao,
                RegistroINPI.getInstance().getCnpj(),
                RegistroINPI.getInstance().getRazaoSocial(),
                RegistroINPI.getInstance().getEmail()
        ));

        // ============================ envia o reg 99 - Rodapé do arquivo  =============================//
        registros.add(String.format("99|%09d|%09d|%09d|%09d|%09d|%09d|%09d|%09d",
                1,
                reps.size(),
                vinculos.size(),
                qtdeHorarios,
                batidasOriginais.size() + batidasExternas.size() + motivosAlteracao.size(),
                matriculasEsocial.size(),
                faltasInjustificadas.size() + eventosBancoHoras.size() + feriados.size(),
                1 // Número de linhas de assinatura digital
        ));

        // ======================  envia o reg ASSINATURA_DIGITAL_EM_ARQUIVO_P7S =======================//
        registros.add(StringUtils.rightPad("ASSINATURA_DIGITAL_EM_ARQUIVO_P7S", 100, ""));

        // The 99 trailer counts 05 records as the sum of all three marking lists and 07 records as
        // absences plus bank events plus rest or holiday lines. StringUtils.rightPad treats an
        // empty pad string as a space, so the signature line is padded with spaces to 100
        // characters.
        return StringUtils.join(registros, "\n");
    }

    /**
     * Only original punches are inspected, and those without a REP configuration are skipped, so
     * external and edited markings never add a 02 record.
     */
    private Set<RepConfig> extractReps(Ponto ponto) {
        Set<RepConfig> reps = new HashSet<>();

        for (PontoAfdBatidas afdBatida : ponto.getBatidas()) {
            if (afdBatida.getCabecalho().getRepConfig() != null) {
                reps.add(afdBatida.getCabecalho().getRepConfig());
            }
        }

        return reps;
    }

    /**
     * Keeps an event only when it is flagged as an absence, has a linked definition classified as
     * unjustified absence, and that definition is not a bank-of-hours event.
     */
    private Set<PontoEvento> extractEventosFaltaInjustificada(List<PontoEvento> pontoEventos) {
        Set<PontoEvento> eventosFalta = new HashSet<>();

        for (PontoEvento pontoEvento : pontoEventos) {
            if (pontoEvento.isFalta() && pontoEvento.getEvento() != null && pontoEvento.getEvento().getClassificacao().isFaltaInjustificada() && !pontoEvento.getEvento().getBancoHorasEvento()) {
                eventosFalta.add(pontoEvento);
            }
        }
        return eventosFalta;
    }

    private Set<PontoEvento> extractEventosBancoHoras(List<PontoEvento> pontoEventos) {
        Set<PontoEvento> eventosBancoHoras = new HashSet<>();

        for (PontoEvento pontoEvento : pontoEventos) {
            // Like the absence filter, events with no linked definition are skipped.
            if (pontoEvento.getEvento() != null && pontoEvento.getEvento().getBancoHorasEvento()) {
                eventosBancoHoras.add(pontoEvento);
            }
        }
        return eventosBancoHoras;
    }

    /**
     * Returns a 07 line when the day is a rest day, either flagged or computed, or a holiday with
     * no worked time; otherwise returns null. A holiday with any worked time is not exported here.
     */
    private String extractDsrOrFeriado(Ponto ponto) {

        // getDataBaseDsr returns null when the worker or the worker's time-card data is missing,
        // and toDate() would then fail.
        // A day without an assigned schedule has no computed rest day.
        boolean dsrCalculado = ponto.getJornada() != null
                && new CalculatorOfDsr(getDataBaseDsr(ponto).toDate(), ponto.getData(), ponto.getJornada(), ponto.getJornadaDia()).isDsr();
        // A rest day takes precedence: a day that is both a holiday and a rest day is written with
        // code 1, not 4.
        if ((ponto.getFeriado() && ponto.getHorasTrabalhadas().isEqual(Duration.ZERO)) || ponto.getDsr() || dsrCalculado) {
            // Code 1 marks a rest day and 4 an unworked holiday, e.g. "07|000000123|4|<date>".
            return String.format("07|%s|%d|%s",
                    StringUtils.leftPad(ponto.getTrabalhador().getTrabalhadorPK().getRegistro(), 9, "0"),
                    ((ponto.getDsr() || dsrCalculado) ? 1 : 4), // dias de repouso ou feriados
                    SIPDateUtil.toString(DATE_PATTERN, ponto.getData())
            );
        }

        return null;
    }

    /**
     * Movements are checked in enum declaration order and the first whose stored time equals the
     * marking's HH:mm wins, so two movements holding the same time resolve to the earlier one, and
     * seconds are ignored.
     */
    private PontoMovimento getMovimento(Ponto ponto, Date dataHora) {
        for (PontoMovimento movimento : PontoMovimento.values()) {
            if (movimento.get(ponto) != null && movimento.get(ponto).equals(SIPDateUtil.toString("HH:mm", dataHora))) {
                return movimento;
            }
        }

        return null;
    }

    /**
     * Picks the base date for rest-day calculation in order: the last shift change, only when the
     * day's weekday is a shift day, then the card implantation date, then the admission date.
     * Returns null when the day has no worker or the worker has no time-card data.
     */
    public DateTime getDataBaseDsr(Ponto ponto) {
        if (ponto.getTrabalhador() != null && ponto.getTrabalhador().getPonto() != null) {
            return new DateTime(SIPDateUtil.coalesce(
                    ponto.getJornadaDia() != null && ponto.getJornadaDia().getDiaDaSemana().isTurno() ? getDataTrocaDeTurno(ponto) : null,
                    ponto.getTrabalhador().getPonto().getDataImplantacaoCartao(),
                    ponto.getTrabalhador().getDataAdmissao()
            ));
        }
        return null;
    }

    /**
     * Returns the latest shift-change date on or before the day's date for the same entity and
     * registration. MAX over no rows yields null, letting getDataBaseDsr fall back to the card
     * date; any query exception is swallowed and also yields null.
     */
    private Date getDataTrocaDeTurno(Ponto ponto) {
        try {
            String ql = "select max(pt.dataDaTroca) "
                    + "   from PontoTrocaTurno pt"
                    + "    where pt.entidadeCodigo = :entidade"
                    + "        and pt.registro = :registro"
                    + "        and pt.dataDaTroca <= :data ";
            return em.createQuery(ql, Date.class)
                    .setParameter("entidade", ponto.getEntidadeCodigo())
                    .setParameter("registro", ponto.getRegistro())
                    .setParameter("data", ponto.getData())
                    .getSingleResult();

        } catch (Exception e) {

        }
        return null;
    }
}
