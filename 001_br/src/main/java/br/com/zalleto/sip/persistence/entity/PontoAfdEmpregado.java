/*
 * Maps one employee record under a header. Its key is the header id plus nsr, declared through
 * PontoAfdEmpregadoPK, and both parts must be set before persisting.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@Entity
@EqualsAndHashCode(of = { "cabecalhoId", "nsr"})
@Table(name = "PONTO_AFD_EMPREGADO")
@IdClass(PontoAfdEmpregadoPK.class)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString(exclude = { "cabecalho" })
public class PontoAfdEmpregado implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @NotNull
    @Column(name = "CABECALHO")
    private Integer cabecalhoId;
    // A primitive, so an unset value is 0 rather than null. Two records of one header that both
    // leave it unset share one key.
    @Id
    @NotNull
    @Column(name = "NSR")
    private int nsr;
    @Column(name = "DATA_HORA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHora;
    @Size(max = 1)
    @Column(name = "TIPO_OPERACAO")
    private String tipoOperacao;
    @Size(max = 11)
    @Column(name = "PIS")
    private String pis;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    // Shares the CABECALHO column with cabecalhoId but never writes it. The Lombok setter used by
    // addEmpregado does not copy the header's id into cabecalhoId, so the caller must set that
    // field.
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "CABECALHO", referencedColumnName = "ID_PONTO_AFD_CABECALHO", insertable = false, updatable = false)
    private PontoAfdCabecalho cabecalho;

}
