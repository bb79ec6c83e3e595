/*
 * Audited JPA entity for the SIPGO_EVENTO_TIPO table: a manually keyed event type with a nature, a
 * TCMGO code and a description, exposed only through getters and setters.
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
@Table(name = "SIPGO_EVENTO_TIPO")
@Audited
public class TipoEventoTcmgo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generation annotation is present, so callers assign the id before persisting.
     */
    @Id
    @Column(name = "ID")
    private Integer id;

    @Enumerated
    @Column(name = "NATUREZA")
    private NaturezaTipoEventoTcmgo natureza;

    @Column(name = "CODIGO_TCMGO")
    private Integer codigoTcmgo;

    @Column(name = "DESCRICAO")
    private String descricao;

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
