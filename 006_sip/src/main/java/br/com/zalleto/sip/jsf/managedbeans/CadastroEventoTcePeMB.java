/*
 * Holds every ClassificacaoTcePe constant in one array for JSF views to read, filled in the
 * constructor and kept per view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.ClassificacaoTcePe;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoTcePeMB")
public class CadastroEventoTcePeMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private ClassificacaoTcePe[] classificaoTcePe;

    public CadastroEventoTcePeMB() {
        // values() returns a new array each time, so this copy belongs to this bean.
        classificaoTcePe = ClassificacaoTcePe.values();
    }

    public ClassificacaoTcePe[] getClassificaoTcePe() {
        return classificaoTcePe;
    }

    public void setClassificaoTcePe(ClassificacaoTcePe[] classificaoTcePe) {
        this.classificaoTcePe = classificaoTcePe;
    }
}
