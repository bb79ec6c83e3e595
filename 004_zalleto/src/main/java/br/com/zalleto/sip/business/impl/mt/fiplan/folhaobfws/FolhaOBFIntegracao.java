/*
 * Supplies JAX-WS proxies for the folhaOBF service using the WSDL bundled at
 * fiplan/folhaOBFIntegracao.xml on the classpath, not the location written in the annotation. The
 * static block looks that resource up once, when the class initialises. The two constructors that
 * take no URL pass it, together with the fixed service QName, to Service; the remaining
 * constructors let the caller supply the location and, optionally, the service name.
 * getFolhaOBFHttpPort then returns a FolhaOBFPortType bound to the folhaOBFHttpPort port.
 */
package br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "folhaOBF",
                  targetNamespace = "FolhaOBFWS",
                  wsdlLocation = "http://integracao.fiplan.mt.gov.br/services/folhaOBF?wsdl")
public class FolhaOBFIntegracao
    extends Service
{

    private final static URL FOLHAOBF_WSDL_LOCATION;
    private final static WebServiceException FOLHAOBF_EXCEPTION;
    private final static QName FOLHAOBF_QNAME = new QName("FolhaOBFWS", "folhaOBF");

    static {
        URL url = null;
        WebServiceException e = null;
        
        // Resolution uses the context class loader of the thread that first triggers class
        // initialisation, and getResource returns null if that loader cannot see the file.
        ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        url = classloader.getResource("fiplan/folhaOBFIntegracao.xml");
        
        FOLHAOBF_WSDL_LOCATION = url;
        FOLHAOBF_EXCEPTION = e;
    }

    public FolhaOBFIntegracao() {
        super(__getWsdlLocation(), FOLHAOBF_QNAME);
    }

    public FolhaOBFIntegracao(WebServiceFeature... features) {
        super(__getWsdlLocation(), FOLHAOBF_QNAME, features);
    }

    public FolhaOBFIntegracao(URL wsdlLocation) {
        // Constructors taking a URL bypass the bundled resource entirely.
        super(wsdlLocation, FOLHAOBF_QNAME);
    }

    public FolhaOBFIntegracao(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, FOLHAOBF_QNAME, features);
    }

    public FolhaOBFIntegracao(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public FolhaOBFIntegracao(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return returns FolhaOBFPortType
     */
    @WebEndpoint(name = "folhaOBFHttpPort")
    public FolhaOBFPortType getFolhaOBFHttpPort() {
        // Builds the proxy from the WSDL given at construction, so the port QName has to name a
        // port declared there.
        return super.getPort(new QName("FolhaOBFWS", "folhaOBFHttpPort"), FolhaOBFPortType.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns FolhaOBFPortType
     */
    @WebEndpoint(name = "folhaOBFHttpPort")
    public FolhaOBFPortType getFolhaOBFHttpPort(WebServiceFeature... features) {
        return super.getPort(new QName("FolhaOBFWS", "folhaOBFHttpPort"), FolhaOBFPortType.class, features);
    }

    private static URL __getWsdlLocation() {
        if (FOLHAOBF_EXCEPTION != null) {
            throw FOLHAOBF_EXCEPTION;
        }
        return FOLHAOBF_WSDL_LOCATION;
    }

}
