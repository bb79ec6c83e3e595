/*
 * Maps a row of PONTO_AFD_EMPRESA to a JPA entity whose key is the pair of header id and NSR,
 * declared through PontoAfdEntidadePK, so the field names and types there must match these. Lombok
 * supplies accessors, constructors and a builder; equality and hash code use only the key pair.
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

@Entity
@Table(name = "PONTO_AFD_EMPRESA")
@IdClass(PontoAfdEntidadePK.class)
@AllArgsConstructor
@Builder
@Getter
@Setter
@EqualsAndHashCode(of = {"cabecalhoId", "nsr"})
@ToString(exclude = "cabecalho")
@NoArgsConstructor
public class PontoAfdEntidade implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @NotNull
    @Column(name = "CABECALHO")
    private int cabecalhoId;

    @Id
    @NotNull
    @Column(name = "NSR")
    private Integer nsr;

    @Column(name = "DATA_HORA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHora;

    @Column(name = "TIPOID")
    private Short identificadorTipo;

    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    @Size(max = 150)
    @Column(name = "NOME")
    private String nome;

    @Size(max = 100)
    @Column(name = "LOCAL")
    private String local;

    // Shares the CABECALHO column with cabecalhoId but can neither insert nor update it, so the
    // key field alone decides what is written. The lazy link serves navigation only, and toString
    // leaves it out so printing does not load it.
    @JoinColumn(name = "CABECALHO", referencedColumnName = "ID_PONTO_AFD_CABECALHO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PontoAfdCabecalho cabecalho;
}
