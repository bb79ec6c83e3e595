/*
 * JPA entity for the LOCAL_TRABALHO table, keyed by an embedded company-plus-code key. Besides
 * name, coordinates and a tolerance distance, it holds an embedded address, embedded creation and
 * extinction document blocks, and the registration of a responsible worker. Its JPQL strings cover
 * a search by company, projections into web-service value objects, a text filter and a full load
 * that fetches the document lookups. Identity (equals, hashCode and the hash id the filter
 * framework reads) rests only on the key, and a load hook replaces a null address after reading.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoWsVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = LocalTrabalho.class)
@Entity
@Table(name = "LOCAL_TRABALHO")
@Audited
public class LocalTrabalho implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * Binds :entidadeId to the company part of the key and returns whole entities.
     */
    public final static String QUERY_FIND_POR_ENTIDADE = "SELECT l FROM LocalTrabalho l where l.localTrabalhoPK.entidade = :entidadeId";

    /**
     * The value object's class name is spliced into the query text, so LocalTrabalhoMinWsVo needs
     * a constructor taking (code, name) in this order.
     */
    public final static String QUERY_FIND_BY_ENTIDADE_TO_WS
            = "SELECT new " + LocalTrabalhoMinWsVo.class.getName() + "("
            + "l.localTrabalhoPK.codigo, "
            + "l.nome) "
            + "FROM LocalTrabalho l "
            + "WHERE l.localTrabalhoPK.entidade = :entidade";

    /**
     * Searches code and name concatenated, case-insensitively and anywhere in the text. For
     * example, param "ab" matches code "01" with name "Cabo", because "01CABO" contains "AB".
     * Results are limited to one company.
     */
    public static final String FIND_FOR_FILTER
            = "SELECT l FROM LocalTrabalho l "
            + "where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') "
            + "AND l.localTrabalhoPK.entidade = :entidadeCodigo";

    /**
     * Fetch-joins the legal type and publication vehicle of both documents so they load with the
     * entity; LEFT keeps places whose documents lack these references.
     */
    public static final String GET_FULL_BY_PK =
            "SELECT l FROM LocalTrabalho l "
            + "LEFT JOIN FETCH l.documentoCriacao.tipoLegal "
            + "LEFT JOIN FETCH l.documentoExtincao.tipoLegal "
            + "LEFT JOIN FETCH l.documentoCriacao.veiculoPublicacao "
            + "LEFT JOIN FETCH l.documentoExtincao.veiculoPublicacao "
            + "WHERE l.localTrabalhoPK = :pk ";
    
        /**
         * Six values go to the LocalTrabalhoWsVo constructor in this order: code, name, address,
         * latitude, longitude, responsible registration. The constructor's parameters must match
         * that order.
         */
        public final static String QUERY_FIND_BY_PK_TO_WS
            = "SELECT new " + LocalTrabalhoWsVo.class.getName() + "("
            + "l.localTrabalhoPK.codigo, "
            + "l.nome, "
            + "l.endereco, "
            + "l.latitude, "
            + "l.longitude,"
            + "l.registroResponsavel) "
            + "FROM LocalTrabalho l "
            + "WHERE l.localTrabalhoPK = :pk ";
    
    @EmbeddedId
    protected LocalTrabalhoPK localTrabalhoPK;

    @FilterConfig(label = "Nome", order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @Embedded
    private Endereco endereco;

    @Embedded
    private LocalTrabalhoDocumentoCriacao documentoCriacao;

    @Embedded
    private LocalTrabalhoDocumentoExtincao documentoExtincao;
    
    /**
     * Read-only view of the EMPRESA column; the column itself is written through the key's company
     * part.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    @Column(name = "LATITUDE")
    private Double latitude;

    @Column(name = "LONGITUDE")
    private Double longitude;

    /**
     * Only writable copy of REGISTRO. The responsavel join below is insertable=false and
     * updatable=false, so changing the responsible worker is persisted by setting this
     * registration, not by setResponsavel.
     */
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registroResponsavel;

    /**
     * mappedBy leaves the foreign key to the child side. CascadeType.ALL passes persist, merge and
     * remove of this place on to its pericias, and pontosWeb below does the same.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "localTrabalho", cascade = CascadeType.ALL)
    private List<PericiaNova> pericias = new ArrayList<>();

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "localTrabalho", cascade = CascadeType.ALL)
    private List<PontoWeb> pontosWeb = new ArrayList<>();
    
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador responsavel;

    @Column(name = "TOLERANCIA_BATIDA_METROS")
    private Double toleranciaBatidaMetros;

    /**
     * Runs after each load. It replaces a null embedded address with an empty one, so callers can
     * read address fields without a null check.
     */
    @PostLoad
    public void postLoad() {
        if (endereco == null) {
            endereco = new Endereco();
        }
    }

    public LocalTrabalho() {
    }

    public LocalTrabalho(LocalTrabalhoPK localTrabalhoPK) {
        this.localTrabalhoPK = localTrabalhoPK;
    }

    /**
     * codigo may be null, as createNotNull passes.
     */
    public LocalTrabalho(String entidade, String codigo) {
        this.localTrabalhoPK = new LocalTrabalhoPK(entidade, codigo);
    }

    /**
     * Builds an unsaved place for a company with no code yet and an empty address, so callers can
     * fill address fields right away.
     */
    public static LocalTrabalho createNotNull(String entidadeCodigo) {
        LocalTrabalho lt = new LocalTrabalho(entidadeCodigo, null);
        lt.endereco = new Endereco();
        return lt;
    }

    public LocalTrabalhoPK getLocalTrabalhoPK() {
        return localTrabalhoPK;
    }

    public void setLocalTrabalhoPK(LocalTrabalhoPK localTrabalhoPK) {
        this.localTrabalhoPK = localTrabalhoPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public List<PericiaNova> getPericias() {
        return pericias;
    }

    public void setPericias(List<PericiaNova> pericias) {
        this.pericias = pericias;
    }

    public List<PontoWeb> getPontosWeb() {
        return pontosWeb;
    }

    public void setPontosWeb(List<PontoWeb> pontosWeb) {
        this.pontosWeb = pontosWeb;
    }

    public String getRegistroResponsavel() {
        return registroResponsavel;
    }

    public void setRegistroResponsavel(String responsavelRegistro) {
        this.registroResponsavel = responsavelRegistro;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Trabalhador responsavel) {
        this.responsavel = responsavel;
    }

    public Double getToleranciaBatidaMetros() {
        return toleranciaBatidaMetros;
    }

    public void setToleranciaBatidaMetros(Double toleranciaBatidaMetros) {
        this.toleranciaBatidaMetros = toleranciaBatidaMetros;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only the key, so a null key hashes to 0.
        hash += (localTrabalhoPK != null ? localTrabalhoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LocalTrabalho)) {
            return false;
        }
        LocalTrabalho other = (LocalTrabalho) object;
        // Two instances whose keys are both null count as equal.
        if ((this.localTrabalhoPK == null && other.localTrabalhoPK != null)
                || (this.localTrabalhoPK != null && !this.localTrabalhoPK.equals(other.localTrabalhoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.LocalTrabalho[ localTrabalhoPK=" + localTrabalhoPK + " ]";
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Decimal string of hashCode, so it changes whenever the key changes, and places with equal
     * keys share it.
     */
    @Override
    public String getHashId() {
        return Integer.toString(hashCode());
    }

    /**
     * Code part of the key; throws NullPointerException when the key is null.
     */
    public String getItemId() {
        return localTrabalhoPK.getCodigo();
    }

    public String getItemLabel() {
        return nome;
    }

    public LocalTrabalhoDocumentoCriacao getDocumentoCriacao() {
        return documentoCriacao;
    }

    public void setDocumentoCriacao(LocalTrabalhoDocumentoCriacao documentoCriacao) {
        this.documentoCriacao = documentoCriacao;
    }

    public LocalTrabalhoDocumentoExtincao getDocumentoExtincao() {
        return documentoExtincao;
    }

    public void setDocumentoExtincao(LocalTrabalhoDocumentoExtincao documentoExtincao) {
        this.documentoExtincao = documentoExtincao;
    }

}
