/*
 * Supplies the exercise year "2017" to the shared TCE-MG file support and overrides no other hook.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg.mg_2017;

import br.com.zalleto.sipweb.api.tribunal.mg.mg_2017.FileTceMg2017Service;
import br.com.zalleto.sipweb.impl.tribunal.mg.FileTceMgSupport;

import javax.ejb.Stateless;

@Stateless
public class FileTceMg2017ServiceImpl extends FileTceMgSupport implements FileTceMg2017Service {

    @Override
    protected String getExercicio() {
        return "2017";
    }
}
