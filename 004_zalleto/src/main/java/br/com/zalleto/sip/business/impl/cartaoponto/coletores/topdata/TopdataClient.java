/*
 * Reads punch records from a time clock through a COM SDK driven via JACOB and assembles them into
 * an AFD text file. Every call goes through the component field that connect sets, so connect must
 * run first, and it throws if the SDK reports a non-zero result. collect reads the records one NSR
 * at a time into a temporary "gross" file. It then writes them to the target path between a header
 * and a trailer taken from the SDK. A finally block ends the reading session whether collection
 * succeeds or fails.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.topdata;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

public class TopdataClient {
    
    /**
     * Null until connect succeeds; close checks for null so it can run even when connect failed
     * early.
     */
    private ActiveXComponent activeXComponent;

    public void connect(String endereco) {
        try {
            activeXComponent = new ActiveXComponent("Sdk_Inner_Rep.InnerRepPlusSDK");
        } catch (Exception e) {
            // Only the message of the creation failure is kept; the cause is dropped.
            throw new RuntimeException(e.getMessage());
        }
        
        int connectionReturnInt = Dispatch.call(activeXComponent, "DefineParametrosComunicacao", new Object[] {endereco, "**AUTENTICACAO**"}).getInt();
        // The 1001 ms pause runs before the result is checked, so a failed connection also waits.
        sleep(1001);
        
        if (connectionReturnInt != 0) {
            throw new RuntimeException("Não foi possível conectar no IP: " + endereco);
        }
    }
    
    /**
     * FileWriter truncates any existing file at pathToAdfFile; the gross temp file is left behind
     * after copying.
     */
    public File collect(Integer nsr, String pathToAdfFile) {
        try {
            // The records are read completely before the header and trailer are requested from the
            // SDK.
            File grossFile = collectOnlyRecords(nsr);
            
            File afdFile = new File(pathToAdfFile);
            try (FileWriter out = new FileWriter(afdFile);
                PrintWriter writer = new PrintWriter(out);
                Scanner sc = new Scanner(grossFile)) {
                
                writer.println(getHeader());
                
                while(sc.hasNextLine()) {
                    writer.println(sc.nextLine());
                }
                
                writer.println(getTrailer());
            } catch (IOException e) {
                throw new RuntimeException("Não foi possível escrever no arquivo AFD. Arquivo: " + afdFile);
            }
            
            return afdFile;
        } finally {
            close();
        }
    }
    
    private File collectOnlyRecords(Integer nsr) {
        File grossFile = createGrossFile();
        
        boolean keepCollecting = true;
        try (FileWriter out = new FileWriter(grossFile);
            PrintWriter writer = new PrintWriter(out)) {
            
            int readStatus = 0;
            
            while (keepCollecting) {
                // Post-increment: the first request uses the given NSR, then nsr+1, nsr+2 and so
                // on; for example, a start of 10 requests 10, 11, 12 until status 4 appears.
                int prepareStatus = prepareToRead(nsr++);

                // Any non-zero preparation result aborts the whole collection; try-with-resources
                // still closes the writer.
                if (prepareStatus != 0) {
                    throw new RuntimeException("O comando de coletar por NSR não funcionou.");
                }

                // 2 and 3 are statuses which indicate there is a record. Will try to read the status 100 times.
                int retry = 0;
                readStatus = 0;
                // Polls until the status reaches 2 or more or 100 attempts are used; each
                // readStatus sleeps 101 ms, so one NSR can wait up to about 100 × 101 = 10100 ms.
                while (readStatus < 2 && retry++ < 100) {
                    readStatus = readStatus();
                }

                // A status still below 2 after the retries writes nothing for that NSR, and the
                // loop moves on to the next one.
                if (readStatus == 2 || readStatus == 3) {
                    writer.println(readLine());
                }

                // 4 is a status which indicates there is no more records to read
                keepCollecting = readStatus != 4; 
            }
            
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível escrever no arquivo de batidas. Arquivo: " + grossFile);
        }
        
        return grossFile;
    }

    private File createGrossFile() {
        String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
        // Calls clockNumber, so the serial number goes into the name; createTempFile adds its own
        // unique part between the prefix and ".txt".
        String filename = String.format("AFD-GROSS-%s-%s", clockNumber(), dateTimeLiteral);
        try {
            return Files.createTempFile(filename, ".txt").toFile();
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível criar o arquivo temporário");
        }
    }
    
    public String clockNumber() {
        return Dispatch.call(activeXComponent, "leNumeroSerialDoInnerRep").toString();
    }
    
    private int prepareToRead(int nsr) {
        return Dispatch.call(activeXComponent, "SolicitaRegistroDoNsr", nsr).getInt();
    }

    private int readStatus() {
        int recebeStatusLeitura = Dispatch.call(activeXComponent, "RecebeStatusLeitura").getInt();
        sleep(101);
        return recebeStatusLeitura;
    }

    private String readLine() {
        // Called before the line is read; its return value is not used.
        Dispatch.call(activeXComponent, "recebeResultadoLeitura");
        return Dispatch.call(activeXComponent, "LeLinhaDoRegistro").toString();
    }

    private String getHeader() {
        Dispatch.call(activeXComponent, "SolicitarDadosEmpregador");
        String cabecalho = Dispatch.call(activeXComponent, "cabecalhoCorrespondenteAosRegistrosColetados").toString();
        
        // A header longer than 55 characters is used as the SDK returns it; otherwise it is
        // rebuilt from the employer fields below.
        if (cabecalho.length() > 55) {
            return cabecalho;
        }
        
        String cnpj = Dispatch.call(activeXComponent, "LeCNPJ").toString();
        if (cnpj == null || cnpj.isEmpty()) {
            // An empty CNPJ becomes 14 zeros, and an empty CEI below becomes 12 zeros, keeping the
            // field widths fixed.
            cnpj = "00000000000000";
        }
        
        String cei = Dispatch.call(activeXComponent, "LeCEI").toString();
        if (cei == null || cei.isEmpty()) {
            cei = "000000000000";
        }
        
        String razaoSocial = Dispatch.call(activeXComponent, "LeRazaoSocial").toString();
        // Right-pads to 150 characters, so a 20-character name gets 130 spaces; longer names are
        // kept whole and not truncated.
        if (razaoSocial.length() < 150) {
            StringBuilder sb = new StringBuilder(razaoSocial);
            for (int i = 0, left = 150 - razaoSocial.length(); i < left; i++) {
                sb.append(" ");
            }
            razaoSocial = sb.toString();
        }
        
        // With a name of 150 characters or fewer, the fixed part is 11 + 14 + 12 + 150 = 187
        // characters, followed by the SDK header with every "0000000001" removed.
        cabecalho = "00000000011" + cnpj + cei + razaoSocial + cabecalho.replace("0000000001", "");

        return cabecalho;
    }

    private String getTrailer() {
        return Dispatch.call(activeXComponent, "TrailerCorrespondenteAosRegistrosColetados").toString();
    }

    private void close() {
        if (activeXComponent != null) {
            // Only ends the reading on the device; the component is not released and the field
            // stays set.
            Dispatch.call(activeXComponent, "FinalizaLeitura");
        }
    }

    private void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so code further up can still see that
            // the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
    
}
