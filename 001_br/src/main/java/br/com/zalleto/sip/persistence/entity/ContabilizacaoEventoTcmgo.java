/*
 * Maps one row of SIPGO_EVENTO_CONT, pairing an event nature with a numeric TCMGO code and a
 * description, under the project's auditing annotation.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SIPGO_EVENTO_CONT")
@Audited
public class ContabilizacaoEventoTcmgo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    private Integer id;

    /**
     * With no EnumType given, JPA stores the ordinal, so reordering or inserting
     * NaturezaTipoEventoTcmgo constants changes what existing rows mean.
     */
    @Enumerated
    @Column(name = "NATUREZA")
    private NaturezaTipoEventoTcmgo natureza;

    /**
     * Nullable wrapper, so a row without a code reads back as null rather than 0.
     */
    @Column(name = "CODIGO_TCMGO")
    private Integer codigoTcmgo;

    @Column(name = "DESCRICAO")
    private String descricao;

    public ContabilizacaoEventoTcmgo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public NaturezaTipoEventoTcmgo getNatureza() {
        return natureza;
    }

    public void setNatureza(NaturezaTipoEventoTcmgo natureza) {
        this.natureza = natureza;
    }

    public Integer getCodigoTcmgo() {
        return codigoTcmgo;
    }

    public void setCodigoTcmgo(Integer codigoTcmgo) {
        this.codigoTcmgo = codigoTcmgo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

}
