/*
 * Provides the folhaOBF Service whose default WSDL is the classpath resource
 * fiplan/folhaOBFProducao.xml, resolved once in the static block when the class is initialised.
 * The no-URL constructors feed that resource and the fixed service QName to Service; those taking
 * a URL, and optionally a QName or features, skip it. getFolhaOBFHttpPort, with or without
 * features, returns the FolhaOBFPortType proxy for the folhaOBFHttpPort port declared in the
 * loaded WSDL.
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
                  wsdlLocation = "https://www.fiplan.mt.gov.br:8443/services/folhaOBF?wsdl")
public class FolhaOBFProducao
    extends Service
{

    private final static URL FOLHAOBF_WSDL_LOCATION;
    private final static WebServiceException FOLHAOBF_EXCEPTION;
    private final static QName FOLHAOBF_QNAME = new QName("FolhaOBFWS", "folhaOBF");

    static {
        URL url = null;
        WebServiceException e = null;
        
        // The lookup goes through the context class loader of the thread initialising the class. A
        // missing resource leaves the stored URL null, and the value is not looked up again later.
        ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        url = classloader.getResource("fiplan/folhaOBFProducao.xml");
        
        FOLHAOBF_WSDL_LOCATION = url;
        FOLHAOBF_EXCEPTION = e;
    }

    public FolhaOBFProducao() {
        super(__getWsdlLocation(), FOLHAOBF_QNAME);
    }

    public FolhaOBFProducao(WebServiceFeature... features) {
        super(__getWsdlLocation(), FOLHAOBF_QNAME, features);
    }

    public FolhaOBFProducao(URL wsdlLocation) {
        super(wsdlLocation, FOLHAOBF_QNAME);
    }

    public FolhaOBFProducao(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, FOLHAOBF_QNAME, features);
    }

    public FolhaOBFProducao(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public FolhaOBFProducao(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return returns FolhaOBFPortType
     */
    @WebEndpoint(name = "folhaOBFHttpPort")
    public FolhaOBFPortType getFolhaOBFHttpPort() {
        return super.getPort(new QName("FolhaOBFWS", "folhaOBFHttpPort"), FolhaOBFPortType.class);
    }

    /**
     *
     * @param features A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns FolhaOBFPortType
     */
    @WebEndpoint(name = "folhaOBFHttpPort")
    public FolhaOBFPortType getFolhaOBFHttpPort(WebServiceFeature... features) {
        // The port QName must exist in the loaded WSDL for getPort to bind FolhaOBFPortType to it.
        return super.getPort(new QName("FolhaOBFWS", "folhaOBFHttpPort"), FolhaOBFPortType.class, features);
    }

    private static URL __getWsdlLocation() {
        if (FOLHAOBF_EXCEPTION != null) {
            throw FOLHAOBF_EXCEPTION;
        }
        return FOLHAOBF_WSDL_LOCATION;
    }

}
