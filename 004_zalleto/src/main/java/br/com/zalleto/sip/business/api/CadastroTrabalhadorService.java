/*
 * Declares the local EJB business view for worker registration: loading, saving and deleting a
 * Trabalhador and the records kept around it, such as dependents, bank accounts, vacations, leave,
 * admission documents and pension data, plus reference lists and reduced lookups for web-service
 * callers. Most lookups take a TrabalhadorPK or a CPF string and return a java.util.List. Checked
 * exceptions differ from method to method: some declare Exception, some BusinessException and many
 * none, so each call site must follow its own signature.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.BeneficiarioPensaoAlimenticia;
import br.com.zalleto.sip.persistence.entity.BeneficiarioPensaoAlimenticiaPK;
import br.com.zalleto.sip.persistence.entity.CancelaLicencaPremio;
import br.com.zalleto.sip.persistence.entity.CargoPK;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.Dependente;
import br.com.zalleto.sip.persistence.entity.DependentePK;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.DocumentoAdmissao;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EscolaTecnica;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.FaltaDevolucao;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.FeriasMovimentoPK;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimentoPK;
import br.com.zalleto.sip.persistence.entity.LicencaPremioPK;
import br.com.zalleto.sip.persistence.entity.Movimento;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Nacionalidade;
import br.com.zalleto.sip.persistence.entity.NaoOptanteIncidencia;
import br.com.zalleto.sip.persistence.entity.Pais;
import br.com.zalleto.sip.persistence.entity.Pensionista;
import br.com.zalleto.sip.persistence.entity.PensionistaPK;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.com.zalleto.sip.persistence.entity.PrevidenciaOutraEntidade;
import br.com.zalleto.sip.persistence.entity.RecenseamentoRegistros;
import br.com.zalleto.sip.persistence.entity.RegraAposentadoria;
import br.com.zalleto.sip.persistence.entity.Sindicato;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPrevidenciaria;
import br.com.zalleto.sip.persistence.entity.SiprevVinculoOrgao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;
import br.com.zalleto.sip.persistence.entity.TrabalhadorContaPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosAdmissaoPDF;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosApresentadosPdf;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosJustificativaAdmissaoPDF;
import br.com.zalleto.sip.persistence.entity.TrabalhadorFoto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorValeTransporte;
import br.com.zalleto.sip.persistence.entity.TrabalhadorValeTransportePK;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinTrabalhadorVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorMatriculaNomeCpfVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.TrabalhadorCartaoPontoVO;
import br.com.zalleto.sipweb.vo.ContratoVo;
import br.com.zalleto.sipweb.vo.FeriasMovimentoVo;
import br.com.zalleto.sipweb.vo.PeriodoAquisitivoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorCompletoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorContatoInternoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorDocumentosApresentadosVo;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Because this is a local view, the container passes arguments and results by reference instead of
 * serializing them as a remote view would. A caller receives an implementation from the container
 * by injection or lookup and never constructs one.
 */
@Local
public interface CadastroTrabalhadorService {
    /**
     * The start date comes before the end date in the parameter list, and swapping two Date
     * arguments still compiles, so the order must be checked at each call. The entidadeId is passed
     * as a String, not a number.
     */
    List<TrabalhadorWebserviceMiniVo> getTrabalhadoresAdmitidos(String entidadeId, Date dataInicial, Date dataFinal, boolean utilizarPeriodoCadastro);

    Trabalhador getTrabalhadorByPk(TrabalhadorPK pk);

    void saveTrabalhador(Trabalhador trabalhador, UF uf);

    void deleteTrabalhador(Trabalhador trabalhador);

    TrabalhadorFoto getTrabalhadorFoto(TrabalhadorPK trabalhadorPK);

    /**
     * Declares the broad checked Exception, so callers must catch or rethrow Exception itself, not
     * just BusinessException.
     */
    TrabalhadorConta getContaAtiva(TrabalhadorPK trabPK) throws Exception;

    List<Trabalhador> getContratosByCpf(String cpf);

    List<EventoFixo> getEventosFixosByTrabalhadorPk(TrabalhadorPK trabalhadorPK);

    List<Dependente> getDependentesByTrabalhadorPk(TrabalhadorPK trabalhadorPK);

