/*
 * Holds every ClassificacaoTceMt constant in one array for JSF views to read, filled in the
 * constructor and kept per view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.ClassificacaoTceMt;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoTceMtMB")
public class CadastroEventoTceMtMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private ClassificacaoTceMt[] classificacaoTceMt;

    public CadastroEventoTceMtMB() {
        // values() returns a new array each time, so this copy belongs to this bean.
        classificacaoTceMt = ClassificacaoTceMt.values();
    }

    public ClassificacaoTceMt[] getClassificacaoTceMt() {
        return classificacaoTceMt;
    }

    public void setClassificacaoTceMt(ClassificacaoTceMt[] classificacaoTceMt) {
        this.classificacaoTceMt = classificacaoTceMt;
    }
}
