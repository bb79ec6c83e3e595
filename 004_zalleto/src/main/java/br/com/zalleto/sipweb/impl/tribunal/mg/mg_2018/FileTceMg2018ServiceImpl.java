/*
 * Sets up the shared TCE-MG file support for exercise 2018: it gives the year string, an
 * initial-load test that also accepts a 2018-only flag, and a switch that turns the TCE
 * registration on.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg.mg_2018;

import br.com.zalleto.sip.persistence.vo.TceMgParameters;
import br.com.zalleto.sipweb.api.tribunal.mg.mg_2018.FileTceMg2018Service;
import br.com.zalleto.sipweb.impl.tribunal.mg.FileTceMgSupport;

import javax.ejb.Stateless;

/**
 * The initial load also happens in January 2018; workers are identified by their TCE registration.
 */
@Stateless
public class FileTceMg2018ServiceImpl extends FileTceMgSupport implements FileTceMg2018Service {

    @Override
    protected String getExercicio() {
        return "2018";
    }

    @Override
    protected boolean isCargaInicial(TceMgParameters parameters) {
        // Either flag is enough, so a general initial load still counts in 2018.
        return parameters.isCargaInicial() || parameters.isCargaInicial2018();
    }

    @Override
    protected boolean isInformaRegistroTce() {
        return true;
    }
}
