package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.EventuaisExterno;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.SituacaoEventuaisExternos;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.geral.OrdemConsulta;
import br.com.zalleto.sipweb.vo.EventualExternoVo;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Payroll entries proposed from outside the HR department (EVENTUAIS_EXTERNO): entered by
 * supervisors in the portal or received by the web service, then approved into the payroll
 * (FALTAS for absence events, EVENTUAIS for the others) or rejected. For the division, subdivision
 * and unit searches the entity "000" means every entity.
 */
@Local
public interface EventuaisExternoService {

    /**
     * The absence the entry stands for, in the payroll month mes/ano; nothing is saved.
     */
    Falta createFalta(EventuaisExterno eventualExterno, Integer mes, Integer ano) throws BusinessException;

    /**
     * The occasional event the entry stands for; nothing is saved.
     */
    Eventuais createEventual(EventuaisExterno eventualExterno, Usuario usuario);

    int getEventuaisExternosCount(Date periodoInicio, Date periodoFim, Divisao divisao, Subdivisao subdivisao, Unidade unidade,
            SituacaoEventuaisExternos situacao, Evento evento, OrdemConsulta ordem);

    List<EventuaisExterno> getEventuaisExternos(int first, int pageSize, Date periodoInicio, Date periodoFim, Divisao divisao, Subdivisao subdivisao,
            Unidade unidade, SituacaoEventuaisExternos situacao, Evento evento, OrdemConsulta ordem);

    /**
     * Saves each entry into the payroll and marks it approved; the entries that fail are left
     * waiting and their errors come back together.
     */
    void homologar(List<EventuaisExterno> eventuais, Usuario usuario) throws BusinessExceptionList;

    void rejeitar(List<EventuaisExterno> eventuais, Usuario usuario);

    List<Divisao> getDivisoesByNomeOrCodigo(String entidadeCodigo, String value);

    List<Divisao> getDivicoesByNome(String entidadeCodigo, String nome);

    List<Subdivisao> getSubdivisoesByNomeOrCodigo(String entidadeCodigo, String value);

    List<Unidade> getUnidadesByEntidadeDepdespesaNome(String entidadeCodigo, String value);

    OutputStream getRelatorioEventuaisExternosHomologacao(Trabalhador trabalhador, Date periodoInicio, Date periodoFim, Divisao divisao,
            Subdivisao subdivisao, Unidade unidade, SituacaoEventuaisExternos situacao, Evento evento, OrdemConsulta ordem) throws BusinessException;

    /**
     * PDF of the entries made in the period by the user (or by the SIP itself) for workers of the
     * divisions; a null departamentoDespesa takes every unit.
     */
    OutputStream getRelatorioEventuaisExternos(Trabalhador trabalhador, List<Divisao> divisoes, Date periodoInicio, Date periodoFim,
            Integer usuarioCodigo, String departamentoDespesa) throws BusinessException;

    /**
     * Entries of the "MM/yyyy" month, of one worker or of every worker when trabalhadorPK is null.
     */
    List<EventualExternoVo> getEventuaisByTrabalhadorReferencia(TrabalhadorPK trabalhadorPK, String referenciaMesAno);

    EventuaisExterno getEventualExternoByCodigo(Integer id);

    void salvarEventual(EventuaisExterno eventualExterno) throws BusinessException;

    void excluirEventual(Integer id);

    /**
     * Whether the worker already has another entry of the event in the month.
     */
    Boolean isEventoDuplicado(Integer eventualExternoId, TrabalhadorPK trabalhadorPK, EventoPK eventoPK, int mes, int ano);
}
