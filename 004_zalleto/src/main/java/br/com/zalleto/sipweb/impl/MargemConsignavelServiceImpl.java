/*
 * Serves the worker-facing consignable-margin statements. getConvenios lists the agreements
 * offered in the portal for an entity. getRelatorioMargemConsignavel renders the worker's newest
 * statement into an in-memory PDF stream. getMargemConsignavel and registerMargemConsignavel let a
 * third party look a statement up by its authentication code and mark it verified. The class has
 * no transaction attribute, so the verification flag is written in the container's default
 * transaction.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.CtrlMargemConsignavel;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.MargemConsignavelService;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The statements are issued by the HR department into CTRL_MARGEM_CONSIGNAVEL; the portal prints
 * the latest one and third parties check it by its authentication code.
 */
@Stateless
public class MargemConsignavelServiceImpl implements MargemConsignavelService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroLayoutWebService layoutService;

    @Override
    public List<Convenio> getConvenios(String entidadeCodigo) {
        // Uses the entity's named query, bound to the entity code.
        return em.createQuery(Convenio.FIND_BY_ENTIDADE_DISPONIVEL_SIPWEB, Convenio.class)
                .setParameter("entidadeId", entidadeCodigo)
                .getResultList();
    }

    @Override
    public OutputStream getRelatorioMargemConsignavel(EntidadeMinVo entidade, Trabalhador trabalhador, String bancoNome) throws BusinessException {
        // Selects by the worker relation, newest first and capped at one, so the report's bean
        // list always has exactly one statement.
        List<CtrlMargemConsignavel> margens = em.createQuery("SELECT m FROM CtrlMargemConsignavel m WHERE m.trabalhador = :trabalhador ORDER BY m.datahora DESC", CtrlMargemConsignavel.class)
                .setParameter("trabalhador", trabalhador)
                .setMaxResults(1)
                .getResultList();
        // Without an issued statement there is nothing to print; the worker is sent to HR.
        if (margens.isEmpty()) {
            throw new BusinessException("Não há margem consignável emitida para o trabalhador. Entre em contato com o RH.");
        }
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("ENTIDADE", entidade);
        parametros.put("TRABALHADOR", trabalhador);
        parametros.put("BANCO", bancoNome);
        // The report receives the entity, the worker and the chosen bank name as parameters, and
        // its layout is either the uploaded one or the default path.
        byte[] pdf = new ReportBuilder(LayoutWebFiles.getReport(layoutService, CadastroLayoutWebService.TipoLayout.MARGEM_CONSIGNAVEL, "reports/sipweb/margem-consignavel"))
                .addParameters(parametros)
                .beans(margens)
                .build()
                .exportToPdf();
        // The bytes are copied into a buffer sized to the PDF and returned as an already filled
        // stream.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(pdf.length);
        outputStream.write(pdf, 0, pdf.length);
        return outputStream;
    }

    @Override
    public CtrlMargemConsignavel getMargemConsignavel(String codigoAutenticacao, String ip) {
        // Returns the first match, or null when the code is unknown, so callers must handle null
        // rather than an exception.
        List<CtrlMargemConsignavel> margens = em.createQuery(CtrlMargemConsignavel.FIND_BY_AUTENTICACAO, CtrlMargemConsignavel.class)
                .setParameter("codigoAutenticacao", codigoAutenticacao)
                .getResultList();
        return margens.isEmpty() ? null : margens.get(0);
    }

    @Override
    public void registerMargemConsignavel(String codigoAutenticacao) throws BusinessException {
        // The authentication code is the entity's primary key, so a direct find is enough; an
        // unknown code is a business error.
        CtrlMargemConsignavel margem = em.find(CtrlMargemConsignavel.class, codigoAutenticacao);
        if (margem == null) {
            throw new BusinessException("Código de autenticação inválido.");
        }
        // setVerificada also stamps the time of the check.
        margem.setVerificada(true);
    }
}
