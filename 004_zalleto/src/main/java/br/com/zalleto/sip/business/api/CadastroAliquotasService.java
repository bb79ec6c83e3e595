/*
 * Local EJB contract for maintaining rate tables. These are user-defined social security rates
 * with items per month and codigoRubricaFolha, national and municipal rate tables with bands, and
 * monetary updates of contribution salaries. Data enters either as parsed XML value objects for
 * IRRF, INSS and salário-família, or as a raw uploaded stream. Every write declares
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.api.AliquotaMunicipal;
import br.com.zalleto.sip.persistence.api.AliquotaNacional;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuarioPK;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuarioItem;
import br.com.zalleto.sip.persistence.entity.AtualizacaoMonetariaDeSalarioContribuicao;
import br.com.zalleto.sip.persistence.entity.AtualizacaoMonetariaDeSalarioContribuicaoPK;
import br.com.zalleto.sipweb.vo.AliquotaSalarioFamiliaNacionalXml;
import br.com.zalleto.sipweb.vo.AliquotasINSSXml;
import br.com.zalleto.sipweb.vo.AliquotasIRRFXml;

import java.io.InputStream;
import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroAliquotasService {

    void deleteAliquotaPrevidenciaUsuario(AliquotaPrevidenciaUsuarioPK id)
            throws BusinessException;

    void importAliquotasIRRF(AliquotasIRRFXml xml)
            throws BusinessException;

    void importAliquotasINSS(AliquotasINSSXml xml)
            throws BusinessException;

    /**
     * Takes the entity with a create flag. Deletion goes through the composite
     * AtualizacaoMonetariaDeSalarioContribuicaoPK instead.
     */
    void saveAtualizacaoMonetariaDeSalarioContribuicao(AtualizacaoMonetariaDeSalarioContribuicao atualizacaoMonetariaDeSalarioContribuicao, boolean create)
            throws BusinessException;

    void deleteAtualizacaoMonetariaDeSalarioContribuicao(final AtualizacaoMonetariaDeSalarioContribuicaoPK pk)
            throws BusinessException;

    /**
     * Unlike the XML imports, this one receives the raw stream together with the ano and mes it is
     * for.
     */
    void importAtualizacaoMonetariaDeSalarioContribuicao(final InputStream inputStream, final String ano, final String mes)
            throws BusinessException;

    /**
     * Items are selected by the id of the user rate table together with the ano and
     * mes strings. The save below receives the same keys plus the item list.
     */
    List<AliquotaPrevidenciaUsuarioItem> getAliquotaUsuarioItems(int aliquotasUsuarioId, String ano, String mes);

    void saveAliquotaPrevidenciaUsuario(AliquotaPrevidenciaUsuario aliquotaPrevidenciaUsuario, String ano, String mes, List<AliquotaPrevidenciaUsuarioItem> itens, boolean inserting)
            throws BusinessException;

    void deletarAliquota(AliquotaNacional aliquotaNacional) throws BusinessException;

    <T> T carregarAliquotaComFaixaDe(AliquotaNacional aliquota);

    <T> T carregarAliquotaComFaixaDe(AliquotaMunicipal original);

    /**
     * The two salvarAliquota overloads are chosen at compile time by the static type of the
     * argument, municipal or national.
     */
    void salvarAliquota(AliquotaMunicipal aliquotaFaixa) throws BusinessException;

    void salvarAliquota(AliquotaNacional aliquotaNacionalSalvar) throws BusinessException;

    void importarSalarioFamiliaNacional(AliquotaSalarioFamiliaNacionalXml xml) throws BusinessException;
}
