/*
 * Maps one row of EVENTOSFIXOS_PARAM as a JPA entity and carries the query texts that the filter
 * library expands to search it and to pick workers by their fixed events. Four columns (EMPRESA,
 * EVENTO, USUARIO, TIPOLEGAL) are mapped twice: once as plain code fields, which are the only ones
 * JPA writes, and once as read-only many-to-one relations to Evento, Usuario and
 * TipoDocumentoLegal. The duplicidade column is kept as a Character and converted to and from
 * EventoFixoDuplicidade in its accessors. Identity, hashing and equality depend only on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The search query in FilterConfigType is the same text as FILTER_QUERY, so an edit to one must be
 * copied to the other. Registro and contrato are declared as extra filter parameters because they
 * filter on the worker reached through the joins, not on a field of this entity; registro is a
 * String even though its input type is NUMBER.
 */
@Entity
@Table(name = "EVENTOSFIXOS_PARAM")

@FilterConfigType(
    query = "SELECT $R{[DISTINCT efp.codigo],[DISTINCT efp]} FROM EventoFixoParametro efp JOIN efp.eventosfixosList ef JOIN ef.trabalhador tr JOIN FETCH efp.evento ev JOIN FETCH efp.usuario us WHERE efp.entidadeCodigo = :entidadeCodigo AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} AND $P{[contrato],[tr.contrato],[:contrato]} AND $P{[codigo],[efp.codigo],[:codigo]} AND $P{[dataDocumento],[efp.dataDocumento],[:dataDocumento]} AND $P{[numeroDocumento],[efp.numeroDocumento],[:numeroDocumento]} AND $P{[dataBase],[efp.dataBase],[:dataBase]} AND $P{[dataLimite],[efp.dataLimite],[:dataLimite]} AND $P{[tipoLegal],[efp.tipoLegal],[:tipoLegal]} AND $P{[evento],[ev],[:evento]} AND $P{[usuario],[us],[:usuario]} "
)
@FilterConfigParameters(
    value = {
        @FilterConfigParameter(id = "registro", fieldClass = String.class, label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
        @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 2)
    }
)
@Audited
public class EventoFixoParametro implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generation annotation is placed on codigo, so JPA needs codigo assigned before persist;
    // this constant only holds a generator name as text.
    public static final String GENERATOR = "GEN_CODIGO_EVENTOSFIXOSPARAM";
    
    // Each $P block is a triple: a filter id, the path it is compared against, and the named
    // parameter it binds. The $R block holds two alternative select lists. The inner JOIN on
    // eventosfixosList drops parameters that have no fixed events and yields one row per linked
    // EventoFixo; for example, a parameter with 3 linked rows appears 3 times, which DISTINCT
    // folds back into one. JOIN FETCH loads evento and usuario in the same query even though both
    // are mapped LAZY.
    public static final String FILTER_QUERY = 
            "SELECT $R{[DISTINCT efp.codigo],[DISTINCT efp]}"
            + " FROM EventoFixoParametro efp "
            + "JOIN efp.eventosfixosList ef "
            + "JOIN ef.trabalhador tr "
            + "JOIN FETCH efp.evento ev "
            + "JOIN FETCH efp.usuario us "
            + "WHERE "
            + "efp.entidadeCodigo = :entidadeCodigo AND "
            + "$P{[registro],[tr.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[contrato],[tr.contrato],[:contrato]} AND "
            + "$P{[codigo],[efp.codigo],[:codigo]} AND "
            + "$P{[dataDocumento],[efp.dataDocumento],[:dataDocumento]} AND "
            + "$P{[numeroDocumento],[efp.numeroDocumento],[:numeroDocumento]} AND "
            + "$P{[dataBase],[efp.dataBase],[:dataBase]} AND "
            + "$P{[dataLimite],[efp.dataLimite],[:dataLimite]} AND "
            + "$P{[tipoLegal],[efp.tipoLegal],[:tipoLegal]} AND "
            + "$P{[evento],[ev],[:evento]} AND "
            + "$P{[usuario],[us],[:usuario]} ";
    
    // String.format puts the FROM text and then the WHERE text into the two %s slots, in that
    // order. Both pieces repeat COLETIVO_FROM_JOIN and COLETIVO_WHERE word for word, so the three
    // constants must change together. The query starts from EventoFixo rather than from this
    // entity and scopes by tr.trabalhadorPK.entidade instead of efp.entidadeCodigo. REGISTRO
    // compares the whole worker entity tr, not its registro number.
    public static final String COLETIVO_CONSULTA_TRABALHADORES = String.format(
                      "Select $R{[DISTINCT tr.trabalhadorPK.registro], [DISTINCT tr.trabalhadorPK.entidade, tr.trabalhadorPK.registro, tr.matricula, tr.contrato, tr.nome, tr.dataAdmissao, tr.cargoAtual.nome]} %s WHERE %s",
                    "FROM EventoFixo ef JOIN ef.trabalhador tr JOIN ef.evento ev ",
                    "tr.trabalhadorPK.entidade = :entidadeCodigo AND " +
                    "$P{[EVENTO], [ev], [:EVENTO]} AND " +
                    "$P{[VALOR], [ef.valor], [:VALOR]} AND " +
                    "$P{[PERC], [ef.perc], [:PERC]} AND " +
                    "$P{[QTDE], [ef.qtde], [:QTDE]} AND " +
                    "$P{[REGISTRO], [tr], [:REGISTRO]} AND " +
                    "$P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND " +
                    "$P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]} AND " +
                    "$P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND " +
                    "$P{[DTNASCIMENTO], [tr.dataNascimento], [:DTNASCIMENTO]} AND " +
                    "$P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND " +
                    "$P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]} AND " +
                    "$P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND " +
                    "$P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]} AND " +
                    "$P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND " +
                    "$P{[PROCESSO], [tr.processo], [:PROCESSO]} AND " +
                    "$P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND " +
                    "$P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]} AND " +
                    "$P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND " +
                    "$P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]} AND " +
                    "$P{[VINCULO], [tr.vinculo], [:VINCULO]} AND " +
                    "$P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]} AND " +
                    "$P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND " +
                    "$P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND " +
                    "$P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]} AND " +
                    "$P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]} AND " +
                    "$P{[JORNADA], [tr.jornada], [:JORNADA]} AND " +
                    "$P{[SINDICATO], [tr.sindicato], [:SINDICATO]} AND " +
                    "$P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND " +
                    "$P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]} AND " +
                    "$P{[CONCURSO], [tr.concurso], [:CONCURSO]} AND " +
                    "$P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]} AND " +
                    "$P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND " +
                    "$P{[SITUACAO], [tr.situacao], [:SITUACAO]} AND " +
                    "$P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND " +
                    "$P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]} AND " +
                    "$P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND " +
                    "$P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} ");

    // The same FROM clause as in COLETIVO_CONSULTA_TRABALHADORES, kept as its own constant so
    // callers can build their own select around it.
    public static final String COLETIVO_FROM_JOIN = "FROM EventoFixo ef JOIN ef.trabalhador tr JOIN ef.evento ev ";
    
    // This is the same WHERE text as in COLETIVO_CONSULTA_TRABALHADORES, with the entity scope
    // written first. Filter ids here are upper case, unlike the lower-case ids in FILTER_QUERY.
    // The _VALOR ids compare the valor of the salary references, while REFSALATUAL and
    // REFSALINICIAL compare the reference entities themselves.
    public static final String COLETIVO_WHERE = "tr.trabalhadorPK.entidade = :entidadeCodigo AND " +
            "$P{[EVENTO], [ev], [:EVENTO]} AND " +
            "$P{[VALOR], [ef.valor], [:VALOR]} AND " +
            "$P{[PERC], [ef.perc], [:PERC]} AND " +
            "$P{[QTDE], [ef.qtde], [:QTDE]} AND " +
            "$P{[REGISTRO], [tr], [:REGISTRO]} AND " +
            "$P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND " +
            "$P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]} AND " +
            "$P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND " +
            "$P{[DTNASCIMENTO], [tr.dataNascimento], [:DTNASCIMENTO]} AND " +
            "$P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND " +
            "$P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]} AND " +
            "$P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND " +
            "$P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]} AND " +
            "$P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND " +
            "$P{[PROCESSO], [tr.processo], [:PROCESSO]} AND " +
            "$P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND " +
            "$P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]} AND " +
            "$P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND " +
            "$P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]} AND " +
            "$P{[VINCULO], [tr.vinculo], [:VINCULO]} AND " +
            "$P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]} AND " +
            "$P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND " +
            "$P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND " +
            "$P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]} AND " +
            "$P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]} AND " +
            "$P{[JORNADA], [tr.jornada], [:JORNADA]} AND " +
            "$P{[SINDICATO], [tr.sindicato], [:SINDICATO]} AND " +
            "$P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND " +
            "$P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]} AND " +
            "$P{[CONCURSO], [tr.concurso], [:CONCURSO]} AND " +
            "$P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]} AND " +
            "$P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND " +
            "$P{[SITUACAO], [tr.situacao], [:SITUACAO]} AND " +
            "$P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND " +
            "$P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]} AND " +
            "$P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND " +
            "$P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} ";
    
    // Primary key and the only input to equals and hashCode; @NotNull means bean validation
    // rejects an instance without it.
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    @FilterConfig(label = "Id. Operação", inputType=FilterInputType.NUMBER)
    private Integer codigo;
    // Writable owner of the EVENTO column, validated to 1 to 4 characters; the evento relation
    // reads the same column but never writes it, so this field decides what is stored.
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    @NotNull
    
    private String eventoCodigo;

    // Writable owner of the EMPRESA column, 1 to 3 characters; FILTER_QUERY compares it with
    // :entidadeCodigo, and the evento relation uses it as the first half of its key.
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    @NotNull
    
    private String entidadeCodigo;

    @FilterConfig(label = "Data Documento",inputType=FilterInputType.CALENDAR)
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;
    @FilterConfig(label = "Número do Documento")
    @Column(name = "NUMDOC")
    @Size(max = 16)
    private String numeroDocumento;
    // Stored with date and time, unlike the other Date fields, which keep only the date.
    @Column(name = "DHINCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraInclusao;
    @Column(name = "QTDE")
    private Double quantidade;
    @Column(name = "PORCENTAGEM")
    private Double porcentagem;
    @Column(name = "VALOR")
    private Double valor;
    @Column(name = "REFEHOLERIT")
    @Size(max = 7)
    private String referenciaHolerite;
    
    @FilterConfig(label = "Data Base", inputType=FilterInputType.CALENDAR)
    @Column(name = "DATA_BASE")
    @Temporal(TemporalType.DATE)
    private Date dataBase;
    @Column(name = "DUPLICIDADE")
    private Character duplicidade;
    @FilterConfig(label = "Data Limite", inputType=FilterInputType.CALENDAR)
    @Column(name = "DATA_LIMITE")
    @Temporal(TemporalType.DATE)
    private Date dataLimite;
    // Large binary column whose content this class never reads; the array is returned and stored
    // as the same reference, with no copy.
    @Lob
    @Column(name = "PARAMETROS")
    private byte[] parametros;

    // Writable owner of USUARIO; setting only usuario leaves this column unchanged, because that
    // relation is neither insertable nor updatable.
    @Column(name = "USUARIO")
    
    private Integer usuarioCodigo;
    // Writable owner of TIPOLEGAL, in the same way as usuarioCodigo is for USUARIO.
    @Column(name = "TIPOLEGAL")
    
    private Integer tipoLegalCodigo;
    
    // Inverse side of the link, owned by the param field of EventoFixo; adding to this list does
    // not set the foreign key, so each EventoFixo's param has to be set for the link to be stored.
    @OneToMany(mappedBy = "param",fetch= FetchType.LAZY)
    private List<EventoFixo> eventosfixosList;

    // The auto-complete lookup matches the typed text anywhere in the user name, and the match is
    // case-sensitive. optional = false states that a user always exists for the USUARIO code.
    @FilterConfig(label = "Usuário", inputType=FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(
            query = "SELECT u FROM Usuario u WHERE u.nome LIKE '%'||:param||'%'"
    )
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Usuario usuario;
    
    // Unlike the user lookup, this one lowercases both sides, so "ATA" and "ata" find the same
    // names; results are ordered by name. The relation is optional, so a null TIPOLEGAL gives a
    // null tipoLegal.
    @FilterConfig(label = "Tipo Documento", inputType=FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(
            query = "SELECT t FROM TipoDocumentoLegal t WHERE lower(t.nome) LIKE lower('%'||:param||'%') ORDER BY t.nome"
    )
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch=FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;
    
    // The lookup matches against code and name joined together: an event with code "0012" and name
    // "Salario" yields "0012SALARIO", so typing "12sal" finds it. It is limited to the current
    // :entidadeCodigo. The filter join is LEFT with fetch.
    @FilterConfigJoin(type=FilterJoinType.LEFT, fetch=true)
    @FilterConfig(label = "Evento", inputType=FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(
            query="SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome"
    )
    @JoinColumns({
        // Composite key: EMPRESA and EVENTO together select the Evento row, so changing only
        // eventoCodigo without entidadeCodigo points to an event of the same entity.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
    private Evento evento;

    // No-argument constructor, which JPA requires for loading rows.
    public EventoFixoParametro() {
    }

    // Builds an instance carrying only its key, enough for equals and hashCode to match a loaded
    // row with the same codigo.
    public EventoFixoParametro(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date datadoc) {
        this.dataDocumento = datadoc;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numdoc) {
        this.numeroDocumento = numdoc;
    }

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(Date dhinclusao) {
        this.dataHoraInclusao = dhinclusao;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double qtde) {
        this.quantidade = qtde;
    }

    public Double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(Double porcentagem) {
        this.porcentagem = porcentagem;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getReferenciaHolerite() {
        return referenciaHolerite;
    }

    public void setReferenciaHolerite(String refeholerit) {
        this.referenciaHolerite = refeholerit;
    }

    public Date getDataBase() {
        return dataBase;
    }

    public void setDataBase(Date dataBase) {
        this.dataBase = dataBase;
    }

    // Turns the stored Character back into the enum through EventoFixoDuplicidade.get.
    public EventoFixoDuplicidade getDuplicidade() {
        return EventoFixoDuplicidade.get(duplicidade);
    }

    // Stores only the enum's code; passing null throws NullPointerException because getCodigo is
    // called on the argument.
    public void setDuplicidade(EventoFixoDuplicidade duplicidade) {
        this.duplicidade = duplicidade.getCodigo();
    }

    public Date getDataLimite() {
        return dataLimite;
    }

    public void setDataLimite(Date dataLimite) {
        this.dataLimite = dataLimite;
    }

    public byte[] getParametros() {
        return parametros;
    }

    public void setParametros(byte[] parametros) {
        this.parametros = parametros;
    }

    public List<EventoFixo> getEventosfixosList() {
        return eventosfixosList;
    }

    public void setEventosfixosList(List<EventoFixo> eventosfixosList) {
        this.eventosfixosList = eventosfixosList;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    public void setTipoLegal(TipoDocumentoLegal tipolegal) {
        this.tipoLegal = tipolegal;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento eventos) {
        this.evento = eventos;
    }

    // Uses only codigo so that it stays consistent with equals: a codigo of 7 gives hash 7, and a
    // null codigo gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their codigo values are equal, and also when both are null. A
    // null argument or an object of another class gives false through the instanceof test.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventoFixoParametro)) {
            return false;
        }
        EventoFixoParametro other = (EventoFixoParametro) object;
        // The first part handles a null codigo on this side; the second part compares non-null
        // values with Integer.equals, so 7 and 7 match even when they are different Integer
        // objects.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    // Shows only the key, for example "entity.EventosfixosParam[ codigo=5 ]", and touches no lazy
    // relation, so it is safe to call on a detached instance.
    @Override
    public String toString() {
        return "entity.EventosfixosParam[ codigo=" + codigo + " ]";
    }

    // Raw event code; it can differ from evento until the entity is reloaded, because the relation
    // is read-only.
    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    // Raw user code that is stored in USUARIO; it is what persists, whatever usuario holds.
    public Integer getUsuarioCodigo() {
        return usuarioCodigo;
    }

    public void setUsuarioCodigo(Integer usuarioCodigo) {
        this.usuarioCodigo = usuarioCodigo;
    }

    // Raw legal document type code that is stored in TIPOLEGAL; null when no type is set.
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

}
