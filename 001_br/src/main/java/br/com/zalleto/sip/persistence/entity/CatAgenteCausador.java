/*
 * Stores one causing agent for an accident report as a row with its own integer id. The report is
 * named through plain company, registration and item columns that mirror CatPK, not through a
 * mapped association, so a caller must copy those three values from the report's key. Several rows
 * can point to the same report, one per agent code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "CAT_AGENTE_CAUSADOR")
@Audited
public class CatAgenteCausador implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is not generated here, so a value must be set before persisting.
     */
    @Id
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Same column name as CatPK's company field; together with registro and catItem it identifies
     * the owning report.
     */
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "REGISTRO")
    private String registro;

    /**
     * A primitive field, so a row left unset is stored as item 0 rather than null.
     */
    @Column(name = "CAT_ITEM")
    private short catItem;

    /**
     * The agent code is kept as a BigInteger and is not linked to any entity in this class.
     */
    @Column(name = "AGENTE_CAUSADOR")
    private BigInteger agenteCausadorCodigo;

    public CatAgenteCausador() {
    }

    public CatAgenteCausador(
            Integer codigo,
            String entidadeCodigo,
            String registro,
            short catItem,
            BigInteger agenteCausadorCodigo
    ) {
        this.codigo = codigo;
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.catItem = catItem;
        this.agenteCausadorCodigo = agenteCausadorCodigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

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

    public short getCatItem() {
        return catItem;
    }

    public void setCatItem(short catItem) {
        this.catItem = catItem;
    }

    public BigInteger getAgenteCausadorCodigo() {
        return agenteCausadorCodigo;
    }

    public void setAgenteCausadorCodigo(BigInteger agenteCausadorCodigo) {
        this.agenteCausadorCodigo = agenteCausadorCodigo;
    }
}
