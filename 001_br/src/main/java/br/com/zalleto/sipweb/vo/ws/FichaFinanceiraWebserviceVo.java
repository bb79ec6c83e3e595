/*
 * Root ficha-financeira element holding a single EntidadeFichaFinanceiraWsVo through its getter
 * and setter pair; it stays null until setEntidade is called.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ficha-financeira")
public class FichaFinanceiraWebserviceVo {
    private EntidadeFichaFinanceiraWsVo entidade;

    public FichaFinanceiraWebserviceVo() {
    }    

    public EntidadeFichaFinanceiraWsVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeFichaFinanceiraWsVo entidade) {
        this.entidade = entidade;
    }

    
}
