/*
 * Gives exercise 2021 to the shared TCE-MG file support and turns on the same three switches as
 * 2020. The initial-load test is inherited from the base class.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg.mg_2021;

import br.com.zalleto.sipweb.api.tribunal.mg.mg_2021.FileTceMg2021Service;
import br.com.zalleto.sipweb.impl.tribunal.mg.FileTceMgSupport;

import javax.ejb.Stateless;

/**
 * Same columns as 2020.
 */
@Stateless
public class FileTceMg2021ServiceImpl extends FileTceMgSupport implements FileTceMg2021Service {

    @Override
    protected String getExercicio() {
        return "2021";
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
