/*
 * Applies a collective time-punch entry to many workers. For each worker and each selected date it
 * loads that day's Ponto and fills empty punch fields with times from the day schedule. For each
 * field it fills, it records an INCLUSAO PontoMotivo. The worker's changed pontos and motives are
 * then saved together through the calculator and the collective-entry service. The results come
 * back as LancamentoMsgsVo entries: OK for each filled field, and ERRO for a day flagged for
 * payroll incorporation or for a worker whose processing threw.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoMotivoOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoMsgsVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro;
import br.com.zalleto.sip.persistence.vo.cartaoponto.ParametrosLancColetivoPontoVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.joda.time.LocalTime;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class LancamentoColetivoPontoService {

  @EJB
  private CalculatorService calculatorService;

  @EJB
  private LancamentoColetivoService lancamentoColetivoService;

  public List<LancamentoMsgsVo> lancamentoColetivo(final ParametrosLancColetivoPontoVO parametros, final List<OperacaoColetivaFiltro> trabalhadores) throws BusinessException {

    List<LancamentoMsgsVo> mensagens = new ArrayList<>();
    LancamentoMsgsVo.Tipo ok = LancamentoMsgsVo.Tipo.OK;
    // When anything fails for one worker, that worker's OK messages are dropped and a single ERRO
    // with the exception text and no date is added. The loop then goes on to the next worker.
    for (OperacaoColetivaFiltro trabalhador : trabalhadores) {

      try {
        List<Ponto> pontosTrabalhador = new ArrayList<>();
        List<LancamentoMsgsVo> mensagensOk = new ArrayList<>();

        for (Date data : parametros.getDatas()) {
          Ponto ponto = calculatorService.getPontoByData(parametros.getCodigoEntidade(),
                  parametros.getReferenciaSelecionada().getCodigo(), trabalhador.getRegistro(), data);

          // Only days whose PontoMes is not marked for payroll incorporation are changed. Any
          // other day gets an ERRO message and is left as it was.
          if (ponto.getPontoMes().getIncorporarCalculoFolha() == Boolean.FALSE) {
            mapearPontoMotivo(parametros, trabalhador, data, ponto, pontosTrabalhador, mensagensOk, ok);
            // Reorders the entries and exits after new punches may have been written into the
            // Ponto.
            ponto.ordernarEntradasSaidas();
          } else {
            mensagens.add(makeMsgLancamento(parametros, trabalhador, LancamentoMsgsVo.Tipo.ERRO,
                    "Ponto marcado para incorporação no cálculo da folha.", data));
          }
        }
        // A worker with no field filled skips the save entirely.
        if (!pontosTrabalhador.isEmpty()) {
          salvarPontosELancamentos(pontosTrabalhador);
        }
        mensagens.addAll(mensagensOk);
      } catch (Exception ex) {
        mensagens.add(makeMsgLancamento(parametros, trabalhador, LancamentoMsgsVo.Tipo.ERRO, ex.getMessage(), null));
      }
    }
    return mensagens;
  }

  private void salvarPontosELancamentos(List<Ponto> pontosTrabalhador) throws BusinessException {
    // The calculator persists the pontos and returns the motives, and the collective entry is
    // stored only when that list has items.
    List<PontoMotivo> pontoMotivoList = calculatorService.updatePontosAndPontoMotivo(pontosTrabalhador);

    if (!pontoMotivoList.isEmpty()) {
      lancamentoColetivoService.salvarLancamentoColetivoPonto(pontoMotivoList);
    }
  }

  /**
   * For each configured movement, takes the scheduled time from the ponto's JornadaDia and writes
   * it only into a field that is still empty, so existing punches stay. For example, a schedule
   * time of 08:00 on an empty field sets "08:00", adds one motive and adds one OK message. The
   * ponto is added once per filled field, so the list can hold the same ponto several times.
   */
  private void mapearPontoMotivo(ParametrosLancColetivoPontoVO parametros, OperacaoColetivaFiltro trabalhador, Date data, Ponto ponto, List<Ponto> pontosTrabalhador, List<LancamentoMsgsVo> mensagens, LancamentoMsgsVo.Tipo ok) {
    for (PontoMovimento pontoMovimento : parametros.getPontoMovimentos()) {
      if (pontoMovimento != null) {
        LocalTime localTime = JornadaDiaMovimento.of(pontoMovimento).get(ponto.getJornadaDia());
        if (localTime != null && pontoMovimento.get(ponto) == null) {
          String hrBatida = localTime.toString("HH:mm");
          pontoMovimento.set(ponto, hrBatida);

          PontoMotivo pontoMotivo = makePontoMotivo(hrBatida, ponto, pontoMovimento, parametros.getMotivo());
          ponto.getMotivos().add(pontoMotivo);

          pontosTrabalhador.add(ponto);
          mensagens.add(makeMsgLancamento(parametros, trabalhador, ok, ok.toString(), data));
        }
      }
    }
  }

  /**
   * Copies the entity, worker, ponto code and date from the ponto, and stores the new punch time
   * as text.
   */
  private PontoMotivo makePontoMotivo(String hrNew, Ponto ponto, PontoMovimento movimento, String motivo) {
    PontoMotivo pontoMotivo = new PontoMotivo();
    pontoMotivo.setMotivo(motivo);
    pontoMotivo.setPontoCodigo(ponto.getCodigo());
    pontoMotivo.setEntidadeCodigo(ponto.getEntidadeCodigo());
    pontoMotivo.setRegistro(ponto.getRegistro());
    pontoMotivo.setCampo(movimento);
    pontoMotivo.setData(ponto.getData());
    pontoMotivo.setOcorrencia(PontoMotivoOcorrencia.INCLUSAO);
    pontoMotivo.setHoraBatida(hrNew);

    return pontoMotivo;
  }

  private LancamentoMsgsVo makeMsgLancamento(ParametrosLancColetivoPontoVO parametros, OperacaoColetivaFiltro trabalhadorFiltrado, LancamentoMsgsVo.Tipo tipo, String msg, Date data) {
    LancamentoMsgsVo lancamentoOcorrenciaVo = new LancamentoMsgsVo();

    lancamentoOcorrenciaVo.setOcorrencia(parametros.getMotivo());
    lancamentoOcorrenciaVo.setTipo(tipo);
    lancamentoOcorrenciaVo.setData(data);
    // The worker label joins registro and nome with " - ".
    lancamentoOcorrenciaVo.setTrabalhador(trabalhadorFiltrado.getRegistro() + " - " + trabalhadorFiltrado.getNome());
    lancamentoOcorrenciaVo.setMensagem(msg);

    return lancamentoOcorrenciaVo;
  }
}
