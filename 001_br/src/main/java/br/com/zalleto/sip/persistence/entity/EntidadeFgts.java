/*
 * Holds an entity's FGTS settings as an embeddable, serializable value: the simples code,
 * fgtsLeiComplementar110, the informaSefip flag, bank account data and a contact. The bank is
 * mapped twice on the BANCO column, once as a writable code and once as a lazy read-only Banco
 * association joined on CODIGO, and setBanco keeps the code in step with the object. Only three
 * fields take part in equals and hashCode, while toString prints every field.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeFgts implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "SIMPLES")
    private String simples;

    @Column(name = "FGTSLC110")
    private Double fgtsLeiComplementar110;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INFORMASEFIP")
    private Boolean informaSefip;

    /**
     * This is the writable side of the BANCO column and the value that gets persisted, since the
     * banco association cannot insert or update it.
     */
    @Size(max = 3)
    @Column(name = "BANCO")
    private String bancoCodigo;

    /**
     * This read-only association shares the BANCO column and joins on Banco.CODIGO. Changing only
     * bancoCodigo does not replace a banco already set on this instance.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(
            name = "BANCO",
            referencedColumnName = "CODIGO",
            insertable = false,
            updatable = false)
    private Banco banco;

    /**
     * These are Bean Validation limits checked at validation time, so the setters accept longer
     * values.
     */
    @Size(max = 6)
    @Column(name = "AGENCIA")
    private String agencia;

    @Size(max = 13)
    @Column(name = "CONTA")
    private String conta;

    @Size(max = 1)
    @Column(name = "DVCTA")
    private String digitoVerificador;

    @Size(max = 2)
    @Column(name = "TIPOCTA")
    private String contaTipo;

    @Size(max = 14)
    @Column(name = "CODEMPRESAFGTS")
    private String codigoEmpresaFGTS;
    
    @Size(max = 60)
    @Column(name = "CONTATO")
    private String contato;

    /**
     * Decodes the stored code through FgtsSimples.get on each call. setSimples stores getCodigo(),
     * or null to clear it.
     */
    public FgtsSimples getSimples() {
        return FgtsSimples.get(simples);
    }

    public void setSimples(FgtsSimples simples) {
        if (simples != null)
            this.simples = simples.getCodigo();
        else
            this.simples = null;
    }

    public Double getFgtsLeiComplementar110() {
        return fgtsLeiComplementar110;
    }

    public void setFgtsLeiComplementar110(Double fgtslc110) {
        this.fgtsLeiComplementar110 = fgtslc110;
    }

    public Boolean getInformaSefip() {
        return informaSefip;
    }

    public String getBancoCodigo() {
        return bancoCodigo;
    }

    public void setBancoCodigo(String bancoCodigo) {
        this.bancoCodigo = bancoCodigo;
    }

    public Banco getBanco() {
        return banco;
    }

    /**
     * Copies the bank's code into bancoCodigo before keeping the object, so the persisted column
     * follows the chosen bank. Passing null clears both.
     */
    public void setBanco(Banco banco) {
        if(banco!=null) {
            this.bancoCodigo = banco.getCodigo();
        } else {
            this.bancoCodigo = null;
        }
        this.banco = banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDigitoVerificador() {
        return digitoVerificador;
    }

    public void setDigitoVerificador(String digitoVerificador) {
        this.digitoVerificador = digitoVerificador;
    }

    public String getContaTipo() {
        return contaTipo;
    }

    public void setContaTipo(String contaTipo) {
        this.contaTipo = contaTipo;
    }

    public String getCodigoEmpresaFGTS() {
        return codigoEmpresaFGTS;
    }

    public void setCodigoEmpresaFGTS(String codigoEmpresaFGTS) {
        this.codigoEmpresaFGTS = codigoEmpresaFGTS;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public void setInformaSefip(Boolean informaSefip) {
        this.informaSefip = informaSefip;
    }

    /**
     * Hashes only fgtsLeiComplementar110, informaSefip and simples, the same fields equals
     * compares. Bank, account and contact data never affect equality or hashing.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fgtsLeiComplementar110 == null) ? 0 : fgtsLeiComplementar110.hashCode());
        result = prime * result + ((informaSefip == null) ? 0 : informaSefip.hashCode());
        result = prime * result + ((simples == null) ? 0 : simples.hashCode());
        return result;
    }

    /**
     * Double.equals compares bit patterns, so 0.0 and -0.0 differ while two NaN values are equal.
     * Keep this in mind when comparing rates produced by arithmetic.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        EntidadeFgts other = (EntidadeFgts) obj;
        if (fgtsLeiComplementar110 == null) {
            if (other.fgtsLeiComplementar110 != null)
                return false;
        } else if (!fgtsLeiComplementar110.equals(other.fgtsLeiComplementar110))
            return false;
        if (informaSefip == null) {
            if (other.informaSefip != null)
                return false;
        } else if (!informaSefip.equals(other.informaSefip))
            return false;
        if (simples == null) {
            return other.simples == null;
        } else return simples.equals(other.simples);
    }

    /**
     * Concatenating banco calls Banco's toString, so printing this object reaches into the lazily
     * loaded association.
     */
    @Override
    public String toString() {
        return "EntidadeFgts{" +
                "simples='" + simples + '\'' +
                ", fgtsLeiComplementar110=" + fgtsLeiComplementar110 +
                ", informaSefip=" + informaSefip +
                ", bancoCodigo='" + bancoCodigo + '\'' +
                ", banco=" + banco +
                ", agencia='" + agencia + '\'' +
                ", conta='" + conta + '\'' +
                ", digitoVerificador='" + digitoVerificador + '\'' +
                ", contaTipo='" + contaTipo + '\'' +
                ", codigoEmpresaFGTS='" + codigoEmpresaFGTS + '\'' +
                ", contato='" + contato + '\'' +
                '}';
    }
}
