/*
 * Local EJB contract for DocumentoDigital records and their PDF content. It saves, removes and
 * looks up both, with a VO-based save and lookup path next to the entity-based one.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.DocumentoDigitalVO;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroDocumentoDigitalService {

    /**
     * Returns a DocumentoDigitalPDF and declares no checked exception, unlike removerDocumentoPdf.
     */
    DocumentoDigitalPDF salvaDocumentoPdf(DocumentoDigitalPDF docDigitalPdf);

    void removerDocumentoPdf(DocumentoDigitalPDF docDigitalPdf) throws BusinessException;

    int getDocumentoPdfId(DocumentoDigitalPDF docDigitalPDF);

    void deletarDocumentoDigital(int id) throws BusinessException;

    DocumentoDigital saveDocumentoDigital(DocumentoDigital entity) throws BusinessException;

    /**
     * The VO counterpart of saveDocumentoDigital: it takes and returns DocumentoDigitalVO and
     * declares the same BusinessException.
     */
    DocumentoDigitalVO salvarDocumentoDigital(DocumentoDigitalVO documentoDigitalVo) throws BusinessException;

    List<DocumentoDigital> getDocumentosDigitaisByNumero(String numero);

    DocumentoDigital getDocumentoDigitalFetched(DocumentoDigital documentoDigital);

    /**
     * Turns a byte array into a hash as a String, so callers get text rather than digest bytes.
     */
    String getHashAsString(byte[] value);

    List<DocumentoDigital> getDocumentoDigitalByNumeroTipoLegal(String numero);

    /**
     * Looks up by a list of Integer codes and returns VOs rather than entities.
     */
    List<DocumentoDigitalVO> getBy(List<Integer> codigos);

    List<DocumentoDigital> teste(List<Integer> codigos);

}
