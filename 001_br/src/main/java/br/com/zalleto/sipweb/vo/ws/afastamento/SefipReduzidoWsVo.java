/*
 * Represents a codigo/nome pair from CodigoAfastamento as an afastamento element, with both values
 * written as XML attributes. This is the same element name that SefipReduzidoListWsVo uses for its
 * items.
 */
package br.com.zalleto.sipweb.vo.ws.afastamento;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "afastamento")
@XmlType(propOrder = {"codigo", "nome"})
@XmlAccessorType(value = XmlAccessType.FIELD)
public class SefipReduzidoWsVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
  
    // Unlike the sibling classes, the query sits on the class itself. :entidade selects one
    // entity's codes, sorted by the codigo part of the composite key, and the select list order
    // must match the two-argument constructor.
    public static final String SQL_GET_ALL_BY_ENTIDADE
            = " SELECT new " + SefipReduzidoWsVo.class.getName()
            + " (a.sefipReduzidoPK.codigo, a.nome) "
            + " FROM CodigoAfastamento a "
            + " WHERE a.sefipReduzidoPK.entidade = :entidade "
            + " ORDER BY a.sefipReduzidoPK.codigo "
    ;    

    @XmlAttribute
    private Integer codigo;
 
    @XmlAttribute
    private String nome;

    public Integer getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public SefipReduzidoWsVo(Integer codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public SefipReduzidoWsVo() {        
    }    
    
}
