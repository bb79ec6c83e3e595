/*
 * A stateless EJB, run outside container transactions, that gives callers an
 * EncaixadorOfBatidasService. The common implementation is injected under a JNDI name built from
 * the constants. get returns that injected bean whatever cnpj it is given. lookup resolves a name
 * through a new InitialContext; if the name cannot be found, it logs, prints the stack trace and
 * returns null.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.encaixe;

import br.com.zalleto.sip.business.api.cartaoponto.encaixe.EncaixadorOfBatidasService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;

@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class EncaixadorOfBatidasFactory {

    private static final Logger log = Logger.getLogger(EncaixadorOfBatidasFactory.class.getName());
    private final String EJB_CONTEXT = "java:app/sip-ejb-3.7/";
    private final String EJB_NAME_COMMON = "EncaixadorOfBatidasServiceImpl";
    private final String EJB_NAME_SMA = "EncaixadorOfBatidasSmaServiceImpl";
    private final String CNPJ_SMA = "00.000.000/0000-00";

    @EJB(
            lookup = EJB_CONTEXT + EJB_NAME_COMMON,
            beanName = EJB_NAME_COMMON
    )
    public EncaixadorOfBatidasService encaixadorService;

    public EncaixadorOfBatidasService get(String cnpj) {
        EncaixadorOfBatidasService e = null;

        if (e == null) {
            return encaixadorService;
        }

        return e;
    }

    private EncaixadorOfBatidasService lookup(String jndi) {
        try {
            InitialContext context = new InitialContext();
            Object o = context.lookup(jndi);
            return (EncaixadorOfBatidasService) o;
        } catch (NamingException e) {
            // {0} in the message is replaced by jndi, and a null is returned instead of the
            // exception.
            log.log(Level.SEVERE, "Could not lookup[{0}]", jndi);
            e.printStackTrace();
            return null;
        }
    }

}
