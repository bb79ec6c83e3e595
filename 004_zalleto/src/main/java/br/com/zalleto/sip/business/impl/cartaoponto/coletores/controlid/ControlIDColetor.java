/*
 * Connects to a ControlID time clock over HTTPS and turns its AFD download into a local temporary
 * file. The Builder logs in once through login.fcgi, and the session token it gets back goes into
 * every later request URI. Each coletar call posts to get_afd.fcgi, copies the response to a temp
 * file, and passes it to a converterAfd overload that writes a second file. The by-NSR path
 * rebuilds the file from header, punch and footer lines, and makes up a header or footer when one
 * is absent. Call setEntidade and setClockNumber before coletar(Integer), because the made-up
 * header reads them.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.controlid;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.util.other.ClientHelper;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONObject;

public class ControlIDColetor implements RepCollector {
    
    
    private final String address;
    private final int port;
    /**
     * The session token is fixed when the object is built and never renewed, so an expired session
     * makes later calls fail on their HTTP status.
     */
    private String sessionId;
    /**
     * Read only when converterAfd(File) has to build a header, where it is left-padded with zeros
     * to 17 characters.
     */
    private String numeroDoRep;    
    /**
     * Supplies the identifier and name for a built header; when null, the header uses "0" and a
     * blank name.
     */
    private Entidade entidade;

    
    /**
     * Private, so the only way to get an instance is Builder.build(), which has already logged in
     * and obtained the session.
     */
    private ControlIDColetor(String address, int port, String sessionId) {
        this.address = address;
        this.port = port;
        this.sessionId = sessionId;
    }

    @Override
    public File coletar(Date from) {
        String uri = String.format("https://%s:%d/get_afd.fcgi?session=%s", address, port, sessionId);

        // utilizando o calendar como auxilio para montar a data no formato que
        // o controlId entende
        Calendar calendar = DateUtils.toCalendar(from);
        // Calendar months start at zero, so the +1 is needed: day 5 of the third month has MONTH =
        // 2 and is sent as {initial_date:{day: 5, month: 3, year: ...}}.
        String input = String.format("{initial_date:{day: %d, month: %d, year: %d}}",
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR));

        // valida o json montado antes do envio
        JSONObject json = new JSONObject(input);

        WebResource resource = ClientHelper.createClient().resource(uri);

        // The hand-built string is sent as the request body with an octet-stream content type.
        ClientResponse response = resource.type(MediaType.APPLICATION_OCTET_STREAM).post(ClientResponse.class, input);

        // Any status other than 200 aborts, including other 2xx codes.
        if (response.getStatus() != Response.Status.OK.getStatusCode()) {
            throw new RuntimeException("Erro: Http status " + response.getStatus());
        }

        InputStream inputStream = response.getEntityInputStream();
        try {
            File file = SIPUtil.createTempFile("afd-coletado-", ".txt");

            FileUtils.copyInputStreamToFile(inputStream, file);

            // The raw download is filtered by day against from, not returned as received.
            return converterAfd(file, from);
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível armazenar o arquivo");
        }
    }

    @Override
    public File coletar(Integer nsr) {
        String uri = String.format("https://%s:%d/get_afd.fcgi?session=%s", address, port, sessionId);

        JSONObject json = new JSONObject();
        // The starting NSR is sent as the only key of a JSON object.
        json.put("initial_nsr", nsr);

        WebResource resource = ClientHelper.createClient().resource(uri);

        ClientResponse response = resource.type(MediaType.APPLICATION_JSON).post(ClientResponse.class, json.toString());

        if (response.getStatus() != Response.Status.OK.getStatusCode()) {
            throw new RuntimeException("Erro: Http status " + response.getStatus());
        }

        InputStream inputStream = response.getEntityInputStream();
        try {
            File file = SIPUtil.createTempFile("afd-coletado-", ".txt");
            FileUtils.copyInputStreamToFile(inputStream, file);

            // Unlike the date path, this one rebuilds the file and recounts the punch lines.
            return converterAfd(file);
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível armazenar o arquivo");
        }
    }
    
    @Override
    public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
        return null;
    }          

    /**
     * Reads the file as Cp1252 and sorts each line by its shape. A line starting with "0000000001"
     * is the header, a 38-character line is a punch, and a line starting with nine 9s is the
     * footer. Every other line is dropped. When several headers or footers appear, the last one
     * read is kept.
     */
    public File converterAfd(File arquivoCompleto) { 
        
        try {            
            List<String> linhas = FileUtils.readLines(arquivoCompleto, "Cp1252");
            
            File file = SIPUtil.createTempFile("afd-coletado-por-nsr-", ".txt");
            
            PrintStream printStream = new PrintStream(file);
            
            String cabecalho = null;
            
            List<String> batidas = new ArrayList<>();
            
            String rodape = null;
                                    
            /**
             * Montar o cabeçalho manualmente se necessário
             */
            Date dataInicio = null;
            Date dataFim = null;
            final String PATTERN_DATE = "ddMMyyyy";
            // Uppercase HH is the 24-hour clock, so a generation time of 14:05 is written as 1405.
            final String PATTERN_HOUR = "HHmm";
                        
            for (String linha : linhas) 
            {
                // "%010d" of 1 gives "0000000001". This test runs first, so a 38-character line
                // with that prefix counts as a header, not a punch.
                if (linha.startsWith(String.format("%010d", 1))) 
                {
                    cabecalho = linha;
                }             
                else if (linha.length() == 38 /*Batida, procurar pela data da batida */)
                {
                    // Characters 10 to 17 of a punch line hold its date as ddMMyyyy.
                    Date dataBatida = SIPDateUtil.toDate(PATTERN_DATE, linha.substring(10, 18));
                    
                    // A punch whose date gives null is left out of the output and of the footer
                    // count.
                    if (dataBatida == null) continue;
                    
                    // Keeps the earliest and latest punch dates so a built header can state the
                    // covered range.
                    if (dataInicio == null || dataBatida.before(dataInicio))
                    {
                        dataInicio = dataBatida;
                    }
                    if (dataFim == null || dataBatida.after(dataFim))
                    {
                        dataFim = dataBatida;
                    }
                    
                    batidas.add(linha);
                }                
                else if (linha.startsWith(StringUtils.repeat("9", 9))) 
                {                    
                    rodape = linha;
                }                
            }
                        
           // Built header layout: nine zeros and "11"; the identifier with non-word characters
           // removed, left-padded with spaces to 14; 12 zeros; the name right-padded to 150; the
           // clock number zero-padded to 17; then the first punch date, last punch date,
           // generation date and generation time.
           if (cabecalho == null)
           {
               Date dataGeracao = new Date();            
                
               cabecalho =  String.format("%s11%s%s%s%s%s%s%s%s",
                       StringUtils.repeat("0", 9),
                       StringUtils.leftPad(entidade != null ? entidade.getIdentificador().replaceAll("\\W", "") : "0", 14 /*CNPJ OU CPF*/),
                       StringUtils.repeat("0", 12),  //CEI Zerado
                       StringUtils.rightPad(entidade != null ? entidade.getNome() : " ", 150),
                       StringUtils.leftPad(this.numeroDoRep != null ? this.numeroDoRep : "", 17, "0"),
                       SIPDateUtil.toString(PATTERN_DATE, dataInicio),
                       SIPDateUtil.toString(PATTERN_DATE, dataFim),
                       SIPDateUtil.toString(PATTERN_DATE, dataGeracao),
                       SIPDateUtil.toString(PATTERN_HOUR, dataGeracao)
               );               
           }
           if (rodape == null)
           {               
                // Built footer: nine 9s, nine zeros, the punch count in nine digits, two groups of
                // nine zeros and a final 9. For three punches it gives "999999999" "000000000"
                // "000000003" "000000000" "000000000" "9".
                rodape = String.format("%s%s%09d%s%s9",
                       StringUtils.repeat("9", 9),
                       StringUtils.repeat("0", 9),
                       batidas.size(),
                       StringUtils.repeat("0", 9),
                       StringUtils.repeat("0", 9)
               ); 
           }
           
           // Written in the order header, punches in input order, footer. A PrintStream on a File
           // uses the platform default charset, not the Cp1252 used for reading.
           printStream.println(cabecalho);
           
           for (String batida : batidas)
           {
               printStream.println(batida);
           }
           
           printStream.println(rodape);
           printStream.close();
           
            return file;
        } catch (IOException ex) {
            throw new RuntimeException("Não foi possível armazenar o arquivo");
        }
    }
    
    /**
     * Keeps the first header line found, if any, and every 38-character punch dated on or after
     * the day of from. The last four input lines are copied verbatim as the trailer. A file with
     * fewer than four lines makes linhas.get throw IndexOutOfBoundsException, which the catch
     * below does not handle.
     */
    public File converterAfd(File arquivoCompleto, Date from) { 
        
        try {            
            List<String> linhas = FileUtils.readLines(arquivoCompleto, "Cp1252");
            
            File file = SIPUtil.createTempFile("afd-coletado-por-data-", ".txt");
            
            SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy");
            
            PrintStream printStream = new PrintStream(file);
            
            String rodape1 = linhas.get(linhas.size()-4);
            String rodape2 = linhas.get(linhas.size()-3);
            String rodape3 = linhas.get(linhas.size()-2);
            String rodape4 = linhas.get(linhas.size()-1);
            
            String cabecalho = null;
            
            for (int i = 0; i<linhas.size(); i++) 
            {
                String linha =  linhas.get(i);
                if (linha.startsWith("0000000001")) 
                {
                    cabecalho = linha;
                    printStream.println(cabecalho);
                    // Only the first header is written; if there is none, the output has no header
                    // line.
                    break;
                }
            }     

            for (int i = 0; i<linhas.size(); i++) 
            {
                String linha =  linhas.get(i);
                if (linha.length() == 38) 
                {
                    String dataString = linha.substring(10, 18);
                    // Both dates go through dd/MM/yyyy so the time of day is dropped. A from value
                    // at 14:30 on some day becomes midnight of that day, so punches from that same
                    // day pass the check below.
                    String dataStringForm = dataString.substring(0, 2) + "/" + dataString.substring(2, 4) + "/" + dataString.substring(4, 8);
                    Date dataStringData = out.parse(dataStringForm);
                    String dataStringFrom = out.format(from);
                    Date dataFrom = out.parse(dataStringFrom);   
                    
                    if (dataStringData.equals(dataFrom) || dataStringData.after(dataFrom)) {
                        printStream.println(linha);
                    }

                }                
            }
           
            printStream.println(rodape1);           
            printStream.println(rodape2);           
            printStream.println(rodape3);           
            printStream.println(rodape4);
            
            printStream.close();
            
            return file;
        } catch (IOException | ParseException ex) {
            throw new RuntimeException("Não foi possível armazenar o arquivo");
        }
    }

    @Override
    public String getClockNumber() {
        // The body is a one-entry JSON object; only the first line of the reply is used.
        String uri = String.format("https://%s:%d/get_about.fcgi?session=%s", address, port, sessionId);

        JSONObject json = new JSONObject();
        json.put("", "");

        WebResource resource = ClientHelper.createClient().resource(uri);

        ClientResponse response = resource.type(MediaType.APPLICATION_JSON).post(ClientResponse.class, json.toString());

        if (response.getStatus() != Response.Status.OK.getStatusCode()) {
            throw new RuntimeException("Erro: Http status " + response.getStatus());
        }

        InputStream inputStream = response.getEntityInputStream();
        try {
            File file = SIPUtil.createTempFile("informacoes-controlid-", ".txt");
            FileUtils.copyInputStreamToFile(inputStream, file);
            
            List<String> linhas = FileUtils.readLines(file, "Cp1252");
            
            // substring(37, 54) takes 17 characters, the same width the built header gives the
            // clock number. A first line shorter than 54 characters throws
            // StringIndexOutOfBoundsException, which the IOException handler does not catch.
            String nSerie = linhas.get(0).substring(37, 54);
            
            return nSerie;
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível coletar o número do REP. Certifique-se de que as configurações de acesso são válidas.");
        }
    }

    @Override
    public String getDateTime() throws IOException {
        return null;
    }
    
    @Override
    public void setDateTime() throws Exception { }

    /**
     * Builder para construir objetos ControlIDColetor
     */
    public static class Builder {

        private String address;
        /**
         * Login, password and port keep these defaults unless login(), password() or port() is
         * called before build().
         */
        private String login = "admin";
        private String password = "admin";
        private int port = 443;

        // Chaves necessárias para interpretar o valor json recebido do controlId
        private String JSON_KEY_SESSION = "session";

        public Builder(String address) {
            this.address = address;
        }

        /**
         * Constrói um objeto ControlIDColetor
         *
         * @return objeto ControlIDColetor
         */
        public ControlIDColetor build() {
            // Each build() makes a fresh login request, so each instance gets its own session.
            return new ControlIDColetor(address, port, getSessionId());
        }

        public Builder login(String login) {
            this.login = login;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        /**
         * Posts {"login","password"} to login.fcgi and returns the "session" field of the reply.
         * The field is missing, a JSONException is thrown; if it is not a string, the cast throws
         * a ClassCastException.
         */
        private String getSessionId() {
            String uri = String.format("https://%s:%d/login.fcgi", address, port);

            String input = new JSONObject().put("login", login).put("password", password).toString();

            WebResource resource = ClientHelper.createClient().resource(uri);

            ClientResponse response = resource.type(MediaType.APPLICATION_JSON_TYPE).post(ClientResponse.class, input);

            if (response.getStatus() != Response.Status.OK.getStatusCode()) {
                throw new RuntimeException("Erro: Http status " + response.getStatus());
            }

            return (String) new JSONObject(response.getEntity(String.class)).get(JSON_KEY_SESSION);
        }

    }

    @Override
    public void setClockNumber(String numeroDoRep) {
        // Only stored for the built header; getClockNumber() ignores it and always asks the
        // device.
        this.numeroDoRep = numeroDoRep;
    }

    @Override
    public void clearCard() throws Exception { }

    @Override
    public void setCard(List<Trabalhador> trabalhadorList, Boolean horaExtra) { }

    @Override
    public void clearPeriod() throws Exception { }

    @Override
    public void clearHour() throws Exception { }

    @Override
    public void setPeriodHour(List<String> periodo, List<String> horario) throws Exception { }

    @Override
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }
}
