package br.com.zalleto.sipweb.impl.tribunal.mg.mg_2019;

import br.com.zalleto.sip.persistence.vo.TceMgParameters;
import br.com.zalleto.sipweb.api.tribunal.mg.mg_2019.FileTceMg2019Service;
import br.com.zalleto.sipweb.impl.tribunal.mg.FileTceMgSupport;

import javax.ejb.Stateless;

/**
 * The initial load also happens in January 2019; VIAP also tells whether the worker teaches in a
 * classroom.
 */
@Stateless
public class FileTceMg2019ServiceImpl extends FileTceMgSupport implements FileTceMg2019Service {

    @Override
    protected String getExercicio() {
        return "2019";
    }

    @Override
    protected boolean isCargaInicial(TceMgParameters parameters) {
        return parameters.isCargaInicial() || parameters.isCargaInicial2019();
    }

    @Override
    protected boolean isInformaRegistroTce() {
        return true;
    }

    @Override
    protected boolean isInformaSalaAula() {
        return true;
    }
}