    List<BeneficiarioPensaoAlimenticia> getBeneficiarioPensaoAlimenticiaByTrabalhadorPk(TrabalhadorPK trabalhadorPK);

    List<Pensionista> getPesionistaByRegistroMorto(TrabalhadorPK trabalhadorPK);

    List<MovimentoSefip> getAfastamentos(TrabalhadorPK trabPK);

    List<LicencaPremio> getLicencaPremioByTrabalhadorPK(TrabalhadorPK trabalhadorPK);

    /**
     * Unlike the lookups around it, this one is keyed by a CPF string instead of a TrabalhadorPK.
     */
    List<EmpregoAnterior> getEmpregosAnteriores(String cpf);

    List<RecenseamentoRegistros> getRecenseamentoRegistros(TrabalhadorPK trabalhadorPK);

    List<JornadaDia> getJornadasDias(JornadaPK jornadaPK);

    /**
     * nomeOrMatricula is a single String, so the implementing bean decides whether it holds a
     * name or a registration number.
     */
    List<Trabalhador> getTrabalhadoresByNomeDivisao(String entidade, String nomeOrMatricula, List<Divisao> divisoes);

    List<Divisao> getDivisoesByPermissoes(Usuario usr, boolean filtrarTodasEntidades);

    /**
     * Takes the same inputs as getDivisoesByPermissoes but returns only DivisaoPK keys instead of
     * Divisao entities.
     */
    List<DivisaoPK> getDivisoesPkByPermissoes(Usuario usr, boolean filtrarTodasEntidades);

    List<Trabalhador> getTrabalhadores(String filter);

    List<Pessoa> getPessoas(String filter);

    List<Trabalhador> getTrabalhadoresBy(String entidade, String nome);

    boolean isTrabalhadorSupervisor(TrabalhadorPK pk);

    //Trabalhadores supervisionados
    List<Trabalhador> getTrabalhadoresByNomeSubdivisao(String filter, List<Subdivisao> subdivisoes);

    /**
     * The result has the type of the subdivisoes argument of getTrabalhadoresByNomeSubdivisao, so
     * a supervisor's subdivisions can be fetched here and then searched by name there.
     */
    List<Subdivisao> getSubdivisoesSupervisionadas(TrabalhadorPK trabPK);

    List<SubdivisaoItem> getItensSubdivisaoSupervisionados(TrabalhadorPK trabPK);

    List<ContratoVo> getContratosVoByCpf(String cpf);

    /**
     * Same CPF input and ContratoVo result as getContratosVoByCpf, with a separate method for the
     * active variant.
     */
    List<ContratoVo> getContratosVoAtivosByCpf(String cpf);

    Trabalhador getTrabalhadorNoFetching(TrabalhadorPK trabalhadorPK);

    List<Nacionalidade> getNacionalidadesByCodigoNome(String filtro);

    List<CategoriaFuncional> getCategoriaFuncionais(String entidadeCodigo, String valor);

    List<Atividade> getAtividades(String entidadeCodigo, String valor);

    TrabalhadorDocumentosAdmissaoPDF getDocumentosAdmissao(TrabalhadorPK trabalhadorPK) throws Exception;

    void deleteDocumentosAdmissao(DocumentoAdmissao documentoAdmissao) throws Exception;

    void saveDocumentosAdmissao(TrabalhadorDocumentosAdmissaoPDF trabalhadorDocumentosAdmissaoPDF) throws Exception;

    void saveDocumentosJustificativaAdmissaoPDF(TrabalhadorDocumentosJustificativaAdmissaoPDF justificativaAdmissaoPDF) throws Exception;

    /**
     * Takes a TrabalhadorPK, while deleteDocumentosAdmissao takes a DocumentoAdmissao entity, so
     * the two deletes are not called the same way.
     */
    void deleteDocumentosJustificativaAdmissaoPDF(TrabalhadorPK trabalhadorPK) throws Exception;

    TrabalhadorDocumentosJustificativaAdmissaoPDF getDocumentosJustificativaAdmissaoPDF(TrabalhadorPK trabalhadorPK) throws Exception;

    List<TrabalhadorArquivo> getTrabalhadorArquivos(String entidadeCodigo, String valor);

    List<RegraAposentadoria> getRegrasAposentadorias(String valor);

