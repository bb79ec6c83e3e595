package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.EnvolvidoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.MovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.NaturezaProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.ProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Administrative procedures run by the commissions: their natures and movement types, the people
 * involved, the movements with their documents and the opinion documents.
 */
@Local
public interface ProcedimentoAdministrativoService {

    List<NaturezaProcedimentoAdministrativo> getNaturezas(String entidadeId);

    /**
     * Natures of the entity whose name contains the text.
     */
    List<NaturezaProcedimentoAdministrativo> getNaturezas(String entidadeId, String nome);

    void salvarNatureza(NaturezaProcedimentoAdministrativo natureza);

    void excluirNatureza(NaturezaProcedimentoAdministrativo natureza);

    List<TipoMovimentoProcedimentoAdministrativo> getTiposMovimentos();

    List<TipoMovimentoProcedimentoAdministrativo> getTiposMovimentos(String nome);

    void salvarTipoMovimentacao(TipoMovimentoProcedimentoAdministrativo tipoMovimentacao);

    void excluirTipoMovimentacao(TipoMovimentoProcedimentoAdministrativo tipoMovimentacao);

    /**
     * Procedures of the commissions the worker heads or belongs to; zero or null filters are left
     * out.
     */
    List<ProcedimentoAdministrativo> getProcedimentos(TrabalhadorPK trabalhadorPK, int naturezaId, int tipoLegalId, String numeroDocumento,
            Date inicio, Date fim, int comissaoId);

    /**
     * Saves the procedure with its opinion documents and returns it reloaded.
     */
    ProcedimentoAdministrativo salvarProcedimentoAdministrativo(ProcedimentoAdministrativo procedimento) throws BusinessException;

    /**
     * Removes the procedure with its people involved, movements and documents.
     */
    void excluirProcedimentoAdministrativo(ProcedimentoAdministrativo procedimento) throws BusinessException;

    List<EnvolvidoProcedimentoAdministrativo> getEnvolvidos(int procedimentoId);

    /**
     * Replaces the people involved in the procedure by the list given.
     */
    void salvarEnvolvidos(int procedimentoId, List<EnvolvidoProcedimentoAdministrativo> envolvidos);

    List<MovimentoProcedimentoAdministrativo> getMovimentos(int procedimentoId);

    /**
     * Movements of the procedure in the period, of the type and containing the text; zero or null
     * filters are left out.
     */
    List<MovimentoProcedimentoAdministrativo> getMovimentos(int procedimentoId, Date inicio, Date fim, int tipoMovimentoId, String texto);

    /**
     * Saves the movements with their documents.
     */
    void salvarMovimentos(List<MovimentoProcedimentoAdministrativo> movimentos) throws BusinessException;

    void removerMovimento(MovimentoProcedimentoAdministrativo movimento);
}
