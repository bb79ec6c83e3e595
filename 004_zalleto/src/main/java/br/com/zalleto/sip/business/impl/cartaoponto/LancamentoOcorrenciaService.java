/*
 * Posts occurrence records (PontoTipoOcorrencia) onto existing time-card entries (Ponto): for one
 * worker, for many workers over several days, or by copying one saved occurrence to coworkers who
 * share a cargo, divisão, jornada, local de trabalho, subdivisão or unidade. The launch paths all
 * go through validarAndSalvarOcorrencia. It looks up the worker's Ponto for the date and
 * referência, refuses the occurrence if that type is already on the Ponto, then saves it through
 * PontoOcorrenciaService. In the batch launch paths, each failed day becomes an ERRO message
 * instead of stopping the run, and the occurrences that were saved are reported to
 * LancamentoColetivoService as one collective launch. Replication instead gathers failures per
 * worker and throws them together at the end.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaException;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.geral.TipoReplicacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoMsgsVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro;
import br.com.zalleto.sip.persistence.vo.cartaoponto.ParametrosLancamentoOcorrenciaVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoTipoOcorrenciaVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * With NOT_SUPPORTED, the container runs this bean's methods without a transaction, so it opens no
 * transaction around a batch; each save goes separately through PontoOcorrenciaService.salvar.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class LancamentoOcorrenciaService {

    /**
     * Used only for direct lookups by key and for the replication JPQL queries below.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private TrabalhadorService trabalhadorService;
    @EJB
    private PontoServiceImpl pontoService;
    @EJB
    private PontoOcorrenciaService pontoOcorrenciaService;
    @EJB
    private LancamentoColetivoService lancamentoColetivoService;

    /**
     * Entry point of the occurrence launch screen. INDIVIDUAL goes to lancarOcorrenciasIndividual;
     * COLETIVO posts the occurrence on every day of the period for each active worker of the
     * selected local de trabalho and divisão, with one message per pair as in the collective
     * launch, and records the saved occurrences as one collective launch.
     */
    public List<LancamentoMsgsVo> lancar(ParametrosLancamentoOcorrenciaVO parametros) throws BusinessException {
        // Any other TipoCadastro value takes the collective path below.
        if (parametros.getTipoCadastro() == ParametrosLancamentoOcorrenciaVO.TipoCadastro.INDIVIDUAL) {
            return lancarOcorrenciasIndividual(parametros);
        }
        // Checks the period before any worker is loaded: 01/03 to 01/03 gives one day, and 05/03
        // to 01/03 is rejected.
        if (!isDataValida(parametros)) {
            throw new BusinessException("O periodo informado é inválido.");
        }
        List<Trabalhador> trabalhadores = buscarTrabalhadoresAtivos(parametros);
        if (trabalhadores.isEmpty()) {
            throw new BusinessException("Nenhum trabalhador que utiliza o ponto foi encontrado para os parâmetros informados.");
        }
        List<LancamentoMsgsVo> mensagens = new ArrayList<>();
        List<PontoTipoOcorrencia> tipoOcorrenciaList = new ArrayList<>();
        // The loop runs by worker, then by day, so messages come out grouped by worker, and a
        // failing day adds only an ERRO message.
        for (Trabalhador trabalhador : trabalhadores) {
            for (Date data : SIPDateUtil.getDatesBetween(parametros.getDataInicial(), parametros.getDataFinal())) {
                LancamentoMsgsVo msgVo = salvarOcorrencia(parametros, data, trabalhador);
                mensagens.add(msgVo);
                // Only OK results carry an occurrence and ERRO results carry null, so this list
                // holds just what was saved.
                if (msgVo.getTipoOcorrencia() != null) {
                    tipoOcorrenciaList.add(msgVo.getTipoOcorrencia());
                }
            }
        }
        // The collective record is written only if at least one save succeeded; if every day
        // failed, only the messages are returned.
        if (!tipoOcorrenciaList.isEmpty()) {
            lancamentoColetivoService.salvarLancamentoColetivoOcorrenc(tipoOcorrenciaList);
        }
        return mensagens;
    }

    /**
     * Works like the COLETIVO branch of lancar, but the workers come from an already filtered list
     * and the days from the explicit parametros.getDatas() list, so no period check runs here. A
     * null or empty worker list throws BusinessException before anything is saved.
     */
    public List<LancamentoMsgsVo> lancarOcorrenciaColetiva(ParametrosLancamentoOcorrenciaVO parametros, List<OperacaoColetivaFiltro> trabalhadores) throws BusinessException {
        List<PontoTipoOcorrencia> tipoOcorrenciaList = new ArrayList<>();
        if (trabalhadores == null || trabalhadores.isEmpty()) {
            throw new BusinessException("Nenhum trabalhador que utiliza o ponto foi encontrado para os parâmetros informados.");
        } else {
            List<LancamentoMsgsVo> mensagens = new ArrayList<>();
            for (OperacaoColetivaFiltro trabalhadorFiltrado : trabalhadores) {
                for (Date data : parametros.getDatas()) {
                    // Builds a Trabalhador that is never loaded from the database, with only the
                    // name and the PK set (entidade from parametros, registro from the row). The
                    // lookup and the messages in this class read only these two fields from it.
                    Trabalhador trabalhador = new Trabalhador();
                    trabalhador.setNome(trabalhadorFiltrado.getNome());
                    trabalhador.setTrabalhadorPK(new TrabalhadorPK(parametros.getCodigoEntidade(), trabalhadorFiltrado.getRegistro()));
                    LancamentoMsgsVo msgVo = salvarOcorrencia(parametros, data, trabalhador);
                    mensagens.add(msgVo);
                    // contains relies on PontoTipoOcorrencia.equals, so an occurrence equal to one
                    // already listed is not added twice; lancar adds every occurrence without this
                    // check.
                    if (msgVo.getTipoOcorrencia() != null
                            && !tipoOcorrenciaList.contains(msgVo.getTipoOcorrencia())) {
                        tipoOcorrenciaList.add(msgVo.getTipoOcorrencia());
                    }
                }
            }

            if (!tipoOcorrenciaList.isEmpty()) {
                lancamentoColetivoService.salvarLancamentoColetivoOcorrenc(tipoOcorrenciaList);
            }

            return mensagens;
        }
    }

    /**
     * Builds one result row: the occurrence name comes from the selected type, and the worker
     * label is "registro - nome", so registro 123 gives "123 - " followed by the name. For OK rows
     * the message text is just tipo.toString().
     */
    private LancamentoMsgsVo makeMsgLancamento(ParametrosLancamentoOcorrenciaVO parametros, Trabalhador trabalhador, Date data, LancamentoMsgsVo.Tipo tipo, String msg, PontoTipoOcorrencia tipoOcorrencia) {
        LancamentoMsgsVo lancamentoOcorrenciaVo = new LancamentoMsgsVo();
        lancamentoOcorrenciaVo.setData(data);
        lancamentoOcorrenciaVo.setOcorrencia(parametros.getTipoOcorrenciaSelecionada().getNome());
        lancamentoOcorrenciaVo.setTipo(tipo);
        lancamentoOcorrenciaVo.setTrabalhador(trabalhador.getTrabalhadorPK().getRegistro() + " - " + trabalhador.getNome());
        lancamentoOcorrenciaVo.setMensagem(msg);
        lancamentoOcorrenciaVo.setTipoOcorrencia(tipoOcorrencia);
        return lancamentoOcorrenciaVo;
    }

    /**
     * True when the start is at or before the end. Date.equals compares milliseconds, so two
     * values on the same day pass through before(): a start time later than the end time on the
     * same day is invalid.
     */
    private boolean isDataValida(ParametrosLancamentoOcorrenciaVO parametros) {
        return parametros.getDataInicial().equals(parametros.getDataFinal()) || parametros.getDataInicial().before(parametros.getDataFinal());
    }

    /**
     * When no local de trabalho or divisão is selected, null is passed as that code instead of
     * dereferencing the missing selection.
     */
    private List<Trabalhador> buscarTrabalhadoresAtivos(ParametrosLancamentoOcorrenciaVO parametros) {
        return trabalhadorService.getListAtivosBy(parametros.getCodigoEntidade(), parametros.getLocalTrabalhoSelecionado() != null ? parametros.getLocalTrabalhoSelecionado().getLocalTrabalhoPK().getCodigo() : null, parametros.getDivisaoSelecionada() != null ? parametros.getDivisaoSelecionada().getDivisaoPK().getCodigo() : null);

    }

    /**
     * Has three outcomes. A single day saves directly and returns null, and any BusinessException
     * from that day (no Ponto, duplicate) reaches the caller instead of becoming a message. A
     * range returns one message per day. A start after the end throws. No collective launch record
     * is written on this path.
     */
    public List<LancamentoMsgsVo> lancarOcorrenciasIndividual(ParametrosLancamentoOcorrenciaVO parametros) throws BusinessException {
        if (parametros.getDataInicial().equals(parametros.getDataFinal())) {
            validarAndSalvarOcorrencia(parametros.getTipoOcorrenciaSelecionada(), parametros.getReferenciaSelecionada(), parametros.getDataInicial(), parametros.getTrabalhadorLancamentoIndividual());
            return null;
        } else {
            if (parametros.getDataInicial().before(parametros.getDataFinal())) {
                List<LancamentoMsgsVo> mensagens = new ArrayList<LancamentoMsgsVo>();
                for (Date data : SIPDateUtil.getDatesBetween(parametros.getDataInicial(), parametros.getDataFinal())) {
                    LancamentoMsgsVo msgVo = salvarOcorrencia(parametros, data, parametros.getTrabalhadorLancamentoIndividual());
                    mensagens.add(msgVo);
                }
                return mensagens;
            } else {
                throw new BusinessException("O periodo informado é inválido.");
            }
        }

    }

    /**
     * Turns a BusinessException into an ERRO message with the exception text and a null
     * occurrence, so the loops that call this keep going; an OK message carries the saved
     * occurrence. Other exceptions are not caught and end the whole batch.
     */
    private LancamentoMsgsVo salvarOcorrencia(ParametrosLancamentoOcorrenciaVO parametros, Date data, Trabalhador trabalhador) {
        LancamentoMsgsVo.Tipo tipo;
        PontoTipoOcorrencia pontoTipoOcorrencia;
        try {
            pontoTipoOcorrencia = validarAndSalvarOcorrencia(parametros.getTipoOcorrenciaSelecionada(), parametros.getReferenciaSelecionada(), data, trabalhador);
            tipo = LancamentoMsgsVo.Tipo.OK;
            return makeMsgLancamento(parametros, trabalhador, data, tipo, tipo.toString(), pontoTipoOcorrencia);
        } catch (BusinessException exception) {
            tipo = LancamentoMsgsVo.Tipo.ERRO;
            return makeMsgLancamento(parametros, trabalhador, data, tipo, exception.getMessage(), null);
        }
    }

    /**
     * Runs the lookup, the duplicate check and the save in that order, so the save happens only
     * when a Ponto exists and it has no occurrence of this type yet. referencia.getCodigo() goes
     * through Integer.valueOf before the lookup.
     */
    private PontoTipoOcorrencia validarAndSalvarOcorrencia(TipoOcorrencia tipoOcorrencia, ReferenciaMinVo referencia, Date data, Trabalhador trabalhador) throws BusinessException {
        try {
            PontoTipoOcorrencia pontoTipoOcorrencia = new PontoTipoOcorrencia.Builder()
                    .withTipoOcorrencia(tipoOcorrencia)
                    .withPonto(pontoService.findBy(data, Integer.valueOf(referencia.getCodigo()), trabalhador.getTrabalhadorPK()))
                    .build();
            // A null from findBy is turned into NoResultException so that it shares the catch
            // below with a findBy that throws it, and both cases give the same user message.
            if (pontoTipoOcorrencia.getPonto() == null) {
                throw new NoResultException();
            }
            validarOcorrencia(pontoTipoOcorrencia);
            pontoOcorrenciaService.salvar(pontoTipoOcorrencia, Boolean.TRUE);
            return pontoTipoOcorrencia;
        } catch (NoResultException e) {
            // The message gives the date as dd/MM/yyyy, the worker as "registro - nome" and the
            // referência as month name and year, and it asks the user to fit the clock punches
            // before launching again.
            throw new BusinessException("Não foi possivel identificar registro de ponto para a data "
                    + new SimpleDateFormat("dd/MM/yyyy").format(data) + ", para o trabalhador "
                    + trabalhador.getTrabalhadorPK().getRegistro() + " - " + trabalhador.getNome()
                    + ", realize o encaixe das batidas para a referência " + referencia.getMes().getNome()
                    + " - " + referencia.getAno() + ", para que voce consiga fazer o lançamento das ocorrências.");
        }
    }

    /**
     * Returning normally means the save may go ahead. The Ponto here may have no Trabalhador
     * attached, so on a duplicate the worker is loaded by the Ponto's entidade and registro only
     * to build the error message.
     */
    private void validarOcorrencia(PontoTipoOcorrencia pontoTipoOcorrencia) throws BusinessException {
        if (pontoOcorrenciaService.doesExistBy(pontoTipoOcorrencia.getPontoId(), pontoTipoOcorrencia.getTipoOcorrenciaId())) {

            Trabalhador trabalhadorFind = em.find(Trabalhador.class, new TrabalhadorPK(pontoTipoOcorrencia.getPonto().getEntidadeCodigo(), pontoTipoOcorrencia.getPonto().getRegistro()));
            pontoTipoOcorrencia.getPonto().setTrabalhador(trabalhadorFind);

            throw new BusinessException("A ocorrencia " + pontoTipoOcorrencia.getTipoOcorrencia().getNome()
                    + ", já foi lançada para o trabalhador " + pontoTipoOcorrencia.getPonto().getTrabalhador().getTrabalhadorPK().getRegistro()
                    + " - " + pontoTipoOcorrencia.getPonto().getTrabalhador().getNome()
                    + ", na data " + new SimpleDateFormat("dd/MM/yyyy").format(pontoTipoOcorrencia.getPonto().getData()));
        }
    }

    /**
     * Copies one saved occurrence to other workers. The occurrence is reloaded by id, and its
     * Ponto, worker, type and referência are attached with em.find, because the queries read the
     * worker's codes and replicarPorTrabalhador reads the referência. The query is then chosen by
     * tipoReplicacao and run, and its result is passed on. An empty result does nothing.
     */
    public void replicar(PontoTipoOcorrenciaVO pontoTipoOcorrenciaVO, TipoReplicacao tipoReplicacao) throws LancamentoFaltaExceptionList {
        PontoTipoOcorrencia ocorrencia = em.find(PontoTipoOcorrencia.class, pontoTipoOcorrenciaVO.getId());

        // The Ponto must be attached first, because the worker and referência lookups below use
        // the Ponto's keys.
        ocorrencia.setPonto(em.find(Ponto.class, ocorrencia.getPontoId()));
        ocorrencia.getPonto().setTrabalhador(em.find(Trabalhador.class, new TrabalhadorPK(ocorrencia.getPonto().getEntidadeCodigo(), ocorrencia.getPonto().getRegistro())));
        ocorrencia.setTipoOcorrencia(em.find(TipoOcorrencia.class, ocorrencia.getTipoOcorrenciaId()));
        ocorrencia.getPonto().setReferencia(em.find(Referencia.class, ocorrencia.getPonto().getReferenciaCodigo()));

        Query query = null;

        switch (tipoReplicacao) {
            case CARGO:
                query = queryCargo(ocorrencia.getPonto());
                break;
            case DIVISAO:
                query = queryDivisao(ocorrencia.getPonto());
                break;
            case JORNADA:
                query = queryJornada(ocorrencia.getPonto());
                break;
            case LOCAL_TRABALHO:
                query = queryLocalTrabalho(ocorrencia.getPonto());
                break;
            case SUB_DIVISAO:
                query = querySubDivisao(ocorrencia.getPonto());
                break;
            case UNIDADE:
                query = queryUnidade(ocorrencia.getPonto());
                break;
        }

        // SELECT t returns Trabalhador entities; getResultList gives a raw List, which is assigned
        // without a cast.
        List<Trabalhador> trabalhadores = query.getResultList();
        if (trabalhadores != null && !trabalhadores.isEmpty()) {
            replicarForTrabalhadores(trabalhadores, ocorrencia.getPonto(), ocorrencia.getTipoOcorrencia());
        }
    }

    /**
     * The six replication queries share the same filter: same entidade as the source worker, not
     * the source worker, and active on the Ponto date, meaning situacao '1', or no dataDemissao,
     * or a dismissal on or after that date. For example, with a Ponto on 05/03, a dismissal on
     * 10/03 is included and one on 01/03 is excluded unless situacao is '1'. This query matches
     * cargoAtualCodigo.
     */
    public Query queryCargo(Ponto ponto) {
        return em.createQuery(" SELECT t "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                + " AND t.cargoAtualCodigo = :codCargo "
                + " AND t.trabalhadorPK.registro <> :registro ")
                .setParameter("entidade", ponto.getTrabalhador().getTrabalhadorPK().getEntidade())
                .setParameter("codCargo", ponto.getTrabalhador().getCargoAtualCodigo())
                .setParameter("data", ponto.getData())
                .setParameter("registro", ponto.getTrabalhador().getTrabalhadorPK().getRegistro());
    }

    /**
     * Same filter as queryCargo, matching divisaoCodigo.
     */
    public Query queryDivisao(Ponto ponto) {
        return em.createQuery(" SELECT t "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                + " AND t.trabalhadorPK.registro <> :registro "
                + " AND t.divisaoCodigo = :codDivisao ")
                .setParameter("entidade", ponto.getTrabalhador().getTrabalhadorPK().getEntidade())
                .setParameter("codDivisao", ponto.getTrabalhador().getDivisaoCodigo())
                .setParameter("data", ponto.getData())
                .setParameter("registro", ponto.getTrabalhador().getTrabalhadorPK().getRegistro());
    }

    /**
     * Same filter as queryCargo, matching jornadaCodigo.
     */
    public Query queryJornada(Ponto ponto) {
        return em.createQuery(" SELECT t "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                + " AND t.trabalhadorPK.registro <> :registro "
                + " AND t.jornadaCodigo = :codJornada ")
                .setParameter("entidade", ponto.getTrabalhador().getTrabalhadorPK().getEntidade())
                .setParameter("codJornada", ponto.getTrabalhador().getJornadaCodigo())
                .setParameter("data", ponto.getData())
                .setParameter("registro", ponto.getTrabalhador().getTrabalhadorPK().getRegistro());
    }

    /**
     * Same filter as queryCargo, matching localTrabalhoCodigo.
     */
    public Query queryLocalTrabalho(Ponto ponto) {
        return em.createQuery(" SELECT t "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                + " AND t.trabalhadorPK.registro <> :registro "
                + " AND t.localTrabalhoCodigo = :codLocalTrabalho ")
                .setParameter("entidade", ponto.getTrabalhador().getTrabalhadorPK().getEntidade())
                .setParameter("codLocalTrabalho", ponto.getTrabalhador().getLocalTrabalhoCodigo())
                .setParameter("data", ponto.getData())
                .setParameter("registro", ponto.getTrabalhador().getTrabalhadorPK().getRegistro());
    }

    /**
     * Same filter as queryCargo, matching subdivisaoCodigo.
     */
    public Query querySubDivisao(Ponto ponto) {
        return em.createQuery(" SELECT t "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                + " AND t.trabalhadorPK.registro <> :registro "
                + " AND t.subdivisaoCodigo = :subDivisao ")
                .setParameter("entidade", ponto.getTrabalhador().getTrabalhadorPK().getEntidade())
                .setParameter("subDivisao", ponto.getTrabalhador().getSubdivisaoCodigo())
                .setParameter("data", ponto.getData())
                .setParameter("registro", ponto.getTrabalhador().getTrabalhadorPK().getRegistro());
    }

    /**
     * Same filter as queryCargo, matching unidadeCodigo.
     */
    public Query queryUnidade(Ponto ponto) {
        return em.createQuery(" SELECT t "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                + " AND t.trabalhadorPK.registro <> :registro "
                + " AND t.unidadeCodigo = :codUnidade ")
                .setParameter("entidade", ponto.getTrabalhador().getTrabalhadorPK().getEntidade())
                .setParameter("codUnidade", ponto.getTrabalhador().getUnidadeCodigo())
                .setParameter("data", ponto.getData())
                .setParameter("registro", ponto.getTrabalhador().getTrabalhadorPK().getRegistro());
    }

    /**
     * Tries every worker, and a failure does not stop the loop. Each failure is wrapped in a
     * LancamentoFaltaException with the worker's name, registro and errors, and if any failed, one
     * aggregate exception is thrown after the loop.
     */
    public void replicarForTrabalhadores(List<Trabalhador> trabalhadores, Ponto pontoOcorrencia, TipoOcorrencia tipoOcorrencia) throws LancamentoFaltaExceptionList {
        List<LancamentoFaltaException> exceptions = new LinkedList<>();
        for (Trabalhador trabalhador : trabalhadores) {
            try {
                replicarPorTrabalhador(trabalhador, pontoOcorrencia, tipoOcorrencia);
            } catch (BusinessExceptionList businessExceptionList) {
                exceptions.add(new LancamentoFaltaException(trabalhador.getNome(),
                        trabalhador.getTrabalhadorPK().getRegistro(),
                        businessExceptionList.getExceptions()));
            } catch (BusinessException businessException) {
                List<BusinessException> list = new ArrayList<>();
                list.add(businessException);
                exceptions.add(new LancamentoFaltaException(trabalhador.getNome(),
                        trabalhador.getTrabalhadorPK().getRegistro(),
                        list));
            }
        }

        if (!exceptions.isEmpty()) {
            throw new LancamentoFaltaExceptionList(exceptions);
        }
    }

    /**
     * Finds the target worker's Ponto for the source Ponto's date and referência code; if there is
     * none it throws BusinessException. This message shows the month number from MesPK, while
     * validarAndSalvarOcorrencia shows the month name. The source Ponto must already have its
     * Referencia attached, as replicar does. The duplicate check and the save then follow as in
     * the launch path.
     */
    public void replicarPorTrabalhador(Trabalhador trabalhador, Ponto pontoOcorrencia, TipoOcorrencia tipoOcorrencia) throws BusinessExceptionList, BusinessException {
        Ponto ponto = pontoService.findBy(pontoOcorrencia.getData(), pontoOcorrencia.getReferenciaCodigo(), trabalhador.getTrabalhadorPK());
        if (ponto == null) {
            throw new BusinessException("Não foi possivel identificar registro de ponto para a data "
                    + new SimpleDateFormat("dd/MM/yyyy").format(pontoOcorrencia.getData()) + ", para o trabalhador "
                    + trabalhador.getTrabalhadorPK().getRegistro() + " - " + trabalhador.getNome()
                    + ", realize o encaixe das batidas para a referência " + pontoOcorrencia.getReferencia().getMes().getMesPK().getMes()
                    + " - " + pontoOcorrencia.getReferencia().getAno()
                    + ", para que voce consiga fazer o lançamento das ocorrências.");
        }

        PontoTipoOcorrencia novaOcorrencia = new PontoTipoOcorrencia.Builder()
                .withTipoOcorrencia(tipoOcorrencia)
                .withPonto(ponto)
                .build();
        validarOcorrencia(novaOcorrencia);
        pontoOcorrenciaService.salvar(novaOcorrencia, Boolean.TRUE);
    }

}
