/*
 * Declares the local contract for a Pessoa keyed by a cpf string, and for its per-person lists,
 * such as courses, higher education, languages, previous jobs and other pension entities, plus a
 * certificate. The getIdFor methods hand out Integer ids through calls separate from any save.
 * Each list is read by cpf.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Pais;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.com.zalleto.sip.persistence.entity.PessoaCertificado;
import br.com.zalleto.sip.persistence.entity.PrevidenciaOutraEntidade;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroPessoaService {

    /**
     * The novo flag tells the service whether the Pessoa is new or already stored.
     */
    void savePessoa(Pessoa pessoa, boolean novo) throws BusinessException;

    void deletePessoa(String cpf) throws BusinessException;

    Pessoa getPessoasFetched(String cpf);

    List<CursoExtraCurricular> getCursoExtraCurricularByCpf(String cpf);

    Integer getIdForCursoExtraCurricular();

    Integer getIdForEnsinoSuperior();

    Integer getIdForIdioma();

    List<EnsinoSuperior> getEnsinoSuperiorByCpf(String cpf);

    List<TrabalhadorIdioma> getIdiomasByCpf(String cpf);

    List<EmpregoAnterior> getEmpregoAnteriorByCpf(String cpf);

    List<Instrucao> getInstrucao();

    List<Pais> getPaises();

    Integer getIdForEmpregoAnterior();

    List<PrevidenciaOutraEntidade> getPrevidenciaOutraEntidadeByCpf(final String cpf);

    /**
     * Reads the certificate as raw bytes by cpf, while saveCertificado writes it as a
     * PessoaCertificado entity, so reading and writing use different shapes.
     */
    byte[] getCertificado(String cpf);

    void saveCertificado(PessoaCertificado certificado);
    
}
