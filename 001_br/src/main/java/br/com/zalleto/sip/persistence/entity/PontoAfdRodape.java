/*
 * Maps a row of PONTO_AFD_RODAPE to a JPA entity whose only key is the header id, so each header
 * has at most one such row, linked one-to-one. It holds four counts read from columns QTD_REG_2
 * through QTD_REG_5.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "PONTO_AFD_RODAPE")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(of = {"cabecalhoId"})
@ToString(exclude = "cabecalho")
@Builder
public class PontoAfdRodape implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @NotNull
    @Column(name = "CABECALHO")
    private Integer cabecalhoId;

    @Column(name = "QTD_REG_2")
    private Integer quantidadeEntidade;

    @Column(name = "QTD_REG_3")
    private Integer quantidadeBatidas;

    @Column(name = "QTD_REG_4")
    private Integer quantidadeRelogio;

    @Column(name = "QTD_REG_5")
    private Integer quantidadeEmpregado;

    // Maps the same CABECALHO column as the key but can neither insert nor update it, so
    // cabecalhoId must be set before persisting; the lazy header is left out of toString.
    @JoinColumn(name = "CABECALHO", referencedColumnName = "ID_PONTO_AFD_CABECALHO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private PontoAfdCabecalho cabecalho;
}