    List<SiprevSituacaoPrevidenciaria> getSiprevSituacoesPrevidenciarias(String valor);

    List<SiprevSituacaoFuncional> getSiprevSituacoesFuncionais(String valor);

    List<SiprevVinculoOrgao> getSiprevVinculosOrgaos(String valor);

    List<Sindicato> getSindicatos(String valor);

    List<EscolaTecnica> getEscolasTecnicas();

    /**
     * Declares BusinessException, which is narrower than the Exception declared by the course,
     * education and language methods below.
     */
    void deleteEmpregoAnterior(Integer codigoEmpregoAnterior) throws BusinessException;

    void saveEmpregoAnterior(EmpregoAnterior empregoAnterior) throws BusinessException;

    void deleteTrabalhadorValeTransporte(TrabalhadorValeTransportePK trabalhadorValeTransportePK) throws Exception;

    List<TrabalhadorValeTransporte> getTrabalhadorValesTransportes(TrabalhadorPK trabalhadorPK);

    void saveCursoExtracurricular(CursoExtraCurricular cursoExtraCurricular) throws Exception;

    /**
     * The save above receives a whole entity, but this delete takes only a primitive int code, so
     * null cannot be passed.
     */
    void deleteCursoExtracurricular(int cursoExtraCurricularCodigo) throws Exception;

    /**
     * Overloaded by getPaises(String filter) further down. This form takes no filter.
     */
    List<Pais> getPaises();

    void saveEnsinoSuperior(EnsinoSuperior ensinoSuperior) throws Exception;

    void deleteEnsinoSuperior(int ensinoSuperiorCodigo) throws Exception;

    void saveIdioma(TrabalhadorIdioma idioma) throws Exception;

    void deleteIdioma(int codigo) throws Exception;

    List<Movimento> getHistoricoEventosFixos(TrabalhadorPK trabalhadorPK, EventoPK eventoPK);

    /**
     * The key is a short, and Java does not narrow an int constant in a method argument, so
     * deleteFerias(3) does not compile and must be written deleteFerias((short) 3).
     */
    void deleteFerias(short trabalhadorFeriasCodigo) throws Exception;

    void saveFerias(Ferias ferias) throws Exception;

    /**
     * Overloaded by getFeriasMovimento(int) further down. A one-argument call with a short value
     * widens to int and selects that overload, which returns FeriasMovimentoVo items instead of
     * FeriasMovimento entities.
     */
    List<FeriasMovimento> getFeriasMovimento(TrabalhadorPK trabalhadorPK, short codigoFerias);

    /**
     * The flag is a boxed Boolean, so the type itself does not rule out null, unlike the primitive
     * boolean flags on the leave methods.
     */
    void saveFeriasMovimento(FeriasMovimento feriasMovimento, Boolean isCreate) throws BusinessException;

    void deleteFeriasMovimento(FeriasMovimentoPK feriasMovimentoPK) throws Exception;

    void saveLicencaPremio(LicencaPremio licencaPremio) throws Exception;

    void deleteLicencaPremio(LicencaPremioPK licencaPremioPK) throws Exception;

    List<LicencaPremioMovimento> getLicencasPremiosMovimentos(LicencaPremioPK licencaPremioPK, boolean recuperarCancelarLicencaPremioList);

    void saveLicencaPremioMovimento(LicencaPremioMovimento licencaPremioMovimento, boolean create) throws BusinessException;

    /**
     * The parameter is a LicencaPremioMovimentoPK, not a TrabalhadorPK.
     */
    void deleteLicencaPremioMovimento(LicencaPremioMovimentoPK pk) throws Exception;

    void saveDependente(Dependente dependente) throws Exception;

    void deleteDependente(DependentePK dependentePK) throws Exception;

    void saveTrabalhadorConta(TrabalhadorConta trabalhadorConta) throws Exception;

    void deleteTrabalhadorConta(TrabalhadorContaPK contaPK) throws Exception;

    void saveBeneficiarioPensaoAlimenticia(BeneficiarioPensaoAlimenticia beneficiario) throws Exception;

    void deleteBeneficiarioPensaoAlimenticia(BeneficiarioPensaoAlimenticiaPK beneficiarioPK) throws Exception;

    /**
     * Pensionista has separate create and update entry points instead of a single save, so the
     * caller picks the operation explicitly.
     */
    void createPensionista(Pensionista pensionista) throws Exception;

