/*
 * Wraps the ClassificacaoEventoWsVo type nested in EventoWsVo so that JAXB can marshal a list of
 * them under a root element named classificacoes.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "classificacoes")
public class ClassificacoesEventoWsVo {

    private List<EventoWsVo.ClassificacaoEventoWsVo> classificacoes;

    public ClassificacoesEventoWsVo() {
    }

    public ClassificacoesEventoWsVo(List<EventoWsVo.ClassificacaoEventoWsVo> classificacoes) {
        this.classificacoes = classificacoes;
    }

    /**
     * Each classification in the list is written as a separate classificacao child element of the
     * root.
     */
    @XmlElement(name = "classificacao")
    public List<EventoWsVo.ClassificacaoEventoWsVo> getClassificacoes() {
        return classificacoes;
    }

    /**
     * This wrapper has a setter, so the list can be replaced after construction.
     */
    public void setClassificacoes(List<EventoWsVo.ClassificacaoEventoWsVo> classificacoes) {
        this.classificacoes = classificacoes;
    }

}
