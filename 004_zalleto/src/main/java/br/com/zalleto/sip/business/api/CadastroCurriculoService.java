/*
 * Local EJB contract for a Curriculo and its six kinds of child records. The whole Curriculo is
 * saved in one call. Each child kind has a nextCodigo method and a getter that lists that kind for
 * a given Curriculo. Deletion takes the Curriculo codigo as a String.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoCursoExtra;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoBasico;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoProfissionalizante;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.CurriculoExperienciaProfissional;
import br.com.zalleto.sip.persistence.entity.CurriculoIdioma;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroCurriculoService {

    /**
     * Declares plain Exception rather than BusinessException, so callers must catch the general
     * type. deleteCurriculo declares the narrower one.
     */
    void saveCurriculo(Curriculo entity) throws Exception;

    void deleteCurriculo(String codigo) throws BusinessException;

    /**
     * The void return means any value chosen here can reach the caller only through the entity
     * argument. The five nextCodigo methods below follow the same rule.
     */
    void nextCodigoEnsinoBasico(CurriculoEnsinoBasico entity);

    void nextCodigoCursoExtra(CurriculoCursoExtra entity);

    void nextCodigoEnsinoSuperior(CurriculoEnsinoSuperior entity);

    void nextCodigoEnsinoProfissionalizante(CurriculoEnsinoProfissionalizante entity);

    void nextCodigoIdioma(CurriculoIdioma entity);

    void nextCodigoExperienciaProfissional(CurriculoExperienciaProfissional entity);

    /**
     * Each getter takes the whole Curriculo rather than its codigo, so callers need the loaded
     * entity first.
     */
    List<CurriculoIdioma> getCurriculoIdioma(Curriculo curriculo);

    List<CurriculoEnsinoBasico> getCurriculoEnsinoBasico(Curriculo curriculo);

    List<CurriculoEnsinoProfissionalizante> getCurriculoEnsinoProfissionalizante(Curriculo curriculo);

    List<CurriculoEnsinoSuperior> getCurriculoEnsinoSuperior(Curriculo curriculo);

    List<CurriculoExperienciaProfissional> getCurriculoExperienciaProfissional(Curriculo curriculo);

    List<CurriculoCursoExtra> getCurriculoCursoExtra(Curriculo curriculo);
}
