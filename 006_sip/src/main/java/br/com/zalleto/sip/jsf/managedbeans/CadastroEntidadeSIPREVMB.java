/*
 * Supplies the entity's SIPREV tab with every SiprevRegime and SiprevSituacaoPlano constant for
 * its selection lists. Both arrays come from the enums' values() in the constructor, in
 * declaration order, and are exposed only through getters.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.SiprevRegime;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPlano;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeSIPREVMB")
public class CadastroEntidadeSIPREVMB implements Serializable {

  private static final long serialVersionUID = 1L;
  private SiprevRegime[] regimes;
  private SiprevSituacaoPlano[] situacoesPlanos;
  
  public CadastroEntidadeSIPREVMB() {
    regimes = SiprevRegime.values();
    situacoesPlanos = SiprevSituacaoPlano.values();
  }

  public SiprevRegime[] getRegimes() {
    return regimes;
  }

  public SiprevSituacaoPlano[] getSituacoesPlanos() {
    return situacoesPlanos;
  }
  
}
