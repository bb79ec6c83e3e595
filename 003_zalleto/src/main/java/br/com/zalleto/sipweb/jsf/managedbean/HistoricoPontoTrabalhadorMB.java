/*
 * Shows the logged-in worker's time-clock punches for a chosen period and prints them as a PDF.
 * init reads the worker's keys and takes a default period from the entity's frequency period that
 * contains today. onFiltrarRegistros checks the span, widens the bounds to whole days and loads
 * the punches. It then derives the row count for a three-column layout and a marker date after the
 * last punch, and writes an audit log entry. print turns the loaded punches into a PDF sent to the
 * session, and onLimparFiltros restores the defaults.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.PontoEletronicoService;
import br.com.zalleto.sipweb.vo.PontoOfTrabalhadorVo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

@ManagedBean
@ViewScoped
public class HistoricoPontoTrabalhadorMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private int rowPerTable;
    private String registro;
    private boolean showReport;
    private String entidadeCodigo;
    /**
     * Stays null unless the loaded punches stop short of the period end. In that case it holds the
     * day after the last punch, or the period start when there are no punches.
     */
    private Date lastDateOfBatida = null;
    private Date periodoInicio;
    private Date periodoFim;
    private List<PontoOfTrabalhadorVo> batidas;

    @EJB
    private PontoEletronicoService pontoService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private CadastroEntidadeService entidadeService;

    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @PostConstruct
    private void init() {
        registro = trabalhador.getTrabalhadorPK().getRegistro();
        entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();

        // The default filter bounds are the start and end of the entity's frequency period that
        // contains today.
        Interval periodo = entidadeService.getPeriodoFrequencia(trabalhador.getTrabalhadorPK().getEntidade(), new LocalDate());
        periodoInicio = periodo.getStart().toDate();
        periodoFim = periodo.getEnd().toDate();
    }

    public void onFiltrarRegistros() {

        // The value from SIPDateUtil.diff must be 30 or less. If it counts days, bounds 30 apart
        // cover 31 days including both ends, as the message says. When the limit is exceeded, the
        // previous results and the marker are left as they were.
        if (SIPDateUtil.diff(periodoInicio, periodoFim) <= 30) {

            // Normalising happens after the check and writes back into the bound fields. The query
            // then covers the whole first and last day, and the getters return the widened values.
            periodoInicio = SIPDateUtil.withFirstTimeOfDay(periodoInicio);
            periodoFim = SIPDateUtil.withLastTimeOfDay(periodoFim);

            batidas = pontoService.findBatidasOfTrabalhadorWithPontoEletronico(entidadeCodigo, registro, periodoInicio, periodoFim);

            calculationRowsPerTable();
            // Must run after batidas is replaced, because it reads the new list.
            findLastBatidaNotEqualPeriodoFim();

            sipwebLog.create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Visualização do Histórico de Batidas")
                    .add("Período Início", new SimpleDateFormat("dd/MM/yyyy").format(periodoInicio).toString())
                    .add("Período Fim", new SimpleDateFormat("dd/MM/yyyy").format(periodoFim))
                    .log();
        } else {
            UtilMB.getInstance().addMessageError("O período máximo é de 31 dias.");
        }
    }

    private void findLastBatidaNotEqualPeriodoFim() {
        // Cleared first so that a marker from a previous search never survives.
        lastDateOfBatida = null;
        if (batidas != null) {
            if (batidas.isEmpty()) {
                lastDateOfBatida = periodoInicio;
            } else {
                // The last list element is treated as the latest punch, so this relies on the
                // service returning punches in time order.
                PontoOfTrabalhadorVo lastBatida = batidas.get(batidas.size() - 1);
                long diff = SIPDateUtil.diff(lastBatida.getDataHora(), periodoFim);
                boolean saturdayOrSunday = SIPDateUtil.isSaturdayOrSunday(periodoFim);
                // When the period ends on a Saturday or Sunday, a diff of up to 2 is tolerated: a
                // diff of 2 sets nothing, while a diff of 3 sets the marker. On a weekday any diff
                // above 0 sets it. In both cases the marker is the day after the last punch.
                if (saturdayOrSunday && diff > 2) {
                    lastDateOfBatida = DateUtils.addDays(lastBatida.getDataHora(), 1);
                } else if (!saturdayOrSunday && diff > 0) {
                    lastDateOfBatida = DateUtils.addDays(lastBatida.getDataHora(), 1);
                }
            }
        }

    }

    public void print() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMMyyyy");
            // The file name is the prefix, then the worker's name in upper case with spaces turned
            // into underscores. Both bounds follow, formatted as day, full month name and year in
            // the JVM default locale, also upper-cased.
            StringBuilder sb = new StringBuilder().append("HIST_PONTO_WEB_")
                    .append(trabalhador.getNome().toUpperCase().replaceAll(" ", "_"))
                    .append("_")
                    .append(dateFormat.format(periodoInicio).toUpperCase())
                    .append("_")
                    .append(dateFormat.format(periodoFim).toUpperCase());
            // The report is built from the punches already loaded by the last filter; they are not
            // queried again.
            byte[] report = pontoService.buildReportHistoricoOfBatida(entidadeCodigo, registro, periodoInicio, periodoFim, batidas);

            OutputStream os = new ByteArrayOutputStream(report.length);
            IOUtils.write(report, os);

            UtilMB.getInstance().sendPDFToSession(sb.toString(), os);
            sipwebLog
                    .create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Impressão Histórico de Ponto Eletrônico")
                    .add("Período Início", periodoInicio)
                    .add("Período Fim", periodoFim)
                    .log();
            showReport = true;
        } catch (Exception e) {
            // Any exception from naming, building or sending ends as an error message and leaves
            // showReport unchanged.
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public void onLimparFiltros() {
        // Re-running init restores the default period. rowPerTable keeps its last value, but
        // isPrintable turns false once batidas is null.
        init();
        batidas = null;
        lastDateOfBatida = null;
    }

    private void calculationRowsPerTable() {
        int size = batidas.size();
        // Takes the ceiling of size/3: 7 punches give 2+1 = 3 rows, and 6 give exactly 2.
        if (size % 3 == 0) {
            rowPerTable = size / 3;
        } else {
            rowPerTable = (size / 3) + 1;
        }
    }

    public List<PontoOfTrabalhadorVo> getBatidas() {
        return batidas;
    }

    public boolean isPrintable() {
        // True only when the last search found at least one punch; before any search batidas is
        // null.
        return batidas != null && batidas.size() > 0;
    }

    public int getRowPerTable() {
        return rowPerTable;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(Date periodoInicioFiltro) {
        this.periodoInicio = periodoInicioFiltro;
    }

    public Date getPeriodoFim() {
        return periodoFim;
    }

    public void setPeriodoFim(Date periodoFimFiltro) {
        this.periodoFim = periodoFimFiltro;
    }

    public boolean getShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public Date getLastDateOfBatida() {
        return lastDateOfBatida;
    }

}
