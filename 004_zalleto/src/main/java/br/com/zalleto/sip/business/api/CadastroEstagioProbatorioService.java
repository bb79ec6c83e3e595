/*
 * Local EJB contract for EstagioProbatorio parameters per entidade and for provas, perguntas and
 * pergunta items. Each has a save, a delete by int id and codigo/descricao searches.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.EstagioProbatorioParametro;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPergunta;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPerguntaItem;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioProva;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroEstagioProbatorioService {

    /**
     * The only save here that declares no checked exception. The others declare plain Exception,
     * so callers must catch the general type.
     */
    void saveParametros(EstagioProbatorioParametro entity);

    EstagioProbatorioParametro getEstagioProbatorioParametro(String entidade);

    void saveEstagioProbatorioProva(EstagioProbatorioProva entity) throws Exception;

    void deleteEstagioProbatorioProva(int id) throws Exception;

    List<EstagioProbatorioProva> getProvasByCodigoDescricao(String entidadeCodigo, String valor);

    void saveEstagioProbatorioPergunta(EstagioProbatorioPergunta entity) throws Exception;

    void deleteEstagioProbatorioPergunta(int id) throws Exception;

    /**
     * The entidadeCodigo and the valor arrive as separate strings, the same as in getProvasByCodigoDescricao.
     */
    List<EstagioProbatorioPergunta> getPerguntasByCodigoNome(String entidadeCodigo, String valor);

    void saveEstagioProbatorioPerguntaItem(EstagioProbatorioPerguntaItem entity) throws Exception;

    void deleteEstagioProbatorioPerguntaItem(int id) throws Exception;

    /**
     * Takes a boxed Integer, while the deletes take a primitive int.
     */
    EstagioProbatorioPergunta getEstagioProbatorioPerguntaByCodigo(Integer pk);
}
