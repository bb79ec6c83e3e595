/*
 * JPA entity for one row of table EVENTOSFIXOS: a fixed event attached to a worker, identified by
 * a composite key of entidade, registro, evento and item. Besides the mapping it holds named JPQL
 * strings; several of them embed $P{[NAME], [path], [:PARAM]} placeholders, which are not valid
 * JPQL as written and must be replaced before execution. The setters for trabalhador and evento
 * copy key parts from those associations into the embedded key, because the EMPRESA, REGISTRO and
 * EVENTO join columns are read-only and only the key writes them. equals, hashCode and toString
 * depend on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "EVENTOSFIXOS")
@Audited
public class EventoFixo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Fetch-joins evento and trabalhador so both lazy associations are loaded in the same query,
     * and leaves out events whose classificacao is one of the three listed codes.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT ef FROM EventoFixo ef LEFT JOIN FETCH ef.evento ev JOIN FETCH ef.trabalhador tr WHERE tr.trabalhadorPK = :trabalhadorPK AND ev.classificacao NOT IN ('03', '08', '22')";
    /**
     * Filters on unidadeCodigo, the writable DEPDESPESA column, rather than on the read-only
     * unidade association mapped to the same column.
     */
    public static final String FIND_BY_TRABALHADOR_UNIDADE = "SELECT ef FROM EventoFixo ef JOIN ef.trabalhador tr WHERE tr.trabalhadorPK = :trabalhadorPK AND ef.unidadeCodigo = :unidade";
    /**
     * Bulk update that rewrites the evento part of the key for a collection of EventoFixoPK
     * values, such as the list FIND_FOR_UPDATE returns. Being a JPQL bulk statement it bypasses
     * the persistence context, so entities already loaded keep their old key until reloaded.
     */
    public static final String UPDATE_EVENTO = "UPDATE EventoFixo ev SET ev.eventoFixoPK.evento = :eventoDestinoCodigo WHERE ev.eventoFixoPK IN :eventosFixos";
    /**
     * Next item number for a worker and event: highest existing item plus one. With items 1, 2 and
     * 4 it yields 5; with no rows MAX is null, COALESCE turns it into 0, and the result is 1.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(ef.eventoFixoPK.item), 0) + 1 FROM EventoFixo ef WHERE ef.eventoFixoPK.entidade = :entidadeCodigo AND ef.eventoFixoPK.registro = :registro AND ef.eventoFixoPK.evento = :eventoCodigo";

    /**
     * Yields true when at least one fixed event of code :novoEventoFixo exists in :entidadeCodigo
     * for a worker that also passes every expanded $P filter, otherwise false.
     */
    public static final String IS_THERE = "Select CASE WHEN COALESCE(COUNT(tr.trabalhadorPK.registro), 0) > 0 THEN true ELSE false END "
            + "FROM EventoFixo ef "
            + "JOIN ef.trabalhador tr "
            + "JOIN ef.evento ev  WHERE ev.eventoPK.codigo = :novoEventoFixo AND "
            + "tr.trabalhadorPK.entidade = :entidadeCodigo AND "
            + "$P{[EVENTO], [ev], [:EVENTO]} AND $P{[VALOR], [ev.valor], [:VALOR]} AND $P{[PERC], [ev.porcentagem], [:PERC]} AND $P{[QTDE], [ev.quantidade], [:QTDE]} AND "
            + "$P{[REGISTRO], [tr], [:REGISTRO]} AND $P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND $P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]} AND "
            + "$P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND $P{[DTNASCIMENTO], [tr.dtnascimento], [:DTNASCIMENTO]} AND "
            + "$P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND $P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]} AND "
            + "$P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND $P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]} AND "
            + "$P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND $P{[PROCESSO], [tr.processo], [:PROCESSO]} AND $P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND "
            + "$P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]} AND $P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND $P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]} AND "
            + "$P{[VINCULO], [tr.vinculo], [:VINCULO]} AND $P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]} AND "
            + "$P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND $P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND $P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]} AND "
            + "$P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]} AND $P{[JORNADA], [tr.jornada], [:JORNADA]} AND $P{[SINDICATO], [tr.sindicato], [:SINDICATO]} AND "
            + "$P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND $P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]} AND $P{[CONCURSO], [tr.concurso], [:CONCURSO]} "
            + "AND $P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]} AND $P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND "
            + "$P{[SITUACAO], [tr.situacao], [:SITUACAO]} AND $P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND $P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]} AND "
            + "$P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND $P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} ";

    /**
     * One row per worker (entidade, registro) among the fixed events passing the filters. The item
     * column is the highest item that worker already has for :novoEventoFixo, or 0 when none of
     * the worker's matched rows uses that code. Example: matched rows for code A with items 1 and
     * 3 and :novoEventoFixo = A give 3; if only code B rows match, the result is 0. Only rows that
     * survive the filters reach the CASE.
     */
    public static final String FIND_FOR_INSERT = "SELECT tr.trabalhadorPK.entidade AS entidade, tr.trabalhadorPK.registro AS registro, MAX(CASE WHEN ev.eventoPK.codigo = :novoEventoFixo THEN ef.eventoFixoPK.item ELSE 0 END) AS item"
            + " FROM EventoFixo ef JOIN ef.trabalhador tr JOIN ef.evento ev  WHERE tr.trabalhadorPK.entidade = :entidadeCodigo AND"
            + " $P{[EVENTO], [ev], [:EVENTO]} AND $P{[VALOR], [ev.valor], [:VALOR]} AND $P{[PERC], [ev.porcentagem], [:PERC]} AND $P{[QTDE], [ev.quantidade], [:QTDE]} AND"
            + " $P{[REGISTRO], [tr], [:REGISTRO]} AND $P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND $P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]} AND"
            + " $P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND $P{[DTNASCIMENTO], [tr.dtnascimento], [:DTNASCIMENTO]} AND"
            + " $P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND $P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]} AND"
            + " $P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND $P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]} AND"
            + " $P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND $P{[PROCESSO], [tr.processo], [:PROCESSO]} AND $P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND" + " "
            + "$P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]} AND $P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND $P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]} AND" + " "
            + "$P{[VINCULO], [tr.vinculo], [:VINCULO]} AND $P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]} AND" + " "
            + "$P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND $P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND $P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]} AND" + " "
            + "$P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]} AND $P{[JORNADA], [tr.jornada], [:JORNADA]} AND $P{[SINDICATO], [tr.sindicato], [:SINDICATO]} AND" + " "
            + "$P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND $P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]} AND $P{[CONCURSO], [tr.concurso], [:CONCURSO]}" + " "
            + "AND $P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]} AND $P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND" + " "
            + "$P{[SITUACAO], [tr.situacao], [:SITUACAO]} AND $P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND $P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]} AND" + " "
            + "$P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND $P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} "
            + " GROUP BY tr.trabalhadorPK.entidade, tr.trabalhadorPK.registro ";

    /**
     * Distinct keys of fixed events whose evento equals :eventoOrigem and that pass the expanded
     * filters; the result has the EventoFixoPK type expected by UPDATE_EVENTO's :eventosFixos
     * parameter.
     */
    public static final String FIND_FOR_UPDATE = "SELECT DISTINCT ef.eventoFixoPK FROM EventoFixo ef "
            + "JOIN ef.trabalhador tr "
            + "JOIN ef.evento ev  WHERE ev = :eventoOrigem AND "
            + "tr.trabalhadorPK.entidade = :entidadeCodigo AND "
            + "$P{[EVENTO], [ev], [:EVENTO]} AND $P{[VALOR], [ev.valor], [:VALOR]} AND $P{[PERC], [ev.porcentagem], [:PERC]} AND $P{[QTDE], [ev.quantidade], [:QTDE]} AND "
            + "$P{[REGISTRO], [tr], [:REGISTRO]} AND $P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND $P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]} AND "
            + "$P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND $P{[DTNASCIMENTO], [tr.dtnascimento], [:DTNASCIMENTO]} AND "
            + "$P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND $P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]} AND "
            + "$P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND $P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]} AND "
            + "$P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND $P{[PROCESSO], [tr.processo], [:PROCESSO]} AND $P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND "
            + "$P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]} AND $P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND $P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]} AND "
            + "$P{[VINCULO], [tr.vinculo], [:VINCULO]} AND $P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]} AND "
            + "$P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND $P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND $P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]} AND "
            + "$P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]} AND $P{[JORNADA], [tr.jornada], [:JORNADA]} AND $P{[SINDICATO], [tr.sindicato], [:SINDICATO]} AND "
            + "$P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND $P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]} AND $P{[CONCURSO], [tr.concurso], [:CONCURSO]} "
            + "AND $P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]} AND $P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND "
            + "$P{[SITUACAO], [tr.situacao], [:SITUACAO]} AND $P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND $P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]} AND "
            + "$P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND $P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} ";

    /**
     * Returns the matching entities with trabalhador fetched, not a boolean; an empty result means
     * the worker has no fixed event with that code.
     */
    public static final String EXISTS_BY_TRABALHADOR_EVENTO = "SELECT ef FROM EventoFixo ef JOIN FETCH ef.trabalhador tr WHERE tr.trabalhadorPK = :trabalhadorPK AND ef.eventoFixoPK.evento = :evento";

    /**
     * Composite key whose parts are entidade, registro, evento and item, matching the
     * four-argument constructor.
     */
    @EmbeddedId
    protected EventoFixoPK eventoFixoPK;

    @Column(name = "QTDE")
    private Double qtde;

    @Column(name = "VALOR")
    private Double valor;

    @Column(name = "PERC")
    private Double perc;

    /**
     * Bean Validation rejects values longer than 7 characters before they reach the column.
     */
    @Size(max = 7)
    @Column(name = "REFERENCIA")
    private String referencia;

    @Column(name = "QTDHORAS")
    private Double qtdhoras;

    @Column(name = "DATA_BASE")
    @Temporal(TemporalType.DATE)
    private Date dataBase;

    /**
     * Stored through the Hibernate custom type registered as BooleanTypeSip rather than the
     * default boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ATIVO")
    private Boolean ativo;

    @Column(name = "DATA_LIMITE")
    @Temporal(TemporalType.DATE)
    private Date dataLimite;

    /**
     * The only writable mapping of DEPDESPESA; to change the stored unit, set this code, since the
     * unidade association below is insertable=false and updatable=false.
     */
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;

    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade unidade;

    /**
     * Read-only join on EMPRESA and REGISTRO; those columns are written through the key, which
     * setTrabalhador fills from the worker's key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Embedded groups of columns; their getters create an empty instance when the field is null,
     * so callers never receive null.
     */
    @Embedded
    private EventoFixoCessacao cessacao;

    @Embedded
    private EventoFixoConcessao concessao;

    /**
     * Unlike the other associations this join column is writable, so setting param changes the
     * stored PARAM value.
     */
    @JoinColumn(name = "PARAM", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private EventoFixoParametro param;

    /**
     * Read-only mirror of the EVENTO column, which is written through the key; setEventoCodigo
     * changes only the in-memory value.
     */
    @Column(name = "EVENTO", insertable = false, updatable = false)
    private String eventoCodigo;

    /**
     * Filter metadata: the field is offered as an auto-complete input with an equality condition,
     * whose options come from events in the current entidade whose code followed by name contains
     * the typed text, case-insensitively, ordered by name.
     */
    @FilterConfig(label = "Evento", condition = FilterCondition.IGUAL, blockCondition = true, inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    @Size(max = 512)
    @Column(name = "OBS")
    private String obs;

    public EventoFixo() {
    }

    /**
     * Uses the given key instance as is, without copying it.
     */
    public EventoFixo(EventoFixoPK eventoFixoPK) {
        this.eventoFixoPK = eventoFixoPK;
    }

    /**
     * Builds the key from its four parts; item is a short.
     */
    public EventoFixo(String entidade, String registro, String evento, short item) {
        this.eventoFixoPK = new EventoFixoPK(entidade, registro, evento, item);
    }

    /**
     * Creates an empty key on first access so the association setters can write single key parts;
     * this getter never returns null.
     */
    public EventoFixoPK getEventosfixosPK() {
        if (eventoFixoPK == null) {
            eventoFixoPK = new EventoFixoPK();
        }
        return eventoFixoPK;
    }

    public void setEventosfixosPK(EventoFixoPK eventoFixoPK) {
        this.eventoFixoPK = eventoFixoPK;
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Double getPerc() {
        return perc;
    }

    public void setPerc(Double perc) {
        this.perc = perc;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public Double getQtdhoras() {
        return qtdhoras;
    }

    public void setQtdhoras(Double qtdhoras) {
        this.qtdhoras = qtdhoras;
    }

    public Date getDataBase() {
        return dataBase;
    }

    public void setDataBase(Date dataBase) {
        this.dataBase = dataBase;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Date getDataLimite() {
        return dataLimite;
    }

    public void setDataLimite(Date dataLimite) {
        this.dataLimite = dataLimite;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade depdespesa) {
        this.unidade = depdespesa;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Keeps the key in step with the worker: entidade and registro are copied from the worker's
     * key, and passing null clears both while leaving evento and item untouched.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (this.trabalhador != null) {
            // Without these copies the EMPRESA and REGISTRO columns would not be written, since
            // the trabalhador join is read-only.
            this.getEventosfixosPK().setEntidade(this.trabalhador.getTrabalhadorPK().getEntidade());
            this.getEventosfixosPK().setRegistro(this.trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            this.getEventosfixosPK().setEntidade(null);
            this.getEventosfixosPK().setRegistro(null);
        }
    }

    public EventoFixoParametro getParam() {
        return param;
    }

    public void setParam(EventoFixoParametro param) {
        this.param = param;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Copies the event code both into eventoCodigo and into the key, because the EVENTO join is
     * read-only and the key is what writes the column.
     */
    public void setEvento(Evento evento) {
        this.evento = evento;
        if (this.evento != null) {
            this.eventoCodigo = this.evento.getEventoPK().getCodigo();
            this.getEventosfixosPK().setEvento(evento.getEventoPK().getCodigo());
        } else {
            // Only the mirror field is cleared on null; the key keeps its previous evento value.
            this.eventoCodigo = null;
        }
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    /**
     * This is the value persisted to DEPDESPESA; setUnidade does not update it, and this setter
     * does not update the unidade association.
     */
    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    @Override
    public int hashCode() {
        // Hash comes only from the key, so changing key parts through setTrabalhador or setEvento
        // while the entity sits in a hash-based collection leaves it under a stale bucket.
        int hash = 0;
        hash += (eventoFixoPK != null ? eventoFixoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventoFixo)) {
            return false;
        }
        EventoFixo other = (EventoFixo) object;
        // Two entities with null keys compare equal; a null key never equals a non-null one.
        // Example: both keys null gives true, this key null and the other set gives false.
        if ((this.eventoFixoPK == null && other.eventoFixoPK != null) || (this.eventoFixoPK != null && !this.eventoFixoPK.equals(other.eventoFixoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so two entities with the same key print identically whatever their
        // other fields hold.
        return "entity.Eventosfixos[ eventosfixosPK=" + eventoFixoPK + " ]";
    }

    /**
     * Hibernate leaves an embedded field null when it loads all its columns as null, and this lazy
     * creation hides that case from callers.
     */
    public EventoFixoCessacao getCessacao() {
        if (cessacao == null) {
            cessacao = new EventoFixoCessacao();
        }
        return cessacao;
    }

    public void setCessacao(EventoFixoCessacao cessacao) {
        this.cessacao = cessacao;
    }

    /**
     * Same lazy creation as getCessacao, so callers can set concession fields without a null
     * check.
     */
    public EventoFixoConcessao getConcessao() {
        if (concessao == null) {
            concessao = new EventoFixoConcessao();
        }
        return concessao;
    }

    public void setConcessao(EventoFixoConcessao concessao) {
        this.concessao = concessao;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

}
