/*
 * Creates JAX-WS client proxies for the ifPonto SOAP service in the urn:ifPonto namespace. A
 * static block builds the default WSDL URL once, when the class loads. If that URL is malformed,
 * the error is stored instead of thrown, so the class still loads. Only the constructors that take
 * no URL then fail, by rethrowing the stored error through __getWsdlLocation. After construction,
 * getIfPonto returns the port proxy, with or without WebServiceFeatures.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ifPonto", 
                  wsdlLocation = "http://203.0.113.53/ifPonto.wsdl",
                  targetNamespace = "urn:ifPonto") 
public class IfPonto_Service extends Service {

    private final static URL IFPONTO_WSDL_LOCATION;
    /**
     * Set to the wrapped parse error, or null when parsing succeeded. After the static block,
     * exactly one of this and IFPONTO_WSDL_LOCATION is non-null.
     */
    private final static WebServiceException IFPONTO_EXCEPTION;

    private final static QName IFPONTO_QNAME = new QName("urn:ifPonto", "ifPonto");
    static {
        URL url = null;
        WebServiceException e = null;
        // A MalformedURLException is caught and wrapped here, so a bad default location cannot
        // stop the class from initializing.
        try {
            url = new URL("http://203.0.113.53/ifPonto.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        IFPONTO_WSDL_LOCATION = url;
        IFPONTO_EXCEPTION = e;
    }

    /**
     * The service name is fixed to ifPonto, and only the WSDL location comes from the caller.
     */
    public IfPonto_Service(URL wsdlLocation) {
        super(wsdlLocation, IFPONTO_QNAME);
    }

    public IfPonto_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the default WSDL location. It throws the stored WebServiceException if that location
     * failed to parse.
     */
    public IfPonto_Service() {
        super(__getWsdlLocation(), IFPONTO_QNAME);
    }
    
    public IfPonto_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), IFPONTO_QNAME, features);
    }

    public IfPonto_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, IFPONTO_QNAME, features);
    }

    public IfPonto_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns IfPonto
     */
    @WebEndpoint(name = "ifPonto")
    public IfPonto getIfPonto() {
        // The port QName is built anew on each call, with the same namespace and local part as
        // IFPONTO_QNAME.
        return super.getPort(new QName("urn:ifPonto", "ifPonto"), IfPonto.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IfPonto
     */
    @WebEndpoint(name = "ifPonto")
    public IfPonto getIfPonto(WebServiceFeature... features) {
        return super.getPort(new QName("urn:ifPonto", "ifPonto"), IfPonto.class, features);
    }

    // Rethrows the error from building the default WSDL URL, if there was one
    private static URL __getWsdlLocation() {
        if (IFPONTO_EXCEPTION != null) {
            throw IFPONTO_EXCEPTION;
        }
        return IFPONTO_WSDL_LOCATION;
    }

}
