/*
 * Backs a JSF page built on a PrimeFaces lazy schedule of PericiaAgenda appointments. Each time
 * the schedule loads, appointments come from PericiaMedicaService, filtered by perito, trabalhador
 * and an optional period. Holidays and pontos facultativos are laid over them as read-only events.
 * Clicking an empty date starts a new appointment, and clicking an appointment loads it for
 * editing. Saving merges the chosen day with the chosen times, persists through the service and
 * can stream a PDF receipt, while drag and resize changes are saved at once. The autocomplete
 * methods and onSelectConsulta fill the converters, which must hold every entity the form can
 * submit.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.PericiaAgenda;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.PericiaMedicaService;
import br.com.zalleto.sipweb.jsf.converter.CidConverter;
import br.com.zalleto.sipweb.jsf.converter.MedicoConverter;
import br.com.zalleto.sipweb.jsf.converter.SefipReduzidoConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.context.RequestContext;
import org.primefaces.event.ScheduleEntryMoveEvent;
import org.primefaces.event.ScheduleEntryResizeEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.model.DefaultScheduleEvent;
import org.primefaces.model.LazyScheduleModel;
import org.primefaces.model.ScheduleEvent;
import org.primefaces.model.StreamedContent;

/**
 * View scope keeps the selected appointment, the time fields and the converters' lists alive
 * across the AJAX requests of one page, so a dialog opened by one request can be saved by a later
 * one.
 */
