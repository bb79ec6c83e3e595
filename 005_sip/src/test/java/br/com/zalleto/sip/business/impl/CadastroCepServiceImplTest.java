/*
 * Starts the CEP lookup stub once for the whole class on a free local port, feeds it a temporary
 * file of two entries, and points the sip.cep.url property at it, so every test resolves against
 * those two records. The tests read an address by CEP, list the CEPs of a street, and check the
 * messages for an unknown CEP and for a path the server does not answer.
 */
package br.com.zalleto.sip.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.zalleto.cep.EnderecoConsultaCep;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.UF;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.cep.CepServer;

/**
 * CadastroCepServiceImpl contra a consulta de CEP stand-in (stubs.cep), apontada por sip.cep.url.
 */
public class CadastroCepServiceImplTest {

    private static String url;

    private final CadastroCepServiceImpl service = new CadastroCepServiceImpl();

    @BeforeClass
    public static void iniciarConsultaCep() throws Exception {
        Path ceps = Files.createTempFile("ceps", ".txt");
        // Each line is CEP;street;complement;district;city;state, and both entries share street,
        // district and city, so the reverse lookup finds two CEPs.
        Files.write(ceps, Arrays.asList("01310-100;Avenida Paulista;lado ímpar;Bela Vista;São Paulo;SP",
                "01310-200;Avenida Paulista;lado par;Bela Vista;São Paulo;SP"), StandardCharsets.UTF_8);
        int porta;
        // Opening and closing a socket on port 0 yields a port number the system reported free,
        // which is then handed to the stub.
        try (ServerSocket socket = new ServerSocket(0)) {
            porta = socket.getLocalPort();
        }
        CepServer.main(new String[] {String.valueOf(porta), ceps.toString()});
        url = "http://localhost:" + porta + "/cep/consulta/";
        // The service reads this property when it is called, which
        // cepNaoEncontradoOuServicoInacessivel relies on when it swaps the URL mid-test.
        System.setProperty("sip.cep.url", url);
    }

    @Test
    public void consultaEnderecoPeloCep() throws Exception {
        EnderecoConsultaCep endereco = service.getEnderecoByCep("01310-100");
        assertEquals(Arrays.asList("Avenida Paulista", "lado ímpar", "Bela Vista", "São Paulo", "SP"), Arrays.asList(
                endereco.getLogradouro(), endereco.getComplemento(), endereco.getBairro(), endereco.getCidade(), endereco.getUf()));
    }

    @Test
    public void consultaCepsPeloEndereco() throws Exception {
        Endereco endereco = new Endereco();
        endereco.setLogradouro("Avenida Paulista");
        endereco.setCidade("São Paulo");
        endereco.setUf(UF.SP);
        // Both stub entries match street, city and SP, so the result is the list text of both CEPs
        // in file order.
        assertEquals("[01310-100, 01310-200]", service.getCepByEndereco(endereco));
    }

    @Test
    public void cepNaoEncontradoOuServicoInacessivel() {
        assertFalha("Não foi possível encontrar o CEP");
        // Replacing /cep/ with /outro/ keeps the same server but asks for a path it does not
        // serve, giving the access error instead of not-found; the finally block restores the URL
        // for the other tests.
        System.setProperty("sip.cep.url", url.replace("/cep/", "/outro/"));
        try {
            assertFalha("Não foi possível acessar o webservice de CEP");
        } finally {
            System.setProperty("sip.cep.url", url);
        }
    }

    private void assertFalha(String mensagem) {
        try {
            // 99999-999 is absent from the stub file.
            service.getEnderecoByCep("99999-999");
            fail();
        } catch (Exception e) {
            assertEquals(mensagem, e.getMessage());
        }
    }
}
