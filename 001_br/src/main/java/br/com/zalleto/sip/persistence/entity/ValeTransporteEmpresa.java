/*
 * Transport company (VTEMPRESAS) whose lines (ValeTransporteLinha, VTLINHAS) workers use for the
 * transport voucher, with its name and identifier (CNPJ, CPF or CEI). Codes come from
 * GEN_VTEMPRESAS. The lines are not mapped here: the edit screen loads them through the service
 * into linhas, and the save stores each one with this company's code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = ValeTransporteEmpresa.class, autoFilter = true)
@Entity
@Table(name = "VTEMPRESAS")
@Audited
public class ValeTransporteEmpresa implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * The filter offers the code as a number input and, on nome below, a COMECE condition.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * IdentificadorTipo code; read and written through the enum.
     */
    @Size(max = 1)
    @Column(name = "TIPOID")
    private String tipoIdentificador;

    /**
     * Eighteen characters fit a CNPJ written with its punctuation, such as 12.345.678/0001-90.
     * Which kind of identifier this is comes from tipoIdentificador.
     */
    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    /**
     * Not persisted and starts empty, so a new company begins with no lines. Nothing in this class
     * loads or saves the list.
     */
    @Transient
    private List<ValeTransporteLinha> linhas = new ArrayList<>();

    public ValeTransporteEmpresa() {
    }

    public ValeTransporteEmpresa(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Turns the stored one-letter code back into the enum through IdentificadorTipo.get. The
     * result for a null or unknown code is whatever get returns.
     */
    public IdentificadorTipo getTipoIdentificador() {
        return IdentificadorTipo.get(tipoIdentificador);
    }

    public void setTipoIdentificador(IdentificadorTipo tipoIdentificador) {
        // Stores only the enum's code. Passing null clears TIPOID, which getTipoIdentificador then
        // hands back to IdentificadorTipo.get.
        this.tipoIdentificador = tipoIdentificador != null ? tipoIdentificador.getCodigo() : null;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public List<ValeTransporteLinha> getLinhas() {
        // Recreates the list after a setLinhas(null), so callers can always add to the returned
        // list.
        if (linhas == null) {
            linhas = new ArrayList<>();
        }
        return linhas;
    }

    public void setLinhas(List<ValeTransporteLinha> linhas) {
        this.linhas = linhas;
    }

    @Override
    public String getItemId() {
        // String.valueOf on a null Integer yields the text "null", so an unsaved company gets the
        // id "null", not a null reference.
        return String.valueOf(codigo);
    }

    @Override
    public String getItemLabel() {
        return nome;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValeTransporteEmpresa)) {
            return false;
        }
        // Equality and hashCode both rest on codigo alone; two companies still without a code are
        // equal.
        return Objects.equals(codigo, ((ValeTransporteEmpresa) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "ValeTransporteEmpresa[ codigo=" + codigo + " ]";
    }
}
