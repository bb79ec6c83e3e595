/*
 * Exposes doctors as codigo, nome and crm for XML under the medico root element. Two queries in
 * the nested class split them on the perito flag.
 */
package br.com.zalleto.sipweb.vo.ws.afastamento;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "medico")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class MedicoWsVo {

    private Integer codigo;
    private String nome;
    private String crm;

    public Integer getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getCrm() {
        return crm;
    }

    public MedicoWsVo(Integer codigo, String nome, String crm) {
        this.codigo = codigo;
        this.nome = nome;
        this.crm = crm;
    }

    public MedicoWsVo() {
    }

    public static class MedicoWsVoSql {

        /**
         * A row whose perito is null satisfies neither <> 'S' nor = 'S' under SQL null comparison,
         * so it appears in neither list. Any value other than 'S', such as 'N', lands here.
         */
        public static final String GET_ALL_NON_PERITOS
                = " SELECT new " + MedicoWsVo.class.getName() + "(m.codigo, m.nome, m.crm) "
                + " FROM Medico m "
                + " WHERE m.perito <> 'S'"
        ;

        public static final String GET_ALL_PERITOS
                = " SELECT new " + MedicoWsVo.class.getName() + "(m.codigo, m.nome, m.crm) "
                + " FROM Medico m "
                + " WHERE m.perito = 'S'"
        ;

    }

}
