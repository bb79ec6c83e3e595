/*
 * JPA entity for the audited DIARIAS table; it also serves as a Documento. Most associations are
 * mapped read-only (insertable and updatable false), so their values are stored in plain code
 * columns: tipoLegalCodigo, eventoCodigo, registroSolicitante, veiculoPublicacaoCodigo and the two
 * id fields. Each association setter copies the related object's key into the matching code field
 * before keeping the object. tipoDiaria and referenciaTipo are stored as raw codes and converted
 * to and from their enum-like types in the accessors. Equality and hashing depend only on
 * diariaPK.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.ws.DiariaWsVo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

@Entity
@Table(name = "DIARIAS")
@Audited
public class Diaria implements Serializable, Documento {

    private static final long serialVersionUID = 1L;
    /**
     * Lists every record whose embedded key has the entidade bound to :entidadeId.
     */
    public static final String QUERY_FIND_POR_ENTIDADE = "SELECT d FROM Diaria d where d.diariaPK.entidade = :entidadeId";
    /**
     * Loads one record by its full key and fetches its five lazy associations in the same query,
     * so reading them later does not trigger separate loads.
     */
    public static final String GET_FETCHED = "SELECT d FROM Diaria d "
            + "LEFT JOIN FETCH d.trabalhador "
            + "LEFT JOIN FETCH d.solicitante "
            + "LEFT JOIN FETCH d.evento "
            + "LEFT JOIN FETCH d.tipoLegal "
            + "LEFT JOIN FETCH d.veiculoPublicacao where d.diariaPK = :diariaPK";

    /**
     * Builds DiariaWsVo objects straight from the query, so the argument order must match one of
     * its constructors. Because the query reads the tipoDiaria field, it passes the raw Integer
     * code, not a DiariaTipo. Only records whose whole span lies inside the window match. For
     * example, a trip from the 28th to the 2nd of the next month is left out when the window
     * covers just the first month.
     */
    public static final String QUERY_FIND_BY_TRABALHADOR_AND_PERIOD_WS
        = "SELECT new " + DiariaWsVo.class.getName()
            + "(d.dataInicio, d.horaInicio, d.dataFim, d.horaTermino, d.tipoDiaria, d.destino, d.motivo, d.dataPagamento, d.valor)"
            + "FROM Diaria d "
            + "WHERE d.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "	AND d.dataInicio >= :dataInicial AND d.dataFim <= :dataFinal ";

    public static final String GENERATOR = "GEN_DIARIAS";

    @EmbeddedId
    protected DiariaPK diariaPK;
    /**
     * Writable TIPOLEGAL column; the tipoLegal association reads the same column read-only, so
     * this value is what gets persisted.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;
    /**
     * getAnoDocumento and getNumDocSemAno parse this string each time they are called.
     */
    @Size(max = 10)
    @Column(name = "DOCUMENTO")
    private String numeroDocumento;
    @Column(name = "DTDOCUMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;
    @Column(name = "DTPAGTO")
    @Temporal(TemporalType.DATE)
    private Date dataPagamento;
    @Column(name = "DTINIC")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;
    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;
    @Size(max = 50)
    @Column(name = "DESTINO")
    private String destino;
    @Size(max = 100)
    @Column(name = "MOTIVO")
    private String motivo;
    @Column(name = "VALOR")
    private Double valor;
    /**
     * Writable EVENTO column, kept in step by setEvento.
     */
    @Column(name = "EVENTO")
    private String eventoCodigo;
    @Column(name = "VALOR_MOEDA_INTERNACIONAL")
    private Double valorMoedaInternacional;
    @Enumerated
    @Column(name = "TIPO_MOEDA")
    private DiariaInternacionalMoeda tipoMoeda;
    /**
     * Raw code behind getReferenciaTipo and setReferenciaTipo.
     */
    @Column(name = "TIPO_REFERENCIA")
    private String referenciaTipo;
    /**
     * Integer code behind getTipoDiaria and setTipoDiaria.
     */
    @Column(name = "TIPO_DIARIA")
    private Integer tipoDiaria;
    @Column(name = "DIARIA_NACIONAL_ID")
    private Integer diariaNacionalId;
    @Column(name = "DIARIA_INTERNACIONAL_ID")
    @JoinColumn(name = "DIARIAINTERNACIONAL", referencedColumnName = "ID", insertable = false, updatable = false)
    private Integer diariaInternacionalId;
    @Column(name = "DIARIA_CLASSIFICACAO_ID")
    private Integer diariaClassificacaoId;
    @Column(name = "VEICULO_PUBLICACAO")
    private Integer veiculoPublicacaoCodigo;

    /**
     * Read-only join over EMPRESA and REGISTRO, so setTrabalhador does not change what is stored;
     * those columns are written through other mappings. The autocomplete query matches the typed
     * text against matricula, registro and lower-cased nome, limited to situacao '1' within the
     * current entidade.
     */
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE "
            + "concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') "
            + "AND t.situacao = '1' "
            + "AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Writable column, set by setSolicitante from the worker's key.
     */
    @Column(name = "REGISTRO_SOLICITANTE")
    private String registroSolicitante;
    /**
     * Read-only association; only registroSolicitante is written, through setSolicitante.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_SOLICITANTE", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador solicitante;
    /**
     * Read-only view of the TIPOLEGAL column; tipoLegalCodigo holds the written value.
     */
    @FilterConfig(label = "TipoDocumentoLegal", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t FROM TipoDocumentoLegal t WHERE lower(t.nome) LIKE lower('%'||:param||'%') ORDER BY t.nome")
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    /**
     * Read-only join over EMPRESA and EVENTO; eventoCodigo carries the written code.
     */
    @FilterConfig(label = "Evento", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * Read-only view of VEICULO_PUBLICACAO; veiculoPublicacaoCodigo holds the written value.
     */
    @JoinColumn(name = "VEICULO_PUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao veiculoPublicacao;

    /**
     * Not managed by JPA, so a loaded entity has diariaInternacionalId but a null object until a
     * caller uses setDiariaInternacional.
     */
    @Transient
    private DiariaInternacional diariaInternacional;
    /**
     * Also transient; only diariaClassificacaoId is persisted, through setDiariaClassificacao.
     */
    @Transient
    private DiariaClassificacao diariaClassificacao;
    @Column(name = "FOLHA_PUBLICACAO")
    private Integer folhaPublicacao;
    @Column(name = "DATA_PUBLICACAO")
    @Temporal(TemporalType.DATE)
    private Date dataPublicacao;
    @Column(name = "OBS")
    private String obs;

    /**
     * Free-form text; no time format is checked here.
     */
    @Column(name = "HORA_INICIO")
    private String horaInicio;
    @Column(name = "HORA_TERMINO")
    private String horaTermino;

    public Diaria() {
    }

    public Diaria(DiariaPK diariaPK) {
        this.diariaPK = diariaPK;
    }

    /**
     * Builds the composite key from its three parts in one step.
     */
    public Diaria(String entidade, String registro, short item) {
        this.diariaPK = new DiariaPK(entidade, registro, item);
    }

    public DiariaPK getDiariaPK() {
        return diariaPK;
    }

    public void setDiariaPK(DiariaPK diariaPK) {
        this.diariaPK = diariaPK;
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dtpagto) {
        this.dataPagamento = dtpagto;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String documento) {
        this.numeroDocumento = documento;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dtdocumento) {
        this.dataDocumento = dtdocumento;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dtinic) {
        this.dataInicio = dtinic;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipolegal) {
        this.tipoLegalCodigo = tipolegal;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Copies the evento's key codigo into eventoCodigo before keeping the object, because the
     * association cannot write the EVENTO column; null clears the code.
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            this.setEventoCodigo(evento.getEventoPK().getCodigo());
        } else {
            this.setEventoCodigo(null);
        }

        this.evento = evento;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public Double getValorMoedaInternacional() {
        return valorMoedaInternacional;
    }

    public void setValorMoedaInternacional(Double valorMoedaInternacional) {
        this.valorMoedaInternacional = valorMoedaInternacional;
    }

    public DiariaInternacionalMoeda getTipoMoeda() {
        return tipoMoeda;
    }

    public void setTipoMoeda(DiariaInternacionalMoeda tipoMoeda) {
        this.tipoMoeda = tipoMoeda;
    }

    /**
     * Converts the stored code on each call through ReferenciaTipo.get; what a null or unknown
     * code returns depends on that method.
     */
    public ReferenciaTipo getReferenciaTipo() {
        return ReferenciaTipo.get(this.referenciaTipo);
    }

    /**
     * Reads the code from the argument, so passing null throws NullPointerException.
     */
    public void setReferenciaTipo(ReferenciaTipo referenciaTipo) {
        this.referenciaTipo = referenciaTipo.getCodigo();
    }

    /**
     * Converts the stored Integer on each call through DiariaTipo.get.
     */
    public DiariaTipo getTipoDiaria() {
        return DiariaTipo.get(this.tipoDiaria);
    }

    /**
     * Same as setReferenciaTipo: null throws NullPointerException.
     */
    public void setTipoDiaria(DiariaTipo tipoDiaria) {
        this.tipoDiaria = tipoDiaria.getCodigo();
    }

    public Integer getDiariaNacionalId() {
        return diariaNacionalId;
    }

    public void setDiariaNacionalId(Integer diariaNacionalId) {
        this.diariaNacionalId = diariaNacionalId;
    }

    public Integer getDiariaInternacionalId() {
        return diariaInternacionalId;
    }

    public void setDiariaInternacionalId(Integer diariaInternacionalId) {
        this.diariaInternacionalId = diariaInternacionalId;
    }

    public Integer getDiariaClassificacaoId() {
        return diariaClassificacaoId;
    }

    public void setDiariaClassificacaoId(Integer diariaClassificacaoId) {
        this.diariaClassificacaoId = diariaClassificacaoId;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    /**
     * Keeps veiculoPublicacaoCodigo equal to the object's codigo, or null, so the persisted column
     * follows the association.
     */
    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao) {
        if (veiculoPublicacao != null) {
            this.setVeiculoPublicacaoCodigo(veiculoPublicacao.getCodigo());
        } else {
            this.setVeiculoPublicacaoCodigo(null);
        }

        this.veiculoPublicacao = veiculoPublicacao;
    }

    public Trabalhador getSolicitante() {
        return solicitante;
    }

    /**
     * Takes only the registro part of the worker's key into registroSolicitante; null clears it.
     */
    public void setSolicitante(Trabalhador solicitante) {
        if (solicitante != null) {
            this.setRegistroSolicitante(solicitante.getTrabalhadorPK().getRegistro());
        } else {
            this.setRegistroSolicitante(null);
        }

        this.solicitante = solicitante;
    }

    public Integer getFolhaPublicacao() {
        return folhaPublicacao;
    }

    public void setFolhaPublicacao(Integer folhaPublicacao) {
        this.folhaPublicacao = folhaPublicacao;
    }

    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    public void setDataPublicacao(Date dataPublicacao) {
        this.dataPublicacao = dataPublicacao;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getRegistroSolicitante() {
        return registroSolicitante;
    }

    public void setRegistroSolicitante(String registroSolicitante) {
        this.registroSolicitante = registroSolicitante;
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCodigo;
    }

    public DiariaInternacional getDiariaInternacional() {
        return diariaInternacional;
    }

    public DiariaClassificacao getDiariaClassificacao() {
        return diariaClassificacao;
    }

    /**
     * Copies the object's id into diariaInternacionalId, the only part that is persisted, since
     * the object field is transient.
     */
    public void setDiariaInternacional(DiariaInternacional diariaInternacional) {
        if (diariaInternacional != null) {
            this.setDiariaInternacionalId(diariaInternacional.getId());
        } else {
            this.setDiariaInternacionalId(null);
        }

        this.diariaInternacional = diariaInternacional;
    }

    /**
     * Takes the id from the classification's composite key into diariaClassificacaoId; null clears
     * it.
     */
    public void setDiariaClassificacao(DiariaClassificacao diariaClassificacao) {
        if (diariaClassificacao != null) {
            this.setDiariaClassificacaoId(diariaClassificacao.getDiariaClassificacaoPK().getId());
        } else {
            this.setDiariaClassificacaoId(null);
        }

        this.diariaClassificacao = diariaClassificacao;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String hrInicio) {
        this.horaInicio = hrInicio;
    }

    public String getHoraTermino() {
        return horaTermino;
    }

    public void setHoraTermino(String hrFim) {
        this.horaTermino = hrFim;
    }


    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Keeps tipoLegalCodigo in step with the read-only association, so the TIPOLEGAL column gets
     * the chosen type's codigo.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        if (tipoLegal != null) {
            this.setTipoLegalCodigo(tipoLegal.getCodigo());
        } else {
            this.setTipoLegalCodigo(null);
        }
        this.tipoLegal = tipoLegal;
    }

    /**
     * Derived from numeroDocumento by SIPUtil on every call; nothing is cached.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(this.numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(this.numeroDocumento);
    }

    /**
     * Documento's generic date is dataDocumento, in both directions.
     */
    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

    /**
     * Only the key counts; every instance with a null key hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (diariaPK != null ? diariaPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances that both have a null key pass the check below and compare equal. instanceof
     * also accepts subclass instances.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Diaria)) {
            return false;
        }
        Diaria other = (Diaria) object;
        if ((this.diariaPK == null && other.diariaPK != null) || (this.diariaPK != null && !this.diariaPK.equals(other.diariaPK))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the key, so calling it never touches the lazy associations.
     */
    @Override
    public String toString() {
        return "entity.Diarias[ diariaPK=" + diariaPK + " ]";
    }

}
