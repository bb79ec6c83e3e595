/*
 * Declares a stateless local bean that has no methods or state.
 */
package br.com.zalleto.sip.business.impl;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class LeituraDeCartaoDePonto {
}