@ManagedBean
@ViewScoped
public class PericiaAgendaMB implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The four filters are read only inside loadEvents; a null period filter falls back to the
     * range the schedule asks for.
     */
    private Trabalhador trabalhadorFiltro;
    private Medico peritoFiltro;
    private Date periodoInicioFiltro;
    private Date periodoFimFiltro;
    /**
     * In onSalvarConsulta, dataSelecionada supplies year, month and day, while horaInicio and
     * horaFim supply only the time of day.
     */
    private Date dataSelecionada;
    private Date horaInicio;
    private Date horaFim;

    /**
     * Each converter can resolve only the entities in its own list, which holds the latest
     * autocomplete result plus whatever onSelectConsulta adds.
     */
    private TrabalhadorConveter trabalhadorConveter;
    private MedicoConverter peritoConveter;
    private MedicoConverter medicoConveter;
    private CidConverter cidMedicoConverter;
    private SefipReduzidoConverter afastamentoMedicoConverter;

    /**
     * Null when no appointment is open; getDialogHeader checks it before the schedule event.
     */
    private PericiaAgenda consultaSelecionada;
    private ScheduleEvent scheduleEventSelecionado;
    private LazyScheduleModel lazyScheduleModel;

    /**
     * Loaded once in init and placed again in every loaded range, because a holiday here is stored
     * by month and day, not by full date.
     */
    private List<Feriado> feriados;
    private StreamedContent comprovanteAgendamento;
    
    /**
     * Injected from the application parameters; decides whether onSalvarConsulta produces a
     * receipt.
     */
    @ManagedProperty(value = "#{appMB.params.gerarProtocoloAgendamentoPericia}")
    private Boolean gerarComprovanteAgendamentoPericia;

    @EJB
    private PericiaMedicaService periciaService;

    @EJB
    private CadastroTrabalhadorService cadastroService;

    @EJB
    private ParametrosService parametroService;
    
    @EJB
    private CartaoDePontoService cartaoPontoService;

    @ManagedProperty(value = "#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionTrabalhadorMB;
    
    /**
     * The time fields start at the current moment, so the form's time inputs have a value before
     * any date is clicked.
     */
    public PericiaAgendaMB() {
        this.cidMedicoConverter = new CidConverter();
        this.afastamentoMedicoConverter = new SefipReduzidoConverter();
        this.trabalhadorConveter = new TrabalhadorConveter();
        this.peritoConveter = new MedicoConverter();
        this.medicoConveter = new MedicoConverter();
        this.horaInicio = new Date();
        this.horaFim = new Date();
    }

    @PostConstruct
    private void init() {
        this.feriados = cartaoPontoService.getFeriados();
        this.lazyScheduleModel = new LazyScheduleModel() {
            private static final long serialVersionUID = 1L;

            @Override
            public void loadEvents(Date periodoInicio, Date periodoFim) {
                // A set period filter replaces the requested range, so the same filtered span is
                // queried whatever month or week the schedule shows.
                periodoInicio = periodoInicioFiltro == null ? periodoInicio : periodoInicioFiltro;
                periodoFim = periodoFimFiltro == null ? periodoFim : periodoFimFiltro;
                super.loadEvents(periodoInicio, periodoFim);
                List<PericiaAgenda> consultas = periciaService.getConsultas(peritoFiltro, periodoInicio, periodoFim, trabalhadorFiltro);
                for (PericiaAgenda consulta : consultas) {
                    // The appointment itself becomes the event's data, and the select, move and
                    // resize handlers cast it back to PericiaAgenda.
                    addEvent(new DefaultScheduleEvent(buildDescricaoConsulta(consulta),
                            consulta.getDataHoraConsultaInicio(), consulta.getDataHoraConsultaFim(), consulta));
                }

                for (Feriado feriado : feriados) {
                    // The holiday's month and day in the year of the period shown (its middle, so a month view
                    // that starts late in December still places January's holidays in the new year).
                    Date dataFeriado = DateUtils.truncate(new Date((periodoInicio.getTime() + periodoFim.getTime()) / 2), Calendar.YEAR);
                    // Month code and day are parsed as integers and added as offsets from January
                    // 1; for example, month "12" and day "25" in a 2024 view give Jan 1 + 11
                    // months + 24 days = Dec 25, 2024.
                    dataFeriado = DateUtils.addMonths(dataFeriado, Integer.parseInt(feriado.getMes().getCodigo()) - 1);
                    dataFeriado = DateUtils.addDays(dataFeriado, Integer.parseInt(feriado.getDia()) - 1);

                    // Data 1 marks a holiday; getDialogHeader reads this number to choose the
                    // dialog title.
                    DefaultScheduleEvent event = new DefaultScheduleEvent(feriado.getMotivo(), dataFeriado, dataFeriado, 1);
                    event.setStyleClass("agenda_feriado");
                    // Non-editable events are skipped by onSelectConsulta's editing branch, so
                    // they never become consultaSelecionada.
                    event.setEditable(false);
                    addEvent(event);
                }
                
                // Unlike holidays, these are queried by the actual range on each load, and the
                // date comes from the record's primary key.
                List<PontoFacultativo> pontosFacultativos = cartaoPontoService.getPontosFacultativos(periodoInicio, periodoFim);
                for(PontoFacultativo pontoFacultativo : pontosFacultativos){
                    // Data 2 marks a ponto facultativo, the other value getDialogHeader expects.
                    DefaultScheduleEvent event = new DefaultScheduleEvent(pontoFacultativo.getMotivo(), pontoFacultativo.getPontofacultativoPK().getData(), pontoFacultativo.getPontofacultativoPK().getData(), 2);
                    event.setStyleClass("agenda_feriado");
                    event.setEditable(false);
                    addEvent(event);
                }
            }
        };
    }

    /**
     * Storing the matches in the converter lets the chosen label be turned back into the same
     * Trabalhador on submit.
     */
    public List<Trabalhador> onCompleteTrabalhores(final String nome) {
        final List<Trabalhador> trabalhadoresFiltrados = this.cadastroService.getTrabalhadores(nome);
        this.trabalhadorConveter.setTrabalhadores(trabalhadoresFiltrados);
        return trabalhadoresFiltrados;
    }

    public List<Medico> onCompletePeritos(final String nome) {
        final List<Medico> peritosFiltrados = this.periciaService.getMedicosPeritos(nome);
        this.peritoConveter.setMedicos(peritosFiltrados);
        return peritosFiltrados;
    }

    public List<Medico> onCompleteMedicos(final String nome) {
        final List<Medico> medicosFiltrados = this.periciaService.getMedicos(nome);
        this.medicoConveter.setMedicos(medicosFiltrados);
        return medicosFiltrados;
    }
    
    /**
     * Needs consultaSelecionada to be set by onSelectData or onSelectConsulta first; with no
     * trabalhador chosen, a null entity code goes to the service.
     */
    public List<CodigoAfastamento> onCompleteAfastamentos(final String nome) {
        String entidadeCodigo = null;
        if(this.consultaSelecionada.getTrabalhador() != null){
            entidadeCodigo = this.consultaSelecionada.getTrabalhador().getTrabalhadorPK().getEntidade();
        }
        final List<CodigoAfastamento> sefipReduzidoFiltrados = this.periciaService.getAfastramentosTipos(entidadeCodigo, nome);
        this.afastamentoMedicoConverter.setItems(sefipReduzidoFiltrados);
        return sefipReduzidoFiltrados;
    }

    /**
     * Same pattern as the other autocompletes: the query result becomes the converter's list.
     */
    public List<Cid> onCompleteCidsMedico(final String value) {
        final List<Cid> cidsFiltrados = this.periciaService.getCids(value);
        this.cidMedicoConverter.setCids(cidsFiltrados);
        return cidsFiltrados;
    }

    /**
     * With the period filters cleared, loadEvents again follows the range the schedule requests.
     */
    public void onLimparFiltros() {
        this.peritoFiltro = null;
        this.trabalhadorFiltro = null;
        this.periodoFimFiltro = null;
        this.periodoInicioFiltro = null;
    }

    /**
     * Starts a new appointment whose day comes from the click and whose hour and minute come from
     * the clock; clicking Mar 10 at 14:37 gives a start of Mar 10 14:37 and an end of 15:37.
     */
    public void onSelectData(SelectEvent event) {
        this.consultaSelecionada = new PericiaAgenda();

        final Calendar calendarWithTime = Calendar.getInstance();
        calendarWithTime.setTime(new Date());

        final Calendar calendarWithoutTime = Calendar.getInstance();
        calendarWithoutTime.setTime((Date) event.getObject());

        calendarWithoutTime.set(Calendar.HOUR_OF_DAY, calendarWithTime.get(Calendar.HOUR_OF_DAY));
        calendarWithoutTime.set(Calendar.MINUTE, calendarWithTime.get(Calendar.MINUTE));

        dataSelecionada = calendarWithoutTime.getTime();
        horaInicio = dataSelecionada;
        horaFim = DateUtils.addHours(dataSelecionada, 1);
    }

    /**
     * Keeps the end from falling before a newly chosen start; the user then sets the end
     * separately.
     */
    public void onSelectHoraInicio() {
        horaFim = horaInicio;
    }

    /**
     * Only editable events load an appointment; for a holiday or ponto facultativo, just
     * scheduleEventSelecionado changes, which getDialogHeader and getMotivo read.
     */
    public void onSelectConsulta(SelectEvent event) {
        scheduleEventSelecionado = (ScheduleEvent) event.getObject();
        if (scheduleEventSelecionado.isEditable()) {
            consultaSelecionada = (PericiaAgenda) scheduleEventSelecionado.getData();
            this.dataSelecionada = this.consultaSelecionada.getDataHoraConsultaInicio();
            this.horaInicio = this.consultaSelecionada.getDataHoraConsultaInicio();
            this.horaFim = this.consultaSelecionada.getDataHoraConsultaFim();
            
            // The appointment's linked entities are added to the converters so the form can
            // convert its current values, which may not be in any earlier autocomplete result.
            trabalhadorConveter.getTrabalhadores().add(consultaSelecionada.getTrabalhador());
            peritoConveter.getMedicos().add(consultaSelecionada.getPerito());
            if(consultaSelecionada.getMedico() != null){
                medicoConveter.getMedicos().add(consultaSelecionada.getMedico());
            }

            if (consultaSelecionada.getCidMedico() != null) {
                this.cidMedicoConverter.getCids().add(consultaSelecionada.getCidMedico());
            }
            
            if(consultaSelecionada.getAfastamentoMedico() != null){
                this.afastamentoMedicoConverter.getItems().add(consultaSelecionada.getAfastamentoMedico());
            }
        }
    }

    /**
     * Perito and trabalhador are dereferenced and so must be set; medico is optional and its id is
     * copied only when present.
     */
    public void onSalvarConsulta() {
        this.consultaSelecionada.setPeritoId(consultaSelecionada.getPerito().getCodigo());
        this.consultaSelecionada.setRegistro(consultaSelecionada.getTrabalhador().getTrabalhadorPK().getRegistro());
        this.consultaSelecionada.setEntidadeId(consultaSelecionada.getTrabalhador().getTrabalhadorPK().getEntidade());
        if(consultaSelecionada.getMedico() != null){
            this.consultaSelecionada.setMedicoId(consultaSelecionada.getMedico().getCodigo());
        }

        final Calendar calendarDataSelecionada = DateUtils.toCalendar(dataSelecionada);
        final Calendar calendarDataHoraConsultaInicio = DateUtils.toCalendar(horaInicio);
        final Calendar calendarDataHoraConsultaFim = DateUtils.toCalendar(horaFim);

        // Calendar.set(year, month, day) keeps the time already taken from horaInicio; a date of
        // Mar 10 and a start time of 09:00 on any day give Mar 10 09:00.
        calendarDataHoraConsultaInicio.set(calendarDataSelecionada.get(Calendar.YEAR),
                calendarDataSelecionada.get(Calendar.MONTH),
                calendarDataSelecionada.get(Calendar.DAY_OF_MONTH));

        calendarDataHoraConsultaFim.set(calendarDataSelecionada.get(Calendar.YEAR),
                calendarDataSelecionada.get(Calendar.MONTH),
                calendarDataSelecionada.get(Calendar.DAY_OF_MONTH));

        this.consultaSelecionada.setDataHoraConsultaInicio(calendarDataHoraConsultaInicio.getTime());
        this.consultaSelecionada.setDataHoraConsultaFim(calendarDataHoraConsultaFim.getTime());
        // The saved entity returned by the service replaces the form's copy, so the receipt and
        // the schedule event reflect what was stored.
        this.consultaSelecionada = this.periciaService.salvarConsulta(consultaSelecionada);

        // The event text and times come from the saved appointment.
        scheduleEventSelecionado = new DefaultScheduleEvent(buildDescricaoConsulta(consultaSelecionada), this.consultaSelecionada.getDataHoraConsultaInicio(), this.consultaSelecionada.getDataHoraConsultaFim(), consultaSelecionada);
        if (scheduleEventSelecionado == null) {
            this.lazyScheduleModel.addEvent(scheduleEventSelecionado);
        }

        UtilMB.getInstance().addSuccessCommitMsg();
        if (gerarComprovanteAgendamentoPericia){
            showComprovanteAgendamento();
        }
    }

    /**
     * Any failure while building or storing the PDF becomes an error message, and the receipt
     * dialog is opened only after the PDF has been placed in the session.
     */
    private void showComprovanteAgendamento() {
        try {
            OutputStream out = this.periciaService.getComprovanteAgendamento(this.consultaSelecionada);
            UtilMB.getInstance().sendPDFToSession("comprovante-agendamento", out);
            RequestContext.getCurrentInstance().execute("PF('dlgComprovanteAgendamento').show()");
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError("Erro ao gerar o comprovante de agendamento", null);
        }
    }

    /**
     * Clearing both selections resets getDialogHeader to an empty title; the form reset drops
     * values submitted but not yet applied.
     */
    public void onCancelar() {
        this.scheduleEventSelecionado = null;
        this.consultaSelecionada = null;
        RequestContext.getCurrentInstance().reset("frm_cadastro_consulta");
    }

    /**
     * A drag changes start and end together and is saved immediately, with no dialog or validation
     * step in this bean.
     */
    public void onMoverConsulta(ScheduleEntryMoveEvent event) {
        this.consultaSelecionada = (PericiaAgenda) event.getScheduleEvent().getData();
        this.consultaSelecionada.setDataHoraConsultaInicio(event.getScheduleEvent().getStartDate());
        this.consultaSelecionada.setDataHoraConsultaFim(event.getScheduleEvent().getEndDate());
        this.consultaSelecionada = this.periciaService.salvarConsulta(consultaSelecionada);
        UtilMB.getInstance().addMessageInfo("Consulta movida com sucesso.");
    }

    /**
     * A resize changes only the end time; the start is kept.
     */
    public void onRedimensionarConsulta(ScheduleEntryResizeEvent event) {
        this.consultaSelecionada = (PericiaAgenda) event.getScheduleEvent().getData();
        this.consultaSelecionada.setDataHoraConsultaFim(event.getScheduleEvent().getEndDate());
        this.consultaSelecionada = this.periciaService.salvarConsulta(consultaSelecionada);
        UtilMB.getInstance().addSuccessCommitMsg();
    }

    /**
     * Removes whichever appointment was last set as consultaSelecionada; a BusinessException from
     * the service becomes a delete error message instead of propagating.
     */
    public void onRemoverConsulta() {
        try {
            this.periciaService.removerConsulta(this.consultaSelecionada);
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (BusinessException ex) {
            UtilMB.getInstance().addErrorDeleteMsg(ex);
        }
    }

    /**
     * Both trabalhador and perito are dereferenced, so an appointment must have them to be shown;
     * the newline separates the two names in the event title.
     */
    private String buildDescricaoConsulta(PericiaAgenda consulta) {
        final StringBuilder descricao = new StringBuilder();
        descricao.append("Trabalhador: ");
        descricao.append(consulta.getTrabalhador().getNome());
        descricao.append("\nPerito: ");
        descricao.append(consulta.getPerito().getNome());
        return descricao.toString();
    }

    /**
     * The check order matters: an open appointment takes priority over the last clicked event.
     */
    public String getDialogHeader() {
        if (this.consultaSelecionada != null) {
            return "Consulta";
        }
        if (this.scheduleEventSelecionado != null) {
            // The cast relies on the data numbers 1 and 2 set for holiday and ponto facultativo
            // events in loadEvents.
            int tipo = (int)this.scheduleEventSelecionado.getData();
            if (tipo == 1){
                return "Feriado";
            }
            return "Ponto Facultativo";
        }

        return "";
    }
    
    /**
     * For holiday and ponto facultativo events the title is the record's motivo, set in
     * loadEvents.
     */
    public String getMotivo(){
        if (this.scheduleEventSelecionado != null) {
            return this.scheduleEventSelecionado.getTitle();
        }
        
        return "";
    }

    /**
     * @return the trabalhadorFiltro
     */
    public Trabalhador getTrabalhadorFiltro() {
        return trabalhadorFiltro;
    }

    /**
     * @param trabalhadorFiltro the trabalhadorFiltro to set
     */
    public void setTrabalhadorFiltro(Trabalhador trabalhadorFiltro) {
        this.trabalhadorFiltro = trabalhadorFiltro;
    }

    /**
     * @return the trabalhadorConveter
     */
    public TrabalhadorConveter getTrabalhadorConveter() {
        return trabalhadorConveter;
    }

    /**
     * @return the periodoInicioFiltro
     */
    public Date getPeriodoInicioFiltro() {
        return periodoInicioFiltro;
    }

    /**
     * @param periodoInicioFiltro the periodoInicioFiltro to set
     */
    public void setPeriodoInicioFiltro(Date periodoInicioFiltro) {
        this.periodoInicioFiltro = periodoInicioFiltro;
    }

    /**
     * @return the periodoFimFiltro
     */
    public Date getPeriodoFimFiltro() {
        return periodoFimFiltro;
    }

    /**
     * @param periodoFimFiltro the periodoFimFiltro to set
     */
    public void setPeriodoFimFiltro(Date periodoFimFiltro) {
        this.periodoFimFiltro = periodoFimFiltro;
    }

    /**
     * @return the lazyScheduleModel
     */
    public LazyScheduleModel getLazyScheduleModel() {
        return lazyScheduleModel;
    }

    /**
     * @return the consultaSelecionada
     */
    public PericiaAgenda getConsultaSelecionada() {
        return consultaSelecionada;
    }

    /**
     * @param pericia the consultaSelecionada to set
     */
    public void setConsultaSelecionada(PericiaAgenda pericia) {
        this.consultaSelecionada = pericia;
    }

    /**
     * @return the dataSelecionada
     */
    public Date getDataSelecionada() {
        return dataSelecionada;
    }

    /**
     * @param dataSelecionada the dataSelecionada to set
     */
    public void setDataSelecionada(Date dataSelecionada) {
        this.dataSelecionada = dataSelecionada;
    }

    /**
     * @return the sessionTrabalhadorMB
     */
    public SessionTrabalhadorMB getSessionTrabalhadorMB() {
        return sessionTrabalhadorMB;
    }

    /**
     * @param sessionTrabalhadorMB the sessionTrabalhadorMB to set
     */
    public void setSessionTrabalhadorMB(SessionTrabalhadorMB sessionTrabalhadorMB) {
        // The setter is needed for the @ManagedProperty injection of the session bean.
        this.sessionTrabalhadorMB = sessionTrabalhadorMB;
    }

    /**
     * @return the peritoFiltro
     */
    public Medico getPeritoFiltro() {
        return peritoFiltro;
    }

    /**
     * @param medicoFiltro the peritoFiltro to set
     */
    public void setPeritoFiltro(Medico medicoFiltro) {
        this.peritoFiltro = medicoFiltro;
    }

    /**
     * @return the peritoConveter
     */
    public MedicoConverter getPeritoConveter() {
        return peritoConveter;
    }

    /**
     * @return the horaInicio
     */
    public Date getHoraInicio() {
        return horaInicio;
    }

    /**
     * @param horaInicio the horaInicio to set
     */
    public void setHoraInicio(Date horaInicio) {
        this.horaInicio = horaInicio;
    }

    /**
     * @return the horaFim
     */
    public Date getHoraFim() {
        return horaFim;
    }

    /**
     * @param horaFim the horaFim to set
     */
    public void setHoraFim(Date horaFim) {
        this.horaFim = horaFim;
    }

    /**
     * @return the comprovanteAgendamento
     */
    public StreamedContent getComprovanteAgendamento() {
        return comprovanteAgendamento;
    }

    /**
     * @param perguntarSolicitarComprovanteAgendamento the gerarComprovanteAgendamentoPericia to set
     */
    public void setGerarComprovanteAgendamentoPericia(Boolean perguntarSolicitarComprovanteAgendamento) {
        // The setter is needed for the @ManagedProperty injection of the application parameter.
        this.gerarComprovanteAgendamentoPericia = perguntarSolicitarComprovanteAgendamento;
    }

    /**
     * @return the converter
     */
    public CidConverter getCidMedicoConverter() {
        return cidMedicoConverter;
    }

    /**
     * @return the medicoConveter
     */
    public MedicoConverter getMedicoConveter() {
        // The view binds this converter to the medico autocomplete, whose list is filled by
        // onCompleteMedicos.
        return medicoConveter;
    }

    /**
     * @return the afastamentoMedicoConverter
     */
    public SefipReduzidoConverter getAfastamentoMedicoConverter() {
        return afastamentoMedicoConverter;
    }

}
