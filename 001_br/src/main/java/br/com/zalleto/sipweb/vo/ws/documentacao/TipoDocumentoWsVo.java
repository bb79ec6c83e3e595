/*
 * Turns each TipoDocumentoLegal row into a tipodocumento element carrying codigo and nome as
 * attributes. The rows come from the nested GET_ALL query, sorted by name.
 */
package br.com.zalleto.sipweb.vo.ws.documentacao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tipodocumento")
public class TipoDocumentoWsVo {

    private Integer codigo;
    private String nome;

    public TipoDocumentoWsVo() {
    }

    /**
     * With no accessor type set, binding follows the public getters, so these XmlAttribute
     * annotations, not the private fields, define the output.
     */
    @XmlAttribute
    public Integer getCodigo() {
        return codigo;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    public TipoDocumentoWsVo(Integer codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public static class TipoDocumentoWsVoSql {

        public static final String GET_ALL
                = " SELECT new " + TipoDocumentoWsVo.class.getName()
                + " (t.codigo, t.nome) "
                + " FROM TipoDocumentoLegal t "
                + " ORDER BY t.nome "
        ;

    }
}
