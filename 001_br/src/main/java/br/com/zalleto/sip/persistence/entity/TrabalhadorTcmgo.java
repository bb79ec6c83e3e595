/*
 * JPA entity for SIPGO_TRABALHADOR, one row per worker per entidade, identified by the composite
 * key entidadeCodigo plus registro declared through TrabalhadorTcmgoPK. It stores data on the
 * worker's admission, post accumulation, legal document and attached file. Three lazy, read-only
 * associations reach Entidade, Trabalhador and RegraPensionista. Their join columns are written
 * only through the scalar fields entidadeCodigo, registro and regraPensionistaCodigo, so links
 * change by setting those fields, not the associated objects. equals and hashCode use just the two
 * key fields.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPGO_TRABALHADOR")
@IdClass(TrabalhadorTcmgoPK.class)
@Audited
public class TrabalhadorTcmgo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidadeCodigo;
    @Id
    @Column(name = "REGISTRO", nullable = false, length = 6)
    private String registro;

    @Enumerated
    @Column(name = "ACUMULO_CARGO")
    private AcumuloCargoTcmgo acumuloCargo;
    @Column(name = "ESPECIFICACAO_ACUMULO_CARGO", length = 200)
    private String especificacaoAcumuloCargo;
    /**
     * The flag is mapped through the custom Hibernate type BooleanTypeSip, which defines how it is
     * stored.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "COMPATIBILIDADE_HORARIO")
    private Boolean compatibilidadeHorario;

    @Column(name = "TIPO_ADMISSAO")
    private Integer tipoAdmissao;

    @Column(name = "NUMEROPROCESSOEDITALTCM")
    private Integer numeroProcessoEdital;

    @Column(name = "DATADOC")
    private Date dataDocumento;

    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalDoc;

    @Column(name = "NUMDOC")
    @Size(max = 16)
    private String numeroDocumento;

    /**
     * The file content is held as a boxed Byte array together with nomeArquivo. As a basic
     * attribute it is read along with the rest of the row.
     */
    @Column(name = "ARQUIVO")
    private Byte[] arquivo;

    @Column(name = "NOMEARQ")
    @Size(max = 512)
    private String nomeArquivo;

    @Basic
    @Column(name = "CODIGO_ORGAO_CEDENTE", length = 2)
    private String codigoOrgaoCedente;

    /**
     * Joins this row's EMPRESA to Entidade's CODIGO. Being read-only, the link follows
     * entidadeCodigo, and setEntidade alone is not persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", insertable = false, updatable = false, referencedColumnName = "CODIGO")
    private Entidade entidade;

    /**
     * Reaches the Trabalhador sharing this row's EMPRESA and REGISTRO, which are also the key
     * columns. The link is therefore fixed by the key and cannot be repointed through
     * setTrabalhador.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    /**
     * Writable twin of the regraPensionista association, and the only field that persists
     * REGRA_PENSIONISTA. After changing it, the loaded regraPensionista object stays as it was
     * until the entity is reloaded.
     */
    @Column(name = "REGRA_PENSIONISTA")
    private Integer regraPensionistaCodigo;

    /**
     * Read-only lazy view of the row whose CODIGO equals regraPensionistaCodigo; it is null when
     * that code is null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REGRA_PENSIONISTA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private RegraPensionista regraPensionista;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public AcumuloCargoTcmgo getAcumuloCargo() {
        return acumuloCargo;
    }

    public void setAcumuloCargo(AcumuloCargoTcmgo acumuloCargo) {
        this.acumuloCargo = acumuloCargo;
    }

    public String getEspecificacaoAcumuloCargo() {
        return especificacaoAcumuloCargo;
    }

    public void setEspecificacaoAcumuloCargo(String especificacaoAcumuloCargo) {
        this.especificacaoAcumuloCargo = especificacaoAcumuloCargo;
    }

    public Boolean getCompatibilidadeHorario() {
        return compatibilidadeHorario;
    }

    public void setCompatibilidadeHorario(Boolean compatibilidadeHorario) {
        this.compatibilidadeHorario = compatibilidadeHorario;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Integer getTipoAdmissao() {
        return tipoAdmissao;
    }

    public void setTipoAdmissao(Integer tipoAdmissao) {
        this.tipoAdmissao = tipoAdmissao;
    }

    public Integer getRegraPensionistaCodigo() {
        return regraPensionistaCodigo;
    }

    public void setRegraPensionistaCodigo(Integer regraPensionistaCodigo) {
        this.regraPensionistaCodigo = regraPensionistaCodigo;
    }

    public RegraPensionista getRegraPensionista() {
        return regraPensionista;
    }

    public void setRegraPensionista(RegraPensionista regraPensionista) {
        this.regraPensionista = regraPensionista;
    }

    /**
     * Uses only the key fields, consistent with equals. Two instances with unset keys hash the
     * same, 31*(31*1) = 961, and are equal, and changing a key while the object sits in a hash
     * collection strands it there.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so only instances of the same runtime class can be equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrabalhadorTcmgo other = (TrabalhadorTcmgo) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        return true;
    }

    /**
     * Includes entidade and trabalhador, whose toString runs on the associated objects and may
     * load lazy references. The file, document and pension-rule fields are not printed.
     */
    @Override
    public String toString() {
        return "TrabalhadorTcmgo [entidadeCodigo=" + entidadeCodigo + ", registro=" + registro + ", acumuloCargo=" + acumuloCargo + ", especificacaoAcumuloCargo=" + especificacaoAcumuloCargo + ", compatibilidadeHorario=" + compatibilidadeHorario + ", entidade=" + entidade + ", trabalhador=" + trabalhador + "]";
    }

    public Integer getNumeroProcessoEdital() {
        return numeroProcessoEdital;
    }

    public void setNumeroProcessoEdital(Integer numeroProcessoEdital) {
        this.numeroProcessoEdital = numeroProcessoEdital;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public Integer getTipoLegalDoc() {
        return tipoLegalDoc;
    }

    public void setTipoLegalDoc(Integer tipoLegalDoc) {
        this.tipoLegalDoc = tipoLegalDoc;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    /**
     * Returns the stored array itself, so changes made through it alter the entity's content
     * directly.
     */
    public Byte[] getArquivo() {
        return arquivo;
    }

    public void setArquivo(Byte[] arquivo) {
        this.arquivo = arquivo;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getCodigoOrgaoCedente() {
        return codigoOrgaoCedente;
    }

    public void setCodigoOrgaoCedente(String codigoOrgaoCedente) {
        this.codigoOrgaoCedente = codigoOrgaoCedente;
    }

}
