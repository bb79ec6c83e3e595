/*
 * Examination record in PERICIA tying a trabalhador to a medico and a perito, each side with its
 * own CodigoAfastamento, Cid and day count, plus a required dataHora, optional start and end
 * dates, a scheduling protocol and a tipo. The medico side, trabalhador and formulario are
 * mandatory, while the perito's afastamento and Cid are optional. Two query constants load records
 * with their associations fetched in one query. The child lists of PericiaAfastamento and form
 * answers are kept in step through add and remove helpers that also set or clear each child's
 * back-reference.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "PERICIA")
@Audited
public class Pericia implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only periodoInicio is a parameter: a null value switches the date filter off and returns
     * every record, newest dataHora first; JOIN FETCH loads trabalhador in the same query.
     */
    public static final String FIND_BY_PERIODO_TRABALHADOR = "SELECT p FROM Pericia p"
            + " JOIN FETCH p.trabalhador t "
            + "WHERE (p.dataHora >= :periodoInicio OR :periodoInicio is null) "
            + "ORDER BY p.dataHora DESC";

    /**
     * Inner fetch joins on the required associations and left joins on the optional
     * afastamentoPerito, cidPerito and the worker's cargoAtual, so a record missing those is still
     * found and every listed association is loaded without further lazy queries.
     */
    public static final String FIND_BY_ID = "SELECT pe FROM Pericia pe "
            + "JOIN FETCH pe.trabalhador tr "
            + "LEFT JOIN FETCH tr.cargoAtual ca "
            + "JOIN FETCH pe.afastamentoMedico am "
            + "LEFT JOIN FETCH pe.afastamentoPerito ap "
            + "JOIN FETCH pe.cidMedico cm "
            + "LEFT JOIN FETCH pe.cidPerito cp "
            + "JOIN FETCH pe.medico me "
            + "JOIN FETCH pe.perito pr "
            + "JOIN FETCH pe.formulario fo "
            + "WHERE pe.id = :periciaId";

    /**
     * Primitive key with no generated-value mapping: it must be assigned before persisting, and an
     * unset id reads 0.
     */
    @Id
    @Column(unique = true, nullable = false)
    private int id;

    /**
     * Primitive int, so 0 when never set, unlike the nullable protocoloAgendamento.
     */
    @Column(name = "DIAS_AFAST_MEDICO")
    private int diasAfastamentoMedico;

    @Column(name = "DIAS_AFAST_PERITO")
    private int diasAfastamentoPerito;

    @Column(name = "DATA_HORA", nullable = false)
    private Date dataHora;

    @Column(name = "DATA_INICIO")
    private Date dataInicio;

    @Column(name = "DATA_TERMINO")
    private Date dataTermino;

    @Column(name = "PROTOCOLO_AGENDAMENTO")
    private Integer protocoloAgendamento;

    @Enumerated
    @Column(name = "TIPO")
    private TipoPericia tipo;

    /**
     * Required two-column foreign key matching CodigoAfastamento's CODIGO and EMPRESA.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumns({
        @JoinColumn(name = "AFAST_CODIGO_MEDICO", referencedColumnName = "CODIGO", nullable = false),
        @JoinColumn(name = "AFAST_EMPRESA_MEDICO", referencedColumnName = "EMPRESA", nullable = false)})
    private CodigoAfastamento afastamentoMedico;

    /**
     * Optional counterpart for the perito; both columns may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "AFAST_CODIGO_PERITO", referencedColumnName = "CODIGO"),
        @JoinColumn(name = "AFAST_EMPRESA_PERITO", referencedColumnName = "EMPRESA")})
    private CodigoAfastamento afastamentoPerito;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "CID_MEDICO_ID", nullable = false)
    private Cid cidMedico;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CID_PERITO_ID")
    private Cid cidPerito;

    /**
     * Worker reference keyed by the pair EMPRESA and REGISTRO, both required.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", nullable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", nullable = false)
    })
    private Trabalhador trabalhador;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "MEDICO_ID", nullable = false)
    private Medico medico;

    /**
     * Second reference to Medico through its own column, so medico and perito may be the same row
     * or different ones.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "PERITO_ID", nullable = false)
    private Medico perito;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "FORMULARIO_ID", nullable = false)
    private PericiaFormulario formulario;

    /**
     * No cascade: PericiaAfastamento rows must be persisted and removed on their own, and the
     * child's pericia field owns the foreign key.
     */
    @OneToMany(mappedBy = "pericia", fetch = FetchType.LAZY)
    private List<PericiaAfastamento> periciaAfastamentos;

    /**
     * Form answers cascade every operation from the record, but with no orphan removal, dropping
     * one from the list does not delete it.
     */
    @OneToMany(mappedBy = "pericia", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<PericiaFormularioResposta> periciaFormularioRespostas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDataHora() {
        return dataHora;
    }

    public void setDataHora(Date dataHora) {
        this.dataHora = dataHora;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataTermino() {
        return dataTermino;
    }

    public void setDataTermino(Date dataTermino) {
        this.dataTermino = dataTermino;
    }

    public List<PericiaAfastamento> getPericiaAfastamentos() {
        // Creates and stores an empty list when none is loaded, so the add and remove helpers
        // always have a list to work on.
        if (periciaAfastamentos == null) {
            periciaAfastamentos = new ArrayList<>();
        }
        return periciaAfastamentos;
    }

    public void setPericiaAfastamentos(List<PericiaAfastamento> periciaAfastamentos) {
        this.periciaAfastamentos = periciaAfastamentos;
    }

    /**
     * Both steps are needed because the list is mappedBy, so only the child's pericia field is
     * written; the argument is returned unchanged.
     */
    public PericiaAfastamento addPericiaAfastamento(PericiaAfastamento periciaAfastamento) {
        getPericiaAfastamentos().add(periciaAfastamento);
        periciaAfastamento.setPericia(this);
        return periciaAfastamento;
    }

    public PericiaAfastamento removePericiaAfastamento(PericiaAfastamento periciaAfastamento) {
        getPericiaAfastamentos().remove(periciaAfastamento);
        // Clears the back-reference after leaving the list; the child itself is not deleted here.
        periciaAfastamento.setPericia(null);
        return periciaAfastamento;
    }

    public List<PericiaFormularioResposta> getPericiaRespostas() {
        if (periciaFormularioRespostas == null) {
            periciaFormularioRespostas = new ArrayList<>();
        }
        return periciaFormularioRespostas;
    }

    public void setPericiaRespostas(List<PericiaFormularioResposta> periciaFormularioRespostas) {
        this.periciaFormularioRespostas = periciaFormularioRespostas;
    }

    public PericiaFormularioResposta addPericiaResposta(PericiaFormularioResposta periciaFormularioResposta) {
        getPericiaRespostas().add(periciaFormularioResposta);
        // Setting the back-reference lets the cascade persist the answer already linked to this
        // record.
        periciaFormularioResposta.setPericia(this);
        return periciaFormularioResposta;
    }

    public PericiaFormularioResposta removePericiaResposta(PericiaFormularioResposta periciaFormularioResposta) {
        getPericiaRespostas().remove(periciaFormularioResposta);
        periciaFormularioResposta.setPericia(null);
        return periciaFormularioResposta;
    }

    public CodigoAfastamento getAfastamentoMedico() {
        return afastamentoMedico;
    }

    public void setAfastamentoMedico(CodigoAfastamento afastamentoMedico) {
        this.afastamentoMedico = afastamentoMedico;
    }

    public CodigoAfastamento getAfastamentoPerito() {
        return afastamentoPerito;
    }

    public void setAfastamentoPerito(CodigoAfastamento afastamentoPerito) {
        this.afastamentoPerito = afastamentoPerito;
    }

    public Cid getCidMedico() {
        return cidMedico;
    }

    public void setCidMedico(Cid cidMedico) {
        this.cidMedico = cidMedico;
    }

    public Cid getCidPerito() {
        return cidPerito;
    }

    public void setCidPerito(Cid cidPerito) {
        this.cidPerito = cidPerito;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Medico getMedico() {
        return medico;
    }

    public void setMedico(Medico medico) {
        this.medico = medico;
    }

    public Medico getPerito() {
        return perito;
    }

    public void setPerito(Medico perito) {
        this.perito = perito;
    }

    public PericiaFormulario getFormulario() {
        return formulario;
    }

    public void setFormulario(PericiaFormulario formulario) {
        this.formulario = formulario;
    }

    public int getDiasAfastamentoMedico() {
        return diasAfastamentoMedico;
    }

    public void setDiasAfastamentoMedico(int diasAfastamentoMedico) {
        this.diasAfastamentoMedico = diasAfastamentoMedico;
    }

    public int getDiasAfastamentoPerito() {
        return diasAfastamentoPerito;
    }

    public void setDiasAfastamentoPerito(int diasAfastamentoPerito) {
        this.diasAfastamentoPerito = diasAfastamentoPerito;
    }

    public Integer getProtocoloAgendamento() {
        return protocoloAgendamento;
    }

    public void setProtocoloAgendamento(Integer protocoloAgendamento) {
        this.protocoloAgendamento = protocoloAgendamento;
    }

    public TipoPericia getTipo() {
        return tipo;
    }

    public void setTipo(TipoPericia tipo) {
        this.tipo = tipo;
    }
}
