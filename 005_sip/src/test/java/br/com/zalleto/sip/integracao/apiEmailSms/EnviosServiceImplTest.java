/*
 * Runs EnviosServiceImpl against the sending-API stub, started on free ports below 32768 because
 * the entity stores its port as a short. The stub writes what it receives as tab-separated lines
 * to one shared temporary file, which the first test reads back to check the entity registration
 * and the e-mail request. The second test checks that an API error response, an auth rejection, an
 * unreachable port and an entity without an address all surface as BusinessException with a known
 * message prefix.
 */
package br.com.zalleto.sip.integracao.apiEmailSms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;
import br.com.zalleto.sip.persistence.entity.Usuario;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.apiemailsms.ApiEmailSmsServer;

/**
 * EnviosServiceImpl contra a API de envios stand-in (stubs.apiemailsms), com as credenciais fixas do serviço.
 */
public class EnviosServiceImplTest {

    /**
     * Every stub started by this class writes to this file, including the one with other
     * credentials.
     */
    private static Path saida;
    private static int porta;

    private final EnviosServiceImpl service = new EnviosServiceImpl();

    @BeforeClass
    public static void iniciarApi() throws Exception {
        saida = Files.createTempFile("envios", ".txt");
        // These credentials match what the service sends, so this stub accepts its calls; the stub
        // started with "outro" rejects them.
        porta = iniciarApi("SIP", "<API_PASSWORD>");
    }

    @Test
    public void enviaEmailPelaApiComOsCamposDoPedido() throws Exception {
        EntidadeSipweb entidade = entidade(porta);
        Usuario usuario = new Usuario();
        usuario.setNome("Ana");
        usuario.setLogin("ana");
        // Cadastra a entidade (404 na consulta) e o usuário, e envia o e-mail de teste.
        service.testarEnvio(entidade, "11222333000181", "Empresa", usuario, "segredo");
        service.enviarEmail("joao@empresa.com.br", "João", Arrays.asList("chefe@empresa.com.br"),
                "Holerite", "Segue o holerite.", entidade, "11222333000181");

        List<String> linhas = Files.readAllLines(saida, StandardCharsets.UTF_8);
        assertEquals(2, linhas.size());
        // The first line comes from the entity registration and carries the entity's e-mail as a
        // TO address.
        assertTrue(linhas.get(0).contains("\"email\":\"rh@empresa.com.br\",\"tipo\":\"TO\""));
        // Index 1 holds the CNPJ and index 2 the request JSON.
        String[] envio = linhas.get(1).split("\t");
        assertEquals("11222333000181", envio[1]);
        ObjectMapper mapper = new ObjectMapper();
        // Comparing JSON trees makes key order and spacing irrelevant; the expected body shows the
        // cc list turned into CC recipients with a null name, after the named TO recipient.
        assertEquals(mapper.readTree("{\"assunto\":\"Holerite\",\"corpo\":\"Segue o holerite.\",\"destinatarios\":["
                + "{\"nome\":\"João\",\"email\":\"joao@empresa.com.br\",\"tipo\":\"TO\"},"
                + "{\"nome\":null,\"email\":\"chefe@empresa.com.br\",\"tipo\":\"CC\"}]}"), mapper.readTree(envio[2]));
    }

    @Test
    public void errosDaApiEFalhasDeConexaoViramBusinessException() throws Exception {
        // Resposta 404 da API ao envio de uma entidade não cadastrada.
        assertErro("Não foi possível enviar o e-mail: Entidade não cadastrada: 99888777000166", entidade(porta));
        // Um erro que não é 404 na consulta da entidade não a cadastra de novo.
        try {
            // A stub with other credentials answers the entity lookup with an auth error, which
            // testarEnvio reports without registering the entity.
            service.testarEnvio(entidade(iniciarApi("outro", "x")), "99888777000166", "Outra", null, null);
            fail();
        } catch (BusinessException e) {
            assertEquals("Erro na API de envios: Usuário ou senha da API inválidos.", e.getMessage());
        }
        // A port found free but with nothing started on it gives the connection failure, with the
        // base URL in the message.
        int semServidor = portaLivre();
        assertErro("Não foi possível acessar a API de envios em http://localhost:" + semServidor, entidade(semServidor));
        // An entity with no host or port set.
        assertErro("A URL da API de envios é inválida ou não configurada.", new EntidadeSipweb());
    }

    private void assertErro(String mensagem, EntidadeSipweb entidade) throws Exception {
        try {
            service.enviarEmail("joao@empresa.com.br", "João", null, "Assunto", "Corpo", entidade, "99888777000166");
            fail();
        } catch (BusinessException e) {
            // startsWith is used because the service appends detail after the fixed text, and
            // passing the message makes a mismatch show the actual one.
            assertTrue(e.getMessage(), e.getMessage().startsWith(mensagem));
        }
    }

    private static EntidadeSipweb entidade(int porta) {
        EntidadeSipweb entidade = new EntidadeSipweb();
        entidade.setSmtp("localhost");
        // A port at 32768 or above would wrap to a negative value in this cast.
        entidade.setPortaSmtp((short) porta);
        entidade.setUsaApiEnvio(true);
        entidade.setEmail("rh@empresa.com.br");
        return entidade;
    }

    private static int iniciarApi(String usuario, String senha) throws Exception {
        int porta = portaLivre();
        ApiEmailSmsServer.main(new String[] {String.valueOf(porta), saida.toString(), usuario, senha});
        return porta;
    }

    /** A porta da entidade é um Short: procura uma porta livre abaixo de 32768. */
    private static int portaLivre() {
        // The loop starts at a random port from 20000 to 29999 and counts up, returning the first
        // one that binds.
        for (int porta = 20000 + new Random().nextInt(10000); ; porta++) {
            try (ServerSocket socket = new ServerSocket(porta)) {
                return porta;
            } catch (IOException e) {
                // ocupada, tenta a próxima
            }
        }
    }
}
