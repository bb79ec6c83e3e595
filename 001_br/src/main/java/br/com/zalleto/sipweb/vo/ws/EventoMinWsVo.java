/*
 * Holds an event's code and name only. The query constant builds these objects straight from a
 * query through a constructor expression. The results are sorted by code and filtered by entity.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "evento")
@XmlType(propOrder = {"codigo", "nome"})
public class EventoMinWsVo {

    // The query names this class by its full name and calls the two-argument constructor. That
    // constructor must keep its (String, String) signature, and the query needs a value bound to
    // the :entidade parameter.
    public static final String SQL_BY_ENTIDADE
            = " SELECT new " + EventoMinWsVo.class.getName() + " (e.eventoPK.codigo, e.nome) "
            + " FROM Evento e "
            + " WHERE e.eventoPK.entidade = :entidade "
            + " ORDER BY e.eventoPK.codigo ";

    private String codigo;
    private String nome;

    public EventoMinWsVo() {
    }

    public EventoMinWsVo(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    // Both the code and the name are written as attributes of the evento element.
    @XmlAttribute
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

}
