/*
 * Writes audit entries for changes to time-card events in table PONTO_EVENTOS through the injected
 * LogService. Each entry's text is a key block from createChave, then an "[Alterado]" block with
 * old and new values when something changed, then the "[Mantido]" block from
 * createContainerMantidoDefault followed by the unchanged fields. createLog compares one stored
 * event with its edited form, while createStatusFor and createDocDigitalFor write one entry per
 * event for a bulk change. With NOT_SUPPORTED, these methods run outside any caller transaction.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoEventoPK;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoEventoLogService {

    @EJB
    private LogService sipLogService;

    /**
     * Quantity, status and digital-document id are each checked. A changed field goes to the
     * changed block and an unchanged one to the kept block, and nothing is recorded when no field
     * changed.
     */
    public void createLog(PontoEvento pontoEventoOld, PontoEventoVO pontoEventoVO, Integer idUsuarioLogado) {
        StringBuilder alterado = new StringBuilder();
        StringBuilder mantido = new StringBuilder();
        StringBuilder texto = new StringBuilder(createChave(pontoEventoOld.getPontoEventoPK()));
        texto.append("\n");

        // Quantities are compared as durations with isEqual, and the millis line shows the
        // milliseconds of the approved hours.
        if (!pontoEventoOld.getQuantidade().isEqual(pontoEventoVO.getHorasAprovadas())) {
            alterado.append("QTDE -> Velho=").append(pontoEventoOld.getQuantidade()).append(" -> Novo=").append(pontoEventoVO.getHorasAprovadas()).append("\n");
            alterado.append("QUANTIDADE_MILLIS -> Velho=").append(pontoEventoOld.getQuantidadeMillis()).append(" -> Novo=").append(pontoEventoVO.getHorasAprovadas().getMillis()).append("\n");
        } else {
            mantido.append("QTDE=").append(pontoEventoOld.getQuantidade()).append("\n");
            mantido.append("QUANTIDADE_MILLIS=").append(pontoEventoOld.getQuantidadeMillis()).append("\n");
        }

        if (!(pontoEventoOld.getStatusEnum() == pontoEventoVO.getStatus())) {
            // The new status is written as the APROVADO or REPROVADO id, chosen by isAprovado.
            alterado.append("STATUS -> Velho=").append(pontoEventoOld.getStatus()).append(" -> Novo=").append(pontoEventoVO.isAprovado() ? StatusEventosPonto.APROVADO.getId() : StatusEventosPonto.REPROVADO.getId()).append("\n");
        } else {
            mantido.append("STATUS=").append(pontoEventoOld.getStatus()).append("\n");
        }

        // Objects.equals makes two null ids count as unchanged.
        if (!Objects.equals(pontoEventoOld.getIdDocDigital(), pontoEventoVO.getCodDocumentoDigital())) {
            alterado.append("IDDOCDIGITAL -> Velho=").append(pontoEventoOld.getIdDocDigital()).append(" -> Novo=").append(pontoEventoVO.getCodDocumentoDigital()).append("\n");
        } else {
            mantido.append("IDDOCDIGITAL=").append(pontoEventoOld.getIdDocDigital()).append("\n");
        }

        if (alterado.length() > 0) {
            texto.append("[Alterado]\n");
            texto.append(alterado);
            texto.append("\n");
        }
        // The default kept block is always written, even when every field changed, so the event's
        // key fields appear in every entry.
        texto.append(createContainerMantidoDefault(pontoEventoOld));
        if (mantido.length() > 0) {
            texto.append(mantido);
        }

        if (alterado.length() > 0) {
            Siplog sipLog = Siplog.builder()
                    .hour(new Date()).date(new Date()).text(texto.toString()).userId(idUsuarioLogado)
                    .action(SiplogAction.ALTEROU).tableId(sipLogService.getTableId("PONTO_EVENTOS")).build();
            sipLogService.registerLog(sipLog);
        }

    }

    /**
     * Key block with the event's ponto and evento codes, one NAME=value line each.
     */
    public String createChave(PontoEventoPK pk) {
        StringBuilder stringBuilder = new StringBuilder("[Chave]\n");
        stringBuilder.append("CODPONTO=").append(pk.getPonto()).append("\n");
        stringBuilder.append("EVENTO=").append(pk.getEvento()).append("\n");
        return stringBuilder.toString();
    }

    /**
     * Kept block with the key codes plus the tipo, registro, entity and referencia codes.
     */
    public String createContainerMantidoDefault(PontoEvento pontoEvento) {
        StringBuilder stringBuilder = new StringBuilder("[Mantido]\n");
        stringBuilder.append("CODPONTO=").append(pontoEvento.getPontoEventoPK().getPonto()).append("\n");
        stringBuilder.append("EVENTO=").append(pontoEvento.getPontoEventoPK().getEvento()).append("\n");
        stringBuilder.append("TIPO=").append(pontoEvento.getTipo()).append("\n");
        stringBuilder.append("REGISTRO=").append(pontoEvento.getRegistro()).append("\n");
        stringBuilder.append("EMPRESA=").append(pontoEvento.getEntidadeCodigo()).append("\n");
        stringBuilder.append("REFERENCIA=").append(pontoEvento.getReferenciaCodigo()).append("\n");
        return stringBuilder.toString();
    }

    /**
     * Records every event in the list as moved from PENDENTE to the given status, whatever status
     * the event actually had, with quantity and document id in the kept block. The table id and
     * timestamp are read once, so all entries of one call share them. An empty list writes
     * nothing.
     */
    public void createStatusFor(List<PontoEvento> pontoEventoList, StatusEventosPonto status, Integer idUsuarioLogado) {

        Integer idTable = sipLogService.getTableId("PONTO_EVENTOS");
        Date currentDate = new Date();

        for (PontoEvento pontoEvento : pontoEventoList) {
            StringBuilder texto = new StringBuilder(createChave(pontoEvento.getPontoEventoPK()));
            texto.append("\n");
            texto.append("[Alterado]\n");

            texto.append("STATUS -> Velho=").append(StatusEventosPonto.PENDENTE.getId()).append(" -> Novo=").append(status.getId()).append("\n");
            texto.append("\n");

            texto.append(createContainerMantidoDefault(pontoEvento));
            texto.append("QTDE=").append(pontoEvento.getQuantidade()).append("\n");
            texto.append("QUANTIDADE_MILLIS=").append(pontoEvento.getQuantidadeMillis()).append("\n");
            texto.append("IDDOCDIGITAL=").append(pontoEvento.getIdDocDigital()).append("\n");

            Siplog sipLog = Siplog.builder()
                    .hour(currentDate).date(currentDate).text(texto.toString()).userId(idUsuarioLogado)
                    .action(SiplogAction.ALTEROU).tableId(idTable).build();

            sipLogService.registerLog(sipLog);
        }

    }

    /**
     * Writes an entry only for events whose document id differs from the new one, compared
     * null-safely, so linking the same document again logs nothing. Status and quantity go to the
     * kept block.
     */
    public void createDocDigitalFor(List<PontoEvento> pontoEventoList, Integer idDocDigital, Integer idUsuarioLogado) {

        Integer idTable = sipLogService.getTableId("PONTO_EVENTOS");
        Date currentDate = new Date();

        for (PontoEvento pontoEvento : pontoEventoList) {
            if (!Objects.equals(pontoEvento.getIdDocDigital(), idDocDigital)) {
                StringBuilder texto = new StringBuilder(createChave(pontoEvento.getPontoEventoPK()));
                texto.append("\n");
                texto.append("[Alterado]\n");

                texto.append("IDDOCDIGITAL -> Velho=").append(pontoEvento.getIdDocDigital()).append(" -> Novo=").append(idDocDigital).append("\n");
                texto.append("\n");

                texto.append(createContainerMantidoDefault(pontoEvento));
                texto.append("QTDE=").append(pontoEvento.getQuantidade()).append("\n");
                texto.append("QUANTIDADE_MILLIS=").append(pontoEvento.getQuantidadeMillis()).append("\n");
                texto.append("STATUS=").append(pontoEvento.getStatus()).append("\n");

                Siplog sipLog = Siplog.builder()
                        .hour(currentDate).date(currentDate).text(texto.toString()).userId(idUsuarioLogado)
                        .action(SiplogAction.ALTEROU).tableId(idTable).build();

                sipLogService.registerLog(sipLog);
            }

        }

    }

}
