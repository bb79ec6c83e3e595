/*
 * Lists the causes linked to the AFASTADO worker situation as codigo/nome pairs for XML under the
 * causa root element. The pairs are built by the JPQL constructor expression in the nested class.
 */
package br.com.zalleto.sipweb.vo.ws.afastamento;

import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "causa")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CausaWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String codigo;
    private String nome;

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public CausaWsVo(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public CausaWsVo() {
    }

    public static class CausaWsVoSql {

        /**
         * The AFASTADO code is read once, when the class initializes, and placed between quotes as
         * a literal, so the query takes no parameters. Results come sorted by cause name.
         */
        public static final String GET_FOR_AFASTAMENTO
                = " SELECT new " + CausaWsVo.class.getName()
                + " (c.codigo, c.nome) "
                + " FROM CausaSituacao cs "
                + " INNER JOIN cs.causa c "
                + " WHERE cs.id.situacao = '" + TrabalhadorSituacao.AFASTADO.getCodigo() + "' "
                + " ORDER BY c.nome "
        ;
    }

}
