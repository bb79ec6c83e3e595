/*
 * Holds a list of CategoriaFuncionalWsVo so that JAXB can marshal it as one root element named
 * categorias-funcionais.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "categorias-funcionais")
public class CategoriasFuncionaisWsVo {

    private List<CategoriaFuncionalWsVo> items;

    public CategoriasFuncionaisWsVo() {
    }

    public CategoriasFuncionaisWsVo(List<CategoriaFuncionalWsVo> items) {
        this.items = items;
    }

    /**
     * The Java property is called items, but each entry appears in XML as a repeated
     * categoria-funcional element.
     */
    @XmlElement(name = "categoria-funcional")
    public List<CategoriaFuncionalWsVo> getItems() {
        return items;
    }
}