    void updatePensionista(Pensionista pensionista) throws Exception;

    void deletePensionista(PensionistaPK pensionistaPK) throws Exception;

    /**
     * Takes an entidade string plus a CPF and returns a list. Compare getTrabalhadorReduzidoByCpf,
     * which takes only the CPF.
     */
    List<TrabalhadorWebserviceMiniVo> getTrabalhadoresReduzidosByCpf(String entidade, String cpf);

    /**
     * The entidade is a String while the matricula is a primitive int.
     */
    List<TrabalhadorWebserviceMiniVo> getTrabalhadorReduzidoByMatricula(String entidade, int matricula);

    List<TrabalhadorWebserviceMiniVo> getTrabalhadorReduzidoByCpf(String cpf);

    List<TrabalhadorWebserviceMiniVo> getTrabalhadoresReduzidosByNome(String entidade, String nome);

    boolean permitirTrabalhadorSolicitarAdiantamentoSalarial(TrabalhadorPK trabalhadorPK);

    void saveFaltaDevolucao(FaltaDevolucao faltaDevolucao) throws Exception;

    void deleteFaltaDevolucao(int faltaDevolucaoCodigo) throws Exception;

    List<Pais> getPaises(String filter);

    /**
     * Overloaded by getTrabalhadorCompletoWS(String, String) in the web-service block. Here contrato
     * is a Short, and an int literal cannot be boxed to Short in a method call, so a caller passes a
     * short-typed value or Short.valueOf.
     */
    TrabalhadorCompletoVo getTrabalhadorCompletoWS(String entidadeCodigo, Integer matricula, Short contrato);

    List<Trabalhador> getTrabalhadoresByRegistroOrNomeAndSituacao(String entidadeCodigo, String situacao, String valor);

    /**
     * Returns one vo rather than a list like the other reduced lookups.
     */
    TrabalhadorWebserviceMiniVo getTrabalhadorReduzidoByRegistro(String entidade, String registro);

    /**
     * Returns a single Entidade and declares BusinessException.
     */
    Entidade getEntidadesByCodigoNoScpi(int codigo) throws BusinessException;

    List<TrabalhadorConta> getContaByTrabalhadorPK(TrabalhadorPK trabalhadorPK);

    List<Trabalhador> getTrabalhadoresCargoDivisaoLocalTrabalhoSubdivisaoByRegistroOrNomeAndSituacao(String entidadeCodigo, String situacao, String valor);

    List<Trabalhador> getTrabalhadoresByMatriculaAndContratoOrNomeAndSituacao(String entidadeCodigo, Integer matricula, Short contrato, String nome, List<TrabalhadorSituacao> situacoesList, String cargoProperty, String vinculoProperty);

    Trabalhador getFirstAtrivo();

    /**
     * Takes only the two keys and returns nothing, so the caller does not get the updated
     * Trabalhador back.
     */
    void updateCargoAtual(TrabalhadorPK trabalhadorPK, CargoPK cargoAtual);

    List<PeriodoAquisitivoVo> getPeriodoAquisitivo(TrabalhadorPK pk);

    /**
     * Takes a single int and returns value objects. See the two-argument overload above for entity
     * results.
     */
    List<FeriasMovimentoVo> getFeriasMovimento(int pk);

    /**
     * Overloaded by the three-String version below, which takes the same two arguments in the
     * same order followed by a divisao.
     */
    List<TrabalhadorContatoInternoVo> getTrabalhadorContatoInterno(String entidade, String nome);

    List<TrabalhadorContatoInternoVo> getTrabalhadorContatoInterno(String entidadeCodigo,String nome, String divisao);

    /**
     * The result has the type of the unidades argument of getTrabalhadoresByNomeUnidade, mirroring
     * the subdivision pair above.
     */
    List<Unidade> getUnidadesSupervisionadas(TrabalhadorPK trabPK);

    List<Trabalhador> getTrabalhadoresByNomeUnidade(String nome, List<Unidade> unidades);

    /**
     * Both keys are strings instead of a TrabalhadorPK.
     */
    Trabalhador getTrabalhadorFetched(String registro, String codigoEntidade);

    List<Instrucao> getInstrucoesByCodigoNome(String filtro);

