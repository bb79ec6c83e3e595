/*
 * Groups three social-security payment settings as an embeddable value stored in the columns of
 * the embedding entity's table. The two code fields hold plain strings in the database, while
 * their accessors expose them as RecolhimentoSefip and PagamentoGps, converting through each
 * type's get and getCodigo on every call. equals and hashCode both work on those raw strings and
 * the Boolean flag, so the converted objects never take part in comparison.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadePrevidencia implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "CODRECSEFIP")
    private String recolhimentoSefip;

    @Column(name = "CODPGTOGPS")
    private String pagamentoGps;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PATRONAL_SEPARADO")
    private Boolean patronalSeparado;

    /**
     * The lookup runs on each read; what a null or unrecognized code yields depends on
     * RecolhimentoSefip.get.
     */
    public RecolhimentoSefip getRecolhimentoSefip() {
        return RecolhimentoSefip.get(recolhimentoSefip);
    }

    /**
     * Null clears the column; any other value is reduced to its code, so only the code survives
     * persistence.
     */
    public void setRecolhimentoSefip(RecolhimentoSefip recolhimentoSefip) {
        if (recolhimentoSefip != null) this.recolhimentoSefip = recolhimentoSefip.getCodigo();
        else this.recolhimentoSefip = null;
    }

    public PagamentoGps getPagamentoGps() {
        return PagamentoGps.get(pagamentoGps);
    }

    public void setPagamentoGps(PagamentoGps pagamentoGps) {
        if (pagamentoGps != null) this.pagamentoGps = pagamentoGps.getCodigo();
        else this.pagamentoGps = null;
    }

    public Boolean getPatronalSeparado() {
        return patronalSeparado;
    }

    public void setPatronalSeparado(Boolean patronalSeparado) {
        this.patronalSeparado = patronalSeparado;
    }

    /**
     * Folds the three fields with the multiplier 31, using 0 for a null field; with all three null
     * the result is ((1*31+0)*31+0)*31+0 = 29791.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pagamentoGps == null) ? 0 : pagamentoGps.hashCode());
        result = prime * result + ((recolhimentoSefip == null) ? 0 : recolhimentoSefip.hashCode());
        result = prime * result + ((patronalSeparado == null) ? 0 : patronalSeparado.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        EntidadePrevidencia other = (EntidadePrevidencia) obj;
        if (pagamentoGps == null) {
            if (other.pagamentoGps != null) return false;
        } else if (!pagamentoGps.equals(other.pagamentoGps)) return false;
        if (recolhimentoSefip == null) {
            if (other.recolhimentoSefip != null) return false;
        } else if (!recolhimentoSefip.equals(other.recolhimentoSefip)) return false;
        if (patronalSeparado == null) {
            if (other.patronalSeparado != null) return false;
        } else if (!patronalSeparado.equals(other.patronalSeparado)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "EntidadePrevidencia{" +
                "recolhimentoSefip='" + recolhimentoSefip + '\'' +
                ", pagamentoGps='" + pagamentoGps + '\'' +
                ", patronalSeparado=" + patronalSeparado +
                '}';
    }
}
