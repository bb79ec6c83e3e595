/*
 * Signs PDFs for a worker through an external HTTP signing agent, creating and caching
 * certificates along the way. A public signPdf first gets the signer's certificate from
 * generateCertificadoPessoa. That method reuses the certificate stored for the CPF, or derives one
 * from the entity certificate, which is itself generated and stored on first use. The private
 * signPdf then writes the PDF, certificate and optional brasão to temporary files and posts their
 * paths to the agent. Each agent call is preceded by a /ping check, and because only paths are
 * sent, the agent must reach this server's temporary files.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.EntidadeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.mapper.CustomMapper;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeCertificado;
import br.com.zalleto.sip.persistence.entity.PessoaCertificado;
import br.com.zalleto.sip.persistence.entity.SipwebPdfAssinado;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.enums.TipoRelatorio;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Base64;

/**
 * No container transaction is started here, so a failure after a certificate has been saved does
 * not undo that save.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class AssinaturaDigitalUsuarioService {

    /**
     * Base URL of the signing agent, read once at class load from the sip.assinatura.url system
     * property, with a local default.
     */
    private static final String AGENTE = System.getProperty("sip.assinatura.url", "http://localhost:8108");

    @EJB
    private EntidadeService entidadeService;
    @EJB
    private CadastroPessoaService pessoaService;
    @EJB
    private SipwebPdfAssinadoService sipwebPdfAssinadoService;

    /**
     * Lookup order: the certificate stored for the CPF, then the entity certificate, then a newly
     * generated entity certificate. The new user certificate is saved under the CPF, so later
     * calls for that CPF skip the agent's generate endpoint.
     */
    private byte[] generateCertificadoPessoa(EntidadeMinVo entidade, Trabalhador trabalhador) throws BusinessException {
        byte[] certificadoPessoa = pessoaService.getCertificado(trabalhador.getDocumentosPessoais().getCpf());
        if (certificadoPessoa == null) {
            //Verifica se já existe um certificado gerado para a entidade.
            byte[] certificadoEntidade = entidadeService.getCertificado(entidade.getCodigo());
            if (certificadoEntidade == null) {
                //Gera o certificado da entidade.
                certificadoEntidade = generateCertificadoEntidade(entidade);
                //Salva o novo certificado gerado.
                if (certificadoEntidade != null) {
                    // Saved only when generation returned bytes; a null result (ping not 200) is
                    // not stored.
                    entidadeService.saveCertificado(new EntidadeCertificado(entidade.getCodigo(), certificadoEntidade));
                }
            }
            //Gera o certificado do usuário baseado no certificado da entidade.
            certificadoPessoa = generateCertificadoUsuario(certificadoEntidade, entidade, trabalhador);
            //Salva o certificado do usuário.
            if (certificadoPessoa != null) {
                pessoaService.saveCertificado(new PessoaCertificado(trabalhador.getDocumentosPessoais().getCpf(), certificadoPessoa));
            }
        }
        return certificadoPessoa;
    }

    /**
     * Signs with the worker's own certificate and returns the bytes without storing them. Returns
     * null for a null pdf, or when the ping before signing does not return 200.
     */
    public byte[] signPdf(byte[] pdf, String fileName, Boolean showStamp, EntidadeMinVo entidade, Trabalhador trabalhador) throws BusinessException {
        byte[] signedPdf = null;
        if (pdf != null) {
            //Gerando certificado para a pessoa.
            byte[] certificadoPessoa = generateCertificadoPessoa(entidade, trabalhador);
            //Assinando o PDF utilizando o certificado do usuário.
            signedPdf = signPdf(pdf, fileName, entidade.getBrasao(), showStamp, certificadoPessoa, trabalhador);
        }
        return signedPdf;
    }

    /**
     * Signs as responsavel when one is given, otherwise as trabalhador, then saves the result as a
     * SipwebPdfAssinado. The record always carries trabalhador's registro, even when responsavel
     * signs.
     */
    public byte[] signPdf(byte[] pdf, String fileName, Boolean showStamp, EntidadeMinVo entidade, Trabalhador trabalhador, Integer codigoReferencia, TipoRelatorio tipoRelatorio, Trabalhador responsavel) throws BusinessException {
        byte[] signedPdf = null;
        if (pdf != null) {
            //Gerando certificado para a pessoa.
            byte[] certificadoPessoa = generateCertificadoPessoa(entidade, responsavel != null ? responsavel : trabalhador);
            //Assinando o PDF utilizando o certificado do usuário.
            signedPdf = signPdf(pdf, fileName, entidade.getBrasao(), showStamp, certificadoPessoa, responsavel != null ? responsavel : trabalhador);
            if (signedPdf != null) {
                //Salvar o PDF assinado.
                try {
                    // The constructor with the extra true argument is used only when a responsavel
                    // signed.
                    final SipwebPdfAssinado assinado = responsavel != null
                            ? new SipwebPdfAssinado(entidade.getCodigo(), trabalhador.getTrabalhadorPK().getRegistro(), codigoReferencia, tipoRelatorio, signedPdf, fileName, true)
                            : new SipwebPdfAssinado(entidade.getCodigo(), trabalhador.getTrabalhadorPK().getRegistro(), codigoReferencia, tipoRelatorio, signedPdf, fileName);

                    sipwebPdfAssinadoService.save(assinado);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any save failure, including runtime ones, becomes this BusinessException,
                    // and the signed bytes are not returned.
                    throw new BusinessException("Não foi possível salvar o PDF assinado.");
                }
            }
        }
        return signedPdf;
    }

    /**
     * Returns true only for HTTP 200 from /ping. A 503 reply gives false, which makes callers
     * return null instead of throwing, while a refused connection raises the BusinessException
     * below.
     */
    private boolean checkSignatureApiRun() throws BusinessException {
        //Verificando se a API de assinatura está rodando.
        try {
            URL url = new URL(AGENTE + "/ping");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            int statusCode = con.getResponseCode();
            con.disconnect();
            return statusCode == 200;
        } catch (Exception e) {
            throw new BusinessException("Não foi possível assinar o PDF utilizando o certificado do usuário. Verifique o funcionamento da API de assinatura digital.");
        }
    }

    /**
     * Posts the request as JSON to /certified/generate and Base64-decodes the reply's
     * certificateEncoded field. Returns null without posting when the ping check fails.
     */
    private byte[] generateCertificado(CertificadoDigitalApi certificadoDigitalApi) throws BusinessException {
        byte[] certificado = null;
        if (checkSignatureApiRun()) {
            try {
                URL url = new URL(AGENTE + "/certified/generate");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                CustomMapper.writeObjectBody(certificadoDigitalApi, connection.getOutputStream());
                //Verificando erro.
                int statusCode = connection.getResponseCode();
                if (statusCode != Response.Status.OK.getStatusCode()) {
                    throw new BusinessException("Não foi possível gerar o certificado digital.");
                }
                ResultadoAssinaturaDigitalApi resultado = CustomMapper.readObjectBody(connection.getInputStream(), ResultadoAssinaturaDigitalApi.class);
                if (resultado == null || !resultado.isSuccess()) {
                    throw new BusinessException(String.format("Não foi possível gerar o certificado digital. %s.", resultado != null ? resultado.getException() : ""));
                }
                certificado = new Base64().decode(resultado.getCertificateEncoded());
                connection.disconnect();
            } catch (Exception e) {
                // This catch also covers the checks above, so their more detailed messages,
                // including the agent's exception text, reach the caller as this generic one.
                throw new BusinessException("Não foi possível gerar o certificado digital.");
            }
        }
        return certificado;
    }

    private byte[] generateCertificadoEntidade(EntidadeMinVo entidade) throws BusinessException {
        // The third argument is the first four characters of tirarPontos of the entity identifier.
        // generateCertificadoUsuario passes the same prefix as its second argument. An identifier
        // shorter than four characters makes substring throw.
        CertificadoDigitalApi certificadoDigitalApi = new CertificadoDigitalApi(null, null, SIPUtil.tirarPontos(entidade.getIdentificador()).substring(0, 4)).withEntidade(entidade);
        return generateCertificado(certificadoDigitalApi);
    }

    /**
     * Writes the bytes to a temp file named by SIPUtil.createTempFile; callers delete it in their
     * finally blocks. Any failure, null bytes included, becomes a BusinessException.
     */
    private File createTempFile(byte[] bytes, String fileName) throws BusinessException {
        try {
            //Escrevendo os bytes num arquivo temporário.
            final File file = SIPUtil.createTempFile(fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
            }
            return file;
        } catch (Exception e) {
            throw new BusinessException("Não foi possivel salvar o arquivo temporário para a assinatura.");
        }
    }

    private byte[] generateCertificadoUsuario(byte[] certificadoEntidade, EntidadeMinVo entidade, Trabalhador trabalhador) throws BusinessException {
        // The entity certificate is written as a .pfx temp file so the agent can read it by path;
        // the finally below removes it on success and failure.
        final File certificadoFile = createTempFile(certificadoEntidade, SIPUtil.tirarPontos(entidade.getIdentificador()).concat(".pfx"));
        byte[] certificadoUsuario;
        try {
            // The CPF check runs after the temp file exists, so the finally still deletes the file
            // when this throws.
            if (trabalhador.getDocumentosPessoais().getCpf() == null) {
                throw new BusinessException("Erro ao gerar o certificado. Nenhum trabalhador vinculado ao usuário para a assinatura.");
            }
            // The CPF's four-character prefix given here is the same value later sent as
            // certificatePassword when signing.
            CertificadoDigitalApi certificadoDigitalApi = new CertificadoDigitalApi(certificadoFile.getAbsolutePath(), SIPUtil.tirarPontos(entidade.getIdentificador()).substring(0, 4), SIPUtil.tirarPontos(trabalhador.getDocumentosPessoais().getCpf()).substring(0, 4)).withTrabalhador(trabalhador);
            certificadoUsuario = generateCertificado(certificadoDigitalApi);
        } finally {
            //Removendo o arquivo temporário
            if (certificadoFile.exists()) {
                certificadoFile.delete();
            }
        }
        return certificadoUsuario;
    }

    /**
     * Returns null when the ping fails or either temp file is missing. Otherwise the result is
     * read back from the file whose path was sent as contentPath, not from the response body.
     */
    private byte[] signPdf(byte[] pdf, String fileName, byte[] brasao, Boolean showStamp, byte[] certificado, Trabalhador trabalhador) throws BusinessException {
        byte[] pdfAssinado = null;
        if (checkSignatureApiRun()) {
            // The file name is lowercased and a trailing .pdf is replaced, so Cartao.PDF becomes
            // cartao-assinado.pdf; a name without .pdf keeps only its lowercase form.
            final File pdfFile = createTempFile(pdf, fileName.toLowerCase().replaceAll("\\.pdf$", "-assinado.pdf"));
            final File certificadoFile = createTempFile(certificado, SIPUtil.tirarPontos(trabalhador.getDocumentosPessoais().getCpf()).concat(".pfx"));
            // The brasão file is created only when the entity has one; otherwise no logo path is
            // sent.
            final File brasaoFile = (brasao != null) ? createTempFile(brasao, "brasao.png") : null;
            try {
                if (pdfFile.exists() && certificadoFile.exists()) {
                    AssinaturaDigitalApi assinaturaDigitalApi = new AssinaturaDigitalApi(certificadoFile.getAbsolutePath(), SIPUtil.tirarPontos(trabalhador.getDocumentosPessoais().getCpf()).substring(0, 4), showStamp, pdfFile.getAbsolutePath(), brasaoFile != null && brasaoFile.exists() ? brasaoFile.getAbsolutePath() : null);
                    URL url = new URL(AGENTE + "/pdf/sign");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    CustomMapper.writeObjectBody(assinaturaDigitalApi, connection.getOutputStream());
                    //Verificando erro.
                    int statusCode = connection.getResponseCode();
                    if (statusCode != Response.Status.OK.getStatusCode()) {
                        throw new BusinessException("Não foi possível assinar o PDF.");
                    }
                    ResultadoAssinaturaDigitalApi resultado = CustomMapper.readObjectBody(connection.getInputStream(), ResultadoAssinaturaDigitalApi.class);
                    if (resultado == null || !resultado.isSuccess()) {
                        throw new BusinessException(String.format("Não foi possível assinar o PDF. %s.", resultado != null ? resultado.getException() : ""));
                    }
                    pdfAssinado = Files.readAllBytes(pdfFile.toPath());
                }
            } catch (BusinessException e) {
                // BusinessExceptions are rethrown unchanged, so the agent's message reaches the
                // caller; other failures such as I/O errors get the generic message.
                throw e;
            } catch (Exception e) {
                throw new BusinessException("Não foi possível assinar o PDF.");
            } finally {
                //Removendo os arquivos temporários.
                if (pdfFile.exists()) {
                    // All temporary files are removed on every exit, including failures.
                    pdfFile.delete();
                }
                if (certificadoFile.exists()) {
                    certificadoFile.delete();
                }
                if (brasaoFile != null && brasaoFile.exists()) {
                    brasaoFile.delete();
                }
            }
        }
        return pdfAssinado;
    }
}
