/*
 * Records an audit entry when the monthly time-card incorporation flag changes. It builds a text
 * block with the old and new values, the entity, the record and the reference, then hands a Siplog
 * to the injected LogService. The bean is NOT_SUPPORTED, so the container suspends any caller
 * transaction while the entry is registered.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoMesLogService {

    @EJB
    private LogService sipLogService;

    public void createLog(boolean disponibilizar, String entidade, String registro, Integer idUsuarioLogado, int referencia) {
        StringBuilder alterado = new StringBuilder();
        StringBuilder texto = new StringBuilder("");

        texto.append("\n");

        // The old value is taken as the negation of the new one, so a call with
        // disponibilizar=true logs Velho=false -> Novo=true whatever the stored value was.
        alterado.append("INCORPORAR_CALCULO_FOLHA")
                .append(" -> Velho=").append(!disponibilizar)
                .append(" -> Novo=").append(disponibilizar).append(" (Entidade: ").append(entidade).append(" | ")
                .append(" Registro: ").append(registro).append(" | ")
                .append(" Referência: ").append(referencia)
                .append(")").append("\n");

        texto.append("[Alterado]\n");
        texto.append(alterado);
        texto.append("\n");

        // Hour and date each get a separate Date holding the current time, and the table id is
        // looked up by the name PONTO_MES on every call.
        Siplog sipLog = Siplog.builder()
                .hour(new Date())
                .date(new Date())
                .text(texto.toString())
                .userId(idUsuarioLogado)
                .action(SiplogAction.ALTEROU)
                .tableId(sipLogService.getTableId("PONTO_MES"))
                .build();

        sipLogService.registerLog(sipLog);
    }
}
