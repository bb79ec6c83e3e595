/*
 * Maps Cid rows to codigo/nome pairs for XML under the cid root element. Field access binds the
 * private fields, so no setters are needed.
 */
package br.com.zalleto.sipweb.vo.ws.afastamento;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cid")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CidWsVo {

    private String codigo;
    private String nome;

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public CidWsVo(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public CidWsVo() {        
    }    
    
    public static class CidWsVoSql {

        /**
         * Takes no parameters and returns every Cid sorted by nome. The select list order must
         * match the two-argument constructor.
         */
        public static final String GET_ALL
                = " SELECT new " + CidWsVo.class.getName()
                + " (c.codigo, c.nome) "
                + " FROM Cid c "
                + " ORDER BY c.nome "
        ;

    }
}
