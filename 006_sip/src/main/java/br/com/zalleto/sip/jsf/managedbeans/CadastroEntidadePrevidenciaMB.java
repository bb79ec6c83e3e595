/*
 * Supplies the entity's social-security tab with every GpsPayment and SEFIP collection option.
 * Both arrays are filled once in the constructor from the enums' values() and are only read
 * through getters after that.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.PagamentoGps;
import br.com.zalleto.sip.persistence.entity.RecolhimentoSefip;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "entidadePrevidenciaMB")
@ViewScoped
public class CadastroEntidadePrevidenciaMB implements Serializable {

  private static final long serialVersionUID = 1L;
  private PagamentoGps[] pagamentosGPS;
  private RecolhimentoSefip[] recolhimentosSefip;

  public CadastroEntidadePrevidenciaMB() {
    this.pagamentosGPS = PagamentoGps.values();
    this.recolhimentosSefip = RecolhimentoSefip.values();
  }

  public PagamentoGps[] getPagamentosGPS() {
    return pagamentosGPS;
  }

  public RecolhimentoSefip[] getRecolhimentosSefip() {
    return recolhimentosSefip;
  }
  
}
