/*
 * Embeddable JPA value that holds a worker's time-clock settings, so its columns live in the table
 * of whichever entity embeds it. Bean Validation checks the @Size limits before persisting. The
 * type is stored as a raw character and exposed as TipoPonto through a pair of converting
 * accessors. Two flags are mapped through the custom Hibernate type BooleanTypeSip, which decides
 * how they are written to the column.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class TrabalhadorPonto implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(max = 15)
    @Column(name = "PTONUMCARTAO")
    private String numeroCartao;

    @Size(max = 2)
    @Column(name = "PTONUMCHAPEIRA")
    private String numeroChapeira;

    /**
     * Only the enum's id character is kept here; callers see TipoPonto only through getTipo and
     * setTipo.
     */
    @Column(name = "TIPOPONTO")
    private Character tipo;

    @Size(max = 5)
    @Column(name = "LIMITE_HORA_EXTRA")
    private String limiteHoraExtra;

    @Column(name="DT_IMPLATACAO_CARTAO")
    @Temporal(TemporalType.DATE)
    private Date dataImplantacaoCartao;

    /**
     * BooleanTypeSip, not the JPA default, decides the column representation of this flag and of
     * pontoWebAutorizado below.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name="PONTO_VALETRANSPORTE")
    private Boolean valeTransporte;

    @Type(type = "BooleanTypeSip")
    @Column(name="PONTO_WEB_AUTORIZADO")
    private Boolean pontoWebAutorizado;

    public String getNumeroCartao() {
        return numeroCartao;
    }

    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

    public String getNumeroChapeira() {
        return numeroChapeira;
    }

    public void setNumeroChapeira(String numeroChapeira) {
        this.numeroChapeira = numeroChapeira;
    }

    /**
     * Builds the enum from the stored character with TipoPonto.getEntity, so what a null or
     * unknown character yields depends on that method.
     */
    public TipoPonto getTipo() {
        return TipoPonto.getEntity(tipo);
    }

    /**
     * A null clears the column; otherwise the enum's id character is stored, so getTipo can
     * rebuild the same constant through getEntity.
     */
    public void setTipo(TipoPonto tipo) {
        if(tipo == null){
            this.tipo = null;
        } else {
            this.tipo = tipo.getId();
        }
    }

    public String getLimiteHoraExtra() {
        return limiteHoraExtra;
    }

    public void setLimiteHoraExtra(String limiteHoraExtra) {
        this.limiteHoraExtra = limiteHoraExtra;
    }

    public Date getDataImplantacaoCartao() {
        return dataImplantacaoCartao;
    }

    public void setDataImplantacaoCartao(Date dataImplantacaoCartao) {
        this.dataImplantacaoCartao = dataImplantacaoCartao;
    }

    public Boolean getValeTransporte() {
        return valeTransporte;
    }

    public void setValeTransporte(Boolean valeTransporte) {
        this.valeTransporte = valeTransporte;
    }

    public Boolean getPontoWebAutorizado() {
        return pontoWebAutorizado;
    }

    public void setPontoWebAutorizado(Boolean pontoWebAutorizado) {
        this.pontoWebAutorizado = pontoWebAutorizado;
    }

    /**
     * Prints the raw tipo character rather than the TipoPonto constant.
     */
    @Override
    public String toString() {
        return "TrabalhadorPonto{" +
                "numeroCartao='" + numeroCartao + '\'' +
                ", numeroChapeira='" + numeroChapeira + '\'' +
                ", tipo=" + tipo +
                ", limiteHoraExtra='" + limiteHoraExtra + '\'' +
                ", dataImplantacaoCartao=" + dataImplantacaoCartao +
                ", valeTransporte=" + valeTransporte +
                ", pontoWebAutorizado=" + pontoWebAutorizado +
                '}';
    }
}
