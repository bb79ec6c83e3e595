/*
 * Stores a text description of up to 512 characters for one punch, keyed by that punch's header id
 * and NSR through the shared id class. The batida field is the inverse side, so the punch's join
 * columns control the link, and PontoAfdBatidas.setOcorrencia fills in both the key and the back
 * reference.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * toString leaves out batida because the punch's own toString prints ocorrencia, and printing each
 * from the other would never end.
 */
@Entity
@Table(name = "PONTO_AFD_BATIDAS_OCORRENCIA")
@IdClass(PontoAfdBatidasPK.class)
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString(exclude = {"cabecalhoId", "nsr", "batida"})
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class PontoAfdBatidasOcorrencia implements Serializable{

    private static final long serialVersionUID = 1L;

    @Id
    @NotNull
    @Column(name = "CABECALHO")
    @EqualsAndHashCode.Include
    private Integer cabecalhoId;

    @Id
    @NotNull
    @Column(name = "NSR")
    @EqualsAndHashCode.Include
    private Integer nsr;

    @Size(max = 512)
    @Column
    private String descricao;

    @OneToOne(mappedBy = "ocorrencia")
    private PontoAfdBatidas batida;

    public PontoAfdBatidasOcorrencia(Integer cabecalhoId, Integer nsr, String descricao) {
        this.cabecalhoId = cabecalhoId;
        this.nsr = nsr;
        this.descricao = descricao;
    }

}
