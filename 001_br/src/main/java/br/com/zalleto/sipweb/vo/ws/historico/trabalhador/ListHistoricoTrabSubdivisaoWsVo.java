/*
 * Wraps a list of HistoricoTrabSubdivisaoWsVo entries under a historico root element, each entry
 * marshalled as a child item element.
 */
package br.com.zalleto.sipweb.vo.ws.historico.trabalhador;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "historico")
public class ListHistoricoTrabSubdivisaoWsVo {

    private List<HistoricoTrabSubdivisaoWsVo> historico;

    public ListHistoricoTrabSubdivisaoWsVo() {
    }

    /**
     * Stores the given list reference itself; there is no setter, so this constructor is the only
     * shown way to supply it.
     */
    public ListHistoricoTrabSubdivisaoWsVo(List<HistoricoTrabSubdivisaoWsVo> historico) {
        this.historico = historico;
    }

    @XmlElement(name = "item")
    public List<HistoricoTrabSubdivisaoWsVo> getHistorico() {
        return historico;
    }
}
