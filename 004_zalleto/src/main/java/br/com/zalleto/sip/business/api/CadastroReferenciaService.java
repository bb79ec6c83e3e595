/*
 * Declares the local contract for finding the Referencia periods of an entity by code, month, year
 * and ReferenciaTipo, mostly as light ReferenciaMinVo views. Absence is signalled in several ways:
 * through LastReferenciaNotFoundException, ReferenciaEncerradaException or BusinessException,
 * depending on the method. The find-or-create family differs in what comes back and whether it is
 * stored, since only findOrCreateReferencia is documented as persisting its result. Month and year
 * travel as strings, except in the Referencia-returning methods, which take a MesNomeEnum.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.LastReferenciaNotFoundException;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroReferenciaService {

    /**
     * One of two overloads: this one identifies the period by a single referencia string, the
     * other by mes, ano and tipo.
     */
    boolean isReferenciaEncerrada(String entidadeCodigo, String referencia);

    /**
     * Has a sibling for sipweb further down with the same argument and exception; callers choose
     * by context.
     */
    ReferenciaMinVo getUltimaReferenciaMensalEncerrada(String codigo) throws LastReferenciaNotFoundException;

    /**
     * The only lookup here whose entity codigo is an int rather than a String; it declares
     * BusinessException.
     */
    ReferenciaMinVo getReferenciaByCodigoScpiAndMesAnoAndTipo(
            final int codigo, final String mes, final String ano, final ReferenciaTipo tipo) throws BusinessException;

    boolean isReferenciaEncerrada(String entidadeCodigo, String ano, String mes, ReferenciaTipo tipo);

    ReferenciaMinVo getReferenciaMensalMin(String entidadeCodigo, String ano, String mes);

    ReferenciaMinVo getUltimaReferenciaMensalEncerradaSipweb(String codigo) throws LastReferenciaNotFoundException;

    ReferenciaMinVo getUltimaReferencia(String codigo, ReferenciaTipo tipo);

    ReferenciaMinVo getReferenciaMin(String entidadeCodigo, String ano, String mes, ReferenciaTipo tipo);

    /**
     * The tipos parameter is a varargs array, so several types can be asked for in one call; with
     * none passed the array is empty.
     */
    List<ReferenciaMinVo> getReferenciasMin(String entidadeCodigo, String ano, String mes, ReferenciaTipo... tipos);

    /**
     * Finds the period that holds a given Date instead of one given by month and year.
     */
    ReferenciaMinVo findReferenciaByData(String codigo, Date data);

    /**
     * Declares BusinessException, unlike getReferenciaMensalMin with the same arguments, which
     * returns the view directly.
     */
    ReferenciaMinVo getReferenciaMensalAberta(String entidadeCodigo, String ano, String mes) throws BusinessException;

    /**
     * Obtém a referencia min ou cria uma instância somente com os dados
     * informados.
     *
     * Atenção:
     *
     * Não persite esse objeto. (Nunca)
     */
    ReferenciaMinVo findOrCreateReferenciaMin(String entidadeCodigo, String ano, String mes);

    /**
     * Encontra uma referencia já persistida ou cria uma nova.
     * 
     * Atenção:
     * 
     * A referencia é persistida. 
     *
     * @param codigo codigo scpi
     * @param ano ano
     * @param mes mes
     * @param tipo tipo (mensal, 13o 1o etc)
     * @param dataPagamento data do pagamento
     * @param dataFechamento data do fechamento
     */
    Referencia findOrCreateReferencia(String codigo, String ano, MesNomeEnum mes,
            ReferenciaTipo tipo, Date dataPagamento, Date dataFechamento);

    /**
     * Busca uma referencia já persistida ou cria uma referencia transiente
     * (reference id == null).
     * 
     * Atenção.
     * 
     * Nunca persista o retorno.
     *
     * @param codigo codigo scpi
     * @param ano ano
     * @param mes mes
     * @param tipo tipo (mensal, 13o 1o etc)
     * @param dataPagamento data do pagamento
     * @param dataFechamento data do fechamento
     */
    Referencia findOrBuildReferencia(String codigo, String ano, MesNomeEnum mes,
            ReferenciaTipo tipo, Date dataPagamento, Date dataFechamento);

    /**
     * Pega as referencias mensais de uma entidade. Se o parametro visualizarReferenciaAberta for
     * preenchido então filtra pelos que estão abertos ou fechados.
     *
     * @param entidade codigo da entidade
     * @param visualizarReferenciaAberta se false = pegará somente as fechadas; se true, também as abertas
     */
    List<ReferenciaMinVo> getReferenciasMensais(String entidade, Boolean visualizarReferenciaAberta);

    /**
     * Takes no flag and returns only the open periods, where getReferenciasMensais filters through
     * its Boolean.
     */
    List<ReferenciaMinVo> getReferenciasMensaisAbertas(String codEntidade);

    /**
     * The permitirRefEncerrada flag lets a closed period through; otherwise a closed period is
     * reported through ReferenciaEncerradaException rather than through the return value.
     */
    ReferenciaMinVo getReferenciaIfNotEncerrada(String codEntidade, String mes, String ano, boolean permitirRefEncerrada) throws ReferenciaEncerradaException;

}
