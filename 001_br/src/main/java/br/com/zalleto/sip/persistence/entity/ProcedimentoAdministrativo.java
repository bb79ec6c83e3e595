/*
 * Maps a PROC_ADM procedure for JPA with auditing and for a filter screen driven by the
 * annotations. The scalar columns EMPRESA, NATUREZA, TIPOLEGAL and COMISSAO are written through
 * plain fields, while the matching associations reuse the same columns read-only and only load the
 * related rows. Listing goes through a query that keeps only procedures whose commission has the
 * given worker as responsible or member, narrowed by the annotated filter fields. Opinion data
 * lives in an embedded object that its getter creates on demand, and involved parties are deleted
 * together with the procedure.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Same text as DYNAMIC_QUERY. DISTINCT is required because the left joins to commission members
 * and opinion documents repeat a procedure once per matching member or document.
 */
@Entity
@Table(name = "PROC_ADM")
@FilterConfigType(query = "SELECT DISTINCT $R{[e.id],[e]} FROM ProcedimentoAdministrativo e JOIN FETCH e.comissao JOIN FETCH e.natureza JOIN FETCH e.tipoLegal JOIN e.comissao co LEFT JOIN co.membros me LEFT JOIN FETCH e.parecer.tipoLegal LEFT JOIN FETCH e.documentosParecer dp WHERE (co.responsavel.trabalhadorPK = :trabalhadorPK OR me.trabalhador.trabalhadorPK = :trabalhadorPK) AND $P{[dataDocumento], [e.dataDocumento], [:dataDocumento]} AND $P{[numeroDocumento], [e.numeroDocumento], [:numeroDocumento]} AND $P{[comissao], [e.comissao], [:comissao]} AND $P{[natureza], [e.natureza], [:natureza]} AND $P{[tipoLegal], [e.tipoLegal], [:tipoLegal]}")
@Audited
public class ProcedimentoAdministrativo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Fetches one procedure by primary key without joins, so its associations load lazily on first
     * access.
     */
    public static final String FIND_BY_ID = "SELECT DISTINCT pr FROM ProcedimentoAdministrativo pr WHERE pr.id = :procAdmId";

    /**
     * A worker who is both responsible and member of a commission still sees each procedure once,
     * because DISTINCT collapses the repeated joined rows.
     */
    public static final String DYNAMIC_QUERY = "SELECT DISTINCT $R{[e.id],[e]} FROM ProcedimentoAdministrativo e JOIN FETCH e.comissao JOIN FETCH e.natureza JOIN FETCH e.tipoLegal JOIN e.comissao co LEFT JOIN co.membros me LEFT JOIN FETCH e.parecer.tipoLegal LEFT JOIN FETCH e.documentosParecer dp WHERE (co.responsavel.trabalhadorPK = :trabalhadorPK OR me.trabalhador.trabalhadorPK = :trabalhadorPK) AND $P{[dataDocumento], [e.dataDocumento], [:dataDocumento]} AND $P{[numeroDocumento], [e.numeroDocumento], [:numeroDocumento]} AND $P{[comissao], [e.comissao], [:comissao]} AND $P{[natureza], [e.natureza], [:natureza]} AND $P{[tipoLegal], [e.tipoLegal], [:tipoLegal]}";

    @Id
    @Column(unique = true, nullable = false)
    private int id;

    /**
     * Filtered as a range between two calendar dates; its order value places it last, after
     * nature, legal type and number.
     */
    @FilterConfig(label = "Data do Documento", order = 4, condition = FilterCondition.INTERVALO, inputType = FilterInputType.CALENDAR)
    @Temporal(TemporalType.DATE)
    @Column(name = "DATADOC", nullable = false)
    private Date dataDocumento;

    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidadeId;

    /**
     * Writable copy of the NATUREZA column; change this field, not natureza, to move the procedure
     * to another nature, because the association is read-only.
     */
    @Column(name = "NATUREZA", nullable = false)
    private int naturezaId;

    /**
     * Writable TIPOLEGAL column behind the read-only tipoLegal association.
     */
    @Column(name = "TIPOLEGAL", nullable = false)
    private int tipoLegalId;

    /**
     * Writable COMISSAO column; the comissao association below reads the same column and ignores
     * its own changes on save.
     */
    @Column(name = "COMISSAO", nullable = false)
    private int comissaoId;

    @FilterConfig(label = "Número/Ano", order = 3)
    @Column(name = "NUMDOC", nullable = false, length = 16)
    private String numeroDocumento;

    @Column(name = "OBJETO_TEXTO", nullable = false, length = 512)
    private String objetoTexto;

    /**
     * Columns are mapped inside ParecerProcedimentoAdministrativo; reach them through getParecer,
     * which never returns null.
     */
    @Embedded
    private ParecerProcedimentoAdministrativo parecer;

    @OneToMany(mappedBy = "procedimentoAdministrativo", fetch = FetchType.LAZY)
    private List<DocumentoParecerProcedimentoAdiministrativo> documentosParecer;

    @OneToMany(mappedBy = "procedimentoAdministrativo", fetch = FetchType.LAZY)
    private List<MovimentoProcedimentoAdministrativo> movimentos;

    /**
     * Removing the procedure also removes these rows through the cascade; documents and movements
     * are not cascaded.
     */
    @OneToMany(mappedBy = "procedimentoAdministrativo", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    private List<EnvolvidoProcedimentoAdministrativo> envolvidos;

    /**
     * Select options are limited to commissions where the worker is responsible or member, newest
     * code first, labelled by descricao; the field has no order value in the filter.
     */
    @FilterConfig(label = "Comissão", inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigSelect(
            query = "SELECT DISTINCT c FROM Comissao c JOIN FETCH c.responsavel LEFT JOIN c.membros m WHERE c.responsavel.trabalhadorPK = :trabalhadorPK OR m.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY c.codigo DESC",
            itemLabel = "descricao"
    )
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "COMISSAO", insertable = false, updatable = false)
    private Comissao comissao;

    /**
     * Options are limited to natures of the current entity through :entidadeId, and the field
     * comes first in filter order.
     */
    @FilterConfig(label = "Natureza", inputType = FilterInputType.SELECT_ONE_MENU, order = 1)
    @FilterConfigSelect(
            query = "SELECT n FROM NaturezaProcedimentoAdministrativo n WHERE n.entidadeId = :entidadeId",
            itemLabel = "nome"
    )
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "NATUREZA", insertable = false, updatable = false)
    private NaturezaProcedimentoAdministrativo natureza;

    /**
     * Autocomplete matches the typed text anywhere in the legal type name, ignoring case, so 'dec'
     * matches 'Decreto'.
     */
    @FilterConfig(label = "Tipo Legal", order = 2, inputType = FilterInputType.AUTO_COMPLETE, blockCondition = true)
    @FilterConfigSelect(query = "SELECT t FROM TipoDocumentoLegal t WHERE lower(t.nome) LIKE lower('%'||:param||'%') ORDER BY t.nome")
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPOLEGAL", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public String getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(String empresa) {
        this.entidadeId = empresa;
    }

    public int getNaturezaId() {
        return naturezaId;
    }

    public void setNaturezaId(int natureza) {
        this.naturezaId = natureza;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getObjetoTexto() {
        return objetoTexto;
    }

    public void setObjetoTexto(String objetoTexto) {
        this.objetoTexto = objetoTexto;
    }

    public int getTipoLegalId() {
        return tipoLegalId;
    }

    public void setTipoLegalId(int tipolegal) {
        this.tipoLegalId = tipolegal;
    }

    public Comissao getComissao() {
        return comissao;
    }

    public void setComissao(Comissao comissao) {
        this.comissao = comissao;
    }

    public List<DocumentoParecerProcedimentoAdiministrativo> getDocumentosParecer() {
        return documentosParecer;
    }

    public void setDocumentosParecer(List<DocumentoParecerProcedimentoAdiministrativo> documentosParecer) {
        this.documentosParecer = documentosParecer;
    }

    public int getComissaoId() {
        return comissaoId;
    }

    public void setComissaoId(int comissaoId) {
        this.comissaoId = comissaoId;
    }

    public NaturezaProcedimentoAdministrativo getNatureza() {
        return natureza;
    }

    public void setNatureza(NaturezaProcedimentoAdministrativo natureza) {
        this.natureza = natureza;
    }

    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        this.tipoLegal = tipoLegal;
    }

    public ParecerProcedimentoAdministrativo getParecer() {
        // Creates an empty embedded object on first access, so callers can set opinion fields
        // directly; the new object is then held by this entity and saved with it.
        if (parecer == null) {
            parecer = new ParecerProcedimentoAdministrativo();
        }
        return parecer;
    }

    public void setParecer(ParecerProcedimentoAdministrativo parecer) {
        this.parecer = parecer;
    }

    public List<MovimentoProcedimentoAdministrativo> getMovimentos() {
        return movimentos;
    }

    public void setMovimentos(List<MovimentoProcedimentoAdministrativo> movimentos) {
        this.movimentos = movimentos;
    }
}
