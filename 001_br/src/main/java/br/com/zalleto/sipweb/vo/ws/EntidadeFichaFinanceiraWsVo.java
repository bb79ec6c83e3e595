/*
 * Extends the entity XML view with a list of ReferenciaWsVo, which is nested inside a wrapper
 * element. It inherits the attributes, and the codigo-based equality, from EntidadeWsVo.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class EntidadeFichaFinanceiraWsVo extends EntidadeWsVo {

    private List<ReferenciaWsVo> referencias;

    public EntidadeFichaFinanceiraWsVo() {
    }

    /**
     * Only the code, identifier and name are filled in. The references are added later through
     * setReferencias.
     */
    public EntidadeFichaFinanceiraWsVo(String codigo, String identificador, String nome) {
        super(codigo, identificador, nome);
    }

    /**
     * The list is marshalled as a referencias element that holds one referencia child for each
     * entry.
     */
    @XmlElement(name = "referencia")
    @XmlElementWrapper(name = "referencias")
    public List<ReferenciaWsVo> getReferencias() {
        return referencias;
    }

    public void setReferencias(List<ReferenciaWsVo> referencias) {
        this.referencias = referencias;
    }

}
