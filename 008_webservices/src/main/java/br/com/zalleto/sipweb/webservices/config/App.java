/*
 * Registers the JAX-RS application under the "api" path and, in its constructor, builds a Swagger
 * BeanConfig that describes the REST resources for generated API docs. It sets the title,
 * description, version, scheme, resource package and base path, turns on scanning, and declares an
 * HTTP Basic security scheme.
 */
package br.com.zalleto.sipweb.webservices.config;

import br.com.zalleto.sipweb.webservices.endpoint.VersaoRestEndPoint;

import io.swagger.jaxrs.config.BeanConfig;
import io.swagger.models.auth.BasicAuthDefinition;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("api")
public class App extends Application {

    public App() {
        // Configuracao do swagger
        final BeanConfig conf = new BeanConfig();
        conf.setTitle("SIPWebservices API");
        conf.setDescription("Web API REST\n\n" +
                "Utilize o swagger-codegen generate -i http://...../sipwebservices/api/swagger.json -l csharp|php|python|java|...\n" +
                "Visite https://swagger.io/swagger-codegen/");
        // The documented version is read from the VERSAO_ATUAL constant, so the docs change
        // whenever that constant does.
        conf.setVersion(VersaoRestEndPoint.VERSAO_ATUAL);
        conf.setSchemes(new String[]{"http"});
        conf.setResourcePackage("br.com.zalleto.sipweb.webservices");
        // The resource package is set before scanning is turned on, because the scan reads that
        // package list to find annotated endpoints.
        conf.setScan(true);
        // Declares an HTTP Basic scheme named basicAuth, which matches the Basic Authorization
        // header that BatidasRestEndPoint decodes.
        conf.getSwagger().addSecurityDefinition("basicAuth", new BasicAuthDefinition());
        conf.setBasePath("/sipwebservices/api");
    }
    

}
