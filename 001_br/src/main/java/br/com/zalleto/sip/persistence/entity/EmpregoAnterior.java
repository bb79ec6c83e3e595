/*
 * Maps one row of EMPREGO_ANTERIOR: a prior employment period for the person identified by cpf.
 * The row holds dates, employer data, an embedded address, incidence flags, abatement counts and
 * the legal-document fields required by Documento. The scalar fields cpf and tipoLegalCodigo own
 * the CPF and TIPOLEGAL columns. The pessoa and tipoLegal associations join over those same
 * columns read-only, so writes go through the scalar fields. The constructor and the JPA post-load
 * callback both run postLoad, so endereco is non-null after either path. Identity for equals and
 * hashCode is the id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.CaracteristicasEspeciais;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "EMPREGO_ANTERIOR")
@Audited
public class EmpregoAnterior implements Serializable, Documento {

    /**
     * JPQL that selects every prior employment of one person; the caller must bind the named
     * parameter cpf before running it.
     */
    public static final String FIND_BY_CPF = "SELECT e FROM EmpregoAnterior e WHERE e.cpf = :cpf";

    public static final String GENERATOR = "GEN_EMPREGOANTERIOR";
    private static final long serialVersionUID = 1L;
    /**
     * Primary key assigned by the application, as the note on GENERATOR explains.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;
    /**
     * Owning field for the CPF column, which the pessoa join reads; changing it is what moves the
     * row to another person.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CPF")
    private String cpf;
    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;
    /**
     * Stored by constant name (EnumType.STRING), so renaming an IdentificadorTipo constant breaks
     * rows already saved.
     */
    @Column(name = "TIPOID")
    @Enumerated(EnumType.STRING)
    private IdentificadorTipo identificadorTipo;
    /**
     * Start and end dates are both mandatory and keep only the date part (TemporalType.DATE);
     * nothing here checks that the start comes before the end.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATAINI")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATAFIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 60)
    @Column(name = "FUNCAO")
    private String funcao;
    /**
     * Embedded columns; the postLoad step guarantees this is an empty Endereco rather than null.
     */
    @Embedded
    private Endereco endereco;
    @Size(max = 60)
    @Column(name = "DESCRICAO_VINCULO")
    private String descricaoVinculo;
    @Enumerated
    @Column(name = "TIPOSERVICO")
    private TipoServico tipoServico;
    /**
     * Also stored by ordinal position, with the same reordering hazard as tipoServico.
     */
    @Enumerated
    @Column(name = "CARACTERISTICAS_ESPECIAIS")
    private CaracteristicasEspeciais caracteristicasEspeciais;
    /**
     * Read-only join over the CPF column (insertable and updatable false); setPessoa never changes
     * the stored CPF, only setCpf does.
     */
    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Pessoa pessoa;

    //Interface Documento
    @Basic(optional = false)
    @Column(name = "NUMDOC", length = 16)
    private String numeroDocumento;

    /**
     * Date of the legal document, exposed through the Documento methods getData and setData rather
     * than under its own name.
     */
    @Basic(optional = false)
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    /**
     * Read-only view of the TIPOLEGAL column; tipoLegalCodigo is the field that is written.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    /**
     * Writable mapping of TIPOLEGAL; setTipoLegal copies the code here, so both fields describe
     * the same document type.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    /**
     * The four incidence flags and contaAposentadoria use the custom BooleanTypeSip column type;
     * null is allowed and passed through unchanged.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "INCIDE_ATS")
    private Boolean incideTempoServico;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INCIDE_SEXTA_PARTE")
    private Boolean incideSextaParte;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INCIDE_APOSENTADORIA")
    private Boolean incideAposentadoria;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INCIDE_LICPREMIO")
    private Boolean incideLicencaPremio;

    /**
     * Nullable Short counts; the entity only stores them and applies no range check.
     */
    @Column(name = "ABATIMENTOS")
    private Short abatimento;

    @Column(name = "ABATIMENTOS_ATS")
    private Short abatimentoAts;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CONTA_APOSENTADORIA")
    private Boolean contaAposentadoria;

    /**
     * Also called from the constructor. A fresh instance and a loaded one therefore both end with
     * a non-null endereco, since an embedded value whose columns are all null loads as null.
     */
    @PostLoad
    public void postLoad() {
        if (endereco == null) {
            endereco = new Endereco();
        }
    }

    /**
     * Runs postLoad so that new instances get an empty Endereco before any caller touches
     * getEndereco.
     */
    public EmpregoAnterior() {
        this.postLoad();
    }

    public IdentificadorTipo getIdentificadorTipo() {
        return identificadorTipo;
    }

    public void setIdentificadorTipo(IdentificadorTipo tipoid) {
        this.identificadorTipo = tipoid;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataini) {
        this.dataInicio = dataini;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date datafim) {
        this.dataFim = datafim;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getFuncao() {
        return funcao;
    }

    public void setFuncao(String funcao) {
        this.funcao = funcao;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    /**
     * Accepts null, which undoes the non-null guarantee until the next load.
     */
    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public String getDescricaoVinculo() {
        return descricaoVinculo;
    }

    public void setDescricaoVinculo(String descricaoVinculo) {
        this.descricaoVinculo = descricaoVinculo;
    }

    public TipoServico getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(TipoServico tiposervico) {
        this.tipoServico = tiposervico;
    }

    public CaracteristicasEspeciais getCaracteristicasEspeciais() {
        return caracteristicasEspeciais;
    }

    public void setCaracteristicasEspeciais(CaracteristicasEspeciais caracteristicasEspeciais) {
        this.caracteristicasEspeciais = caracteristicasEspeciais;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Keeps the writable code and the read-only association in step; passing null clears both.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            this.tipoLegalCodigo = value.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String value) {
        numeroDocumento = value;
    }

    /**
     * Derives the year from numeroDocumento through SIPUtil on every call; nothing is cached, so
     * it follows later setNumeroDocumento calls.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    /**
     * Like getAnoDocumento, recomputed from numeroDocumento on each call.
     */
    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    @Override
    public Date getData() {
        return dataDocumento;
    }

    @Override
    public void setData(Date value) {
        dataDocumento = value;
    }

    public Boolean getIncideTempoServico() {
        return incideTempoServico;
    }

    public void setIncideTempoServico(Boolean incideTempoServico) {
        this.incideTempoServico = incideTempoServico;
    }

    public Boolean getIncideSextaParte() {
        return incideSextaParte;
    }

    public void setIncideSextaParte(Boolean incideSextaParte) {
        this.incideSextaParte = incideSextaParte;
    }

    public Boolean getIncideAposentadoria() {
        return incideAposentadoria;
    }

    public void setIncideAposentadoria(Boolean incideAposentadoria) {
        this.incideAposentadoria = incideAposentadoria;
    }

    public Boolean getIncideLicencaPremio() {
        return incideLicencaPremio;
    }

    public void setIncideLicencaPremio(Boolean incideLicencaPremio) {
        this.incideLicencaPremio = incideLicencaPremio;
    }

    public Short getAbatimento() {
        return abatimento;
    }

    public void setAbatimento(Short abatimento) {
        this.abatimento = abatimento;
    }

    public Short getAbatimentoAts() {
        return abatimentoAts;
    }

    public void setAbatimentoAts(Short abatimentoAts) {
        this.abatimentoAts = abatimentoAts;
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    public Boolean getContaAposentadoria() {
        return contaAposentadoria;
    }

    public void setContaAposentadoria(Boolean contaAposentadoria) {
        this.contaAposentadoria = contaAposentadoria;
    }

    @Override
    public String toString() {
        return "EmpregoAnterior [id=" + id + "]";
    }

    /**
     * Hashes only id, matching equals; for id 5 the result is 31*1+5 = 36, and a null id gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Compares the runtime class exactly and then only id. Two instances that both have a null id
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EmpregoAnterior other = (EmpregoAnterior) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

}
