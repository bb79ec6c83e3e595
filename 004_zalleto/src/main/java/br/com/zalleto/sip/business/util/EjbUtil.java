package br.com.zalleto.sip.business.util;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up, from objects the container does not manage, the EJB that implements a local business
 * interface. Beans live in the EAR's EJB modules and are named after the interface with the suffix
 * Impl, so the name tried is java:app/&lt;module&gt;/&lt;Interface&gt;Impl!&lt;interface class&gt;.
 */
public final class EjbUtil {

    private static final String[] EJB_MODULES = {"sip-ejb-3.7", "sip-business"};

    private EjbUtil() {
    }

    public static <T> T lookupEar(Class<T> interfaceClass) {
        String beanName = interfaceClass.getSimpleName() + "Impl";
        NamingException ultimoErro = null;
        try {
            InitialContext context = new InitialContext();
            for (String module : EJB_MODULES) {
                try {
                    return interfaceClass.cast(context.lookup(String.format("java:app/%s/%s!%s", module, beanName, interfaceClass.getName())));
                } catch (NamingException e) {
                    ultimoErro = e;
                }
            }
        } catch (NamingException e) {
            ultimoErro = e;
        }
        throw new IllegalStateException("EJB não encontrado: " + beanName + "!" + interfaceClass.getName(), ultimoErro);
    }
}
