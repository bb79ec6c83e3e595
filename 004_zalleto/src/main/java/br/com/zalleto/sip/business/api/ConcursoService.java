/*
 * Declares the local EJB business view for contests (concursos). It lists and searches contests by
 * entidade, and saves and deletes a contest together with its cargos, editais, inscritos,
 * convocados and comissão records. It also attaches a PDF digital document. Save methods take a
 * novoRegistro flag so the implementation can tell an insert from an update. Write methods declare
 * BusinessException. Several getIdFor methods take no argument and return an id, one for each kind
 * of record.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.ConcursoCargo;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocado;
import br.com.zalleto.sip.persistence.entity.ConcursoInscrito;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sipweb.vo.ConcursoSummaryVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ConcursoService {

    public List<ConcursoInscrito> getInscricoes(String cpf);

    public ConcursoSummaryVo getConcursoSummary(Concurso concurso);

    public List<Concurso> getConcursosByEntidade(String entidade);

    public List<Concurso> getConcursos(String entidade, String query);

    public void saveConcurso(Concurso concurso, boolean novoRegistro) throws BusinessException;

    public void deleteConcurso(Integer id) throws BusinessException;

    /**
     * Looks up a contest by its registro id alone, unlike the listing methods, which filter by
     * entidade.
     */
    public Concurso getConcursoFetched(Integer idRegistro);

    public Integer getIdForEdital();

    public void deleteEdital(Integer id) throws BusinessException;

    public void deleteCargo(Integer id) throws BusinessException;

    public Integer getIdForCargo();

    public List<ConcursoCargo> getCargosConcurso(Integer idConcurso);

    public void saveConcursoInscrito(ConcursoInscrito inscrito, boolean novoRegistro) throws BusinessException;

    public List<ConcursoInscrito> getConcursoInscritos(Integer idConcurso);

    public void deleteInscritos(Integer id) throws BusinessException;

    public void saveConcursoConvocado(ConcursoConvocado convocado, boolean novoRegistro) throws BusinessException;

    public void deleteConvocado(Integer id) throws BusinessException;

    public List<ConcursoConvocado> getConvocados(Integer idConcurso);

    /**
     * Unlike the other getIdFor methods, this one returns a primitive int, so it can never report
     * absence with null.
     */
    public int getIdForComissao();

    public void deleteComissao(Integer id) throws BusinessException;

    /**
     * Returns a DocumentoDigitalPDF rather than void, so callers should keep the returned
     * instance.
     */
    public DocumentoDigitalPDF setDocumentoDigitalForConcurso(DocumentoDigitalPDF doc);

    public Integer getIdForConcurso();
}
