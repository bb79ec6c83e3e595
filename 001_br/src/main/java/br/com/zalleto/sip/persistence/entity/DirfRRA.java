/*
 * Entity for table DIRF_RRA, keyed by a single int id, that holds per-worker details:
 * naturezaRendimento, numeroProcesso, cpfCnpj, nomeEntidade and valorPagoAdvogado. The link to the
 * worker is split in two. The EMPRESA and REGISTRO columns are written through the plain entidade
 * and registro strings. The trabalhador association reads those same columns with insertable and
 * updatable false, so changing trabalhador alone writes nothing to the row. The class is marked
 * @Audited for the project's auditing layer.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "DIRF_RRA")
@Audited
public class DirfRRA implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int with no generator annotation, so the caller must set the id before
     * persisting. A new instance starts at 0.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private int id;
    /**
     * entidade and registro are the fields that actually write EMPRESA and REGISTRO. Keep them in
     * step with trabalhador, because setTrabalhador does not copy the worker's key into them.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Both join columns mirror entidade and registro and are never written from here. The provider
     * resolves the Trabalhador whose EMPRESA and REGISTRO match and loads it lazily on first
     * access.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    @Size(max = 128)
    @Column(name = "NATUREZA_RENDIMENTO")
    private String naturezaRendimento;
    @Size(max = 20)
    @Column(name = "NUMERO_PROCESSO")
    private String numeroProcesso;

    @Size(max = 18)
    @Column(name = "CPF_CNPJ")
    private String cpfCnpj;
    @Size(max = 60)
    @Column(name = "NOME_EMPRESA")
    private String nomeEntidade;

    /**
     * A boxed Double, so null means no value was stored, which is distinct from 0.0.
     */
    @Column(name = "VALOR_PAGO_ADVOGADO")
    private Double valorPagoAdvogado;

    public DirfRRA() {
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the entidade
     */
    public String getEntidade() {
        return entidade;
    }

    /**
     * @param entidade the entidade to set
     */
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    /**
     * @return the registro
     */
    public String getRegistro() {
        return registro;
    }

    /**
     * @param registro the registro to set
     */
    public void setRegistro(String registro) {
        this.registro = registro;
    }

    /**
     * @return the trabalhador
     */
    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * @param trabalhador the trabalhador to set
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        // Only the in-memory reference changes. The stored EMPRESA and REGISTRO still come from
        // setEntidade and setRegistro.
        this.trabalhador = trabalhador;
    }

    /**
     * @return the naturezaRendimento
     */
    public String getNaturezaRendimento() {
        return naturezaRendimento;
    }

    /**
     * @param naturezaRendimento the naturezaRendimento to set
     */
    public void setNaturezaRendimento(String naturezaRendimento) {
        this.naturezaRendimento = naturezaRendimento;
    }

    /**
     * @return the numeroProcesso
     */
    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    /**
     * @param numeroProcesso the numeroProcesso to set
     */
    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    /**
     * @return the cpfCnpj
     */
    public String getCpfCnpj() {
        return cpfCnpj;
    }

    /**
     * @param cpfCnpj the cpfCnpj to set
     */
    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    /**
     * @return the nomeEntidade
     */
    public String getNomeEntidade() {
        return nomeEntidade;
    }

    /**
     * @param nomeEntidade the nomeEntidade to set
     */
    public void setNomeEntidade(String nomeEntidade) {
        this.nomeEntidade = nomeEntidade;
    }

    /**
     * @return the valorPagoAdvogado
     */
    public Double getValorPagoAdvogado() {
        return valorPagoAdvogado;
    }

    /**
     * @param valorPagoAdvogado the valorPagoAdvogado to set
     */
    public void setValorPagoAdvogado(Double valorPagoAdvogado) {
        this.valorPagoAdvogado = valorPagoAdvogado;
    }

}
