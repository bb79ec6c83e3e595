/*
 * Maps one PPP_PRINCIPAL row, keyed by the same EMPRESA and REGISTRO pair as its Trabalhador. It
 * holds header data (BRPDH, shift regime, legal responsible name and NIT, issue date, notes) and
 * owns five child collections. Each child maps those two key columns back to this row and follows
 * it through cascade ALL on persist, merge and remove. FETCHING_ALL loads one header by key, and
 * the children load lazily on first access. Equality and hashing use only the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PPP_PRINCIPAL")
@Audited
public class PppPrincipal implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Matches on the whole embedded key with no fetch joins. At most one row comes back, and its
     * lazy lists stay unloaded until they are touched.
     */
    public static final String FETCHING_ALL = "SELECT p FROM PppPrincipal p "
            + "WHERE p.pppPrincipalPK = :pppPrincipalPK";
    
    @EmbeddedId
    protected PppPrincipalPK pppPrincipalPK;
    /**
     * Stored as the enum constant's name, so renaming a BrPdh constant breaks rows that are
     * already saved.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "BRPDH")
    private BrPdh brPdh;
    @Size(max = 5)
    @Column(name = "REGIREVEZ")
    private String regimeRevezamento;
    @Size(max = 60)
    @Column(name = "RELEGALNOME")
    private String reponsavelLegalNome;
    @Size(max = 11)
    @Column(name = "RELEGALNIT")
    private String responsavelLegalNit;
    @Column(name = "DTEMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataEmissao;
    /**
     * 2147483647 is Integer.MAX_VALUE, so this size check puts no practical limit on the LOB text.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String obs;
    /**
     * The autocomplete filter offers workers whose matricula, registro and lowercased nome, joined
     * into one string, contain the lowercased :param. It keeps only workers with situacao '1' and
     * the entity bound to :entidadeCodigo.
     */
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t "
            + "FROM Trabalhador t "
            + "WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') "
            + "AND t.situacao = '1' "
            + "AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        // Read-only, because the embedded key already writes EMPRESA and REGISTRO. The worker is
        // reached through the key, so assigning trabalhador by itself does not change which row
        // this is.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * mappedBy hands ownership to PppLotacao.pppPrincipal, whose columns come from the child's own
     * key. Adding a child here without giving it a key that matches this header does not attach
     * it. Cascade ALL makes persisting or removing this header do the same to the children in the
     * list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pppPrincipal", fetch = FetchType.LAZY)
    private List<PppLotacao> pppLotacaoList;
    /**
     * Mapped by a pppPrincipal field on PppExposicaoFatorRisco, with cascade ALL and lazy loading.
     * The next three lists use the same settings.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pppPrincipal", fetch = FetchType.LAZY)
    private List<PppExposicaoFatorRisco> pppExposicaoFatorRiscoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pppPrincipal", fetch = FetchType.LAZY)
    private List<PppExameMedico> pppExameMedicoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pppPrincipal", fetch = FetchType.LAZY)
    private List<PppResponsavel> pppResponsavelList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pppPrincipal", fetch = FetchType.LAZY)
    private List<PppProfissiografia> pppProfissiografiaList;

    public PppPrincipal() {
    }

    public PppPrincipal(PppPrincipalPK pppPrincipalPK) {
        this.pppPrincipalPK = pppPrincipalPK;
    }

    /**
     * entidade goes into EMPRESA. The lists stay null until they are set or loaded, so a header
     * built here has no children to cascade.
     */
    public PppPrincipal(String entidade, String registro) {
        this.pppPrincipalPK = new PppPrincipalPK(entidade, registro);
    }

    public PppPrincipalPK getPppPrincipalPK() {
        return pppPrincipalPK;
    }

    public void setPppPrincipalPK(PppPrincipalPK pppPrincipalPK) {
        this.pppPrincipalPK = pppPrincipalPK;
    }

    public BrPdh getBrPdh() {
        return brPdh;
    }

    public void setBrPdh(BrPdh brpdh) {
        this.brPdh = brpdh;
    }

    public String getRegimeRevezamento() {
        return regimeRevezamento;
    }

    public void setRegimeRevezamento(String regirevez) {
        this.regimeRevezamento = regirevez;
    }

    public String getReponsavelLegalNome() {
        return reponsavelLegalNome;
    }

    public void setReponsavelLegalNome(String relegalnome) {
        this.reponsavelLegalNome = relegalnome;
    }

    public String getResponsavelLegalNit() {
        return responsavelLegalNit;
    }

    public void setResponsavelLegalNit(String relegalnit) {
        this.responsavelLegalNit = relegalnit;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dtemissao) {
        this.dataEmissao = dtemissao;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public List<PppExposicaoFatorRisco> getPppExposicaoFatorRiscoList() {
        return pppExposicaoFatorRiscoList;
    }

    public void setPppExposicaoFatorRiscoList(List<PppExposicaoFatorRisco> pppRegisambiList) {
        this.pppExposicaoFatorRiscoList = pppRegisambiList;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public List<PppExameMedico> getPppExameMedicoList() {
        return pppExameMedicoList;
    }

    public void setPppExameMedicoList(List<PppExameMedico> pppMonitbiolList) {
        this.pppExameMedicoList = pppMonitbiolList;
    }

    public List<PppResponsavel> getPppResponsavelList() {
        return pppResponsavelList;
    }

    public void setPppResponsavelList(List<PppResponsavel> pppResponsList) {
        this.pppResponsavelList = pppResponsList;
    }

    public List<PppLotacao> getPppLotacaoList() {
        return pppLotacaoList;
    }

    public void setPppLotacaoList(List<PppLotacao> pppLotacaoList) {
        this.pppLotacaoList = pppLotacaoList;
    }

    public List<PppProfissiografia> getPppProfissiografiaList() {
        return pppProfissiografiaList;
    }

    public void setPppProfissiografiaList(List<PppProfissiografia> pppProfisList) {
        this.pppProfissiografiaList = pppProfisList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashing and equality rest only on the key, so two loaded copies of the same row match
        // whatever their other fields hold.
        hash += (pppPrincipalPK != null ? pppPrincipalPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppPrincipal)) {
            return false;
        }
        PppPrincipal other = (PppPrincipal) object;
        // Fails on a key mismatch either way. Two headers without keys count as equal.
        if ((this.pppPrincipalPK == null && other.pppPrincipalPK != null) || (this.pppPrincipalPK != null && !this.pppPrincipalPK.equals(other.pppPrincipalPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PppPrincipal[ pppPrincipalPK=" + pppPrincipalPK + " ]";
    }
    
}
