/*
 * Empty view-scoped JSF bean with no state or actions beyond its serialization id.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroArquivoPonto implements Serializable {

	private static final long serialVersionUID = 7031154620740758011L;
}
