/*
 * Holds the menu option picked on the page. showProximo is true only when that option is neither
 * null nor blank, so whitespace alone does not count.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.StringUtils;

@ManagedBean
@ViewScoped
public class CadastroEventoFixoColetivoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String opcaoMenu;

    public String getOpcaoMenu() {
        return opcaoMenu;
    }

    public void setOpcaoMenu(String opcaoMenu) {
        this.opcaoMenu = opcaoMenu;
    }

    public boolean showProximo() {
        return StringUtils.isNotBlank(this.opcaoMenu);
    }
}
