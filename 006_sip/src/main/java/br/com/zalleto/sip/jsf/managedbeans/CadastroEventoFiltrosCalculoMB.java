/*
 * Supplies the fixed list of calculation-filter options to a view. The options come in the order
 * listed here, with SEM_FILTRO last.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.FiltroEventoOpcao;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "eventoFiltrosCalculoMB")
@ViewScoped
public class CadastroEventoFiltrosCalculoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public FiltroEventoOpcao[] getAll() {
        // A new array is built on each call, so a caller that changes its contents does not affect
        // what later calls return.
        FiltroEventoOpcao[] all = new FiltroEventoOpcao[]{
            FiltroEventoOpcao.MES_NASCIMENTO,
            FiltroEventoOpcao.MES_ANTERIOR_AO_NASCIMENTO,
            FiltroEventoOpcao.MES_ADMISSAO,
            FiltroEventoOpcao.MES_TEMPO_SERVICO,
            FiltroEventoOpcao.MES_ADMISSAO_CARGO,
            FiltroEventoOpcao.MESES_ESPECIFICOS,
            FiltroEventoOpcao.BASE_NO_INTERVALO,
            FiltroEventoOpcao.SEM_FILTRO};
        return all;
    }
}
