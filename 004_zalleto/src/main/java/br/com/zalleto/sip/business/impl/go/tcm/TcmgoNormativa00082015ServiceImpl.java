/*
 * Stateless EJB that produces the normative 08/2015 files for one organ and year. It opens a
 * GeradorNormativa082015Data on the injected EntityManager, hands it to GeradorNormativa082015,
 * and returns the stream that gerar() builds. The class-level NOT_SUPPORTED attribute runs this
 * without a container transaction.
 */
package br.com.zalleto.sip.business.impl.go.tcm;

import br.com.zalleto.sip.business.impl.go.tcm.normativa082015.GeradorNormativa082015;
import br.com.zalleto.sip.business.impl.go.tcm.normativa082015.GeradorNormativa082015Data;
import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.io.InputStream;
import java.io.Serializable;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TcmgoNormativa00082015ServiceImpl implements Serializable {

    private static final long serialVersionUID = -1063827000641875413L;

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public InputStream gerarArquivosDaNormativa(String codigoOrgao, String ano) throws BusinessException {
        // Try-with-resources closes the data object after gerar() returns, so the stream must
        // already be complete by then. Any exception, including a BusinessException or a failure
        // on close, is wrapped in a new BusinessException.
        try (GeradorNormativa082015Data data = new GeradorNormativa082015Data(em, codigoOrgao, ano)) {
            GeradorNormativa082015 gerador = new GeradorNormativa082015(data);
            return gerador.gerar();
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

}
