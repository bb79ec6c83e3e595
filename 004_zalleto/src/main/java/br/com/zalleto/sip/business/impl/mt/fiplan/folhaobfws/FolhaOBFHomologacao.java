/*
 * Creates JAX-WS client proxies for the folhaOBF service, reading its WSDL from the classpath
 * resource fiplan/folhaOBFHomologacao.xml instead of the location named in the annotation. A
 * static block resolves that resource once, when the class is initialised. The constructors
 * without a URL pass it, with the fixed service QName, to Service, while the others use the
 * caller's location. Callers then ask getFolhaOBFHttpPort for a FolhaOBFPortType proxy.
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
                  wsdlLocation = "http://homologa.fiplan.mt.gov.br/services/folhaOBF?wsdl")
public class FolhaOBFHomologacao
    extends Service
{

    private final static URL FOLHAOBF_WSDL_LOCATION;
    private final static WebServiceException FOLHAOBF_EXCEPTION;
    private final static QName FOLHAOBF_QNAME = new QName("FolhaOBFWS", "folhaOBF");

    static {
        URL url = null;
        WebServiceException e = null;
        
        // The resource is looked up through the context class loader of whichever thread first
        // initialises this class, and the result is kept for the class's lifetime.
        // ClassLoader.getResource yields null when the file is not visible to that loader.
        ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        url = classloader.getResource("fiplan/folhaOBFHomologacao.xml");
        
        FOLHAOBF_WSDL_LOCATION = url;
        FOLHAOBF_EXCEPTION = e;
    }

    public FolhaOBFHomologacao() {
        super(__getWsdlLocation(), FOLHAOBF_QNAME);
    }

    public FolhaOBFHomologacao(WebServiceFeature... features) {
        super(__getWsdlLocation(), FOLHAOBF_QNAME, features);
    }

    public FolhaOBFHomologacao(URL wsdlLocation) {
        super(wsdlLocation, FOLHAOBF_QNAME);
    }

    public FolhaOBFHomologacao(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, FOLHAOBF_QNAME, features);
    }

    public FolhaOBFHomologacao(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public FolhaOBFHomologacao(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return returns FolhaOBFPortType
     */
    @WebEndpoint(name = "folhaOBFHttpPort")
    public FolhaOBFPortType getFolhaOBFHttpPort() {
        // The namespace and local part must match a port declared in the loaded WSDL, or getPort
        // cannot bind FolhaOBFPortType to it.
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
