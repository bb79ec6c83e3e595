/*
 * Wraps reprimand records under a repreensoes root and writes each one as a repreensao element;
 * that name overrides the item class's own trabalhador root name. The list is set only through the
 * constructor.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "repreensoes")
public class RepreensoesWebserviceVo {

    private List<RepreensaoWebserviceMiniVo> repreensoes;

    public RepreensoesWebserviceVo() {
    }

    public RepreensoesWebserviceVo(List<RepreensaoWebserviceMiniVo> repreensoes) {
        this.repreensoes = repreensoes;
    }
    
    @XmlElement(name = "repreensao")
    public List<RepreensaoWebserviceMiniVo> getRepreensoes() {
        return repreensoes;
    }
}
