/*
 * Validates and stores two kinds of worker postings through JPA: absences (Falta) and occasional
 * events (Eventuais). It also converts absence hours between decimal and hours.minutes forms, and
 * into days. Each save method runs inside a container transaction and calls its validation chain
 * first. It then either persists a new row with a key from GenIdService or merges an existing one,
 * so a broken rule ends the call with a BusinessException before the persist or merge. The
 * validations use reference periods from CadastroReferenciaService, entity options from
 * EntidadeService, the hour bank service, and JPQL counts and sums over stored absences, events,
 * substitutions and fixed events.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.admin.SipWebParamsService;
import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.EntidadeService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.validator.FrequenciaValidatorBuilder;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEvento;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.VinculoRais;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

/**
 * The class default NOT_SUPPORTED means that methods without their own attribute run with no
 * container transaction when called through the bean, and the write methods opt into REQUIRED.
 * Calls from one method to another inside this bean do not pass through the container, so
 * validations invoked by a save run in the save's transaction.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CadastroEventuaisServiceImpl implements CadastroEventuaisService {

    /**
     * Generator name passed to GenIdService for new absence ids; events use the literal
     * GEN_EVENTUAIS in getIdEventuais instead.
     */
    private static final String GEN_FALTAS = "GEN_FALTAS";
    /**
     * Persistence context for unit sipwebPU, used by every query, find, persist, merge and remove
     * in this bean.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Supplies reference periods: lookup by date, lookup by entity, year, month and type, and
     * whether a reference is closed.
     */
    @EJB
    private CadastroReferenciaService referenciaService;
    /**
     * Source of new ids for absences and events, chosen by generator name.
     */
    @EJB
    private GenIdService genIdService;
    /**
     * Validates overtime postings on events flagged for the hour bank.
     */
    @EJB
    private CadastroBancoHorasService bancoHorasService;
    /**
     * Resolves the entity record whose general options switch daily overtime control on.
     */
    @EJB
    private EntidadeService entidadeService;
    /**
     * Holds the switch that decides whether web-service inserts run frequency validation.
     */
    @EJB
    private SipWebParamsService sipWebParamsService;

    /**
     * Null is refused before validation. Validation runs before the write and, for a new absence,
     * also fills id, month and year, so the persist receives a complete row. The user code is
     * stamped only on inserts, so a merge keeps whatever user code the passed object carries.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveFalta(Falta falta, boolean isNew, boolean validarReferencia, Integer codigoUsuario, boolean validarFalta) throws BusinessException, BusinessExceptionList {
        if (falta == null) {
            throw new NullEntityException();
        }
        validateFaltaBeforeSave(falta, isNew, validarReferencia, validarFalta);
        if (isNew) {
            falta.setCodigoUsuario(codigoUsuario);
            em.persist(falta);
        } else {
            em.merge(falta);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: reference lookup and key
     * assignment for new rows, refusal of rows with an SIE id, the optional reference window
     * check, the leave and absence overlap validator, and finally the excused-absence right and
     * limits.
     */
    @Override
    public void validateFaltaBeforeSave(Falta falta, boolean isNew, boolean validarReferencia, boolean validarFalta) throws BusinessException, BusinessExceptionList {
        if (isNew) {
            // The reference is looked up under the absence's entity for the absence date. Without
            // one, a new absence has no month or year to belong to.
            ReferenciaMinVo referencia = referenciaService.findReferenciaByData(falta.getEntidadeCodigo(), falta.getData());
            if (referencia == null) {
                throw new BusinessException("Não foi encontrado uma referencia para o periodo informado.");
            }
            // Month and year given by the caller are kept; only missing ones are taken from the
            // reference found for the date.
            if (falta.getMes() == null) {
                falta.setMes(referencia.getMesCodigo());
            }
            if (falta.getAno() == null) {
                falta.setAno(referencia.getAno());
            }
            // The id is drawn before the later checks, so it is already set when the limit query
            // excludes the row's own id.
            falta.setId(genIdService.getNext(GEN_FALTAS).intValue());
        }

        // Checked for both new and existing rows: any absence carrying an SIE id is refused.
        if ((falta.getSieID() != null)) {
            throw new BusinessException("Lançamento pertence a usuários do SIE - Sistema Integrado de Educação. Gravação Cancelada.");
        }
        if (validarReferencia) {
            // Uses the absence's own year and month, which for a new row may have just come from
            // the date lookup, and always the monthly payroll reference type.
            validateReferencia(falta.getEntidadeCodigo(), falta.getData(), falta.getAno(), falta.getMes(), ReferenciaTipo.FOLHA_MENSAL);
        }

        TrabalhadorPK trabalhadorPK = falta.getTrabalhador().getTrabalhadorPK();

        // Vacation, leave and premium-leave overlaps are always checked for the absence date;
        // overlap with other absences is checked only when validarFalta is true.
        new FrequenciaValidatorBuilder(em, trabalhadorPK)
                .ferias(true)
                .afastamentos(true)
                .licencasPremios(true)
                .faltas(validarFalta)
                .build(falta.getData())
                .validate();

        Evento evento = falta.getEvento();
        EventoClassificacao classificacao = evento.getClassificacao();
        if (classificacao.isFaltaAbonada(true)) {
            Integer categoriaFuncionalCodigo = falta.getTrabalhador().getCategoriaFuncionalCodigo();
            // The category rules are skipped for absences posted only for frequency control and
            // for workers with no functional category.
            if (!falta.getApenasControleFrequencia() && categoriaFuncionalCodigo != null) {
                CategoriaFuncionalPK categoriaFuncionalPK = new CategoriaFuncionalPK(falta.getEntidadeCodigo(), categoriaFuncionalCodigo);
                // The category is looked up under the absence's entity and the worker's category
                // code.
                CategoriaFuncional categoriaFuncional = em.find(CategoriaFuncional.class, categoriaFuncionalPK);

                // A category without the excused-absence right stops the save here, before any
                // limit is counted.
                if (!categoriaFuncional.getFaltaAbonada()) {
                    throw new BusinessException("Trabalhador não tem Direito a Falta Abonada");
                }

                // Days are narrowed to short for the comparison with the category's yearly and
                // monthly limits.
                validateQuantidadeLimiteFaltasAbonadas(trabalhadorPK, falta.getId(), falta.getAno(), falta.getMes(), falta.getDias().shortValue(), categoriaFuncional.getQtdeAnoAbonada(), categoriaFuncional.getQtdeMesAbonada());
            }
        }
    }

    /**
     * Unlike the new-absence path, both year and month are overwritten from the reference, and
     * nothing changes when no reference covers the date.
     */
    @Override
    public void setMesAnoFrequencia(Falta falta) {
        ReferenciaMinVo referencia = referenciaService.findReferenciaByData(falta.getEntidadeCodigo(), falta.getData());
        if (referencia != null) {
            falta.setAno(referencia.getAno());
            falta.setMes(referencia.getMesCodigo());
        }
    }

    /**
     * Two limit checks share one query. Binding '00' as the month makes the month clause true for
     * every row, which gives the yearly total; the second run binds the real month. A null limit
     * skips its check, and the yearly check runs first, so its message wins when both limits are
     * exceeded.
     */
    private void validateQuantidadeLimiteFaltasAbonadas(TrabalhadorPK pk, int id, String ano, String mes, Short diasLancado, Short limitePorAno, Short limitePorMes) throws BusinessException {
        TypedQuery<Double> queryFaltaAbonada
                = em.createQuery("SELECT COALESCE(SUM(fa.dias), 0.0) FROM Falta fa LEFT JOIN fa.trabalhador tr LEFT JOIN fa.evento ev "
                        + "WHERE tr.trabalhadorPK = :trabalhadorPK "
                        + "   AND ev.classificacao IN ('07', '23') "
                        + "   AND fa.id <> :id "
                        + "   AND fa.ano = :ano "
                        + "   AND (:mes = '00' OR fa.mes = :mes)", Double.class);
        queryFaltaAbonada.setParameter("trabalhadorPK", pk);
        queryFaltaAbonada.setParameter("id", id);
        queryFaltaAbonada.setParameter("ano", ano);

        queryFaltaAbonada.setParameter("mes", "00");
        // The query sums the days of the other matching Falta records (the one being saved is left
        // out, so an edit does not count itself), and the days being posted are added to it. For
        // example, 3 existing days plus 2 days gives 5, checked against the annual limit.
        double totalAbonadas = queryFaltaAbonada.getSingleResult();
        if (limitePorAno != null && totalAbonadas + diasLancado > limitePorAno) {
            throw new BusinessException("Quantidade de Faltas Abonadas Ultrapassa Limite Anual Permitido");
        }

        // Rebinding the parameter and rerunning the same query limits the sum to the absence's
        // month. Example: 1 day already in month 03 plus 2 days posted gives 3, refused if the
        // monthly limit is 2.
        queryFaltaAbonada.setParameter("mes", mes);
        totalAbonadas = queryFaltaAbonada.getSingleResult();
        if (limitePorMes != null && totalAbonadas + diasLancado > limitePorMes) {
            throw new BusinessException("Quantidade de Faltas Abonadas Ultrapassa Limite Mensal Permitido");
        }
    }

    /**
     * Sums horasLancamento of the absences already posted for the worker on that date, with
     * COALESCE giving 0 for none, and refuses the new hours when the total would pass the worker's
     * effective hours. Example: 6 posted plus 3 new is 9, over an 8-hour day.
     */
    private void validateQuantidadeHoraAndHorasEfetivas(Trabalhador trabalhador, Date data, Double horasLacamento) throws BusinessException {

        TypedQuery<Double> q = em.createQuery("SELECT COALESCE(SUM(fa.horasLancamento), 0.0) FROM Falta fa LEFT JOIN fa.trabalhador tr"
                + " WHERE tr.trabalhadorPK = :trabalhadorPK AND fa.data = :data", Double.class);
        q.setParameter("trabalhadorPK", trabalhador.getTrabalhadorPK());
        q.setParameter("data", data);

        double total = q.getSingleResult();

        if (total + horasLacamento > trabalhador.getHorasEfetivas().doubleValue()) {
            throw new BusinessException("Quantidade de Horas excede limite diário de horas efetivas");
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveEventual(Eventuais eventuais) throws BusinessException, BusinessExceptionList {
        // A code that is null or 0 marks a new event; any other code is treated as an edit.
        if (eventuais.getCodigo() != null && eventuais.getCodigo() != 0) {

            // Edits are refused first when a substitution points at this event; inserts skip this
            // check because they have no code yet.
            validadeAssociacaoComSubstituicao(eventuais);

            validadeFrequencia(eventuais);

            validateEventoFixo(eventuais);

            // Merge copies the validated state onto the stored row with the same code.
            em.merge(eventuais);

        } else {
            validadeFrequencia(eventuais);

            validateEventoFixo(eventuais);

            // The code is assigned before setObsEventuais because a kept observation takes the
            // same code, and the persist comes last so event and observation go in together.
            int newCodigo = getIdEventuais();
            eventuais.setCodigo(newCodigo);
            setObsEventuais(eventuais);
            em.persist(eventuais);

        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveEventualWs(Eventuais eventuais) throws BusinessException, BusinessExceptionList {
        // Same flow as saveEventual, except that on insert frequency validation runs only when the
        // web-service parameter asks for it; the fixed-event check always runs.
        if (eventuais.getCodigo() != null && eventuais.getCodigo() != 0) {

            validadeAssociacaoComSubstituicao(eventuais);

            validadeFrequencia(eventuais);

            validateEventoFixo(eventuais);

            em.merge(eventuais);

        } else {
            if (sipWebParamsService.validarValorEventuaisWs()) {
                validadeFrequencia(eventuais);
            }

            validateEventoFixo(eventuais);

            int newCodigo = getIdEventuais();
            eventuais.setCodigo(newCodigo);
            setObsEventuais(eventuais);
            em.persist(eventuais);

        }
    }

    @Override
    public int getIdEventuais() {
        // Next value of the GEN_EVENTUAIS generator, narrowed to int.
        return genIdService.getNext("GEN_EVENTUAIS").intValue();
    }

    @Override
    public void getAllValidationForEventuais(Eventuais eventuais) throws BusinessException, BusinessExceptionList {
        // Runs the event checks in sequence and stops at the first exception: substitution link,
        // frequency limits, proportional-date clash and quantity rule. For absence events it then
        // checks the reference window, using the selected reference's year and month with the
        // event's reference type.
        validadeAssociacaoComSubstituicao(eventuais);
        validadeFrequencia(eventuais);
        validationProporcionalData(eventuais);
        validationQuantidade(eventuais);
        if (eventuais.getEvento() != null && eventuais.getEvento().isFalta()) {
            validateReferencia(eventuais.getEntidade(), eventuais.getDataInicial(), eventuais.getReferenciaSelecionada().getAno(), eventuais.getReferenciaSelecionada()
                    .getMes().getCodigo(), eventuais.getReferenciaTipo());
        }
    }

    /**
     * The reference is fetched by entity, year, month and type. The posting date must fall inside
     * its frequency window, checked through SIPDateUtil.isBetween, and only then is the reference
     * tested for being closed, so a date outside the window reports that error even when the
     * reference is also closed.
     */
    public void validateReferencia(String entidadeCodigo, Date date, String ano, String mes, ReferenciaTipo tipo) throws BusinessException {
        ReferenciaMinVo referencia = referenciaService.getReferenciaMin(entidadeCodigo, ano, mes, tipo);
        if (!SIPDateUtil.isBetween(date, referencia.getPrimeiroDiaFrequencia(), referencia.getUltimoDiaFrequencia())) {
            throw new BusinessException(String.format("Data do Lançamento Diferente da Referência Selecionada -> %s/%s", mes, ano));
        }

        if (referenciaService.isReferenciaEncerrada(entidadeCodigo, ano, mes, tipo)) {
            throw new BusinessException(String.format("Referência %s/%s encerrada", mes, ano));
        }
    }

    public void validadeFrequencia(Eventuais eventuais) throws BusinessException, BusinessExceptionList {
        eventuais.getTrabalhador().getTrabalhadorPK();
        // The event classification and the entity's daily overtime option select one of four
        // paths, tested in this order. Events that are neither overtime, night bonus nor
        // suspension pass with no check when the entity lacks daily control.
        EventoClassificacao ec = eventuais.getEvento().getClassificacao();
        Entidade e = entidadeService.findBy(eventuais.getEntidade());
        Boolean controleDiarioDeHorasExtras = e.getOpcoesGerais().getControleDiarioDeHorasExtras();

        // Com controle diário de horas extras na entidade, o limite de horas também vale para eventos que não são hora extra
        if (!ec.isHoraExtra() && !ec.isSuspensao() && controleDiarioDeHorasExtras) {
            validadeLimiteHoras(eventuais);
        } // Verifica se o evento é do banco de Horas 
        else if (ec.isHoraExtra() && eventuais.getEvento().getBancoHorasEvento()) {
            bancoHorasService.validarHorasExtras(eventuais);
        } // hora extra ou adicional noturno
        else if (ec.isHoraExtra() || ec.isAdicionalNoturno()) {
            validadeLimiteHoras(eventuais);
        } else if (ec.isSuspensao()) {
            throw new BusinessException("Eventos classificados como SUSPENSÃO devem ser lançados como Faltas.");
        }
    }

    /**
     * Applies up to two ceilings to the hours already posted for this event in the selected
     * reference plus the new quantity. The worker limit comes from the time card's text field, and
     * a lone ':' is treated the same as no limit.
     */
    private void validadeLimiteHoras(Eventuais eventuais) throws BusinessException {
        Trabalhador t = eventuais.getTrabalhador();
        String limiteTrabalhadorStr = t.getPonto().getLimiteHoraExtra();
        limiteTrabalhadorStr = StringUtils.defaultString(limiteTrabalhadorStr);
        if (limiteTrabalhadorStr.equals(":")) {
            limiteTrabalhadorStr = "";
        }

        Double limiteEvento = eventuais.getEvento().getLimiteHoras();
        EventoClassificacao ec = eventuais.getEvento().getClassificacao();
        // The block is entered for overtime, for night bonus with an event limit, or whenever the
        // worker has a limit; inside it, the worker limit applies only to overtime.
        if (ec.isHoraExtra() || (ec.isAdicionalNoturno() && limiteEvento != null) || !limiteTrabalhadorStr.isEmpty()) {
            Double quantidade = eventuais.getQuantidade();
            Double quantidadeTotal = getQuantidadeTotal(eventuais);
            if (ec.isHoraExtra() && !limiteTrabalhadorStr.isEmpty()) {
                // Only the first two characters are parsed, as whole hours, so '02:30' becomes 2.0
                // and the minutes are dropped. Example: 1.5 posted plus 1 new is 2.5, over 2.0, so
                // the posting is refused.
                Double limiteTrabalhadorDbl = Double.parseDouble(limiteTrabalhadorStr.substring(0, 2));
                if (quantidadeTotal + quantidade > limiteTrabalhadorDbl) {
                    throw new BusinessException(String.format("Trabalhador Atingiu o Limite de Horas Extras cadastrado. Limite: %.2f hora(s)", limiteTrabalhadorDbl));
                }
            }
            // The event limit applies to any classification that reached this block; the word
            // Extras enters the message only for overtime.
            if (limiteEvento != null) {
                if (quantidadeTotal + quantidade > limiteEvento) {
                    String str = ec.isHoraExtra() ? "Extras" : "";
                    throw new BusinessException(String.format("Trabalhador Atingiu o Limite de Horas %s do Evento. Limite: %.2f hora(s)", str, limiteEvento));
                }
            }
        }
    }

    private Double getQuantidadeTotal(Eventuais eventuais) {
        // Sums the quantities of rows with the same entity, registro and event code whose start
        // date lies between getPrimeiroDia and getUltimoDia of the selected reference, not the
        // frequency bounds used in validateReferencia. COALESCE returns 0 when nothing matches.
        TypedQuery<Double> q = em.createQuery("SELECT COALESCE(SUM(e.quantidade), 0) FROM Eventuais e WHERE e.entidade = :entidadeCodigo AND e.registro = :registro AND e.eventoCodigo = :eventoCodigo AND e.dataInicial BETWEEN :primeiroDia AND :ultimoDia", Double.class);

        String entidade = eventuais.getEntidade();
        String ano = eventuais.getReferenciaSelecionada().getAno();
        String mes = eventuais.getReferenciaSelecionada().getMes().getCodigo();
        ReferenciaTipo tipo = eventuais.getReferenciaSelecionada().getTipo();
        ReferenciaMinVo referencia = referenciaService.getReferenciaMin(entidade, ano, mes, tipo);
        q.setParameter("primeiroDia", referencia.getPrimeiroDia());
        q.setParameter("ultimoDia", referencia.getUltimoDia());
        q.setParameter("entidadeCodigo", entidade);
        q.setParameter("registro", eventuais.getRegistro());
        q.setParameter("eventoCodigo", eventuais.getEventoCodigo());

        return q.getSingleResult();
    }

    public void validadeAssociacaoComSubstituicao(Eventuais eventuais) throws BusinessException {
        // The CASE turns the count of substitutions pointing at this event code into a boolean,
        // and any such link blocks the change.
        TypedQuery<Boolean> q = em.createQuery("SELECT CASE WHEN COALESCE(COUNT(su.eventualCodigo), 0) > 0 THEN true ELSE false END FROM Substituicao su WHERE su.eventualCodigo = :eventualCodigo", Boolean.class);
        q.setParameter("eventualCodigo", eventuais.getCodigo());
        if (q.getSingleResult()) {
            throw new BusinessException("Lançamento não pode ser Alterado. Registro Associado a Substituição.");
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteEventuais(Integer codigo) throws BusinessException {
        // A missing code raises EntityNotFoundForRemove; otherwise the managed row is removed
        // within this method's transaction.
        Eventuais eventuais = em.find(Eventuais.class, codigo);
        if (eventuais == null) {
            throw new EntityNotFoundForRemove();
        }

        em.remove(eventuais);
    }

    @Override
    public Eventuais getEventuaisFetched(Integer eventualCodigo) {
        try {
            // Fetch joins load event, worker, unit, legal type and observation in the same query
            // as the event. No match returns null instead of throwing.
            String jpql = "SELECT e FROM Eventuais e "
                    + "LEFT JOIN FETCH e.evento "
                    + "LEFT JOIN FETCH e.trabalhador "
                    + "LEFT JOIN FETCH e.unidade "
                    + "LEFT JOIN FETCH e.tipoLegal "
                    + "LEFT JOIN fetch e.eventuaisObs "
                    + "WHERE e.codigo = :codigo";
            TypedQuery<Eventuais> query = em.createQuery(jpql, Eventuais.class);
            query.setParameter("codigo", eventualCodigo);
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }

    }

    @Override
    public double calculaHorasLancamento(Falta falta) throws BusinessException {
        // Turns decimal hours into an hours.minutes value. The fraction is rounded to three
        // digits, multiplied by 0.6, rounded to two digits, then added to the whole hours: 2.5
        // gives 0.5, then 0.3, so the result is 2.3, that is 2 h 30 min. Formatting and parsing
        // use the same default-locale NumberFormat, so the decimal separator round-trips.
        Integer horaInteira = falta.getQuantidadeHoras().intValue();
        Double restoHoras = falta.getQuantidadeHoras() - horaInteira;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(3);
        String numeroString = numberFormat.format(restoHoras);
        try {
            Number number = numberFormat.parse(numeroString);
            restoHoras = number.doubleValue();
            Double hrsLanc = restoHoras * 0.6;

            NumberFormat hrsLancFormat = NumberFormat.getInstance();
            hrsLancFormat.setMaximumFractionDigits(2);
            String hrsLancString = hrsLancFormat.format(hrsLanc);
            Number numHrsLanc = hrsLancFormat.parse(hrsLancString);
            return horaInteira.doubleValue() + numHrsLanc.doubleValue();
        } catch (ParseException e) {
            throw new BusinessException("Ocorreu um erro inesperado: " + e.getMessage());
        }
    }

    @Override
    public double calculaDecimalHorasLancamento(Falta falta) throws BusinessException {
        // Inverse of calculaHorasLancamento: the minutes part of an hours.minutes value is divided
        // by 0.6, so 2.30 gives 0.3 / 0.6 = 0.5 and returns 2.5. The fraction is rounded to three
        // digits before the division and the converted part to two digits after it.
        try {
            Integer horaInteira = falta.getHorasLancamento().intValue();
            Double restoHoras = falta.getHorasLancamento() - horaInteira;
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(3);
            String numeroString = numberFormat.format(restoHoras);
            Number number = numberFormat.parse(numeroString);
            restoHoras = number.doubleValue();
            Double decimalHrsLanc = restoHoras / 0.6;
            NumberFormat hrsLancFormat = NumberFormat.getInstance();
            hrsLancFormat.setMaximumFractionDigits(2);
            String hrsLancString = hrsLancFormat.format(decimalHrsLanc);
            Number numDecimalHrsLanc = hrsLancFormat.parse(hrsLancString);
            return horaInteira.doubleValue() + numDecimalHrsLanc.doubleValue();
        } catch (ParseException e) {
            throw new BusinessException("Erro ao converter horas em decimal: " + e.getMessage());
        }
    }

// Calcula os dias  
    @Override
    public double calculaDiasWS(Falta falta) throws BusinessException {
        try {
            Double dias = null;
            // Days are hours divided by the worker's effective hours, and no hours gives 0.
            // Example: 4 hours on an 8-hour day gives 0.5, which is then rounded to three fraction
            // digits through format and parse.
            dias = (falta.getQuantidadeHoras() == null) ? 0 : falta.getQuantidadeHoras().doubleValue() / falta.getTrabalhador().getHorasEfetivas().doubleValue();
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(3);
            String numeroString = numberFormat.format(dias);
            Number number = numberFormat.parse(numeroString);
            return number.doubleValue();
        } catch (ParseException e) {
            throw new BusinessException("Ocorreu um erro inesperado: " + e.getMessage());
        }
    }

    @Override
    public double calculaDias(Falta falta) throws BusinessException {
        // The hours.minutes input is split, and its minutes part, rounded to two digits, decides
        // whether the value is valid.
        Integer horaInteira = falta.getHorasLancamento().intValue();
        Double restoHoras = falta.getHorasLancamento() - horaInteira;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String numeroString = numberFormat.format(restoHoras);
        try {
            Number number = numberFormat.parse(numeroString);
            restoHoras = number.doubleValue();
            Double dias = null;
            // A minutes part up to 0.59 is converted to days by SIPUtil.horasToDias, and
            // quantidadeHoras is rewritten from those days, so the absence carries both forms.
            // Above 0.59, hour and day events are refused and other launch types return their
            // stored days. Example: 3.45 passes; 3.75 is refused for an hour event.
            if (restoHoras <= 0.59) {
                dias = SIPUtil.horasToDias(falta.getHorasLancamento(), falta.getTrabalhador().getHorasEfetivas().doubleValue());
                falta.setQuantidadeHoras(getQuantidadeHorasFromDiaAndHorasEfetivas(dias, falta.getTrabalhador().getHorasEfetivas().doubleValue()));
                return dias;
            } else if (falta.getEvento().getTipoLancamento().equals(TipoLancamentoEvento.HORA) || falta.getEvento().getTipoLancamento().equals(TipoLancamentoEvento.DIA)) {
                throw new BusinessException("Lançamento maior que o permitido em horas.");
            }
        } catch (ParseException e) {
            throw new BusinessException("Ocorreu um erro inesperado: " + e.getMessage());
        }
        return falta.getDias();
    }

    @Override
    public Double getQuantidadeHorasFromDiaAndHorasEfetivas(Double dias, Double horasEfetivas) {
        // Null or zero effective hours is refused before any multiplication, and days of zero or
        // less give 0. Example: 0.5 days on an 8-hour day gives 4.0 hours.
        if (horasEfetivas == null || horasEfetivas == 0) {
            throw new IllegalArgumentException("Horas Efetivas é obrigatório.");
        }

        if (dias > 0) {
            dias = dias * horasEfetivas;
            return dias;
        }
        return 0D;
    }

    @Override
    public void validationEventos(Eventuais eventuais) throws BusinessException {
        // Absence classifications are refused here; the message directs them to the absence
        // posting screen.
        if (eventuais.getEvento().getClassificacao().equals(EventoClassificacao.FALTA_JUSTIFICADA) || eventuais.getEvento().getClassificacao().equals(EventoClassificacao.FALTA_INJUSTIFICADA)
                || eventuais.getEvento().getClassificacao().equals(EventoClassificacao.FALTA_ABONADA) || eventuais.getEvento().getClassificacao().equals(EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO)) {
            throw new BusinessException("Eventos do Tipo Falta devem ser informados no controle de faltas. Acesse Manutenção - Lançamento de Faltas.");
        }

        if (eventuais.getEvento().getClassificacao().equals(EventoClassificacao.HORA_EXTRA)) {
            // Overtime for a worker whose RAIS link is VINCULO_35 is also stopped by an exception,
            // even though its message is worded as a question.
            if (eventuais.getTrabalhador().getVinculo().getVinculoRais().equals(VinculoRais.VINCULO_35)) {
                throw new BusinessException("Tem Certeza que deseja lançar Hora Extra para Vínculo RAIS 35?");
            }
        }
    }

    @Override
    public void validationQuantidade(Eventuais selectedItem) throws BusinessException {
        // Any positive quantity on an overtime event is refused; other classifications pass this
        // check.
        if (selectedItem.getQuantidade() > 0 && selectedItem.getEvento().getClassificacao().equals(EventoClassificacao.HORA_EXTRA)) {
            throw new BusinessException("Não é possível utilizar parcelamento para Hora Extra.");
        }
    }

    public void validationProporcionalData(Eventuais eventuais) throws BusinessException {
        // Both duplicate queries always run, but they block the posting only when the event is set
        // as proportional by date. Either an existing row with the same start date or one with a
        // start date inside the month bounds counts as a clash.
        Boolean duplicidade = getDuplicidadeEventuaisByDataInicial(eventuais);
        Boolean duplicidadeBetweenPrimeiroDiaAndUltimoDia = getDuplicidadeByDataInicialBetweenPrimeiroDiaAndUltimoDia(eventuais);

        if ((duplicidade || duplicidadeBetweenPrimeiroDiaAndUltimoDia) && eventuais.getEvento().getProporcionalData()) {
            throw new BusinessException("Já existe um evento lançado com a configuração Proporcional Conforme Data, o lançamento não pode ser realizado.");

        }
    }

    @Override
    public void validationDuplicidade(Eventuais eventuais) throws BusinessException {
        // An exception is raised only when a row with the same worker, event and start date
        // exists. Because the overlap query also counts an equal start date, such a row makes that
        // test true as well.
        Boolean duplicidade = getDuplicidadeEventuaisByDataInicial(eventuais);
        Boolean duplicidadeBetweenPrimeiroDiaAndUltimoDia = getDuplicidadeByDataInicialBetweenPrimeiroDiaAndUltimoDia(eventuais);
        Boolean duplicidadeBetweenDateInicialAndDataFinal = getDuplicidadeEventuaisByDataInicialBetweenDataLancamentoAndDataFinal(eventuais);
        if (duplicidade) {
            if (duplicidadeBetweenDateInicialAndDataFinal) {
                throw new BusinessException("Já Existe um Lançamento para essa Data.");
            } else if (duplicidadeBetweenPrimeiroDiaAndUltimoDia) {
                throw new BusinessException("Já Existe um Lançamento para essa Data.");
            }
        }
    }

    public Boolean getDuplicidadeEventuaisByDataInicial(Eventuais eventuais) {
        // True when the worker already has a row for this event code starting on exactly this
        // date; the CASE turns the count into a boolean.
        String jpql = "SELECT CASE WHEN COALESCE(COUNT(e), 0) > 0 THEN true ELSE false END FROM Eventuais e \n"
                + "WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK AND e.eventoCodigo = :eventoCodigo AND \n"
                + "e.dataInicial = :dataInicial";

        TypedQuery<Boolean> query = em.createQuery(jpql, Boolean.class);
        query.setParameter("trabalhadorPK", eventuais.getTrabalhador().getTrabalhadorPK());
        query.setParameter("eventoCodigo", eventuais.getEventoCodigo());
        query.setParameter("dataInicial", eventuais.getDataInicial());
        return query.getSingleResult();
    }

    public Boolean getDuplicidadeEventuaisByDataInicialBetweenDataLancamentoAndDataFinal(Eventuais eventuais) {
        // Also true when this start date falls inside an earlier row's range from start to end
        // date; rows with no end date match only on an equal start date.
        TypedQuery<Boolean> query = em.createQuery("SELECT CASE WHEN COALESCE(COUNT(e), 0) > 0 THEN true ELSE false END "
                + "FROM Eventuais e "
                + "WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "AND e.eventoCodigo = :eventoCodigo AND ( "
                + "(e.dataInicial = :dataInicial) OR (e.dataFinal IS NOT NULL AND :dataInicial BETWEEN e.dataInicial AND e.dataFinal))", Boolean.class);
        query.setParameter("trabalhadorPK", eventuais.getTrabalhador().getTrabalhadorPK());
        query.setParameter("eventoCodigo", eventuais.getEventoCodigo());
        query.setParameter("dataInicial", eventuais.getDataInicial());
        return query.getSingleResult();
    }

    public Boolean getDuplicidadeByDataInicialBetweenPrimeiroDiaAndUltimoDia(Eventuais eventuais) {
        // Counts rows of the same worker and event whose start date lies between the first and
        // last dates SIPDateUtil returns for this event's start date.
        String jpql = "SELECT CASE WHEN COALESCE(COUNT(e), 0) > 0 THEN true ELSE false END FROM Eventuais e "
                + "WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK AND e.eventoCodigo = :eventoCodigo AND "
                + "e.dataInicial BETWEEN :primeiroDiaMes AND :ultimoDiaMes";

        TypedQuery<Boolean> query = em.createQuery(jpql, Boolean.class);
        query.setParameter("trabalhadorPK", eventuais.getTrabalhador().getTrabalhadorPK());
        query.setParameter("eventoCodigo", eventuais.getEventoCodigo());
        query.setParameter("primeiroDiaMes", SIPDateUtil.getFirstDateOfMonth(eventuais.getDataInicial()));
        query.setParameter("ultimoDiaMes", SIPDateUtil.getLastDateOfMonth(eventuais.getDataInicial()));
        return query.getSingleResult();
    }

    @Override
    public List<Eventuais> getEventuaisByTrabalhadorAndMesAno(TrabalhadorPK trabalhadorPK, Date dataLancamento) {
        // Matches the year and month of the start date against those of dataLancamento; the month
        // string from SIPDateUtil is parsed to Integer for the EXTRACT comparison. Fetch joins
        // load worker, event, observation and legal type, and rows come back ordered by code.
        String jpql = "SELECT e FROM Eventuais e LEFT JOIN FETCH e.trabalhador LEFT JOIN FETCH e.evento LEFT JOIN FETCH e.eventuaisObs LEFT JOIN FETCH e.tipoLegal WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK AND EXTRACT(YEAR FROM e.dataInicial) = :ano  AND EXTRACT(MONTH FROM e.dataInicial) = :mes ORDER BY e.codigo";
        TypedQuery<Eventuais> query = em.createQuery(jpql, Eventuais.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        query.setParameter("mes", Integer.valueOf(SIPDateUtil.getMonth(dataLancamento)));
        query.setParameter("ano", SIPDateUtil.getYear(dataLancamento));
        return query.getResultList();
    }

    @Override
    public List<Eventuais> getEventuaisByTrabalhador(TrabalhadorPK trabalhadorPK) {
        // Same fetch joins and order as the monthly query but with no date filter, so it returns
        // every event of the worker.
        String jpql = "SELECT e FROM Eventuais e LEFT JOIN FETCH e.trabalhador LEFT JOIN FETCH e.evento LEFT JOIN FETCH e.eventuaisObs LEFT JOIN FETCH e.tipoLegal WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY e.codigo";
        TypedQuery<Eventuais> query = em.createQuery(jpql, Eventuais.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        return query.getResultList();
    }

    /**
     * The event must already have its code. When there is text, the observation is linked to the
     * event under the same code. With no text but a stored code, a bulk JPQL delete removes the
     * stored row straight in the database, which needs the REQUIRED transaction. Otherwise the
     * empty observation is dropped. Returns the same object.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public Eventuais setObsEventuais(Eventuais eventuais) {
        if (eventuais.getEventuaisObs().getObs() != null) {
            eventuais.getEventuaisObs().setCodigo(eventuais.getCodigo());
            eventuais.getEventuaisObs().setEventuais(eventuais);
        } else if (eventuais.getEventuaisObs().getCodigo() != null) {
            em.createQuery("DELETE FROM EventuaisObs o WHERE o.codigo = :codigo")
                    .setParameter("codigo", eventuais.getEventuaisObs().getCodigo())
                    .executeUpdate();
            eventuais.setEventuaisObs(null);
        } else {
            eventuais.setEventuaisObs(null);
        }
        return eventuais;
    }

    @Override
    public Falta getFaltaFetched(int id, String entidadeCodigo) {

        // Fetches the worker, the worker's vinculo and the event together with the absence,
        // matched by entity and id, and returns null when none matches.
        TypedQuery<Falta> query = em.createQuery("SELECT f FROM Falta f "
                + "LEFT JOIN FETCH f.trabalhador t "
                + "LEFT JOIN FETCH t.vinculo v "
                + "LEFT JOIN FETCH f.evento e "
                + "WHERE f.entidadeCodigo = :entidadeCodigo AND f.id = :id ", Falta.class);

        query.setParameter("id", id);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    private void validateEventoFixo(Eventuais eventuais) throws BusinessException {
        // Any fixed event for the same worker and event code blocks the posting.
        TypedQuery<EventoFixo> query = em.createQuery("SELECT ef FROM EventoFixo ef JOIN FETCH ef.trabalhador tr WHERE tr.trabalhadorPK = :trabalhadorPK AND ef.eventoFixoPK.evento = :evento", EventoFixo.class);

        query.setParameter("trabalhadorPK", eventuais.getTrabalhador().getTrabalhadorPK());
        query.setParameter("evento", eventuais.getEventoCodigo());

        try {
            // setMaxResults(1) keeps several fixed rows from raising a non-unique error, and
            // NoResultException below means there is none. The BusinessException catch rethrows,
            // so the refusal reaches the caller unchanged.
            if (query.setMaxResults(1).getSingleResult() != null) {
                throw new BusinessException(String.format("Já existe um evento fixo cadastrado para o evento %s.", eventuais.getEventoCodigo()));
            }
        } catch (NoResultException ex) {
            // sem evento fixo para o trabalhador: nada a validar
        } catch (BusinessException be) {
            throw be;
        }
    }

}
