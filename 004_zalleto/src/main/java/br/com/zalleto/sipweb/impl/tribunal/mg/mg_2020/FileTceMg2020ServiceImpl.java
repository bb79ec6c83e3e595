/*
 * Sets up the shared TCE-MG file support for exercise 2020 by turning on three switches: TCE
 * registration, classroom information and eSocial nature. The initial-load test is inherited from
 * the base class.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg.mg_2020;

import br.com.zalleto.sipweb.api.tribunal.mg.mg_2020.FileTceMg2020Service;
import br.com.zalleto.sipweb.impl.tribunal.mg.FileTceMgSupport;

import javax.ejb.Stateless;

/**
 * The FLPGO items also carry the eSocial nature of the payroll item.
 */
@Stateless
public class FileTceMg2020ServiceImpl extends FileTceMgSupport implements FileTceMg2020Service {

    @Override
    protected String getExercicio() {
        return "2020";
    }

    @Override
    protected boolean isInformaRegistroTce() {
        return true;
    }

    @Override
    protected boolean isInformaSalaAula() {
        return true;
    }

    @Override
    protected boolean isInformaNaturezaEsocial() {
        return true;
    }
}
