package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.AlteracaoCadastralConfig;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.DadoAlteravelFormulario;
import br.com.zalleto.sip.persistence.entity.DependentePK;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastral;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralDoc;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralRegistro;
import br.com.zalleto.sip.persistence.entity.TrabalhadorContaPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.io.File;
import java.util.List;

import javax.ejb.Local;

/**
 * Requests to change the worker's register (personal data, dependants, education, languages, bank
 * accounts, former jobs, presented documents and photo). The fields a worker may change are set in
 * AlteracaoCadastralConfig; each form offers them as SolicitacaoAlteracaoCadastralRegistro rows
 * with the current value, and a request keeps the columns and new values for HR to apply.
 */
@Local
public interface SolicitacaoAlteracaoCadastralService {

    /**
     * Every field setting; a form that has none yet gets one per column of its table, not
     * changeable.
     */
    List<AlteracaoCadastralConfig> findAllAlteracaoCadastralConfig();

    void save(List<AlteracaoCadastralConfig> configs);

    boolean showFormacaoProfissional();

    boolean showTempoServicoAnterior();

    boolean permitirDocumentosApresentados();

    boolean permitirFotoApresentada();

    List<EnsinoSuperior> getEnsinosSuperiores(String cpf);

    List<TrabalhadorIdioma> getIdiomas(String cpf);

    List<CursoExtraCurricular> getCursosExtraCurriculares(String cpf);

    List<EmpregoAnterior> getEmpregoAnterior(String cpf);

    List<SolicitacaoAlteracaoCadastralRegistro> getTrabalhadorRegistros(TrabalhadorPK trabalhadorPK);

    List<SolicitacaoAlteracaoCadastralRegistro> getDependenteRegistros(DependentePK dependentePK);

    List<SolicitacaoAlteracaoCadastralRegistro> getEnsinoSuperiorRegistros(Integer id);

    List<SolicitacaoAlteracaoCadastralRegistro> getCursoExtraRegistros(Integer id);

    List<SolicitacaoAlteracaoCadastralRegistro> getIdiomaRegistros(Integer id);

    List<SolicitacaoAlteracaoCadastralRegistro> getContaRegistros(TrabalhadorContaPK contaPK);

    List<SolicitacaoAlteracaoCadastralRegistro> getEmpregoAnteriorRegistros(Integer id);

    List<SolicitacaoAlteracaoCadastralRegistro> getNovoDependente(TrabalhadorPK trabalhadorPK);

    List<SolicitacaoAlteracaoCadastralRegistro> getNovoEnsinoSuperior(TrabalhadorPK trabalhadorPK);

    List<SolicitacaoAlteracaoCadastralRegistro> getNovoCursoExtracurricular(TrabalhadorPK trabalhadorPK);

    List<SolicitacaoAlteracaoCadastralRegistro> getNovoIdioma(TrabalhadorPK trabalhadorPK);

    List<SolicitacaoAlteracaoCadastralRegistro> getNovaConta(TrabalhadorPK trabalhadorPK);

    List<SolicitacaoAlteracaoCadastralRegistro> getNovoEmpregoAnterior(TrabalhadorPK trabalhadorPK);

    /**
     * The worker's requests on the form, newest first.
     */
    List<SolicitacaoAlteracaoCadastral> getSolicitacoes(TrabalhadorPK trabalhadorPK, DadoAlteravelFormulario formulario);

    List<SolicitacaoAlteracaoCadastralRegistro> getSolicitacaoRegistro(int solicitacaoId);

    List<SolicitacaoAlteracaoCadastralDoc> findDocumentosBySolicitacoaId(int solicitacaoId);

    /**
     * Stores the request, pending, with its fields, documents and photos.
     */
    SolicitacaoAlteracaoCadastral solicitarAlteracaoCadastral(SolicitacaoAlteracaoCadastral solicitacao) throws BusinessException;

    /**
     * The PDF receipt of the request, in a temporary file.
     */
    File getProtocoloAleracaoCadastralPdf(TrabalhadorPK trabalhadorPK, String protocolo) throws BusinessException;
}