    List<TrabalhadorDocumentosJustificativaAdmissaoPDF> getTrabalhadorJustificativaAdmissao(TrabalhadorPK trabalhadorPK);

    List<DocumentoAdmissao> getTrabalhadorDocumentosAdmissao(TrabalhadorPK trabalhadorPK);

    EntidadeMinTrabalhadorVo getEntidadeMinTrabalhador(String entidade);

    List<TrabalhadorDocumentosApresentadosPdf> getDocumentosApresentadosPdf(TrabalhadorPK trabalhadorPK);

    /**
     * The public modifier is redundant in an interface. The method returns void, so anything it
     * produces reaches the caller only through the passed Trabalhador or other side effects.
     */
    public void getCargaHoraria(Trabalhador trabalhador);

    public String getFormulaCargaHoraria(Trabalhador trabalhador);

    TrabalhadorMatriculaNomeCpfVo getTrabalhadorVoByCpf(String cpf);

    /* ---- BEGIN ABA - APOSENTADORIA/PENSAO ---- */
    List<Causa> getCausasAposentadorias();

    /**
     * Overloads getRegrasAposentadorias(String) above. This form takes no valor.
     */
    List<RegraAposentadoria> getRegrasAposentadorias();

    void savePrevidenciaOutraEntidade(PrevidenciaOutraEntidade value) throws Exception;

    void deletePrevidenciaOutraEntidade(Integer previdenciaOutraEntidadeCodigo) throws Exception;

    /**
     * Removes by a GUID string, while the other deletes in this block use an Integer code.
     */
    void deleteEventosNaoOptante(String incidenciaNaoOptanteGuid) throws Exception;

    /**
     * Returns a boxed Integer. Unboxing a null result into an int would throw
     * NullPointerException.
     */
    Integer getIdForEventosNaoOptante();

    List<NaoOptanteIncidencia> getEventosNaoOptantesRppsByTrabalhador(TrabalhadorPK trabalhadorPK);

    /**
     * The final modifier on an interface parameter does not bind implementations.
     */
    void saveEventosNaoOptante(final NaoOptanteIncidencia incidenciaNaoOptante) throws Exception;

    /* ---- END ABA - APOSENTADORIA/PENSAO ---- */

    /**
     * *** BEGIN EXERCÍCIOS ***
    */
    List<Falta> getFaltasByTrabalhadorPkAndMesAno(TrabalhadorPK trabalhadorPK, String mes, String ano);

    List<Falta> getFaltasByTrabalhadorPk(TrabalhadorPK trabalhadorPK);

    List<CancelaLicencaPremio> getCancelaConvocaLicencaPremioByMovimento(LicencaPremioMovimento value);

    /**
     * The result is a boxed Double. Assigning a null result to a primitive double throws
     * NullPointerException, and the same holds for the two methods below.
     */
    Double getFaltasAbonadasByTrabalhador(Ferias fer);

    Double getFaltasInjustificadasByTrabalhador(Ferias fer);

    Double getFaltasJustificadas(Ferias fer);

    /**
     * *** END EXERCÍCIOS ***
    */
    
    // BEGIN WEB SERVICES
    TrabalhadorCompletoVo getTrabalhadorCompletoWS(String entidadeCodigo, String registro);

    /**
     * Same two-String input shape as getTrabalhadorCompletoWS(String, String) above, with a
     * different result type.
     */
    TrabalhadorDocumentosApresentadosVo getDocumentosApresentadosWS(String entidade, String registro);

    List<CursoExtraCurricular> getCursosExtracurriculares(String filtro);

     List<EnsinoSuperior> getCursosSuperiores(String filtro);

     /**
      * Returns a boolean result and also declares BusinessException, so the caller must handle
      * both outcomes.
      */
     boolean updateIdFacial(TrabalhadorPK trabalhadorPK, Integer id) throws BusinessException;

     /**
      * Needs an entity GUID and a CPF filter string, and declares BusinessException.
      */
     List<Trabalhador> getTrablhadoresAtivosAfastadosByEntidadeAndCpf(String entidadeGuid, String cpfFiltroTrabalhador) throws BusinessException;

     // END WEB SERVICES
     void saveCadastroTrabalhadorPonto(TrabalhadorCartaoPontoVO ponto, Integer userId, String logText);
}
